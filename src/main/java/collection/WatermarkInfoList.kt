package collection

/**
 * The rows of a watermark while they are built; WatermarkUtils.checkAndLock locks it before it goes
 * into a state, and a locked list takes no more rows.
 */
class WatermarkInfoList<E> : ArrayList<E>() {

    /** The list this one is a view of; a view cannot be locked on its own. */
    var lockOwner: WatermarkInfoList<E>? = null

    var isLocked = false

    fun lock() {
        isLocked = true
    }

    override fun add(element: E): Boolean {
        check(!isLocked) { "locked" }
        return super.add(element)
    }

    override fun add(index: Int, element: E) {
        check(!isLocked) { "locked" }
        super.add(index, element)
    }
}

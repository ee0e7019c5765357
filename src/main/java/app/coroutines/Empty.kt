package app.coroutines

/**
 * A state marker that holds only whether it is active.
 */
class Empty(val isActive: Boolean) {
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}

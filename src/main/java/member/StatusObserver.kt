package member

import androidx.lifecycle.Observer
import com.syderia.member.model.VipDetailModel

/**
 * Hands each VipDetailModel of the member page to [onStatus]; [id] names the page part observing.
 */
class StatusObserver(private val id: Int, private val onStatus: (VipDetailModel) -> Unit) : Observer<VipDetailModel> {
    override fun onChanged(value: VipDetailModel) = onStatus(value)
}

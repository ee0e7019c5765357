package listener

import android.widget.RadioGroup
import com.syderia.location.ui.change.AddressChangeActivity
import com.tjdgyh.camera.pangu.R

/**
 * The list tabs: history shows the places saved before, nearby looks up the places around the fix again.
 */
class RadioCheckListener(private val activity: AddressChangeActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        with(activity) {
            if (checkedId == R.id.rb_history) {
                adapter.submitList(historyList.toList())
            } else {
                viewModel.reverseGeocode(currentLatLng)
            }
        }
    }
}

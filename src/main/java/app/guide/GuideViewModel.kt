/*
 * Keeps the guide models in LiveData that starts as an empty list and also exposes them as a Flow.
 * The repository is created on first access.
 */
package app.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.syderia.cam.ui.guide.model.GuideModel

class GuideViewModel : ViewModel() {

    val repository by lazy { GuideRepository() }

    val guideModels = MutableLiveData<List<GuideModel>>(emptyList())

    val guideModelsFlow = guideModels.asFlow()

}

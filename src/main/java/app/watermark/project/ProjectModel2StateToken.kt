package app.watermark.project

import com.google.gson.reflect.TypeToken as GenericTypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel2

/**
 * Supplies the generic type WatermarkUiState<ProjectModel2> that buildState passes to Gson.
 */
class ProjectModel2StateToken : GenericTypeToken<WatermarkUiState<ProjectModel2>>()

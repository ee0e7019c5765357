/*
 * Subclassing TypeToken keeps the generic WatermarkUiState<ProjectModel2> type available at
 * runtime for Gson.
 */
package app.watermark.project

import com.google.gson.reflect.TypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel2

class ProjectModel2StateToken : TypeToken<WatermarkUiState<ProjectModel2>>()

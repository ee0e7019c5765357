/*
 * Subclassing TypeToken keeps the generic WatermarkUiState<ProjectModel3> type available at
 * runtime for Gson.
 */
package app.watermark.project

import com.google.gson.reflect.TypeToken
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel3

class ProjectModel3StateToken : TypeToken<WatermarkUiState<ProjectModel3>>()

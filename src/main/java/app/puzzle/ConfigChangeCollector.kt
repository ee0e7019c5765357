/*
 * Rebinds the camera delegate's use cases whenever a new configuration is collected.
 */
package app.puzzle

import android.content.res.Configuration

class ConfigChangeCollector(private val fragment: PuzzleFragment) : suspend (Configuration) -> Unit {
    override suspend fun invoke(value: Configuration) {
        fragment.cameraDelegate.bindUseCases()
    }
}

/*
 * Collection ignores the configuration and only rebinds the main delegator's use cases.
 */
package app.photo

import android.content.res.Configuration

internal class PhotoBindingCollector(private val fragment: PhotoFragment) {

    suspend fun collect(configuration: Configuration?) {
        fragment.mainDelegator.bindUseCases()
    }
}

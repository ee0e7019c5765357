package com.syderia.cam.ui.video

import android.content.ContentUris
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream

/**
 * The media store as Robolectric's resolver keeps it: external storage mounted, the first row a test
 * inserts gets [ID], and what is written to it lands in [bytes].
 */
class MediaStoreVideos {
    val bytes = ByteArrayOutputStream()
    private val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)

    init {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ID.toLong()), bytes)
    }

    /** The values of each row inserted into the external videos. */
    val rows get() = resolver.insertStatements.filter { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }.map { it.contentValues }

    companion object {
        const val ID = 1
    }
}

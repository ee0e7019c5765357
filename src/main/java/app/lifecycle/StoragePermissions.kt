package app.lifecycle

import android.Manifest
import android.os.Build

/**
 * The storage permissions asked below Android 13 (no media permissions there); writing needs its
 * own permission only below Android 10.
 */
object StoragePermissions {
    val legacyStoragePermissions: List<String>
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
}

/*
 * Writes a bitmap as a JPEG at quality 100, named IMG_ plus the current milliseconds, into Camera
 * under DCIM, and adds GPS tags when both coordinates are numbers. Before Android Q it writes a
 * file path directly, tags that file, and asks the media scanner to index it. From Q on it inserts
 * a pending MediaStore row, streams the image in and clears the pending flag. For GPS it then tags
 * a cache copy and copies it back through a file descriptor. A null bitmap yields false.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.common.state.CoreUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Pass Double.NaN for either coordinate to skip geotagging; before Q a write that throws no
 * IOException also recycles the bitmap.
 */
suspend fun saveBitmapToAlbum(
    bitmap: Bitmap?,
    context: Context,
    latitude: Double,
    longitude: Double
): Boolean {
    bitmap?.let { image ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            val externalDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // The name comes from the millisecond clock, so two saves in the same millisecond
            // resolve to one file, which FileOutputStream then truncates and overwrites.
            val relativePath = "Camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"
            val targetFile = File(externalDir, relativePath)

            var out: OutputStream? = null
            var isOk: Boolean = false
            try {
                if (!targetFile.exists()) {
                    // mkdirs creates a missing DCIM/Camera folder so the stream below can open the
                    // file.
                    targetFile.parentFile?.mkdirs()
                    targetFile.createNewFile()
                }
                out = BufferedOutputStream(FileOutputStream(targetFile))
                // isOk carries the compress result out as the return value of this branch.
                isOk = image.compress(Bitmap.CompressFormat.JPEG, 100, out)
                // Flushing here means ExifInterface reads the complete JPEG from disk; the stream
                // itself is closed only in finally.
                out.flush()
                // A NaN in either coordinate skips all four tags; each ref follows the sign alone,
                // so latitude -33.9 gets S, longitude 151.2 gets E, and zero counts as N or E.
                if (!latitude.isNaN() && !longitude.isNaN()) {
                    val exif = ExifInterface(targetFile)
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LATITUDE,
                        CoreUtils.toExifRational(latitude)
                    )
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LONGITUDE,
                        CoreUtils.toExifRational(longitude)
                    )
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LATITUDE_REF,
                        if (latitude >= 0) "N" else "S"
                    )
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LONGITUDE_REF,
                        if (longitude >= 0) "E" else "W"
                    )
                    exif.saveAttributes()
                }

                // The Q branch has no recycle call, so there the caller's bitmap stays usable.
                if (!image.isRecycled) {
                    image.recycle()
                }

            } catch (e: IOException) {
                // An IOException is only printed, and isOk keeps its value, so a throw after
                // compress still returns true.
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // The scan request runs whatever the outcome, letting the gallery index the path;
            // ScanCompletedListener gets the callback.
            MediaScannerConnection.scanFile(context, arrayOf(targetFile.absolutePath), arrayOf("image/*"), ScanCompletedListener())
            return isOk


        } else {
            // Without mounted external storage the row goes into the internal images collection.
            val uri = if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera")
                // IS_PENDING 1 keeps the row hidden from other apps until the bytes are in. The
                // three timestamps are separate clock reads and may differ slightly.
                put(MediaStore.Images.Media.IS_PENDING, 1)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            }

            // resolver holds the Uri returned by insert; a null result skips the whole block and
            // ends in false.
            val resolver =
                context.contentResolver.insert(uri, values)
            resolver?.let {
                var out: OutputStream? = null
                try {
                    out = context.contentResolver.openOutputStream(it)
                    // out!! throws if openOutputStream gave null, and the catch below then deletes
                    // the row.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out!!)
                    // values is reused: cleared, refilled with IS_PENDING 0, then update makes the
                    // image visible.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context.contentResolver.update(it, values, null, null)
                    if (!latitude.isNaN() && !longitude.isNaN()) {
                        // The rw descriptor on the same Uri lets the tagged copy overwrite the
                        // bytes written above.
                        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(
                            it,
                            "rw"
                        )
                        try {
                        // The tags go into a copy in the cache, which is then written back through the descriptor.
                        val exifFile = File(context.cacheDir, "album_exif.jpg").apply { outputStream().use { s -> image.compress(Bitmap.CompressFormat.JPEG, 100, s) } }
                        val exif =
                            ExifInterface(exifFile)
                        exif.setAttribute(
                            ExifInterface.TAG_GPS_LATITUDE,
                            CoreUtils.toExifRational(latitude)
                        )
                        exif.setAttribute(
                            ExifInterface.TAG_GPS_LONGITUDE,
                            CoreUtils.toExifRational(
                                longitude
                            )
                        )
                        exif.setAttribute(
                            ExifInterface.TAG_GPS_LATITUDE_REF,
                            if (latitude >= 0) "N" else "S"
                        )
                        exif.setAttribute(
                            ExifInterface.TAG_GPS_LONGITUDE_REF,
                            if (longitude >= 0) "E" else "W"
                        )
                        exif.saveAttributes()
                        // copyTo streams the whole tagged cache file into the descriptor, after
                        // which the cache copy is deleted.
                        exifFile.inputStream().use { s -> s.copyTo(FileOutputStream(parcelFileDescriptor!!.fileDescriptor)) }
                        exifFile.delete()
                        } finally {
                            parcelFileDescriptor?.close()
                        }
                    }
                    // Returning inside try still runs finally, so out is closed on this path too.
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception, including a null stream or an EXIF error, removes the
                    // inserted row.
                    context.contentResolver.delete(
                        it,
                        null,
                        null
                    )
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return false

        }
    }
    // A null bitmap ends here with nothing written.
    return false

}

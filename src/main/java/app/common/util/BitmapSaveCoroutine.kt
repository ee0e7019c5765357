package app.common.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

internal fun Bitmap.saveBitmapAs(path: String): File {
    // The path is treated as a directory and created when missing.
    File(path).apply {
        exists().not().takeIf { it }?.let {
            mkdirs()
        }

    }
    try {
        val output = ByteArrayOutputStream()
        // This first encode goes to memory only to compute the file name.
        compress(Bitmap.CompressFormat.JPEG, 80, output)
        output.flush()
        val bytes = output.toByteArray()
        val length = bytes.size
        // the file name is a digest of the encoded image, so equal images share one file
        val hashing = MessageDigest.getInstance("MD5").digest(bytes.copyOfRange(0, length)).joinToString("") { "%02x".format(it) }
        output.close()
        val newFile = File(path, "$hashing.jpg")
        // An existing file with this name is returned without rewriting.
        if (newFile.exists()) {
            "bitmap save file exists path is ${newFile.path}".logInfo("BitmapExt")
            return newFile
        }
        val stream = FileOutputStream(newFile)
        compress(Bitmap.CompressFormat.JPEG, 80, stream)
        stream.flush()
        stream.close()
        "bitmap save file path is ${newFile.path}".logInfo("BitmapExt")
        return newFile
    } catch (e: Exception) {
        throw e
    }

}

/*
 * Context and activity helpers for app-private media folders, screen size, ending the process,
 * saving a video into the MediaStore gallery, sharing a video file and short toasts. Each
 * directory property recreates its folder on every read, so callers can write into the returned
 * File directly. insertVideoToGallery is the main flow: it builds ContentValues, inserts a row,
 * streams the file into the returned URI, then broadcasts a media scan for it. DEBUG is created
 * once when this file's class is initialized.
 */
@file:JvmName("MediaUtilsKt")

package app.common.util

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.actions.ShareNavigator
import app.service.ServiceCreator
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.SdkVersionUtils
import com.luck.picture.lib.tools.ValueOf
import java.io.File
import java.io.FileInputStream
import kotlin.system.exitProcess

/**
 * Every read builds the File and calls mkdirs, so the folder exists afterwards; mkdirs leaves an
 * existing folder alone. The puzzle, share_img and video properties work the same way.
 */
val Context.photoDir: File
    get() = File(filesDir, "photo").apply {
        mkdirs()
    }

val Context.puzzleDir: File
    get() = File(filesDir, "puzzle").apply {
        mkdirs()
    }

/**
 * From API 30 this reads the current window bounds; below that it reads the real display size
 * through the deprecated defaultDisplay. The receiver is ContextWrapper here, while screenWidth
 * accepts any Context.
 */
val ContextWrapper.screenHeight: Int
    @Suppress("Defined")
    get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        if (Build.VERSION.SDK_INT >= 30) {
            currentWindowMetrics.bounds.height()
        } else {
            val point = Point()
            defaultDisplay.getRealSize(point)
            point.y
        }
    }

val Context.screenWidth: Int
    @Suppress("Defined")
    get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        if (Build.VERSION.SDK_INT >= 30) {
            currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            defaultDisplay.getRealSize(point)
            point.x
        }
    }

val Context.shareImageDir: File
    get() = File(filesDir, "share_img").apply { mkdirs() }

val Context.videoDir: File
    get() = File(filesDir, "video").apply {
        mkdirs()
    }

/**
 * Finishes and removes every task of the app, then ends the process with status 0; nothing after
 * exitProcess runs.
 */
@Suppress("ProtectedInFinal", "Unused")
internal fun Context.killApp() {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
        appTasks.forEach { it.finishAndRemoveTask() }
    }
    exitProcess(0)
}

/**
 * Returns the new gallery URI. The row goes into external video storage when storage is mounted
 * and into internal video storage otherwise, with write permission granted on that collection
 * first.
 */
fun FragmentActivity.insertVideoToGallery(videoFile: File): Uri {
    val context = this.applicationContext
    var contentUri: Uri? = null

    val state = Environment.getExternalStorageState()
    // The current time in milliseconds, as a string, becomes DATE_TAKEN.
    val timestamp: String = ValueOf.toString(System.currentTimeMillis())

    val mimeType = "video/mp4"

    val dateTaken = timestamp

    val contentValues = ContentValues(3).apply {
        // 文件名
        if (TextUtils.isEmpty("")) {
            put(
                MediaStore.Images.Media.DISPLAY_NAME,
                DateUtils.getCreateFileName("VID_")
            )
        } else {
            put(
                MediaStore.Images.Media.DISPLAY_NAME,
                DateUtils.getCreateFileName("VID_")
            )
        }
        // 文件类型
        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // DATE_TAKEN and the DCIM/Camera relative path are added only when SdkVersionUtils.isQ()
        // holds.
        if (SdkVersionUtils.isQ()) {
            put(
                MediaStore.Images.Media.DATE_TAKEN,
                dateTaken
            )
            // 文件相对路径
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "DCIM/Camera"
            )
        }
    }

    // 获取uri
    if (Environment.MEDIA_MOUNTED == state) {
        grantUriPermission(
            packageName,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        // If insert yields null, the !! below throws before anything is written or broadcast.
        contentUri = context.contentResolver
            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
    } else {
        grantUriPermission(
            packageName,
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        contentUri = context.contentResolver
            .insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues)
    }

    //使用流将内容写入该uri
    val result = contentResolver.openOutputStream(contentUri!!)
    try {
    if (result != null) {

        // A missing source file is created empty, so the copy then writes zero bytes.
        if (!videoFile.exists()) {
            videoFile.createNewFile()
        }
        val videoFileStream: FileInputStream = videoFile.inputStream()

        videoFileStream.use { videoFileStream ->
            val buffer = ByteArray(1024 * 8)
            var read: Int
            // Copies in 8 KiB chunks until read returns -1, writing exactly the count read each
            // time.
            while (videoFileStream.read(buffer).also { read = it } >= 0) {
                result.write(buffer, 0, read)
            }
        }
    }
    } finally {
        // The output stream is closed even if copying throws; the input stream is closed by use.
        result?.close()
    }
    // 发送广播，通知图库更新
    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    mediaScanIntent.data = contentUri
    sendBroadcast(mediaScanIntent)
    return contentUri
}


/**
 * 分享视频
 */
fun FragmentActivity.shareVideo(videoFile: File) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "video/*"
    }
    // From API 24 a FileProvider content URI with authority packageName + ".provider" is shared,
    // and the read-grant flag lets the receiving app open it; earlier versions share a file URI.
    // The intent is started directly, without a chooser.
    val builder = if (Build.VERSION.SDK_INT >= 24) {
        FileProvider.getUriForFile(
            this, this.packageName + ".provider",
            videoFile
        )
    } else {
        Uri.fromFile(videoFile)
    }
    intent.putExtra(Intent.EXTRA_STREAM, builder)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(intent)
}

/**
 * Built from ServiceCreator for ShareNavigator through create() and then onRetry(); JvmField
 * exposes it to Java as a static field.
 */
@JvmField
val DEBUG = ServiceCreator(ShareNavigator::class.java)
    .create().onRetry()

/**
 * Shows a short toast against this activity rather than the application context.
 */
fun FragmentActivity.showToast(text: String?) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

// Calls internal members of the Kotlin standard library and kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.watermark.helper

import android.content.Context
import android.opengl.EGL14
import android.provider.Settings
import android.opengl.EGLConfig
import android.util.Log
import android.widget.EditText
import app.common.util.GsonProvider
import app.common.util.LocationAvailability
import app.common.util.getString
import app.logo.state.LogoState
import camera.FlashMode
import collection.WatermarkInfoList
import com.baidu.mapapi.model.LatLng
import com.google.gson.reflect.TypeToken
import com.tjdgyh.camera.pangu.R
import com.syderia.location.model.LocationModel
import com.syderia.model.CustomContentInfo
import com.syderia.model.LogoInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import egl.EglConfig
import egl.EglDisplay
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.resumeCancellableWith as libResumeCancellableWith
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Groups small, mostly stateless helpers for the watermark camera code. The instance methods turn
 * a LongArray of four exchange timestamps into a clock offset and a corrected time. The companion
 * exposes Java-callable statics: styleable attribute arrays, lookups and factories for
 * WatermarkItemInfo keyed by itemType (with switchType 1 meaning hidden), EGL config selection,
 * BD-09 coordinate conversion, and big-endian NTP timestamp reading and writing. It also wraps
 * internal kotlinx.coroutines and standard-library machinery (undispatched starts, thread-context
 * handling around resumes, raw Result failures), so these helpers depend on the library's internal
 * contracts. Apart from reading LogoState when building a logo item, no state is shared.
 */
class WatermarkUtils {

    /**
     * Adds the offset from computeOffset to values[3]: for values 1000, 1100, 1105, 1010 the
     * offset is 97, so the result is 1107.
     */
    fun computeTime(values: LongArray): Long {
        val offset = computeOffset(values)
        return values[3] + offset
    }

    /**
     * Returns values[7] unchanged, so the array must hold at least eight entries; computeTime and
     * computeOffset read only indices 0 to 3.
     */
    fun referenceTime(values: LongArray): Long {
        return values[7]
    }

    // Half of the sum of the two timestamp differences
    fun computeOffset(values: LongArray): Long {
        val firstDelta = values[1] - values[0]
        // For 1000, 1100, 1105, 1010 the deltas are 100 and 95, and 195 / 2 gives 97 because Long
        // division truncates toward zero.
        return (values[2] - values[3] + firstDelta) / 2L
    }

    companion object {
        /**
         * The device's Settings.Secure.ANDROID_ID, "" when there is none.
         */
        @JvmStatic
        fun getAndroidId(context: Context?): String =
            context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""

        /**
         * If this array is passed to obtainStyledAttributes, the result is indexed by each
         * attribute's position here, so reordering entries moves every index a reader uses; the
         * other attribute arrays below follow the same rule.
         */
        @JvmField
        val DRAG_ZOOM_ROTATE_ATTRS = intArrayOf(
            R.attr.dzr_drag_id, R.attr.dzr_isDoubleScale, R.attr.dzr_isDrag,
            R.attr.dzr_isDragLimit, R.attr.dzr_isLimitSpringAnim, R.attr.dzr_isRotate, R.attr.dzr_isScale,
            R.attr.dzr_maxScale, R.attr.dzr_midScale, R.attr.dzr_minScale
        )

        @JvmField
        val LOADING_VIEW_ATTRS = intArrayOf(android.R.attr.color, R.attr.qmui_loading_view_size)

        @JvmField
        val ROUND_VIEW_ATTRS = intArrayOf(
            R.attr.rv_backgroundColor, R.attr.rv_backgroundEnabledColor,
            R.attr.rv_backgroundPressedColor, R.attr.rv_bottomLeftRadius, R.attr.rv_bottomRightRadius,
            R.attr.rv_gradientCenterColor, R.attr.rv_gradientEndColor, R.attr.rv_gradientOrientation,
            R.attr.rv_gradientStartColor, R.attr.rv_radius, R.attr.rv_radiusHalfHeightEnable, R.attr.rv_rippleEnable,
            R.attr.rv_strokeColor, R.attr.rv_strokeEnabledColor, R.attr.rv_strokePressedColor, R.attr.rv_strokeWidth,
            R.attr.rv_textColor, R.attr.rv_textEnabledColor, R.attr.rv_textPressedColor, R.attr.rv_topLeftRadius,
            R.attr.rv_topRightRadius, R.attr.rv_widthHeightEqualEnable
        )

        @JvmField
        val TITLE_BAR_ATTRS = intArrayOf(
            R.attr.bar_back_enable, R.attr.bar_back_tint, R.attr.bar_background,
            R.attr.bar_right_icon, R.attr.bar_right_text, R.attr.bar_title, R.attr.bar_title_color
        )

        @JvmField
        val UCROP_VIEW_ATTRS = intArrayOf(
            com.luck.picture.lib.R.attr.ucrop_aspect_ratio_x,
            com.luck.picture.lib.R.attr.ucrop_aspect_ratio_y, com.luck.picture.lib.R.attr.ucrop_circle_dimmed_layer,
            com.luck.picture.lib.R.attr.ucrop_dimmed_color, com.luck.picture.lib.R.attr.ucrop_frame_color,
            com.luck.picture.lib.R.attr.ucrop_frame_stroke_size, com.luck.picture.lib.R.attr.ucrop_grid_color,
            com.luck.picture.lib.R.attr.ucrop_grid_column_count, com.luck.picture.lib.R.attr.ucrop_grid_row_count,
            com.luck.picture.lib.R.attr.ucrop_grid_stroke_size, com.luck.picture.lib.R.attr.ucrop_show_frame,
            com.luck.picture.lib.R.attr.ucrop_show_grid, com.luck.picture.lib.R.attr.ucrop_show_oval_crop_frame
        )

        /**
         * Each Symbol here is a new object built in this class, not an instance the library
         * creates under the same name.
         */
        @JvmField
        val UNDEFINED = Symbol("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

        @JvmField
        val EMPTY = Symbol("EMPTY")

        @JvmField
        val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")

        @JvmField
        val OFFER_FAILED = Symbol("OFFER_FAILED")

        @JvmField
        val POLL_FAILED = Symbol("POLL_FAILED")

        @JvmField
        val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")

        @JvmField
        val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")

        /**
         * first throws NoSuchElementException when no item has the type; with duplicates only the
         * earliest match is returned. The sibling finders behave the same way for their own types.
         */
        @JvmStatic
        fun findItemTypeOne(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 1 }

        @JvmStatic
        fun findItemTypeTwo(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 2 }

        @JvmStatic
        fun findItemTypeThree(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 3 }

        @JvmStatic
        fun findItemTypeFour(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 4 }

        @JvmStatic
        fun findItemTypeFive(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 5 }

        @JvmStatic
        fun findItemTypeSeven(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 7 }

        @JvmStatic
        fun findItemTypeNine(list: List<WatermarkItemInfo>) =
            list.first { it.itemType == 9 }

        /**
         * Needs an item of type 0 in the list, or first throws. copy leaves state.time untouched
         * and returns a new TimeWrapper that differs only in switchType.
         */
        @JvmStatic
        fun updateTimeFromItem(list: List<WatermarkItemInfo>, state: WatermarkUiState<*>): TimeWrapper {
            val time = state.time
            val switchType = list.first { it.itemType == 0 }.switchType
            return time.copy(switchType = switchType)
        }

        /**
         * The anonymous TypeToken subclass carries the full type to Gson; the item's extra field
         * must hold JSON in WatermarkTimeInfo's shape.
         */
        @JvmStatic
        fun parseTimeInfo(item: WatermarkItemInfo): WatermarkTimeInfo {
            return GsonProvider.gson.fromJson(item.extra, object : TypeToken<WatermarkTimeInfo>() {}.type)
        }

        @JvmStatic
        fun isNotHidden(item: WatermarkItemInfo): Boolean {
            // Only switchType 1 counts as hidden, so 0 or any other value returns true;
            // createLogoItem relies on the same meaning.
            return item.switchType != 1
        }

        /**
         * Matches by declaration position, so value 0 gives the first FlashMode; any value outside
         * the range gives null.
         */
        @JvmStatic
        fun findEnumByValue(value: Int): FlashMode? = FlashMode.values().firstOrNull { it.ordinal == value }

        @JvmStatic
        fun chooseEglConfig(
            eglDisplay: EglDisplay,
            depthBits: Int,
            stencilBits: Boolean
        ): EglConfig? {
            // A depthBits of 3 or more also allows OpenGL ES 3 contexts; smaller values ask for ES
            // 2 only.
            val renderableType = if (depthBits >= 3) {
                EGL14.EGL_OPENGL_ES2_BIT or android.opengl.EGLExt.EGL_OPENGL_ES3_BIT_KHR
            } else {
                EGL14.EGL_OPENGL_ES2_BIT
            }
            // 12610 is EGL_RECORDABLE_ANDROID
            val attributes = intArrayOf(
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                if (stencilBits) 12610 else EGL14.EGL_NONE,
                if (stencilBits) 1 else 0,
                EGL14.EGL_NONE
            )

            // Exactly one config is requested, so both holder arrays have a single slot that
            // eglChooseConfig fills at index 0.
            val configs = arrayOfNulls<EglConfig>(1)
            val numConfigs = IntArray(1)
            val nativeConfigs = arrayOfNulls<EGLConfig>(1)
            val ret = EGL14.eglChooseConfig(
                eglDisplay.display,
                attributes, 0,
                nativeConfigs, 0,
                1,
                numConfigs, 0
            )
            // A successful call that matches nothing leaves nativeConfigs[0] null, so null is
            // returned then as well, without the warning below.
            if (ret) {
                for (index in configs.indices) {
                    configs[index] = nativeConfigs[index]?.let { EglConfig(it) }
                }
            }
            if (!ret) {
                Log.w("EglConfigChooser", "Unable to find RGB8888 / $depthBits EGLConfig")
                return null
            }
            return configs[0]
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> =
            if (elements.isNotEmpty())
                elements.asList()
            else
                emptyList()

        @JvmStatic
        fun cloneMatrix(matrix: FloatArray): FloatArray {
            // A FloatArray holds primitives, so the clone shares no state with the input.
            return matrix.clone()
        }

        @JvmStatic
        fun twoDigit(i: Int): String = if (i < 10) "0$i" else "$i"

        /**
         * Types 1 to 3 map to string resources; any other type yields an empty title.
         */
        @JvmStatic
        fun getTitleForType(type: Int): String {
            return when (type) {
                1 -> R.string.app_name.getString()
                2 -> R.string.bottom_wm_text.getString()
                3 -> R.string.your_name.getString()
                else -> ""
            }
        }

        @JvmStatic
        fun getLocationStatusMessage(): String {
            // GPS being off is checked before the permission, so when both fail the caller sees
            // the GPS message; the loading text appears only when both checks pass.
            return if (!LocationAvailability.isGpsEnabled()) {
                R.string.not_grant_gps_permission.getString()
            } else if (!LocationAvailability.hasLocationPermission()) {
                R.string.not_grant_location_permission.getString()
            } else {
                R.string.location_loading.getString()
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // require throws IllegalArgumentException, so zero or a negative level is rejected
            // before any work starts.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun <T> normalizeCollectionSize(input: List<T>): List<T> = when (input.size) {
            0 -> emptyList()
            1 -> Collections.singletonList(input[0])
            else -> input
        }

        @JvmStatic
        fun requestFocusDelayed(editText: EditText) {
            // Focus is requested 200 ms later from the view's message queue rather than straight
            // away.
            editText.postDelayed({
                editText.requestFocus()
            }, 200)
        }

        /**
         * Fails with IllegalStateException when lockOwner is already set; otherwise lock() runs
         * before isLocked is set, and the same list is returned for chaining.
         */
        @JvmStatic
        fun <E> checkAndLock(infoList: WatermarkInfoList<E>): WatermarkInfoList<E> {
            if (infoList.lockOwner != null) {
                throw IllegalStateException()
            }
            infoList.lock()
            infoList.isLocked = true
            return infoList
        }

        @JvmStatic
        fun bd09ToGcj02(latLng: LatLng): LatLng {
            // Takes off a fixed shift, then works in polar form: the radius z and angle theta each
            // get a small correction that depends on the shifted coordinates.
            val lat = latLng.latitude
            val x = latLng.longitude - 0.0065
            val y = lat - 0.006
            val z = sqrt(y * y + x * x) - sin(y * Math.PI) * 2e-05
            val theta = atan2(y, x) - cos(x * Math.PI) * 3e-06
            // Turns the corrected polar form back into Cartesian form, with sin giving latitude
            // and cos giving longitude.
            return LatLng(sin(theta) * z, cos(theta) * z)
        }

        /**
         * The location client's BD-09 point as WGS-84, the datum of photo GPS tags: back to GCJ-02,
         * then GCJ-02's offset, which barely changes over its few hundred metres, measured at that
         * point and taken off. Points outside China carry no offset.
         */
        @JvmStatic
        fun bd09ToWgs84(latLng: LatLng): LatLng {
            // A rough longitude and latitude box stands in for China: Paris at latitude 48.85,
            // longitude 2.35 is outside it and comes back unchanged.
            if (latLng.longitude !in 72.004..137.8347 || latLng.latitude !in 0.8293..55.8271) return latLng
            val gcj = bd09ToGcj02(latLng)
            // x and y measure the GCJ-02 point in degrees from the fixed reference point 105 E, 35
            // N, which both offset polynomials take as their input.
            val x = gcj.longitude - 105.0
            val y = gcj.latitude - 35.0
            // Polynomial plus sine terms give the latitude offset in metres; dLng below does the
            // same for longitude, with x and y swapped in the periodic terms.
            val dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
                (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0
            val dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
                (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
            // magic is 1 - e² sin²φ, from which the ellipsoid's radii of curvature at this
            // latitude are derived.
            val radLat = gcj.latitude / 180.0 * PI
            val magic = 1 - GCJ_EE * sin(radLat) * sin(radLat)
            // The metre offsets become degrees: latitude through the meridian radius a(1 -
            // e²)/magic^1.5, longitude through the prime-vertical radius a/√magic times cos φ;
            // subtracting them undoes the offset in a single step.
            return LatLng(
                gcj.latitude - dLat * 180.0 / (GCJ_A * (1 - GCJ_EE) / (magic * sqrt(magic)) * PI),
                gcj.longitude - dLng * 180.0 / (GCJ_A / sqrt(magic) * cos(radLat) * PI)
            )
        }

        /** GCJ-02's ellipsoid: semi-major axis and eccentricity squared. */
        private const val GCJ_A = 6378245.0
        private const val GCJ_EE = 0.00669342162296594323

        @JvmStatic
        fun getTextOrEmpty(view: EditText): String {
            // A null Editable gives an empty string.
            return view.text?.toString() ?: ""
        }

        @JvmStatic
        fun regionMatches(
            source: ByteArray,
            fromIndex: Int,
            otherOffset: Int,
            that: ByteArray,
            otherSize: Int
        ): Boolean {
            // Compares otherSize bytes from each start position with no bounds check, so a range
            // that runs past either array throws ArrayIndexOutOfBoundsException; an otherSize of 0
            // returns true.
            for (index in 0 until otherSize) {
                if (source[fromIndex + index] != that[otherOffset + index]) return false
            }
            return true
        }

        @JvmStatic
        fun writeTextToFile(targetFile: File, textContent: String) {
            // Encodes as UTF-8 and replaces any existing content, since the stream is opened
            // without append; use closes the stream even when the write fails.
            val contentBytes = textContent.toByteArray(Charsets.UTF_8)
            FileOutputStream(targetFile).use { outputStream ->
                outputStream.write(contentBytes)
            }
        }

        @JvmStatic
        fun rotationForOrientation(orientationMode: Int): Int {
            // Values come in pairs that share a rotation, so 3 and 4 both give 180; any other
            // value, including 1 and 2, gives 0.
            return when (orientationMode) {
                3, 4 -> 180
                5, 6 -> 90
                7, 8 -> 270
                else -> 0
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // ORing offset and count keeps the sign bit when either is negative, and subtracting
            // instead of adding avoids overflow: size 10, offset 8, count 3 fails because 2 < 3.
            if ((offset or count) < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }

        @JvmStatic
        fun tableCapacity(expectedEntries: Int): Int {
            // Sizes a hash table so the expected entries stay under a 0.75 load factor: 0 gives 1,
            // 2 gives 3, 12 gives 17, and 100 gives 134 after truncation. Negative input is
            // returned as it is, and from 2^30 on the result is Int.MAX_VALUE.
            return when {
                expectedEntries < 0 -> expectedEntries
                expectedEntries < 3 -> expectedEntries + 1
                expectedEntries < 1073741824 -> ((expectedEntries / 0.75F) + 1.0F).toInt()
                else -> Int.MAX_VALUE
            }
        }

        @JvmStatic
        fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
            // Keeps only the first entry the iterator yields; an empty map makes next() throw
            // NoSuchElementException.
            return with(entries.iterator().next()) {
                Collections.singletonMap(key, value)
            }
        }

        @JvmStatic
        fun Any.toJsonString(): String {
            return GsonProvider.gson.toJson(this)
        }

        @JvmStatic
        fun readUnsignedInt(data: ByteArray, pos: Int): Long {
            // Masking each byte with 0xFF undoes sign extension, and the bytes are combined
            // big-endian: 0x80, 0, 0, 1 gives 2147483649, always within 0 to 2^32 - 1.
            return (
                ((data[pos].toLong() and 0xFF) shl 24) +
                    ((data[pos + 1].toLong() and 0xFF) shl 16) +
                    ((data[pos + 2].toLong() and 0xFF) shl 8) +
                    (data[pos + 3].toLong() and 0xFF)
                )
        }

        @JvmStatic
        fun readNtpTimestamp(data: ByteArray, pos: Int): Long {
            val secondsSinceNtpEpoch = readUnsignedInt(data, pos)
            // 2208988800 is the number of seconds between the NTP epoch of 1900 and the Unix epoch
            // of 1970.
            val secondsSince1970 = secondsSinceNtpEpoch - 2208988800L
            val fractionValue = readUnsignedInt(data, pos + 4)
            // The 32-bit fraction scales to milliseconds by times 1000 over 2^32, so 0x80000000
            // gives 500; the product stays below 2^42 and fits a Long.
            val msec = (fractionValue * 1000) / 0x100000000L
            return (secondsSince1970 * 1000) + msec
        }

        @JvmStatic
        fun writeNtpTimestamp(data: ByteArray, timeMills: Long) {
            // Fills bytes 40 to 47, the transmit timestamp of a 48-byte NTP packet, so data must
            // hold at least 48 bytes.
            val seconds = timeMills / 1000L
            val ntp = seconds + 2208988800L
            data[40] = (ntp shr 24).toByte()
            data[41] = (ntp shr 16).toByte()
            data[42] = (ntp shr 8).toByte()
            data[43] = ntp.toByte()
            // The millisecond remainder scales back to a 32-bit fraction: 1500 ms gives 1 second
            // and a fraction of 2^31, whose top byte is 0x80.
            val fraction = (timeMills - (seconds * 1000L)) * 0x100000000L / 1000L
            data[44] = (fraction shr 24).toByte()
            data[45] = (fraction shr 16).toByte()
            data[46] = (fraction shr 8).toByte()
            // Lowest fraction byte is filled with noise
            data[47] = (Math.random() * 255.0).toInt().toByte()
        }

        @JvmStatic
        suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val coroutine = ScopeCoroutine(continuation.context, continuation)
                coroutine.startUndispatchedOrReturn(coroutine, block)
            }

        @JvmStatic
        fun <K, V> pairToMap(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

        @JvmStatic
        fun <R, T> startUndispatched(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ) {
            // Creates the coroutine, wraps it with the context's interceptor, and resumes it with
            // Unit through the library's cancellable resume. A throw from any of these steps fails
            // completion and is then rethrown, so both completion and the caller see it.
            try {
                val continuation = createCoroutineUnintercepted(receiver, completion, block)
                resumeCancellableWith(intercepted(continuation), Result.success(Unit), null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
            // Only ContinuationImpl can supply an interceptor-wrapped continuation; anything else
            // is returned as it is.
            val impl = continuation as? ContinuationImpl
            return (impl?.intercepted() ?: continuation) as Continuation<T>
        }

        @JvmStatic
        fun <E> clearRange(array: Array<E?>, fromIndex: Int, toIndex: Int) {
            // The end index is exclusive, and from >= to clears nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
            // The task's state is taken once and split into a failed or successful Result before
            // the resume path is chosen.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult<T>(state))
            }
            if (undispatched) {
                // The undispatched path needs a DispatchedContinuation, or the cast throws
                // ClassCastException. It installs the context's thread elements and resumes the
                // inner continuation directly on this thread.
                val dispatched = delegate as DispatchedContinuation<T>
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                val oldValue = updateThreadContext(context, countOrElement)
                // NO_THREAD_ELEMENTS means the context has no thread-context elements, so no
                // undispatched completion needs to take part in restoring them.
                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                    continuation.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // Restores the earlier thread context unless the undispatched completion
                    // reports that it will handle the restore itself.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                // Otherwise the result goes through the delegate's own resumeWith.
                delegate.resumeWith(result)
            }
        }

        @JvmStatic
        fun <T> resumeCancellableWith(
            continuation: Continuation<T>,
            result: Result<T>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // The library's own cancellable resume; onCancellation is no longer taken there.
            continuation.libResumeCancellableWith(result)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Matches the standard library's internal failure wrapper, as made by createFailure;
            // any other value, null included, passes without effect.
            if (value is Result.Failure) {
                throw value.exception
            }
        }

        @JvmStatic
        fun <E> createChannel(
            capacity: Int = Channel.RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> {
            // With the defaults a send suspends until a receiver takes the element.
            return Channel(capacity, onBufferOverflow)
        }

        @JvmStatic
        fun rangeUntil(from: Int, to: Int): IntRange {
            // Returns EMPTY here because to - 1 would wrap to Int.MAX_VALUE and give a huge range.
            // Otherwise (2, 5) gives 2..4 and (5, 5) gives the empty 5..4.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        @JvmStatic
        fun createScope(context: CoroutineContext): ContextScope {
            // Adds a Job when the context has none, so the scope always holds a Job that
            // cancellation can reach.
            return ContextScope(if (context[Job] == null) context + Job() else context)
        }

        @JvmStatic
        fun mainScope(): ContextScope {
            // A SupervisorJob keeps one child's failure from cancelling its siblings, and
            // Dispatchers.Main runs launched work on the main thread.
            return ContextScope(SupervisorJob() + Dispatchers.Main)
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(elements, isVarargs = true))

        @JvmStatic
        fun arrayOfUninitializedElements(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException; every slot starts as null.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        @JvmStatic
        fun createCustomContentItem(customContentInfo: CustomContentInfo): WatermarkItemInfo {
            // Type 10 items carry the custom content as Gson JSON in extra.
            return WatermarkItemInfo(itemType = 10, extra = customContentInfo.toJsonString())
        }

        @JvmStatic
        fun createLogoItem(): WatermarkItemInfo {
            val title = R.string.logo_edit.getString()
            // Reads the logo state as it is at call time; a logo that is not shown gets switchType
            // 1, which isNotHidden treats as hidden.
            val switchType = if (!LogoState.logoInfo.value.show) 1 else 0
            val extra = LogoState.logoInfoJson()
            return WatermarkItemInfo(
                switchType = switchType,
                editable = true,
                itemType = 8,
                contentPrefix = title,
                extra = extra
            )
        }

        @JvmStatic
        fun createMapItem(switchType: Int): WatermarkItemInfo {
            val title = R.string.str_map.getString()
            // Type 9 is the type findItemTypeNine looks up; map items are built not editable.
            return WatermarkItemInfo(switchType = switchType, editable = false, itemType = 9, contentPrefix = title)
        }

        @JvmStatic
        fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int {
            // The identity check covers two nulls as well as the same object, and null then sorts
            // before any value. Both arguments must be comparable with each other, since the
            // unchecked cast defers any mismatch to compareTo.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return (a as Comparable<Any>).compareTo(b)
        }

        @JvmStatic
        fun <R, T> createCoroutineUnintercepted(
            receiver: R,
            completion: Continuation<T>,
            block: suspend R.() -> T
        ): Continuation<Unit> {
            // The coroutine is created but not started; it runs when first resumed and reports its
            // result to completion.
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Any {
            // Returns Any because Result.Failure is the library's raw failure form, which
            // throwOnFailure recognises.
            return Result.Failure(exception)
        }

        // Level 0..5 picks which address parts are joined
        @JvmStatic
        fun formatAddress(model: LocationModel, level: Int): String {
            // Missing parts become empty strings, so they drop out of the joined text.
            val city = model.city ?: ""
            val district = model.district ?: ""
            val province = model.province ?: ""
            val town = model.town ?: ""
            // Parts are joined without separators: level 4 with city "A", district "B" and no town
            // gives "AB"; any level outside 0 to 5 returns the address-level settings title.
            return when (level) {
                0 -> city
                1 -> district
                2 -> province + city
                3 -> city + district
                4 -> city + district + town
                5 -> province + city + district + town
                else -> R.string.address_level_setting_title.getString()
            }
        }
    }
}

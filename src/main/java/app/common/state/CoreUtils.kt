/*
 * Gathers stateless helpers for GPS and date formatting, resource dimensions, reflection on KClass
 * and system property parsing. As a Gson ObjectConstructor it returns a new ArrayList on each
 * call. SynchronizedLazy and UnsynchronizedLazy compare against the object itself by identity to
 * mark a value not yet computed, so it must never be a real lazily computed value.
 */
package app.common.state

import appcontext.AppContext
import com.google.gson.internal.ObjectConstructor
import com.tjdgyh.camera.pangu.R
import com.syderia.config.model.WatermarkTypeInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.abs
import kotlin.reflect.KClass

object CoreUtils : ObjectConstructor<Any> {
    /**
     * Order matters: if passed to obtainStyledAttributes, eiv_editable is read at index 0 and
     * eiv_switch_type at index 1.
     */
    @JvmField
    val eivAttrs: IntArray = intArrayOf(
        R.attr.eiv_editable,
        R.attr.eiv_switch_type
    )

    /**
     * Splits the absolute value into whole degrees, minutes and seconds, each truncated, and
     * writes them as EXIF rationals with denominator 1. The sign is dropped. For example, 37.375
     * gives 37/1,22/1,30/1.
     */
    @JvmStatic
    fun toExifRational(gps: Double): String {
        val dd = abs(gps)
        val d = dd.toInt()
        val x = ((dd - d) * 60).toInt()
        val s = (((dd - d) * 60 - x) * 60).toInt()
        return "$d/1,$x/1,$s/1"
    }

    /**
     * A toIndex equal to size is allowed as an exclusive end; only a larger value throws.
     */
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    @JvmStatic
    suspend fun delay(timeMillis: Long): Any {
        kotlinx.coroutines.delay(timeMillis)
        return Unit
    }

    /**
     * Formats with the pattern s in the default locale; an invalid pattern makes SimpleDateFormat
     * throw IllegalArgumentException.
     */
    @JvmStatic
    fun formatDate(currentTime: Date, s: String?): String {
        val formatter = SimpleDateFormat(s, Locale.getDefault())
        return formatter.format(currentTime)
    }

    /**
     * Reads DAY_OF_WEEK of timeMillis in the default time zone. Calendar numbers Sunday as 1, so a
     * weekday of 2 picks WEEKDAY_NAMES[1].
     */
    @JvmStatic
    fun weekdayName(timeMillis: Long): String {
        val currentTime = System.currentTimeMillis()
        val tz = TimeZone.getDefault()
        val localTime = currentTime + tz.rawOffset
        val todayMillis = currentTime - (localTime % (24 * 60 * 60 * 1000))
        val today = Date(todayMillis)
        Calendar.getInstance().apply { time = today }

        val targetDate = Date(timeMillis)
        val targetCalendar = Calendar.getInstance().apply { time = targetDate }

        val weekday = targetCalendar.get(Calendar.DAY_OF_WEEK)

        return when (weekday) {
            in 1..7 -> WEEKDAY_NAMES[weekday - 1]
            else -> ""
        }
    }

    /**
     * Reads the dimension in pixels from the application's resources and truncates the fraction,
     * so 10.5 px becomes 10.
     */
    @JvmStatic
    fun dimenPx(resId: Int): Int {
        return AppContext.application.resources.getDimension(resId).toInt()
    }

    /**
     * Joins majorType and subType with an underscore, so 3 and 1 give 3_1.
     */
    @JvmStatic
    val WatermarkTypeInfo.typeKey: String
        get() = "${majorType}_${subType}"

    /**
     * Takes jClass from the KClass implementation. For Int::class this is the primitive int class,
     * not Integer.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val <T : Any> KClass<T>.javaClassOf: Class<T>
        get() {
            return (this as ClassBasedDeclarationContainer).jClass as Class<T>
        }

    /**
     * Swaps a primitive class for its boxed type by name, so int becomes java.lang.Integer and
     * void becomes java.lang.Void. Non-primitive classes come back unchanged.
     */
    @JvmStatic
    val <T : Any> KClass<T>.primitiveWrapper: Class<*>
        get() {
            val javaClass = this.javaClassOf
            return when {
                !javaClass.isPrimitive -> javaClass
                else -> when (javaClass.name) {
                    "int" -> Int::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "boolean" -> Boolean::class.javaObjectType
                    "void" -> Void::class.java
                    else -> javaClass
                } as Class<*>
            }
        }

    // Last element of the progression from start towards end with the given step
    @JvmStatic
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        // Aligns end down to the last value reachable from start. With start 0, end 10 and step 3,
        // the remainders 1 and 0 differ by 1, giving 9; with start 1, the remainders match and the
        // result is 10.
        if (step > 0) {
            if (start < end) {
                return end - (end.mod(step) - start.mod(step)).mod(step)
            }
        } else {
            // Only a step of 0 reaches this throw, since negative steps pass the check.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            // A negative step mirrors the case above: start 10, end 0 and step -3 give 0 plus 1,
            // so 1.
            if (start > end) {
                val divisor = -step
                return end + (start.mod(divisor) - end.mod(divisor)).mod(divisor)
            }
        }
        // When start is not before end in the step's direction, end is returned unchanged.
        return end
    }

    /**
     * A missing property or a SecurityException yields default, which is not range-checked. A
     * non-numeric value, or one outside min..max, throws IllegalStateException.
     */
    @JvmStatic
    fun getLongProperty(default: Long, min: Long, max: Long, key: String): Long {
        val value = try {
            System.getProperty(key)
        } catch (e: SecurityException) {
            null
        }

        return if (value == null) default else (value.toLongOrNull() ?: error("System property '$key' has unrecognized value '$value'")).also {
            if (it < min || it > max) {
                error("System property '$key' should be in range $min..$max, but is '$it'")
            }
        }
    }

    /**
     * The range check runs on Long values, so with Int bounds the final toInt cannot overflow.
     */
    @JvmStatic
    fun getIntProperty(key: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
        return getLongProperty(default.toLong(), min.toLong(), max.toLong(), key).toInt()
    }

    /**
     * Gson calls this for each collection it builds, so every call returns a new empty ArrayList.
     */
    override fun construct(): Any = ArrayList<Any?>()

    /**
     * Indexed by DAY_OF_WEEK minus one, so the first entry belongs to Sunday.
     */
    @JvmField
    val WEEKDAY_NAMES = arrayOf(
        "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    )

}

/*
 * Maps each TimeType case to a date pattern and renders the Date with it. The SimpleDateFormat
 * cases build a new formatter per call in the default locale and time zone, so EEEE gives the
 * weekday name in the device language. TIME10 to TIME12 instead join pieces from
 * CoreUtils.formatDate with CoreUtils.weekdayName.
 */
package app.util

import app.common.state.CoreUtils
import com.syderia.common.util.TimeType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    /**
     * Any case not listed falls back to the yyyy-MM-dd form that TIME7 also uses.
     */
    fun formatTime(type: TimeType, date: Date): String {
        return when (type) {
            TimeType.TIME0 -> {
                SimpleDateFormat("yyyy.MM.dd EEEE HH:mm:ss", Locale.getDefault()).format(date)
            }
            TimeType.TIME1 -> {
                SimpleDateFormat("yyyy.MM.dd EEEE HH:mm", Locale.getDefault()).format(date)
            }
            TimeType.TIME2 -> {
                SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(date)
            }
            TimeType.TIME3 -> {
                SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(date)
            }
            TimeType.TIME4 -> {
                SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date)
            }
            TimeType.TIME5 -> {
                SimpleDateFormat("EEEE HH:mm:ss", Locale.getDefault()).format(date)
            }
            TimeType.TIME6 -> {
                SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date)
            }
            TimeType.TIME7 -> {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
            }
            TimeType.TIME8 -> {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
            }
            TimeType.TIME10 -> {
                // The date carries the markers 年, 月 and 日; the pattern's trailing space separates
                // the weekday, and a literal space comes before HH:mm.
                CoreUtils.formatDate(date, "yyyy年MM月dd日 ") + CoreUtils.weekdayName(date.time) + " " + CoreUtils.formatDate(
                    date,
                    "HH:mm"
                )
            }
            TimeType.TIME11 -> {
                // The slash after dd belongs to the pattern, so the date part ends in a slash and
                // a space before the weekday, with the time after another space.
                CoreUtils.formatDate(date, "yyyy/MM/dd/ ") + CoreUtils.weekdayName(date.time) + CoreUtils.formatDate(date, " HH:mm")
            }
            TimeType.TIME12 -> {
                CoreUtils.formatDate(date, "yyyy年MM月dd日 ") + CoreUtils.weekdayName(date.time)
            }
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)

        }

    }
}

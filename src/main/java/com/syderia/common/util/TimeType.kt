package com.syderia.common.util

/**
 * The watermark's time formats (app.util.TimeFormatter); stored by ordinal, so the order stays.
 */
enum class TimeType {
    TIME0, TIME1, TIME2, TIME3, TIME4, TIME5, TIME6, TIME7, TIME8, TIME10, TIME11, TIME12
}

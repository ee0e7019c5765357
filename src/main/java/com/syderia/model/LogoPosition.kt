package com.syderia.model

/**
 * Where the logo sits on the watermark.
 */
enum class LogoPosition {
    TopLeft, TopRight, Center
}

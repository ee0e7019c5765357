package camera

/**
 * The camera's flash setting; TORCH keeps the light on.
 */
enum class FlashMode {
    OFF, ON, AUTO, TORCH
}

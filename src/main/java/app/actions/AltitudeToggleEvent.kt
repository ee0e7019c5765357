package app.actions

/**
 * Asks the watermark views to switch the altitude row off.
 */
class AltitudeToggleEvent

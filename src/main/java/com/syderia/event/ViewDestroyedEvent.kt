package com.syderia.event

import androidx.annotation.Keep

/**
 * Posted when the logo edit sheet's view is destroyed.
 */
@Keep
class ViewDestroyedEvent

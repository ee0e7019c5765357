package com.syderia.biz.export.location

/**
 * Posted when the address level changes; type is the stored level (-1: off).
 */
data class LocationLevelEvent(val type: Int)

package com.syderia.biz.export.app

/**
 * Posted when the location permission request ends; granted is true when location may be used.
 */
class LocationPermissionEvent(val granted: Boolean)

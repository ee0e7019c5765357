package api

/**
 * Posted when the user has saved a location by hand (LocationStore holds it).
 */
class LocationChangedEvent

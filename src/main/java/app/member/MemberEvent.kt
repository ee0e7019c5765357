package app.member

/**
 * Posted when the member state changes; the member pages refresh from MemberPrefs.
 */
class MemberEvent

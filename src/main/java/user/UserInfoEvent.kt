package user

/**
 * Posted when the user's account or membership changes; the camera tabs then refresh their badges.
 */
class UserInfoEvent

package app.coroutines

/**
 * Wraps a state so it can be told apart from a plain value (see PermissionSentinels.unwrapValue).
 */
class IncompleteStateBox(val state: Any?)

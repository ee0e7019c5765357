package app.common.util

/**
 * One value, equal to another holder of an equal value, so distinctUntilChanged drops repeats.
 */
data class ValueHolder<T>(val value: T)

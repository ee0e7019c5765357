/*
 * Contract for reducing a LongArray to its minimum or its sum.
 */
package app.util.longs

interface LongArrayReducer {

    fun minValue(values: LongArray): Long

    fun sumValues(values: LongArray): Long
}

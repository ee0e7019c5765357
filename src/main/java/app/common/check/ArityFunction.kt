package app.common.check

/**
 * Implemented by function objects that report how many parameters they take.
 */
interface ArityFunction<R> : Function<R> {
    /**
     * The Arity of the function
     *
     * @return The arity
     */
    val arity: Int
}

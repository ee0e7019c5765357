/*
 * Reports whether the fragment is initialized, which is false while a shot is processed.
 */
package app.puzzle

class ReadyFlagProvider(private val fragment: PuzzleFragment) : () -> Boolean {
    override fun invoke() = fragment.initialized
}

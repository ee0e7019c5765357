/*
 * Implements both RandomProvider methods by forwarding to the java.util.Random that subclasses
 * supply via getRandom().
 */
package random

import java.util.Random

abstract class RandomDelegate : RandomProvider() {
    override fun nextInt(): Int {
        return this.getRandom().nextInt()
    }

    override fun nextIntBounded(bound: Int): Int {
        return this.getRandom().nextInt(bound)
    }

    abstract fun getRandom(): Random
}

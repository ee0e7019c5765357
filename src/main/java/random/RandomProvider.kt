/*
 * Declares unbounded and bounded int generation; DefaultRandom forwards both to a provider that
 * ProviderHolder.instance.createProvider() builds once.
 */
package random

import java.io.Serializable
import platform.ProviderHolder

abstract class RandomProvider {

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(bound: Int): Int

    /**
     * defaultProvider is read only when a method is called, so legacyRandom can be constructed
     * first in the companion.
     */
    class DefaultRandom constructor(seed: Int) : RandomProvider(), Serializable {
        override fun nextInt(): Int {
            return defaultProvider.nextInt()
        }

        override fun nextIntBounded(bound: Int): Int {
            return defaultProvider.nextIntBounded(bound)
        }

    }

    companion object {

        val legacyRandom: DefaultRandom = DefaultRandom(0)

        private val defaultProvider: RandomProvider = ProviderHolder.instance.createProvider()


    }


}

/*
 * Gives RandomDelegate whatever implStorage.get() returns, cast to Random.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : RandomDelegate() {
    val implStorage = ImplStorage()

    override fun getRandom(): Random  = implStorage.get() as Random
}

/*
 * Returns the calling thread's ThreadLocalRandom on every read of random, caching nothing.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import random.RandomDelegate

class ThreadLocalRandomSource : RandomDelegate() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}

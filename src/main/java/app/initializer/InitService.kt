package app.initializer

/**
 * A start-up step; AppInitHandler runs every registered one.
 */
interface InitService {
    fun init()
}

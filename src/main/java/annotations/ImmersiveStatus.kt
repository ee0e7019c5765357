package annotations

/**
 * Marks a fragment or dialog whose ImmersionBar state the base classes release when it goes away.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ImmersiveStatus

package annotations

/**
 * Marks a screen (activity, fragment, dialog) that the base classes register on EventBus for its lifetime.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoRegister

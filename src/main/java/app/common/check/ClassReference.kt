/*
 * Wraps a Java Class as a ReflectClassifier; two references are equal only when they wrap the same
 * Class, which matches hashCode.
 */
package app.common.check

internal class ClassReference(val jClass: Class<*>) : ReflectClassifier {
    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}

/*
 * Holds one process-wide mutable string in a static field, initially null.
 */
package app.util;

public final class SharedString {
    public static String current;
}

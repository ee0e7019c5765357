package appconfig;

/**
 * The build's constants (Gradle would generate this class).
 */
public final class BuildConfig {
    public static final boolean DEBUG_LOG = false;
}

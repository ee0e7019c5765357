/*
 * A deprecated interface that combines ComponentRegistrar with OptionsApplier into one type and
 * declares nothing of its own.
 */
package app.glide.module;

@Deprecated
public interface LegacyGlideModule extends ComponentRegistrar, OptionsApplier {}

/*
 * An abstract base that only ties a class to ComponentRegistrar. It adds no behavior, so
 * subclasses must implement register.
 */
package app.glide.module;

public abstract class BaseGlideModule implements ComponentRegistrar {}

/*
 * A deprecated contract with a single method, which receives the context, a registry object and
 * the glide object to register components on.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.k;

@Deprecated
public interface ComponentRegistrar {

  void register(
      @NonNull Context context, @NonNull com.bumptech.glide.b_2 registry, @NonNull k glide);
}

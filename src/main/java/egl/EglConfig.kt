/*
 * Wraps an EGLConfig; equality and toString use the wrapped object.
 */
package egl

import android.opengl.EGLConfig

data class EglConfig(val config: EGLConfig) {

    override fun toString(): String {
        return "EglConfig(native=$config)"
    }
}

/*
 * Wraps a nullable EGLContext; equality and toString use the wrapped object.
 */
package egl

import android.opengl.EGLContext

data class EglContext(val context: EGLContext?) {

    override fun toString(): String {
        return "EglContext(native=$context)"
    }
}

/*
 * Wraps a nullable EGLSurface; equality and toString use the wrapped object.
 */
package egl

import android.opengl.EGLSurface

data class EglSurface(val surface: EGLSurface?) {

    override fun toString(): String {
        return "EglSurface(native=$surface)"
    }
}

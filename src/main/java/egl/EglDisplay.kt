/*
 * Wraps a nullable EGLDisplay; equality and toString use the wrapped object.
 */
package egl

import android.opengl.EGLDisplay

data class EglDisplay(val display: EGLDisplay?) {

    override fun toString(): String {
        return "EglDisplay(native=$display)"
    }

}

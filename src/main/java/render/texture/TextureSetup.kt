/*
 * Configures whatever texture is bound to the given Texture's target. It allocates level-0 storage
 * only when width, height, format, type and internal format are all non-null, and in every case it
 * sets the sampling parameters.
 */
package render.texture

import android.opengl.GLES20
import glutil.checkGlError

class TextureSetup(
  private val texture: Texture
) {
  private var internalFormat: Int? = null

  /**
   * The caller must bind the texture first. Minification uses nearest, magnification uses linear,
   * and both axes clamp to the edge.
   */
  operator fun invoke() {
    val width = texture.width
    val height = texture.height
    val format = texture.format
    val type = texture.type

    if (width != null && height != null && format != null && internalFormat != null && type != null) {
      GLES20.glTexImage2D(
        texture.target,
        0,
        internalFormat!!,
        width,
        height,
        0,
        format,
        type,
        null
      )
    }

    GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
    GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
    GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

    checkGlError("glTexParameter")
  }

}

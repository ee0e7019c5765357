/*
 * Wraps a GL texture name with its unit and target. With no name passed in, it generates one and
 * configures it through TextureSetup; a supplied name is used as is.
 */
package render.texture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import glutil.checkGlError

class Texture(
  val textureUnit: Int = GLES20.GL_TEXTURE0,
  val target: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
  textureId: Int? = null,
) {
  // 未传入纹理 ID 时生成一个新的纹理
  val textureId: Int = textureId ?: kotlin.run {
    val textureIds = IntArray(1)
    GLES20.glGenTextures(1, textureIds, 0)
    checkGlError("glGenTextures")

    textureIds[0]
  }

  val width: Int? = null
  val height: Int? = null
  val format: Int? = null
  val type: Int? = null


  /**
   * Runs only for a generated name. The texture is bound on its unit first because TextureSetup
   * acts on the bound texture; afterwards the target and the active unit are reset to 0 and
   * GL_TEXTURE0.
   */
  init {
    if (textureId == null) {
      val textureSetup = TextureSetup(this)

      GLES20.glActiveTexture(textureUnit)
      GLES20.glBindTexture(target, this.textureId)
      checkGlError("bind")
      textureSetup.invoke()
      GLES20.glBindTexture(target, 0)
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
      checkGlError("unbind")
    }
  }

}

/*
 * Immutable title and content pair; every field defaults to an empty string.
 */
package com.syderia.model

import androidx.annotation.Keep

@Keep
data class CustomContentInfo(
  /**
   * 存储的标题
   */
  val title: String = "",
  /**
   * 自定义存储的标题对应的具体的内容
   */
  val content: String = "",
)

/*
 * A horizontal row that inflates SubscribeRecordBinding into itself, reads a title from the
 * subViewTitleText XML attribute and lets callers set the content text through setContent; the
 * title is stored in init but only shown from onFinishInflate.
 */
package com.syderia.member.vipmanager.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import bindings.SubscribeRecordBinding
import com.tjdgyh.camera.pangu.R

@SuppressLint("CustomViewStyleable")
class SubscribeRecordItemView(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs, DEFAULT_STYLE) {

  companion object {
    const val DEFAULT_STYLE = 0
  }

  private val binding: SubscribeRecordBinding =
    SubscribeRecordBinding.inflate(LayoutInflater.from(context), this)
  private var content = ""

  init {
    val typedArray = context.theme.obtainStyledAttributes(
      attrs, R.styleable.SubRecordItemView, DEFAULT_STYLE, DEFAULT_STYLE)
    // A missing attribute leaves the title empty instead of null.
    content = typedArray.getString(R.styleable.SubRecordItemView_subViewTitleText) ?:""
    typedArray.recycle()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    orientation = HORIZONTAL
    binding.tvSubItemTitle.text = content
    post {
    }
  }

  fun setContent(content: String) {
    binding.tvSubItemContent.text = content
  }
}

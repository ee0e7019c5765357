/*
 * Opens the feedback form. The lazy binding inflates the layout and checks that every required
 * view exists, but keeps only the root, both input fields, the tips label and the submit button.
 * onCreate sets that root as content and fills the tips text from a ShareNavigator service
 * message. It then focuses the feedback field with the keyboard open and hands submission to
 * FeedbackSubmitListener.
 */
package com.syderia.setting.ui.feedback

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings

import app.base.ui.BaseActivity
import databinding.UserFeedbackBinding
import keyboard.openSoftKeyboard
import app.actions.ShareNavigator
import app.service.ServiceCreator
import statusbar.setStatusBar

import com.didi.drouter.annotation.Router
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.HeadBar
import com.syderia.setting.widget.VerticalScrollEditText

import feedback.FeedbackSubmitListener

@Router(path = "/activity/user/feedback")
class UserFeedbackActivity : BaseActivity() {

    // 逐个查找布局中的必需控件，缺少任何一个时抛出异常
    val binding: UserFeedbackBinding by lazy<UserFeedbackBinding> {
        val view = layoutInflater.inflate(R.layout.activity_user_feedback, null, false)
        // Before each lookup, id is set to the ID being checked, so a failed check names the first
        // missing view in this order.
        var id = R.id.et_contract_content
        val etContractContent = ViewBindings.findChildViewById<VerticalScrollEditText>(view, R.id.et_contract_content)
        if (etContractContent != null) {
            id = R.id.et_feedback_content
            val etFeedbackContent =
                ViewBindings.findChildViewById<VerticalScrollEditText>(view, R.id.et_feedback_content)
            if (etFeedbackContent != null) {
                id = R.id.toolbar
                // The toolbar and most labels below are only checked for presence and are not
                // stored, so the binding has no field for them.
                if (ViewBindings.findChildViewById<HeadBar>(view, R.id.toolbar) != null) {
                    id = R.id.tv_app_name
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_app_name) != null) {
                        id = R.id.tv_contract_information
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_contract_information) != null) {
                            id = R.id.tv_contract_information_desc
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_contract_information_desc) != null) {
                                id = R.id.tv_feedback_question
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_feedback_question) != null) {
                                    id = R.id.tv_feedback_question_desc
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_feedback_question_desc) != null) {
                                        id = R.id.tv_feedback_tips
                                        val tvFeedbackTips = ViewBindings.findChildViewById<TextView>(view, R.id.tv_feedback_tips)
                                        if (tvFeedbackTips != null) {
                                            id = R.id.tv_question_one
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_question_one) != null) {
                                                id = R.id.tv_question_two
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_question_two) != null) {
                                                    id = R.id.tv_submit
                                                    val tvSubmit =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_submit)
                                                    if (tvSubmit != null) {
                                                        id = R.id.tv_xing
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_xing) != null) {
                                                            // The root is cast to LinearLayout, so the top
                                                            // element of activity_user_feedback must be one.
                                                            return@lazy UserFeedbackBinding(
                                                                view as LinearLayout,
                                                                etContractContent,
                                                                etFeedbackContent,
                                                                tvFeedbackTips,
                                                                tvSubmit
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    var feedbackContent: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here runs the lazy lookup, so a missing view throws before any other
        // setup.
        setContentView(binding.root)
        setStatusBar(true, true)

        val settingService = ServiceCreator(ShareNavigator::class.java).create()

        // The service message fills the format argument of user_feedback_tips. This is the only
        // use of the service in this class.
        binding.tvFeedbackTips.text =
            getString(R.string.user_feedback_tips, settingService.message)
        // Focus moves to the feedback field first, so the keyboard opened next is tied to that
        // field.
        binding.etFeedbackContent.requestFocus()
        binding.etFeedbackContent.openSoftKeyboard()

        // The listener receives the submit button and this activity; no other submit handling is
        // set up here.
        binding.tvSubmit.setOnClickListener(FeedbackSubmitListener(binding.tvSubmit, this))

    }



}

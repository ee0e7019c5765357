/*
 * Holds the views of the user feedback screen: two VerticalScrollEditText inputs, a tip label and
 * the submit text view, all under a LinearLayout root. The binding only stores what its
 * constructor receives; no lookup or null check happens here.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import com.syderia.setting.widget.VerticalScrollEditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_user_feedback: the two inputs, the tip and the submit button (UserFeedbackActivity looks them up).
 */
public final class UserFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final VerticalScrollEditText etContractContent;

    @NonNull
    public final VerticalScrollEditText etFeedbackContent;

    @NonNull
    public final TextView tvFeedbackTips;

    @NonNull
    public final AppCompatTextView tvSubmit;

    /**
     * The argument order matters: both inputs share a type, so swapping etContractContent and
     * etFeedbackContent would still compile.
     */
    public UserFeedbackBinding(
            @NonNull LinearLayout root,
            @NonNull VerticalScrollEditText etContractContent,
            @NonNull VerticalScrollEditText etFeedbackContent,
            @NonNull TextView tvFeedbackTips,
            @NonNull AppCompatTextView tvSubmit
    ) {
        this.root = root;
        this.etContractContent = etContractContent;
        this.etFeedbackContent = etFeedbackContent;
        this.tvFeedbackTips = tvFeedbackTips;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

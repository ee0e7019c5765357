/*
 * One class stands in for four framework callback interfaces, built from an int kind and a single
 * untyped target. Each callback casts the target to the type it needs and forwards to it:
 * transformation updates go to a Recorder, window insets to a SearchView, supplier reads to an
 * AddressChangePopup's province field, and activity results to a CallbackHost or a
 * PayResultActivity depending on kind. A target of the wrong type fails with ClassCastException
 * only when that callback fires.
 */
package androidx.camera.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Supplier;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;
import com.syderia.location.ui.change.dialog.AddressChangePopup;

import callback.ResultCallback;
import callback.CallbackHost;

import app.member.PayResultActivity;

import app.common.check.j;

public final class b_2 implements SurfaceRequest.TransformationInfoListener,
        OnApplyWindowInsetsListener, ActivityResultCallback, Supplier {

    /**
     * Only onActivityResult reads this: 2 selects the CallbackHost branch, and every other value
     * selects the PayResultActivity branch.
     */
    public final int a;
    public final Object b;

    public b_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    /**
     * 将变换信息更新转交给 Recorder 处理
     */
    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        Recorder.m((Recorder) b, transformationInfo);
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (a) {
            case 2 -> {
                final CallbackHost host = (CallbackHost) b;
                final ActivityResult result0 = (ActivityResult) result;

                int mask = CallbackHost.limit;
                j.e(host, "this$0");

                // The ResultCallback is built from the host alone; the ActivityResult is not
                // passed on.
                host.submit(new ResultCallback(host));
            }
            default -> {
                final PayResultActivity host = (PayResultActivity) b;
                final ActivityResult activityResult = (ActivityResult) result;

                int requestCode = PayResultActivity.REQUEST_CODE;
                j.e(host, "this$0");
                j.e(activityResult, "result");

                Intent data = activityResult.getData();
                boolean success = data != null
                        ? data.getBooleanExtra("result_param_key", false)
                        : false;
                Intent data2 = activityResult.getData();
                int resultCode = data2 != null
                        ? data2.getIntExtra("result_param_code", 800001)
                        : 800001;

                // Success needs both RESULT_OK and a true result_param_key extra. With no data
                // Intent, success is false and the code falls back to 800001, so a cancelled
                // result without data reports (800001, false).
                host.onResult(resultCode, (activityResult.getResultCode() == Activity.RESULT_OK) && success);
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SearchView this$0 = (SearchView) b;
        return SearchView.e(this$0, view, insets);
    }

    @Override
    public final Object get() {
        AddressChangePopup this$0 = (AddressChangePopup) b;
        j.e(this$0, "this$0");
        return this$0.province;
    }
}

/*
 * Gives typed access to the web page screen's root LinearLayout, back icon, title, WebView and
 * progress bar. Both inflate overloads inflate activity_web_view without attaching it, optionally
 * add it to the parent, and pass it to bind. bind looks up each view by id and throws on the first
 * one that is missing.
 */
package com.syderia.common.ui.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_web_view.
 */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * The constructor is private, so every instance comes from bind with all four views resolved.
     */
    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull WebView webView, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached, which suits setContentView in
        // WebViewActivity.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. A null parent with attachToParent true
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants. A view of a different class at
        // one of these ids fails with ClassCastException on assignment, before the null check.
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: iv_back");
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: tv_title");
        }
        WebView webView = rootView.findViewById(R.id.web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: web_view");
        }
        // loading_view is required like the others, even though WebViewActivity never reads it.
        ProgressBar loadingView = rootView.findViewById(R.id.loading_view);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: loading_view");
        }
        // The cast expects the top element of activity_web_view to be a LinearLayout.
        return new ActivityWebViewBinding((LinearLayout) rootView, ivBack, tvTitle, webView, loadingView);
    }
}

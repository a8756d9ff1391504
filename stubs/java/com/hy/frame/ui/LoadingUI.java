// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A loading view (spinner and text) or an error view (text; a click calls the error click) over
 * the given container. A FrameLayout or RelativeLayout gets the view laid on top of its children;
 * any other container has its visible children hidden while the view shows. hide() undoes either.
 */
public class LoadingUI {
    private static final String DEFAULT_LOADING = "加载中...";

    private final ViewGroup container;
    private final List<View> hiddenChildren = new ArrayList<>();
    private LinearLayout root;
    private ProgressBar progress;
    private TextView txtMsg;
    private View.OnClickListener errorClick;

    public LoadingUI(ViewGroup container) {
        this.container = container;
    }

    public void setErrorClick(View.OnClickListener listener) {
        errorClick = listener;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        build();
        progress.setVisibility(View.VISIBLE);
        txtMsg.setText(msg != null ? msg : DEFAULT_LOADING);
        root.setOnClickListener(null);
        root.setClickable(true);
        attach();
    }

    public void showError(String msg) {
        build();
        progress.setVisibility(View.GONE);
        txtMsg.setText(msg);
        root.setOnClickListener(v -> {
            if (errorClick != null) errorClick.onClick(v);
        });
        attach();
    }

    public void hide() {
        if (root != null) root.setVisibility(View.GONE);
        for (View child : hiddenChildren) child.setVisibility(View.VISIBLE);
        hiddenChildren.clear();
    }

    private boolean overlays() {
        return container instanceof FrameLayout || container instanceof RelativeLayout;
    }

    private void build() {
        if (root != null) return;
        Context cxt = container.getContext();
        float density = cxt.getResources().getDisplayMetrics().density;
        root = new LinearLayout(cxt);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (overlays()) root.setBackgroundColor(Color.WHITE);
        progress = new ProgressBar(cxt);
        root.addView(progress);
        txtMsg = new TextView(cxt);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtMsg.setTextColor(0xFF999999);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(txtMsg);
        root.setVisibility(View.GONE);
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void attach() {
        if (overlays()) {
            root.bringToFront();
        } else {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != root && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                    hiddenChildren.add(child);
                }
            }
        }
        root.setVisibility(View.VISIBLE);
    }
}

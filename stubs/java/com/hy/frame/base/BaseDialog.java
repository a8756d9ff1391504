// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds its content when first shown: getLayoutView(), else the getLayoutId() layout, then
 * initWindow(), initView(), initData(). Views registered with setOnClickListener(id) report to
 * onViewClick.
 */
public abstract class BaseDialog extends Dialog {
    private final View.OnClickListener clickListener = v -> onViewClick(v);

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = getLayoutView();
        if (content == null && getLayoutId() != 0) {
            content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        }
        if (content != null) setContentView(content);
        initWindow();
        initView();
        initData();
    }

    /** 0 when the dialog has no layout. */
    public int getLayoutId() {
        return 0;
    }

    /** A ready-made content view, used instead of getLayoutId() when not null. */
    public View getLayoutView() {
        return null;
    }

    public abstract void initWindow();

    public abstract void initView();

    public abstract void initData();

    public abstract void onViewClick(View v);

    /**
     * Places the window: width and height are fractions of the screen (0 = wrap content), gravity a
     * Gravity value. The window background becomes transparent so the layout draws its own.
     */
    public void windowDeploy(float width, float height, int gravity) {
        Window win = getWindow();
        if (win == null) return;
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = width > 0 ? (int) (dm.widthPixels * width) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = height > 0 ? (int) (dm.heightPixels * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        win.setAttributes(lp);
    }

    /** Sends clicks on the view with this id to onViewClick; returns the view, or null. */
    public View setOnClickListener(int id) {
        View v = findViewById(id);
        if (v != null) v.setOnClickListener(clickListener);
        return v;
    }
}

// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal loading dialog (spinner and message), created on the first show(msg). A null
 * context (e.g. a detached fragment's) makes it do nothing.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtMsg;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        if (dialog == null) create();
        txtMsg.setText(msg);
        txtMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void create() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        txtMsg = new TextView(context);
        txtMsg.setTextColor(Color.WHITE);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(txtMsg);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        if (win != null) win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

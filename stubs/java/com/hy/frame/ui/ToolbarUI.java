// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hy.frame.R;

/**
 * The page header. Settings (title, icons, right text, heights, translucent status bar) may come
 * before or after build(): build puts the getLayoutId() header at the top of the container, or
 * binds the header views the container already has (base_toolbar), then applies them. Views:
 * base_toolbar, base_vTitle, base_vLeft (left icon, left callback), base_vRight (right icon or
 * text, right callback); base_vLeft is an ImageView, base_vRight an ImageView or a TextView.
 */
public class ToolbarUI {
    private final Context context;
    protected Integer mLeftIcon;
    private Integer mRightIcon;
    private CharSequence mTitle;
    private CharSequence mRightText;
    protected Runnable mLeftCallback;
    private Runnable mRightCallback;
    protected boolean isTranslucentStatus;
    protected int mToolbarHeight;
    private int mStatusBarHeight;
    protected View mToolbar;
    private TextView mTitleView;
    private View mLeftView;
    private View mRightView;

    public ToolbarUI(Context context, Runnable leftCallback, Runnable rightCallback) {
        this.context = context;
        this.mLeftCallback = leftCallback;
        this.mRightCallback = rightCallback;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /** The header layout that build() inflates. */
    public int getLayoutId() {
        return R.layout.in_header;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public ToolbarUI setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) mTitleView.setText(title);
        return this;
    }

    public ToolbarUI setTitle(int resId) {
        return setTitle(context.getText(resId));
    }

    public ToolbarUI setLeftIcon(int resId) {
        mLeftIcon = resId;
        applyLeft();
        return this;
    }

    public ToolbarUI setRightIcon(int resId) {
        mRightIcon = resId;
        applyRight(true);
        return this;
    }

    public CharSequence getRightText() {
        return mRightText;
    }

    /** Sets the right text (when base_vRight is a TextView); does not change its visibility. */
    public void setRightText(CharSequence text) {
        mRightText = text;
        applyRight(false);
    }

    /** With a translucent status bar the header is padded down by the status bar height. */
    public ToolbarUI setTranslucentStatus(boolean translucent) {
        isTranslucentStatus = translucent;
        applyHeight();
        return this;
    }

    public ToolbarUI setToolbarHeight(int height) {
        mToolbarHeight = height;
        applyHeight();
        return this;
    }

    public ToolbarUI setStatusBarHeight(int height) {
        mStatusBarHeight = height;
        applyHeight();
        return this;
    }

    public ToolbarUI build(ViewGroup container) {
        return build(null, container, null);
    }

    public ToolbarUI build(AppCompatActivity act, ViewGroup container) {
        return build(act, container, null);
    }

    /** Puts the header at the top of container, unless container already has one (base_toolbar). */
    public ToolbarUI build(AppCompatActivity act, ViewGroup container, ViewGroup.LayoutParams params) {
        if (container == null) return this;
        View toolbar = container.findViewById(R.id.base_toolbar);
        if (toolbar == null) {
            View header = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
            container.addView(header, 0);
            if (container instanceof RelativeLayout) placeBelow((RelativeLayout) container, header);
            toolbar = header.findViewById(R.id.base_toolbar);
            if (toolbar == null) toolbar = header;
        }
        mToolbar = toolbar;
        mTitleView = toolbar.findViewById(R.id.base_vTitle);
        mLeftView = toolbar.findViewById(R.id.base_vLeft);
        mRightView = toolbar.findViewById(R.id.base_vRight);
        if (mTitleView != null && mTitle != null) mTitleView.setText(mTitle);
        if (mLeftView != null) {
            mLeftView.setOnClickListener(v -> {
                if (mLeftCallback != null) mLeftCallback.run();
            });
        }
        if (mRightView != null) {
            mRightView.setOnClickListener(v -> {
                if (mRightCallback != null) mRightCallback.run();
            });
        }
        applyLeft();
        applyRight(mRightIcon != null || mRightText != null);
        applyHeight();
        return this;
    }

    /** Children of a RelativeLayout with no vertical rule are put below the header. */
    private static void placeBelow(RelativeLayout container, View header) {
        if (header.getId() == View.NO_ID) header.setId(View.generateViewId());
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == header || !(child.getLayoutParams() instanceof RelativeLayout.LayoutParams)) continue;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            int[] rules = lp.getRules();
            if (rules[RelativeLayout.BELOW] == 0 && rules[RelativeLayout.ABOVE] == 0
                    && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == 0 && rules[RelativeLayout.CENTER_IN_PARENT] == 0
                    && rules[RelativeLayout.CENTER_VERTICAL] == 0) {
                lp.addRule(RelativeLayout.BELOW, header.getId());
                child.setLayoutParams(lp);
            }
        }
    }

    private void applyLeft() {
        if (mLeftView == null) return;
        mLeftView.setVisibility(mLeftIcon != null ? View.VISIBLE : View.GONE);
        if (mLeftIcon != null) ((ImageView) mLeftView).setImageResource(mLeftIcon);
    }

    private void applyRight(boolean show) {
        if (mRightView == null) return;
        if (mRightView instanceof ImageView) {
            if (mRightIcon != null) ((ImageView) mRightView).setImageResource(mRightIcon);
        } else if (mRightView instanceof TextView) {
            TextView txt = (TextView) mRightView;
            txt.setText(mRightText);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRightIcon != null ? mRightIcon : 0, 0);
        }
        if (show) mRightView.setVisibility(View.VISIBLE);
        else if (mRightIcon == null && mRightText == null) mRightView.setVisibility(View.GONE);
    }

    private void applyHeight() {
        if (mToolbar == null) return;
        int top = isTranslucentStatus ? mStatusBarHeight : 0;
        mToolbar.setPadding(mToolbar.getPaddingLeft(), top, mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
        if (mToolbarHeight > 0) {
            ViewGroup.LayoutParams lp = mToolbar.getLayoutParams();
            if (lp != null) {
                lp.height = mToolbarHeight + top;
                mToolbar.setLayoutParams(lp);
            }
        }
    }
}

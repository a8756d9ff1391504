/*
 * Extends the Material bottom navigation view so that long presses on its menu items are consumed
 * and go no further. The constructor calls closeTip once. closeTip only reaches item views that
 * exist when it runs, so items added later get the listener only if closeTip is called again.
 */
package com.alterel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ex.wxrec.R;

public class BottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {
    /**
     * Created on the first closeTip call and then shared by every item view.
     */
    private View.OnLongClickListener closeTipListener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.bottomNavigationStyle);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closeTip();
    }

    public void closeTip() {
        if (closeTipListener == null)
            closeTipListener = new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true marks the long click as handled, so the item's own long-press
                    // handling stops here.
                    return true;
                }
            };
        // The first child is taken as the menu view that holds one child per item; any other
        // layout is left untouched.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof ViewGroup) {
                ViewGroup menuView = (ViewGroup) child;
                int itemCount = menuView.getChildCount();
                if (itemCount > 0)
                    for (int k = 0; k < itemCount; k++) {
                        View itemView = menuView.getChildAt(k);
                        itemView.setOnLongClickListener(closeTipListener);
                    }
            }
        }
    }
}

/*
 * An image view that swallows any exception thrown while drawing or while visibility is
 * aggregated, so a failing drawable or state change costs at most that frame or update instead of
 * crashing the app.
 */
package com.alterel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CatchImageView extends AppCompatImageView {
    public CatchImageView(Context context) {
        super(context);
    }

    public CatchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A throw here leaves the frame partly or wholly unpainted; nothing is logged.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // The same catch covers visibility changes that reach the drawable.
        try {
            super.onVisibilityAggregated(isVisible);
        }catch (Exception e){
            //ignore
        }
    }
}

/*
 * A RecyclerView that ignores touches on itself until touchEnable is set to true.
 */
package com.alterel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 可禁止触摸的RecyclerView
 */
class NoTouchRecyclerView : RecyclerView {
    /**
     * Defaults to false, so a new list does not scroll by touch.
     */
    var touchEnable = false

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (touchEnable) {
            return super.onTouchEvent(e)
        }

        // Returning false reports the event as not handled; onInterceptTouchEvent is not
        // overridden here.
        return false
    }
}

/*
 * Makes a range of text tappable, draws it in the given color with no underline or background, and
 * passes the tapped TextView to the wrapped listener.
 */
package com.alterel.widget

import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

/**
 * 将文字局部点击.
 */
class ClickableSpan(var textColor: Int, var listener: View.OnClickListener) : android.text.style.ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = this.textColor
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
    }

    override fun onClick(v: View) {
        val tv = v as TextView
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.clearFocus()
        listener.onClick(tv)
    }
}

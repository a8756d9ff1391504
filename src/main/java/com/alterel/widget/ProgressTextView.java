/*
 * A text view that shows progress as "progress/max". The maximum is read once from the styled
 * attributes and has no setter. setProgress stores the value and rewrites the text.
 */
package com.alterel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alterel.ex.wxrec.R;

import java.util.Locale;

public class ProgressTextView extends AppCompatTextView {

    private int maxProgress;
    private int progress;

    public ProgressTextView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public void initAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView, defStyleAttr, 0);
        // The maximum must be read before setProgress runs, because the formatted text includes
        // it.
        maxProgress = ta.getInt(R.styleable.ProgressTextView_ptvMaxProgress, 100);
        int pro = ta.getInt(R.styleable.ProgressTextView_ptvProgress, 0);
        ta.recycle();
        setProgress(pro);
    }

    public void setProgress(int pro){
        this.progress = pro;
        // Locale.CHINA fixes the number format whatever the device locale; 3 with a maximum of 10
        // gives "3/10", and values are not clamped.
        setText(String.format(Locale.CHINA, "%d/%d", pro, maxProgress));
    }

    public int getProgress() {
        return progress;
    }
}

/*
 * A ring progress indicator. The constructor reads styled attributes into a background-ring paint,
 * a progress-arc paint, optional gradient colors and a starting percent. onMeasure insets the arc
 * bounds by padding and the wider stroke, then rebuilds the gradient from the measured width.
 * onDraw draws the full ring and then an arc for mProgress out of 100, starting at 275 degrees.
 * onDraw depends on the bounds that onMeasure sets. The stroke-width setters request a new layout
 * because those bounds depend on stroke width.
 */
package com.alterel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alterel.ex.wxrec.R;

public class CircleProgressView extends View {
    private final Paint mBackPaint;
    private final Paint mPaint;
    /**
     * Gradient colors for the progress arc; null means the solid mPaint color is used, and fewer
     * than two entries are ignored.
     */
    private int[] mColorArray;
    private int mProgress;
    private RectF mRectF;
    private Shader mShader;//进度着色器
    /**
     * The animator started by setProgress(int, long), kept so a later call can cancel it.
     */
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(ta.getDimension(R.styleable.CircleProgressView_cpvBackWidth, 5));
        mBackPaint.setColor(ta.getColor(R.styleable.CircleProgressView_cpvBackColor, Color.LTGRAY));

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//每一段线末尾是圆头效果
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(ta.getDimension(R.styleable.CircleProgressView_cpvWidth, 10));
        mPaint.setColor(ta.getColor(R.styleable.CircleProgressView_cpvColor, Color.BLUE));

        // -1 marks an unset color, and opaque white is also -1 as a color int, so a white start or
        // end color leaves the gradient off.
        int startColor = ta.getColor(R.styleable.CircleProgressView_cpvStartColor, -1);
        int endColor = ta.getColor(R.styleable.CircleProgressView_cpvEndColor, -1);
        if (startColor != -1 && endColor != -1)
            mColorArray = new int[]{startColor, endColor};
        // Percent of the ring, 0 to 100 as drawn; the value is not clamped.
        mProgress = ta.getInteger(R.styleable.CircleProgressView_cpvProgress, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取当前的宽度和高度
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Both rings share one rect, inset by the wider stroke, so neither is clipped: padding 4
        // and strokes 5 and 10 give left 14, and on a 100-wide view right is 86.
        float max = Math.max(mBackPaint.getStrokeWidth(), mPaint.getStrokeWidth());
        //圆弧绘制的左上角 减去一个 strokeWidth可以防止左侧边缘 被遮挡一部分
        float left = getPaddingLeft() + max;
        float top = getPaddingTop() + max;
        //圆弧绘制的右下角
        float right = width - getPaddingRight() - max;
        float bottom = height - getPaddingBottom() - max;
        if (mRectF == null) {
            mRectF = new RectF(left, top, right, bottom);
        } else {
            mRectF.set(left, top, right, bottom);
        }
        // The gradient's length comes from the measured width, so it is rebuilt on every measure.
        updateProgressShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景整圆
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        //进度从275度（接近顶部）开始顺时针绘制
        canvas.drawArc(mRectF, 275, mProgress * 360 / 100f, false, mPaint);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        // Only a redraw is needed because the bounds do not depend on progress.
        invalidate();
    }

    public void setProgress(int progress, long duration) {
        // A zero or negative duration jumps straight to the target value.
        if (duration <= 0) {
            setProgress(progress);
            return;
        }
        // Animates from the current value. The overshoot interpolator passes the target before
        // settling, so 0 to 100 briefly draws more than 100.
        // An earlier animation still running is cancelled, so only one writes the progress.
        if (mAnimator != null) mAnimator.cancel();
        ValueAnimator animator = ValueAnimator.ofInt(mProgress, progress);
        mAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public void setBackWidth(int width) {
        mBackPaint.setStrokeWidth(width);
        // The arc bounds are inset by the stroke in onMeasure.
        requestLayout();
        invalidate();
    }

    /**
     * Takes a color resource id, not a color int, and resolves it against the view's context.
     */
    public void setBackColor(@ColorRes int color) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setProgWidth(int width) {
        mPaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setProgColor(@ColorRes int color) {
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        // A set shader takes precedence over the paint color, so it is removed for the solid color
        // to show, with the colors a later measure would build it from.
        mColorArray = null;
        mPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置进度条渐变色
     *
     * @param colorStartRes start
     * @param colorEndRes   end
     */
    public void setProgColor(@ColorRes int colorStartRes, @ColorRes int colorEndRes) {
        // Both resource ids are resolved to colors now, and the shader is replaced at once so the
        // next draw shows the gradient.
        mColorArray = new int[]{ContextCompat.getColor(getContext(), colorStartRes), ContextCompat.getColor(getContext(), colorEndRes)};
        updateProgressShader();
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colorResIds) {
        // A null array or a single color leaves the current gradient or solid color unchanged.
        if (null == colorResIds || colorResIds.length < 2)
            return;
        mColorArray = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            mColorArray[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        updateProgressShader();
        invalidate();
    }

    /**
     * 更新当前渐变着色器，当View发生尺寸变化时进行更新
     */
    private void updateProgressShader() {
        if (null == mColorArray || mColorArray.length <= 1)
            return;
        // The gradient runs top to bottom over a length equal to the measured width, mirroring
        // beyond it. A shader built from a setter is replaced again on the next measure.
        mPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
    }
}

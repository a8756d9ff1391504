/*
 * A ring progress view with a percentage badge that rides the end of the arc. initAttrs reads the
 * styled attributes and builds the four paints. onMeasure uses exact sizes when given and
 * otherwise sizes the view to fit the ring plus the badge. onDraw draws the background circle, a
 * clockwise arc from the top for mProgress / mMaxProgress, and then a filled circle with the
 * integer progress at the arc's end. setProgress redraws through postInvalidate, which may be
 * called off the UI thread.
 */
package com.alterel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.ex.wxrec.R;
import com.hy.frame.util.ResUtil;

public class ProgressCircleView extends View {
    private Paint mPaint;
    private Paint mProgressPaint;
    private Paint mTextBackgroundPaint;
    private Paint mTextPaint;
    private int mRingWidth;
    private int mRadius;
    private int mTextSize;
    private int mColor;
    private int mProgressColor;
    private int mTextColor;
    /**
     * Both defaults are replaced by initAttrs during construction.
     */
    private float mProgress = 0;
    private float mMaxProgress = 100;
    /**
     * Reused across draws and recomputed each time from the current center and radius.
     */
    private RectF mSweepRect;

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defaults apply to attributes left unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView, defStyleAttr, 0);
        mColor = ta.getColor(R.styleable.ProgressCircleView_pcvColor, Color.GRAY);
        mProgressColor = ta.getColor(R.styleable.ProgressCircleView_pcvProgressColor, Color.RED);
        mRingWidth = ta.getDimensionPixelSize(R.styleable.ProgressCircleView_pcvRingWidth, ResUtil.dip2px(context, 2.0f));
        mRadius = ta.getDimensionPixelSize(R.styleable.ProgressCircleView_pcvRadius, ResUtil.dip2px(context, 100.0f));
        mTextColor = ta.getColor(R.styleable.ProgressCircleView_pcvTextColor, Color.WHITE);
        mTextSize = ta.getDimensionPixelSize(R.styleable.ProgressCircleView_pcvTextSize, ResUtil.sp2px(context, 12.0f));
        mProgress = ta.getFloat(R.styleable.ProgressCircleView_pcvProgress, 0.0f);
        mMaxProgress = ta.getFloat(R.styleable.ProgressCircleView_pcvMaxProgress, 100.0f);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint();
        mProgressPaint.setStrokeWidth(mRingWidth);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mTextBackgroundPaint = new Paint();
        mTextBackgroundPaint.setColor(mProgressColor);
        mTextBackgroundPaint.setAntiAlias(true);
        mTextBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // When the size is not exact, the view fits the ring diameter, one stroke width, and
            // one badge radius of mTextSize * 1.3 on each side: radius 100, ring 2 and text 12
            // give 200 + 2 + 31.2 = 233.
            width = (int) (mRadius * 2 + mRingWidth + mTextSize * 1.3f * 2);
        }
        int height;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = (int) (mRadius * 2 + mRingWidth + mTextSize * 1.3f * 2);
        }
        setMeasuredDimension(width, height);

    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawCircle(centerX, centerY, mRadius, mPaint);
        if (mSweepRect == null) {
            mSweepRect = new RectF();
        }
        mSweepRect.left = centerX - mRadius;
        mSweepRect.top = centerY - mRadius;
        mSweepRect.right = centerX + mRadius;
        mSweepRect.bottom = centerY + mRadius;
        // Progress 25 with a maximum of 100 gives a 90-degree sweep.
        float sweepAngle = mProgress / mMaxProgress * 360f;
        // Starting at -90 puts the arc's origin at the top of the circle, and it grows clockwise.
        canvas.drawArc(mSweepRect, -90, sweepAngle, false, mProgressPaint);

        // The badge center sits on the ring at the arc's end, with degrees turned into radians by
        // 3.14 / 180: a sweep of 90 gives angle 0, which is the rightmost point at cx + r, cy.
        double x = centerX + mRadius * Math.cos((sweepAngle - 90) * 3.14 / 180);
        double y = centerY + mRadius * Math.sin((sweepAngle - 90) * 3.14 / 180);
        canvas.drawCircle((float) x, (float) y, mTextSize * 1.3f, mTextBackgroundPaint);
        // Shows the raw progress cut to an int, not scaled by the maximum, so 37.8 out of 50 reads
        // "37%".
        String progressText = (int) mProgress + "%";
        // x is moved back by half the text width to center the text; the baseline is moved down by
        // half the text size and up by half the ring width.
        canvas.drawText(progressText,
                (float) x - mTextPaint.measureText(progressText) / 2,
                (float) y + mTextSize / 2f - mRingWidth / 2f,
                mTextPaint);
    }

}

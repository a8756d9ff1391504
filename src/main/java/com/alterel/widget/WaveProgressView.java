/*
 * A circular view filled up to mProgress percent with one to five scrolling waves. initAttrs
 * builds the disc paint and one fill paint per wave, each more opaque than the last. onMeasure
 * sets the rect from padding and spaces each wave's starting shift evenly across the width. onDraw
 * draws the disc and then draws the waves in an SRC_ATOP layer so they appear only over the disc.
 * startAnim runs one endless animator per wave that rewrites that wave's shift, and stopAnim, also
 * called on detach, cancels them.
 */
package com.alterel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alterel.ex.wxrec.R;
import com.hy.frame.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class WaveProgressView extends View {
    /**
     * The base duration, read each time startAnim runs: wave i lasts ANIM_TIME * (1 + (i + 1) /
     * mCount), so two waves take 975 and 1300 ms.
     */
    public static long ANIM_TIME = 650L;

    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private final RectF mRectF = new RectF();
    /**
     * One paint per wave, indexed the same way as mMoveXs and the animators.
     */
    private final List<Paint> mPaints=new ArrayList<>();
    /**
     * Current horizontal shift of each wave, filled by onMeasure and then rewritten by the
     * animators.
     */
    private final List<Integer> mMoveXs=new ArrayList<>();
    private final Path mPath = new Path();
    private Paint mBackPaint;
    private int mBackColor;
    private int mColor;
    private int mCount;
    /**
     * Phase spacing between waves, equal to the width divided by mCount.
     */
    private int mOffsetX;
    /**
     * Y轴波动振幅数值 值越大，波浪图形波峰与波谷幅度差值越大
     */
    private int mWaveHeight;
    /**
     * 进度百分比
     */
    private int mProgress;
    /**
     * Running animators; a non-empty list means startAnim has already run.
     */
    private List<ValueAnimator> anims=new ArrayList<>();
    private boolean mAutoStart;

    public WaveProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public WaveProgressView(@NonNull Context context) {
        this(context, null);
    }

    public WaveProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView, defStyleAttr, 0);
        mBackColor = ta.getColor(R.styleable.WaveProgressView_wpvBackColor, Color.GRAY);
        mColor = ta.getColor(R.styleable.WaveProgressView_wpvColor, Color.GREEN);
        mCount = ta.getInt(R.styleable.WaveProgressView_wpvCount, 1);
        mWaveHeight = ta.getDimensionPixelSize(R.styleable.WaveProgressView_wpvHeight, ResUtil.dip2px(context, 36.0f));
        mProgress = ta.getInt(R.styleable.WaveProgressView_wpvProgress, 30);
        mAutoStart = ta.getBoolean(R.styleable.WaveProgressView_wpvAutoStart, false);
        ta.recycle();

        mBackPaint = new Paint();
        mBackPaint.setColor(mBackColor);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStyle(Paint.Style.FILL);

        //设置遮罩相关
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        //边缘画笔
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.BLACK);

        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStyle(Paint.Style.FILL);

        // The wave count is clamped to between 1 and 5.
        if (mCount < 1)
            mCount = 1;
        if (mCount > 5)
            mCount = 5;
        for (int i = 0; i < mCount; i++) {
            // Wave i gets alpha (i + 1) / mCount: three waves give 85, 170 and 255, so the last
            // wave drawn is opaque.
            int color = getColorWithAlpha(1f / mCount * (i + 1), mColor);
            Paint paint = newWavePaint();
            paint.setColor(color);
            mPaints.add(paint);
        }
        // startAnim reads the measured width, so it is posted after a delay instead of being
        // called here.
        if (mAutoStart)
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnim();
                }
            }, 1500);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取当前的宽度和高度
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //圆弧绘制的左上角
        float left = getPaddingLeft();
        float top = getPaddingTop();
        //圆弧绘制的右下角
        float right = width - getPaddingRight();
        float bottom = height - getPaddingBottom();
        mRectF.set(left, top, right, bottom);
        mMoveXs.clear();
        // A width of 300 with three waves gives an offset of 100 and starting shifts of 0, 100 and
        // 200.
        mOffsetX = (int) (1f / mCount * mRectF.width());
        for (int i = 0; i < mCount; i++) {
            mMoveXs.add(mOffsetX * i);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);

        zonePaint.setColor(Color.BLACK);
        // This layer holds the disc that the wave layer is composited onto.
        canvas.saveLayer(mRectF, zonePaint, Canvas.ALL_SAVE_FLAG);
        //设置paint的颜色匹配画布的颜色
        zonePaint.setColor(mBackColor);
        //画出目标图像
        canvas.drawArc(mRectF, 0, 360, false, zonePaint);
        // The wave layer merges with SRC_ATOP, so wave pixels survive only where the disc was
        // drawn.
        int layerCount = canvas.saveLayer(mRectF, maskPaint, Canvas.ALL_SAVE_FLAG);
        for (int index = 0; index < mCount; index++) {
            //循环目标图形，以及不同颜色画笔，不同位移进行绘制
            drawWave(canvas, mPaints.get(index), mMoveXs.get(index));
        }
        //将新图层合并到当前图层
        canvas.restoreToCount(layerCount);
    }


    /**
     * 画波浪
     */
    private void drawWave(Canvas canvas, Paint paint, int moveX) {
        int width = (int) mRectF.width();
        int height = (int) mRectF.height();
        //波浪图形y轴方向偏移
        int topYOffset = (int) (height / 100f * mProgress);
        mPath.reset();
        //从左边距外一个波浪宽度处动画向右移动
        mPath.moveTo(-width + moveX, height - topYOffset);
        //每轮用两段二次曲线画出一个波长为宽度的完整波浪，共画三轮
        for (int i = -width; i < width + width; i += width) {
            mPath.rQuadTo(width / 4f, -mWaveHeight, width / 2f, 0);
            mPath.rQuadTo(width / 4f, mWaveHeight, width / 2f, 0);
        }

        // Closing down to the bottom corners fills the area below the wave line.
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();
        // The wave is built from the rect's corner at 0,0, so it is moved onto the rect.
        mPath.offset(mRectF.left, mRectF.top);
        canvas.drawPath(mPath, paint);
    }

    /**
     * 获取新的画笔
     */
    private Paint newWavePaint() {
        Paint paint = new Paint();
        //向量实线
        paint.setAntiAlias(true);
        //防抖动
        paint.setDither(true);
        //画笔风格为实线
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0 to 255 and moved into the top byte; adding it works because the
        // RGB part has its alpha cleared.
        int alphaBits = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return alphaBits + rgb;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Calling this again while running does nothing.
        if (anims.size() > 0)
            return;
        // The width is captured once, so a later resize does not change the animation range.
        final int width = (int) mRectF.width();
        for (int i = 0; i < mCount; i++) {
            //位于x轴负方向波动至x轴正方向，完成一个周期的波动
            ValueAnimator anim = ValueAnimator.ofInt(0, width);
            anim.setDuration((long) (ANIM_TIME + ANIM_TIME * (1f / mCount * (i + 1))));
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            final int finalI = i;
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // When the animated value plus the phase goes past the width, one subtraction
                    // wraps it back, since the sum stays below twice the width: width 300, phase
                    // 100 and value 250 give 150.
                    int moveX = (int) animation.getAnimatedValue() + finalI * mOffsetX;
                    if (moveX > width) {
                        moveX = moveX - width;
                    }
                    mMoveXs.set(finalI, moveX);
                    // Every animator redraws the whole view on each of its updates.
                    invalidate();
                }
            });
            anims.add(anim);
            anim.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        for (ValueAnimator anim : anims)
            anim.cancel();
        // The list is cleared so a later startAnim can start again.
        anims.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The infinite animators end with the view.
        stopAnim();
    }


}

/*
 * Draws between 1 and 5 layered wave bands in one theme colour, each layer more opaque than the
 * one behind it. Attributes set the colour, count and wave height. initAttrs builds one Paint and
 * one starting x offset per layer, spaced a wave width divided by the count apart. startAnimation
 * runs one repeating ValueAnimator per layer that moves that layer's offset and invalidates, so
 * onDraw redraws each band at its new position. The animators are cancelled when the view leaves
 * the window.
 */
package com.alterel.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.util.MeasureUtils
import com.hy.frame.util.ResUtil

/**
 * 功能：波浪特效View
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var mThemeColor: Int = 0//主题颜色
    private var mHeight: Int = 0
    private var mWidth: Int = 0
    private var mCount: Int = 1//波浪个数
    private var mWaveHeight: Int = 0//波浪高度
    /**
     * Set to the screen width in pixels; it serves as both the wavelength and the animation range.
     */
    private var mWaveWidth: Int = 0//波浪宽度
    private val mPaints = mutableListOf<Paint>()
    /**
     * The current x shift of each layer, indexed like mPaints.
     */
    private val mMoveXs = mutableListOf<Int>()
    private var mOffsetX = 0
    private val mAnimators = mutableListOf<ValueAnimator>()

    init {
        mWaveWidth = resources.displayMetrics.widthPixels
        initAttrs(context ,attrs, defStyleAttr)
    }

    private fun newPaint(): Paint{
        val p = Paint()
        p.isAntiAlias = true
        p.isDither = true
        p.style = Paint.Style.FILL
        return p
    }

    /**初始化属性*/
    private fun initAttrs(cxt: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The class is used as the style resource, so colour, count and height come from XML or
        // the theme, with green, 1 and 16 dp as defaults.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0)
        mThemeColor = ta.getColor(R.styleable.WaveView_wvColor, Color.GREEN)
        mCount = ta.getInt(R.styleable.WaveView_wvCount, 1)
        mWaveHeight = ta.getDimensionPixelSize(R.styleable.WaveView_wvHeight, ResUtil.dip2px(context,16f))
        ta.recycle()
        if(mCount < 1) mCount = 1
        if(mCount > 5) mCount = 5
        //偏移距离计算
        mOffsetX = (1f / mCount * mWaveWidth).toInt()
        //动态设置透明度初始化画笔
        if(mCount > 0){
            for(index in 0 until mCount){
                // Example: with 3 layers and a 1080-pixel width, the alphas are 1/3, 2/3 and 1 and
                // the start offsets are 0, 360 and 720.
                val alpha = 1f / mCount * (index + 1)
                val color = getColorWithAlpha(alpha,mThemeColor)//底部波浪
                val paint = newPaint()
                paint.color = color
                mPaints.add(paint)
                mMoveXs.add(index * mOffsetX)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Passes the screen width and 160 to MeasureUtils.measureView for the width and height
        // specs.
        mWidth = MeasureUtils.measureView(widthMeasureSpec, mWaveWidth)
        mHeight = MeasureUtils.measureView(heightMeasureSpec, 160)
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画多层浪，从后层->前层
        if(mCount > 0){
            // Later indices are drawn on top and are more opaque, so the last layer is fully
            // opaque in front.
            for(index in 0 until mCount){
                drawWave(canvas ,mPaints[index], mMoveXs[index])
            }
        }
    }

    /**
     * 画波浪
     */
    private fun drawWave(canvas: Canvas,paint: Paint,dotX : Int) {
        //移动的坐标
        val path = Path()
        path.reset()
        // Starts one wavelength to the left of the layer's offset, so the band still covers the
        // left edge when the offset is up to a full wavelength.
        path.moveTo(dotX.toFloat() - mWaveWidth,
                mHeight / 2f)//重置path，避免重叠，影响效果
        var i = -mWaveWidth
        // Each pass adds one wavelength. With width 1080 and wavelength 1080, the loop runs for i
        // = -1080, 0 and 1080, which is three waves.
        while (i < width + mWaveWidth) {
            // A control point mWaveHeight above, then one below, makes a crest and a trough about
            // half that height on either side of the middle line.
            path.rQuadTo(
                    mWaveWidth.toFloat() / 4, -mWaveHeight.toFloat(), mWaveWidth.toFloat()
                    / 2, 0f)
            path.rQuadTo(
                    mWaveWidth.toFloat() / 4, mWaveHeight.toFloat(), mWaveWidth.toFloat()
                    / 2, 0f)
            i += mWaveWidth
        }
        // Closing down to the bottom corners fills everything under the wave.
        path.lineTo(mWidth.toFloat(), mHeight.toFloat())
        path.lineTo(0f, mHeight.toFloat())//下面两句代码，使path和view同高宽
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * 通过百分比获取颜色的透明度设置后的结果
     *
     * @param alpha 透明度
     * @param color 颜色
     *
     * @return Color.TRANSPARENT--完全透明 ... Color.BLACK--完全不透明
     */
    fun getColorWithAlpha(alpha: Float, color: Int): Int {
        // Example: alpha 0.5 gives 127, so 0xFF00FF00 becomes 0x7F00FF00. Values outside 0 to 1
        // are clamped to 0 or 255.
        val newAlpha = Math.min(255, Math.max(0, (alpha * 255).toInt()))
        // The alpha byte and the RGB bits do not overlap, so the sum works like a bitwise OR.
        return (newAlpha shl 24) + (color and 0x00ffffff)
    }

    fun startAnimation(){
        // A repeated call replaces the running animators instead of adding more.
        mAnimators.forEach { it.cancel() }
        mAnimators.clear()
        if(mCount > 0){
            for(index in 0 until mCount){
                val animator: ValueAnimator = ValueAnimator.ofInt(0, mWaveWidth)
                // Example: with 3 layers the durations are 1333, 1666 and 2000 ms, so the layers
                // drift at different speeds.
                animator.duration = 1000L + (1000 * (1f / mCount * (index + 1))).toLong()
                animator.repeatCount = Animation.INFINITE
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener {animation ->
                    var newOffset = (animation.animatedValue as Int) + mOffsetX * index
                    // The animated value is at most the wave width and the layer offset is below
                    // it, so one subtraction brings the value back into range. Example: 500 + 720
                    // = 1220 becomes 140.
                    if(newOffset > mWaveWidth){
                        newOffset -= mWaveWidth
                    }
                    mMoveXs[index] = newOffset
                    invalidate()
                }
                mAnimators.add(animator)
                animator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the update listeners from invalidating a detached view. startAnimation must be
        // called again after the view is reattached.
        mAnimators.forEach { it.cancel() }
        mAnimators.clear()
    }
}

/*
 * A vertical notice list that rotates through its rows by itself and ignores touch. It is driven
 * by one reusable Runnable, delayCallback, which every 3.5 s scrolls to the row after the last
 * visible one and then reposts itself. attach creates that Runnable, sets the custom layout
 * manager and ties the loop to the owner's lifecycle: ON_PAUSE stops it and ON_RESUME restarts it.
 * update replaces the data and restarts the countdown. attach must be called before update,
 * because update posts the Runnable that attach creates, and that Runnable expects the layout
 * manager attach installs.
 */
package com.alterel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.NoticeInfo
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import com.hy.frame.util.ResUtil

/**
 * 功能：通知公告控件
 */
class NoticeView : RecyclerView {

    /**
     * The latest list given to update; it is kept so the adapter can be created from it on the
     * first update.
     */
    private var datas: List<NoticeInfo>? = null
    private var mAdapter: NoticeAdapter? = null
    /**
     * The style chosen before the adapter exists; updateUI copies it into the adapter when it
     * creates one.
     */
    private var mStyle = 0//样式

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //延时任务
    private var delayCallback: Runnable? = null

    /**绑定*/
    fun attach(owner: LifecycleOwner) {
        //延时任务
        if (delayCallback == null) {
            // Created only once, so every later attach or update posts and removes the same
            // instance, and removeCallbacks can find it.
            delayCallback = Runnable {
                // The cast relies on attach having set SmoothScrollLinearLayoutManager before this
                // first runs.
                val lm = layoutManager as LinearLayoutManager
                val lastPos = lm.findLastVisibleItemPosition()
                val count = lm.itemCount
                // With 0 or 1 rows the loop ends here without reposting, so only a later update or
                // ON_RESUME restarts it.
                if (count <= 1) {
                    //不足两条时不轮播
                    return@Runnable
                }
                // Example: 3 rows with row 2 last visible gives target 3, which is not below 3, so
                // the list jumps back to row 0 without animation.
                val target = lastPos + 1
                if (target < count) {
                    smoothScrollToPosition(target)
                } else {
                    scrollToPosition(0)
                }
                //循环轮播
                postDelayed(delayCallback, TIME_DELAY)
            }
        }
        //生命周期
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            // Events other than ON_PAUSE and ON_RESUME leave the loop as it is.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    removeCallbacks(delayCallback)
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    // A step already queued by update or another attach is dropped first, so one
                    // loop runs.
                    removeCallbacks(delayCallback)
                    postDelayed(delayCallback, TIME_DELAY)
                }
            }
        })
        //初始化数据
        setLayoutManager(SmoothScrollLinearLayoutManager(context))
    }

    /**更新数据*/
    fun update(datas: List<NoticeInfo>?) {
        // Passing null is accepted and handed on to the adapter unchanged.
        this.datas = datas
        updateUI()
    }

    /**
     * 更新UI
     */
    private fun updateUI() {
        // Drops a pending step so the refresh starts a fresh 3.5 s wait instead of stacking a
        // second loop.
        removeCallbacks(delayCallback)
        if (mAdapter == null) {
            // The adapter is created lazily here, not in a constructor, so it gets the current
            // data and mStyle on the first update.
            mAdapter = NoticeAdapter(context, datas)
            mAdapter!!.mStyle = mStyle
            adapter = mAdapter
        } else {
            mAdapter!!.refresh(datas)
        }
        postDelayed(delayCallback, TIME_DELAY)
    }

    /**
     * 设置样式
     */
    fun setStyle(style: Int) {
        // Stored even without an adapter, so updateUI can apply it when it creates the adapter
        // later.
        mStyle = style
        if (mAdapter != null) {
            mAdapter!!.mStyle = style
        }
        mAdapter?.refresh()
    }

    /**
     * Returning true consumes every touch, so the user cannot drag or fling the list; only the
     * timed loop moves it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        //屏蔽触摸事件
        return true
    }

    /*************************************** 内部类tart *************************************/
    class NoticeAdapter : BaseAdapter<NoticeInfo> {

        constructor(cxt: Context, datas: List<NoticeInfo>?) : super(cxt, datas, null)

        /**
         * Read on every bind; only STYLE_THEME changes the text colours, so other values keep the
         * colours from the row layout.
         */
        var mStyle = 0

        /**
         * Returns early, leaving the row's views as they are, if the holder, the item or either
         * TextView is missing.
         */
        override fun bindItemData(holder: BaseHolder?, position: Int) {
            if (holder == null) {
                return
            }
            val item = getDataItem(position) ?: return
            val txtTitle = holder.findViewById(R.id.txt_title) as TextView? ?: return
            val txtDate = holder.findViewById(R.id.txt_date) as TextView? ?: return
            //样式
            if (mStyle == STYLE_THEME) {
                txtTitle.setTextColor(ResUtil.getColor(context, R.color.txt_blue))
                txtDate.setTextColor(ResUtil.getColor(context, com.hy.frame.R.color.txt_black_light))
            }
            txtTitle.text = item.title
            txtDate.text = item.time
        }

        override fun getItemLayoutId(): Int {
            return R.layout.item_notice
        }
    }

    /**
     * 自定义滚动速度的LinearLayoutManager
     */
    class SmoothScrollLinearLayoutManager(private val context: Context) : LinearLayoutManager(context) {
        //默认移动速度
        private var MILLISECONDS_PER_INCH = 10f

        //是否允许滚动
        private var isScrollEnabled = true

        /**
         * Uses its own scroller so the speed comes from MILLISECONDS_PER_INCH instead of the
         * default timing.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            //重写平滑滚动
            val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@SmoothScrollLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                // The result is milliseconds per pixel. With the default 10 at density 2 it is 5
                // ms per pixel.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return MILLISECONDS_PER_INCH / displayMetrics.density
                }
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }

        /**
         * 设置速度
         */
        fun setSpeedSlow() {
            // Multiplying by density cancels the division in calculateSpeedPerPixel, so scrolling
            // takes 0.3 ms per pixel on any screen.
            MILLISECONDS_PER_INCH = 0.3f * context.resources.displayMetrics.density
        }

        fun setSpeedFast() {
            // Gives 0.03 ms per pixel on any screen, ten times faster than setSpeedSlow.
            MILLISECONDS_PER_INCH = 0.03f * context.resources.displayMetrics.density
        }

        /**设置是否允许滚动*/
        fun setScrollEnabled(flag: Boolean) {
            this.isScrollEnabled = flag
        }

        /**
         * When disabled, this reports false even though the list is vertical.
         */
        override fun canScrollVertically(): Boolean {
            //是否禁止滚动
            return isScrollEnabled && super.canScrollVertically()
        }

    }
    /*************************************** 内部类end *************************************/
    companion object {
        /**
         * Wait between rotation steps, both for the first step and between later ones.
         */
        private const val TIME_DELAY = 3500L//延时时间

        //STYLE_THEME代表系统默认样式
        const val STYLE_THEME = 1
    }
}

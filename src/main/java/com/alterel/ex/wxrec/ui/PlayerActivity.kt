/*
 * Video player screen opened through startAct, which passes a path and an optional title in the
 * arguments bundle. initData hands the path to the Jzvd view with the JZMediaAliyun engine and
 * starts playback. For users without isVip, it closes the screen after a delay. All videos are
 * released in onPause.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.os.Bundle
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VPlayerBinding
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ToolbarUI
import com.alterel.widget.media.JZMediaAliyun
import com.hy.frame.util.ActUtil

class PlayerActivity : BaseActivity<VPlayerBinding, BaseViewModel>() {
    companion object {
        private const val TAG = "WebActivity"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DATA = "arg_data"

        fun startAct(cxt: Context?, path: String?, title: String? = null) {
            // Returns silently on a null context or an empty path, so no screen opens.
            if (cxt == null || path.isNullOrEmpty()) {
                return
            }
            cxt.let {
                val arg = Bundle()
                arg.putString(ARG_DATA, path)
                // An empty title is not stored, so initView falls back to its default title.
                if (!title.isNullOrEmpty()) {
                    arg.putString(ARG_TITLE, title)
                }
                ActUtil.startAct(it, PlayerActivity::class.java, arg)
            }
        }
    }

    override fun getLayoutId() = R.layout.v_player

    override fun initView() {
        ToolbarUI(context)
            .back()
            .setTitle(args?.getString(ARG_TITLE) ?: "视频播放")
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, mBinding?.container)
    }

    override fun initData() {
        val path = args?.getString(ARG_DATA)
        // A whitespace-only path passes startAct's isNullOrEmpty check but is rejected here, and
        // the screen closes at once.
        if (path.isNullOrBlank()) {
            finish()
            return
        }
        mBinding?.jzVideo?.run {
            setUp(JZDataSource(path, ""), 0, JZMediaAliyun::class.java)
            startVideo()
        }

        //未付费只能播放前三秒
        val isVip = UserUtil.getUserInfo().isVip
        if (!isVip) {
            // The 3500 ms delay is counted from this call, right after startVideo, not from the
            // first rendered frame.
            mBinding?.jzVideo?.postDelayed({
                showToast("未付费只能播放前三秒")
                finish()
            }, 3500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases all videos so playback does not continue after the screen loses focus.
        Jzvd.releaseAllVideos()
    }
}

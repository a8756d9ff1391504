/*
 * Main screen that shows used device storage as an animated percentage, a grid of six action tabs,
 * and a notice list loaded through MainViewModel. Notices that arrive in the observer are
 * displayed and also cached as JSON through DataUtil. Each tab click reads the current user info
 * and opens either a feature screen or ServiceOrderActivity, depending on isVip2. storageProgress
 * keeps the last computed percentage so onRestart can replay the animation. lastExitTime makes a
 * second back press within two seconds exit the app.
 */
package com.alterel.ex.wxrec.ui

import android.animation.ValueAnimator
import android.os.Environment
import android.os.SystemClock
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.TabAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.app.MyApplication
import com.alterel.ex.wxrec.bean.TabInfo
import com.alterel.ex.wxrec.databinding.VMainBinding
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.JsonUtil
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.MainViewModel
import com.alterel.widget.ActionImageDialog
import com.alterel.widget.AgreementDialog
import com.alterel.widget.ToolbarUI
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.mvvm.state.with
import com.hy.frame.util.ActUtil
import com.hy.frame.util.FileUtil
import com.hy.frame.util.LogUtil

class MainActivity : BaseActivity<VMainBinding, MainViewModel>() {
    companion object {
        private const val TAG = "MainActivity"
        private const val DATA_ENTER_MAIN = "ENTER_MAIN"
        //退出模延迟
        private const val EXIT_DELAY = 2000L
    }

    override fun getLayoutId() = R.layout.v_main
    override fun getViewModel() = MainViewModel::class.java

    private var adapter: TabAdapter? = null
    /**
     * Filled once in showTabUI and handed to TabAdapter, so the tab order here is the order on
     * screen.
     */
    private var datas: MutableList<TabInfo>? = null
    private var lastExitTime: Long = 0 //上次点击返回键的时间
    /**
     * Kept so a new animation run can cancel one that is still running.
     */
    private var storageAnimator: ValueAnimator? = null
    /**
     * Last percentage passed to showStorageAnim; 0 means none was computed, and onRestart then
     * skips the replay.
     */
    private var storageProgress: Int = 0

    override fun initView() {
        ToolbarUI(context, rightCallback = {
            ActUtil.startAct(context, SettingActivity::class.java)
        }).setTitle(R.string.appName).setRightIcon(R.mipmap.ic_self).setTranslucentStatus(isTranslucentStatus())
            .build(mBinding?.container)

        //进入客服中心
        mBinding?.txtService?.setOnClickListener {
            ActUtil.startAct(context, ServiceCenterActivity::class.java)
        }

        mBinding?.rcyNotice?.attach(this)
    }

    override fun initData() {
        // Records in the app's data cache, under DATA_ENTER_MAIN, that the main screen has been
        // entered.
        curApp?.dataCache?.putValue(DATA_ENTER_MAIN, true)
        // Placeholder until the first animation update overwrites it; if showStorageUI cannot read
        // valid sizes, no animation runs and this text stays.
        mBinding?.txtStorageProgress?.text = "50"
        showStorageUI()
        showTabUI()
        checkAgreement()

        mModel?.queryNotices()
    }

    override fun initObserver() {
        super.initObserver()
        mModel?.datas?.observe(this, Observer {
            // Only success results are handled; a null list is skipped, and a blank JSON string
            // leaves the previous cached value in place.
            it.with(success = {
                it?.let {
                    mBinding?.rcyNotice?.update(it)

                    //数据缓存
                    val json = JsonUtil.toJsonStr(it)
                    if (!json.isNullOrBlank()) {
                        DataUtil.putStr("data_cache_notices", json)
                    }
                }
            })
        })
    }

    /**
     * 底部Tab
     */
    private fun showTabUI() {
        datas = mutableListOf()
        datas?.apply {
            add(
                TabInfo(R.id.tab_chat_record, R.string.tab_chat_record, R.mipmap.ic_tab_chat_record)
            )
            add(
                TabInfo(R.id.tab_chat_friends, R.string.tab_chat_friends, R.mipmap.ic_tab_chat_friends)
            )
            add(TabInfo(R.id.tab_chat_video, R.string.tab_chat_video, R.mipmap.ic_tab_chat_video))
            add(TabInfo(R.id.tab_chat_audio, R.string.tab_chat_audio, R.mipmap.ic_tab_chat_audio))
            add(TabInfo(R.id.tab_chat_image, R.string.tab_chat_image, R.mipmap.ic_tab_chat_image))
            add(TabInfo(R.id.tab_chat_wps, R.string.tab_chat_wps, R.mipmap.ic_tab_chat_wps))
        }
        adapter = TabAdapter(context, datas, object : IAdapterListener<TabInfo> {
            override fun onClick(v: View?, item: TabInfo, position: Int) {
                // Read on every click, so a change in VIP state applies without rebuilding the
                // adapter.
                var userInfo = UserUtil.getUserInfo()
                when (item.id) {
                    // Record and friends tabs behave the same way: BackupActivity for isVip2
                    // users, ServiceOrderActivity for everyone else.
                    R.id.tab_chat_record -> {
                        if (!userInfo.isVip2) {
                            ActUtil.startAct(context, ServiceOrderActivity::class.java)
                        } else {
                            ActUtil.startAct(context, BackupActivity::class.java)
                        }
                    }
                    R.id.tab_chat_friends -> {
                        if (!userInfo.isVip2) {
                            ActUtil.startAct(context, ServiceOrderActivity::class.java)
                        } else {
                            ActUtil.startAct(context, BackupActivity::class.java)
                        }
                    }
                    R.id.tab_chat_video -> {
                        ActionVideoActivity.startAct(context)
                    }
                    R.id.tab_chat_image -> {
                        // The dialog maps the clicked view to a type: wechat 1, qq 2, camera 3,
                        // anything else 4.
                        ActionImageDialog(context, { viewId ->
                            val type = when (viewId) {
                                R.id.txt_qq -> {
                                    2
                                }
                                R.id.txt_wechat -> {
                                    1
                                }
                                R.id.txt_camera -> {
                                    3
                                }
                                else -> {
                                    4
                                }
                            }
                            // Only type 1 opens without isVip2; for example, picking qq (type 2)
                            // as a non-VIP user leads to ServiceOrderActivity.
                            if (type == 1 || userInfo.isVip2) {
                                ActionImageActivity.startAct(context, type)
                            } else {
                                ActUtil.startAct(context, ServiceOrderActivity::class.java)
                            }
                        }).show()
                    }
                    // The audio and wps tabs open directly, with no VIP check at this level.
                    R.id.tab_chat_audio -> {
                        ActionAudioActivity.startAct(context)
                    }
                    R.id.tab_chat_wps -> {
                        ActionWpsActivity.startAct(context)
                    }
                }
            }
        })
        mBinding?.rcyAction?.adapter = adapter
    }

    /**
     * 手机存储UI
     */
    private fun showStorageUI() {
        //内存
        val totalSpace = StorageUtil.getTotalInternalMemorySize()
        val usableSpace = StorageUtil.getAvailableInternalMemorySize()
        // Both sizes must be positive and usable must not exceed total; otherwise only an error is
        // logged and the UI is left untouched.
        if (totalSpace > 0 && usableSpace > 0 && usableSpace <= totalSpace) {
            mBinding?.txtStorageSurplus?.text = String.format(
                "%s/%s", FileUtil.formatFileSizeAuto(
                    totalSpace - usableSpace
                ), FileUtil.formatFileSizeAuto(
                    totalSpace
                )
            )
            // Used share as a whole percent, truncated; e.g. 64 GB total and 16 GB usable gives 48
            // × 100 / 64 = 75.
            val curProgress = ((totalSpace - usableSpace) * 100f / totalSpace).toInt()
            if (curProgress > 100) {
                LogUtil.e(TAG, "内存信息异常")
                return
            }

            showStorageAnim(curProgress)

            // Debug log only: free, usable and total space of the data directory, shown for
            // comparison with the StorageUtil figures; it does not affect the UI.
            val dir = Environment.getDataDirectory()
            LogUtil.d(
                TAG, String.format(
                    "内存信息%s,%s,%s",
                    FileUtil.formatFileSizeAuto(dir.freeSpace),
                    FileUtil.formatFileSizeAuto(dir.usableSpace),
                    FileUtil.formatFileSizeAuto(dir.totalSpace)
                )
            )
        } else {
            LogUtil.e(TAG, "获取内存信息出错")
        }
    }

    private fun showStorageAnim(progressAt: Int) {
        // Stored before animating so onRestart can replay the same target.
        storageProgress = progressAt

        // Cancelling a running animator prevents two animators from writing to the same views at
        // once.
        storageAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // Each run counts from 0 up to the target over 1500 ms on an eased curve and writes the
        // same value to the text, cpv and wpv views.
        storageAnimator = ValueAnimator.ofInt(0, progressAt).apply {
            this.addUpdateListener {
                val curProgress = it.animatedValue as Int

                mBinding?.txtStorageProgress?.text = curProgress.toString()
                mBinding?.cpvStorageProgress?.progress = curProgress
                mBinding?.wpvStorageProgress?.setProgress(curProgress)
            }
            interpolator = FastOutSlowInInterpolator()
            duration = 1500
            start()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The wpv animation is resumed here and stopped in onStop, so it only runs while the
        // screen is visible again.
        mBinding?.wpvStorageProgress?.startAnim()
        if (storageProgress > 0) {
            showStorageAnim(storageProgress)
        }
    }

    override fun onStop() {
        super.onStop()
        mBinding?.wpvStorageProgress?.stopAnim()
    }


    /**
     * 用户隐私用户协议
     */
    private fun checkAgreement() {
        AgreementDialog.checkAgreement(this, {
            MyApplication.get().initUM()
        })
    }

    override fun onBackPressed() {
        val curTime = SystemClock.uptimeMillis()
        // Uptime-based double press; e.g. a press at 10000 ms shows the toast, a press at 11500 ms
        // (1500 ≤ 2000) exits, but a press at 12500 ms (2500 > 2000) shows the toast again and
        // resets the timer.
        if (curTime - lastExitTime > EXIT_DELAY) {
            lastExitTime = curTime
            showToast("再按一次退出应用")
        } else {
            curApp?.exit()
        }
    }
}

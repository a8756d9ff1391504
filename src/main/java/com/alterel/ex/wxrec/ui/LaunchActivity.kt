/*
 * Splash screen that refreshes the stored user and then opens MainActivity no sooner than
 * LAUNCH_DELAY after start. initData records an uptime baseline and asks LaunchViewModel to
 * queryUser. The observer in initObserver routes both success and error into handleUser, which
 * saves a user and calls delayJump.
 */
package com.alterel.ex.wxrec.ui

import android.os.SystemClock
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.databinding.VLaunchBinding
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.LaunchViewModel
import com.hy.frame.mvvm.state.with
import com.hy.frame.util.ActUtil

class LaunchActivity : BaseActivity<VLaunchBinding, LaunchViewModel>() {

    private var time: Long = 0
    override fun getLayoutId(): Int = R.layout.v_launch
    override fun getViewModel(): Class<LaunchViewModel> = LaunchViewModel::class.java
    override fun isFullscreen(): Boolean = true

    override fun initView() {
    }

    override fun initData() {
        // An instance that isn't the task root finishes without querying, so it never opens
        // MainActivity.
        if (!isTaskRoot) {
            finish()
            return
        }
        // uptimeMillis is the baseline delayJump subtracts from to measure how long the query
        // took.
        time = SystemClock.uptimeMillis()
        mModel?.queryUser()
    }

    override fun initObserver() {
        super.initObserver()
        mModel?.data?.observe(this, Observer {
            with(
                it,
                success = {
                    handleUser(it)
                },
                error = {
                    handleUser(null)
                }
            )
        })
    }

    fun handleUser(data: UserInfo?) {
        // On error data is null, so the currently stored user is saved back unchanged.
        var user: UserInfo = data ?: UserUtil.getUserInfo()
        UserUtil.saveUserInfo(user)
        delayJump()
    }

    private fun delayJump() {
        val runnable = Runnable {
            ActUtil.startAct(this, MainActivity::class.java)
            finish()
        }
        // If the query took 400 ms the jump is posted 1100 ms later; if it took 1800 ms it runs
        // immediately.
        val takeTime = SystemClock.uptimeMillis() - time
        if (takeTime < LAUNCH_DELAY) {
            mBinding?.root?.postDelayed(runnable, LAUNCH_DELAY - takeTime)
        } else {
            runnable.run()
        }
    }

    companion object {
        private const val LAUNCH_DELAY = 1500L
    }
}

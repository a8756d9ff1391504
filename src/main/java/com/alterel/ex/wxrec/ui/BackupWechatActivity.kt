/*
 * Shows the recovered messages and friends of one WeChat account in two bottom-navigation tabs.
 * initData needs the uid and account folder from the extras and finishes without them. Otherwise
 * it starts TaskDBService type 2 for that account and waits for code 204 on
 * EventUtil.scanMsgEvent, whose payload goes to both tab fragments. Tabs switch by detaching and
 * attaching fragments. startChatUI and startDetailUI forward the held ids, together with a chosen
 * contact, to the chat and detail screens.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.WxContactBean
import com.alterel.ex.wxrec.databinding.VBackupWechatBinding
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.ui.frg.WechatFriendFragment
import com.alterel.ex.wxrec.ui.frg.WechatMsgFragment
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil

class BackupWechatActivity : BaseActivity<VBackupWechatBinding, BaseViewModel>() {

    companion object {
        private const val TAG = "BackupUserActivity"
        private const val ARG_DATA = "arg_data"

        fun startAct(cxt: Context?, uid: String?, account: String?) {
            if (cxt == null || uid.isNullOrEmpty() || account.isNullOrEmpty()) return
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putString("account_parent", account)
            ActUtil.startAct(cxt, BackupWechatActivity::class.java, bundle)
        }
    }

    /**
     * Keyed by bottom-navigation item id, so the selected item id finds the fragment to show.
     */
    private val mFragments: SparseArray<Fragment> = SparseArray()
    private var loading: LoadingUI? = null

    private var wxId: String? = null
    private var wxAccount: String? = null

    override fun getLayoutId(): Int {
        return R.layout.v_backup_wechat
    }

    override fun initView() {
        com.alterel.widget.ToolbarUI(getContext())
            .back()
            .setTitle("恢复微信消息")
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, mBinding?.container)

        mFragments.append(R.id.tabMsg, WechatMsgFragment.newInstance(this))
        mFragments.append(R.id.tabFriends, WechatFriendFragment.newInstance(this))

        // After a recreation the manager has restored the tabs, with the shown one attached.
        if (supportFragmentManager.findFragmentByTag(WechatMsgFragment::class.java.simpleName) == null)
            changePager(null, mFragments.get(R.id.tabMsg))
        mBinding?.vNav?.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                LogUtil.d(this@BackupWechatActivity.javaClass, "menu=${item.title}")

                // Reselecting the current tab returns false and changes nothing; an item with no
                // fragment in the map is also refused.
                val oldId = mBinding!!.vNav.selectedItemId
                if (oldId == item.itemId) return false
                val oldFrag = mFragments.get(oldId)
                val target = mFragments.get(item.itemId)
                if (target == null) return false
                changePager(oldFrag, target)

                return true
            }
        })

        if (loading == null && mBinding?.layout != null) {
            loading = LoadingUI(mBinding!!.layout)
            loading!!.setErrorClick {
            }
        }
    }

    override fun initData() {
        wxId = args?.getString("uid")
        wxAccount = args?.getString("account_parent")

        if (wxId.isNullOrBlank() || wxAccount.isNullOrBlank()) {
            finish()
            return
        }

        EventUtil.scanMsgEvent.observe(this, Observer { msg ->
            LogUtil.d("BackupWechatActivity", "扫描到文件：${msg.what},${msg.msg}")
            when (msg.what) {
                204 -> {
                    loading?.hide()

                    (0 until mFragments.size()).forEach {
                        val fragment = mFragments.valueAt(it)
                        if (fragment is WechatMsgFragment) {
                            fragment.update(msg.msg)
                        }
                        if (fragment is WechatFriendFragment) {
                            fragment.update(msg.msg)
                        }
                    }
                }
            }
        })

        startTask()
    }

    /**
     * Detaches the outgoing fragment instead of removing it, so its instance is kept and later
     * reattached. A fragment never added is added with its simple class name as tag, which is the
     * tag initView looks up.
     */
    private fun changePager(frontFragment: Fragment?, pagerFragment: Fragment?) {
        if (pagerFragment == null) return
        val transaction = supportFragmentManager.beginTransaction()

        if (frontFragment != null) {
            transaction.detach(frontFragment)
        }

        if (pagerFragment.isDetached) {
            transaction.attach(pagerFragment)
        } else transaction.add(R.id.lay_fragment, pagerFragment, pagerFragment.javaClass.simpleName)

        // Commits even after state has been saved, so a late tab switch does not throw, at the
        // risk of that switch being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 启动数据库任务
     */
    private fun startTask() {
        val intent = Intent(this, TaskDBService::class.java)
        // Type 2 with account_parent selects the per-account read; the loading view shown below
        // stays up until code 204 hides it.
        intent.putExtra("type", 2)
        intent.putExtra("account_parent", wxAccount)
        startService(intent)

        loading?.showLoading()
    }

    public fun startChatUI(uid: String?, name: String?) {
        // Passes the held wxId and wxAccount along with the chosen contact's uid and name.
        BackupWechatChatActivity.startAct(getContext(), wxId, wxAccount, uid, name)
    }

    fun startDetailUI(item: WxContactBean) {
        BackupWechatDetailActivity.startAct(getContext(), wxId, wxAccount, item.uid)
    }
}

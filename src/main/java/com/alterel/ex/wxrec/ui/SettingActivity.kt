/*
 * Settings screen that shows the device id and the user's level, and sends menu taps to other
 * screens. initData seeds the model's data with the locally saved user and then calls queryUser.
 * The observer set in initObserver saves each non-null user locally and shows its levelStr. All
 * clicks arrive through one listener stored in the model's click value, which switches on the view
 * id.
 */
package com.alterel.ex.wxrec.ui

import android.view.View
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.databinding.VSettingBinding
import com.alterel.ex.wxrec.util.ClipboardUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.SettingViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.mvvm.state.ResultState
import com.hy.frame.mvvm.state.with
import com.hy.frame.util.ActUtil

class SettingActivity : BaseActivity<VSettingBinding, SettingViewModel>() {

    override fun getLayoutId() = R.layout.v_setting

    override fun getViewModel() = SettingViewModel::class.java

    override fun getVariableId() = 1
    override fun initView() {
        ToolbarUI(getContext())
            .back()
            .setTitle(R.string.empty)
            .setTranslucentStatus(isTranslucentStatus())
            .build(this,mBinding?.container)
    }

    override fun initData() {
        // The device id is written into this text view, and copyDeviceNO later reads it back from
        // here, so the copy depends on this assignment.
        mBinding?.txtMenuDevice?.text=UserUtil.getDeviceInfo().deviceId
        // Seeding data with the saved user lets the level show before queryUser answers; a null
        // saved user is ignored by handleUser.
        mModel?.data?.value= ResultState.newSuccess(UserUtil.getUserInfo())
        mModel?.queryUser()
    }

    override fun initObserver() {
        super.initObserver()
        // One listener serves every menu item; ids not listed in the when do nothing.
        mModel?.click?.value= View.OnClickListener {
            when(it.id){
                R.id.txt_menu_about->ActUtil.startAct(getContext(),AboutActivity::class.java) //关于我们
                R.id.txt_menu_feedback-> ActUtil.startAct(getContext(),FeedbackActivity::class.java) //意见反馈
                R.id.btn_device_copy->copyDeviceNO() // 复制设备号
                R.id.txt_menu_help->ActUtil.startAct(getContext(),HelpActivity::class.java) // 怎么用
                R.id.txt_menu_complain->ActUtil.startAct(getContext(),ComplainActivity::class.java) // 投诉
            }
        }

        mModel?.data?.observe(this, Observer {
            // with receives handleUser and an empty lambda as its handlers for the state.
            it.with(this::handleUser){}
        })
    }

    // 更新用户 会员等级信息，本地保存用户信息
    private fun handleUser(data: UserInfo?) {
        if (data==null)return
        UserUtil.saveUserInfo(data)
        mBinding?.txtName?.text = data.levelStr
    }

    private fun copyDeviceNO(){
        // The first lambda runs when the copy succeeds; the second shows the text ClipboardUtil
        // passes back.
        ClipboardUtil.copy(getContext(),mBinding?.txtMenuDevice?.text?.toString(),
            { showToast("复制成功") }, { text->showToast(text) })
    }
}

/*
 * Shows customer service contacts whose numbers are revealed only to VIP users. initData reads the
 * VIP flag, and updateUI switches between the full and hidden number texts and sets the visibility
 * of the submit button. The click listener placed in the view model checks the same flag at click
 * time: it copies a number to the clipboard for VIP users and shows a hint otherwise. onRestart
 * repeats initData, so the flag and texts are refreshed whenever the screen comes back into view,
 * for example after ServiceOrderActivity returns.
 */
package com.alterel.ex.wxrec.ui

import android.view.View
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VServiceCenterBinding
import com.alterel.ex.wxrec.util.ClipboardUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.ServiceCenterViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.util.ActUtil

class ServiceCenterActivity : BaseActivity<VServiceCenterBinding, ServiceCenterViewModel>() {

    /**
     * Cached VIP state, read by both updateUI and the click listener and set again on every
     * initData.
     */
    private var vip = false

    override fun getLayoutId(): Int =
        R.layout.v_service_center

    override fun getViewModel(): Class<ServiceCenterViewModel> =
        ServiceCenterViewModel::class.java

    override fun getVariableId(): Int =
        1

    override fun initView() {
        ToolbarUI(context).back().setTitle(R.string.empty).setTranslucentStatus(isTranslucentStatus()).build(this, mBinding?.container)

    }

    override fun initData() {
        vip = UserUtil.getUserInfo().isVip;
        updateUI()
    }

    override fun initObserver() {
        super.initObserver()
        // The listener is stored in the view model's click value instead of being set on the views
        // directly. Both contact rows, the feedback row and the submit button dispatch here by
        // view id.
        mModel?.click?.value = View.OnClickListener {
            when(it.id) {
                R.id.lay_contact1 -> {
                    if (!vip) {
                        showToast(getString(R.string.service_contact_click_hint))
                        return@OnClickListener
                    }
                    // The first callback reports a successful copy; the second shows the message
                    // passed back on failure.
                    ClipboardUtil.copy(context, getString(R.string.service_contact1_number_value), { showToast(getString(R.string.service_contact1_copy_hint)) }, { showToast(it!!) })
                }
                R.id.lay_contact2 -> {
                    if (!vip) {
                        showToast(getString(R.string.service_contact_click_hint))
                        return@OnClickListener
                    }
                    ClipboardUtil.copy(context, getString(R.string.service_contact2_number_value), { showToast(getString(R.string.service_contact2_copy_hint)) }, { showToast(it!!) })
                }
                R.id.lay_contact3 -> {
                    ActUtil.startAct(context, FeedbackActivity::class.java)
                }
                R.id.btn_submit -> {
                    ActUtil.startAct(context, ServiceOrderActivity::class.java)
                }
                else -> {}
            }
        }
    }

    /**
     * VIP users see the numbers formatted into the contact strings and no submit button; other
     * users see the hidden variants and the submit button.
     */
    private fun updateUI() {
        if (vip) {
            mBinding?.txtContactWay1?.let {
                val msg = getString(R.string.service_contact1_number,getString(R.string.service_contact1_number_value))
                it.text = msg
            }
            mBinding?.txtContactWay2?.let {
                val msg = getString(R.string.service_contact2_number,getString(R.string.service_contact2_number_value))
                it.text = msg
            }
            mBinding?.btnSubmit?.let {  it.visibility = View.GONE }
        } else {
            mBinding?.txtContactWay1?.let {
                val msg = getString(R.string.service_contact1_number_hide)
                it.text = msg
            }
            mBinding?.txtContactWay2?.let {
                val msg = getString(R.string.service_contact2_number_hide)
                it.text = msg
            }
            mBinding?.btnSubmit?.let {  it.visibility = View.VISIBLE }
        }
    }

    override fun onRestart() {
        super.onRestart()
        initData()
    }

}

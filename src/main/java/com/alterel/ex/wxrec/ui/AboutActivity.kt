/*
 * Shows the About screen. initView builds a toolbar with a back action into the binding's
 * container, then formats the agreement sentence. In that sentence, the service agreement name and
 * the privacy agreement name become clickable spans. Each span opens WebActivity on its absolute
 * API page.
 */
package com.alterel.ex.wxrec.ui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VAboutBinding
import com.alterel.ex.wxrec.net.API
import com.alterel.ex.wxrec.vm.AboutViewModel
import com.hy.frame.util.ResUtil

class AboutActivity : BaseActivity<VAboutBinding, AboutViewModel>() {
    override fun getLayoutId(): Int = R.layout.v_about
    override fun getViewModel(): Class<AboutViewModel> = AboutViewModel::class.java

    override fun initView() {
        com.alterel.widget.ToolbarUI(context)
            .back().setTitle(R.string.about)
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, mBinding?.container)

        // This runs after the toolbar is built and needs mBinding. If mBinding is null, the
        // agreement text is simply never set.
        showAgreementUI()
    }

    override fun initData() {
        mBinding?.apply {
            imgLogo.setOnClickListener {
            }
        }

    }


    //用户协议
    private fun showAgreementUI() {
        val agreement_service = resources.getString(R.string.agreement_service)
        val agreement_privacy = resources.getString(R.string.agreement_privacy)
        // Both names are inserted into the format string so indexOf can find where each one starts
        // inside the full sentence.
        val about_format = resources.getString(R.string.agreement_about_format, agreement_service, agreement_privacy)
        val agreementColor: Int= ResUtil.getColor(context,R.color.txt_black)

        //服务协议
        val index_service = about_format.indexOf(agreement_service)
        // The format must contain each name, because indexOf returns -1 otherwise. For example,
        // with a sentence of "Read S and P", the span for S covers index 5 up to 6.
        val style = SpannableStringBuilder(about_format)
        var onClickListenerService:((View) -> Unit) ={
            WebActivity.startAct(context, API.getAbsoluteAPI(API.AGREEMENT_SERVICE), resources.getString(R.string.agreement_service_title))

        }
        style.setSpan(com.alterel.widget.ClickableSpan(agreementColor,onClickListenerService),
            index_service, index_service + agreement_service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //隐私协议
        val index_privacy = about_format.indexOf(agreement_privacy)
        var onClickListenerPrivacy:((View) -> Unit) ={
            WebActivity.startAct(context, API.getAbsoluteAPI(API.AGREEMENT_PRIVACY), resources.getString(R.string.agreement_privacy_title))

        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing when text is inserted at its
        // edges.
        style.setSpan(com.alterel.widget.ClickableSpan(agreementColor,onClickListenerPrivacy),
            index_privacy, index_privacy + agreement_privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBinding?.txtAgreement?.apply {
            text = style
            // Without LinkMovementMethod, the TextView ignores taps on the ClickableSpan ranges.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明

        }


    }

}

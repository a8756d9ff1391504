/*
 * Shows the user-agreement consent dialog, which back and outside touches can't cancel. initView
 * builds the agreement text with two tappable, recolored phrases that open the service and privacy
 * pages. The negative button switches the body between two messages, and the positive button
 * stores consent and calls the callback. checkAgreement in the companion shows the dialog only
 * when no consent value has been stored, so it is not shown again once the user agrees.
 */
package com.alterel.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.net.API
import com.alterel.ex.wxrec.ui.WebActivity
import com.alterel.ex.wxrec.util.DataUtil
import com.hy.frame.base.BaseDialog
import com.hy.frame.util.ResUtil

/**
 * 用户协议对话框
 */
class AgreementDialog(cxt: Context, private val agreeCallback: () -> Unit) : BaseDialog(cxt) {
    private var txtContent: TextView? = null
    private var txtAgreement: TextView? = null
    private var btnNegative: Button? = null
    private var btnPositive: Button? = null

    /**
     * Decides which message the next negative click shows; it starts false, so the first decline
     * shows the second message.
     */
    private var isStep2 = false // 是否第二步

    override fun initWindow() {
        windowDeploy(0f, 0f, Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun initView() {
        txtContent = findViewById(R.id.txt_content)
        txtAgreement = findViewById(R.id.txt_agreement)

        btnPositive = setOnClickListener(R.id.btn_positive) as Button?
        btnNegative = setOnClickListener(R.id.btn_negative) as Button?

        showAgreementUI()
    }

    override fun initData() {
    }

    private fun showAgreementUI() {
        val res = context.resources
        val services = res.getString(R.string.agreement_service)
        val privacy = res.getString(R.string.agreement_privacy)
        val text = res.getString(R.string.agreement_dialog_format, services, privacy)

        val color = ResUtil.getColor(context, R.color.txt_blue)
        val builder = SpannableStringBuilder(text)
        var index: Int

        // Each span covers the first occurrence of its phrase, end exclusive; for example, a
        // phrase starting at 10 with length 6 spans 10 to 16.
        index = text.indexOf(services)
        builder.setSpan(ClickableSpan(color, View.OnClickListener {
            WebActivity.startAct(context, API.getAbsoluteAPI("protocolPage/user"), res.getString(R.string.agreement_service_title))
        }), index, index + services.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        index = text.indexOf(privacy)
        builder.setSpan(ClickableSpan(color, View.OnClickListener {
            WebActivity.startAct(context, API.getAbsoluteAPI("protocolPage/privacy"), res.getString(R.string.agreement_privacy_title))
        }), index, index + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        txtAgreement?.let {
            it.text = builder
            // LinkMovementMethod is what sends taps to the ClickableSpans, without it they only
            // render; the transparent highlight hides the tap selection color.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
    }

    private fun showStep1UI() {
        isStep2 = false
        txtContent?.setText(R.string.agreement_dialog_content)
    }

    private fun showStep2UI() {
        isStep2 = true
        txtContent?.setText(R.string.agreement_dialog_again)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btn_positive -> {
                dismiss()
                agreeAgreement()
                return
            }

            // Declining never closes the dialog: one decline shows the second message and another
            // returns to the first.
            R.id.btn_negative -> {
                if (isStep2) {
                    showStep1UI()
                } else {
                    showStep2UI()
                }
            }
        }
    }

    private fun agreeAgreement() {
        // Stores the string "1", but checkAgreementAgree only tests for non-empty, so any
        // non-empty value counts as consent.
        DataUtil.putStr(DATA_AGREEMENT_AGREE, "%s".format(1))
        this.agreeCallback()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_agreement
    }

    companion object {
        private const val DATA_AGREEMENT_AGREE = "data_agreement_agree" // 是否同意用户协议

        /** 用户是否阅读并同意用户协议 */
        fun checkAgreementAgree(): Boolean {
            return !TextUtils.isEmpty(DataUtil.getStr(DATA_AGREEMENT_AGREE))
        }

        /** 检测是否同意用户协议 */
        fun checkAgreement(ctx: Context, agreeCallback: () -> Unit) {
            // When consent is already stored, nothing is shown and the callback is not called; the
            // callback runs only from the positive button.
            if (!checkAgreementAgree()) {
                AgreementDialog(ctx, agreeCallback).show()
            }
        }
    }
}

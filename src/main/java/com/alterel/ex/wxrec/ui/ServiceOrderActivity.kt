/*
 * Lets a signed-in user pick one of up to two products and pay for it with the Alipay SDK, then
 * re-fetches the user and closes. Data flows from the view model's LiveData into observers that
 * update the views. The payment path is: submit, then makeOrder, then the orderPay result, then
 * toAlipay on a worker thread. The pay result comes back through mHandler to checkPay, then to the
 * orderRst result, and after a successful payment queryUser("CHECK") runs and the user observer
 * finishes the screen. The user field is shared by the UI methods and must hold products for the
 * screen to stay open.
 */
package com.alterel.ex.wxrec.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.alipay.sdk.app.PayTask
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ProductActionAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.OrderPay
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.databinding.VServiceOrderBinding
import com.alterel.ex.wxrec.net.API
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.ServiceOrderViewModel
import com.alterel.widget.ClickableSpan
import com.alterel.widget.ConfirmDialog
import com.alterel.widget.ToolbarUI
import com.hy.frame.mvvm.state.ResultState
import com.hy.frame.mvvm.state.with
import com.hy.frame.util.DateUtil
import com.hy.frame.util.LogUtil
import com.hy.frame.util.ResUtil

class ServiceOrderActivity: BaseActivity<VServiceOrderBinding, ServiceOrderViewModel>() {
    companion object{
        private const val SDK_PAY_FLAG = 1
        private const val DATA_DISCOUNT_TIMER = "discount_timer"
        private const val DATA_ENTER_MAIN = "ENTER_MAIN"
        private const val EXIT_DELAY = 2 * 1000L //2秒
    }

    private val layoutId: Int=R.layout.v_service_order
    private val viewModel: Class<ServiceOrderViewModel> = ServiceOrderViewModel::class.java
    private val variableId: Int=1
    /**
     * Starts from the cached user and is replaced by handleUser; updateUI, updateProductSelectUI
     * and submit all read it, so it decides which products are shown and bought.
     */
    var user=UserUtil.getUserInfo();
    /**
     * Set in the orderPay observer before toAlipay runs, so checkPay can later send its orderId to
     * checkOrder.
     */
    var mOrder: OrderPay? = null
    /**
     * Built on the first back press and reused after that.
     */
    private var exitDialog: ConfirmDialog? = null

    /**
     * Bound to the main looper so the payment result, produced on the worker thread in toAlipay,
     * is handled on the UI thread where the view model may be called.
     */
    private val mHandler=object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            if(msg.what == SDK_PAY_FLAG){
                // Only toAlipay sends SDK_PAY_FLAG messages, and it always attaches a PayResult,
                // so this cast matches what that sender puts in obj.
                val rst =msg.obj as PayResult
               LogUtil.d(this@ServiceOrderActivity.javaClass,rst)
                // The SDK result is only logged; the server order check decides whether payment
                // succeeded.
                checkPay()
            }
        }
    }


    override fun getLayoutId(): Int=layoutId

    override fun getViewModel(): Class<ServiceOrderViewModel> =viewModel

    override fun getVariableId(): Int=variableId

    override fun initView() {
        ToolbarUI(context).back().setTitle(R.string.service_order).setTranslucentStatus(isTranslucentStatus()).build(this,mBinding?.container)
        mBinding?.rcyNotice?.attach(this)
        mBinding?.rcyNotice?.setStyle(1)
        mBinding?.rcyProduct?.adapter=ProductActionAdapter(context)
        // 隐藏按钮
        mBinding?.btnSubmit?.visibility=View.GONE
        // 设置中划线
        mBinding?.txtProductOriginalPrice1?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mBinding?.txtProductOriginalPrice2?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        showAgreementUI()
    }

    override fun initData() {
        mModel?.queryNotices()
        // 刷新用户信息
        mModel?.data?.value = ResultState.newSuccess(user)
        mModel?.queryUser()
    }

    override fun initObserver() {
        super.initObserver()
        // One listener serves every clickable view; the view's id picks the action.
        mModel?.click?.value=View.OnClickListener{
            when (it.id) {
                R.id.img_agreement -> {
                    // The agreement checkbox keeps its state in isSelected, which submit reads.
                    it.isSelected=!it.isSelected
                }
                R.id.btn_submit -> {
                    submit()
                }
                R.id.lay_item1 -> {
                    updateProductSelectUI(true)
                }
                R.id.lay_item2 -> {
                    updateProductSelectUI(false)
                }
                else -> {

                }
            }
        }

        // 更新公告
        mModel?.datas?.observe(this) {
            it.with({ list ->
                if (list != null) {
                   mBinding?.rcyNotice?.update(list)
                }
            })
        }

        // 用户信息，flag 不为空时为支付后的检查
        mModel?.data?.observe(this) {
            // A non-blank flag marks the reply to queryUser("CHECK") after payment, so this reply
            // closes the screen instead of redrawing it.
            val isCheck = !it.flag.isNullOrBlank()
            it.with({
                if (isCheck) {
                    if (it != null) {
                        // 更新缓存
                        UserUtil.saveUserInfo(it)
                    }
                    finish()
                } else {
                    // 更新用户数据
                    handleUser(it)
                }
            }, {
                if (isCheck) {
                    finish()
                } else {
                    // If the refresh fails but the cached user already has products, the cached
                    // data is shown; with no products there is nothing to buy, so the screen
                    // closes.
                    if(user?.hasProduct()==true){
                        updateUI()
                    }else{
                        showToast(it.errorMsg)
                        finish()
                    }
                }
            })
        }

        mModel?.orderPay?.observe(this){
            it.with({
                // 支付
                mOrder=it
                // appPayInfo is the order string handed to the SDK.
                this@ServiceOrderActivity.toAlipay(mOrder?.appPayInfo)
            },{

                // 失败
                showToast(it.errorMsg)
            })
        }

        mModel?.orderRst?.observe(this){
            it.with({
                // 成功
                if(it?.isPaySuccess==true){
                    showToast("支付成功")
                    // 重新查询用户信息
                    this@ServiceOrderActivity.showLoading()
                    // Passing "CHECK" makes the user reply carry a flag, so the user observer
                    // saves it and finishes.
                    mModel?.queryUser("CHECK")
                }else{
                    showToast("支付失败")
                }

            },{

                showToast(it.errorMsg)
            })
        }


    }

    /**
     * A null user is ignored, which leaves the current user and views unchanged.
     */
    fun handleUser(data:UserInfo?){
        if(data!=null){
            this@ServiceOrderActivity.user=data
            // 更新缓存
            UserUtil.saveUserInfo(data)
            this.updateUI()
        }
    }

    private fun showAgreementUI(){
        val agreement = resources.getString(R.string.agreement_vip)
        val format = resources.getString(R.string.agreement_vip_format, agreement)
        val color = ResUtil.getColor(context, R.color.txt_blue)

        // The span range relies on the formatted text containing the agreement text, found here by
        // its first occurrence.
        val index = format.indexOf(agreement)

        val msp = SpannableStringBuilder(format)
        msp.setSpan(ClickableSpan(color, View.OnClickListener {
            WebActivity.startAct(
                context,
                API.getAbsoluteAPI(API.AGREEMENT_MEMBER),
                resources.getString(R.string.agreement_vip_title)
            )
        }), index , index + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding?.txtAgreement?.apply {
            setText(msp)
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        // The agreement starts out accepted, so submit goes ahead unless the user clears the
        // checkbox.
        mBinding?.imgAgreement?.isSelected=true
    }

   fun updateUI(){
       // A user without products cannot buy anything here, so the else branch closes the screen.
       if(user?.hasProduct()==true){
           updateTimerUI()
           mBinding?.btnSubmit?.visibility=View.VISIBLE
           // 隐藏场景

           var product1=user?.product1
           var  product2=user?.product2

           // Both items are hidden first, so an item whose product is now null does not stay
           // visible from an earlier call.
           mBinding?.layItem1?.visibility=View.GONE
           mBinding?.layItem2?.visibility=View.GONE
           mBinding?.btnSubmit?.visibility=View.VISIBLE
           if(product1!=null){
               mBinding?.layItem1?.visibility=View.VISIBLE
               // Strips ".00" from the price, so "30.00" shows as "30"; a price like "29.90" stays
               // as it is.
               mBinding?.txtProductPrice1?.text=product1.price?.replace(".00","")
               mBinding?.txtProductOriginalPrice1?.text=product1.linePrice?.replace(".00","")
           }

           if(product2!=null){
               mBinding?.layItem2?.visibility=View.VISIBLE
               mBinding?.txtProductPrice2?.text=product2.price?.replace(".00","")
               mBinding?.txtProductOriginalPrice2?.text=product2.linePrice?.replace(".00","")
           }

           // 默认选中第一个可用的产品
           if (product1!=null){
               updateProductSelectUI(true)
           }else if (product2!=null){
               updateProductSelectUI(false)
           }


       }else{
           finish()
       }
   }

    /**
     * The selected state of layItem1 is what submit later reads to choose product1 or product2, so
     * this method also decides which product is ordered.
     */
    private fun updateProductSelectUI(isItemProduct1: Boolean){
      val user= this.user?:return
      val  product1=user.product1
      val  product2=user.product2

        mBinding?.layItem1?.isSelected=isItemProduct1
        mBinding?.layItem2?.isSelected=!isItemProduct1

        // If the chosen product is null, the button text gets an empty price.
        if(isItemProduct1){
            mBinding?.btnSubmit?.setText(getString(R.string.pay_format,product1?.price?:""))
        }else{
            mBinding?.btnSubmit?.setText(getString(R.string.pay_format, product2?.price?:""))
        }
    }

    /**
     * Keeps one discount countdown per calendar day across visits by storing "day|end", where end
     * is in elapsedRealtime milliseconds.
     */
    private fun updateTimerUI(){
        val today= DateUtil.getNowDateStr("yyyy-MM-dd")
        // 开机后经过的时间
        val elapsedRealtime= SystemClock.elapsedRealtime();

        // 3600000 ms is one hour, the full countdown used when nothing valid was saved for today.
        var time=3600000L;
        DataUtil.getStr(DATA_DISCOUNT_TIMER)?.let {
            if(it.isNotBlank()){
                val array=it.split("|")
                if(array.size==2){
                    // 日期和结束时间
                    val savedDay=array[0];
                    // A non-numeric saved end makes toLong throw.
                    var elapsedRealTimeEnd=array[1].toLong();


                    if(TextUtils.equals(today,savedDay)){
                        // Example: a saved end of 5000000 with elapsedRealtime at 4000000 leaves
                        // 1000000 ms.
                        time=elapsedRealTimeEnd-elapsedRealtime
                        // After a reboot elapsedRealtime restarts, so the saved end can lie an
                        // hour or more ahead; that case is treated the same as an expired timer.
                        if(time>=3600000L ||time<=0L){
                            // 时间出现异常或已结束  设置为0
                            time=0L
                        }
                    }
                }
            }
        }

        // Saves the end as now plus the remaining time, so an expired or reset timer stays at zero
        // for the rest of the day instead of restarting.
        DataUtil.putStr(DATA_DISCOUNT_TIMER,String.format("%s|%s",today, elapsedRealtime+time))

        // 开始倒计时
        mBinding?.vTimer?.start(time);

    }

    private fun submit(){
        if(mBinding?.imgAgreement?.isSelected!=true){
            showToast("请阅读会员须知")
            return
        }
        if(user==null){
            return
        }

        // Product 1 is bought when its row is selected; otherwise product 2 is bought, and nothing
        // is sent if that product is null.
        val product=
            if(mBinding?.layItem1?.isSelected==true){
                user?.product1
            }else{
                user?.product2
            }?:return

        mModel?.makeOrder(product.code)

    }

    /**
     * payV2 blocks while the payment UI runs, which is why it runs on a new thread and reports
     * back through mHandler.
     */
    fun toAlipay(orderStr:String?){

       val runable= Runnable {
            val alipay=PayTask(this@ServiceOrderActivity)
            val result=alipay.payV2(orderStr,true)
            val msg= Message()
            msg.what= SDK_PAY_FLAG
            msg.obj=PayResult(result)
            // The result reaches handleMessage on the main thread, which then starts checkPay.
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        Thread(runable).start()
    }

    private fun checkPay(){
        mModel?.checkOrder(mOrder?.orderId)
    }

    /**
     * super is not called, so back only leaves the screen through the dialog's negative button;
     * the positive button, with no listener, just closes the dialog.
     */
    override fun onBackPressed() {
        if(exitDialog==null){
            exitDialog= ConfirmDialog.Builder()
                    .setTitle(getString(R.string.warm_title))
                    .setContent(getString(R.string.warm_content))
                    .setNegative("放弃恢复", DialogInterface.OnClickListener { dlg, _ ->
                        dlg.dismiss()
                        finish()
                    })
                    .setPositive("继续恢复",null)
                    .build(context)
        }
        exitDialog?.show()
    }


    /**
     * Copies only the resultStatus, memo and result entries from the SDK map and ignores other
     * keys; a null map leaves all three fields null.
     */
    class PayResult(rawResult: Map<String,String>?){
        var resultStatus:String?=null
        var result:String?=null
        var memo:String?=null

        init {
            if(rawResult!=null){
                for(key in rawResult.keys){
                    when (key) {
                        "resultStatus" -> {
                            resultStatus= rawResult[key]
                        }
                        "memo" -> {
                            memo= rawResult[key]
                        }
                        "result" -> {
                            result= rawResult[key]
                        }

                    }
                }
            }
        }

        override fun toString(): String {
            return "resultStatus={${resultStatus}};memo={${memo}};result={${result}}"
        }

    }


}

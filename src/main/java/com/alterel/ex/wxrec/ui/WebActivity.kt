/*
 * Page viewer that loads one URL passed through startAct, with an optional fixed title. initView
 * builds the toolbar and a LoadingUI overlay whose retry calls load(true). initData reads the
 * arguments, and initWeb configures the WebView, attaches both clients and calls load. The
 * WebViewClient tracks main-frame errors between onPageStarted and onPageFinished to choose
 * between the error state and hiding the overlay, and loadAgain limits that hide to once per load
 * call. The chrome client turns alerts into toasts and takes the toolbar title from the page when
 * none was given.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VWebBinding
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil

class WebActivity : BaseActivity<VWebBinding, BaseViewModel>() {

    private var mUrl:String?=null
    /**
     * False from each load call until the first finished page hides the overlay; later finishes,
     * such as redirects or reloads, then skip the hide.
     */
    private var loadAgain = false
    /**
     * Title from the arguments; when non-empty it takes precedence over page titles in
     * onReceivedTitle.
     */
    private var mTitle:String?=null
    /**
     * Counts forced reloads of mp.weixin.qq.com pages; it is never reset, so at most one such
     * reload happens per activity.
     */
    private var reloadCount=0

    private var toolbar:ToolbarUI?=null
    private var loading:LoadingUI?=null
    override fun getLayoutId()= R.layout.v_web

    override fun initView() {
        toolbar=ToolbarUI(getContext())
            .back()
            .also {
                it.setTitle(R.string.empty)
                it.setTranslucentStatus(isTranslucentStatus())
                it.build(this,mBinding?.container)
            }
        // The null check keeps a repeated initView from creating a second overlay, and the layout
        // must exist for the overlay to attach to.
        if (loading==null && mBinding?.layout!=null){
            loading= LoadingUI(mBinding!!.layout).apply {
                // Retry calls reload rather than loadUrl; it clears loadAgain too, so the overlay
                // is hidden when the reload finishes.
                setErrorClick {
                    load(true)
                }
            }
        }
    }

    override fun initData() {
        // Both values come from the bundle built in startAct; without a URL, initWeb returns
        // before configuring the WebView.
        mUrl=args?.getString(ARG_DATA)
        mTitle=args?.getString(ARG_TITLE)
        if (mTitle.isNullOrEmpty().not()){
            toolbar?.setTitle(mTitle)
        }
        initWeb()
    }


    private fun initWeb(){
        if (mUrl==null)return

        mBinding?.vWeb?.also {web->
            val setting: WebSettings = web.settings;
            setting.javaScriptEnabled = true;
            setting.defaultTextEncodingName = "utf-8"
            setting.setSupportZoom(false)
            setting.displayZoomControls = false
            setting.loadWithOverviewMode = true
            setting.allowFileAccess = true
            setting.allowContentAccess = true
            setting.saveFormData = false
            setting.setDomStorageEnabled(true)
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            setting.blockNetworkImage = false
            setting.allowUniversalAccessFromFileURLs = false
            web.webViewClient= object:WebViewClient(){
                // Set only by main-frame errors and cleared at each page start, so it describes
                // the page now finishing; subresource errors leave it alone.
                private  var loadError=false
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    LogUtil.d(TAG,"onReceivedSslError error=$error")
                    // Cancelling aborts the load, so a page with a certificate error is not shown.
                    handler?.cancel()
                }

                // Returning true means every URL is handled here: http and https ones are loaded
                // into this same view, while empty URLs and other schemes are dropped.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    LogUtil.d(TAG,"shouldOverrideUrlLoading url=$url")
                    if (url.isNullOrEmpty())return true
                    if ((url.startsWith("http://")
                        || url.startsWith("https://")) && view!=null)view.loadUrl(url)
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):
                        Boolean {
                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    LogUtil.d(TAG,"onLoadResource url=$url")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    LogUtil.d(TAG,"onPageStarted url=$url")
                    loadError=false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    LogUtil.d(TAG,"onPageFinished url=$url")
                    // A failed main frame returns before the hide below, so the overlay stays on
                    // its error view until the user retries.
                    if (loadError){
                        view?.post {
                            loading?.showError("网络异常，请稍候重试")
                        }
                        return
                    }
                    // Example: the first finish of an mp.weixin.qq.com page, with reloadCount 0,
                    // calls reload and sets the count to 1, so later finishes skip this branch.
                    // The code then falls through, and the overlay is still hidden on that first
                    // finish.
                    if (url?.contains("mp.weixin.qq.com")==true && reloadCount==0) {
                        // 重试一次
                        view?.reload()
                        reloadCount++
                    }
                    if (loadAgain)return
                    view?.post {
                        loadAgain=true
                        loading?.hide()
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    if (request==null)return
                    LogUtil.d(TAG,"onReceivedError url=${request.url}")
                    // Subframe and resource errors are only logged and don't switch to the error
                    // state.
                    if (request.isForMainFrame) loadError=true
                }
            }
            web.webChromeClient= object:WebChromeClient(){
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    // The toast is posted to the view and the alert is confirmed at once so the
                    // script goes on; returning true suppresses the default dialog.
                    view?.post { showToast(message ?: "") }
                    result?.confirm()
                    return true
                }

                override fun onCloseWindow(window: WebView?) {
                    // A page closing its own window closes this screen the way the back key does.
                    onBackPressed()
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    LogUtil.d(TAG,String.format("msg==%s,line=%s,id=%s",consoleMessage?.message(),consoleMessage?.lineNumber(),consoleMessage?.sourceId()))
                    // Returning true marks the message as handled once it has been logged.
                    return true
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    if (filePathCallback!=null && webView!=null){
                        webView.post {
                        }
                    }
                    return true
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // A title passed to startAct takes precedence, so page titles are ignored.
                    if (mTitle.isNullOrEmpty().not())return
                    view?.post {
                        // Empty titles and titles containing // are skipped, which keeps the
                        // current toolbar title.
                        if (!title.isNullOrEmpty() && !title.contains("//")){
                            toolbar?.setTitle(title)
                        }
                    }
                }
            }
        }
        // Loading starts only after both clients are attached, so the first page's events reach
        // them.
        load()
    }


    /**
     * Shows the loading overlay and clears loadAgain before starting, so the next finished page
     * hides it again. A retry reloads the current page; otherwise mUrl is loaded fresh.
     */
    private fun load(retry:Boolean=false){
        if (mUrl==null)return
        loading?.showLoading()
        mBinding?.vWeb?.also {
            if (retry){
                loadAgain=false
                it.reload()
            }else {
                LogUtil.d(TAG, "url=$mUrl")
                loadAgain=false
                it.loadUrl(mUrl!!)
            }
        }
    }

    companion object{
        private const val TAG="WebActivity"
        private const val ARG_DATA="arg_data"
        private const val ARG_TITLE="arg_title"
        /**
         * Does nothing for a null context, an empty URL, or a URL without ://, such as a bare
         * host. An empty title is not stored, so the page title is used instead.
         */
        fun startAct(cxt:Context?, url:String?, title:String?=null){
            if (cxt==null || url.isNullOrEmpty())return
            if (url.contains("://").not())return
            val bundle=Bundle()
            bundle.putString(ARG_DATA,url)
            if (title.isNullOrEmpty().not()){
                bundle.putString(ARG_TITLE,title)
            }
            ActUtil.startAct(cxt,WebActivity::class.java,bundle)
        }
    }

}

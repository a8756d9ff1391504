/*
 * Loads complaint categories and submits a complaint through requestExt, posting each outcome to
 * its own ResultState LiveData; contentSize is held separately for the page.
 */
package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.DictInfo
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.mvvm.state.ResultState

/**
 * 文件用途：投诉建议VM
 */
class ComplainViewModel : BaseViewModel() {
    /** 申请内容大小 */
    val contentSize by lazy { MutableLiveData(0) }
    /** 类别 */
    var categories: MutableLiveData<ResultState<ArrayList<DictInfo>>> = MutableLiveData()
    /** 请求结果 */
    var data: MutableLiveData<ResultState<String>> = MutableLiveData()

    fun load() {
        // Categories come from the dictionary query keyed by COMPLATION_CATEGORY, with no loading
        // overlay.
        requestExt({ apiService.queryDictionaries("COMPLATION_CATEGORY") }, categories)
    }

    /**
     * Sends the four form fields, any of which may be null, plus the device's channel, id and name
     * under the server's key names; the overlay shows while it runs.
     */
    fun submit(category: String?, contact: String?, content: String?, images: String?) {
        val deviceInfo = UserUtil.getDeviceInfo()
        val params = HashMap<String,Any?>()
        params["category"] = category
        params["contactInfo"] = contact
        params["applyContent"] = content
        params["applyImgs"] = images
        params["channelCode"] = deviceInfo.channel
        params["machineCode"] = deviceInfo.deviceId
        params["machineModel"] = deviceInfo.deviceName

        requestExt({ apiService.complain(params) }, data, true)
    }
}

/*
 * Backs an order flow in which each request method sends its result to its own LiveData through
 * requestExt, and click holds a listener for the view. Notices may be served from a cached JSON
 * string instead of the network. An order is made from a code plus this device's channel and id,
 * then checked by order id, and both requests set loadingEnabled.
 */
package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.NoticeInfo
import com.alterel.ex.wxrec.bean.OrderInfo
import com.alterel.ex.wxrec.bean.OrderPay
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.JsonUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.mvvm.state.ResultState

class ServiceOrderViewModel : BaseViewModel() {

    var datas = MutableLiveData<ResultState<List<NoticeInfo>>>()

    var orderPay = MutableLiveData<ResultState<OrderPay>>()

    var orderRst = MutableLiveData<ResultState<OrderInfo>>()

    var data = MutableLiveData<ResultState<UserInfo>>()


    var click = MutableLiveData<View.OnClickListener>()

    fun queryNotices() {
        // Serve cached notices when available, otherwise fetch them
        val tmpStr = DataUtil.getStr("data_cache_notices")
        // A null, empty or whitespace-only cache string falls through to the network request.
        if (!tmpStr.isNullOrBlank()) {
            val tmpList: List<NoticeInfo>? =
                JsonUtil.toList(tmpStr, NoticeInfo::class.java)
            // A null list from toList also falls through to the network; otherwise the cached list
            // is posted as a success and return skips the request.
            if (tmpList != null) {
                datas.postValue(
                    ResultState.newSuccess(tmpList)
                )
                return
            }
        }
        requestExt(
            block = { apiService.queryNotices(1, 60) },
            result = datas
        )
    }


    /**
     * flag is handed to requestExt unchanged and is null by default.
     */
    fun queryUser(flag: String? = null) {
        val deviceInfo = UserUtil.getDeviceInfo()
        requestExt(
            block = {
                apiService.queryUser(
                    deviceInfo.channel,
                    deviceInfo.deviceId,
                    deviceInfo.deviceName
                )
            },
            result = data,
            flag = flag
        )
    }


    fun makeOrder(code: String?) {
        val deviceInfo = UserUtil.getDeviceInfo()
        // This local map shadows the data field, and a null code is sent as a null map value.
        val data = hashMapOf<String, Any?>(
            "code" to code,
            "channelCode" to deviceInfo.channel,
            "machineCode" to deviceInfo.deviceId
        )
        requestExt(
            block = { apiService.makeOrder(data) },
            result = orderPay,
            loadingEnabled = true
        )
    }


    fun checkOrder(orderId: String?) {
        requestExt(
            block = { apiService.checkOrder(orderId ?: "") },
            result = orderRst,
            loadingEnabled = true
        )
    }


}

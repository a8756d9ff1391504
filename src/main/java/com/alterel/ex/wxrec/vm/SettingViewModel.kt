/*
 * Loads the user info for this device into data through requestExt, and holds a click listener for
 * the view.
 */
package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.mvvm.state.ResultState

class SettingViewModel : BaseViewModel() {

    var data = MutableLiveData<ResultState<UserInfo>>()
    var click = MutableLiveData<View.OnClickListener>()

    fun queryUser() {
        // Device info is read once before the request, and the block uses these captured values.
        val deviceInfo = UserUtil.getDeviceInfo()
        requestExt(
            block = {
                apiService.queryUser(
                    deviceInfo.channel,
                    deviceInfo.deviceId,
                    deviceInfo.deviceName
                )
            },
            result = data
        )
    }

}

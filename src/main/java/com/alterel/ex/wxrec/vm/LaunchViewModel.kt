/*
 * Looks up the user for this device by sending the channel, device id and device name from
 * UserUtil, and publishes the UserInfo result through data for observers.
 */
package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.mvvm.state.ResultState

class LaunchViewModel : BaseViewModel() {
    var data = MutableLiveData<ResultState<UserInfo>>()

    fun queryUser() {
        val info = UserUtil.getDeviceInfo()
        requestExt(
            {
                apiService.queryUser(
                    info.channel,
                    info.deviceId,
                    info.deviceName
                )
            },
            data
        )
    }
}

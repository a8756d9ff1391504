/*
 * Gives subclasses a lazily built API service and requestExt, which runs a suspend request in
 * viewModelScope and reports it through a ResultState LiveData. The state first becomes loading,
 * and the optional loading overlay is shown before the call and hidden after it. Success or
 * failure is then handed to the library's handle or handleException together with the flag.
 */
package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alterel.ex.wxrec.net.NetClient
import com.hy.frame.mvvm.base.BaseViewModel.Loading
import com.hy.frame.mvvm.net.BaseResponse
import com.hy.frame.mvvm.state.ResultState
import com.hy.frame.mvvm.state.handle
import com.hy.frame.mvvm.state.handleException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : com.hy.frame.mvvm.base.BaseViewModel() {
    /** 网络接口 */
    val apiService by lazy { NetClient.getAPIService() }
    /** 标准的网络请求规范 */
    protected fun <T> requestExt(
        block: suspend () -> BaseResponse<T>,
        result: MutableLiveData<ResultState<T>>,
        loadingEnabled: Boolean = false,
        loadingMsg: String? = "加载中...",
        flag: String? = null): Job {
        return viewModelScope.launch {
            runCatching {
                //请求体
                result.value = ResultState.newLoading(loadingMsg)
                if (loadingEnabled) {
                    loadingUI.value = Loading(true, loadingMsg)
                }
                block()
            }.onSuccess {
                //网络请求成功
                if (loadingEnabled) {
                    loadingUI.value = Loading(false)
                }
                result.handle(it, flag)

            }.onFailure {
                //网络请求异常
                it.printStackTrace()
                // The overlay is closed on this path too, so when loadingEnabled is true a failed
                // request never leaves it showing.
                if (loadingEnabled) {
                    loadingUI.value = Loading(false)
                }
                result.handleException(it, flag)
            }
        }
    }
}

// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.state

import androidx.lifecycle.MutableLiveData
import com.hy.frame.mvvm.net.AppException
import com.hy.frame.mvvm.net.BaseResponse

/** State of a request: loading, success with data, or error. flag is the caller's request tag. */
sealed class ResultState<out T> {
    var flag: String? = null

    class Loading(val loadingMessage: String?) : ResultState<Nothing>()

    class Success<out T>(val data: T) : ResultState<T>()

    class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> newLoading(loadingMessage: String? = null): ResultState<T> = Loading(loadingMessage)

        fun <T> newSuccess(data: T): ResultState<T> = Success(data)
    }
}

/** Posts the reply as Success (isSuccess()) or as Error with the reply's message. */
fun <T> MutableLiveData<ResultState<T>>.handle(result: BaseResponse<T>, flag: String? = null) {
    val state: ResultState<T> = if (result.isSuccess()) {
        ResultState.newSuccess(result.getResponseData())
    } else {
        ResultState.Error(AppException(result.getResponseMsg(), null))
    }
    state.flag = flag
    value = state
}

/** Posts the failure as Error. */
fun <T> MutableLiveData<ResultState<T>>.handleException(e: Throwable, flag: String? = null) {
    val error = e as? AppException ?: AppException(e.message ?: e.toString(), e)
    val state: ResultState<T> = ResultState.Error(error)
    state.flag = flag
    value = state
}

/** Calls success with the data or failure with the error; a loading state calls neither. */
fun <T> ResultState<T>.with(success: (T?) -> Unit, failure: (AppException) -> Unit = {}) {
    when (this) {
        is ResultState.Success -> success(data)
        is ResultState.Error -> failure(error)
        is ResultState.Loading -> Unit
    }
}

/** with(state, success, error): the same as state.with(success, error). */
@JvmName("withState")
fun <T> with(state: ResultState<T>, success: (T?) -> Unit, error: (AppException) -> Unit = {}) {
    state.with(success, error)
}

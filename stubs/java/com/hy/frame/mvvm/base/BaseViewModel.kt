// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View model base: loadingUI asks the page to show (show = true) or hide its loading dialog. */
open class BaseViewModel : ViewModel() {
    val loadingUI: MutableLiveData<Loading> = MutableLiveData()

    data class Loading(val show: Boolean, val msg: String? = null)
}

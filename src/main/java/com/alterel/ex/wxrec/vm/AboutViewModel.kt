package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData

/**
 * 文件用途：关于页面的点击事件管理
 */
class AboutViewModel : BaseViewModel() {
    /** 点击事件 */
    var click: MutableLiveData<View.OnClickListener> = MutableLiveData()
}

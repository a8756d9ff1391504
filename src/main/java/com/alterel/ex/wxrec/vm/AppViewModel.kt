package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alterel.ex.wxrec.bean.UserInfo

/**
 * [共享]应用级别的共享数据，不建议放置太多内容，因为属于全局变量，
 * 容易造成（1）内存泄漏（2）内部成员关联性过强
 */
class AppViewModel : ViewModel() {
    /** 是否进入主页面 */
    val enterMain by lazy { MutableLiveData(false) }
    /** 会员数据 */
    val user by lazy { MutableLiveData<UserInfo>() }
}

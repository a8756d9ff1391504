/*
 * Holds a lazily created Int LiveData that starts at 0, and a notices result that queryNotices
 * fills through requestExt.
 */
package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.NoticeInfo
import com.hy.frame.mvvm.state.ResultState

class MainViewModel : BaseViewModel() {

    val meme: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    var datas = MutableLiveData<ResultState<List<NoticeInfo>>>()

    /**
     * Calls apiService.queryNotices with the fixed arguments 1 and 60.
     */
    fun queryNotices() {
        requestExt(
            block = { apiService.queryNotices(1, 60) },
            result = datas
        )
    }

}

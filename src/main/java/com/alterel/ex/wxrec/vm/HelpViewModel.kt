/*
 * Fetches the help questions in a single request, asking for page 1 with up to 100 items, and
 * publishes them through data.
 */
package com.alterel.ex.wxrec.vm

import androidx.lifecycle.MutableLiveData
import com.alterel.ex.wxrec.bean.Question
import com.hy.frame.mvvm.state.ResultState

class HelpViewModel : BaseViewModel() {
    var data = MutableLiveData<ResultState<ArrayList<Question>>>()

    fun queryQuestions() {
        requestExt({ apiService.queryQuestions(1, 100) }, data)
    }
}

/*
 * Builds request parameters for submitting, editing and paging feedback entries and hands each
 * call to requestExt from BaseViewModel, which publishes results into LiveData. Submissions and
 * edits both report into data, so observers of that stream get either kind of result. Paged lists
 * go to datas. Device details from UserUtil tag new submissions and select which device's entries
 * are listed. contentSize and click are plain holders for the UI to observe or set.
 */
package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alterel.ex.wxrec.bean.FeedbackInfo
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.mvvm.state.ResultState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackViewModel : BaseViewModel() {
    var data = MutableLiveData<ResultState<String>>()
    var datas = MutableLiveData<ResultState<List<FeedbackInfo>>>()

    /**
     * Starts at 0 and is created on first access; nothing in this class updates it.
     */
    val contentSize by lazy { MutableLiveData(0) }
    var click = MutableLiveData<View.OnClickListener>()

    fun submit(content: String?, images: String?) {
        val info = UserUtil.getDeviceInfo()
        val params = HashMap<String, Any?>()
        params["applyContent"] = content
        params["applyImgs"] = images
        params["channelCode"] = info.channel
        params["machineCode"] = info.deviceId
        params["machineModel"] = info.deviceName
        // The trailing true is passed to requestExt unchanged, so its effect is decided there.
        requestExt({ apiService.submitFeedback(params) }, data, true)
    }

    fun modify(id: String?, content: String?, images: String?) {
        val params = HashMap<String, Any?>()
        // Unlike submit, no device fields are sent. The entry is picked by id alone, and a null id
        // still goes into the map as a null value.
        params["id"] = id
        params["applyContent"] = content
        params["applyImgs"] = images
        requestExt({ apiService.modifyFeedback(params) }, data, true)
    }

    /**
     * @param page 当前页，从0开始
     * @param flag 加载方式的标志
     */
    fun load(page: Int, flag: String? = null) {
        val info = UserUtil.getDeviceInfo()
        // page counts from 0 here but the API counts from 1, so page 0 asks for server page 1 with
        // up to PAGE_LIMIT (15) items. flag is forwarded with the request to requestExt.
        requestExt(
            { apiService.queryFeedbacks(info.deviceId, page + 1, PAGE_LIMIT) },
            datas,
            flag = flag
        )
    }

    companion object {
        /**
         * Page size sent with every list query.
         */
        const val PAGE_LIMIT = 15
    }

    //test
    private fun loadTest() {
        viewModelScope.launch {
            delay(2500)
            val arr = arrayListOf<FeedbackInfo>()
            var info = FeedbackInfo()
            info.apply {
                id = "6"
                applyTime = "2021-10-23 19:04:43"
                applyContent =
                    "懒惰是很奇怪的东西，它使你以为那是安逸，是休息，是福气；但实际上它所给你的是无聊，是倦怠，是消沉；它剥夺你对前途的希望，割断你和别人之间的友情，使你心胸日渐狭窄，对人生也越来越怀疑。—罗兰"
                currentStatus = "Replied"
                replyContent = "有自信不一定会赢,但是,没有自信一定会输。既然相信自己，就要全力以赴。"
                replier = "小二"
            }
            arr.add(info)

            info = FeedbackInfo()
            info.apply {
                id = "6"
                applyTime = "2021-10-23 19:04:43"
                applyContent =
                    "懒惰是很奇怪的东西，它使你以为那是安逸，是休息，是福气；但实际上它所给你的是无聊，是倦怠，是消沉；它剥夺你对前途的希望，割断你和别人之间的友情，使你心胸日渐狭窄，对人生也越来越怀疑。—罗兰"
                applyImgs =
                    "http://img.jj20.com/up/allimg/1114/060421091316/210604091316-7-1200.jpg,http://img.jj20.com/up/allimg/1011/11221G31449/1G122131449-1-1200.jpg,http://pic1.win4000.com/wallpaper/2019-04-02/5ca2ff0a3f7c3.jpg"
                currentStatus = "Replied"
                replyContent = "有自信不一定会赢,但是,没有自信一定会输。既然相信自己，就要全力以赴。"
                replier = "小二"
            }
            arr.add(info)

            info = FeedbackInfo()
            info.apply {
                id = "6"
                applyTime = "2021-10-23 19:04:43"
                applyContent =
                    "懒惰是很奇怪的东西，它使你以为那是安逸，是休息，是福气；但实际上它所给你的是无聊，是倦怠，是消沉；它剥夺你对前途的希望，割断你和别人之间的友情，使你心胸日渐狭窄，对人生也越来越怀疑。—罗兰"
                currentStatus = "Replied"
            }
            arr.add(info)

            datas.postValue(ResultState.newSuccess(arr))
        }
    }
}

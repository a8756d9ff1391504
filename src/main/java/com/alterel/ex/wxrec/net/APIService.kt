/*
 * Declares the backend endpoints as a Retrofit interface, with paths relative to the client's base
 * URL. Every call but uploadAmr is a suspend function that returns the decoded ApiResponse
 * directly, while uploadAmr returns a Call the caller must run itself. POST bodies are untyped
 * maps handed whole to the converter, and GET calls pass each argument as a query parameter.
 */
package com.alterel.ex.wxrec.net

import com.alterel.ex.wxrec.bean.ApiResponse
import com.alterel.ex.wxrec.bean.DictInfo
import com.alterel.ex.wxrec.bean.FeedbackInfo
import com.alterel.ex.wxrec.bean.NoticeInfo
import com.alterel.ex.wxrec.bean.OrderInfo
import com.alterel.ex.wxrec.bean.OrderPay
import com.alterel.ex.wxrec.bean.Question
import com.alterel.ex.wxrec.bean.UserInfo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Kotlin from emitting wildcard generics such as Map<String, ? extends Object> in the Java
 * signatures, which Retrofit rejects as parameter types.
 */
@JvmSuppressWildcards
interface APIService {

    /*field: base64Data: data:audio/amr;base64,... */
    @POST("Y99/amr/toMp3")
    fun uploadAmr(@Body params: Map<String, Any?>): Call<ApiResponse<String>>

    /*
    * field: orderId
    * return：已支付 Success
    */
    @GET("alipay/query")
    suspend fun checkOrder(@Query(value = "orderId") orderId: String): ApiResponse<OrderInfo>

    /*
    * field: channelCode
    * field: machineCode
    * field: machineModel: 手机型号
    * 会员身份判断
    */
    @GET(value = "Y0Y00/user/user/queryInfo")
    suspend fun queryUser(
        @Query(value = "channelCode") channelCode: String,
        @Query(value = "machineCode") machineCode: String,
        @Query(value = "machineModel") machineModel: String
    ): ApiResponse<UserInfo>

    @POST("alipay/apply")
    suspend fun makeOrder(@Body params: Map<String, Any?>): ApiResponse<OrderPay>

    /**
     * Both feedback writes take an untyped map, so the keys each one needs are not checked at
     * compile time.
     */
    @POST("Y0H10/cms/feedback/submit")
    suspend fun submitFeedback(@Body params: Map<String, Any?>): ApiResponse<String>

    @POST("Y0H10/cms/feedback/modify")
    suspend fun modifyFeedback(@Body params: Map<String, Any?>): ApiResponse<String>

    /*field: machineCode */
    @GET(value = "Y0H10/cms/feedback/queryList")
    suspend fun queryFeedbacks(
        @Query(value = "machineCode") machineCode: String,
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int
    ): ApiResponse<List<FeedbackInfo>>

    /**
     * Fetches one feedback by id, unlike queryFeedbacks, which pages the list for one machineCode.
     */
    @GET(value = "Y0H10/cms/feedback/query")
    suspend fun queryFeedback(@Query(value = "id") id: String): ApiResponse<FeedbackInfo>

    @GET("Y03H11/cms/askQuestion/queryList")
    suspend fun queryQuestions(
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int
    ): ApiResponse<ArrayList<Question>>

    @GET(value = "Y0H05/cms/marquee/queryList")
    suspend fun queryNotices(
        @Query(value = "page") page: Int,
        @Query(value = "limit") limit: Int
    ): ApiResponse<List<NoticeInfo>>

    /**
     * Takes no paging arguments, so the whole category comes back in one list.
     */
    @GET("Y0A01/commons/dict/queryByCategory")
    suspend fun queryDictionaries(@Query(value = "category") category: String): ApiResponse<ArrayList<DictInfo>>

    @POST("Y03H11/cms/complain/submit")
    suspend fun complain(@Body params: Map<String, Any?>): ApiResponse<String>

    /**
     * The image travels inside the map body, not as a multipart part, and the reply data is a
     * single String.
     */
    @POST("Y0H09/cms/ftp/uploadImg")
    suspend fun uploadImage(@Body params: Map<String, Any?>): ApiResponse<String>
}

/*
 * Builds the Retrofit APIService on an OkHttp client with 30-second timeouts, retry on connection
 * failure and full logging to LogUtil. Each call to getAPIService builds a new client and a new
 * Retrofit instance.
 */
package com.alterel.ex.wxrec.net

import com.hy.frame.util.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetClient {
    /**
     * 创建okHttpClient
     */
    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        //超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        //错误重连
        builder.retryOnConnectionFailure(true)
        //OkhttpLog拦截器
        val loggingInterceptor = HttpLoggingInterceptor {
            LogUtil.d("NetClient", it)
        }
        // BODY logs the headers and the full bodies of every request and response.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(loggingInterceptor)
        return builder.build()
    }

    fun getAPIService(): APIService {
        // The base URL comes from the wxrec.backend system property, with the default used when it
        // is unset; Retrofit requires it to end with a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("wxrec.backend", "https://backend.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
            .create(APIService::class.java)
    }
}

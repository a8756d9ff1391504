// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.net

/**
 * A server reply. T is contravariant so that the app's ApiResponse<T> (a BaseResponse<T?>) passes
 * where a BaseResponse<T> is expected.
 */
abstract class BaseResponse<in T> {
    abstract fun isSuccess(): Boolean

    abstract fun getResponseCode(): Int

    abstract fun getResponseData(): @UnsafeVariance T

    abstract fun getResponseMsg(): String?
}

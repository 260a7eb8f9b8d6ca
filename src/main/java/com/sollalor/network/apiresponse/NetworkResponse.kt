/*
 * Retrofit call adapter for Call<NetworkResponse<X>> return types: the factory asks converters for
 * X, and NetworkResponseCall wraps the real call, maps its response or failure onto one of four
 * cases and delivers it as a successful Retrofit response, so callers see no exception.
 */
package com.sollalor.network.apiresponse

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The result of a suspend API call: the unwrapped data, an error status of the server (HTTP or
 * envelope), a failed connection, or anything else that went wrong.
 */
sealed class NetworkResponse<out T : Any> {
    data class Success<T : Any>(val body: T) : NetworkResponse<T>()
    /**
     * Holds the HTTP error body, else the HTTP status message, or the envelope's msg taken from a
     * StatusException.
     */
    data class ApiError(val body: String?) : NetworkResponse<Nothing>()
    data class NetworkError(val message: String?) : NetworkResponse<Nothing>()
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing>()
}

/** Lets Retrofit return [NetworkResponse] from suspend functions. */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other call adapters for any other return type.
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        // For Call<NetworkResponse<User>>, bodyType is User, so the converter reads the body as
        // User.
        val bodyType = getParameterUpperBound(0, responseType as ParameterizedType)
        return object : CallAdapter<Any, Call<NetworkResponse<Any>>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any>): Call<NetworkResponse<Any>> = NetworkResponseCall(call)
        }
    }
}

private class NetworkResponseCall<T : Any>(private val delegate: Call<T>) : Call<NetworkResponse<T>> {
    override fun enqueue(callback: Callback<NetworkResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                val result = when {
                    // A non-2xx status becomes ApiError; a 2xx with no converted body, as a 204
                    // gives, ends in UnknownError(null).
                    !response.isSuccessful -> NetworkResponse.ApiError(response.errorBody()?.string() ?: response.message())
                    body != null -> NetworkResponse.Success(body)
                    else -> NetworkResponse.UnknownError(null)
                }
                // Every outcome goes back through Response.success, so the caller gets a result
                // object rather than a failure.
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // StatusException is an IOException, so it must be tested before IOException or
                // envelope errors would come out as network errors.
                val result = when (t) {
                    is MoshiResultTypeAdapterFactory.StatusException -> NetworkResponse.ApiError(t.message)
                    is IOException -> NetworkResponse.NetworkError(t.message)
                    else -> NetworkResponse.UnknownError(t)
                }
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    /**
     * Only enqueue is supported, which is the path Retrofit's suspend support takes.
     */
    override fun execute(): Response<NetworkResponse<T>> = throw UnsupportedOperationException("suspend calls only")
    /**
     * A clone wraps a clone of the delegate, so a retried call keeps the same result mapping.
     */
    override fun clone(): Call<NetworkResponse<T>> = NetworkResponseCall(delegate.clone())
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}

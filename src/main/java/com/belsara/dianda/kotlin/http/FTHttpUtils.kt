package com.belsara.dianda.kotlin.http

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Blocking GET and form POST of the Kotlin screens, called from worker threads. Returns the
 * reply body, or "" when the call fails, so PublicModel.status can always parse it.
 */
class FTHttpUtils private constructor() {

    private val client = OkHttpClient.Builder()
            .addInterceptor(serverInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

    fun post(url: String, params: Map<String, String>): String {
        val body = FormBody.Builder()
        for ((key, value) in params) body.add(key, value)
        return execute(Request.Builder().url(url).post(body.build()).build())
    }

    fun get(url: String, params: Map<String, String>): String {
        val httpUrl = HttpUrl.get(url).newBuilder()
        for ((key, value) in params) httpUrl.addQueryParameter(key, value)
        return execute(Request.Builder().url(httpUrl.build()).get().build())
    }

    private fun execute(request: Request): String {
        return try {
            client.newCall(request).execute().use { it.body()?.string() ?: "" }
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        /**
         * With the system property dianda.server set (e.g. http://127.0.0.1:8090), every request
         * goes to that server, keeping its path and query.
         */
        @JvmField
        val serverInterceptor = Interceptor { chain ->
            val server = System.getProperty("dianda.server")
            val request = chain.request()
            if (server.isNullOrEmpty()) {
                chain.proceed(request)
            } else {
                val target = HttpUrl.get(server)
                val url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }

        private val instance = FTHttpUtils()

        @JvmStatic
        fun getmInstance(): FTHttpUtils = instance
    }
}

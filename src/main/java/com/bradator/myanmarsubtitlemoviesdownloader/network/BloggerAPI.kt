package com.bradator.myanmarsubtitlemoviesdownloader.network

import android.os.Handler
import android.os.Looper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The Blogger API v3 service. Callers pass whole request URLs. The system property `blogger.url`
 * (for instance http://127.0.0.1:8080) sends every request to that host instead of the one in the
 * URL; unset, the URLs go out as they are. Callbacks arrive on the main thread.
 */
object BloggerAPI {

    interface Service {
        @GET
        fun getPostList(@Url url: String): Call<PostList>
    }

    val service: Service? by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // The property is read on every request, not once when the service is built, so tests
            // can set or change it at any time.
            val host = System.getProperty("blogger.url")?.let { HttpUrl.get(it) }
            // Only scheme, host and port are swapped. Path and query go out unchanged.
            chain.proceed(if (host == null) request else request.newBuilder().url(
                request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
            ).build())
        }.build()
        // Replies are posted to the main looper, so tests see them only while that looper runs.
        val main = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl("https://www.googleapis.com/")
            .client(client)
            .callbackExecutor { main.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service::class.java)
    }
}

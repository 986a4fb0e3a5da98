package network

import app.prefs.SessionPref
import app.prefs.SettingPref
import netapi.service.ShowApi
import network.api.UrlApi
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

object ApiClient {
    /**
     * Setting (in the "setting" store) that holds the server's base URL, such as
     * "http://host:port/". Only its scheme, host and port are used.
     */
    const val BASE_URL_KEY = "base_url"

    /**
     * Header that carries the signed-in user's key.
     */
    const val USER_KEY_HEADER = "User-Key"

    /**
     * Stands in for the server until each request is sent; the .invalid domain never resolves.
     */
    private const val UNSET_BASE_URL = "http://server.invalid/"

    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(ServerInterceptor())
            .build()
        Retrofit.Builder()
            .baseUrl(UNSET_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: ShowApi by lazy { retrofit.create(ShowApi::class.java) }

    val service: ShowApi
        get() = api

    val urlApi: UrlApi by lazy { retrofit.create(UrlApi::class.java) }

    /**
     * Reads the base URL setting on every request and sends the request there, so a changed
     * setting takes effect at once; also adds the user's key while one is signed in.
     */
    class ServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val setting = SettingPref.prefs.getString(BASE_URL_KEY, null)
            val base = setting?.let { HttpUrl.parse(it) }
                ?: throw IOException("no server set: setting \"$BASE_URL_KEY\" is \"$setting\"")
            val url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
            val builder = request.newBuilder().url(url)
            SessionPref.getUserInfo()?.key?.takeIf { it.isNotEmpty() }?.let {
                builder.header(USER_KEY_HEADER, it)
            }
            return chain.proceed(builder.build())
        }
    }
}

/*
 * Declares how media sources are built from a Uri or string, with interceptors wrapping creation
 * and a swappable OkHttp client built from a preset builder.
 */
package fm.qingting.player.source

import android.net.Uri

import com.google.android.exoplayer2.source.MediaSource

import okhttp3.OkHttpClient

/**
 * 数据源构建接口
 *
 */
interface MediaSourceCreator {
    fun addMediaSourceInterceptor(interceptor: Interceptor)
    fun connectTimeoutMillis(): Int
    fun mediaSource(uri: Uri, overrideExtension: String? = null): MediaSource
    fun mediaSource(uriStr: String, overrideExtension: String? = null): MediaSource
    fun newOkHttpClientBuilder(): OkHttpClient.Builder
    fun release()
    fun resetOkHttpClient(client: OkHttpClient)
}

/*
 * Builds ExoPlayer media sources by choosing a source factory from the inferred content type, then
 * passing that factory and the URI through the registered interceptors, with CreateInterceptor
 * last. All factories share one DataSource.Factory over an OkHttp client that has a cache.
 * resetOkHttpClient replaces both the client and that factory, and the change affects only sources
 * created afterwards.
 */
package fm.qingting.player.source

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

import fm.qingting.player.cache.HttpCacheProvider
import fm.qingting.player.extractor.QTHlsExtractorFactory
import fm.qingting.player.utils.BANDWIDTH_METER

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * 数据源构建接口实现类
 */
class MediaSourceCreatorImpl constructor(private val context: Context) : MediaSourceCreator {

    // 缓存
    private val cacheProvider = HttpCacheProvider(context)

    // 网络请求工厂
    private lateinit var okHttpClient: OkHttpClient
    /**
     * Set in init and replaced by resetOkHttpClient. mediaSource reads it on each call, so earlier
     * sources keep the factory they were given.
     */
    private var dataSourceFactory: DataSource.Factory

    // 拦截队列
    private val interceptors = ArrayList<Interceptor>()

    /**
     * This needs cacheProvider to be initialized above it, because newOkHttpClientBuilder reads
     * its cache. It also sets okHttpClient, so connectTimeoutMillis works right after
     * construction.
     */
    init {
        dataSourceFactory = newOkHttpClientBuilder().build().run {
            newDataSourceFactory(this)
        }
    }

    private fun newDataSourceFactory(okHttpClient: OkHttpClient): DataSource.Factory {
        this.okHttpClient = okHttpClient
        val userAgent = Util.getUserAgent(context, context.packageName)
        val httpDataSourceFactory = OkHttpDataSourceFactory(okHttpClient, userAgent, BANDWIDTH_METER)
        // DefaultDataSourceFactory sends http(s) URIs to OkHttp and handles local schemes such as
        // file or content itself.
        return DefaultDataSourceFactory(context, BANDWIDTH_METER, httpDataSourceFactory)
    }

    /**
     * 执行数据源拦截器调用链
     * @param mediaSourceFactory MediaSourceFactory
     * @param uri Uri
     * @return MediaSource
     */
    private fun runInterceptorChain(mediaSourceFactory: MediaSourceFactory, uri: Uri): MediaSource {
        // The list is copied on each call, so interceptors added later affect only later sources.
        val finalInterceptorList = ArrayList<Interceptor>().apply {
            addAll(interceptors)
            add(CreateInterceptor())
        }
        // Trace with interceptors A and B: the list is [A, B, Create]. Index 0 calls A with the
        // index-1 chain, and A's proceed(u2) calls B with u2. B's proceed(u3) reaches Create,
        // which runs createMediaSource(u3) using the factory chosen from the original URI.
        return RealInterceptorChain(finalInterceptorList, 0, mediaSourceFactory, uri).proceed(uri)
    }

    override fun addMediaSourceInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    override fun connectTimeoutMillis(): Int {
        return this.okHttpClient.connectTimeoutMillis()
    }

    override fun mediaSource(uri: Uri, overrideExtension: String?): MediaSource {
        // A non-null overrideExtension replaces the URI's own extension, so "m3u8" yields
        // C.TYPE_HLS.
        val contentType = Util.inferContentType(uri, overrideExtension)
        val mediaSourceFactory: MediaSourceFactory = when (contentType) {
            C.TYPE_DASH -> {
                // Every branch retries failed loads at least 5 times. DASH and SmoothStreaming
                // hold live playback 10 s behind the edge, and for DASH this value overrides the
                // manifest's.
                DashMediaSource.Factory(dataSourceFactory)
                    .setLivePresentationDelayMs(10 * 1000L, true)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory)
                    .setLivePresentationDelayMs(10 * 1000L)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
            }
            C.TYPE_HLS -> {
                // Chunkless preparation lets HLS prepare from the master playlist without first
                // loading chunks when the playlist declares enough format data.
                HlsMediaSource.Factory(dataSourceFactory)
                    .setExtractorFactory(QTHlsExtractorFactory(1))
                    .setAllowChunklessPreparation(true)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
            }
            C.TYPE_OTHER -> {
                // This flag lets H.264 in TS files treat non-IDR keyframes as sync points.
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(DefaultExtractorsFactory().also { it.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES) })
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
            }
            else -> {
                throw IllegalStateException("Unsupported media type: $contentType")
            }
        }
        return runInterceptorChain(mediaSourceFactory, uri)
    }

    override fun mediaSource(uriStr: String, overrideExtension: String?): MediaSource {
        val uri = Uri.parse(uriStr)
        return mediaSource(uri, overrideExtension)
    }

    override fun newOkHttpClientBuilder(): OkHttpClient.Builder {
        // Returns a fresh builder on each call. Callers can adjust it and pass the built client to
        // resetOkHttpClient.
        return OkHttpClient.Builder()
            .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
            .readTimeout(10_000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10_000L, TimeUnit.MILLISECONDS)
            .cache(cacheProvider.getCache())
            .followRedirects(true)
            .followSslRedirects(true)
    }

    override fun release() {

    }

    override fun resetOkHttpClient(client: OkHttpClient) {
        dataSourceFactory = newDataSourceFactory(client)
    }
}

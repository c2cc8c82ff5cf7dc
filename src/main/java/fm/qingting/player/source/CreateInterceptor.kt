/*
 * Ends the interceptor chain by building the media source from the chain's factory and current
 * URI, without calling proceed.
 */
package fm.qingting.player.source

import com.google.android.exoplayer2.source.MediaSource

/**
 * 创建数据源的拦截器
 *
 */
internal class CreateInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): MediaSource {
        // Needs a RealInterceptorChain, and any other Chain type fails this cast.
        val realChain = chain as RealInterceptorChain
        val mediaSourceFactory = realChain.mediaSourceFactory
        val uri = realChain.uri
        return mediaSourceFactory.createMediaSource(uri)
    }
}

package fm.qingting.player.source

import android.net.Uri

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory

/**
 * 实现数据源拦截器的调用链
 *
 * @property interceptors List<Interceptor> 拦截器队列
 * @property index Int 索引
 * @property mediaSourceFactory MediaSourceFactory 数据源工厂
 * @property uri Uri 数据源地址
 */
internal class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    override val mediaSourceFactory: MediaSourceFactory,
    override val uri: Uri
) : Interceptor.Chain {

    override fun proceed(uri: Uri): MediaSource {
        // Reached only if the last interceptor calls proceed, since nothing comes after it.
        if (index >= this.interceptors.size) throw AssertionError()
        // The next link shares the list and factory but takes the uri given here, so a rewrite
        // travels down the chain.
        val next = RealInterceptorChain(interceptors, index + 1, this.mediaSourceFactory, uri)
        return this.interceptors[index].intercept(next)
    }
}

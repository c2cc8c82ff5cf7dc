/*
 * An interceptor gets the chain's factory and URI and returns a source, either through proceed,
 * possibly with a rewritten URI, or by building its own.
 */
package fm.qingting.player.source

import android.net.Uri

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory

/**
 * 数据源拦截器
 *
 */
interface Interceptor {

    fun intercept(chain: Chain): MediaSource

    interface Chain {
        val mediaSourceFactory: MediaSourceFactory
        val uri: Uri
        fun proceed(uri: Uri): MediaSource
    }
}

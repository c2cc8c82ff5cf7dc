package fm.qingting.player.cache

import android.content.Context
import okhttp3.Cache
import java.io.File

/**
 * HTTP disk cache for the player's OkHttp client, in the app's cache directory.
 */
class HttpCacheProvider(private val context: Context) {
    /**
     * Built on the first getCache(); 50L * 1024 * 1024 caps the qt_player_http directory at 50
     * MiB.
     */
    private val httpCache by lazy { Cache(File(context.cacheDir, "qt_player_http"), 50L * 1024 * 1024) }

    fun getCache(): Cache? = httpCache
}

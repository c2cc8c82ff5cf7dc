package fm.qingting.qtsdk.player

import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Player options read when the service builds its player.
 */
object PlayerSettings {
    /** Supplies the ExoPlayer to wrap; null builds the default one. */
    @JvmStatic
    var playerProvider: (() -> SimpleExoPlayer)? = null
}

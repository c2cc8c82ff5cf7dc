/*
 * Wraps the SDK's URL and play-record requests for Java and Kotlin callers by turning optional
 * Kotlin lambdas into QTCallback objects. A programId above zero asks for that program's URL, and
 * any other value asks for the channel's radio URL. URL results are posted to the main looper
 * before the caller's lambda runs, while play-record results are passed straight through. A null
 * callback is forwarded as a null QTCallback.
 */
package fm.qingting.open.player.api

import android.os.Handler
import android.os.Looper
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.api.QTDataCenter
import fm.qingting.qtsdk.callbacks.QTCallback
import fm.qingting.qtsdk.entity.Editions

object PlaybackRequests {
    // The player is driven from the main thread: the URLs are handed over there whichever thread
    // the SDK answers on (Retrofit answers there only on Android's own runtime).
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun requestPlayUrl(
        channelId: Int,
        programId: Int,
        mediaKey: String?,
        mediaValue: String?,
        callback: ((editions: Editions?, e: QTException?) -> Unit)?
    ) {
        // Only a programId above zero takes the program path, so 0 or -1 both fall through to the
        // radio request below.
        if (programId > 0) {
            QTDataCenter.requestProgramUrl(
                channelId,
                programId,
                mediaKey,
                mediaValue,
                callback
                    ?.let { function -> QTCallback<Editions> { editions, e -> notifyEditions(function,editions, e) } }
            )
        } else {
            QTDataCenter.requestRadioUrl(channelId, callback?.let { function ->
                QTCallback<Editions> { editions, e ->
                    notifyRadioUrl(function, editions, e)
                }
            })
        }
    }

    private fun notifyRadioUrl(
        function: (editions: Editions?, e: QTException?) -> Unit,
        editions: Editions?,
        e: QTException?
    ) {
        mainHandler.post { function.invoke(editions, e) }
    }

    private fun notifyEditions(
        function: (editions: Editions?, e: QTException?) -> Unit,
        editions: Editions?,
        e: QTException?
    ) {
        mainHandler.post { function.invoke(editions, e) }
    }

    /**
     * The default null callback lets Kotlin callers send a record without listening for the
     * result.
     */
    @JvmStatic fun addPlayRecord(
        endTime: Long,
        channelId: Int,
        programId: Int,
        duration: Long,
        breakPoint: Long,
        callback: ((Void?, QTException?)->Unit)? = null
    ) {
        QTDataCenter.addPlayRecord(
            endTime, channelId, programId, duration, breakPoint,
            callback?.let {
                QTCallback<Void> { v, e -> notifyPlayRecord(it, v, e) }
            }
        )
    }

    private fun notifyPlayRecord(
        function: (Void?, QTException?) -> Unit,
        v: Void?,
        e: QTException?
    ){
        // Runs the lambda on whatever thread QTCallback answers on, without going through
        // mainHandler.
        function.invoke(v, e)
    }
}

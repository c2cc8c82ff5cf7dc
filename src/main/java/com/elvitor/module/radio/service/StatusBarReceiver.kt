/*
 * Handles control broadcasts for radio playback: it reads the saved station list and current index
 * from SPUtil, connects to the QTPlayer, and toggles play/pause, stops, or steps to the next or
 * previous station. When PlayMvpActivity is running, it mostly posts a StopRadioEvent code and
 * leaves the change to the subscriber. Otherwise it drives the player itself and rebuilds the
 * status-bar notification through sendNotification, which loads the station cover off the main
 * thread. A changed index is saved back under "which".
 */
package com.elvitor.module.radio.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.base.BaseApplication
import com.elmemex.base.RadioConstant
import com.elmemex.base.bean.StopRadioEvent
import com.elmemex.base.notification.NotificationBean
import com.elmemex.base.notification.NotificationMgr
import com.elmemex.base.util.LogUtils
import com.elmemex.base.util.NetworkUtils
import com.elmemex.base.util.SPUtil
import com.elvitor.module.radio.R
import com.elvitor.module.radio.notification.MediaSessionManager
import com.elvitor.module.radio.ui.activity.PlayMvpActivity
import fm.qingting.player.controller.PlaybackState
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class StatusBarReceiver : BroadcastReceiver() {

    //要操作的集合
    private lateinit var entityList: MutableList<RadioEntity>

    /**
     * Set from the application context on each broadcast; sendNotification's coroutine reads it
     * after onReceive has returned.
     */
    private lateinit var mContext: Context
    //被点击的item的position
    private var which = -1

    /**
     * Acts only on action "radio" with a string extra "extra" of "play", "stop", "next" or "pre";
     * any other action or extra does nothing.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        mContext = context.applicationContext
        if (intent != null && !TextUtils.isEmpty(intent.action)) {
            if (TextUtils.equals(intent.action, "radio")){
                val extra = intent.getStringExtra("extra")
                // The list and index are reloaded from preferences on each broadcast, so nothing
                // from an earlier onReceive call is relied on.
                entityList = SPUtil.getInstance().getListData("play", RadioEntity::class.java)
                which = SPUtil.getInstance().getInt("which", -1)
                LogUtils.e("StatusBarReceiver extra==$extra,entity==$entityList")
                // An empty list or a negative index (the -1 default when nothing was saved) means
                // no player connection is made.
                if (entityList.size > 0 && which >= 0){
                    // All work happens in onConnected; a failed or dropped connection (onFair,
                    // onDisconnected) is ignored without any effect.
                    QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
                        override fun onConnected(player: QTPlayer) {
                            if (TextUtils.equals(extra, "play")) {
                                // "play" is a toggle: when PLAYING it pauses, and in any other
                                // state it prepares the saved station.
                                if (player.playbackState == PlaybackState.PLAYING) {
                                    LogUtils.e("StatusBarReceiver pause")
                                    player.pause()
                                    // With the player screen up, the event code (2 pause, 1 play,
                                    // 0 stop, 100 next, -100 previous) is posted instead;
                                    // otherwise the receiver refreshes the notification itself
                                    // with the new playing flag.
                                    if (BaseApplication.isPlayMvpActivityRunning) {
                                        EventBus.getDefault().post(StopRadioEvent(2))
                                    } else {
                                        sendNotification(false)
                                    }
                                } else {
                                    LogUtils.e("StatusBarReceiver play")
                                    player.prepare(entityList[which].id.toInt())
                                    if (BaseApplication.isPlayMvpActivityRunning) {
                                        EventBus.getDefault().post(StopRadioEvent(1))
                                    } else {
                                        sendNotification(true)
                                    }
                                }
                            } else if (TextUtils.equals(extra, "stop")) {
                                // Stop always posts code 0, whether or not the screen is running,
                                // and leaves the notification alone.
                                player.stop()
                                EventBus.getDefault().post(StopRadioEvent(0))
                            } else if (TextUtils.equals(extra, "next")){
                                // With the screen running, stepping is left to the event
                                // subscriber and the index is not changed here.
                                if (BaseApplication.isPlayMvpActivityRunning) {
                                    EventBus.getDefault().post(StopRadioEvent(100))
                                }else{
                                    // Example: size 3, which 2 becomes 3, is clamped back to 2 and
                                    // returns, so at the last station nothing is saved or played.
                                    which++
                                    if (which >= entityList.size) {
                                        which = entityList.size - 1
                                        return
                                    }
                                    // The new index is stored in RadioConstant and in preferences
                                    // before the notification coroutine reads entityList[which].
                                    RadioConstant.setClickPosion(which)
                                    SPUtil.getInstance().putInt("which", which)
                                    sendNotification(true)
                                    player.prepare(entityList[which].id.toInt())
                                    // When get() returns null, only the player and the
                                    // notification are updated.
                                    if (MediaSessionManager.get() != null) {
                                        MediaSessionManager.get().updatePlaybackState()
                                        MediaSessionManager.get().updateMetaData(entityList[which])
                                    }
                                }
                            } else if (TextUtils.equals(extra, "pre")){
                                if (BaseApplication.isPlayMvpActivityRunning) {
                                    EventBus.getDefault().post(StopRadioEvent(-100))
                                }else{
                                    // Example: which 0 becomes -1, is reset to 0 and returns, so
                                    // at the first station nothing changes.
                                    which--
                                    if (which < 0) {
                                        which = 0
                                        return
                                    }
                                    RadioConstant.setClickPosion(which)
                                    SPUtil.getInstance().putInt("which", which)
                                    sendNotification(true)
                                    player.prepare(entityList[which].id.toInt())
                                    if (MediaSessionManager.get() != null) {
                                        MediaSessionManager.get().updatePlaybackState()
                                        MediaSessionManager.get().updateMetaData(entityList[which])
                                    }
                                }
                            }
                        }

                        override fun onDisconnected() {
                        }

                        override fun onFair(qtException: QTException) {
                        }
                    })

                }
            }
        }
    }

    /**
     * Without a network no notification is posted at all; otherwise it is built in a GlobalScope
     * coroutine that can finish after onReceive returns.
     */
    private fun sendNotification(isPlay: Boolean) {
        if (NetworkUtils.isAvailable(mContext)) {
            GlobalScope.launch {
                // Glide's get() blocks until the bitmap is ready, so the load runs on
                // Dispatchers.Default.
                val bitmap = withContext(Dispatchers.Default) {
                    val image: Bitmap = try {
                        Glide.with(mContext)
                                .load(
                                        if (TextUtils.isEmpty(entityList[which].large_thumb)) {
                                            entityList[which].small_thumb
                                        } else {
                                            entityList[which].large_thumb
                                        }
                                )
                                .asBitmap()
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                    } catch (e: Exception) {
                        // Any load failure yields the bundled radio_hot image, so the notification
                        // still gets a bitmap.
                        BitmapFactory.decodeResource(mContext.resources, R.mipmap.radio_hot)
                    }
                    image
                }
                // Title and description come from the same entry as the cover, read when the
                // coroutine runs.
                val title = entityList[which].title
                val notificationBean = NotificationBean(
                        title
                )
                notificationBean.imageBitmap = bitmap
                notificationBean.content = entityList[which].description
                notificationBean.pendingCls = PlayMvpActivity::class.java
                notificationBean.isPlaying = isPlay
                // The ?. skips showing the notification when getInstance() returns null.
                notificationBean.type = 0
                NotificationMgr.getInstance()?.showPlay(mContext, notificationBean)
            }
        }
    }
}

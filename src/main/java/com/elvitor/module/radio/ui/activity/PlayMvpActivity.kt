/*
 * Plays a list of radio entries through the QingTing SDK player. It records each entry as heard in
 * the greenDAO table and keeps the previous/next buttons, favorite toggle, notification, media
 * session and ad in step with the current entry. initView picks the list and index, and initData
 * needs the `entity` and `entityList` that initView sets, so initView must run first. initData
 * connects the player and prepares the first entry. After that, button clicks and `StopRadioEvent`
 * messages from the event bus both go to the same previous, next, start and pause methods. Those
 * methods share `entity`, `exist`, `mclickPosition` and `mPlayer`.
 */
package com.elvitor.module.radio.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.ixravo.greendao.db.gen.RadioEntityDao
import com.ixravo.greendao.radio.RadioEntity
import com.elmemex.ad.manager.AdController
import com.elmemex.base.BaseApplication
import com.elmemex.base.RadioConstant
import com.elmemex.base.baseclass.BaseMvpActivity
import com.elmemex.base.bean.PlayEvent
import com.elmemex.base.bean.StopNovelEvent
import com.elmemex.base.bean.StopRadioEvent
import com.elmemex.base.notification.NotificationBean
import com.elmemex.base.notification.NotificationMgr
import com.elmemex.base.util.NetworkUtils
import com.elmemex.base.util.SPUtil
import com.elmemex.base.util.lg
import com.elmemex.base.widget.CornersTransform
import com.elvitor.module.radio.R
import com.elvitor.module.radio.bean.event.CollectionFragmentShowEvent
import com.elvitor.module.radio.mvp.play.PlayContract
import com.elvitor.module.radio.mvp.play.PlayPresenter
import com.elvitor.module.radio.notification.MediaSessionManager
import com.elvitor.module.radio.service.LockRadioService

import fm.qingting.player.controller.PlaybackState
import fm.qingting.player.exception.PlaybackException
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.player.QTPlayerManager
import fm.qingting.qtsdk.player.listener.QTPlaybackListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayMvpActivity : BaseMvpActivity<PlayContract.View, PlayPresenter>(), View.OnClickListener {
    /**
     * Null until the SDK connection callback runs, and stays null if connecting fails. Every
     * player call uses `?.`, so before a connection the controls still update views, events and
     * the notification but do nothing to playback.
     */
    private var mPlayer: QTPlayer? = null
    lateinit var entity: RadioEntity
    /**
     * Stored row for the current entry, or null when its id was not in the database. It is queried
     * again on each previous and next. Favorite clicks write to this row when present, otherwise
     * to `entity`.
     */
    private var exist: RadioEntity? = null
    private lateinit var entityList: List<RadioEntity>
    /**
     * Index of the current entry in `entityList`. previous and next keep it within 0 to
     * `mtotalNum` - 1 and mirror it into `RadioConstant.clickPosion` and the "which" preference.
     */
    private var mclickPosition: Int = 0
    private var mtotalNum: Int = 0
    private var builder: AdController? = null
    /**
     * Only ever set to false, so loading is dismissed and the listener's `PlayEvent` is posted
     * only on the first PLAYING state. Later entries prepared by previous or next post their own
     * `PlayEvent` instead.
     */
    private var needDismiss = true

    override fun getLayoutId(): Int {
        return R.layout.radio_activity_play
    }

    override fun createPresenter(): PlayPresenter {
        return PlayPresenter(this)
    }

    override fun initView() {
        // If the extra is absent (opened from the notification), the saved list is played, as the
        // notification's receiver plays it.
        intent.getSerializableExtra("entityList")?.let {
            entityList = it as List<RadioEntity>
        } ?: run { entityList = SPUtil.getInstance().getListData("play", RadioEntity::class.java) }
        // `RadioConstant.clickPosion` must be a valid index into the chosen list. An empty list or
        // an index past its end throws on the next line.
        mclickPosition = RadioConstant.clickPosion
        entity = entityList[mclickPosition]
        mtotalNum = entityList.size
        checkPlayButton(mclickPosition, mtotalNum)
        // Marks this screen as the running player, clearing the book player's flag. onDestroy
        // clears it again.
        BaseApplication.isPlayMvpActivityRunning = true
        BaseApplication.isBookPlayActivityRunning = false
        BaseApplication.lastRunPlayActivity = "PlayMvpActivity"
    }

    /**
     * 处理上下首按钮状态
     */
    private fun checkPlayButton(clickPosition: Int, totalNum: Int) {
        if (totalNum <= 0) {
            return
        }
        if (clickPosition == 0) {
            if (totalNum == 1) {
                findViewById<ImageView>(R.id.play_previous).setImageResource(R.drawable.previous_black)
                findViewById<ImageView>(R.id.play_next).setImageResource(R.drawable.next_black)
                findViewById<ImageView>(R.id.play_previous).isEnabled = false
                findViewById<ImageView>(R.id.play_next).isEnabled = false
            } else {
                findViewById<ImageView>(R.id.play_previous).setImageResource(R.drawable.previous_black)
                findViewById<ImageView>(R.id.play_previous).isEnabled = false
                findViewById<ImageView>(R.id.play_next).setImageResource(R.drawable.next_white)
                findViewById<ImageView>(R.id.play_next).isEnabled = true
            }
        } else if (totalNum == clickPosition + 1) {
            //最后一首
            findViewById<ImageView>(R.id.play_previous).setImageResource(R.drawable.previous_white)
            findViewById<ImageView>(R.id.play_previous).isEnabled = true
            findViewById<ImageView>(R.id.play_next).setImageResource(R.drawable.next_black)
            findViewById<ImageView>(R.id.play_next).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.play_previous).setImageResource(R.drawable.previous_white)
            findViewById<ImageView>(R.id.play_previous).isEnabled = true
            findViewById<ImageView>(R.id.play_next).setImageResource(R.drawable.next_white)
            findViewById<ImageView>(R.id.play_next).isEnabled = true
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        showLoading()

        // Saves the list, index and thumbnail so the list can be read back from preferences in
        // initView when no extra is passed.
        SPUtil.getInstance().putListData("play", entityList)
        SPUtil.getInstance().putInt("which", mclickPosition)
        SPUtil.getInstance().putString("imageUrl", entity.small_thumb)
        SPUtil.getInstance().setPlayRecord(true)
        findViewById<TextView>(R.id.radio_desc).text = entity.description
        Glide.with(this).load(R.mipmap.radio_hot).transform(CornersTransform(this))
                .into(findViewById(R.id.radio_icon))
        findViewById<ImageView>(R.id.play_previous).setOnClickListener(this)
        findViewById<ImageView>(R.id.play_start).setOnClickListener(this)
        findViewById<ImageView>(R.id.play_next).setOnClickListener(this)
        // In the connection callback the player is released, given this screen's listener, stored
        // and asked to prepare the current id. The notification is shown only after that. Loading
        // stays visible until the listener sees PLAYING.
        QTPlayerManager.obtainPlayer(object : QTPlayerManager.Connect2PlayerCallback {
            override fun onConnected(player: QTPlayer) {
                player.release()
                player.addPlaybackListener(playbackListener)
                mPlayer = player
                player.prepare(entity.id.toInt())
                sendNotification(true)
                EventBus.getDefault().post(StopNovelEvent(true))
            }

            // On failure only the loading view is dismissed. `mPlayer` stays null, so the play
            // buttons never reach a player.
            override fun onFair(e: QTException) {
                e.printStackTrace()
                dismissLoading()
            }

            override fun onDisconnected() {
            }
        })
        // `unique()` gives the single row with this id, or null when there is none.
        exist = daoSession?.radioEntityDao?.queryBuilder()?.where(RadioEntityDao.Properties.Id.eq(entity.id))
            ?.build()?.unique()
        // Either branch marks the entry heard with the current time. An existing row keeps its
        // stored collected flag and shows it on the favorite button. A new entry is inserted as
        // given.
        if (exist != null) {
            findViewById<ImageView>(R.id.favorite_ImageView).isSelected = exist!!.collected
            // 记录老数据的播放历史以及记录播放timer
            exist!!.setHeard(true)
            exist!!.setHeardTime(System.currentTimeMillis())
            daoSession?.radioEntityDao?.update(exist)
        } else {
            entity.setHeard(true)
            entity.setHeardTime(System.currentTimeMillis())
            // 播放历史原始数据插入db
            daoSession?.radioEntityDao?.insertOrReplace(entity)
        }
        // Flips the button's selected state and stores it as the collected flag. Because `exist`
        // is not refreshed after an insert, a new entry keeps going through `insertOrReplace` on
        // `entity`. `CollectionFragmentShowEvent` is posted after every toggle.
        findViewById<ImageView>(R.id.favorite_ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view!!.isSelected = !view.isSelected
                if (exist != null) {
                    //老数据 更新
                    exist!!.collected = view.isSelected
                    daoSession?.radioEntityDao?.update(exist)
                } else {
                    entity.collected = view.isSelected
                    daoSession?.radioEntityDao?.insertOrReplace(entity)
                }
                EventBus.getDefault().post(CollectionFragmentShowEvent(true));
            }
        })
        startService(Intent(this, LockRadioService::class.java))
        // Only one ad controller is held at a time; previous and next destroy it before building a
        // new one.
        builder = AdController.Builder(this).setNativeAdLayout(findViewById(R.id.ad_container_fl))
            .setPage("listening_page").create()
        builder?.show()
    }

    /**
     * Of the four callbacks, only state changes are acted on; progress, errors and prepare
     * failures are ignored.
     */
    private var playbackListener: QTPlaybackListener = object : QTPlaybackListener {
        override fun onPlaybackProgressChanged(currentPositionMS: Long, bufferedPositionMS: Long, durationMS: Long) {

        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            lg("onPlaybackStateChanged playbackState==$playbackState")
            if (playbackState == PlaybackState.PLAYING && needDismiss) {
                dismissLoading()
                needDismiss = false
                val imageView = findViewById<ImageView>(R.id.play_start)
                imageView.isSelected = true
                EventBus.getDefault().post(PlayEvent(true, entity.small_thumb))
                MediaSessionManager.get()?.let { it.updatePlaybackState(); it.updateMetaData(entity) }
            }
        }

        override fun onPlayerError(error: PlaybackException) {

        }

        override fun onPrepareUrlFail(e: QTException?) {
            // 准备播放失败
        }
    }

    /**
     * The cover is loaded with a blocking Glide `get()` on `Dispatchers.Default`, preferring
     * `large_thumb` and falling back to `small_thumb` when that is empty. A load failure uses the
     * bundled `radio_hot` image. Without a network the bitmap is null, and then neither the cover
     * view nor the notification is updated.
     */
    private fun sendNotification(isPlaying: Boolean) {
        GlobalScope.launch {
            val bitmap: Bitmap? = withContext(Dispatchers.Default) {
                if (NetworkUtils.isAvailable(this@PlayMvpActivity)) {
                    try {
                        Glide.with(this@PlayMvpActivity).load(
                            if (TextUtils.isEmpty(entity.large_thumb))
                                entity.small_thumb
                            else
                                entity.large_thumb
                        )
                            .asBitmap()
                            .into(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
                    } catch (e: Exception) {
                        BitmapFactory.decodeResource(resources, R.mipmap.radio_hot)
                    }
                } else {
                    null
                }
            }
            bitmap?.let {
                // 在界面上显示电台封面
                runOnUiThread {
                    // Glide 3 has no loader for a Bitmap model: the bitmap is shown with CornersTransform's 8dp corners.
                    findViewById<ImageView>(R.id.radio_icon).setImageDrawable(RoundedBitmapDrawableFactory.create(resources, it)
                        .apply { cornerRadius = 8 * resources.displayMetrics.density })
                }
                // The notification carries the current entry's title, description and cover, plus
                // the playing flag. It names this activity as its pending class.
                val title = entity.title
                val notificationBean = NotificationBean(title)
                notificationBean.setImageBitmap(it)
                notificationBean.setContent(entity.description)
                notificationBean.setPendingCls(PlayMvpActivity::class.java)
                notificationBean.setPlaying(isPlaying)
                notificationBean.setType(0)
                NotificationMgr.getInstance()?.showPlay(mContext, notificationBean)
            }
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.black
    }

    /**
     * Ids are matched against the views looked up by resource id. The play button pauses while
     * PLAYING or BUFFERING, and starts from PAUSE, IDLE or ENDED. Any other state, or a null
     * player, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            findViewById<ImageView>(R.id.play_start).id -> {
                when (mPlayer?.playbackState) {
                    PlaybackState.PLAYING,
                    PlaybackState.BUFFERING -> pause()
                    PlaybackState.PAUSE,
                    PlaybackState.IDLE,
                    PlaybackState.ENDED -> start()
                    else -> {}
                }
            }
            findViewById<ImageView>(R.id.play_previous).id -> {
                previous()
            }
            findViewById<ImageView>(R.id.play_next).id -> {
                next()
            }
        }
    }

    /**
     * Steps back one entry. At index 0 the decrement gives -1, which is reset to 0 before
     * returning, so nothing else changes. Otherwise the new index is saved and the buttons,
     * history, description, player, events, notification, media session and ad all move to the new
     * entry.
     */
    private fun previous() {
        mclickPosition--
        if (mclickPosition < 0) {
            mclickPosition = 0
            return
        }
        RadioConstant.clickPosion = mclickPosition
        SPUtil.getInstance().putInt("which", mclickPosition)
        checkPlayButton(mclickPosition, mtotalNum)
        entity = entityList[mclickPosition]
        SPUtil.getInstance().putString("imageUrl", entity.small_thumb)
        exist = daoSession?.radioEntityDao?.queryBuilder()?.where(RadioEntityDao.Properties.Id.eq(entity.id))
            ?.build()?.unique()
        if (exist != null) {
            findViewById<ImageView>(R.id.favorite_ImageView).isSelected = exist!!.collected
            // 记录老数据的播放历史以及记录播放timer
            exist!!.setHeard(true)
            exist!!.setHeardTime(System.currentTimeMillis())
            daoSession?.radioEntityDao?.update(exist)
        } else {
            entity.setHeard(true)
            entity.setHeardTime(System.currentTimeMillis())
            // 播放历史原始数据插入db
            daoSession?.radioEntityDao?.insertOrReplace(entity)
        }
        // The button is shown as playing as soon as prepare is requested, before the player
        // reports any state.
        findViewById<ImageView>(R.id.play_start).isSelected = true
        findViewById<TextView>(R.id.radio_desc).text = entity.description
        mPlayer?.prepare(entity.id.toInt())
        EventBus.getDefault().post(PlayEvent(true, entity.small_thumb))
        EventBus.getDefault().post(StopNovelEvent(true))
        sendNotification(true)
        // Only runs when a media session manager exists, then updates its playback state and
        // metadata for the new entry.
        MediaSessionManager.get()?.let {
            MediaSessionManager.get()?.updatePlaybackState()
            MediaSessionManager.get().updateMetaData(entity)
        }
        // A new ad controller replaces the previous one, which is destroyed first; the last is
        // destroyed in onDestroy.
        builder?.destroy()
        builder = AdController.Builder(this).setNativeAdLayout(findViewById(R.id.ad_container_fl))
            .setPage("listening_page").create()
        builder?.show()
    }

    /**
     * Steps forward one entry, mirroring previous. With 3 entries at index 2 the increment gives
     * 3, which is reset to 2 before returning.
     */
    private fun next() {
        mclickPosition++
        if (mclickPosition >= mtotalNum) {
            mclickPosition = mtotalNum - 1
            return
        }
        RadioConstant.clickPosion = mclickPosition
        SPUtil.getInstance().putInt("which", mclickPosition)
        checkPlayButton(mclickPosition, mtotalNum)
        entity = entityList[mclickPosition]
        SPUtil.getInstance().putString("imageUrl", entity.small_thumb)
        exist = daoSession?.radioEntityDao?.queryBuilder()?.where(RadioEntityDao.Properties.Id.eq(entity.id))
            ?.build()?.unique()
        if (exist != null) {
            findViewById<ImageView>(R.id.favorite_ImageView).isSelected = exist!!.collected
            // 记录老数据的播放历史以及记录播放timer
            exist!!.setHeard(true)
            exist!!.setHeardTime(System.currentTimeMillis())
            daoSession?.radioEntityDao?.update(exist)
        } else {
            entity.setHeard(true)
            entity.setHeardTime(System.currentTimeMillis())
            // 播放历史原始数据插入db
            daoSession?.radioEntityDao?.insertOrReplace(entity)
        }
        findViewById<ImageView>(R.id.play_start).isSelected = true
        findViewById<TextView>(R.id.radio_desc).text = entity.description
        mPlayer?.prepare(entity.id.toInt())
        EventBus.getDefault().post(PlayEvent(true, entity.small_thumb))
        EventBus.getDefault().post(StopNovelEvent(true))
        sendNotification(true)
        MediaSessionManager.get()?.let {
            MediaSessionManager.get()?.updatePlaybackState()
            MediaSessionManager.get().updateMetaData(entity)
        }
        builder?.destroy()
        builder = AdController.Builder(this).setNativeAdLayout(findViewById(R.id.ad_container_fl))
            .setPage("listening_page").create()
        builder?.show()
    }

    /**
     * Starting calls prepare with the current id again, just as previous and next do. There is no
     * separate resume call on the player here.
     */
    private fun start() {
        findViewById<ImageView>(R.id.play_start).isSelected = true
        mPlayer?.prepare(entity.id.toInt())
        EventBus.getDefault().post(PlayEvent(true, entity.small_thumb))
        EventBus.getDefault().post(StopNovelEvent(true))
        sendNotification(true)
        MediaSessionManager.get()?.let {
            MediaSessionManager.get()?.updatePlaybackState()
            MediaSessionManager.get().updateMetaData(entity)
        }
    }

    /**
     * Pauses the player and posts `PlayEvent` with an empty thumbnail. The notification switches
     * to its paused form, and the media session is told the state changed.
     */
    private fun pause() {
        findViewById<ImageView>(R.id.play_start).isSelected = false
        mPlayer?.pause()
        EventBus.getDefault().post(PlayEvent(false, ""))
        sendNotification(false)
        MediaSessionManager.get()?.updatePlaybackState()
    }

    /**
     * Delivered on the main thread, so each branch can change views directly. Status -100 goes to
     * previous, 100 to next, 1 to start and 2 to pause. Status 0 only deselects the play button
     * and cancels the notification, with no call to the player. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun novelPlayStopRadio(event: StopRadioEvent) {
        lg("novelPlayStopRadio event==$event")
        when (event.status) {
            -100 -> {
                previous()
            }
            100 -> {
                next()
            }
            0 -> {
                findViewById<ImageView>(R.id.play_start).isSelected = false
                NotificationMgr.getInstance()?.cancel()
            }
            1 -> {
                start()
            }
            2 -> {
                pause()
            }
        }
    }

    /**
     * Unregisters from the event bus to match the registration in initData, and destroys the
     * current ad controller. The cleared running flag is also written to preferences under
     * "isPlayMvpActivityRunning".
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The player lives on; this screen's listener leaves it.
        mPlayer?.removePlaybackListener(playbackListener)
        builder?.destroy()
        BaseApplication.isPlayMvpActivityRunning = false
        SPUtil.getInstance().putBoolean("isPlayMvpActivityRunning", BaseApplication.isPlayMvpActivityRunning)
    }

    override fun onResume() {
        super.onResume()
    }
}

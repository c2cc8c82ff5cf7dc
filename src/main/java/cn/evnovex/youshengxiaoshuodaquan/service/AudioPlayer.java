/*
 * Process-wide singleton that sits between QTAudioPlayer and the play screens. The list set
 * through setMusicList is indexed by QTAudioPlayer's current index, so getPlayMusic, the
 * notification and the history depend on both lists being in the same order. Player callbacks fan
 * out to the registered OnPlayerEventListeners; start and pause also refresh the notification, and
 * stop is handled as a pause. init must run before any notification can show, because
 * showNotification needs the stored application context.
 */
package cn.evnovex.youshengxiaoshuodaquan.service;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.activity.BookPlayActivity;
import cn.evnovex.youshengxiaoshuodaquan.bean.ChapterBean;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;

import com.elmemex.base.notification.NotificationBean;
import com.elmemex.base.notification.NotificationMgr;
import com.elmemex.base.util.LogUtils;
import com.elmemex.base.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue's programs (the one at QTAudioPlayer's curIndex is playing). Hands QTAudioPlayer's
 * events on to the play screens, keeps the "novel" notification in step, and records listening:
 * each program played, with how far, newest first, under "listener_history".
 */
public class AudioPlayer implements OnPlayer2Listener {
    public static final String LISTENER_HISTORY = "listener_history";
    private static final AudioPlayer instance = new AudioPlayer();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    /**
     * setMusicList stores the caller's list itself, not a copy, so later changes to that list show
     * up here.
     */
    private List<ChapterBean> musicList = new ArrayList<>();
    private Context context;

    public static AudioPlayer get() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMusicList(List<ChapterBean> musicList) {
        this.musicList = musicList;
    }

    public ChapterBean getPlayMusic() {
        int index = QTAudioPlayer.Companion.getInstance().getCurIndex();
        // An index outside the list, such as -1 or 5 with three programs, yields null instead of
        // throwing.
        return index >= 0 && index < musicList.size() ? musicList.get(index) : null;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // A repeated registration is ignored, so no listener gets the same event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Saves the playing program's position at the head of the listening history. */
    public void updateListenerProgress() {
        ChapterBean music = getPlayMusic();
        Long position = QTAudioPlayer.Companion.getInstance().getPositionMS();
        // Nothing is saved while no program is playing or the player reports no position yet.
        if (music == null || position == null) {
            return;
        }
        music.setProgress(position);
        List<ChapterBean> history = getListenerHistory();
        // Walks backwards so that a removal does not shift entries still to be checked; every
        // older entry with the same id is dropped, leaving the program once, at index 0.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getId() == music.getId()) {
                history.remove(i);
            }
        }
        history.add(0, music);
        // The whole list is written back each time; nothing here trims it, so it grows by one
        // entry per distinct program.
        SPUtil.getInstance().putListData(LISTENER_HISTORY, history);
    }

    public List<ChapterBean> getListenerHistory() {
        return SPUtil.getInstance().getListData(LISTENER_HISTORY, ChapterBean.class);
    }

    public void onDestory() {
        listeners.clear();
    }

    /**
     * Skipped before init or while nothing plays; otherwise the chapter name is the title, the
     * book name the content, and a tap opens BookPlayActivity.
     */
    private void showNotification(boolean playing) {
        ChapterBean music = getPlayMusic();
        if (music == null || context == null) {
            return;
        }
        NotificationBean bean = new NotificationBean(music.getZname());
        bean.setContent(music.getBookname());
        bean.setPendingCls(BookPlayActivity.class);
        bean.setPlaying(playing);
        bean.setType(1);
        NotificationMgr.getInstance().showPlay(context, bean);
    }

    @Override
    public void onPlayError(int code, String msg) {
        LogUtils.INSTANCE.e("AudioPlayer onPlayError:" + code + " " + msg);
        ToastUtil.showToast("播放失败");
    }

    /** The buffered position goes on in milliseconds, the unit of the play screen's progress bar. */
    @Override
    public void onBufferingUpdate(int bufferedMs, int durationMs) {
        // Iterates a copy so a listener may register or unregister from inside its callback; the
        // duration is not passed on.
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onBufferingUpdate(bufferedMs);
        }
    }

    @Override
    public void onPublish(int positionMs) {
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPublish(positionMs);
        }
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
        LogUtils.INSTANCE.e("AudioPlayer speed:" + speed);
    }

    @Override
    public void onPlayerStart() {
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
        showNotification(true);
    }

    @Override
    public void onPlayerPause() {
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
        showNotification(false);
    }

    @Override
    public void onPlayerStop() {
        // Listeners receive onPlayerPause and the notification switches to paused, the same as for
        // a pause.
        onPlayerPause();
    }

    @Override
    public void onChange(int index) {
        // The program comes from getPlayMusic, which reads the player's current index, so
        // listeners receive null when that index falls outside musicList.
        ChapterBean music = getPlayMusic();
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onChange(music);
        }
    }
}

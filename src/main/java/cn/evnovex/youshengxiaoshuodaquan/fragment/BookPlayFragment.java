/*
 * Runs the audiobook playback screen. It keeps the progress bar, the time labels, the play button
 * and the spinning album cover in step with the shared QTAudioPlayer instance, and forwards taps,
 * seek-bar drags, sleep-timer choices and speed changes to the player, AudioManager or QuitTimer.
 * initViews binds the views and creates the handler, then calls initViewPager, which queues the
 * first refresh and registers this fragment with AudioPlayer and QuitTimer; onDestroy removes both
 * registrations. Chapter changes pass through CustomHandler message 1 into onChangeImpl, so the UI
 * refresh runs on the handler's looper. An ad controller in the ad container is rebuilt on resume
 * and on every previous or next tap.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.bean.ChapterBean;
import cn.evnovex.youshengxiaoshuodaquan.bean.PopItemBean;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.service.AudioPlayer;
import cn.evnovex.youshengxiaoshuodaquan.service.OnPlayerEventListener;
import cn.evnovex.youshengxiaoshuodaquan.service.QTAudioPlayer;
import cn.evnovex.youshengxiaoshuodaquan.service.QuitTimer;
import cn.evnovex.youshengxiaoshuodaquan.util.DialogUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ImageUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.StringUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.SystemUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;
import cn.evnovex.youshengxiaoshuodaquan.widget.AlbumCoverView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elmemex.ad.manager.AdController;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.util.LogUtils;
import com.elmemex.base.util.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放页
 */
public class BookPlayFragment extends BaseFragment
        implements SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, DialogUtils.PopClickInterface, View.OnClickListener, QuitTimer.OnTimerListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private static final String TGA = "BookPlayFragment:";

    /**
     * Filled from the arguments in getLayoutId; without arguments mParam1 to mParam3 stay null.
     */
    private Integer mParam1;
    private Integer mParam2;
    private ArrayList<Integer> mParam3;
    /**
     * The current ad controller; whenever a new one is built, the old one is destroyed first, and
     * the last one is destroyed in onDestroy.
     */
    AdController builder;
    TextView title_left_text;
    TextView title_content_text;
    TextView title_right_text;
    ImageView ivPlayPageBg;

    AlbumCoverView mAlbumCoverView;

    ImageView ivPrev;
    ImageView ivNext;
    ImageView ivPlay;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    SeekBar sbProgress;
    SeekBar sbVolume;
    TextView con_tv;
    private String mParam4 = "";
    FrameLayout ad_container_fl;
    LinearLayout sleep_view;
    TextView sleep_text_tv;
    LinearLayout play_speed_ll;
    TextView play_speed_value_tv;
    /**
     * The chapter the UI reflects; set from AudioPlayer in initViewPager and from onChange, and
     * read by onChangeImpl.
     */
    private ChapterBean music;
    private CustomHandler handler;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch on the progress bar; while it is
     * set, onPublish leaves the thumb alone so the player's updates do not fight the drag.
     */
    private boolean isDraggingProgress;
    private AudioManager mAudioManager;
    /**
     * Progress in ms at which the current-time label was last redrawn; onProgressChanged redraws
     * only after a change of at least 1000 ms.
     */
    private int mLastProgress;

    /**
     * The sleep-timer choices shown by showPop; rebuilt by initSleepTimer.
     */
    private List<PopItemBean> items = new ArrayList<>();

    public BookPlayFragment() {
        // Required empty public constructor
    }

    /**
     * newInstance 创建fragment实例
     *
     * @return BookPlayFragment
     */
    public static BookPlayFragment newInstance(Integer param1, Integer param2, ArrayList<Integer> param3, String param4) {
        // param1 and param2 are unboxed by putInt, so null values throw a NullPointerException
        // here.
        BookPlayFragment fragment = new BookPlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putIntegerArrayList(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The arguments are copied into fields before the layout id is returned; getString gives
        // null for mParam4 when that key is absent.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
            mParam3 = getArguments().getIntegerArrayList(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
        return R.layout.fragment_play;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initViews() {
        title_left_text = mContentView.findViewById(R.id.title_left_text);
        title_content_text = mContentView.findViewById(R.id.title_content_text);
        title_right_text = mContentView.findViewById(R.id.title_right_text);
        ivPlayPageBg = mContentView.findViewById(R.id.iv_play_page_bg);
        ivPrev = mContentView.findViewById(R.id.iv_prev);
        ivNext = mContentView.findViewById(R.id.iv_next);
        ivPlay = mContentView.findViewById(R.id.iv_play);
        tvCurrentTime = mContentView.findViewById(R.id.tv_current_time);
        tvTotalTime = mContentView.findViewById(R.id.tv_total_time);
        con_tv = mContentView.findViewById(R.id.con_tv);
        play_speed_value_tv = mContentView.findViewById(R.id.play_speed_value_tv);
        sleep_text_tv = mContentView.findViewById(R.id.sleep_text_tv);
        sbProgress = mContentView.findViewById(R.id.sbProgress);
        sbVolume = mContentView.findViewById(R.id.sb_volume);
        mAlbumCoverView = mContentView.findViewById(R.id.album_cover_view);
        sleep_view = mContentView.findViewById(R.id.sleep_view);
        play_speed_ll = mContentView.findViewById(R.id.play_speed_ll);
        ad_container_fl = mContentView.findViewById(R.id.ad_container_fl);

        // Every clickable control sends its taps to onClick, which dispatches on the view id.
        title_left_text.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        sleep_view.setOnClickListener(this);
        play_speed_ll.setOnClickListener(this);

        LogUtils.INSTANCE.e(TGA + "mParam1:" + mParam1);
        LogUtils.INSTANCE.e(TGA + "mParam2:" + mParam2);
        LogUtils.INSTANCE.e(TGA + "mParam3:" + mParam3);
        title_right_text.setVisibility(View.GONE);
        // The handler holds the activity only weakly; its messages are ignored once that activity
        // has been collected.
        handler = new CustomHandler(getActivity());

        initViewPager();
    }


    private void initViewPager() {
        // Volume and speed setup run inside a try block, so any failure there is only logged and
        // the sleep timer, cover and listeners are still set up.
        try {
            initVolume();
            getMediaPlayerSpeed();
        } catch (Exception e) {
            LogUtils.INSTANCE.e(e.getMessage());
        }
        initSleepTimer();

        // The needle's starting position depends on whether playback is already running when the
        // screen opens.
        mAlbumCoverView.initNeedle(QTAudioPlayer.Companion.getInstance().isPlaying());

        // The text and cover URL are read from preferences under these keys; an empty URL leaves
        // the cover unchanged.
        String con = SPUtil.getInstance().getString("play_page_con");
        String pic = SPUtil.getInstance().getString("play_page_pic");
        con_tv.setText(con);
        setCoverAndBg(pic);
        music = AudioPlayer.get().getPlayMusic();
        // With a chapter already selected, playback is prepared and a refresh is queued as message
        // 1, so onChangeImpl runs after initViews returns.
        if (music != null) {
            playNewOne();
            handler.sendEmptyMessage(1);
        } else {
            LogUtils.INSTANCE.e("initViewPager:Music == null");
        }
        // These registrations are removed in onDestroy; without that, the player and timer would
        // keep calling this fragment.
        QuitTimer.get().addOnTimerListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
        sbVolume.setOnSeekBarChangeListener(this);
        AudioPlayer.get().addOnPlayEventListener(this);
    }

    /**
     * Only called from CustomHandler; every exception is caught and logged, so a failed refresh
     * never reaches the handler.
     */
    private void onChangeImpl() {
        try {
            if (music == null) {
                return;
            }
            title_content_text.setText(music.getZname());

            // The new duration is applied first, so the position set below is not clamped by the
            // old max.
            sbProgress.setMax((int) music.getDuration());
            // The player's position is read in ms and truncated to int to match the bar's max.
            sbProgress.setProgress(QTAudioPlayer.Companion.getInstance().getPositionMS().intValue());
            // A position above 1 ms means the track has already been loaded, so the buffer bar is
            // filled to the duration; otherwise it is cleared.
            if (QTAudioPlayer.Companion.getInstance().getPositionMS() > 1) {
                onBufferingUpdate((int) music.getDuration());
            } else {
                sbProgress.setSecondaryProgress(0);
            }

            // The label is reset to the start text and mLastProgress to 0, so the next progress
            // change of at least 1000 ms redraws it; a publish at 90000 ms, for example, redraws
            // it at once.
            mLastProgress = 0;
            tvCurrentTime.setText(R.string.play_time_start);
            tvTotalTime.setText(formatTime(music.getDuration()));

            // 2 = 正在播放
            if (QTAudioPlayer.Companion.getInstance().getState() == 2) {
                ivPlay.setSelected(true);
                mAlbumCoverView.start();
            } else {
                ivPlay.setSelected(false);
                mAlbumCoverView.pause();
            }
        } catch (Exception e) {
            LogUtils.INSTANCE.e("onChangeImpl:" + e.toString());

        }
    }

    private void initVolume() {
        // getContext() is used here, so this runs only while the fragment is attached.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The bar's range equals the stream's maximum index, so each step of the bar is one volume
        // step.
        sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private void getMediaPlayerSpeed() {
        // A null instance leaves the speed label as it is; the speed is shown as the raw float
        // value.
        QTAudioPlayer player = QTAudioPlayer.Companion.getINSTANCE();
        if (player != null) {
            float speed = player.getSpeedRate();
            play_speed_value_tv.setText(speed + "");
        }
    }

    private void initSleepTimer() {
        sleep_text_tv.setText(getString(R.string.book_sleep));
        // Clearing first keeps the list at exactly six entries if this runs again.
        items.clear();
        for (int i = 0; i < 6; i++) {
            PopItemBean bean = new PopItemBean();
            bean.setType(PopItemBean.PopTpye.SLEEP);
            items.add(bean);
        }
        // 单位：秒
        items.get(0).setMaxValue(600).setShowString("10分钟");
        items.get(1).setMaxValue(1200).setShowString("20分钟");
        items.get(2).setMaxValue(1800).setShowString("30分钟");
        items.get(3).setMaxValue(3600).setShowString("1小时");
        items.get(4).setMaxValue(7200).setShowString("2小时");
        // itemClick passes maxValue × 1000 ms to QuitTimer, so this 0 entry starts a zero-length
        // timer and shows the cancel toast.
        items.get(5).setMaxValue(0).setShowString("取消睡眠");
    }

    private void showPop() {
        DialogUtils.get().showPop(mContext, getString(R.string.book_sleep), items, this);
    }

    /**
     * Loads the URL as a bitmap, crops it into a circle and sets it on the album cover; no
     * background image is set here.
     */
    private void setCoverAndBg(String url) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            final Bitmap finalResource = ImageUtils.createCircleImage2(resource);
                            // The cover is set 100 ms later on the application handler, not
                            // directly in the Glide callback.
                            BaseApplication.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAlbumCoverView.setCoverBitmap(finalResource);
                                }
                            }, 100);
                        }
                    });
        }
    }

    /**
     * Formats the millisecond values used on this screen with the mm:ss pattern through
     * SystemUtils.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onChange(ChapterBean music) {
        // The chapter is stored first so the queued message 1 refreshes with the new value.
        this.music = music;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPlayerStart() {
        ivPlay.setSelected(true);
        mAlbumCoverView.start();
        LogUtils.INSTANCE.e(TGA + "onPlayerStart");
    }

    @Override
    public void onPlayerPause() {
        ivPlay.setSelected(false);
        mAlbumCoverView.pause();
        LogUtils.INSTANCE.e(TGA + "onPlayerPause");
    }

    @Override
    public void onPublish(int progress) {
        // While the user drags the bar, published positions are dropped; the drag result is
        // applied in onStopTrackingTouch.
        if (!isDraggingProgress) {
            sbProgress.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int bufferedMs) {
        // Zero or negative positions are ignored, so they never clear a buffer bar that was
        // already shown.
        if (bufferedMs > 0) {
            sbProgress.setSecondaryProgress(bufferedMs);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_text) {
            getActivity().finish();
        } else if (view.getId() == R.id.iv_prev) {
            prev();
        } else if (view.getId() == R.id.iv_play) {
            switchPlayPause();
        } else if (view.getId() == R.id.iv_next) {
            next();
        } else if (view.getId() == R.id.sleep_view) {
            showPop();
        } else if (view.getId() == R.id.play_speed_ll) {
            try {
                // Each tap moves one step in the cycle 0.5 → 1.0 → 1.25 → 1.5 → 2.0 → 0.5, and any
                // other rate goes back to 1.0; at 1.25 a tap sets 1.5 and shows x1.5. These five
                // values are exact in binary, so the float-to-double comparisons match them.
                double currentSpeedValue = QTAudioPlayer.Companion.getInstance().getSpeedRate();
                if (currentSpeedValue == 0.5) {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(1.0f);
                    play_speed_value_tv.setText("x1.0");
                } else if (currentSpeedValue == 1.0) {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(1.25f);
                    play_speed_value_tv.setText("x1.25");
                } else if (currentSpeedValue == 1.25) {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(1.5f);
                    play_speed_value_tv.setText("x1.5");
                } else if (currentSpeedValue == 1.5) {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(2.0f);
                    play_speed_value_tv.setText("x2.0");
                } else if (currentSpeedValue == 2.0) {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(0.5f);
                    play_speed_value_tv.setText("x0.5");
                } else {
                    QTAudioPlayer.Companion.getInstance().setSpeedRate(1.0f);
                    play_speed_value_tv.setText("x1.0");
                }
            } catch (Exception e) {
                LogUtils.INSTANCE.e(e.getMessage());
            }
        }
    }

    private void play() {
        QTAudioPlayer.Companion.getInstance().play();
    }


    private void playNewOne() {
        // Prepares the player's current chapter and starts playing it; used once at init when a
        // chapter is already selected.
        QTAudioPlayer.Companion.getInstance().prepare2Play();
    }

    // 播放、暂停
    private void switchPlayPause() {
        QTAudioPlayer.Companion.getInstance().switchPlayPause();
    }

    // 下一首
    private void next() {
        // The player is told to change track first; the new chapter then reaches this screen
        // through onChange.
        QTAudioPlayer.Companion.getInstance().next();
        // Each track change destroys the previous ad controller, then creates and shows a new one
        // in the ad container.
        if (builder != null) builder.destroy();
        builder = new AdController.Builder(getActivity()).setNativeAdLayout(ad_container_fl).setPage("listening_page").create();
        builder.show();
    }

    // 上一首
    private void prev() {
        QTAudioPlayer.Companion.getInstance().previous();
        if (builder != null) builder.destroy();
        builder = new AdController.Builder(getActivity()).setNativeAdLayout(ad_container_fl).setPage("listening_page").create();
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers the volume receiver and rebuilds the ad, destroying the previous
        // controller.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(mVolumeReceiver, filter);
        if (builder != null) builder.destroy();
        builder = new AdController.Builder(getActivity()).setNativeAdLayout(ad_container_fl).setPage("listening_page").create();
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad resources are released only when an ad controller was created; next, prev and
        // onResume destroy the one they replace, and the latest one is destroyed here.
        getContext().unregisterReceiver(mVolumeReceiver);
        if (builder != null) {
            builder.destroy();
        }
        // Posts this string event on the default EventBus as the screen closes, for any subscriber
        // to that string.
        EventBus.getDefault().post("updata_listener_progress");
        QuitTimer.get().removeOnTimerListener(this);
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    /**
     * Keeps the volume bar in step with volume changes made outside this screen, such as the
     * hardware keys.
     */
    private BroadcastReceiver mVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the progress bar updates the time label, and only after a change of at least one
        // second: with mLastProgress at 5000, a progress of 5600 is skipped and 6000 redraws the
        // label.
        if (seekBar == sbProgress && Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
            tvCurrentTime.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = false;

            // A seek is sent only while playing or paused; otherwise the thumb goes back to 0,
            // since there is nothing loaded to seek in.
            if (QTAudioPlayer.Companion.getInstance().isPlaying() || QTAudioPlayer.Companion.getInstance().isPause()) {
                int progress = seekBar.getProgress();
                QTAudioPlayer.Companion.getInstance().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        } else if (seekBar == sbVolume) {
            // The volume is set to the bar's index on the music stream, and the flag passed is not
            // FLAG_SHOW_UI, so no system volume panel is requested.
            int flag = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), flag);
        }
    }

    @Override
    public void onTimer(long remain) {
        LogUtils.INSTANCE.e("onTimer:" + remain);
        // A remaining time of 0 shows the plain label; any other value is formatted into the label
        // text followed by the time as mm:ss.
        if (remain == 0) {
            sleep_text_tv.setText(getString(R.string.book_sleep));
        } else {
            sleep_text_tv.setText(SystemUtils.formatTime(getString(R.string.book_sleep) + "(mm:ss)", remain));
        }
    }

    @Override
    public void itemClick(PopItemBean popItemBean) {
        if (popItemBean != null) {
            // Seconds become milliseconds here: the 10-minute entry gives 600 × 1000 = 600000 ms,
            // and the cancel entry gives 0.
            QuitTimer.get().start(popItemBean.getMaxValue() * 1000);
            if (popItemBean.getMaxValue() > 0) {
                ToastUtil.showToast(getString(R.string.timer_set, popItemBean.getShowString()));
            } else {
                ToastUtil.showToast(R.string.timer_cancel);
            }
        }
    }

    @Override
    public void backClick() {
        LogUtils.INSTANCE.e("关闭睡眠弹窗");
    }

    /**
     * Only message 1 is handled, and it calls onChangeImpl; any other message, or any message
     * after the activity is gone, is ignored.
     */
    public class CustomHandler extends Handler {
        private WeakReference<Activity> activityWeakReference;

        public CustomHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        onChangeImpl();
                        break;
                }
            }
        }
    }
}

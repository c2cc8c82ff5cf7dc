/*
 * Hosts the play screen. onCreate marks the screen as running in BaseApplication, starts
 * PlayService and, on a fresh start, asks QTPlayerManager for a player. Once connected, it
 * initializes the QTAudioPlayer singleton, loads a new queue from the extras when programIds is
 * present, and adds BookPlayFragment built from the player's resulting channel, index and ids. A
 * failed connection shows the error and closes the screen.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.evnovex.youshengxiaoshuodaquan.fragment.BookPlayFragment;
import cn.evnovex.youshengxiaoshuodaquan.service.PlayService;
import cn.evnovex.youshengxiaoshuodaquan.service.QTAudioPlayer;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;

import com.elmemex.base.BaseApplication;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.player.QTPlayer;
import fm.qingting.qtsdk.player.QTPlayerManager;

import java.util.ArrayList;

/**
 * The player's host: starts PlayService, and once the player is connected readies QTAudioPlayer
 * (init, then the album's queue from the extras bookid, index, programIds when given; the
 * notification opens it without) and shows BookPlayFragment, which plays the queue's program.
 */
public class BookPlayActivity extends AppCompatActivity {

    /**
     * Writes the extras that onCreate reads; channelId travels as "bookid".
     */
    public static void start(Context context, int channelId, int index, ArrayList<Integer> programIds, String title) {
        context.startActivity(new Intent(context, BookPlayActivity.class)
                .putExtra("bookid", channelId)
                .putExtra("index", index)
                .putIntegerArrayListExtra("programIds", programIds)
                .putExtra("booktitle", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the saved-state return, so it is set on every creation; onDestroy clears it.
        BaseApplication.isBookPlayActivityRunning = true;
        BaseApplication.lastRunPlayActivity = "BookPlayActivity";
        startService(new Intent(this, PlayService.class));
        Intent intent = getIntent();
        // After recreation the fragment manager restores the existing fragment, so the player is
        // not requested again and no second fragment is added.
        if (savedInstanceState != null) {
            return;
        }
        QTPlayerManager.obtainPlayer(new QTPlayerManager.Connect2PlayerCallback() {
            @Override
            public void onConnected(QTPlayer player) {
                QTAudioPlayer audioPlayer = QTAudioPlayer.Companion.getInstance();
                audioPlayer.init(BookPlayActivity.this);
                // The queue is replaced only when programIds is present. Otherwise the player's
                // current channel, index and ids are kept. A missing index defaults to 0 and a
                // missing bookid to -1.
                if (intent.hasExtra("programIds")) {
                    audioPlayer.setChannelId(intent.getIntExtra("bookid", -1));
                    audioPlayer.setProgramIds(intent.getIntegerArrayListExtra("programIds"));
                    audioPlayer.setCurIndex(intent.getIntExtra("index", 0));
                }
                // The fragment's arguments are read back from the player after any update, so both
                // paths build it from the same state. commitAllowingStateLoss allows the commit
                // when the callback arrives after the activity's state has been saved.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, BookPlayFragment.newInstance(audioPlayer.getChannelId(),
                                audioPlayer.getCurIndex(), audioPlayer.getProgramIds(), intent.getStringExtra("booktitle")))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onFair(QTException e) {
                ToastUtil.showToast(e.getMessage());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.isBookPlayActivityRunning = false;
    }
}

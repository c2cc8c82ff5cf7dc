package fm.qingting.qtsdk.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fm.qingting.open.player.QTPlayerService;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the player of QTPlayerService (bound in this process from QTSDK's context). The first
 * call binds; later calls get the bound player at once. Call on the main thread.
 */
public final class QTPlayerManager {
    public interface Connect2PlayerCallback {
        void onConnected(QTPlayer player);

        void onDisconnected();

        void onFair(QTException e);
    }

    /**
     * Non-null only from onServiceConnected until a disconnect or release.
     */
    private static QTPlayer player;
    private static ServiceConnection connection;
    /** Callbacks waiting for the binding; they are the ones told of a disconnection. */
    private static final List<Connect2PlayerCallback> waiting = new ArrayList<>();
    /**
     * Callbacks already told onConnected; only these hear onDisconnected, after which the list is
     * empty.
     */
    private static final List<Connect2PlayerCallback> bound = new ArrayList<>();

    private QTPlayerManager() {
    }

    public static void obtainPlayer(Connect2PlayerCallback callback) {
        // Already bound: answer at once without queuing.
        if (player != null) {
            callback.onConnected(player);
            return;
        }
        waiting.add(callback);
        // A bind is under way; this callback is served with the rest when it connects.
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                player = (QTPlayer) service;
                // Copied before draining so that the same callbacks can hear onDisconnected later.
                bound.addAll(waiting);
                // waiting is emptied before any callback runs, so a callback that calls
                // obtainPlayer again is answered directly, since player is set, instead of being
                // queued.
                for (Connect2PlayerCallback c : drain(waiting)) {
                    c.onConnected(player);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // connection is kept, so a new obtainPlayer queues and waits for Android to
                // connect the same ServiceConnection again.
                player = null;
                for (Connect2PlayerCallback c : drain(bound)) {
                    c.onDisconnected();
                }
            }
        };
        Context context = QTSDK.getContext();
        // Android keeps the connection registered even when bindService returns false, so it is
        // unbound here too.
        if (!context.bindService(new Intent(context, QTPlayerService.class), connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            // Reset so that the next obtainPlayer tries to bind again.
            connection = null;
            // Every queued caller hears onFair, and none is left waiting.
            for (Connect2PlayerCallback c : drain(waiting)) {
                c.onFair(new QTException("QTPlayerService cannot be bound", -1));
            }
        }
    }

    /** Unbinds the service, which then releases its player; the next obtainPlayer binds anew. */
    public static void release() {
        // Unbinds only if a bind was made; a second release only clears the fields.
        if (connection != null) {
            QTSDK.getContext().unbindService(connection);
        }
        connection = null;
        player = null;
        // Pending callbacks are dropped without being told anything.
        waiting.clear();
        bound.clear();
    }

    private static List<Connect2PlayerCallback> drain(List<Connect2PlayerCallback> list) {
        // Copy, then clear, so callbacks may add to the list while the copy is iterated.
        List<Connect2PlayerCallback> copy = new ArrayList<>(list);
        list.clear();
        return copy;
    }
}

/*
 * Delivers login results to registered listeners, always on the Android main thread. dispatch
 * calls the listeners inline when it is already on that thread, and otherwise posts the delivery
 * to a handler bound to the main looper. Results that are null, or whose state is null or NULL,
 * are dropped before any thread switch.
 */
package fm.qingting.qtsdk.event.dispatch.impl;

import android.os.Handler;
import android.os.Looper;

import fm.qingting.qtsdk.event.dispatch.LoginStateDispatcher;
import fm.qingting.qtsdk.event.listener.LoginListener;
import fm.qingting.qtsdk.login.entity.LoginResult;
import fm.qingting.qtsdk.login.entity.LoginState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginStateDispatcherImpl implements LoginStateDispatcher {
    /**
     * Static, so all instances share one main-thread handler.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<LoginListener> listeners = Collections.synchronizedList(new ArrayList<LoginListener>());

    /**
     * Only LoginSucceed and LoginOut reach listeners; other states are ignored, and null entries
     * in the list are skipped.
     */
    private synchronized void notifyListeners(final LoginResult result) {
        for (LoginListener listener : listeners) {
            if (listener == null) continue;
            switch (result.state) {
                case LoginSucceed:
                    listener.onLoginSucceed();
                    break;
                case LoginOut:
                    listener.onLoginOut();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void addListener(LoginListener listener) {
        // Duplicates are kept, so a listener added twice is called twice for each result;
        // removeListener drops one occurrence.
        listeners.add(listener);
    }

    @Override
    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatch(final LoginResult result) {
        if(result == null || result.state == null || result.state == LoginState.NULL) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            notifyListeners(result);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(result);
                }

                ;
            });
        }
    }

}

/*
 * Contract for broadcasting login results to registered listeners and for adding or removing those
 * listeners.
 */
package fm.qingting.qtsdk.event.dispatch;

import fm.qingting.qtsdk.event.listener.LoginListener;
import fm.qingting.qtsdk.login.entity.LoginResult;

public interface LoginStateDispatcher {
    void dispatch(LoginResult loginResult);

    void addListener(LoginListener listener);

    void removeListener(LoginListener listener);
}

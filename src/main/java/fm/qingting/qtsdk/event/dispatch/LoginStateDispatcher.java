package fm.qingting.qtsdk.event.dispatch;

import fm.qingting.qtsdk.login.entity.LoginResult;

/**
 * Delivers a login result to registered listeners.
 */
public interface LoginStateDispatcher {
    void dispatch(LoginResult loginResult);
}

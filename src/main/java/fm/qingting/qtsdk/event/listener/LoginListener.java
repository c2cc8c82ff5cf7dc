/*
 * Callbacks fired on the main thread when a user logs in or out.
 */
package fm.qingting.qtsdk.event.listener;

public interface LoginListener {
    void onLoginSucceed();

    void onLoginOut();
}

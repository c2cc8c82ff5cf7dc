/*
 * Hands out one process-wide login state dispatcher, created lazily on the first getDispatcher
 * call through the holder-class idiom, which the JVM initializes thread-safely.
 */
package fm.qingting.qtsdk.event;

import fm.qingting.qtsdk.event.dispatch.LoginStateDispatcher;
import fm.qingting.qtsdk.event.dispatch.impl.LoginStateDispatcherImpl;

public class LoginStateProvider {
    private static class InstanceHolder {
        private static LoginStateDispatcher dispatcher = new LoginStateDispatcherImpl();
    }

    public static LoginStateDispatcher getDispatcher() {
        return InstanceHolder.dispatcher;
    }

}

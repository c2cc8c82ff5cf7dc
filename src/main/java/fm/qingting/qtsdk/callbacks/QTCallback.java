/*
 * Delivers an asynchronous result to done, together with a QTException for failure.
 */
package fm.qingting.qtsdk.callbacks;

import fm.qingting.qtsdk.QTException;

public interface QTCallback<T> {
    void done(T result, QTException e);
}

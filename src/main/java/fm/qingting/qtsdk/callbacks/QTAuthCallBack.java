/*
 * Receives the outcome of an authorisation: a token, an exception, or a cancellation.
 */
package fm.qingting.qtsdk.callbacks;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.entity.UserToken;

public interface QTAuthCallBack {
    void onComplete(UserToken userToken);

    void onException(QTException e);

    void onCancel();
}

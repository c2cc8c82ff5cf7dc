/*
 * Wraps an IQTAuthResponse so it can travel inside an Intent. writeToParcel writes its binder, and
 * the Parcel constructor turns the binder back into an interface through Stub.asInterface.
 * QTAuthActivity uses sendCode, sendError and cancel to report to the stub that QTAuth created.
 * Each of these catches and logs RuntimeException and RemoteException instead of passing them on.
 */
package fm.qingting.qtsdk.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

/**
 * Description: 用于在Activity中与授权回调通信
 */

public class QTAuthResponse implements Parcelable {

    private static final String TAG = QTAuthResponse.class.getName();
    IQTAuthResponse callback;

    // 构造函数
    protected QTAuthResponse(Parcel in) {
        // Gives the stub itself when the binder is local, or a Proxy when it comes from another
        // process.
        callback = IQTAuthResponse.Stub.asInterface(in.readStrongBinder());
    }

    public QTAuthResponse(IQTAuthResponse iResponse) {
        callback = iResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the binder is written, so the receiver reaches the same callback object.
        dest.writeStrongBinder(callback.asBinder());
    }

    public static final Creator<QTAuthResponse> CREATOR = new Creator<QTAuthResponse>() {
        @Override
        public QTAuthResponse createFromParcel(Parcel in) {
            return new QTAuthResponse(in);
        }

        @Override
        public QTAuthResponse[] newArray(int size) {
            return new QTAuthResponse[size];
        }
    };

    public void cancel() {
        // cancel skips a null callback. sendError and sendCode have no such check, and the
        // NullPointerException they would raise is caught as a RuntimeException.
        if (this.callback != null) {
            try {
                this.callback.onCancel();
            } catch (RuntimeException e) {
                Log.e(TAG, "RuntimeException", e);
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException", e);
            }

        }
    }

    public void sendError(int error) {
        Bundle response = new Bundle();
        // Stored as an int under "error" and sent through onResult like a success; the key is what
        // tells the two apart.
        response.putInt("error", error);
        try {
            this.callback.onResult(response);
        } catch (RuntimeException e) {
            Log.e(TAG, "RuntimeException", e);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException", e);
        }

    }

    public void sendCode(String code) {
        Bundle response = new Bundle();
        // A Bundle holding only "code" is what QTAuth's stub exchanges for a token.
        response.putString("code", code);
        try {
            this.callback.onResult(response);
        } catch (RuntimeException e) {
            Log.e(TAG, "RuntimeException", e);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException", e);
        }
    }
}

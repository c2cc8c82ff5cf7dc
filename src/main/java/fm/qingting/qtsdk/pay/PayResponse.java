/*
 * Wraps an IQTAuthResponse callback so it can cross components inside a Parcel, for example as an
 * Intent extra, and be invoked by whoever receives it. writeToParcel writes only the callback's
 * binder, and the Parcel constructor turns that binder back into an interface with
 * Stub.asInterface. The receiver reports back through cancel, which calls onCancel, or sendCode,
 * which calls onResult with a Bundle. Both log RemoteException and RuntimeException rather than
 * throwing.
 */
package fm.qingting.qtsdk.pay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import fm.qingting.qtsdk.auth.IQTAuthResponse;

public class PayResponse implements Parcelable {
    private static final String TAG = "fm.qingting.qtsdk.pay.a";

    IQTAuthResponse callback;
    protected PayResponse(Parcel in) {
        callback = IQTAuthResponse.Stub.asInterface(in.readStrongBinder());
    }

    public PayResponse(IQTAuthResponse callback) {
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null callback. Only the binder is written, so calls made on the unparcelled
        // copy reach the original callback object.
        dest.writeStrongBinder(callback.asBinder());
    }

    public static final Creator<PayResponse> CREATOR = new Creator<PayResponse>() {
        @Override
        public PayResponse createFromParcel(Parcel in) {
            return new PayResponse(in);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };

    public void cancel(){
        if(callback!=null) {
            try {
                callback.onCancel();
            } catch(RuntimeException ex) {
                Log.e(TAG, "RuntimeException", ex);
            } catch(RemoteException ex) {
                Log.e(TAG, "RemoteException", ex);
            }
        }
    }

    public void sendCode(String code) {
        Bundle bundle = new Bundle();
        // The status string travels under the single key "code".
        bundle.putString("code", code);
        try {
            callback.onResult(bundle);
        } catch(RuntimeException ex) {
            Log.e(TAG, "RuntimeException", ex);
        } catch(RemoteException ex) {
            Log.e(TAG, "RemoteException", ex);
        }
    }

}

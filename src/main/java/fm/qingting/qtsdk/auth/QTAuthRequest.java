/*
 * Carries the redirect URI and optional scope of an authorization request, and is Parcelable so
 * QTAuth can pass it to QTAuthActivity in an Intent.
 */
package fm.qingting.qtsdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class QTAuthRequest implements Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    protected QTAuthRequest(Parcel in) {
        redirectUri = in.readString();
        scope = in.readString();
    }

    public static final Creator<QTAuthRequest> CREATOR = new Creator<QTAuthRequest>() {
        @Override
        public QTAuthRequest createFromParcel(Parcel in) {
            return new QTAuthRequest(in);
        }

        @Override
        public QTAuthRequest[] newArray(int size) {
            return new QTAuthRequest[size];
        }
    };

    /**
     * Package-private so QTAuth and QTAuthActivity read it directly; QTAuth rejects an empty
     * value.
     */
    String redirectUri;
    /**
     * When null, the authorize URL gets no scope parameter.
     */
    String scope;

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectUri);
        dest.writeString(scope);
    }
    public QTAuthRequest() {
    }
}

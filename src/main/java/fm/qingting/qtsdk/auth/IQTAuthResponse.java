/*
 * Defines a two-method Binder callback, onResult with a Bundle and onCancel, together with the
 * usual Stub and Proxy pair for crossing process boundaries. asInterface returns the local object
 * when the binder lives in this process and otherwise wraps the binder in a Proxy. The Proxy
 * writes the interface token, calls transact with a transaction code and reads the reply. On the
 * receiving side, onTransact checks the token, dispatches by code to the subclass's implementation
 * and writes the reply. Default is a no-op implementation whose asBinder returns null.
 */
package fm.qingting.qtsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressWarnings("ALL")
public interface IQTAuthResponse extends IInterface {

    /**
     * Subclassed by whoever receives results; the constructor registers this object under the
     * interface descriptor so queryLocalInterface can find it.
     */
    public abstract static class Stub extends Binder implements IQTAuthResponse {

        // 远程代理
        private static class Proxy implements IQTAuthResponse {

            /**
             * Fallback used when transact returns false; it is read through Stub.getDefaultImpl.
             */
            public static IQTAuthResponse sDefaultImpl;

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult(Bundle response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("fm.qingting.qtsdk.auth.IQTAuthResponse");
                    // Flag 0 makes this a two-way call that waits for the reply. A false status
                    // means the remote did not handle the code, so the default implementation,
                    // when set, takes the call instead.
                    boolean _status = remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    if (!_status && IQTAuthResponse.Stub.getDefaultImpl() != null) {
                        IQTAuthResponse.Stub.getDefaultImpl().onResult(response);
                        return;
                    }
                    // Rethrows an exception written by the remote side before any reply data is
                    // read.
                    _reply.readException();
                    // The remote writes 1 followed by the Bundle. On a nonzero marker the caller's
                    // Bundle is filled in place from the reply, so results come back through the
                    // argument rather than a return value.
                    if (_reply.readInt() != 0) {
                        response.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("fm.qingting.qtsdk.auth.IQTAuthResponse");
                    boolean _status = remote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    if (!_status && IQTAuthResponse.Stub.getDefaultImpl() != null) {
                        IQTAuthResponse.Stub.getDefaultImpl().onCancel();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        // 事务码
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION + 1);

        // 获取默认实现
        public static IQTAuthResponse getDefaultImpl() {
            return IQTAuthResponse.Stub.Proxy.sDefaultImpl;
        }

        public Stub() {
            this.attachInterface(this, "fm.qingting.qtsdk.auth.IQTAuthResponse");
        }

        // 由 IBinder 获取接口实例
        public static IQTAuthResponse asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the Stub itself here, so calls go straight to the
            // implementation without any Parcel.
            final IInterface iInterface = obj.queryLocalInterface("fm.qingting.qtsdk.auth.IQTAuthResponse");
            if (((iInterface != null)) && (((iInterface instanceof IQTAuthResponse)))) {
                return ((IQTAuthResponse) iInterface);
            }
            return new IQTAuthResponse.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query and is answered with
                // the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("fm.qingting.qtsdk.auth.IQTAuthResponse");
                    return true;
                }

                case TRANSACTION_onResult: {
                    data.enforceInterface("fm.qingting.qtsdk.auth.IQTAuthResponse");
                    // Nothing beyond the token is read from data. The implementation gets a fresh
                    // Bundle, and whatever it puts in is sent back after the 1 marker that
                    // Proxy.onResult checks.
                    final Bundle response = new Bundle();
                    this.onResult((response));
                    reply.writeNoException();
                    reply.writeInt(1);
                    response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                case TRANSACTION_onCancel: {
                    data.enforceInterface("fm.qingting.qtsdk.auth.IQTAuthResponse");
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }

            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IQTAuthResponse {
        @Override
        public void onResult(Bundle response) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onCancel() throws RemoteException {
        }
    }


    // 接口定义
    void onResult(Bundle response) throws RemoteException;

    void onCancel() throws RemoteException;

}

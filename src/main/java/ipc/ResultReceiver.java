/*
 * Binder interface for delivering an int result code and an optional Bundle. ResultReceiverStub is
 * the receiving side. Its constructor registers it under the descriptor, onTransact unpacks calls
 * into onResult, and asInterface turns a binder into either that local stub or a proxy.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {

    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class ResultReceiverStub extends Binder implements ResultReceiver {
        private static class ResultReceiverProxy implements ResultReceiver {
            private IBinder binder;

            ResultReceiverProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // The proxy does not forward results
                throw new UnsupportedOperationException();
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }

        /**
         * queryLocalInterface finds the stub itself when the binder lives in this process; a
         * binder from another process gets the proxy, whose asBinder still returns that binder so
         * it can be parceled again.
         */
        public static ResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iInterface instanceof ResultReceiver) {
                return (ResultReceiver) iInterface;
            }
            return new ResultReceiverProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }
                // enforceInterface throws SecurityException when the caller's interface token does
                // not match the descriptor.
                case FIRST_CALL_TRANSACTION: {
                    // onResult call
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    // The parcel holds the result code, then a flag int, then the Bundle only if
                    // the flag is nonzero; e.g. 5 followed by 0 calls onResult(5, null).
                    onResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public ResultReceiverStub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }
    }
}

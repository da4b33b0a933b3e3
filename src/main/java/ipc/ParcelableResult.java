/*
 * Parcelable that carries a one-way result callback across a Binder boundary. Writing it to a
 * parcel lazily creates a local ResultCallbackStub and writes its binder. Incoming onResult calls
 * on that stub are handed to dispatchResult, directly or through handler when one is set. Reading
 * it back wraps the received binder with ResultReceiverStub.asInterface.
 */
package ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableResult implements Parcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new Parcelable.Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel source) {
            return new ParcelableResult(source);
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };

    /**
     * Left null, so onResult dispatches on the thread that delivered the binder call.
     */
    final Handler handler = null;
    ResultReceiver resultReceiver;

    ParcelableResult(Parcel parcel) {
        // A null binder gives a null receiver, and writeToParcel then creates a fresh stub.
        this.resultReceiver = ResultReceiver.ResultReceiverStub.asInterface(parcel.readStrongBinder());
    }

    /**
     * Receives each result; this default does nothing.
     */
    protected void dispatchResult(int resultCode, Bundle resultData) {
    }

    class DeliverResult implements Runnable {
        final int resultCode;
        final Bundle resultData;

        DeliverResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ParcelableResult.this.dispatchResult(this.resultCode, this.resultData);
        }
    }

    class ResultCallbackStub extends ResultReceiver.ResultReceiverStub {
        ResultCallbackStub() {
        }

        @Override
        public void onResult(int resultCode, Bundle resultData) {
            if (ParcelableResult.this.handler != null) {
                ParcelableResult.this.handler.post(ParcelableResult.this.new DeliverResult(resultCode, resultData));
            } else {
                ParcelableResult.this.dispatchResult(resultCode, resultData);
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent writes share one stub instead of creating two.
        synchronized (this) {
            if (this.resultReceiver == null) {
                this.resultReceiver = new ResultCallbackStub();
            }
            out.writeStrongBinder(this.resultReceiver.asBinder());
        }
    }
}

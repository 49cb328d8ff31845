/*
 * Wraps a result-receiver binder in a Parcelable so result codes and bundles can be sent across a
 * parcel boundary. When the holder is written, a local stub is created on first need and its
 * binder is written; the receiving side rebuilds a holder around a proxy to that binder. Calls
 * arriving on the stub reach onResult, either posted to the handler or run directly when there is
 * no handler.
 */
package ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class BinderCallbackHolder implements Parcelable {
    IResultReceiver callback;
    final Handler handler;
    final boolean disposed;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create a single stub and every parcel carries the
        // same binder.
        synchronized (this) {
            if (callback == null) {
                callback = new ResultStub();
            }
            dest.writeStrongBinder(callback.asBinder());
        }
    }

    class ResultStub extends IResultReceiver.Stub {

        ResultStub() {

        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            // With no handler, onResult runs on whatever thread delivered the binder call.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
                return;
            }
            BinderCallbackHolder.this.onResult(resultCode, resultData);
        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;

        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            BinderCallbackHolder.this.onResult(resultCode, resultData);
        }
    }

    /**
     * Does nothing here; results have an effect only in a subclass that overrides this.
     */
    protected void onResult(int resultCode, Bundle resultData) {
    }

    BinderCallbackHolder(Parcel in) {
        disposed = false;
        handler = null;
        // The rebuilt holder has no handler, and its callback is the proxy read from the parcel,
        // so writing it again passes on that proxy's binder.
        callback = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }
    public static final Creator<BinderCallbackHolder> CREATOR = new Creator<BinderCallbackHolder>() {
        @Override
        public BinderCallbackHolder createFromParcel(Parcel in) {
            return new BinderCallbackHolder(in);
        }

        @Override
        public BinderCallbackHolder[] newArray(int size) {
            return new BinderCallbackHolder[size];
        }
    };


}

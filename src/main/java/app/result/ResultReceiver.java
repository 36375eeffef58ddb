/*
 * Carries a result code and Bundle from a sender back to the receiver's onReceiveResult, possibly
 * across processes. When the receiver is written to a Parcel it lazily creates a ResultBinder stub
 * and writes it; the copy read from that Parcel wraps the binder through
 * ResultCallback.Stub.asInterface, so calling send on the copy invokes ResultBinder.onResult on
 * the original. The delivered result then runs through handler if one is set, or directly on the
 * calling thread otherwise.
 */
package app.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultReceiver implements Parcelable {

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    final boolean local = false;
    final Handler handler = null;
    ResultCallback binder;

    /**
     * Subclasses override this to receive results; the default does nothing.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }


    /**
     * If no binder has been set, the result is silently dropped.
     */
    public void send(int resultCode, Bundle resultData) {
        if (this.local) {
            if (this.handler != null) {
                this.handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        } else if (this.binder != null) {
            try {
                this.binder.onResult(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Locking ensures that concurrent writes create only one ResultBinder, so every parcelled
        // copy points at the same stub.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ResultBinder();
            }
            out.writeStrongBinder(this.binder.asBinder());
        }
    }

    ResultReceiver(Parcel in) {
        // Reading the binder back gives the local stub within the same process or a Proxy across
        // processes.
        this.binder = ResultCallback.Stub.asInterface(in.readStrongBinder());
    }

    class ResultRunnable implements Runnable {
        final int code;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData2) {
            this.code = resultCode;
            this.resultData = resultData2;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.code, this.resultData);
        }
    }

    class ResultBinder extends ResultCallback.Stub {
        ResultBinder() {
        }

        @Override
        public void onResult(int resultCode, Bundle resultData) {
            // Runs on the thread that delivered the binder call when there is no handler.
            ResultReceiver receiver = ResultReceiver.this;
            if (receiver.handler != null) {
                receiver.handler.post(receiver.new ResultRunnable(resultCode, resultData));
            } else {
                receiver.onReceiveResult(resultCode, resultData);
            }
        }
    }
}

/*
 * Receives sign-in callback transactions for the ISignInCallbacks descriptor. Each transaction
 * code is matched to the parcelables it carries, and they are read in order. Only code 8 reaches
 * onSignInResponse, which subclasses implement. Codes 3, 4, 6, 7 and 9 are read and then dropped.
 * Every handled code checks that no data remains and replies with no exception.
 */
package app.signin3;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.ipc.binder.ParcelHelper;
import app.ipc.binder.RemoteServiceStub;
import app.account.SignInAccount;

public abstract class SignInCallbacksStub extends RemoteServiceStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // The descriptor string ties this stub to the remote interface it answers.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean handleTransaction(int service, Parcel data, Parcel out, int flags) {
        switch (service) {
            case 3: {
                // The arguments are read and discarded to keep the parcel position right before
                // enforceNoDataAvail runs.
                ParcelHelper.readParcelable(data, SignInAccount.CREATOR);
                ParcelHelper.readParcelable(data, SignInResult.CREATOR);
                // Runs after all expected arguments are read, so leftover bytes are flagged
                // instead of ignored.
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 4: {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 6: {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 7: {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 8: {
                // Read as a SignInResponse through its CREATOR and passed on only after the
                // no-data check succeeds.
                SignInResponse response = (SignInResponse) ParcelHelper.readParcelable(data, SignInResponse.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                this.onSignInResponse(response);
                break;
            }
            case 9: {
                ParcelHelper.readParcelable(data, AccountListResult.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            default: {
                // Skips writeNoException, so no reply is written for unknown codes.
                return false;
            }
        }

        // Written only for handled codes, telling the caller the call completed without error.
        out.writeNoException();
        return true;
    }
}

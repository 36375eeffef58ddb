/*
 * A parcelable result holding an account-name list and a chosen account id. Its Status reports
 * success only when an id is present. writeToParcel writes the list as field 1 and the id as field
 * 2, which is the layout AccountListResultCreator reads back through CREATOR.
 */
package app.signin3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;

public final class AccountListResult extends AbstractSafeParcelable implements Result {

    /**
     * Used by Android and by readers such as SignInCallbacksStub to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<AccountListResult> CREATOR = new AccountListResultCreator();
    private final List accountList;
    private final String accountId;

    public AccountListResult(List accountList, String accountId) {
        this.accountList = accountList;
        this.accountId = accountId;
    }

    /**
     * A null accountId reports RESULT_CANCELED; any non-null id, even an empty one, reports
     * RESULT_SUCCESS.
     */
    @Override
    public final Status getStatus() {
        if (accountId != null) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        List accountList = this.accountList;

        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The field ids must match the creator's switch cases; a different id would be skipped on
        // read.
        SafeParcelWriter.writeStringList(parcel, 1, accountList, false);
        SafeParcelWriter.writeString(parcel, 2, accountId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

package app.parcel;

import android.content.Context;
import android.os.Looper;

import app.api.ClientSettings;

import com.google.android.gms.internal.clearcut.F1_2;

final class ClearcutClientBuilder extends com.google.android.gms.common.api.a_2.a_3
{
    /**
     * Builds an F1_2 client. The Object argument is accepted but not passed to it.
     */
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings clientSettings, Object o,
            com.google.android.gms.common.api.c_2.a_2 callbacks, com.google.android.gms.common.api.c_2.b_2 listener) {
        return new F1_2(context, looper, clientSettings, callbacks, listener);
    }
}

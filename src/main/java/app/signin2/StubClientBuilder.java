/*
 * The build method never returns a client; after reading SignInClient.CLIENT_VERSION it ends with
 * throw null, which raises a NullPointerException in the caller.
 */
package app.signin2;

import android.content.Context;
import android.os.Looper;

import app.api.ClientSettings;

import app.signin3.SignInClient;

/**
 * Client builder that never builds a client; it always fails.
 *
 */
final class StubClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 onConnectionFailedListener) {
        android.support.v4.media.a_2.a(apiOptions);
        int version = SignInClient.CLIENT_VERSION;
        throw null;
    }

}

/*
 * Builds a SignInClient from the given context, looper, client settings and callbacks, with its
 * options derived from the client settings through SignInClient.buildOptions.
 */
package app.signin2;

import android.content.Context;
import android.os.Looper;

import app.api.ClientSettings;

import app.signin3.SignInClient;

/**
 * Builds a {@link SignInClient}.
 *
 */
final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 onConnectionFailedListener) {
    	// The cast throws ClassCastException unless apiOptions is a NoOptions or null.
    	NoOptions signInOptions = (NoOptions) apiOptions;
        return new SignInClient(context, looper, true, clientSettings, SignInClient.buildOptions(clientSettings), connectionCallbacks, onConnectionFailedListener);
    }

}

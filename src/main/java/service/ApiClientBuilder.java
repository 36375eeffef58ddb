/*
 * Builder handed to the Google Play services API framework, which calls it to create the client
 * for a connection.
 */
package service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;
import app.phenotype.PhenotypeClient;

final class ApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Options are ignored; only the context, looper, settings and both callbacks reach the
        // client.
        return new PhenotypeClient(context, looper, clientSettings, connectionCallbacks, failedListener);
    }
}

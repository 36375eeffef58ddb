/*
 * Supplies the client factory for an API registration: buildClient constructs a zzj from the
 * context, looper, client settings and both connection callbacks, so every client this builder
 * produces is a zzj tied to the given looper.
 */
package app.parcel;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.clearcut.zzj;

final class ClearcutClientBuilder extends Api.AbstractClientBuilder
{
    /**
     * Builds a zzj client. The Object argument is accepted but not passed to it.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object o,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        return new zzj(context, looper, clientSettings, callbacks, listener);
    }
}

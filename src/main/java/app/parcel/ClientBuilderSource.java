/*
 * Declares a single method that turns a zze value into a PendingResult.
 */
package app.parcel;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.PendingResult;

public interface ClientBuilderSource {

    PendingResult createClient(zze clearcutPayload);
}

/*
 * Wraps a remote phenotype binder as a zzb interface, tagged with the descriptor PhenotypeClient
 * queries.
 */
package app.phenotype;

import android.os.IBinder;

import com.google.android.gms.internal.phenotype.zzb;

public final class PhenotypeServiceProxy extends AbstractBinderInterface implements zzb {

    PhenotypeServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}

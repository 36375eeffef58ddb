package app.phenotype;

import android.os.IBinder;

/**
 * Wraps a binder for the phenotype service. The descriptor must match the one PhenotypeClient uses
 * for its local lookup.
 */
public final class PhenotypeServiceProxy extends AbstractBinderInterface implements PhenotypeService {

    PhenotypeServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}

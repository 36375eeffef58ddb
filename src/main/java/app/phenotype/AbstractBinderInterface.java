/*
 * Base for binder-backed service interfaces: stores the binder and a descriptor string, and
 * returns the binder from asBinder.
 */
package app.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AbstractBinderInterface implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected AbstractBinderInterface(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

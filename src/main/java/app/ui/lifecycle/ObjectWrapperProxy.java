/*
 * Wraps a binder that has no same-process ObjectWrapper, using the same IObjectWrapper descriptor.
 */
package app.ui.lifecycle;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy extends zza implements
	ObjectWrapper {
	ObjectWrapperProxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
	}
}

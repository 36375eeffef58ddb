/*
 * Binder interface identified by the IObjectWrapper descriptor. asObjectWrapper returns null for a
 * null binder, the same-process implementation when the binder has one, and otherwise an
 * ObjectWrapperProxy around the binder.
 */
package app.ui.lifecycle;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface ObjectWrapper extends IInterface {
	public abstract static class ObjectWrapperStub extends zzb implements ObjectWrapper {
		public ObjectWrapperStub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

		public static ObjectWrapper asObjectWrapper(IBinder binder) {
			if (binder == null)
				return null;
			IInterface localInterface = binder
				.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			if ((localInterface instanceof ObjectWrapper))
				return (ObjectWrapper) localInterface;
			return new ObjectWrapperProxy(binder);
		}
	}
}

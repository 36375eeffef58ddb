/*
 * Lazily builds one PackageHelper shared by the whole process. It prefers the application context
 * so the helper holds no shorter-lived context. After the first call, the context argument is
 * ignored.
 */
package app.packages;

import android.content.Context;

public class PackageHelperHolder {

	public static PackageHelper getHelper(Context context) {
		return INSTANCE.getOrCreateHelper(context);
	}

	private static final PackageHelperHolder INSTANCE = new PackageHelperHolder();
	private PackageHelper helper = null;

	/**
	 * Synchronized so concurrent first calls cannot create two helpers.
	 */
	public final synchronized PackageHelper getOrCreateHelper(Context context) {
		if (helper == null) {
			Context realContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			helper = new PackageHelper(realContext);
		}
		return helper;
	}
}

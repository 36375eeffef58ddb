/*
 * Wraps a stored Context for permission checks and package manager lookups. The lookup methods
 * throw NameNotFoundException for an unknown package name.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

	protected final Context context;

	public PackageHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. The check covers the IPC
	 * caller when there is one, otherwise this app.
	 */
	public int checkPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission);
	}

	public ApplicationInfo getAppInfo(String packageName, int flag) throws PackageManager.NameNotFoundException {
		PackageManager pkgMgr = context.getPackageManager();
		return pkgMgr.getApplicationInfo(packageName, flag);
	}

	public CharSequence getAppLabel(String packName) throws PackageManager.NameNotFoundException {
		// Fetches the application info with flags 0 only to resolve its display label.
		return context.getPackageManager().getApplicationLabel(
				context.getPackageManager().getApplicationInfo(packName, 0));
	}

	public PackageInfo getPackageInfo2(String packName, int flags) throws PackageManager.NameNotFoundException {
		PackageManager pkgMgr = context.getPackageManager();
		return pkgMgr.getPackageInfo(packName, flags);
	}

}

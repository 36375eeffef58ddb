/*
 * Declares callbacks for logging an action, storing a named count, resetting, receiving a tagged
 * Bundle, and checking whether a named flag is set.
 */
package app.nav;

import android.os.Bundle;

/**
 * Interface definition to handle events
 *
 */
public interface EventListener
{
	public boolean isFlagSet(String flag);

	public void onEventLogged(String action, String data, boolean... bool);
	public void onCountSet(String key, int count);
	public void onReset();

	public void onBundleReceived(int tag, Bundle bundle);

}

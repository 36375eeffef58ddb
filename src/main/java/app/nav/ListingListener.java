/*
 * Declares callbacks delivering a loaded listing as an untyped ArrayList, or a single SocData or
 * MocData item, each tagged with its request code.
 */
package app.nav;

import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.SocData;

import java.util.ArrayList;

/**
 * Interface definition for a {@link ListingListener} object
 *
 */
public interface ListingListener
{
    public void onListingLoaded(int requestCode, ArrayList results2);
	public void onSocLoaded(int requestCode, SocData socItem);
	public void onMocLoaded(int requestCode, MocData mocItem);
}

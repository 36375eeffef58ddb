/*
 * Declares callbacks for job search results tied to a list position: a header loaded, changed
 * along with a status flag, or updated, a detail request issued, and a detail header loaded.
 */
package app.nav;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;

/**
 * Interface definition to handle job search and job search results
 *
 */
public interface JobListener
{
	public void onJobHeaderLoaded(int position, VosJobSearchHeader header);
	public void onJobHeaderChanged(int position, VosJobSearchHeader header, boolean status);
	public void onJobHeaderUpdated(int position, VosJobSearchHeader header);
	public void onJobDetailRequested(VosJobDetailRequest request);
	public void onJobDetailLoaded(int position, VosJobDetailHeader header);
}

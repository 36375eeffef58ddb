/*
 * Runs the language picker with only the language list, because fluencyHidden is set before the
 * parent builds the view, and reports back under its own class name.
 */
package app.sosa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res3.ResourceIds;
import app.profile2.SectionTitles;
import app.util2.DebugLogger;

public class SingleListSelectFragment extends LanguageSelectFragment{
	
	@Override
	public void onHardwareBack() {
		// Unlike the parent, this records a fragment trace and does not call super.onHardwareBack;
		// processNavigation's final onHardwareBack call lands here.
		addFragmentTrace("onBackPressed");
		DebugLogger.getInstance().log("SLS_FG", "onClick --- onHardwareActionDetected next, tag:" + SectionTitles.getSectionTitle(itemTag));
		hideKeyboard();
		
		if(host3 != null)
		{
			host3.onCountSet(SingleListSelectFragment.class.getName(), (itemTag == -1) ? 21 : itemTag);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == null){
			return;
		} else if (  (v.getId() == ResourceIds.tvGoBack) || (v.getId() == ResourceIds.imgBack)){
			onHardwareBack();
			
		}else if(v.getId() == ResourceIds.R_tvNav){
			processNavigation("SLW_FG");
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must precede super.onCreateView, which decides while building whether to attach the fluency list.
		fluencyHidden = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}

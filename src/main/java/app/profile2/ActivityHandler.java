/*
 * Handles language-list messages for a MobileAppActivity. Each message updates ProfileManager,
 * then posts a refresh to whichever language fragment the activity currently hosts. Message code
 * 100 adds or edits a LanguageItem, and code 200 removes one. Messages with a null body, a body
 * that is not a LanguageItem, or any other code are ignored. Because the refresh is posted rather
 * than run inline, it executes on this handler's looper after the current message has finished.
 */
package app.profile2;

import android.os.Handler;
import android.os.Message;

import com.dranetro.common.ui.activities.MobileAppActivity;

import app.option.LanguageItem;
import app.sosa.LanguageSelectFragment;
import app.sosa.SingleListSelectFragment;

import java.lang.ref.WeakReference;

/**
 * ActivityHandler class.
 * 
 * 
 */
public class ActivityHandler extends Handler {
	/**
	 * Holds the activity weakly so queued messages do not keep it reachable. Each use re-reads
	 * get() and skips work once the reference has been cleared.
	 */
	private WeakReference activityRef;
	
	public ActivityHandler(MobileAppActivity context) {
		activityRef = new WeakReference(context);
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean leaf;
        if((msg != null) && (msg.obj != null)) {
        	int what = msg.what;
        	// Code 100: arg1 equal to 1 sets the leaf flag, and arg2 equal to 1 chooses edit over
        	// add. For example, arg1=1 and arg2=0 calls addLanguage(true, item).
        	if(what == 100) {
        		if(msg.obj instanceof LanguageItem) {
        			if(msg.arg1 == 1) {
        				leaf = true;
        			} else {
        				leaf = false;
        			}
        			if(msg.arg2 == 1) {
        				ProfileManager.getInstance().editLanguage(leaf, (LanguageItem)msg.obj);
        			} else {
        				ProfileManager.getInstance().addLanguage(leaf, (LanguageItem)msg.obj);
        			}
        			
        			this.post(new Runnable() {
        	            public void run() {
        	            	if((activityRef != null) && (activityRef.get() != null)) {
        	                	// LanguageSelectFragment takes precedence. The
        	                	// SingleListSelectFragment is signalled only when the language
        	                	// fragment is not hosted, so at most one fragment is refreshed.
        	                	if(((MobileAppActivity)activityRef.get()).hasModule(LanguageSelectFragment.class.getName())) {
            					    LanguageSelectFragment lFragment = (LanguageSelectFragment)((MobileAppActivity)activityRef.get()).getFragmentManagerCompat().findFragmentByTag(LanguageSelectFragment.class.getName());
            					    if(lFragment != null) {
            					    	lFragment.sendUpdateSignal("SLS_FG", LanguageSelectFragment.class.getName());
            					    }
            					} else if(((MobileAppActivity)activityRef.get()).hasModule(SingleListSelectFragment.class.getName())) {
        		            		SingleListSelectFragment lFragment = (SingleListSelectFragment)((MobileAppActivity)activityRef.get()).getFragmentManagerCompat().findFragmentByTag(SingleListSelectFragment.class.getName());
        		            		if(lFragment != null) {
        		            			lFragment.sendUpdateSignal("SLW_FG", SingleListSelectFragment.class.getName());
        		            		}
        		            	}
	        	            }
        	            }
        			});
        		}
        		
        	} else if(what == 200) {
        		if(msg.obj instanceof LanguageItem) {
        			if(msg.arg1 == 1) {
        				// Code 200: arg1 equal to 1 passes 18 to removeLanguage, and any other
        				// arg1 passes 19.
        				ProfileManager.getInstance().removeLanguage(18, (LanguageItem)msg.obj);
        			} else {
        				ProfileManager.getInstance().removeLanguage(19, (LanguageItem)msg.obj);
        			}
        			// This refresh matches the one posted after an add or edit, and signals the
        			// same fragment tags.
        			this.post(new Runnable() {

        	            public void run() {
        	            	if((activityRef != null) && (activityRef.get() != null)) {
        	            		if(((MobileAppActivity)activityRef.get()).hasModule(LanguageSelectFragment.class.getName())) {
                					LanguageSelectFragment lFragment = (LanguageSelectFragment)((MobileAppActivity)activityRef.get()).getFragmentManagerCompat().findFragmentByTag(LanguageSelectFragment.class.getName());
        		            		if(lFragment != null) {
        		            			lFragment.sendUpdateSignal("SLS_FG", LanguageSelectFragment.class.getName());
        		            		}
        		            	} else if(((MobileAppActivity)activityRef.get()).hasModule(SingleListSelectFragment.class.getName())) {
        		            		SingleListSelectFragment lFragment = (SingleListSelectFragment)((MobileAppActivity)activityRef.get()).getFragmentManagerCompat().findFragmentByTag(SingleListSelectFragment.class.getName());
        		            		if(lFragment != null) {
        		            			lFragment.sendUpdateSignal("SLW_FG", SingleListSelectFragment.class.getName());
        		            		}
        		            	}
        	            	}
        	            }
        			});
        		}
        	}
        }
    }
}

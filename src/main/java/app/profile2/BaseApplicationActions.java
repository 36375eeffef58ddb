/*
 * Provides a base ApplicationActions whose three actions only write a start line under the
 * instance's log tag. Subclasses override them to do the real work.
 */
package app.profile2;

import app.util2.DebugLogger;

/**
 * BaseApplicationActions class.
 * 
 * 
 */
public abstract class BaseApplicationActions implements ApplicationActions {
   
    protected String logTag;


    public BaseApplicationActions(String logTag) {
        // A null tag falls back to "SDEL", so logging never receives a null tag.
        this.logTag = (logTag != null)? logTag : "SDEL";
    }

    @Override
    public void submitApplication() {
        DebugLogger.getInstance().log(logTag, "submitApplication ---  START:");
    }

    @Override
    public void editEntry(int index, boolean showList) {
        DebugLogger.getInstance().log(logTag, "editEntry ---  START:");
    }

    @Override
    public void viewApplication() {
        DebugLogger.getInstance().log(logTag, "viewApplication ---  START:");
    }

}

package app.webview;

import app.util2.DebugLogger;

/**
 * Base web bridge contract exposed to page JavaScript through the bridge
 * object. Every default implementation only logs the call.
 */
public abstract class WebBridgeHandler {
	
	/**
	 * Receives messages sent from injected browser JavaScript.
	 *
	 * @param replyType numeric message type understood by the caller
	 * @param message raw message payload
	 */
    public void onMessage(int replyType, String message) {
    	logCall("receiveMessage");
    }
    
	/**
	 * Notifies the Java side that injected script content has loaded.
	 */
    public void onScriptLoaded() {
    	logCall("scriptLoaded");
    }

	/**
	 * Notifies the Java side that injected stylesheet content has loaded.
	 */
    public void onStyleLoaded() {
    	logCall("styleLoaded");
    }

	/**
	 * Notifies the Java side that the bridge object was added.
	 */
    public void onAdded() {
    	logCall("isAdded");
    }

	/**
	 * Provides the current browser title.
	 *
	 * @param title page or view title
	 */
    public void onSetTitle(String title) {
    	logCall("setTitle");
    }
    
    /**
     * Supplies CSS to inject into the active page.
     *
     * @return stylesheet content, empty by default
     */
    public String getStyle() {
    	logCall("getStyle");
    	return "";
    }
    
    /**
     * Supplies JavaScript to inject into the active page.
     *
     * @return script content, empty by default
     */
    public String getScript() {
    	logCall("getScript");
    	return "";
    }
    
    protected void logCall(String strMethod) {
    	DebugLogger.getInstance().logIfDebugWM("WCL", (strMethod!= null? strMethod : "") + " --- START");
    }
    
}

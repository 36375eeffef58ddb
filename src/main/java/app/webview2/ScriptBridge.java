/*
 * Exposes methods to page JavaScript through @JavascriptInterface and forwards title, lifecycle
 * and message callbacks to one WebBridgeHandler given at construction. Each forwarding method
 * first checks the handler for null. A bridge built with null therefore drops every callback, and
 * its two getters return empty strings.
 */
package app.webview2;

import android.webkit.JavascriptInterface;

import app.webview.WebBridgeHandler;

public class ScriptBridge {

    /**
     * Set once in the constructor and never replaced; it may be null.
     */
    private WebBridgeHandler listener;

    public ScriptBridge(WebBridgeHandler hn){
        listener = hn;
    }

    @JavascriptInterface
     public String postSystemMessage(int msgType, String msgString){
        return "";
    }

    @JavascriptInterface
     public String postMessage(int msgType){
         return "";
    }


    @JavascriptInterface
    public void receiveMessage(int msgType, String msgString){

        if (null != listener){
            listener.onMessage(msgType, msgString);
        }
    }

    @JavascriptInterface
    public void setTitle(String sTitle){

        if (null != listener){
            listener.onSetTitle(sTitle);
        }
    }

    @JavascriptInterface
    public void isAdded(){

        if (null != listener){
            listener.onAdded();
        }
    }

    @JavascriptInterface
    public void scriptLoaded(){

        if (null != listener){
            listener.onScriptLoaded();
        }
    }

    @JavascriptInterface
    public void styleLoaded(){

        if (null != listener){
            listener.onStyleLoaded();
        }

    }

    @JavascriptInterface
    public String getScript(){

        if(null != listener) {
            return listener.getScript();
        }else{
            return "";
        }
    }

    @JavascriptInterface
    public String getStyle(){

        // With no handler this returns "", which the injected page script treats as non-null, so
        // it still appends an empty style element.
        if(null != listener) {
            return listener.getStyle();
        }else{
            return "";
        }
    }



}

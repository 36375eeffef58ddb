package app.webview;

import android.webkit.WebView;

import app.webview2.ScriptBridge;

/**
 * Factory of JavaScript snippets injected into the WebView for bridge setup,
 * styling, cookie export, and page discovery.
 *
 */
public abstract class WebScripts {

	/**
	 * Adds the native bridge interface to the supplied WebView using the
	 * shared bridge object name expected by injected JavaScript.
	 */
    public static void addBridge(WebView webView, WebBridgeHandler javaBridge) {
    	if(webView == null)return;
    	webView.addJavascriptInterface(new ScriptBridge(javaBridge), "GSI_JS_BRIDGE");
    }


    /**
     * Builds a script that reports the navigator properties to the bridge.
     *
     * @return string
     */
    public static String navigatorScript() {
    	StringBuilder scriptToInject =new StringBuilder();
		scriptToInject.append("javascript:if(GSI_JS_BRIDGE!=null){ var strReport=null; if(window.navigator!=null){"+
    			"strReport="+
    			"(window.navigator.appName!=null?\"AppName:\"+window.navigator.appName:\"AppName: NA\")+"+
    			"\",\"+"+
    			"(window.navigator.appCodeName!=null?\"AppCodeName:\"+window.navigator.appCodeName:\"AppCodeName:NA\")+"+
				"\",\"+"+
				"(window.navigator.product!=null?\"Product:\"+window.navigator.product:\"Product:NA\")+"+
				"\",\"+"+
				"(window.navigator.platform!=null?\"Platform:\"+window.navigator.platform:\"Platform:NA\")+"+
				"\",\"+"+
				"(window.navigator.product!=null?\"Product:\"+window.navigator.product:\"Product:NA\")+"+
				"\",\"+"+
				"(window.navigator.language!=null?\"Language:\"+window.navigator.language:\"Language:NA\")+"+
				"\",\"+"+
				"(window.navigator.languages!=null?\"Languages:\"+window.navigator.languages:\"Languages:NA\")+"+
				"\",\"+"+
				"(window.navigator.vendor!=null?\"Vendor:\"+window.navigator.vendor:\"Vendor:NA\")+"+
				"\",\"+"+
				"(window.navigator.userAgent!=null?\"USER-AGENT:\"+window.navigator.userAgent:\"USER-AGENT:NA\")"+
				";}else{strReport=\"NAVIGATOR unavailable\";}"+
				" GSI_JS_BRIDGE.receiveMessage(4,strReport);}");
    	return scriptToInject.toString();
    }


    /**
     * Builds a script that logs document.cookie and sends it to the bridge.
     *
     * @return string
     */
    public static String cookieScript() {
    	StringBuilder scriptToInject =new StringBuilder();
   		scriptToInject.append("javascript: console.log(\"cookie:\"+document.cookie); if(GSI_JS_BRIDGE!=null){"+
				"GSI_JS_BRIDGE.receiveMessage(1,\"Cookie --- \"+document.cookie);}");
    	return scriptToInject.toString();
    }

    /**
     * CSS for an injected style sheet that hides page elements and resets the
     * main content wrapper offset.
     * @return String hideCss
     */
    public static String hideCss() {
    	return 
    		"#VOS_page-content-wrapper { left: 0px !important;} #ctl00_Main_content_btnSearchForAJob {display: none;}" +
    		" #VOS_sidebar-wrapper, #gui_nav_footer_2, #VOS_topmenubar, #gui_toolbar, #gui_nav_header, #ctl00_Main_content_ucOfflineApplication_divSpellCheck {display:none !important;}"+
    		" #mstBody > div > #ctl00_sidemenu_pnlMenu, #gui_header,  #mstDebug, #sidemenu, #mstThirdCol, #alert_fixed_position {display:none !important;}"+
    		" #divFolderTabs {display: none;}"+
    		" .helpbutton2 {display: none;}"+
    		" #contentfooter, #ctl00_mstFooter, #page-footer-feedback, .footer-menu {display: none;}"+
    		" .js-calendar-icon {display: none;}"+
    		" .GSIWizardTextEditor_helper_links{display:none;} .wsc-mirror{display:none !important;} .wsc-badge__wrapper wsc--border-box{display:none !important;} .wsc-badge.wsc-badge--pulsing wsc-badgewrapper__badge.wsc-badge--checking wsc-badge--animationMove wsc-badge--focused{display:none !important; visibility:hidden !important;} .wsc-list.wsc-badge__list{display:none !important; visibility:hidden !important;} .wsc-button.wsc--focusable.wsc-badge__label-button.wsc-badge__button{display:none !important; visibility:hidden !important;} div[id='ctl00_Main_content_ucOfflineApplication_txtNotes_divlblActiveLinksDisclaimer']{display:none !important; visibility:hidden !important;} #ctl00$Main_content$ucOfflineApplication$txtNotes$txtComments{height:auto !important;}"+
    		" #ctl00_Main_content_ucUIPayment_lnkViewFeeSchedule {display: none;}"+
    		" #ctl00_Main_content_btnURL {display: none;}"+
    		" #comm-chat-main {display: none;}"+
    		" #comm-chat-flyoutbutton {display: none;}";
    }


    /**
     * Builds a script that dumps the page HTML, either in chunks to the console
     * or whole to the bridge.
     *
     * @param chunked true to log the HTML in chunks via console.log, false to send it to the bridge
     * @return String
     */
    public static String htmlDumpScript(boolean chunked) {
    	return chunked?
    		"javascript:var htmlCollec = document.getElementsByTagName(\"html\");"+
    		"if(htmlCollec!=null && htmlCollec.length>0&&htmlCollec[0]!=null){"+
        		"var sb=htmlCollec[0].innerHTML;"+ 
    			"var sec=sb.length/1000;"+
    			"var count = Math.max(1,Math.round(sec));"+
    			"for(var j=0;j<count;j++){"+
    			"console.log(\"substring:\"+sb.substring((sb.length/count)*(j),(sb.length/count)*(j+1)));}}":
    		"javascript:var htmlCollec = document.getElementsByTagName(\"html\");"+
    		"if(htmlCollec!=null && htmlCollec.length>0&&htmlCollec[0]!=null){"+
    			"var sb=htmlCollec[0].innerHTML;"+ 
    			"if(GSI_JS_BRIDGE!=null){"+
    				"GSI_JS_BRIDGE.receiveMessage(3,\""+ 
    			"\"+sb);"+
    			"}"+
    			"}";
    }

}

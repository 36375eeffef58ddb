package app.webview;

import app.util2.DebugLogger;

import java.util.Locale;

/**
 * Builds javascript snippets for the native Java layers
 */
public class ScriptBuilder {

	/**
	 * Builds the baseline script injected into every page load to set up the
	 * viewport, the bridge styling and cookie report, and optional debugging hooks.
     *
     * @param setViewPort not used by the generated script
	 * @return base script string
	 */
	public String buildPageScript(boolean setViewPort) {
		//Construct the base String for our injectable Javascript code
		String scriptToInject = "javascript:"+(DebugLogger.getInstance().isDebugChrome()? 
			"console.log(\"Debug Chrome Window Metrics:\""
				+ "+window.innerHeight"
				+ "+\",\"+window.innerWidth"
				+ "+\",\"+window.outerWidth"
				+ "+\",\"+window.outerHeight);":"") +
			"try{"+
			"var metaData=document.createElement(\"meta\");"+ 
			"metaData.setAttribute(\"name\",\"viewport\");"+
			"metaData.setAttribute(\"content\","+ 
				" \"width=device-width\" "+
				", \"initial-scale=0.6\" "+
				", \"maximum-scale=0.6\" "+
				", \"user-scalable=0\" "+
				", \"shrink-to-fit=no\");"+ 
			"document.getElementsByTagName(\"head\")[0].appendChild(metaData);"+
			"}catch(err1){console.log(\"err1 - Failure on appendChild, err1:\"+err1);}";

		StringBuilder inject = new StringBuilder();
		inject.append(scriptToInject);

		//Add the bridge check - lets WebView launch initialization logic
		inject.append("if(GSI_JS_BRIDGE!=null){");


		//**********CSS and Cookie RELATED*************
		inject.append("console.log(\"GSI_JS_BRIDGE exists\");"+ 
				"var strMainStyles=GSI_JS_BRIDGE.getStyle();"
				+ "if(strMainStyles!=null && strMainStyles!=undefined){"
				+ "console.log(\"GSI_JS_BRIDGE success C\");"
				+ "console.log(strMainStyles);"+
				"try{"+
				"var textNode=document.createTextNode(strMainStyles);"+ 
				"var styleElement=document.createElement(\"style\");"+ 
				"styleElement.setAttribute(\"type\",\"text/css\");"
				+ "console.log(\"Attempt to append style text to style element\");"+ 
				"styleElement.appendChild(textNode);"
				+ "console.log(\"Attempt to append style element to head of document\");"+
				"document.head.appendChild(styleElement);"+ 
				"}catch(err2){console.log(\"err2 - Failure to append child, err2:\"+err2);}"+"}");

		inject.append("if(document.cookie!=null){"+
		"GSI_JS_BRIDGE.receiveMessage(2,\""+"\"+"+"document.cookie);"+
				"}"+
				"}");

		if(DebugLogger.getInstance().isDebugChrome()) {
			inject.append("document.addEventListener(\"click\",targetDiagnostic);function "+
				"targetDiagnostic(e){"+
				"if(e==null)return;"+
						"console.log(e);"+
				"if(e.target!=null){"+
						"console.log(e.target);"+
				"if(e.target.id!=null){console.log(\"ID :\"+e.target.id);}"+
						"if(e.target.onclick!=null){console.log(\"onclick:\"+e.target.onclick);}"+
						"if(e.target.classList!=null){console.log(\"ClassList:\"+e.target.classList);}"+
						"if(e.target.href!=null){console.log(\"href:\"+e.target.href);}"+
				"}}");
		}
		scriptToInject = inject.toString();
		return scriptToInject;
	}

	/**
	 * Builds the script used to populate the current Job Title screen ONET code
	 * and title
	 * @param onetData the ONET code and description
	 * @return script source
	 */
	public String buildOnetScript(String[] onetData) {
		String scriptToInject = "javascript: console.log(\"setOnetData --- START\");"+
			"var onetCode = document.getElementById(\"selectedOcc2\");"+
			"var onetDescription = document.getElementById(\"selectedOcc\");"+
			"if(onetCode==null||onetCode==undefined){console.log(\"setOnetData --- onetCode was null or undefined\");"+
					"onetCode=document.getElementById(\"txtOccCode\");"+
			"}"+
			"if(onetDescription==null||onetDescription==undefined){console.log(\"setOnetData --- onetDescription was null or undefined\");"+
					"onetDescription=document.getElementById(\"ctl00_Main_content_ucJobTitleToOcc_txtOccTitle\");"+
			"}"+
			"if(onetCode!=null&&onetCode!=undefined){console.log(\"setOnetData --- set ONET CODE \"); try{onetCode.innerHTML='"+(onetData[0] !=null?jsString(onetData[0]):"")+"';}catch(erro1){console.log(\"setOnetData --- Failed to assign data 0 to innerHTML, erro1:\"+erro1);}}"+
			"else{console.log(\"setOnetData --- Failed to find element to update code\");}"+
			"if(onetDescription!=null&&onetDescription!=undefined){console.log(\"setOnetData --- set ONET DESCRIPTION \"); try{onetDescription.innerHTML='"+(onetData[1] !=null?jsString(onetData[1]):"")+"';}catch(erro2){console.log(\"setOnetData --- Failed to assign data 1 to innerHTML, erro2:\"+erro2);}}"+
			"else{console.log(\"setOnetData --- Failed to find element to update description\");}";
		return scriptToInject;
	}

	/**
	 * Builds the script used to populate the NAICS segment screen industry code
	 * and description
	 * @param naicsData the NAICS code and description
	 * @return script source
	 */
	public String buildNaicsScript(String[] naicsData) {
		String scriptToInject = "javascript: "+
			"var naicsCode="+
			"document.getElementById('ctl00_Main_content_ucIndEmpHistory_ucSelectNAICS_txtNAICScode');"+
			" var naicsDesc="+
			"document.getElementById('ctl00_Main_content_ucIndEmpHistory_ucSelectNAICS_txtNAICSdesc');"+
			" naicsCode.value = '"+(naicsData[0] != null ? jsString(naicsData[0]) : "")+"';"+
			" naicsDesc.value = '"+(naicsData[1] != null ? jsString(naicsData[1]) : "")+"';"+
			" naicsCode.dispatchEvent(new Event('input'));"+
			" naicsDesc.dispatchEvent(new Event('input')); ";
			return scriptToInject;
	}

	private static String jsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c < 128 && Character.isLetterOrDigit(c)) || c == ' ' || c == '.' || c == '-' || c == ',') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}

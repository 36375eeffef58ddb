/*
 * Reads bundled app assets chosen by the page metadata and returns them in three shapes: a
 * stylesheet and URL pair, a list of picker items parsed from pipe-delimited text files, and a
 * ServiceUrlResponse whose HttpResponse carries the asset text. The constructor captures the
 * AssetManager once. Each method checks it (and, for the last two methods, the page metadata),
 * opens one asset, reads it and closes its streams in a finally block. Read failures are printed,
 * not thrown, so callers get empty or partial results.
 */
package app.webview;

import android.content.Context;
import android.content.res.AssetManager;

import app.data.MenuItemData;
import app.response2.HttpResponse;
import app.response2.ServiceUrlResponse;
import app.ui6.CodeDescriptionItem;
import app.ui6.TypedItem;
import app.util2.DebugLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Resolves the asset payload required to render or populate a browser screen.
 */
public class AssetLoader {
	
	private MenuItemData pageInfo;
	
	private AssetManager assets;
	
	/**
	 * Creates a loader for the supplied screen configuration.
	 *
	 * @param context source context used to access app assets
	 * @param pageInfo page metadata describing what assets are needed
	 */
	public AssetLoader(Context context, MenuItemData pageInfo) {
		// A null context leaves assets null, which makes every loader return its empty defaults
		// instead of failing.
		assets = context != null ? context.getAssets() : null;
		this.pageInfo = pageInfo;
	}
        
	/**
	 * Loads the stylesheet asset for the page.
	 *
	 * @return stylesheet content plus the page URL
	 */
    public String[] loadContent() {
    	if(assets == null) {
    		// Both slots are empty here, even when pageInfo has a URL.
    		return new String[] {"",""};
    	}
    	String pageContent = null;
    	InputStream is = null;
    	ByteArrayOutputStream baos = null; 
    	// Custom pages read the custom stylesheet; all others, including a null pageInfo, read the
    	// default one.
    	try {
    		is = assets.open(pageInfo != null && pageInfo.isCustom()? "css/custom_content.css" : "css/mobilereg.css");
    		if(is != null) {
    		    byte[] b = new byte[1024];
    		    int n;
    		    baos = new ByteArrayOutputStream();
    	        // Copies in 1024-byte chunks until read returns -1.
    	        while ((n = is.read(b, 0, b.length)) != -1) {
    	            baos.write(b, 0, n);
    	        }
    		    byte[] array = baos.toByteArray(); 
    		    // Decodes with the platform default charset.
    		    pageContent = new String(array);
    		}
    	}
    	catch(IOException ioe) {
    		ioe.printStackTrace();
    	}
    	finally {
			// If closing baos throws, is.close() is skipped.
			try {
				if(baos!=null)baos.close();
			    if(is!=null)is.close();}
				catch(Exception e) {
					e.printStackTrace();
				}
    	}
    	// Index 0 holds the stylesheet text and index 1 the page URL; a missing value becomes an
    	// empty string.
    	return new String[] {pageContent == null? "" : pageContent,(pageInfo!=null && pageInfo.getUrl()!=null? pageInfo.getUrl():"")};
    }
    
	/**
	 * loads the ONET/NAICS names to populate the picker UI.
	 *
	 * @return list of code/description items
	 */
    public ArrayList loadPickerData() {
    	ArrayList dataItems = new ArrayList();
    	// Without assets or page metadata there is nothing to choose a file from, so the list is
    	// empty.
    	if(assets == null||pageInfo == null) {
    		return dataItems;
    	}
    	BufferedReader br = null;
    	InputStream is = null;
    	String line = "";
    	try { 
    		// 1000 selects the ONET assets, 1001 the NAICS assets; a sub item of -1 loads the title list
    		if (pageInfo.getResourceType() == 1000) {
    			is = pageInfo.getSubItem() == -1 ? 
    					assets.open("onet/onet_titles.txt") : 
    					assets.open("onet/" + pageInfo.getSubItem() + ".txt");
    			DebugLogger.getInstance().log("WEBT","getPickerData --- is:"+is.toString());
    		}
    		else if (pageInfo.getResourceType() == 1001) {
    			is = pageInfo.getSubItem() == -1 ? 
    					assets.open("naics/naics_titles.txt") : 
    					assets.open("naics/" + pageInfo.getSubItem() + ".txt");
    			DebugLogger.getInstance().log("WEBT","getPickerData --- is:"+is.toString());
    		}
    		// Only types 1000 and 1001 open a stream, so any other type returns an empty list.
    		if (is != null) {
    			br = new BufferedReader(new InputStreamReader(is));
    			if (pageInfo.getResourceType() == 1000 || pageInfo.getResourceType() == 1001) {
    				while ((line = br.readLine()) != null) {
    					DebugLogger.getInstance().log("WEBT","getPickerData --- tmp: "+line);
    					TypedItem item = new TypedItem(pageInfo.getResourceType());
    					// Splits at the first pipe, e.g. "11-1011|Chief Executives" gives code
    					// "11-1011" and description "Chief Executives"; later pipes stay in the
    					// description, and lines with no pipe, or a lone "|", are skipped.
    					if (line.contains("|") && line.length() > 1) {
    						item.setCode(line.substring(0, line.indexOf("|")));
    						item.setDescription(line.substring(line.indexOf("|")+1));
    						dataItems.add(item);
    					}
    				}
    			}
    			else {
    				while ((line = br.readLine()) != null) {
    					CodeDescriptionItem item = new CodeDescriptionItem(pageInfo.getResourceType());
    					if (line.contains("|") && line.length() > 1) {
    						item.setCode(line.substring(0, line.indexOf("|")));
    						item.setDescription(line.substring(line.indexOf("|")+1));
    						dataItems.add(item);
    					}
    				}
    			}
    		}
    	}
    	catch(Exception e) {
    		// Items parsed before a failure stay in the returned list.
    		e.printStackTrace();
    	}
    	finally {
    		try {
    			if(br!=null) br.close();
    			if(is!=null) is.close();
    		}
    		catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return dataItems;
    }
	
	/**
	 * Loads JavaScript and CSS payloads for screens rendered via URL injection.
	 *
	 * @return service URL metadata plus any local assets to apply
	 */
    public ServiceUrlResponse loadPageData() {
    	ServiceUrlResponse pageData = new ServiceUrlResponse();
    	// Type and URL are set before the null check, so the early return still carries them; a
    	// null pageInfo yields type 0 and an empty URL.
    	pageData.setServiceType(pageInfo != null ? pageInfo.getResourceType() : 0);
    	pageData.setUrlToLoad(pageInfo != null && pageInfo.getUrl()!=null? pageInfo.getUrl() : "");
    	if(assets == null||pageInfo == null) {
    		return pageData;
    	}
    	ByteArrayOutputStream baos = null;
    	InputStream is = null;
    	try {
    		// Type 0 reads the default stylesheet, 2 the help stylesheet, and any other type,
    		// including 1000 and 1001, the script.
    		switch(pageInfo.getResourceType()) {
    		case 0: {
        		is = assets.open("css/mobilereg.css");
        		break;
    		}
    		case 2: {
        		is = assets.open("css/mobilereghelp.css");
        		break;
    		}
    		default: {
        		is = assets.open("scripts/mobilereg.js");
    		}
    		}
    		if(is != null) {
    			baos = new ByteArrayOutputStream();
    		    byte[] b = new byte[1024];
    		    int n;
    	        while ((n = is.read(b)) != -1) {
    	            baos.write(b, 0, n);
    	        }
    	        HttpResponse hr = new HttpResponse();
    	        // Decodes with the platform default charset.
    	        hr.setResponseData(baos.toString());
    	        // The response is attached only once the whole asset has been read.
    	        pageData.setHttpResponse(hr);
    		}
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	finally {
			try {
				if(baos!=null) baos.close();
			    if(is!=null) is.close();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
    	}
    	return pageData;
    }

}

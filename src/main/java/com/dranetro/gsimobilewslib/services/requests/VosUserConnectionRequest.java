package com.dranetro.gsimobilewslib.services.requests;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;

import java.io.Serializable;

/**
 * Carries the app name, sid, site code, coordinates, flags and optional BaseHttpRequest shared by
 * the request subclasses.
 */
public class VosUserConnectionRequest
implements Serializable{

    private static final long serialVersionUID = 14501234L;
    
    protected String appName = null;
    protected boolean systemResource = false;
    protected boolean registeredUser = false;
    protected int requestSource = 0;
    /**
     * When the request is serialized, tag must be null or Serializable, otherwise serialization
     * throws NotSerializableException.
     */
    protected Object tag = null;
    protected String debugData = null;
    protected String sid = null;
    protected String siteCode = null;
    protected GeoCoordinates userLatLng = null;
    protected String criteria = null;
    /**
     * This reference is serialized, but the BaseHttpRequest keeps none of its values, since all
     * its fields are transient.
     */
    protected BaseHttpRequest baseHttpRequest;
    
    public VosUserConnectionRequest(){
    	// baseHttpRequest stays null until setBaseHttpRequest is called.
    	this(null);
    }
    
    public VosUserConnectionRequest(BaseHttpRequest baseHttpRequest){
    	this.baseHttpRequest = baseHttpRequest;
    }

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	public BaseHttpRequest getBaseHttpRequest(){
		return(baseHttpRequest);
	}

	/**
	 * @return the criteria
	 */
	public String getCriteria() {
		return criteria;
	}

	/**
	 * @return the debugData
	 */
	public String getDebugData() {
		return debugData;
	}

	/**
	 * @return the requestSource
	 */
	public int getRequestSource() {
		return requestSource;
	}

	/**
	 * @return the sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * @return the siteCode
	 */
	public String getSiteCode() {
		return siteCode;
	}

	/**
	 * @return the tag
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * @return the userLatLng
	 */
	public GeoCoordinates getUserLatLng() {
		return userLatLng;
	}

	/**
	 * @return the registeredUser flag
	 */
	public boolean isRegisteredUser() {
		return registeredUser;
	}

	/**
	 * @return the systemResource flag
	 */
	public boolean isSystemResource() {
		return systemResource;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @param registeredUser the registeredUser flag to set
	 */
	public void setAsRegisteredUser(boolean registeredUser) {
		this.registeredUser = registeredUser;
	}

	/**
	 * @param systemResource the systemResource flag to set
	 */
	public void setAsSystemResource(boolean systemResource) {
		this.systemResource = systemResource;
	}

	public void setBaseHttpRequest(BaseHttpRequest baseHttpRequest){
		this.baseHttpRequest = baseHttpRequest;
	}

	/**
	 * @param criteria the criteria to set
	 */
	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	/**
	 * @param debugData the debugData to set
	 */
	public void setDebugData(String debugData) {
		this.debugData = debugData;
	}

	/**
	 * @param requestSource the requestSource to set
	 */
	public void setRequestSource(int requestSource) {
		this.requestSource = requestSource;
	}

	/**
	 * @param sid the sid to set
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * @param siteCode the siteCode to set
	 */
	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	/**
	 * @param tag the tag to set
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * @param userLatLng the userLatLng to set
	 */
	public void setUserLatLng(GeoCoordinates userLatLng) {
		this.userLatLng = userLatLng;
	}
	
	/**
	 * Returns the request as a JSON string
	 * 
	 * @return a JSON string
	 */
	public String toJson(){
		// criteria is not written here or in toString.
		StringBuilder json = new StringBuilder();
		json.append("{\"BaseHttpRequest\":");
		// The nested value is the BaseHttpRequest's own JSON, inserted without quotes.
		json.append((baseHttpRequest != null) ? baseHttpRequest.toJson() : "");
		json.append(",\"AppName\":\"");
		json.append((appName == null) ? "" : appName);
		json.append("\",\"DebugData\":\"");
		json.append((debugData == null) ? "" : debugData);
		json.append("\",\"Sid\":\"");
		json.append((sid == null) ? "" : sid);
		json.append("\",\"SiteCode\":\"");
		json.append((siteCode == null) ? "" : siteCode);
		json.append("\",\"userCoordinates\":");
		// userLatLng and tag are written through their toString, unquoted, and a null becomes the
		// literal null.
		json.append(userLatLng);
		json.append(",\"IsSystemResource\":");
		json.append(systemResource);
		json.append(",\"requestSource\":");
		json.append(requestSource);
		json.append(",\"RegisteredUser\":");
		json.append(registeredUser);
		json.append(",\"TAG\":");
		json.append(tag);
		json.append('}');
		return(json.toString());
	}
	
	public String toString(){
		StringBuilder buff = new StringBuilder();
		buff.append(this.getClass().getName()).append('[');
		buff.append("BaseHttpRequest=").append(baseHttpRequest).append(", ");
		buff.append("strAppName=").append(appName).append(", ");
		buff.append("strDebugData=").append(debugData).append(", ");
		buff.append("strSid=").append(sid).append(", ");
		buff.append("strSiteCode=").append(siteCode).append(", ");
		buff.append("userCoordinates=").append(userLatLng).append(", ");
		buff.append("bIsSystemResource=").append(systemResource).append(", ");
		buff.append("requestSource=").append(requestSource).append(", ");
		buff.append("bRegisteredUser=").append(registeredUser).append(", ");
		buff.append("TAG=").append(tag);
		buff.append(']');
		return(buff.toString());
	}
}

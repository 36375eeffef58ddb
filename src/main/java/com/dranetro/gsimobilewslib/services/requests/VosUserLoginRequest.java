/*
 * Builds the JSON body for a login call from the user name and credential of VosUserRequest, the
 * app name of the connection request, and the client version, device and language fields of
 * VosUserServiceRequest, plus a date stamp and RAM value set here. getLoginBody always writes the
 * first seven keys, while DebugData and DeviceRam appear only when non-blank. toString lists the
 * same data but masks the credential.
 */
package com.dranetro.gsimobilewslib.services.requests;

import app.text.StringSanitizer;

public class VosUserLoginRequest
extends VosUserRequest{

	/**
	 * dateStamp and ram are transient and lost on serialization, while guid is not; guid is stored
	 * but never written into the login body.
	 */
	protected transient String dateStamp = null;
	protected transient String ram = null;
    private String guid = null;
    
    public String getDateStamp() {
        return dateStamp;
    }

    public String getGuid() {
        return guid;
    }

    /**
	 * Builds the JSON body of the login request
	 * 
	 * @return the JSON body
	 */
	public String getLoginBody(){
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"UserName\":\"");
        // User name and credential go through StringSanitizer.escapeJavaScript, while the
        // remaining values are only trimmed.
        json.append(StringSanitizer.escapeJavaScript(userName));
        json.append("\",");
        json.append("\"Password\":\"");
        json.append(StringSanitizer.escapeJavaScript(credential));
        json.append("\",");
        json.append("\"AppName\":\"");
        json.append((appName != null) ? appName.trim() : "");
        json.append("\",");
        json.append("\"ClientVersion\":\"");
        json.append((clientVersion != null) ? clientVersion.trim() : "");
        json.append("\",");
        json.append("\"DeviceType\":\"");
        json.append((deviceType != null) ? deviceType.trim() : "");
        json.append("\",");
        json.append("\"DeviceID\":\"");
        json.append((deviceId != null) ? deviceId.trim() : "");
        json.append("\",");
        json.append("\"Language\":\"");
        json.append((language != null) ? language.trim() : "");
        json.append("\"");
        // the date stamp takes the place of the debug data when set
        if(dateStamp != null && !"".equals(dateStamp.trim())){
        	json.append(",\"DebugData\":\"");
            json.append(dateStamp.trim());
        	json.append("\"");
        }else if(debugData != null && !"".equals(debugData.trim())){
        	json.append(",\"DebugData\":\"");
            json.append(debugData.trim());
        	json.append("\"");
        }
        // ram is checked after trimming but appended untrimmed, unlike the other values.
        if(ram != null && !"".equals(ram.trim())){
        	json.append(",\"DeviceRam\":\"");
            json.append(ram);
        	json.append("\"");
        }
        json.append("}");
        return(json.toString());
	}
    
    public String getRAM() {
        return ram;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setRAM(String ram) {
        this.ram = ram;
    }

    /**
     * Provides a representation of the object as a String
     * 
     * @return the String representation of the object
     */
    @Override
    public String toString(){
        StringBuilder buff = new StringBuilder();
        buff.append(this.getClass().getName()).append('[');
        
        buff.append("BaseHttpRequest=").append(baseHttpRequest).append(", ");
        buff.append("strAppName=").append(appName).append(", ");
        buff.append("strDebugData=").append(debugData).append(", ");
        buff.append("strSid=").append(sid).append(", ");
        buff.append("strSiteCode=").append(siteCode).append(", ");
        buff.append("userCoordinates=").append(userLatLng).append(", ");
        buff.append("UserName=").append(userName).append(", ");
        // A non-null credential prints as "****" and a null one as "null", so the credential text
        // itself is not printed.
        buff.append("Password=").append((credential != null) ? "****" : null).append(", ");
        buff.append("dType=").append(deviceType).append(", ");
        buff.append("clientVer=").append(clientVersion).append(", ");
        buff.append("lang=").append(language).append(", ");
        buff.append("deviceID=").append(deviceId).append(", ");
        buff.append("strRegistrationDateStamp=").append(dateStamp).append(", ");
        buff.append("strDeviceRam=").append(ram).append(", ");
        buff.append("strGuid=").append(guid);
        buff.append(']');
        return(buff.toString());
    }
}

/*
 * Extends the user connection request with a device type and id, and sends as its body the JSON
 * from toJson, which holds only the device type, the device id and the inherited debug data. Other
 * inherited fields such as app name, sid and site code are left out of the body but still shown by
 * toString.
 */
package com.dranetro.gsimobilewslib.services.requests;

public class RemoteAppConfigRequest
extends VosUserConnectionRequest{

    /**
     * Both fields are transient, so Java serialization of the request drops them.
     */
    protected transient String deviceType = null;
    protected transient String deviceId = null;

	public RemoteAppConfigRequest(){
		super();
	}
	
	/**
	 * The body is the same string as toJson, so changing toJson changes what is sent.
	 */
	public String getBody(){
		return(this.toJson());
	}
	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}
	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
    /**
     * Returns the device type, device id and debug data
     * as a JSON string
     * 
     * @return a JSON string
     */
    @Override
    public String toJson(){
        StringBuilder json = new StringBuilder();
        json.append("{\"DeviceType\":\"");
        // Nulls become empty strings, and values are inserted without escaping.
        json.append((deviceType == null) ? "" : deviceType);
        json.append("\",\"DeviceID\":\"");
        json.append((deviceId == null) ? "" : deviceId);
        json.append("\",\"DebugData\":\"");
        json.append((debugData == null) ? "" : debugData);
        json.append("\"}");
        return(json.toString());
    }    
	
    public String toString(){
        StringBuilder buff = new StringBuilder();
        buff.append(this.getClass().getName()).append('[');
        buff.append("BaseHttpRequest=").append(baseHttpRequest).append(", ");
        buff.append("strDebugData=").append(debugData).append(", ");
        buff.append("strAppName=").append(appName).append(", ");
        buff.append("strSid=").append(sid).append(", ");
        buff.append("strSiteCode=").append(siteCode).append(", ");
        buff.append("userCoordinates=").append(userLatLng).append(", ");        
        buff.append("strDeviceType=").append(deviceType).append(", ");
        buff.append("strDeviceId=").append(deviceId);
        buff.append(']');
        return(buff.toString());
    }
}

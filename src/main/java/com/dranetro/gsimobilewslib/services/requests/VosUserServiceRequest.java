package com.dranetro.gsimobilewslib.services.requests;

/**
 * Adds client version, device type, device id and language to the connection request. These fields
 * are serialized, unlike the same-named transient fields of RemoteAppConfigRequest, which belong
 * to that class alone.
 */
public class VosUserServiceRequest
extends VosUserConnectionRequest{

	/**
	 * Specifies the version of the client software
	 */
	protected String clientVersion = null;
	/**
	 * Specifies the device type of the client
	 */
	protected String deviceType = null;
	/**
	 * Specifies the device identifier of the client
	 */
	protected String deviceId = null;
	/**
	 * Specifies the language of the client
	 */
	protected String language = null;
	
	public String getClientVersion() {
		return clientVersion;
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
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}
	/**
	 * @param clientVersion the clientVersion to set
	 */
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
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
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}
	@Override
	public String toString(){
		// systemResource, requestSource, registeredUser, tag and criteria are not printed here.
		// VosUserConnectionRequest.toString prints all of these except criteria.
		StringBuilder buff = new StringBuilder();
		buff.append(this.getClass().getName()).append('[');
		buff.append("BaseHttpRequest=").append(baseHttpRequest).append(", ");
		buff.append("strAppName=").append(appName).append(", ");
		buff.append("strDebugData=").append(debugData).append(", ");
		buff.append("strSid=").append(sid).append(", ");
		buff.append("strSiteCode=").append(siteCode).append(", ");
		buff.append("userCoordinates=").append(userLatLng).append(", ");
		buff.append("dType=").append(deviceType).append(", ");
		buff.append("clientVer=").append(clientVersion).append(", ");
		buff.append("lang=").append(language).append(", ");
		buff.append("deviceID=").append(deviceId);
		buff.append(']');
		return(buff.toString());
	}
}

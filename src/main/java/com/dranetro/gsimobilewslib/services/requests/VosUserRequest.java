package com.dranetro.gsimobilewslib.services.requests;

/**
 * Adds the user name, credential and a registered flag to the service request fields.
 */
public class VosUserRequest
extends VosUserServiceRequest{

	/**
	 * The user name of the user profile
	 */
	protected String userName = null;
	/**
	 * The password or other credential of the user profile
	 */
	protected String credential = null;
    /**
     * Optional indicator as to whether the VosUserRequest has reference to a registered
     * user or not. Defaults to <code>false</code>.
     */
    private boolean registered = false;
	
	/**
	 * The chain of no-argument constructors leaves baseHttpRequest null.
	 */
	public VosUserRequest(){
		super();
	}
	
	/**
	 * @return the credential
	 */
	public String getCredential() {
		return credential;
	}
	/**
	 * @return the registered flag
	 */
	public boolean getRegistered() {
		return registered;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param credential the credential to set
	 */
	public void setCredential(String credential) {
		this.credential = credential;
	}
	/**
	 * @param flag the registered flag to set
	 */
	public void setRegistered(boolean flag) {
		// This flag is separate from the inherited registeredUser. Setting it does not change
		// isRegisteredUser.
		this.registered = flag;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String toString(){
		// systemResource, requestSource, registeredUser and tag from the connection request are
		// not printed here.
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
		buff.append("deviceID=").append(deviceId).append(", ");
		buff.append("UserName=").append(userName).append(", ");
		buff.append("Credential=").append(credential == null ? null : "****").append(", ");
		buff.append("bRegistered=").append(registered);
		buff.append(']');
		return(buff.toString());
	}
}

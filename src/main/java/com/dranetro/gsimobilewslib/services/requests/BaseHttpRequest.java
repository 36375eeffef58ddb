/*
 * Carries a target URL with connection and read timeouts for an HTTP call. All three fields are
 * transient, so Java serialization keeps none of them, and a deserialized copy has a null URL and
 * zero timeouts.
 */
package com.dranetro.gsimobilewslib.services.requests;

import java.io.Serializable;

public class BaseHttpRequest
implements Serializable{

	private static final long serialVersionUID = 5748369210L;
	
	private transient String url;
	
	private transient int connectionTimeout;
	private transient int readTimeout;
	
	/**
	 * The no-argument form uses 20000 for both timeouts while the URL-only form uses 15000, so the
	 * chosen constructor changes the defaults.
	 */
	public BaseHttpRequest(){
		this(null, 20000, 20000);
	}
	
	public BaseHttpRequest(String url){
		this(url, 15000, 15000);
	}
	
	public BaseHttpRequest(String url, int connectionTO, int readTO){
		this.url = url;
		this.connectionTimeout = connectionTO;
		this.readTimeout = readTO;
	}

	/**
	 * @return the connectionTimeout
	 */
	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	/**
	 * @return the readTimeout
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * @param connectionTimeout the connectionTimeout to set
	 */
	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * @param readTimeout the readTimeout to set
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String toJson(){
		StringBuilder json = new StringBuilder();
		json.append("{\"strURL\":\"");
		json.append((url == null) ? "" : url);
		// Timeouts are written as quoted strings, e.g. "connectionTO":"15000", and the URL is
		// inserted without escaping.
		json.append("\",\"connectionTO\":\"");
		json.append(connectionTimeout);
		json.append("\",\"responseTO\":\"");
		json.append(readTimeout);
		json.append("\"}");
		return(json.toString());
	}
	
	public String toString(){
		StringBuilder buff = new StringBuilder();
		buff.append(this.getClass().getName()).append('[');
		buff.append("strURL=").append(url).append(", ");
		buff.append("connectionTO=").append(connectionTimeout).append(", ");
		buff.append("responseTO=").append(readTimeout);
		buff.append(']');
		return(buff.toString());
	}
}

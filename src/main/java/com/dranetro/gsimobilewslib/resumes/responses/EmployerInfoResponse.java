/*
 * Holds an employer-info result together with the request that produced it, on top of the shared
 * response state that this class reads but does not declare (httpResponse, userLatLng, message,
 * appMaintenance). Both added fields start null and are filled through setters. toJson and
 * toString write the inherited state first, then these two fields.
 */
package com.dranetro.gsimobilewslib.resumes.responses;

import com.dranetro.gsimobilewslib.employer.model.EmployerInfo;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.Serializable;

import app.response2.BaseResponse;

public class EmployerInfoResponse extends BaseResponse implements Serializable
{
	private static final long serialVersionUID = 13915L;
	
	private EmployerInfo employerInfo = null;
	private VosUserConnectionRequest request = null;

	public EmployerInfo getEmployerInfo()
	{
		return employerInfo;
	}

	public VosUserConnectionRequest getRequest()
	{
		return request;
	}
	
	public void setEmployerInfo(EmployerInfo employerInfo)
	{
		this.employerInfo = employerInfo;
	}

	public void setRequest(VosUserConnectionRequest request)
	{
		this.request = request;
	}

	/**
	 * Builds the JSON by hand in a fixed key order, and nested parts write themselves through
	 * their own toJson. Message is the only value this method quotes, and a null message becomes
	 * an empty quoted string. Any other null part writes no value text after its key.
	 */
	public String toJson()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{\"BaseHttpResponse\":").append(httpResponse != null ? httpResponse.toJsonString() : "");
		sb.append(",\"geoCoordinates\":").append(userLatLng != null ? userLatLng.toJson() : "");
		sb.append(",\"Message\":\"").append(message != null ? message : "").append("\"");
		sb.append(",\"AppMaintenance\":").append(appMaintenance);
		sb.append(",\"info\":").append(employerInfo != null ? employerInfo.toJson() : "");
		sb.append(",\"request\":").append(request != null ? request.toJson() : "");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public String toString()
	{
	    return getClass().getName() + "[baseHttpResponse=" + httpResponse + ", geoCoordinates=" + userLatLng + ", Message=" + message + ", bAppMaintenance=" + appMaintenance + 
	    		 ", info=" + employerInfo + ", request=" + request + "]";
	}
}

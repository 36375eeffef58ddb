/*
 * A job search request that marks itself as an update when constructed and can describe its full
 * state as one line of text. The constructor sets the inherited update flag, and toString reads
 * fields declared up the class chain: connection and user data, the search area fields from
 * VosSearchAreaRequest, and the job search fields.
 */
package com.dranetro.gsimobilewslib.search.requests;

/**
 * The VosUpdateSearchRequest is the search bean used when updating search
 * results.
 */
public class VosUpdateSearchRequest extends VosJobSearchRequest {

	public VosUpdateSearchRequest() {
		// The flag is inherited and not assigned anywhere else in this class, so each new instance
		// starts with it true.
		update = true;
	}

	/**
	 * Builds the whole field list itself instead of calling super.toString(), so a field added to
	 * a parent class shows up here only if it is also appended below. The labels use str and b
	 * prefixes, unlike VosSearchAreaRequest.toString, and this version also prints searchArea.
	 */
	@Override
	public String toString() {
		// Null fields are written as the text null by StringBuilder.append, so the output never
		// throws on unset values.
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getName());
		builder.append("[");
		builder.append("BaseHttpRequest=");
		builder.append(baseHttpRequest);
		builder.append(", strAppName=");
		builder.append(appName);
		builder.append(", strDebugData=");
		builder.append(debugData);
		builder.append(", strSid=");
		builder.append(sid);
		builder.append(", strSiteCode=");
		builder.append(siteCode);
		builder.append(", userCoordinates=");
		builder.append(userLatLng);
		builder.append(", requestSource=");
		builder.append(requestSource);
		builder.append(", bRegisteredUser=");
		builder.append(registeredUser);
		builder.append(", strCity=");
		builder.append(city);
		builder.append(", strCounty=");
		builder.append(county);
		builder.append(", strState=");
		builder.append(state);
		builder.append(", strZip=");
		builder.append(zip);
		builder.append(", radius=");
		builder.append(radius);
		builder.append(", bIsSystemResource=");
		builder.append(systemResource);
		builder.append(", searchArea=");
		builder.append(searchArea);
		builder.append(", strKeywords=");
		builder.append(keywords);
		builder.append(", strAndOrExact=");
		builder.append(andOrExact);
		builder.append(", strSearchFields=");
		builder.append(searchFields);
		builder.append(", strSocGroupList=");
		builder.append(socGroupList);
		builder.append(", strOnetCodeList=");
		builder.append(onetCodeList);
		builder.append(", bVeteranJobsLimited=");
		builder.append(veteranJobsOnly);
		builder.append(", strSinceDate=");
		builder.append(sinceDate);
		builder.append(", salaryRange=");
		builder.append(salaryRange);
		builder.append(", jobTime=");
		builder.append(jobTime);
		builder.append(", jobType=");
		builder.append(jobType);
		builder.append(", resumeId=");
		builder.append(resumeId);
		builder.append(", strSearchPeriod=");
		builder.append(searchPeriod);
		builder.append(", bLimited=");
		builder.append(limited);
		builder.append(", latLng=");
		builder.append(latLng);
		builder.append(", strMocCode=");
		builder.append(mocCode);
		builder.append(", bIsRadiusSearch=");
		builder.append(radiusSearch);
		builder.append(", bIsStartup=");
		builder.append(startup);
		builder.append(", bIsAdvancedSearch=");
		builder.append(advancedSearch);
		builder.append(", bIsMocSearch=");
		builder.append(mocSearch);
		builder.append(", strSearchKey=");
		builder.append(searchKey);
		builder.append(", rowId=");
		builder.append(rowId);
		// Printed last, so the output ends with bIsUpdate=true unless the flag has been changed
		// after construction.
		builder.append(", bIsUpdate=");
		builder.append(update);
		builder.append("]");
		return builder.toString();
	}
}

/*
 * Holds the fields of one feedback message and turns them, together with the app and device fields
 * inherited from VosUserServiceRequest, into a JSON request body. Callers fill it through the
 * setters and then call getBody. The email and category pass through StringSanitizer.escapeJson,
 * while the comment and the inherited fields are written in as they stand.
 */
package com.dranetro.gsimobilewslib.feedback.requests;

import app.text.StringSanitizer;

import com.dranetro.gsimobilewslib.services.requests.VosUserServiceRequest;

/**
 * The user's feedback, posted to B/feedback (ServiceRequests.getFeedbackRequest, FeedbackTask).
 * The comment arrives already JSON-escaped from the caller and is written as it is.
 */
public class VosUserFeedbackRequest
extends VosUserServiceRequest{

	private String feedbackCategory = null;
	private String comment = null;
	private boolean replyRequest = false;
	private String userEmail = null;

	public String getFeedbackCategory() {
		return feedbackCategory;
	}

	public String getComment() {
		return comment;
	}

	public boolean isReplyRequest() {
		return replyRequest;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setFeedbackCategory(String feedbackCategory) {
		this.feedbackCategory = feedbackCategory;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setReplyRequest(boolean replyRequest) {
		this.replyRequest = replyRequest;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * The body is built by hand with a fixed key order. A null comment or a null inherited field
	 * becomes an empty value, and the inherited values are also trimmed.
	 */
	public String getBody(){
		StringBuilder json = new StringBuilder();
		json.append("{\"replyTo\":\"");
		json.append(StringSanitizer.escapeJson(userEmail, false));
		json.append("\",\"category\":\"");
		json.append(StringSanitizer.escapeJson(feedbackCategory, false));
		json.append("\",\"text\":\"");
		json.append((comment != null) ? comment : "");
		json.append("\",\"tryAgain\":");
		// Appended as a bare true or false, not as a quoted string.
		json.append(replyRequest);
		json.append(",\"AppName\":\"");
		json.append((appName != null) ? appName.trim() : "");
		json.append("\",\"ClientVersion\":\"");
		json.append((clientVersion != null) ? clientVersion.trim() : "");
		json.append("\",\"DeviceType\":\"");
		json.append((deviceType != null) ? deviceType.trim() : "");
		json.append("\",\"DeviceID\":\"");
		json.append((deviceId != null) ? deviceId.trim() : "");
		json.append("\",\"Language\":\"");
		json.append((language != null) ? language.trim() : "");
		json.append("\"}");
		return(json.toString());
	}
}

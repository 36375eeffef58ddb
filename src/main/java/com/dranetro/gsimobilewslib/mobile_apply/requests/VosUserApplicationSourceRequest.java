/*
 * Builds the JSON body for submitting an application: the chosen apply option, the answers to its
 * questions, the resume and cover letter ids, the user's email, and debug data when present.
 * getApplicationPostBody walks the QuestionAnswers array and hands each question's answer items to
 * toItemsJson, which renders them as an array of ID/Item objects. Both builders add a comma after
 * every element and strip the final one. The id field is not part of the body.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.survey.AnswerItem;
import app.survey.QuestionAnswers;

import org.json.JSONObject;

public class VosUserApplicationSourceRequest extends VosUserConnectionRequest
{
	private int applyOptionsId;
	private QuestionAnswers[] vosApplicationAnswers;
	private int resumeId;
	private int coverLetterId;
	private String userEmailAddress;
	/**
	 * transient, so serializers that honour the keyword skip it; getApplicationPostBody leaves it
	 * out as well.
	 */
	private transient int id;

	public VosUserApplicationSourceRequest()
	{
		super();

		// Uses -1 to mark the ids as not chosen; if never set, these -1 values are sent unchanged
		// in the body.
		this.applyOptionsId = -1;
		this.vosApplicationAnswers = null;
		this.resumeId = -1;
		this.coverLetterId = -1;
		this.userEmailAddress = "";
		this.id = -1;
	}

	/**
	 * Renders items as ID/Item objects in array order, skipping null entries and writing a null
	 * item text as "". Example: items (3,"Yes") and (5,null) give
	 * [{"ID":3,"Item":"Yes"},{"ID":5,"Item":""}]. Null or empty input gives [].
	 */
	private static String toItemsJson(AnswerItem[] items) {
		StringBuilder retVal = new StringBuilder();

		if (items != null && items.length > 0) {
			for (AnswerItem item : items) {
				if (item != null) {
					retVal.append("{");
					retVal.append("\"ID\":");
					retVal.append(item.getId());
					retVal.append(",");
					retVal.append("\"Item\":");
					retVal.append(JSONObject.quote(item.getItem() != null ? item.getItem() : ""));
					retVal.append("},");
				}
			}
		}

		String items_str = retVal.toString();
		// Every rendered object ends in "},", so whenever an item was written the last character
		// is that comma and it is cut. With no items the string is empty and stays as it is.
		if (items_str.contains(",") && items_str.lastIndexOf(",") == items_str.length() - 1) {
			// Remove the trailing comma
			items_str = items_str.substring(0, items_str.length() - 1);
		}

		return "[" + items_str + "]";
	}

	/**
	 * Get the application post data as JSON.
	 * @return		The post data as a JSON string.
	 */
	public String getApplicationPostBody()
	{
	    // Questions whose answer items are null or empty are left out entirely, so Answers can be
	    // [] even when answers were set. Example: apply option 2, question 7 answered with item
	    // (3,"Yes"), nothing else set gives
	    // {"ApplyOptionID":2,"Answers":[{"QuestionID":7,"Items":[{"ID":3,"Item":"Yes"}]}],"ResumeID":-1,"CoverLetterID":-1,"UserEmailAddress":""}.
	    StringBuilder sb = new StringBuilder();

	    sb.append("{");
	    sb.append("\"ApplyOptionID\":");
	    sb.append(this.getApplyOptionsId());
	    sb.append(",");
	    sb.append("\"Answers\":[");

	    if (this.getVosApplicationAnswers() != null && this.getVosApplicationAnswers().length > 0) {
	    	StringBuilder sb_answers = new StringBuilder();
	    	// Get the questions and answers
	    	for (QuestionAnswers question : this.getVosApplicationAnswers()) {
	    		if (question != null) {
	    			if (question.getAnswerItems() != null && question.getAnswerItems().length > 0) {
						sb_answers.append("{");
						sb_answers.append("\"QuestionID\":");
						sb_answers.append(question.getQuestionId());
						sb_answers.append(",");
						sb_answers.append("\"Items\":");
						sb_answers.append(toItemsJson(question.getAnswerItems()));
						sb_answers.append("},");
	    			}
	    		}
	    	}

	    	String answers_str = sb_answers.toString();
	    	// Only the final comma is cut; commas inside the question objects survive because the
	    	// test looks at the last character.
	    	if (answers_str.contains(",") && answers_str.lastIndexOf(",") == answers_str.length() - 1) {
	    		// Remove the trailing comma
				sb.append(answers_str.substring(0, answers_str.length() - 1));
			}
	    	else {
	    		sb.append(answers_str);
			}
	    }

		// Closes the Answers array whether or not any answers were written.
		sb.append("],");
		sb.append("\"ResumeID\":");
		sb.append(this.getResumeId());
		sb.append(",");
		sb.append("\"CoverLetterID\":");
		sb.append(this.getCoverLetterId());
		sb.append(",");
		sb.append("\"UserEmailAddress\":");
		// A null email is sent as "" rather than as JSON null.
		sb.append(JSONObject.quote(this.getUserEmailAddress() != null ? this.getUserEmailAddress() : ""));

		// DebugData is added only when it has non-whitespace text, and it is sent untrimmed.
		if (this.getDebugData() != null && !"".equals(this.getDebugData().trim())) {
			sb.append(",");
			sb.append("\"DebugData\":");
			sb.append(JSONObject.quote(this.getDebugData()));
		}

		sb.append("}");

		return sb.toString();
	}

	/**
	 * @return the applyOptionsId
	 */
	public int getApplyOptionsId()
	{
		return this.applyOptionsId;
	}

	/**
	 * @return the coverLetterId
	 */
	public int getCoverLetterId()
	{
		return this.coverLetterId;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @return the resumeId
	 */
	public int getResumeId()
	{
		return this.resumeId;
	}

	/**
	 * @return the userEmailAddress
	 */
	public String getUserEmailAddress()
	{
		return this.userEmailAddress;
	}

	/**
	 * @return the vosApplicationAnswers
	 */
	public QuestionAnswers[] getVosApplicationAnswers()
	{
		return this.vosApplicationAnswers;
	}

	/**
	 * @param applyOptionsId
	 *            the applyOptionsId to set
	 */
	public void setApplyOptionsId(int applyOptionsId)
	{
		this.applyOptionsId = applyOptionsId;
	}

	/**
	 * @param coverLetterId
	 *            the coverLetterId to set
	 */
	public void setCoverLetterId(int coverLetterId)
	{
		this.coverLetterId = coverLetterId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @param resumeId
	 *            the resumeId to set
	 */
	public void setResumeId(int resumeId)
	{
		this.resumeId = resumeId;
	}

	/**
	 * @param userEmailAddress
	 *            the userEmailAddress to set
	 */
	public void setUserEmailAddress(String userEmailAddress)
	{
		this.userEmailAddress = userEmailAddress;
	}

	/**
	 * @param vosApplicationAnswers
	 *            the vosApplicationAnswers to set
	 */
	public void setVosApplicationAnswers(QuestionAnswers[] vosApplicationAnswers)
	{
		this.vosApplicationAnswers = vosApplicationAnswers;
	}

	@Override
	public String toString() 
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + ", applyOptionID=" + this.applyOptionsId
				+ ", answers=" + this.vosApplicationAnswers + ", resumeID=" + this.resumeId + ", coverLetterID="
				+ this.coverLetterId + ", userEmailAddress=" + this.userEmailAddress + ", id=" + this.id + "]";
	}
}

/*
 * Response model that adds an optional feedback request to the inherited response fields, with a
 * toString that prints them all.
 */
package feedback;

import com.dranetro.gsimobilewslib.feedback.requests.VosUserFeedbackRequest;

import app.response2.BaseResponse;

public class FeedbackResponse extends BaseResponse {

	/** optional */
	private VosUserFeedbackRequest feedbackRequest = null;

	public FeedbackResponse(){
		super();
	}

	/**
	 * @param feedbackRequest the feedbackRequest to set
	 */
	public void setFeedbackRequest(VosUserFeedbackRequest feedbackRequest) 
	{
		this.feedbackRequest = feedbackRequest;
	}

	@Override
	public String toString() {
		// The runtime class name leads, so a subclass prints its own name; a null field is
		// appended as the text null.
		StringBuilder sbResult = new StringBuilder(this.getClass().getName() + "[");

		sbResult.append("baseHttpResponse=")
		.append(this.httpResponse)
		.append(", feedbackRequest=")
		.append(this.feedbackRequest)
		.append(", geoCoordinates=")
		.append(this.userLatLng)
		.append(", ksMessage=")
		.append(this.message)
		.append(", AppMaintenance=")
		.append(this.appMaintenance)
		.append("]");
		
		return sbResult.toString();
	}
}

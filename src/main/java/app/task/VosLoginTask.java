/*
 * Logs a user in to or out of VOS on a background thread. Before the work starts, the listener's
 * onError is called with an empty string. doInBackground reads a VosUserLoginRequest from args[0]
 * and an optional ArrayList from args[1], then dispatches on loginMode to login, loginWithList or
 * logOut. If no response results, for example with no arguments, an unknown mode or a null list,
 * it substitutes an empty LoginResponse; it also records an error, but only in mode 1. Thrown
 * exceptions are caught and recorded, so onPostExecute always hands a non-null LoginResponse to
 * onSuccess.
 */
package app.task;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserLoginRequest;

import java.util.ArrayList;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import app.response2.LoginResponse;

/**
 * An AsyncTask that logs a user in to or out of VOS, depending on the
 * login mode, and hands the LoginResponse result object to the listener.
 */
public class VosLoginTask extends AsyncTask {

	//region fields
	private final ResponseCallback listener;

	/**
	 * Only the values 1 and 0 are handled; any other mode yields an empty response with no error
	 * recorded.
	 */
	private final int loginMode;
	//endregion

	// region constructor
	public VosLoginTask(int loginMode, ResponseCallback listener) {
		this.loginMode = loginMode;

		this.listener = listener;
	}
	//endregion

	//region initialization methods
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (listener != null) {
			listener.onError("");
		}
	}
	//endregion

	@Override
	protected LoginResponse doInBackground(Object[] args) {

		LoginResponse response = null;
		try {

			if (args != null && args.length > 0) {

				// A wrong argument type throws ClassCastException here, inside the try, and ends
				// as an empty response with the exception recorded.
				VosUserLoginRequest request = (VosUserLoginRequest) args[0];

				// mode 1 logs in, mode 0 logs out
				switch (loginMode) {
					case 1:

						// Since args.length is already above 0, this branch means exactly one
						// argument was given.
						if (1 >= args.length) {
							response = login(request);
						}
						else {
							// A null second argument gives no response, which falls through to the
							// empty-response path below and records an error.
							response = args[1] != null ? loginWithList(request, (ArrayList) args[1]) : null;
						}
						break;

					case 0:
						response = logOut(request);
						break;
				}
			}
			if (response == null) {

				response = new LoginResponse();

				// Logout produces a non-null response on every return path, so this record only
				// ever fires for login cases such as a null list.
				if (loginMode == 1) {

					ErrorReporter.recordException(new HttpResponse(), null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			response = new LoginResponse();
			ErrorReporter.recordException(new HttpResponse(), e);
		}
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((LoginResponse) result);
	}

	private LoginResponse logOut(VosUserLoginRequest request) {

		Logger.getInstance().log("VAMr", "logOutOfVos - request"
				+ (request != null ? request.toString() : ""));

		// A missing request or base HTTP request returns an empty response without sending the
		// DELETE.
		if (request == null || request.getBaseHttpRequest() == null) {
			return new LoginResponse();
		}
		final LoginResponse response = new LoginResponse();
		HttpResponse httpResponse = HttpRequestSender.sendDeleteRequest(request);
		// Only an exact 200 marks the user logged out; any other code, including 204, leaves
		// loggedOut unset while the HTTP response is still attached.
		if (httpResponse != null && httpResponse.getResponseCode() == 200) {
			response.setLoggedOut(true);
		}
		response.setHttpResponse(httpResponse);

		Logger.getInstance().log("VAMr", "logOutOfVos - mVosLoginResponse" + response);
		return response;
	}

	private LoginResponse login(VosUserLoginRequest request) {

		Logger.getInstance().log("VAMr", "loginToVos - request"
				+ (request != null ? request.toString() : ""));

		// This early return gives a non-null but empty response, so doInBackground records no
		// error for it.
		if (request == null || request.getBaseHttpRequest() == null) {
			return new LoginResponse();
		}
		String data = request.getLoginBody();
		// the login body carries credentials, so it is not written to the log
		Logger.getInstance().log("VAMr", "loginToVos - data:" + (data != null ? "[hidden]" : "null"));

		HttpResponse httpResponse = HttpRequestSender.sendPostRequest(request, data);
		Logger.getInstance().log("VAMr", "loginToVos -- base response object: "
				+ (httpResponse != null ? httpResponse.toString() : ""));

		// The registered flag and the originating request are copied onto the parsed response
		// before classifyAuthError runs on the populated object.
		LoginResponse response = LoginResponse.fromHttpResponse(httpResponse);
		response.setRegisteredUser(request.getRegistered());
		Logger.getInstance().log("VAMr", "loginToVos -- mLoginResponse object: " + response);

		response.setLoginRequest(request);

		response.classifyAuthError();

		return response;
	}

	/**
	 * Logs in, sending the given list along with the request.
	 */
	private LoginResponse loginWithList(VosUserLoginRequest request, ArrayList errors) {

		Logger.getInstance().log("VAMr", "loginToVos - request"
				+ (request != null ? request.toString() : ""));

		// Same guard as login: a missing request returns an empty response and sends nothing.
		if (request == null || request.getBaseHttpRequest() == null) {
			return new LoginResponse();
		}
		String data = request.getLoginBody();
		// the login body carries credentials, so it is not written to the log
		Logger.getInstance().log("VAMr", "loginToVos - data:" + (data != null ? "[hidden]" : "null"));

		// Identical to login except that the list is sent along with the request.
		HttpResponse httpResponse = HttpRequestSender.sendPostRequestWithList(request, data, errors);
		Logger.getInstance().log("VAMr", "loginToVos -- base response object: "
				+ (httpResponse != null ? httpResponse.toString() : ""));

		LoginResponse response = LoginResponse.fromHttpResponse(httpResponse);
		response.setRegisteredUser(request.getRegistered());
		Logger.getInstance().log("VAMr", "loginToVos -- mLoginResponse object: " + response);

		response.setLoginRequest(request);

		response.classifyAuthError();

		return response;
	}

	protected void deliverResult(LoginResponse response) {

		super.onPostExecute(response);
		if (listener != null) {

			listener.onSuccess(response);
		}
	}
}

/*
 * Fetches the user's saved search requests on a background thread and delivers a
 * UserSearchResponse to the listener. The static getSearchRequestResponse sends a GET for the
 * connection request and leaves parsing to UserSearchResponse.parseSearchRequests.
 * fetchSearchRequest is the instance entry that doInBackground calls after narrowing the varargs.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.UserSearchResponse;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class SearchRequestTask extends AsyncTask {
    private final ResponseCallback listener;

    public SearchRequestTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * It returns an empty response when the request or its base HTTP request is missing, and
     * returns null when sending or parsing throws.
     */
    public static UserSearchResponse getSearchRequestResponse(final VosUserConnectionRequest request) {
        Logger.getInstance().log("VGSM", "getSearchRequestResponse --- VosUserConnectionRequest request:" + (request != null ? request.toString() : ""));
        if (request == null || request.getBaseHttpRequest() == null) {
            return new UserSearchResponse();
        }

        try {
            // The second argument is true for every GET that these tasks send.
            final HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);
            final UserSearchResponse response = UserSearchResponse.parseSearchRequests(httpResponse, request);
            return response;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * A missing first request yields an empty response rather than null.
     */
    protected UserSearchResponse fetchSearchRequest(final VosUserConnectionRequest... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return new UserSearchResponse();
        }

        final VosUserConnectionRequest request = params[0];

        // getSearchRequestResponse already catches around the network call, so this catch only
        // sees exceptions raised outside that try, such as during its logging step.
        try {
            return getSearchRequestResponse(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    protected void deliverResult(final UserSearchResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.fetchSearchRequest(java.util.Arrays.copyOf(params, params.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        this.deliverResult((UserSearchResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onError("");
        }
    }
}

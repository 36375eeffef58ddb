/*
 * Fetches an employer's details and job list on a background thread and hands the result to the
 * listener on the main thread. doInBackground narrows the varargs to VosUserConnectionRequest and
 * calls fetchEmployerInfo. That method sends a GET, stores the raw HttpResponse on an
 * EmployerInfoResponse, and lets parseEmployerInfo fill in the maintenance flag, message and an
 * EmployerInfo object. A failure while sending is recorded through ErrorReporter, but the response
 * is still returned. onPostExecute casts the result back and passes it to listener.onSuccess
 * through deliverResult.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import app.text.JsonFields;

import com.dranetro.gsimobilewslib.employer.model.EmployerInfo;
import com.dranetro.gsimobilewslib.resumes.responses.EmployerInfoResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployerInfoTask extends AsyncTask {
    private final ResponseCallback listener;

    public EmployerInfoTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * Fills the given response in place. It returns early, leaving EmployerInfo unset, when the
     * response or its body is missing or blank, or when the status is not 200, so a 404 leaves
     * only the raw HTTP data on the response.
     */
    private void parseEmployerInfo(final EmployerInfoResponse response) {
        Logger.getInstance().log("EIT", "parseEmpInfoResponse --- START");
        if (response == null
                || response.getHttpResponse() == null
                || response.getHttpResponse().getResponseData() == null
                || "".equals(response.getHttpResponse().getResponseData().trim())
                || response.getHttpResponse().getResponseCode() != HttpURLConnection.HTTP_OK) {
            return;
        }

        // A parse exception is swallowed after printing the stack trace. AppMaintenance and
        // Message stay set if they were read before the failure, but setEmployerInfo at the end is
        // then skipped.
        try {
            final JSONObject jsonObject = new JSONObject(response.getHttpResponse().getResponseData());
            response.setAppMaintenance(JsonFields.getBoolean(jsonObject, "AppMaintenance"));
            response.setMessage(JsonFields.getString(jsonObject, "Message"));

            final EmployerInfo employerInfo = new EmployerInfo();
            EmployerInfo.parseJson(jsonObject, employerInfo);

            // Every branch gives setJobs a non-null list: the parsed headers, or an empty list
            // when EmpJobList is absent, is not an array, or is empty.
            if (jsonObject.has("EmpJobList") && jsonObject.get("EmpJobList") != null && jsonObject.get("EmpJobList") instanceof JSONArray) {
                Logger.getInstance().log("EIT", "parseEmpInfoResponse --- has EmpJobList");
                final JSONArray jsonArray = jsonObject.getJSONArray("EmpJobList");
                if (jsonArray.length() > 0) {
                    Logger.getInstance().log("EIT", "parseEmpInfoResponse --- has list with a valid size");
                    final ArrayList<VosJobSearchHeader> jobsList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries that are not JSON objects, have no keys (names() returns null
                        // for an empty object) or fail to parse are dropped, so [{...}, 5, {}]
                        // yields at most one header.
                        if (jsonArray.get(i) != null && jsonArray.get(i) instanceof JSONObject) {
                            final JSONObject _job = (JSONObject) jsonArray.get(i);
                            if (_job.names() != null) {
                                Logger.getInstance().log("EIT", "parseEmpInfoResponse --- obj has names - instance:" + _job);
                                final VosJobSearchHeader header = VosJobSearchHeader.parseJobHeader(_job);
                                Logger.getInstance().log("EIT", "parseEmpInfoResponse --- header:" + (header != null ? header.toString() : "FAILED"));
                                if (header != null) {
                                    jobsList.add(header);
                                }
                            }
                        }
                    }

                    employerInfo.setJobs(jobsList);
                } else {
                    employerInfo.setJobs(new ArrayList<>());
                }
            } else {
                employerInfo.setJobs(new ArrayList<>());
            }

            response.setEmployerInfo(employerInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the first request is used, and a missing one returns null, which the listener then
     * receives.
     */
    protected EmployerInfoResponse fetchEmployerInfo(final VosUserConnectionRequest... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }

        final EmployerInfoResponse response = new EmployerInfoResponse();
        response.setRequest(params[0]);

        try {
            final HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(params[0], true);
            response.setHttpResponse(httpResponse);
            parseEmployerInfo(response);
        } catch (Exception ex) {
            ex.printStackTrace();

            // If the exception came before setHttpResponse, a placeholder carrying the exception
            // text (or an empty string) is attached. This gives ErrorReporter a non-null object
            // and lets the caller read the error message.
            if (response.getHttpResponse() == null) {
                final HttpResponse baseHttpResponse = new HttpResponse();
                baseHttpResponse.setResponseMessage(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : "");
                response.setHttpResponse(baseHttpResponse);
            }

            ErrorReporter.recordException(response.getHttpResponse(), ex);
            ErrorReporter.report(response);
        }

        return response;
    }

    protected void deliverResult(final EmployerInfoResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf with a target array type converts the Object[] into a typed array; an
        // element of another type raises ArrayStoreException here, outside fetchEmployerInfo's
        // try.
        return this.fetchEmployerInfo(java.util.Arrays.copyOf(params, params.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        this.deliverResult((EmployerInfoResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, calling onError with an empty string when
        // a listener is set.
        if (this.listener != null) {
            this.listener.onError("");
        }
    }
}

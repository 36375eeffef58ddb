/*
 * Fetches a list with one GET on the background thread and turns a JSON array reply into Resume
 * objects stored as the response's templates. Before the work starts, the listener receives the
 * tag through onError; afterwards it gets the TemplatesResponse through onSuccess, via
 * deliverResult. Non-200 replies and blank bodies leave the template list unset, while the raw
 * HTTP response is kept either way.
 */
package app.async;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.model2.Resume;
import app.response.TemplatesResponse;
import app.response2.HttpResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListTask extends AsyncTask {
    private final ResponseCallback listener;
    protected String tag;

    public UserListTask(String tag, ResponseCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Null or empty input, or a null first element, returns an empty TemplatesResponse. The
     * request is stored before sending, so it is present even if the send throws.
     */
    protected TemplatesResponse executeRequest(VosUserConnectionRequest... requests) {
            TemplatesResponse response = new TemplatesResponse();
            if (requests != null) {
                try {
                    if (requests.length > 0 && requests[0] != null) {
                        response.setRequest(requests[0]);

                        HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(requests[0], true);
                        response.setHttpResponse(httpResponse);

                        // RETURNING TEMPLATE INFO
                        if (httpResponse != null && httpResponse.getResponseCode() == HttpURLConnection.HTTP_OK
                                && httpResponse.getResponseData() != null && !"".equals(httpResponse.getResponseData().trim())) {

                            ArrayList<Resume> resumes = new ArrayList<>();

                            // The body is parsed untrimmed. A reply that is not a JSON array
                            // throws and goes to the catch block, leaving the templates unset.
                            JSONArray jsonArray = new JSONArray(httpResponse.getResponseData());

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Elements that are not objects, empty objects, and objects
                                    // that Resume.parse rejects are all skipped: an array of three
                                    // objects and one string gives at most three resumes.
                                    if (jsonArray.get(i) != null && jsonArray.get(i) instanceof JSONObject) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        if (jsonObject.names() != null) {
                                            Resume resume = Resume.parse(jsonObject);
                                            if (resume != null) {
                                                resumes.add(resume);
                                            }
                                        }
                                    }
                                }
                            }
                            // On a 200 reply with a parseable array, the list is set even when it
                            // has no entries, for example for the body [].
                            response.setTemplates(resumes);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the send threw, no HttpResponse was stored, so an empty one is created
                    // for recordException to attach the exception to.
                    if (response.getHttpResponse() == null) {
                        response.setHttpResponse(new HttpResponse());
                    }
                    ErrorReporter.recordException(response.getHttpResponse(), e);
                }
            }
            return response;
    }

    protected void deliverResult(TemplatesResponse response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeRequest(java.util.Arrays.copyOf(objects, objects.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((TemplatesResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onError(tag == null ? "" : tag);
        }
    }


}

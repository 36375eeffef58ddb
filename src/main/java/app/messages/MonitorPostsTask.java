/*
 * Fetches the monitored job posts for the first connection request on a background thread and
 * reports them to an optional ResponseCallback. The response body must be a JSON array of post
 * objects. Each object becomes a MonitorPosts, and only posts with a non-blank Id and Source are
 * kept. Progress is logged under the "PMT" tag. Any exception yields a fresh result whose empty
 * HttpResponse is passed to ErrorReporter. A missing request makes the task deliver null.
 */
package app.messages;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.communications.model.MonitorPosts;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import monitor.MonitorPostsResult;

public class MonitorPostsTask extends AsyncTask<VosUserConnectionRequest, MonitorPostsResult, MonitorPostsResult> {

    private final ResponseCallback listener;

    public MonitorPostsTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The listener may be null, so both UI-thread callbacks check it before use.
        if(listener != null){
            listener.onError("");
        }
    }

    @Override
    protected MonitorPostsResult doInBackground(VosUserConnectionRequest... conRequests) {
        // With no usable request, doInBackground returns null, and onSuccess then receives null.
        if(conRequests != null && conRequests.length != 0 && conRequests[0] != null){
            Logger.getInstance().log("PMT", "dib --- START");
            try{
                MonitorPostsResult rslt = new MonitorPostsResult();
                rslt.setRequest(conRequests[0]);
                HttpResponse rawResponse = HttpRequestSender.sendGetRequestOptionalJson(conRequests[0], true);
                rslt.setHttpResponse(rawResponse);
                // A blank or missing body returns a result holding the request and response but
                // with posts never set.
                if(rawResponse != null && rawResponse.getResponseData() != null && !"".equals(rawResponse.getResponseData().trim())){
                    Logger.getInstance().log("PMT", "dib --- got payload");

                    ArrayList<MonitorPosts> postList = new ArrayList<>();
                    JSONObject loopingObj = null;
                    Logger.getInstance().log("PMT", "dib --- using omo");
                    // The top level must be a JSON array. An object body throws JSONException and
                    // goes to the catch branch, which discards the request and raw response.
                    JSONArray messageJsonObjValue = new JSONArray(rawResponse.getResponseData());
                    if(messageJsonObjValue.length() > 0){

                        for (int cnt = 0; cnt < messageJsonObjValue.length(); cnt++) {

                            // A MonitorPosts is created for every entry but is used only when the
                            // entry is a JSON object with keys. A JSON null is JSONObject.NULL,
                            // fails instanceof, and is skipped.
                            if (messageJsonObjValue.get(cnt) != null) {
                                MonitorPosts postObj = new MonitorPosts();

                                if (messageJsonObjValue.get(cnt) instanceof JSONObject) {
                                    loopingObj = (JSONObject)messageJsonObjValue.get(cnt);
                                    if (loopingObj.names() != null) {

                                        // Each field is set only when its key is present with the
                                        // expected type; otherwise the MonitorPosts default stays.
                                        // For example, "PostStatus":"2" is a String and leaves the
                                        // status unset.
                                        if (loopingObj.has("Id") && loopingObj.get("Id") != null && loopingObj.get("Id") instanceof String) {
                                            postObj.setId((String)loopingObj.get("Id"));
                                        }
                                        if (loopingObj.has("JobTitle") && loopingObj.get("JobTitle") != null && loopingObj.get("JobTitle") instanceof String) {
                                            postObj.setJobTitle((String)loopingObj.get("JobTitle"));
                                        }
                                        if (loopingObj.has("Source") && loopingObj.get("Source") != null && loopingObj.get("Source") instanceof String) {
                                            postObj.setSource((String)loopingObj.get("Source"));
                                        }
                                        if (loopingObj.has("PostStatus") && loopingObj.get("PostStatus") != null && loopingObj.get("PostStatus") instanceof Integer) {
                                            postObj.setPostStatus((Integer)loopingObj.get("PostStatus"));
                                        }
                                        if (loopingObj.has("PostStatusDesc") && loopingObj.get("PostStatusDesc") != null && loopingObj.get("PostStatusDesc") instanceof String) {
                                            postObj.setPostStatusDescription((String)loopingObj.get("PostStatusDesc"));
                                        }
                                        // has() is case-sensitive, so the key must be spelled
                                        // "ModJobtitle" exactly as written here. The same lookup
                                        // rules apply to every Mod* key, and each must hold a
                                        // Boolean.
                                        if (loopingObj.has("ModJobtitle") && loopingObj.get("ModJobtitle") != null && loopingObj.get("ModJobtitle") instanceof Boolean) {
                                            postObj.setModJobTitle((Boolean)loopingObj.get("ModJobtitle"));
                                        }
                                        if (loopingObj.has("ModEmployer") && loopingObj.get("ModEmployer") != null && loopingObj.get("ModEmployer") instanceof Boolean) {
                                            postObj.setModEmployer((Boolean)loopingObj.get("ModEmployer"));
                                        }
                                        if (loopingObj.has("ModCity") && loopingObj.get("ModCity") != null && loopingObj.get("ModCity") instanceof Boolean) {
                                            postObj.setModCity((Boolean)loopingObj.get("ModCity"));
                                        }
                                        if (loopingObj.has("ModState") && loopingObj.get("ModState") != null && loopingObj.get("ModState") instanceof Boolean) {
                                            postObj.setModState((Boolean)loopingObj.get("ModState"));
                                        }
                                        if (loopingObj.has("ModZip") && loopingObj.get("ModZip") != null && loopingObj.get("ModZip") instanceof Boolean) {
                                            postObj.setModZip((Boolean)loopingObj.get("ModZip"));
                                        }
                                        if (loopingObj.has("ModMinSalary") && loopingObj.get("ModMinSalary") != null && loopingObj.get("ModMinSalary") instanceof Boolean) {
                                            postObj.setModMinSalary((Boolean)loopingObj.get("ModMinSalary"));
                                        }
                                        if (loopingObj.has("ModMaxSalary") && loopingObj.get("ModMaxSalary") != null && loopingObj.get("ModMaxSalary") instanceof Boolean) {
                                            postObj.setModMaxSalary((Boolean)loopingObj.get("ModMaxSalary"));
                                        }
                                        if (loopingObj.has("ModNoOfPositions") && loopingObj.get("ModNoOfPositions") != null && loopingObj.get("ModNoOfPositions") instanceof Boolean) {
                                            postObj.setModNoOfPositions((Boolean)loopingObj.get("ModNoOfPositions"));
                                        }
                                        if (loopingObj.has("ModStatus") && loopingObj.get("ModStatus") != null && loopingObj.get("ModStatus") instanceof Boolean) {
                                            postObj.setModStatus((Boolean)loopingObj.get("ModStatus"));
                                        }

                                        // Posts are filtered only after all fields are read. For
                                        // example, an entry with Id "17" but no Source is dropped.
                                        if (isValidPost(postObj)) {
                                            postList.add(postObj);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    Logger.getInstance().log("PMT", "dib --- using mp:" + postList.size());
                    rslt.setPosts(postList);
                }
                // Returned whether or not posts were set, so callers must handle a result with no
                // posts.
                return rslt;

            }catch (Exception e){
                Logger.getInstance().log("PMT", "dib --- e:" + e);
                e.printStackTrace();
                // This result has no request attached, and any posts parsed before the failure are
                // lost. The new HttpResponse gives ErrorReporter an object to record against.
                MonitorPostsResult rslt = new MonitorPostsResult();
                rslt.setHttpResponse(new HttpResponse());
                ErrorReporter.recordException(rslt.getHttpResponse(), e);
                return rslt;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(MonitorPostsResult postsResult) {
        super.onPostExecute(postsResult);
        if(listener != null){
            listener.onSuccess(postsResult);
        }
    }

    /**
     * Accepts a post only if both Id and Source are non-null and non-blank after trimming; an Id
     * of " " fails. No other field is checked.
     */
    private boolean isValidPost(MonitorPosts postObj){

        if (postObj.getId() == null || "".equals(postObj.getId().trim())) {
            return false;
        }

        if (postObj.getSource() == null || "".equals(postObj.getSource().trim())) {
            return false;
        }

        return true;
    }

}

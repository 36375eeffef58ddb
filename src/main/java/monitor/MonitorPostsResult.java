/*
 * Pairs a sent connection request with the list of monitored posts read from the reply. Both
 * fields start null and are filled only through their setters.
 */
package monitor;

import com.dranetro.gsimobilewslib.communications.model.MonitorPosts;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

/**
 * Result of MonitorPostsTask: the request sent and the monitored job posts the server listed.
 */
public class MonitorPostsResult extends BaseResponse {

    private VosUserConnectionRequest request = null;

    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getPosts.
     */
    private ArrayList<MonitorPosts> posts = null;

    public VosUserConnectionRequest getRequest() { return request; }

    public ArrayList<MonitorPosts> getPosts() { return posts; }

    public void setRequest(VosUserConnectionRequest request) { this.request = request; }

    public void setPosts(ArrayList<MonitorPosts> posts) { this.posts = posts; }
}

/*
 * Carries a raw list of items and a connection request alongside the BaseResponse fields. The
 * items have a getter and a setter; the request has only a setter.
 */
package app.net;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

public class ItemListResponse extends BaseResponse {

    private VosUserConnectionRequest request = null;
    private ArrayList items = null;

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setRequest(VosUserConnectionRequest request) {
        this.request = request;
    }

}

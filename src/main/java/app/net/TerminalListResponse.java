/*
 * Carries a terminal list result on top of BaseResponse: a name, a code, raw lists of items and
 * options, and a connection request. Name, code and items can be read back, with the name's getter
 * called getName2. Options and the request have only setters.
 */
package app.net;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

public class TerminalListResponse extends BaseResponse {

    private VosUserConnectionRequest request = null;
    private String name = null;
    private String code = null;
    private ArrayList items = null;
    private ArrayList options = null;

    public String getName2() {
        return name;
    }

    public ArrayList getItems() {
        return items;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public void setRequest(VosUserConnectionRequest request) {
        this.request = request;
    }

}

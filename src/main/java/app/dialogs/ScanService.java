/*
 * Builds connection requests for the scan card service through ServiceRequests. submitScan sends a
 * ScanRequest body to a fixed endpoint, while fetchTerminals asks for terminals at a base address
 * that ServiceModeUtils derives from the site code.
 */
package app.dialogs;

import app.model.ScanRequest;
import app.api2.ServiceRequests;
import app.callback.ServiceModeUtils;

import android.content.Context;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class ScanService {

    /**
     * Submit scan.
     */
    public VosUserConnectionRequest submitScan(Context context, final ScanRequest body) {
        return ServiceRequests.buildRequest(context, "https://scancard.service.example/voscan.asmx/ProcessScan", body, "", null);
    }

    /**
     * Fetch terminals.
     */
    public VosUserConnectionRequest fetchTerminals(Context context) {
        return ServiceRequests.buildRequest(context, ServiceModeUtils.getServiceUrl(context, ServiceRequests.getSiteCode(context)) + "/scancard/terminals", null, "", true);
    }

    public interface ScanCallback {
        void onComplete();
    }

}

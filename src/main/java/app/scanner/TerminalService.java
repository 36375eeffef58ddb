/*
 * Holds the message codes and helpers that TerminalHandler relies on. MessageBuilder packs a code,
 * a payload and a flag into a Message. findTerminals fetches and parses the terminal list, and
 * HttpSender.sendPost sends a scan as a POST and captures its status and body in an HttpResponse.
 * Both network paths catch exceptions and return a filled response object instead of throwing, so
 * callers judge success from the response code or the list. StateNames and messageName turn
 * numeric codes into readable text.
 */
package app.scanner;

import app.callback.HttpRequestSender;
import app.log.Logger;
import app.model.ScanNotification;
import app.model.ScanRequest;
import app.error.ErrorReporter;
import app.response2.HttpResponse;
import app.scancard.ui.ScanCardLookupFragment;
import app.scancard.ui.ScanCardModeFragment;
import app.terminal.TerminalInfo;
import app.terminal.TerminalResponse;
import app.ui5.HandheldTerminalFragment;
import app.ui5.KioskAdvancedFragment;
import app.ui5.KioskConfigurationFragment;
import app.ui5.KioskScanFragment;
import app.ui5.KioskTextConfigFragment;
import app.ui5.SplashFragment;
import app.ui5.TerminalSetupFragment;

import android.os.Message;
import android.util.SparseArray;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class TerminalService {
    /**
     * Codes for Message.what. They must stay distinct because both TerminalHandler and messageName
     * switch on them, and duplicate case labels don't compile.
     */
    public static final int ADD_GREETING = 100134;
    public static final int GET_SCAN_RECORDS = 100012;
    public static final int LOG_SCAN_RECORDS = 100013;
    public static final int SCAN_CARD_PROCESSING = 98760;
    public static final int BAR_CODE_MATCHING = 123456;
    public static final int PARTY_IS_OVER = 630025;
    public static final int TERMINAL_LIST_REQUEST = 13790;

    /**
     * Wraps a single Message; getMessage returns that same object on every call, so sending it
     * twice reuses one instance.
     */
    public static class MessageBuilder {
        Message message;

        public MessageBuilder(int what, Object obj) {
            this.message = new Message();
            message.what = what;
            message.obj = obj;
            // Both args start at 0, which TerminalHandler reads as a non-test scan.
            message.arg1 = 0;
            message.arg2 = 0;
        }

        public Message getMessage() {
            return message;
        }

        /**
         * Sets both args together, 1 for true and 0 for false; TerminalHandler reads only arg1, as
         * the test flag.
         */
        public MessageBuilder setFlag(boolean flag) {
            this.message.arg1 = (flag ? 1 : 0);
            this.message.arg2 = (flag ? 1 : 0);
            return this;
        }
    }

    /**
     * Never returns null: success yields the parsed terminals plus the HTTP response, and any
     * exception yields an empty list.
     */
    public TerminalResponse findTerminals(VosUserConnectionRequest req) {
        HttpResponse hr = null;
        TerminalResponse terminalResponse = null;
        try {
            // Any exception here, including a null hr or a parse failure, jumps to the catch, so a
            // partly built response is never returned.
            hr = HttpRequestSender.sendGetRequestOptionalJson(req, true);
            ArrayList<TerminalInfo> terminalInfo = TerminalInfo.parse(hr.getResponseData());
            terminalResponse = new TerminalResponse();
            terminalResponse.setTerminals(terminalInfo);
            terminalResponse.setHttpResponse(hr);
            return terminalResponse;
        } catch (Exception e) {
            e.printStackTrace();
            terminalResponse = new TerminalResponse();
            // The HTTP response is kept when the request completed but parsing failed; otherwise a
            // new empty HttpResponse is used, so callers need no null check.
            terminalResponse.setHttpResponse((hr == null ? new HttpResponse() : hr));
            terminalResponse.setTerminals(new ArrayList<TerminalInfo>());
            return terminalResponse;
        }
    }

    public interface TerminalListener {
        void onTerminalsFound(TerminalInfo terminalInfo);
        void onError(String msg);
        void onScanModeEnabled();
        void onScanComplete();
        void onConnectionResult(boolean success, ScanRequest request);
        void onScanRecordsLoaded(SparseArray scanRecordResponse);

        void onScanRecordsLogged();

        void onGreetingAdded(ScanNotification scanNotification);

        void onPartyOver();

    }

    public static abstract class HttpSender {
        /**
         * Sends strData as a POST body to the request's URL. Returns an HttpResponse holding the
         * status and headers, plus the body for a 200 only. hr is created first, so an exception,
         * which is caught and reported, still returns it with the fields set before the failure.
         */
        public static HttpResponse sendPost(VosUserConnectionRequest req, String strData, boolean json) {
            Logger.getInstance().log("TSWorker", "sendHttpPost --- req:" + (req == null ? "" : req.toString()) + ", strData:" + (strData == null ? "" : strData));
            InputStream in = null;
            DataOutputStream out = null;
            ByteArrayOutputStream buf = null;
            // Starts at 400 and changes only once the server answers; here it serves only the 200
            // check.
            int responseCode = 400;
            URL urlObj = null;
            HttpURLConnection urlConnection = null;
            HttpResponse hr = null;
            try {
                hr = new HttpResponse();
                // A null request, base request or URL, or a blank URL, sends nothing and returns
                // code 400 with the message "No URL".
                if (req!=null && req.getBaseHttpRequest() != null && req.getBaseHttpRequest().getUrl() != null && !"".equals(req.getBaseHttpRequest().getUrl().trim())) {
                    hr.setUrl(req.getBaseHttpRequest().getUrl());
                    // System.setProperty changes the whole process's properties, not just this
                    // connection's.
                    System.setProperty("sun.net.http.retryPost", String.valueOf(false));
                    urlObj = new URL(req.getBaseHttpRequest().getUrl());
                    urlConnection = (HttpURLConnection) urlObj.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestMethod("POST");
                    // Both timeouts come from the base request, in milliseconds as
                    // HttpURLConnection expects.
                    urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
                    urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());
                    // Without the json flag no Content-Type is added; TerminalHandler passes false
                    // for scans.
                    if(json)
                        urlConnection.addRequestProperty("Content-Type", "application/json");
                    // Authorization carries the raw sid and is left out when the sid is null or
                    // blank.
                    if (req.getSid()!=null && !"".equals(req.getSid().trim())) {
                        urlConnection.addRequestProperty("Authorization", req.getSid());
                    }
                    // The value is "lat,lng", so 51.5 and -0.12 give "51.5,-0.12", or the text
                    // "null" when no position is set.
                    urlConnection.addRequestProperty("Location",
                            (req.getUserLatLng()==null ? "null" : req.getUserLatLng().getLat()+","+req.getUserLatLng().getLng()));
                    urlConnection.connect();

                    out = new DataOutputStream(urlConnection.getOutputStream());
                    // The body is UTF-8 encoded, and a null strData is sent as zero bytes.
                    byte[] data = (strData==null ? "" : strData).getBytes(StandardCharsets.UTF_8);
                    out.write(data, 0, data.length);
                    // getResponseCode finishes sending and reads the reply, so the body must
                    // already be written at this point.
                    responseCode = urlConnection.getResponseCode();
                    hr.setResponseCode(responseCode);
                    hr.setResponseMessage(urlConnection.getResponseMessage());
                    hr.setContentType(urlConnection.getContentType());
                    hr.setEncoding(urlConnection.getContentEncoding());
                    hr.setDate(urlConnection.getDate());
                    hr.setLength(urlConnection.getContentLength());
                    // Only a 200 reads the body. Other codes keep the status and headers but no
                    // data, and getInputStream throws for codes of 400 and up.
                    if (responseCode == 200) {
                        in = urlConnection.getInputStream();
                        if (in != null) {
                            buf = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int count = -1;
                            // Copies the body in 1024-byte chunks until read returns -1 at end of
                            // stream; toString then decodes the bytes with the platform default
                            // charset.
                            while ((count = in.read(buffer)) != -1)
                                buf.write(buffer, 0, count);
                            hr.setResponseData(buf.toString());
                        }
                    }
                }else{
                    hr = new HttpResponse();
                    hr.setResponseCode(400);
                    hr.setResponseMessage("No URL");
                }
            } catch (Exception e) {
                e.printStackTrace();
				// The exception is passed to ErrorReporter together with hr, and hr is still
				// returned below.
				ErrorReporter.recordException(hr,e);
            } finally {
                try {
                    if (buf != null) {
                        buf.flush();
                        buf.close();
                    }
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (in != null)
                        in.close();
                    // The connection is disconnected only after its streams are closed.
                    if (urlConnection != null)
                        urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
					ErrorReporter.recordException(hr,e);
                }
            }
            return hr;
        }
    }



    /**
     * State numbers 0 to 8, one per screen; describeState pairs each with a fragment class.
     */
    public static abstract class StateNames {
        public static final int TERMINAL_SETUP = 0;
        public static final int MODE_SELECTION = 1;
        public static final int HANDHELD = 2;
        public static final int KIOSK_CONFIG = 3;
        public static final int KIOSK_TEXT_CONFIG = 4;
        public static final int KIOSK_SCAN = 5;
        public static final int KIOSK_ADVANCED = 6;
        public static final int SCAN_SUCCESS = 7;
        public static final int SCAN_LOOKUP = 8;

        /**
         * Private, so only describeState calls it, and only with listed states; "UNKNOWN" is the
         * fallback for any other number.
         */
        private static String stateName(int stateNum) {
            String name = "UNKNOWN";
            switch (stateNum) {
                case TERMINAL_SETUP: name = "TERMINAL_SETUP"; break;
                case MODE_SELECTION: name = "MODE_SELECTION"; break;
                case HANDHELD: name = "HANDHELD"; break;
                case KIOSK_CONFIG: name = "KIOSK_CONFIG"; break;
                case KIOSK_SCAN: name = "KIOSK_SCAN"; break;
                case KIOSK_TEXT_CONFIG: name = "KIOSK_TEXT_CONFIG"; break;
                case KIOSK_ADVANCED: name = "KIOSK_ADVANCED"; break;
                case SCAN_SUCCESS: name = "SCAN_SUCCESS"; break;
                case SCAN_LOOKUP: name = "SCAN_LOOKUP"; break;
                default: break;
            }
            return name;
        }

        /**
         * Returns "NAME, fully.qualified.Fragment", so 5 gives "KIOSK_SCAN,
         * app.ui5.KioskScanFragment". An unlisted number such as 9 gives an empty string, not
         * UNKNOWN.
         */
        public static String describeState(int stateNum) {
            String desc = "";
            switch (stateNum) {
                case TERMINAL_SETUP: desc = stateName(stateNum) + ", " + TerminalSetupFragment.class.getName(); break;
                case MODE_SELECTION: desc = stateName(stateNum) + ", " + ScanCardModeFragment.class.getName(); break;
                case HANDHELD: desc = stateName(stateNum) + ", " + HandheldTerminalFragment.class.getName(); break;
                case KIOSK_CONFIG: desc = stateName(stateNum) + ", " + KioskConfigurationFragment.class.getName(); break;
                case KIOSK_SCAN: desc = stateName(stateNum) + ", " + KioskScanFragment.class.getName(); break;
                case KIOSK_TEXT_CONFIG: desc = stateName(stateNum) + ", " + KioskTextConfigFragment.class.getName(); break;
                case KIOSK_ADVANCED: desc = stateName(stateNum) + ", " + KioskAdvancedFragment.class.getName(); break;
                case SCAN_SUCCESS: desc = stateName(stateNum) + ", " + SplashFragment.class.getName(); break;
                case SCAN_LOOKUP: desc = stateName(stateNum) + ", " + ScanCardLookupFragment.class.getName(); break;
                default: break;
            }
            return desc;
        }
    }

    /**
     * Maps a message code to its constant's name, and to "UNKNOWN" otherwise; for example, 98760
     * gives "SCAN_CARD_PROCESSING".
     */
    public static String messageName(int msgNum) {
        String name = "UNKNOWN";
        switch (msgNum) {
            case TERMINAL_LIST_REQUEST: name = "TERMINAL_LIST_REQUEST"; break;
            case PARTY_IS_OVER: name = "PARTY_IS_OVER"; break;
            case BAR_CODE_MATCHING: name = "BAR_CODE_MATCHING"; break;
            case SCAN_CARD_PROCESSING: name = "SCAN_CARD_PROCESSING"; break;
            case LOG_SCAN_RECORDS: name = "LOG_SCAN_RECORDS"; break;
            case GET_SCAN_RECORDS: name = "GET_SCAN_RECORDS"; break;
            case ADD_GREETING: name = "ADD_GREETING"; break;
            default: break;
        }
        return name;
    }
}

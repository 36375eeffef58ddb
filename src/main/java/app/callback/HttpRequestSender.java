/*
 * Sends single HTTP requests (DELETE, GET, POST, PUT) described by a VosUserConnectionRequest and
 * packs the status code, the message and, for GET and POST, the body into an HttpResponse. Each
 * static method follows the same path: reject a missing or blank URL, open a connection with the
 * request's timeouts, add the JSON content type, Authorization from the sid and Location from the
 * user coordinates, then call getResponseCode. The response body is read only for 200 or 503.
 * Exceptions never reach the caller; they are printed and handed to ErrorReporter with the partly
 * filled response, which is still returned. Both POST senders and sendGetRequestOptionalJson also
 * set a process-wide system property before connecting.
 */
package app.callback;

import android.os.Build;

import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Helper class to make the http requests connections in one place.
 */

public abstract class HttpRequestSender {

    /**
     * Delete the content to the server URL of the request
     */
    public static HttpResponse sendDeleteRequest(VosUserConnectionRequest req){
        // A null request, a null base request, a null URL and a URL that is empty after trimming
        // all count as the same case. Nothing is opened, and the caller gets a response built from
        // 400 and "No URL", so callers need not null-check the result.
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim()) ){
            return new HttpResponse(400, "No URL");
        }
        // res is created before the try so the catch and finally blocks can pass the same object
        // to ErrorReporter, and it is returned even after a failure. Here the URL is not copied
        // into it, unlike in the GET and POST senders.
        HttpResponse res = new HttpResponse();
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(req.getBaseHttpRequest().getUrl());
            // The cast expects an https URL. A plain http URL yields an HttpURLConnection that is
            // not HttpsURLConnection, the cast throws ClassCastException, and the catch below
            // reports it.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());
            // setRequestMethod must be called before the connection is made, which happens at
            // getResponseCode below.
            urlConnection.setRequestMethod("DELETE");

            urlConnection.addRequestProperty("Content-Type", "application/json");
            // Authorization is always sent here, with an empty value when the sid is null. The GET
            // and POST senders instead leave the header out for a null or blank sid.
            urlConnection.addRequestProperty("Authorization", req.getSid() != null ? req.getSid() : "");
            // On a fresh connection only properties set by this code come back, so agent is
            // normally null and the browser-style string below is applied. The fallback model text
            // is used only when Build.MODEL is null.
            String agent = urlConnection.getRequestProperty("User-Agent");
            if (agent == null || "".equals(agent.trim())) {
                agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.SDK_INT + "; " + (Build.MODEL != null ? Build.MODEL : "Nexus 7 Build/JSS15Q") + ") AppleWebKit/528.16 (KHTML, like Gecko) Chrome/29.0.1547.72 Safari/537.36";
                urlConnection.setRequestProperty("User-Agent", agent);
            }
            // Location carries the user coordinates as "lat,lng", so lat 45.5 and lng -73.6 give
            // "45.5,-73.6". With no coordinates the literal text "null" is sent.
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");

            // getResponseCode sends the request and waits for the status line, bounded by the
            // timeouts set above. No body is read for DELETE, so only the code and message reach
            // res.
            int responseCode = urlConnection.getResponseCode();
            res.setResponseCode(responseCode);
            res.setResponseMessage(urlConnection.getResponseMessage());
        }catch(Exception e){
            e.printStackTrace();
            // The exception is not rethrown. res goes to ErrorReporter with whatever code and
            // message were set before the failure, and is still returned.
            ErrorReporter.recordException(res,e);
        }
        finally {
            // disconnect runs on success and on failure alike. A failure here is only printed, not
            // reported.
            try {if (urlConnection!=null) urlConnection.disconnect();}catch(Exception eIgn){eIgn.printStackTrace();}
        }
        return res;
    }


    /**
     * Sends the required url in request to the backend servers over get method
     */
    public static HttpResponse sendGetRequest(VosUserConnectionRequest req){
        // Logs the request's toString under the "HRM" tag before the URL check, so a null request
        // is logged as an empty string.
        Logger.getInstance().log("HRM", "sendHttpRequest --- req:"+(req!=null?req.toString():""));
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim()) ){
            return new HttpResponse(400, "No URL");
        }
        HttpResponse res = new HttpResponse();
        // The URL is copied into the response before connecting, so it is present even when the
        // connection later fails.
        res.setUrl(req.getBaseHttpRequest().getUrl());
        HttpURLConnection urlConnection = null;
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(req.getBaseHttpRequest().getUrl());
            // Only an HttpURLConnection is required here, so both http and https URLs are
            // accepted. No request method is set, so the default GET is used.
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.addRequestProperty("Content-Type", "application/json");
            // Authorization is left out entirely for a null or whitespace-only sid rather than
            // sent empty.
            if (req.getSid() != null && !"".equals(req.getSid().trim())){
                urlConnection.addRequestProperty("Authorization", req.getSid());
            }
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");
            // The timeouts are set after the headers but still before getResponseCode, where the
            // connection is actually opened, so they apply.
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());
            int responseCode = urlConnection.getResponseCode();
            res.setResponseCode(responseCode);
            res.setResponseMessage(urlConnection.getResponseMessage());
            // Body is read only for 200 (OK) and 503 (Service Unavailable)
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_UNAVAILABLE){
                // For 503, getInputStream would throw because the status is an error, so the error
                // stream is used instead. The error stream can be null when the server sent no
                // body, which the next check handles.
                inputStream = responseCode == HttpURLConnection.HTTP_OK ? urlConnection.getInputStream() : urlConnection.getErrorStream();
                if (inputStream != null) {
                    output = new ByteArrayOutputStream();
                    int c;
                    byte[] buffer = new byte[1024];
                    // Reads in chunks of up to 1024 bytes until read returns -1. A 2500-byte body,
                    // for example, might arrive as 1024, 1024 and 452 bytes.
                    while ((c = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, c);
                    }
                    // toString decodes the collected bytes with the platform default charset, not
                    // an explicit UTF-8.
                    String strData = output.toString();
                    res.setResponseData(strData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.recordException(res,e);
        }finally {
            // The streams are closed before disconnect. Unlike in the delete and put senders, a
            // failure here is also passed to ErrorReporter against the same res.
            try{
                if(output!=null) {output.flush(); output.close();}
                if (inputStream!=null) {inputStream.close();}
                if (urlConnection!=null) {urlConnection.disconnect();}
            }catch(Exception eIgn){
                eIgn.printStackTrace();
                ErrorReporter.recordException(res,eIgn);
            }
        }
        return res;
    }

    /**
     * Send posted stream to the backend server.
     */
    public static HttpResponse sendPostRequest(VosUserConnectionRequest req, String strData){
        // The body text is never logged; only "[hidden]" or an empty string shows whether it was
        // given.
        Logger.getInstance().log("HRM", "sendHttpsPost --- req:"+(req!=null?req.toString():"")+", strData:"+(strData!=null?"[hidden]":""));
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim()) ){
            return new HttpResponse(400, "No URL");
        }
        HttpResponse res = new HttpResponse();
        res.setUrl(req.getBaseHttpRequest().getUrl());
        HttpsURLConnection urlConnection = null;
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;
        DataOutputStream dos = null;
        try {
            // Sets the sun.net.http.retryPost system property to false, the JDK switch that asks
            // the connection code not to resend a POST silently. Because it is a system property,
            // it applies process-wide from here on, not only to this connection.
            System.setProperty("sun.net.http.retryPost", String.valueOf(false));
            URL url = new URL(req.getBaseHttpRequest().getUrl());
            urlConnection = (HttpsURLConnection)url.openConnection();
            // doOutput must be true before getOutputStream is called below, or the body cannot be
            // written.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());

            urlConnection.addRequestProperty("Content-Type", "application/json");
            if (req.getSid() != null && !"".equals(req.getSid().trim())){
                urlConnection.addRequestProperty("Authorization", req.getSid());
            }
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");
            String strCriteria = req.getCriteria();
            if (strCriteria != null && !strCriteria.isEmpty()) {
                // A non-empty criteria value from the request travels as a custom "criteria"
                // header, not in the body.
                urlConnection.addRequestProperty("criteria", strCriteria);
            }

            // getOutputStream connects and sends the headers, so every addRequestProperty call
            // must come before it.
            dos = new DataOutputStream(urlConnection.getOutputStream());
            // A null strData is sent as an empty UTF-8 body, so the POST still goes out without
            // data.
            byte[] body = strData!=null ? strData.getBytes(StandardCharsets.UTF_8) : "".getBytes(StandardCharsets.UTF_8);
            dos.write(body, 0, body.length);

            // The body stream is closed before getResponseCode, so the request is complete when
            // the status is awaited. closeQuietly prints a close failure instead of aborting, so
            // the code still goes on to read the status.
            closeQuietly(dos);

            int responseCode = urlConnection.getResponseCode();
            res.setResponseCode(responseCode);
            res.setResponseMessage(urlConnection.getResponseMessage());
            // Same rule as in sendGetRequest: a body is read only for 200 from the input stream or
            // for 503 from the error stream.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_UNAVAILABLE){
                inputStream = responseCode == HttpURLConnection.HTTP_OK ? urlConnection.getInputStream() : urlConnection.getErrorStream();
                if (inputStream != null) {
                    output = new ByteArrayOutputStream();
                    int c;
                    byte[] buffer = new byte[1024];
                    while ((c = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, c);
                    }
                    String strResult = output.toString();
                    res.setResponseData(strResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.recordException(res, e);
        }finally {
            try{
                if (output!=null){output.flush();output.close();}
                if (dos!=null){dos.flush();dos.close();}
                if (inputStream!=null) inputStream.close();
                if (urlConnection!=null) urlConnection.disconnect();
            }catch(Exception eIgn){
                eIgn.printStackTrace();
                ErrorReporter.recordException(res, eIgn);
            }
        }
        return res;
    }


    /**
     * Issues a GET that requires an https connection, adding the Content-Type header only when
     * bAsJson is true. Apart from that it follows sendGetRequest, and it logs under the same label
     * as the POST senders.
     */
    public static HttpResponse sendGetRequestOptionalJson(VosUserConnectionRequest req, boolean bAsJson){
        Logger.getInstance().log("HRM", "sendHttpsPost --- req:"+(req!=null?req.toString():"")+", bAsJson:"+bAsJson);
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim())
        ){
            return new HttpResponse(400, "No URL");
        }
        HttpResponse res = new HttpResponse();
        res.setUrl(req.getBaseHttpRequest().getUrl());
        HttpsURLConnection urlConnection = null;
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;
        try {
            // Sets the same process-wide retryPost property as the POST senders, although no
            // method is set here and the default GET is used.
            System.setProperty("sun.net.http.retryPost", String.valueOf(false));
            URL url = new URL(req.getBaseHttpRequest().getUrl());
            urlConnection = (HttpsURLConnection)url.openConnection();
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());

            // With bAsJson false, no Content-Type header is sent at all.
            if (bAsJson) urlConnection.addRequestProperty("Content-Type", "application/json");

            if (req.getSid() != null && !"".equals(req.getSid().trim())){
                urlConnection.addRequestProperty("Authorization", req.getSid());
            }
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");
            int responseCode = urlConnection.getResponseCode();
            res.setResponseMessage(urlConnection.getResponseMessage());
            res.setResponseCode(responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_UNAVAILABLE){
                // The 503 body comes from the error stream, which may be null; the check below
                // then leaves the response data unset.
                inputStream = responseCode == HttpURLConnection.HTTP_OK ? urlConnection.getInputStream() : urlConnection.getErrorStream();
                if (inputStream != null) {
                    output = new ByteArrayOutputStream();
                    int c;
                    byte[] buffer = new byte[1024];
                    while ((c = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, c);
                    }
                    String strResult = output.toString();
                    res.setResponseData(strResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.recordException(res,e);
        }finally {
            try{
                if (output!=null){output.flush();output.close();}
                if (inputStream!=null) inputStream.close();
                if (urlConnection!=null) urlConnection.disconnect();
            }catch(Exception eIgn){
                eIgn.printStackTrace();
                ErrorReporter.recordException(res,eIgn);
            }
        }
        return res;
    }

    /**
     * Puts the required url in request to the backend servers over the put method
     */
    public static HttpResponse sendPutRequest(VosUserConnectionRequest req){
        Logger.getInstance().log("HRM", "sendPutRequest --- req:"+(req!=null?req.toString():""));
        // Same URL guard as the other senders: the request is never opened for a blank URL.
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim()) ){
            return new HttpResponse(400, "No URL");
        }
        HttpResponse res = new HttpResponse();
        // No URL is recorded in res here, and no response body is read; only the code and message
        // are kept.
        HttpsURLConnection urlConnection = null;
        DataOutputStream dos = null;
        try {
            URL url = new URL(req.getBaseHttpRequest().getUrl());
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());
            urlConnection.setRequestMethod("PUT");
            urlConnection.addRequestProperty("Content-Type", "application/json");
            // As in the delete sender, Authorization is always sent, with an empty value for a
            // null sid.
            urlConnection.addRequestProperty("Authorization", req.getSid() != null ? req.getSid() : "");
            String agent = urlConnection.getRequestProperty("User-Agent");
            if (agent == null || "".equals(agent.trim())) {
                agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.SDK_INT + "; " + (Build.MODEL != null ? Build.MODEL : "Nexus 7 Build/JSS15Q") + ") AppleWebKit/528.16 (KHTML, like Gecko) Chrome/29.0.1547.72 Safari/537.36";
                urlConnection.setRequestProperty("User-Agent", agent);

            }
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");
            // The PUT body comes from the request's tag, and only when the tag is a String. Any
            // other tag type, a null tag or a whitespace-only string sends the PUT without a body.
            if (req.getTag()!=null && req.getTag() instanceof String){
                String toSend = (String)req.getTag();
                if (!"".equals(toSend.trim())){
                    // doOutput is turned on only when there is a body, since getOutputStream
                    // requires it.
                    urlConnection.setDoOutput(true);
                    dos = new DataOutputStream(urlConnection.getOutputStream());
                    // getBytes() with no argument encodes with the platform default charset,
                    // unlike the UTF-8 encoding in the POST senders.
                    dos.write(toSend.getBytes(), 0, toSend.getBytes().length);
                }
            }
            // dos is still open at this point; it is flushed and closed in the finally block after
            // the status has been read.
            int responseCode = urlConnection.getResponseCode();
            res.setResponseCode(responseCode);
            res.setResponseMessage(urlConnection.getResponseMessage());
        }catch(Exception e){
            // As in the delete sender, failures are printed and reported.
            e.printStackTrace();
            ErrorReporter.recordException(res,e);
        }
        finally {
            try{
                // Failures in this cleanup are only printed, not reported.
                if(dos!=null) {dos.flush();dos.close();}
                if (urlConnection!=null) {urlConnection.disconnect();}
            }catch(Exception eIgn){eIgn.printStackTrace();}

        }
        return res;
    }

    /**
     * Sends posted stream to the backend server after validation of URL versus the secureNetworks
     */
    public static HttpResponse sendPostRequestWithList(VosUserConnectionRequest req, String strData, ArrayList secureNetworks){
        // Logs only whether body data was given, as in sendPostRequest.
        Logger.getInstance().log("HRM", "sendHttpsPost --- req:"+(req!=null?req.toString():"")+", strData:"+(strData!=null?"[hidden]":""));
        if (req==null || req.getBaseHttpRequest() == null || req.getBaseHttpRequest().getUrl() == null || "".equals(req.getBaseHttpRequest().getUrl().trim()) ){
            return new HttpResponse(400, "No URL");
        }
        HttpResponse res = new HttpResponse();
        HttpsURLConnection urlConnection = null;
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;
        DataOutputStream dos = null;
        try {
            System.setProperty("sun.net.http.retryPost", String.valueOf(false));
            // CertificateUtils.validateServerCertificate takes the list of secure networks and the
            // request and returns a URL string. That string is stored in res as the response URL
            // whichever address is contacted.
            String strURL = CertificateUtils.validateServerCertificate(secureNetworks, req);
            res.setUrl(strURL);
            // If the returned string contains "/certerror", the connection goes to that returned
            // URL. Otherwise it goes to the request's own URL, so res can record a different URL
            // from the one contacted.
            URL url = strURL.contains("/certerror")?new URL(strURL):new URL(req.getBaseHttpRequest().getUrl());
            urlConnection = (HttpsURLConnection)url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(req.getBaseHttpRequest().getReadTimeout());
            urlConnection.setConnectTimeout(req.getBaseHttpRequest().getConnectionTimeout());

            // The headers, criteria handling and body writing from here on match sendPostRequest.
            urlConnection.addRequestProperty("Content-Type", "application/json");
            if (req.getSid() != null && !"".equals(req.getSid().trim())){
                urlConnection.addRequestProperty("Authorization", req.getSid());
            }
            urlConnection.addRequestProperty("Location", req.getUserLatLng() != null ? req.getUserLatLng().getLat() + "," + req.getUserLatLng().getLng() : "null");
            String strCriteria = req.getCriteria();
            if (strCriteria != null && !strCriteria.isEmpty()) {
                urlConnection.addRequestProperty("criteria", strCriteria);
            }

            dos = new DataOutputStream(urlConnection.getOutputStream());
            byte[] body = strData!=null ? strData.getBytes(StandardCharsets.UTF_8) : "".getBytes(StandardCharsets.UTF_8);
            dos.write(body, 0, body.length);

            // The body must be complete before getResponseCode below waits for the status.
            closeQuietly(dos);

            int responseCode = urlConnection.getResponseCode();
            res.setResponseCode(responseCode);
            res.setResponseMessage(urlConnection.getResponseMessage());
            // Body handling as in sendPostRequest: 200 reads the input stream, 503 reads the error
            // stream, and other codes leave the response data unset.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_UNAVAILABLE){
                inputStream = responseCode == HttpURLConnection.HTTP_OK ? urlConnection.getInputStream() : urlConnection.getErrorStream();
                if (inputStream != null) {
                    output = new ByteArrayOutputStream();
                    int c;
                    byte[] buffer = new byte[1024];
                    while ((c = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, c);
                    }
                    String strResult = output.toString();
                    res.setResponseData(strResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.recordException(res, e);
        }finally {
            try{
                // Cleanup order and error reporting match sendPostRequest.
                if (output!=null){output.flush();output.close();}
                if (dos!=null){dos.flush();dos.close();}
                if (inputStream!=null) inputStream.close();
                if (urlConnection!=null) urlConnection.disconnect();
            }catch(Exception eIgn){
                eIgn.printStackTrace();
                ErrorReporter.recordException(res, eIgn);
            }
        }
        return res;
    }


    /**
     * Flushes and closes the given stream and ignores null. Any exception is printed, so the
     * caller can go on to read the response. Both POST senders call it right after writing the
     * body.
     */
    private static void closeQuietly(DataOutputStream dos){
        if (dos!=null ) {
            try{
                dos.flush();
                dos.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }



}

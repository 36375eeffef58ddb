package app.callback;

import app.log.Logger;

import com.dranetro.gsimobilewslib.services.requests.BaseHttpRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds only static helpers; being abstract, the class cannot be instantiated directly.
 */
public abstract class CertificateUtils {

    /**
     * Compares the public keys of the server's certificate chain with the given certificates.
     * @return the request url when a key matches, otherwise a cert error url
     */
    public static String validateServerCertificate(ArrayList<InputStream> certStreamList, VosUserConnectionRequest req) throws IOException, CertificateException {
        Logger.getInstance().log("CU", "CertificateUtils --- req:"+(req!=null?req.toString():"")+", certStream:"+(certStreamList!=null?certStreamList:""));

        // req must be non-null; the null check above only affects the log line.
        BaseHttpRequest httpRequest =  req.getBaseHttpRequest();
        String url = httpRequest.getUrl();

        if (url.contains("configuration")) {
            url = url.replace("/configuration","");
        }
        if (url.contains("authentication")) {
            url = url.replace("/authentication","");
        }

        URL httpURL = new URL(url);
        // The cast requires an https url; an http url makes it throw ClassCastException.
        HttpsURLConnection httpsConnection = (HttpsURLConnection) httpURL.openConnection();

        Certificate[] certs;     // get all server certs
        httpsConnection.connect();
        // Server certificates can only be read while connected, so this must stay between connect
        // and disconnect.
        certs = httpsConnection.getServerCertificates();
        httpsConnection.disconnect();

        // The redirect is built from the original url, not the stripped one.
        String redirectUrl = httpRequest.getUrl();
        boolean trustedCertificate = false;
        if (certStreamList != null) { // if there are cert assets, check the API call server chain vs the assets
            ArrayList<PublicKey> pkArray = new ArrayList<>();// extract all public keys for all assets
            for (InputStream payloadIn: certStreamList) {
                // loadPublicKey consumes and closes each stream, so the list cannot be read again.
                pkArray.add(CertificateUtils.loadPublicKey(payloadIn));
            }

            // The chain is trusted if any certificate's key matches any asset key by string form.
            // The break only ends the inner loop, and the flag is never reset.
            for (Certificate certificate : certs) {// for each certificate part of the API's TLS chain, check if any of the public keys are the same
                for (PublicKey publicKey : pkArray) {
                    String remoteSigningKey = certificate.getPublicKey().toString();
                    Logger.getInstance().log("CU", "CertificateUtils --- loadCertificateAndGetPublicKey:"+publicKey);
                    if (remoteSigningKey.equals(publicKey.toString())) {
                        // found matching certificate, stop checking the keys for this certificate
                        trustedCertificate = true;
                        Logger.getInstance().log("CU", "CertificateUtils --- matching publicKey; certificate found:"+remoteSigningKey);
                        break;
                    }
                }
            }
        }

        // A null asset list leaves the flag false, so the error url is returned. For example,
        // ".../authentication" becomes ".../configuration/certerror".
        if (!trustedCertificate) {
            if (redirectUrl.contains("authentication")) {
                redirectUrl = redirectUrl.replace("authentication","configuration")+"/certerror";
            } else {
                redirectUrl = redirectUrl+"/certerror";
            }
        }
        return redirectUrl;
    }

    private static PublicKey loadPublicKey(InputStream stream) throws IOException, CertificateException {
        Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(stream);
        stream.close();
        return cert.getPublicKey();
    }




}

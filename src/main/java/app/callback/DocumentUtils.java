package app.callback;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import app.apply.ResumeDocumentResponse;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import app.text.FileTypes;
import app.ui6.FileInfo;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosResumeDocumentRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * File helpers work under filesDir/docs. The resume is downloaded as base64 and exposed through
 * FileProvider.
 */
public abstract class DocumentUtils {

    /*****
     * Method obtains the file/doc from the local file system
     * @param fileName - unique local file name
     * @param authority - authority defined by xml
     * @return file info
     */
    public static FileInfo getFileAttachment(Context context, String fileName, String authority) {
        // A null or blank name or authority gives an empty FileInfo.
        if (fileName != null && !"".equals(fileName.toLowerCase(Locale.US).trim()) &&
                authority != null && !"".equals(authority.toLowerCase(Locale.US).trim())) {
            FileInfo fileInfo = new FileInfo();

            // Lowercases, trims and replaces spaces with underscores, e.g. "My Resume.pdf" becomes
            // "my_resume.pdf". saveDocumentFile applies the same normalization, so lookups match
            // saved files.
            File file = DocumentUtils.getDocumentFile(context, fileName.toLowerCase(Locale.US).trim().replace(" ","_"));
            fileInfo.setExists(file != null && file.exists());

            if (file != null && file.exists()) {
                try {
                    Logger.getInstance().log("ART","dib --- file details - absolute path:"+file.getAbsolutePath()+", path:"+
                            file.getPath()+", name:"+file.getName());
                    fileInfo.setExists(file.exists());
                    fileInfo.setByteLength(file.length());
                    fileInfo.setPath(file.getPath());
                    fileInfo.setAbsolutePath(file.getAbsolutePath());

                    Uri fileUri = DocumentUtils.getFileUri(context, file, authority);
                    if (fileUri != null) {
                        fileInfo.setUri(fileUri.normalizeScheme());
                    }

                    String type = null;
                    // The type comes from the text after the last dot, so "a.b.pdf" gives "pdf".
                    // With no dot, the mime type stays unset.
                    if (file.getName().contains(".")) {
                        type = file.getName().substring(file.getName().lastIndexOf(".")+1);
                        type = FileTypes.extensionToMimeType(type);
                        fileInfo.setMimeType(type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fileInfo;
        }
        return new FileInfo();
    }

    /****
     * Method decodes a base64 string into a byte array
     * @param base64 - base64 encoded string
     * @return - byte array or null
     */
    private static byte[] decodeBase64(String base64) {
        try {
            // Invalid base64 makes decode throw, which results in null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (bytes != null) {
                return bytes;
            }
            return base64.getBytes(StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /******
     * Method fetches user's resume doc from the VOSCS
     * @param req - request object
     * @return object containing resume doc data
     */
    public static ResumeDocumentResponse getResumeDocument(Context context, VosResumeDocumentRequest req, String authority) {
        try {
            // Saving runs before the null check; saveDocumentFile ignores a null response. Any
            // exception is returned as a response carrying the error in its HttpResponse.
            ResumeDocumentResponse r = fetchResumeDocument(req);
            saveDocumentFile(context, r, authority);
            if (r != null) {
                return r;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ResumeDocumentResponse r = new ResumeDocumentResponse();
            HttpResponse httpResponse = new HttpResponse();
            ErrorReporter.recordException(httpResponse, e);
            r.setHttpResponse(httpResponse);
            return r;
        }
        return new ResumeDocumentResponse();
    }

    /**
     * Method returns the content URI for a given file
     * @param file - file object
     * @return - Uri that can be shared/viewed in other apps, or null
     */
    public static Uri getFileUri(Context context, File file, String authority) {
        // get the URI for this file from the file provider
        try {
            // Throws when the file lies outside the provider's configured paths or the authority
            // is unknown; null is returned then.
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * Method gets a user's resume doc from the VOSCS
     * @param req - request object
     * @return object containing resume doc data
     */
    private static ResumeDocumentResponse fetchResumeDocument(VosResumeDocumentRequest req) {

        Logger.getInstance().log("VosCSManager","getResumeDocument - request:"+(req!=null?req.toString():""));

        // Without a request or base request, an empty response is returned and nothing is sent.
        if (req != null && req.getBaseHttpRequest() != null) {
            HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(req, true);

            ResumeDocumentResponse r = ResumeDocumentResponse.parse(httpResponse);
            // A parse failure still yields a response that carries the raw HttpResponse and the
            // request.
            if (r == null) {
               r = new ResumeDocumentResponse();
            }

            r.setHttpResponse(httpResponse);
            r.setRequest(req);

            Logger.getInstance().log("","getResumeDocument - response:"+r);
            return r;

        }
        return new ResumeDocumentResponse();
    }

    /******
     * Method builds an SSL context trusting the bundled certificate
     * @param context - application context
     * @return - ssl context or null
     */
    public static SSLContext createSslContext(Context context) {
        boolean isProd = ServiceModeUtils.isProdMode(context);
        try {
            // The certificate asset follows the stored mode: client_cert.cer in prod,
            // debug_cert.cer otherwise.
            String certPath = isProd ?
                    "client_cert.cer" : "debug_cert.cer";
            X509Certificate domainCert;
            try (InputStream caInput = context.getAssets().open(certPath)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                domainCert = (X509Certificate) cf.generateCertificate(caInput);
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) creates an empty keystore; entries cannot be set before it is
            // loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(isProd ? "client_ca" : "client_debug_ca", domainCert);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context_ = null;

            context_ = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented.
            context_.init(null, tmf.getTrustManagers(), new SecureRandom());

            return context_;
        } catch (Exception e) {
            // A missing asset or a parse failure returns null, which callers must handle.
            e.printStackTrace();
        }
        return null;
    }

    /****
     * Returns a file in the app's docs directory
     * @param fileName - local file name
     * @return - the file or null
     */
    protected static File getDocumentFile(Context context, String fileName) {
        if (fileName != null && !"".equals(fileName.toLowerCase(Locale.US).trim())) {
            try {
                File documentDir = new File(context.getFilesDir(), "docs/");
                // mkdirs returns false when the directory already exists, so isDirectory also
                // accepts it.
                if (documentDir.mkdirs() || documentDir.isDirectory()) {
                    File file = new File(documentDir, fileName.trim());
                    String basePath = documentDir.getCanonicalPath() + File.separator;
                    // Rejects names that resolve outside docs/, e.g. "../x". The trailing
                    // separator stops a sibling like "docs2" from matching the prefix.
                    if (file.getCanonicalPath().startsWith(basePath)) {
                        return file;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*******
     * Writes a user's resume document to the local file system
     * @return - the Uri to the resume document or null
     */
    public static Uri writeResumeHtml(Context context, String html, String authority) {

        if (html != null && authority != null && !"".equals(authority.toLowerCase(Locale.US).trim())) {

            String fileName = "resume.html";

            // The fixed name means each call overwrites the previous resume.html.
            File file = getDocumentFile(context,fileName);

            if (file == null) {
                return null;
            }

            try (FileOutputStream stream = new FileOutputStream(file)) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                stream.write(html.trim().getBytes());

                return getFileUri(context, file, authority);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*****
     * Method saves the resume response to an internal file
     * @param response - vos response containing base 64 data
     * @param authority - authority defined by xml
     */
    private static void saveDocumentFile(Context context, ResumeDocumentResponse response, String authority) {
        // Data, name and authority must all be non-blank; otherwise nothing is written and the
        // response uri is left unset.
        if (response != null && response.getData() != null && !"".equals(response.getData().trim()) &&
          response.getName() != null && !"".equals( response.getName().trim()) &&
          authority != null && !"".equals(authority.toLowerCase(Locale.US).trim())) {
            byte[] resumeBytes  = decodeBase64(response.getData());
            if (resumeBytes == null) {
                return;
            }
            // The extension is appended after the name is normalized.
            File file = getDocumentFile(context, response.getName().toLowerCase(Locale.US).trim().replace(" ","_") + response.getFileExtension());

            if (file == null) {
                return;
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(resumeBytes);

                Uri uri = getFileUri(context, file, authority);
                response.setUri(uri);
                // The string is empty when FileProvider cannot produce a uri.
                response.setUriString(uri != null? uri.toString() : "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

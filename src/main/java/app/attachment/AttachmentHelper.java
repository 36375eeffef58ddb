/*
 * Vets attachment Uris, reads the resource behind them into Base64 content, and sends user
 * connection requests. canProcessUri combines the UriChecks tests into one yes/no gate, while
 * AttachmentDetailsReader.queryUriResource routes a Uri either to a name-based read from the app's
 * files directory or to a general read that takes name, MIME type and size from the content
 * resolver and media store before streaming the bytes; both return a Candidate. queryUriResource
 * does not call canProcessUri, so that gate applies only where a caller runs it first.
 * RequestWrapperFactory sends delete or post requests through HttpRequestSender and wraps every
 * outcome in a UserConnectionResponse. All members are static and keep no state between calls.
 */
package app.attachment;

import app.util2.DebugLogger;

import app.nav.EventListener;

import app.storage.FileStore;

import app.data.ResultCallback;

import app.data.SearchCallback;

import app.callback.HttpRequestSender;

import app.messaging.model.Attachment;

import app.messaging.model.MessageDetailHolder;

import app.messaging.model.Recipient;

import app.candidate.Candidate;

import app.response2.HttpResponse;

import app.response2.UserConnectionResponse;

import app.text.FileTypes;

import app.text.TextChecks;

import app.error.ErrorReporter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * Purpose of this class is to provide services for attachment handling
 */

public abstract class AttachmentHelper {

    //Tag used in runtime logs
    private static final String TAG = "MPU";


    /**
     * Extends three callback types so that one implementer receives both general events and the
     * attachment notifications declared here.
     */
    public interface AttachmentListener extends EventListener, SearchCallback, ResultCallback {
        void onAttachmentLoaded(int nMode, String strMessage, boolean bShowSnackbar, boolean bSuppressErrors);

        void onAttachmentError(int nErrorCode, String strMessage);

        void setLoading(boolean bLoading);

        void onAttachmentDetails(Recipient toRecipient);

        void onFileSelected(String strFullPath, String strFileName, String strFileContent, boolean bLoadContentOnBackground, boolean bVerifyFileSize);

    }

    public interface AttachmentSource {
        /***
         *
         * Get the message details that are the source of the attachment
         *
         * @return
         */
        MessageDetailHolder getSource();
    }

    public interface AttachmentCallback {
        /***
         *  Called with an attachment action code, this can vary depending on the context.
         *
         * @param caller
         * @param nMode - attachment action code
         */
        void onAttachmentAction(Attachment caller, int nMode);
    }

    /*
     * Checks used to decide whether an attachment Uri can be processed.
     */

    public abstract static class UriChecks {
        /**
         * Returns true if the part of the Uri before its last "/" matches the known location
         * identified by nCode.
         *
         * @param context
         * @param nCode
         * @return
         */
        private static boolean matchesLocation(Context context, Uri data, int nCode) {
            boolean matches = true;
            // A Uri string with no '/' has no location prefix, so it fails for every code.
            if (data.toString().lastIndexOf("/") < 0) return false;
            String strUri = data.toString().substring(0, data.toString().lastIndexOf("/"));
            int nTestHashCode;

            // Codes 3 and default build their expected prefix from the package name; the other
            // codes compare against fixed hash values. Any code outside 1 to 5, including 0, takes
            // the default branch.
            switch (nCode) {
                case 1:
                    nTestHashCode = 1869092309;
                    break;
                case 2:
                    nTestHashCode = -314429727;
                    break;

                case 3:
                    nTestHashCode = new StringBuilder()
                            .append("content://")
                            .append(context.getPackageName() != null ? context.getPackageName() : "")
                            .append(".fileprovider/my_docs")
                            .toString()
                            .hashCode();
                    break;
                case 4:
                    nTestHashCode = 1521898734;
                    break;

                case 5:
                    nTestHashCode = -1510053034;
                    break;

                default:
                    //the app's own files directory
                    nTestHashCode = new StringBuilder()
                            .append("file:///data/data/")
                            .append(context.getPackageName() != null ? context.getPackageName() : "")
                            .append("/files")
                            .toString()
                            .hashCode();

                    break;

            }
            // Only String.hashCode values are compared, so a prefix equal to the expected text
            // always matches.
            if (nTestHashCode != strUri.hashCode()) matches = false;

            return matches;

        }

        /***
         * Get the file name part of this Uri, or an empty string.
         *
         * @param data
         * @return
         */
        public static String getFileName(Uri data) {
            String strFileName = "";
            if (data != null) {
                // Null gives "", and so does a Uri whose last part has no '.', because
                // extractFileName requires one.
                strFileName = extractFileName(data.toString());
            }
            return strFileName;
        }

        /*
         * Check if the Uri matches expected pattern for the current app directories.
         */

        public static boolean isInAppDirectories(Context context, Uri data) {
            boolean bReturnValue = false;
            if (data != null && !"".equals(data.toString())) {
                // context must be non-null here; a null or empty package name makes the result
                // false.
                String strPackageName = context.getPackageName();
                DebugLogger.getInstance().log(TAG, "isInAppDirectories - package name:" + (strPackageName != null ? strPackageName : ""));
                // The package name must be the Uri authority or lead it, or lead the app data
                // path of a file Uri; elsewhere in the path or file name it does not count.
                String strAuthority = data.getAuthority() != null ? data.getAuthority() : "";
                String strUriPath = data.getPath() != null ? data.getPath() : "";
                if (strPackageName != null && !"".equals(strPackageName) && (strAuthority.equals(strPackageName) || strAuthority.startsWith(strPackageName + ".") || ("file".equalsIgnoreCase(data.getScheme()) && strUriPath.startsWith("/data/data/" + strPackageName + "/")))) {
                    bReturnValue = true;
                }

            }

            return bReturnValue;
        }

        /**
         * Check to see if this Uri sits in one of the known locations.
         *
         * @param data
         * @return
         */
        public static boolean isInKnownLocation(Context context, Uri data) {

            int i = 0;

            boolean found = false;

            if (data != null && !"".equals(data.toString())) {

                // Tries codes 0 to 5 in turn and stops at the first match; code 0 falls to the
                // default branch of matchesLocation, the app's files directory.
                while (i < 6)
                {
                    if (matchesLocation(context, data, i)) {
                        found = true;
                        break;
                    }
                    i++;
                }
            }
            return found;
        }

        /**
         * Test whether the Uri contains the marker of the given scheme type:
         * 2 for Android providers, 1 for content Uris, otherwise file Uris.
         *
         * @param data Uri to test
         * @return true if the Uri contains the marker
         */
        public static boolean hasSchemeType(Uri data, int nSchemeType) {
            boolean hasType = false;
            if (nSchemeType == 2) {
                if (data != null && data.toString().toLowerCase().contains("com.android.providers")) {
                    hasType = true;
                }
            } else if (nSchemeType == 1) {
                if (data != null && data.toString().toLowerCase().contains("content://")) {
                    hasType = true;
                }
            } else if (data != null && data.toString().toLowerCase().contains("file://")) {
                hasType = true;
            }
            return hasType;
        }

        /**
         * Ensure that no illegal characters are present, the white list is:
         * letters, digits,2F,3A,2E,5F,25,2D
         *
         * @param data
         * @return
         */

        public static boolean isSafeUri(Uri data) {
            boolean safe = false;
            if (data != null && !"".equals(data.toString())) {
                boolean bIsSafe = false;
                char[] charArray = data.toString().toCharArray();
                int nLength = charArray.length;

                for (int i = 0; i < nLength; ++i) {
                    char c = charArray[i];
                    // Allowed are characters for which Character.isLetter or isDigit is true,
                    // which include non-ASCII ones, plus '/', ':', '.', '_', '%' and '-'; the
                    // first other character, e.g. a space, ends the scan with false. Line feed and
                    // carriage return are named explicitly as well.
                    if (!Character.isDigit(c) && !Character.isLetter(c) && c != 47 && c != 58 && c != 46 && c != 95 && c != 37 && c != 45 || (c == 10 || c == 13)) {
                        bIsSafe = false;
                        break;
                    }

                    // Set only after a character passes, so a break leaves it false; an empty scan
                    // never happens because empty strings are excluded above.
                    bIsSafe = true;
                }

                if (!data.toString().contains("%0d") && !data.toString().contains("%0a")) {
                    safe = bIsSafe;
                }
            }
            return safe;
        }


        /**
         * Debugging helper that describes a Uri.
         *
         * @param data Uri to inspect.
         * @return String containing value assertions.
         */
        public static String describeUri(Uri data) {
            String returnValue = "";
            if (data != null) {
                // Builds one line with every Uri accessor for logs; null accessors print as empty,
                // and a null Uri gives "".
                returnValue = Uri.class.getName() + "[authority:" + (data.getAuthority() != null ? data.getAuthority() : "") + ",encodedAuthority:" + (data.getEncodedAuthority() != null ? data.getEncodedAuthority() : "") + ",encodedFragment:" + (data.getEncodedFragment() != null ? data.getEncodedFragment() : "") + ",encodedPath:" + (data.getEncodedPath() != null ? data.getEncodedPath() : "") + ",encodedQuery:" + (data.getEncodedQuery() != null ? data.getEncodedQuery() : "") + ",encodedString:" + data.toString() + ",host:" + (data.getHost() != null ? data.getHost() : "") + ",lastPathSegment:" + (data.getLastPathSegment() != null ? data.getLastPathSegment() : "") + ",path:" + (data.getPath() != null ? data.getPath() : "") + ",scheme:" + (data.getScheme() != null ? data.getScheme() : "") + ",schemeSpecificPart:" + (data.getSchemeSpecificPart() != null ? data.getSchemeSpecificPart() : "") + ",userInfo:" + (data.getUserInfo() != null ? data.getUserInfo() : "") + ",isAbsolute:" + data.isAbsolute() + ",isHierarchical:" + data.isHierarchical() + ",isOpaque:" + data.isOpaque() + ",isRelative:" + data.isRelative() + "]";
            }
            return returnValue;
        }

        /**
         * Extract the file name from a Uri string. The file part follows the last "/"
         * and must have an extension.
         *
         * @param data containing a text tag that identifies a file name
         * @return file name part of the Uri
         */
        public static String extractFileName(String data) {
            String strFileName = "";

            // A string with no '/' gives ""; the argument must be non-null, since contains is
            // called on it.
            if (data.contains("/")) {
                if (data.lastIndexOf("/") < data.length()) {
                    strFileName = data.substring(data.lastIndexOf("/") + 1);//we need to verify the extension
                    /*
                     * Make sure there is a file extension here, since we are scrubbing off folder info
                     * */
                    if (!strFileName.contains(".")) {
                        strFileName = "";
                    }
                }

            }
            return strFileName;
        }

    }

    /* Facility to build request wrappers for network and data access calls   */
    public abstract static class RequestWrapperFactory {
        public static UserConnectionResponse buildRequestWrapper(int nMode, VosUserConnectionRequest req) {


            try {
                HttpResponse response = null;
                // Mode 0 sends a delete; modes 1 and 2 send a post with the request tag as text
                // when it is a String, else ""; any other mode sends nothing and wraps a null
                // response.
                switch (nMode) {
                    case 0: {
                        response = HttpRequestSender.sendDeleteRequest(req);
                        return new UserConnectionResponse(req, response, nMode);
                    }
                    case 1:
                    case 2: {
                        response = HttpRequestSender.sendPostRequest(req, (((req.getTag() != null && req.getTag() instanceof String) ? (String) req.getTag() : "")));
                        return new UserConnectionResponse(req, response, nMode);

                    }
                    default: {
                        return new UserConnectionResponse(req, null, nMode);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                // Any Exception becomes a fresh HttpResponse filled by ErrorReporter, so callers
                // get a UserConnectionResponse with the same request and mode instead of a thrown
                // exception.
                HttpResponse response = new HttpResponse();
                ErrorReporter.recordException(response, ex);
                return new UserConnectionResponse(req, response, nMode);
            }


        }
    }


    public abstract static class AttachmentDetailsReader {

        //Tag used in runtime logs of the details reader
        private static final String TAG = "MAD";

        /*
         * Get attachment details using the file uri.
         *
         * @param context
         * @param data
         * @return Attachment
         *
         * */
        private static Candidate getAttachmentDetails(Context context, Uri data) {
            DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- START");
            // This Candidate is returned even when later steps fail, so a caller may receive a
            // name without content.
            Candidate candidate = new Candidate(data);

            String strFileName = "";
            String strPath = (data.getPath() != null ? data.getPath() : "");
            String[] obValues = null;
            candidate.setSourcePath(strPath);
            // A name is taken straight from the Uri only if its last part has an extension;
            // otherwise the resolver and media store are consulted below.
            strFileName = UriChecks.getFileName(data);
            boolean bIsInAppStorage = UriChecks.isInAppDirectories(context, data);
            // Only logged; it does not change the path taken.
            boolean bAlternateTypeUri = !bIsInAppStorage && (!UriChecks.hasSchemeType(data, 0) && !UriChecks.hasSchemeType(data, 2));
            DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- " + (bAlternateTypeUri ? "ALTERNATIVE TYPE URI" : "signature"));

            String strMimeType = "";
            if (strFileName == null || "".equals(strFileName.trim())) {
                DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- get file name");
                // The resolver MIME type, or "" when the provider offers only wildcard types or
                // none.
                strMimeType = getMimeType(context, data);
                DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- first mime type:" + (strMimeType != null ? strMimeType : ""));

                obValues = getFileNameFromStore(context, data, false);

                // The extension is set from the resolver MIME type found above, or from the store
                // value in obValues[1] when the resolver offers none.
                if (obValues != null && obValues.length >= 2 && obValues[1] != null && !"".equals(obValues[1].trim())) {

                    // A non-empty resolver type wins over the store type; e.g. resolver "" and
                    // store "image/png" uses "image/png".
                    candidate.setExtension(FileTypes.mimeToExtensionWithDot((strMimeType == null || "".equals(strMimeType.trim())) ? obValues[1].trim() : strMimeType, true));

                }

                // The store size is used only when it is numeric, and the long is narrowed to int;
                // a successful read below replaces it with the byte count.
                if (obValues != null && obValues.length >= 3 && obValues[2] != null && !"".equals(obValues[2].trim()) && TextChecks.isNumeric(obValues[2].trim()))
                    candidate.setSize((int) Long.valueOf(obValues[2].trim()).longValue());

                // obValues may hold nulls when the media store gave no row, so each element is
                // null-checked.
                String strStoreName = obValues != null && obValues.length > 0 ? (obValues[0] != null ? obValues[0] : "") : "";
                if (!"".equals(strStoreName.trim())) {
                    strFileName = UriChecks.extractFileName(strStoreName);//strip folder info and require a file extension

                    // A store name with an extension is kept, minus any folder part.
                    if (!"".equals(strFileName)){
                        DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- verified");


                    }
                    else {
                        DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- get proper name");
                        // A store name without a dot after its last '/' gets the extension mapped
                        // from the resolver MIME type, not the store one, e.g. "IMG_1" plus that
                        // mapped extension.
                        strFileName = strStoreName + FileTypes.mimeToExtensionWithDot(strMimeType, true);
                    }
                } else {
                    DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- default if not recognized");
                     // With no store name at all, the name is "attachment_" plus the current time
                     // in milliseconds plus the mapped extension.
                     strFileName = "attachment_" + System.currentTimeMillis() + FileTypes.mimeToExtensionWithDot(strMimeType, true);

                }


            } else {
                DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- strQualifiedName:" + strFileName);
            }
            DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- strFileName:" + strFileName);

            candidate.setFileName(strFileName);
            candidate.setUri(data);


            ByteArrayOutputStream out = null;
            byte[] buffer;
            int bytesRead;

            // normalizeScheme lowercases the scheme before FileStore opens the stream;
            // try-with-resources closes the stream on every path.
            try (FileInputStream inputStream = (new FileStore(context)).openUriInputStream(data.normalizeScheme())) {


                // A null stream or invalid descriptor skips reading, leaving content unset and the
                // size from the store, if any.
                if (inputStream != null && inputStream.getFD() != null && inputStream.getFD().valid()) {

                    buffer = new byte[1024];
                    out = new ByteArrayOutputStream();

                    // The whole resource is buffered in memory in reads of up to 1024 bytes; read
                    // returns -1 only at end of stream.
                    while (true) {
                        bytesRead = inputStream.read(buffer, 0, buffer.length);
                        if (bytesRead == -1) {

                            DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- wr");

                            break;
                        }

                        out.write(buffer, 0, bytesRead);
                    }

                    // The size becomes the real number of bytes read.
                    candidate.setSize(out.toByteArray().length);
                    DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- fileSize:" + candidate.getSize());
                    // Content is stored as Base64 text, which Base64.DEFAULT wraps with line
                    // breaks, so its length is about four thirds of the byte size, not the raw
                    // size.
                    candidate.setContent(new String(Base64.encode(out.toByteArray(), Base64.DEFAULT)));

                    DebugLogger.getInstance().log(TAG, "getAttachmentDetails --- file content state:" + (candidate.getContent() != null && candidate.getContent().length() > 0));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Failures are printed and swallowed; the partly filled Candidate is still
                // returned.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }

            return candidate;

        }

        private static Cursor getMediaCursor(Context context, Uri data) {
            Cursor cursor = null;
            DebugLogger.getInstance().log(TAG, "getMediaCursor --- START");
            if (data != null) {
                try {
                    // Only a numeric id taken from the path leads to a query; otherwise, or if
                    // anything throws, null is returned.
                    String strParsedId = TextChecks.extractId(data.getPath());

                    DebugLogger.getInstance().log(TAG, "getMediaCursor --- strId:" + strParsedId);
                    if (strParsedId.trim().length() > 0) {
                        if (TextChecks.isNumeric(strParsedId.trim())) {
                            DebugLogger.getInstance().log(TAG, "getMediaCursor --- id is numeric");

                            String[] strProjection = {
                                    MediaStore.Images.Media._ID,
                                    MediaStore.Images.Media.SIZE,
                                    MediaStore.Images.Media.MIME_TYPE,
                                    MediaStore.Images.ImageColumns.DISPLAY_NAME

                            };
                            String selection = MediaStore.Images.Media._ID + "=?";
                            String[] selectionArgs = {strParsedId.trim()};
                            // Queries the Uri itself, filtered to the row whose _ID equals the id;
                            // the caller owns the cursor and must close it.
                            cursor = context.getContentResolver().query(
                                    data,
                                    strProjection,
                                    selection,
                                    selectionArgs,
                                    null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return cursor;
        }

        /**
         * Get the filename associated with a private Uri. This is normally used
         * when the app is taking from its own content store.
         *
         * @param data
         * @return
         */

        private static Candidate getPrivateAttachmentDetails(Context context, Uri data) {
            DebugLogger.getInstance().log(TAG, "getPrivateAttachmentDetails --- START");

            // Unlike getAttachmentDetails, every failure in this method returns an empty Candidate
            // rather than a partial one.
            Candidate candidate = new Candidate(data);
            String strFileName = "";
            String strPath = (data.getPath() != null ? data.getPath() : "");

            candidate.setSourcePath(strPath);
            // With true this returns the last path segment or "" plus two blanks, so index 0
            // always exists.
            String[] strValues = getFileNameFromStore(context, data, true);
            strFileName = strValues.length > 0 ? (strValues[0] != null ? strValues[0] : "") : "";

            candidate.setFileName(strFileName);
            candidate.setUri(data);


            ByteArrayOutputStream out = null;
            byte[] buffer;
            int bytesRead;

            // Reads only from FileStore's files directory; a null directory means nothing can be
            // read.
            File file = (new FileStore(context)).getFilesDirectory(true);
            if (file == null) return new Candidate();

            try {
                // The name taken from the Uri must resolve inside that directory before any file
                // is opened.
                if (!isInsideDirectory(file, strFileName)) return new Candidate();
            } catch (IOException ex) {
                ex.printStackTrace();
                return new Candidate();
            }

            try (FileInputStream inputStream = (new FileStore(context)).openNamedFileStream(file, strFileName)){


                if (inputStream != null) {

                    buffer = new byte[1024];
                    out = new ByteArrayOutputStream();


                    while (true) {
                        bytesRead = inputStream.read(buffer, 0, buffer.length);
                        if (bytesRead == -1) {
                            break;
                        }
                        out.write(buffer, 0, bytesRead);
                    }
                    candidate.setSize(out.toByteArray().length);

                    candidate.setContent(new String(Base64.encode(out.toByteArray(), Base64.DEFAULT)));
                } else {
                    return new Candidate();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return new Candidate();
            } finally {
                // The in-memory buffer is closed on success and failure alike; the stream itself
                // is closed by try-with-resources.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            return candidate;
        }

        private static boolean isInsideDirectory(File directory, String strFileName) throws IOException {
            // Canonical paths resolve ".." and symbolic links, e.g. base "/d/files" with name
            // "../x" gives "/d/x", which fails the test.
            String strBase = directory.getCanonicalPath();
            String strTarget = new File(directory, strFileName).getCanonicalPath();
            // The trailing separator stops a sibling such as "/d/files2/a" from passing as a
            // prefix of "/d/files"; an empty name resolves to the base itself and also fails.
            return strTarget.startsWith(strBase.endsWith(File.separator) ? strBase : strBase + File.separator);
        }

        private static String getMimeType(Context context, Uri data) {
            String strMimeType;
            DebugLogger.getInstance().log(TAG, "getStreamTypes - START");

            strMimeType = "";

            try {
                String[] strTypes = context.getContentResolver().getStreamTypes(data, "*/*");
                if (strTypes != null && strTypes.length > 0) {

                    String[] strCandidates = strTypes;
                    int nCount = strTypes.length;

                    String str;
                    // This first pass only logs each offered type.
                    for (int i = 0; i < nCount; ++i) {
                        str = strCandidates[i];
                        if (str != null && !"".equals(str.trim())) {
                            DebugLogger.getInstance().log(TAG, "getStreamTypes - supported mime type for this data stream:" + str);
                        }
                    }
                    strCandidates = strTypes;
                    nCount = strTypes.length;

                    for (int i = 0; i < nCount; ++i) {
                        str = strCandidates[i];
                        if (str != null && !"".equals(str.trim()) && !"*/*".equals(str.trim()) && !str.contains("/*")) {
                            strMimeType = str;

                            return strMimeType;

                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strMimeType;
        }

        /**
         * Logs each column name of the cursor; a null cursor or one with no columns logs nothing.
         */
        public static void logCursorNames(String strTag, Cursor cursor) {

            if (cursor != null) {
                if (cursor.getColumnNames() != null && cursor.getColumnNames().length > 0) {
                    for (String name : cursor.getColumnNames())
                        DebugLogger.getInstance().log(strTag, "logCursorNames --- column name:" + (name != null ? name : ""));

                }
            }
        }

        /**
         * Get the file name, mime type and size; for in-app storage from the Uri itself,
         * otherwise from the media store, do not do it on main thread
         *
         * @param data
         * @return
         */

        private static String[] getFileNameFromStore(Context context, Uri data, boolean bIsInAppStorage) {
            String[] strValues;
            int nDisplayNameIndex = -1;
            int nIdIndex = -1;
            if (bIsInAppStorage) {
                DebugLogger.getInstance().log(TAG, "getFileName --- bIsInAppStorage");
                // In-app Uris skip the media store: the name is the last path segment, and MIME
                // type and size are blank.
                return new String[]{(data.getLastPathSegment() != null ? data.getLastPathSegment() : ""), "", ""};
            }
            DebugLogger.getInstance().log(TAG, "getFileName --- look to media store");
            // try-with-resources accepts the null cursor getMediaCursor may return and closes a
            // real one on every path.
            try (Cursor cursor2 = getMediaCursor(context, data)) {
                // Entries stay null when there is no cursor, no row, or moveToFirst fails, so
                // callers must null-check each element.
                strValues = new String[3];

                if (cursor2 != null) {

                    if (cursor2.getCount() > 0) {

                        logCursorNames(TAG, cursor2);
                        nDisplayNameIndex = cursor2.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                        nIdIndex = cursor2.getColumnIndex("_id");
                        DebugLogger.getInstance().log(TAG, "getFileName --- displayNameIndex:" + nDisplayNameIndex + ", idIndex:" + nIdIndex);

                        if (cursor2.moveToFirst()) {
                            DebugLogger.getInstance().log(TAG, "getFileName --- move to first");
                            if (cursor2.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME) != -1) {
                                DebugLogger.getInstance().log(TAG, "getFileName --- DISPLAY_NAME");
                                strValues[0] = cursor2.getString(cursor2.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            } else {
                                strValues[0] = "";
                            }
                            if (cursor2.getColumnIndex(MediaStore.Images.Media.MIME_TYPE) != -1) {
                                DebugLogger.getInstance().log(TAG, "getFileName --- MIME_TYPE");
                                strValues[1] = cursor2.getString(cursor2.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                            } else {
                                strValues[1] = "";
                            }
                            if (cursor2.getColumnIndex(MediaStore.Images.Media.SIZE) != -1) {
                                DebugLogger.getInstance().log(TAG, "getFileName --- size");
                                // The size is read as a long and returned as decimal text, which
                                // getAttachmentDetails parses back.
                                strValues[2] = String.valueOf(cursor2.getLong(cursor2.getColumnIndex(MediaStore.Images.Media.SIZE)));
                            } else strValues[2] = "";
                        }
                    }

                }
            }

            catch (Exception ex) {
                ex.printStackTrace();
                // Any failure yields three blanks, so the caller falls back to a generated name.
                strValues = new String[]{"", "", ""};
            }
            return strValues;
        }

        /**
         * Read the resource behind the Uri, from the app's own storage when the Uri
         * points into the app directories.
         *
         * @param data
         * @return
         */
        public static Candidate queryUriResource(Context context, Uri data) {
            DebugLogger.getInstance().log(TAG, "queryUriResource --- START, uri:" + (data != null ? data.toString() : ""));
            if (data != null && context != null) {
                // App-directory Uris are read by name from the app's files directory; all others
                // go through the resolver and media store.
                if (UriChecks.isInAppDirectories(context, data)) {
                    return getPrivateAttachmentDetails(context, data);
                }
                return getAttachmentDetails(context, data);
            }
            // A null Uri or context gives an empty Candidate.
            return new Candidate();
        }
    }

    public static boolean canProcessUri(Context context, Uri data) {
        boolean bReturnVal = false;
        boolean bWhiteListApproved = UriChecks.isSafeUri(data);//White List
        boolean bHasSignature = UriChecks.isInKnownLocation(context, data);//Known location
        boolean bIsInAppDirectories = UriChecks.isInAppDirectories(context, data);
        boolean bIsContentProvider = UriChecks.hasSchemeType(data, 1);
        boolean bIsOnFilePath = UriChecks.hasSchemeType(data, 0);

        DebugLogger.getInstance().log(TAG, "can Process This Uri --- white list approved:" + bWhiteListApproved + ", bIsInAppDirectories:" + bIsInAppDirectories + ", bHasSignature:" + bHasSignature + ", bIsContentProvider:" + bIsContentProvider + ", " + "bIsOnFilePath:" + bIsOnFilePath + ", " + "data:" + (data != null ? data.toString() : ""));


        bReturnVal = bWhiteListApproved && (bHasSignature || bIsInAppDirectories || bIsContentProvider || bIsOnFilePath);

        return bReturnVal;
    }
}

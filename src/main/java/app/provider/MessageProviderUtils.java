package app.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

import app.callback.DocumentUtils;
import app.messaging.model.Attachment;
import app.res3.ResourceIds2;
import app.storage.FileStore;
import app.util2.ResourceHelper;

/**
 * Writes an attachment's content into the app's docs folder and gives a content Uri for the file
 * through the app's FileProvider, so another app can open it.
 */
public class MessageProviderUtils {

    private final Context context;

    private final Attachment attachment;

    public MessageProviderUtils(Context context, String title, Attachment attachment) {
        this.context = context;
        this.attachment = attachment;
    }

    /**
     * Returns null for an attachment without complete content or when the file can't be written.
     * The file keeps the attachment's name in lower case (the case of the Uri the viewer gets); the
     * title is only what the caller shows it as.
     */
    public Uri buildUri() {
        byte[] content = (attachment != null) ? attachment.decodeContent() : new byte[] {};
        if (context == null || content.length == 0) {
            return null;
        }
        String fileName = attachment.getFileName();
        if (!fileName.contains(".")) {
            String extension = attachment.getExtension().startsWith(".") ? attachment.getExtension() : "." + attachment.getExtension();
            fileName = fileName + extension;
        }
        Uri fileUri = new FileStore(context).saveBytesToFilesDir(fileName.toLowerCase(Locale.US), content);
        if (fileUri == null || fileUri.getPath() == null) {
            return null;
        }
        return DocumentUtils.getFileUri(context, new File(fileUri.getPath()),
                ResourceHelper.readString(context, ResourceIds2.fileAuthority));
    }
}

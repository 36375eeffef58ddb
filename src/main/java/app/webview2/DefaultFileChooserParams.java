/*
 * Supplies fixed file-chooser parameters for a web view. The intent opens the system content
 * picker for any MIME type. The params report no accept types, no capture, no title or filename
 * hint, and mode 0.
 */
package app.webview2;

import android.content.Intent;
import android.webkit.WebChromeClient;

public class DefaultFileChooserParams extends WebChromeClient.FileChooserParams {

    @Override
    public Intent createIntent(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        return intent;
    }

    @Override
    public String[] getAcceptTypes(){
        return new String[]{};
    }

    @Override
    public boolean isCaptureEnabled(){
       return false;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public String getFilenameHint() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }
}

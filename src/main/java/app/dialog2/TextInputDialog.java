/*
 * Shows a single-line text field under a resource title and message, prefilled with the given
 * text, and lets the caller read the typed text back through getInput; it adds no buttons of its
 * own.
 */
package app.dialog2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.util2.ResourceHelper;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

public class TextInputDialog extends BaseDialog {

    public TextInputDialog(Context context, String defaultText) {
        super(context);
        setTitle(ResourceHelper.readString(context, ResourceIds2.textInputTitle));
        setMessage(ResourceHelper.readString(context, ResourceIds2.textInputMessage));
        EditText input = new EditText(getContext());
        input.setId(ResourceIds.textInput);
        // The visible-password variation combined with no-suggestions keeps the keyboard from
        // offering completions while the text stays readable.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setEms(18);
        input.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setText(defaultText == null ? "" : defaultText);
        if (getWindow() != null) {
            // Window features must be requested before the content is installed, and the
            // constructor runs before that happens.
            getWindow().requestFeature(Window.FEATURE_OPTIONS_PANEL);
        }
        setView(input);
    }

    /**
     * Finds the field by its id and returns an empty string when it is not found or is not an
     * EditText.
     */
    public String getInput() {
        final View view = findViewById(ResourceIds.textInput);
        String text = "";
        if (view == null
            || !(findViewById(ResourceIds.textInput) instanceof EditText)) {
            return text;
        }
        EditText input = (EditText) findViewById(ResourceIds.textInput);
        return input.getText() != null ? input.getText().toString() : text;
    }
}

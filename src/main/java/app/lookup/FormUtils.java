/*
 * Maps integer field codes to localized strings through ResourceHelper, and supplies small
 * listener adapters and callback interfaces for form screens. Each lookup switches on the code and
 * returns "" for any code it does not handle, so callers get an empty string rather than null or
 * an exception. FocusLossListener and TextChangeListener both report a fixed position to a
 * PositionListener, which lets one handler learn which field changed. FormCallback and the other
 * interfaces set out what a form host and its items must implement.
 */
package app.lookup;

import app.res3.ResourceIds2;
import app.nav.EventListener;
import app.data.ResultCallback;
import app.data.SearchCallback;
import app.ui6.TrackedRecord;
import app.util2.ResourceHelper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

public abstract class FormUtils {


    /**
     * Handles codes 0 through 6, each with its own label resource; any other code, such as 7 or
     * -1, yields "".
     */
    static public String getLabel(Context ctx, int which) {

        String dat = "";

        switch (which) {

            case 0:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel0);

                break;

            case 1:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel1);

                break;

            case 2:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel2);

                break;

            case 4:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel4);

                break;

            case 5:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel5);

                break;

            case 6:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel6);

                break;

            case 3:

                dat = ResourceHelper.readString(ctx, ResourceIds2.formLabel3);

                break;
        }

        return dat;

    }


    /**
     * Handles codes 10 to 13, 16 and 17. With prefix true the shared labelPrefix string and one
     * space come first, so code 11 gives labelPrefix, a space, then prefixedLabel11; with false
     * only the label is returned. Because the prefix is added inside each case, an unhandled code
     * such as 14 returns "" even when prefix is true.
     */
    static public String getLabelWithPrefix(Context ctx, int which, boolean prefix) {

        String dat = "";

        switch (which) {

            case 10:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel10);

                break;

            case 11:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel11);

                break;

            case 12:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel12);

                break;

            case 13:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel13);

                break;

            case 16:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel16);

                break;

            case 17:

                dat += (prefix ? ResourceHelper.readString(ctx, ResourceIds2.labelPrefix) + " " : "");

                dat += ResourceHelper.readString(ctx, ResourceIds2.prefixedLabel17);

                break;
        }

        return dat;
    }


    /**
     * Handles codes 1 through 10 with one hint resource each; 0 and anything above 10 yield "".
     */
    static public String getHint(Context ctx, int which) {

        String dat = "";

        switch (which) {

            case 1:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint1);

                break;

            case 2:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint2);

                break;

            case 3:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint3);

                break;

            case 4:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint4);

                break;

            case 5:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint5);

                break;

            case 6:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint6);

                break;

            case 7:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint7);

                break;

            case 8:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint8);

                break;

            case 9:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint9);

                break;

            case 10:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailHint10);

                break;
        }

        return dat;
    }


    /**
     * Codes 1, 2, 7, 8 and 9 share detailErrorCommon, while 3, 4, 5, 6 and 10 each have their own
     * message; all other codes yield "".
     */
    static public String getErrorMessage(Context ctx, int which) {

        String dat = "";

        switch (which) {

            case 1:
            case 2:
            case 7:
            case 8:
            case 9:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailErrorCommon);

                break;

            case 3:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailError3);

                break;

            case 4:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailError4);

                break;

            case 5:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailError5);

                break;

            case 6:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailError6);

                break;

            case 10:

                dat = ResourceHelper.readString(ctx, ResourceIds2.detailError10);

                break;
        }

        return dat;
    }


    /**
     * Receives the position an adapter was built with, not a position worked out at event time.
     */
    public interface PositionListener {

        public void onPositionChanged(int pos);
    }


    /**
     * Reports its position only when the view loses focus.
     */
    static public class FocusLossListener implements View.OnFocusChangeListener {

        private int position;

        private PositionListener listener;


        public FocusLossListener(int position, PositionListener listener) {
            this.position = position;
            this.listener = listener;
        }


        @Override
        public void onFocusChange(View v, boolean flag) {
            // flag is false on focus loss; gaining focus does nothing, and a null listener turns
            // the adapter into a no-op.
            if (!flag && listener != null) listener.onPositionChanged(position);
        }
    }

    /**
     * Reports its position after edits to the watched text.
     */
    static public class TextChangeListener implements TextWatcher {

        private int position;

        private PositionListener listener;

        public TextChangeListener(int position, PositionListener listener) {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the text is non-empty after the edit, so clearing a field to "" does
            // not notify the listener.
            if (!"".equals(s.toString()) && listener != null) listener.onPositionChanged(position);

        }

        /**
         * Only afterTextChanged is used; this method and onTextChanged are required by TextWatcher
         * and do nothing.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }


    /**
     * Combines EventListener, SearchCallback and ResultCallback with form operations. A single
     * implementer thus receives search and result events as well as selection, text, error and
     * fragment navigation requests, keyed by field index or fragment tag.
     */
    public interface FormCallback extends EventListener, SearchCallback, ResultCallback {

        public void updateSelection(int index, String key, int count);

        public void applyText(int index, String label, String msg);

        public void applyValue(int index, String key, Object data);

        public void refresh();

        public void showDetail(TrackedRecord data);

        public void showError(int index, String dat, int duration);

        public void showMessage(String dat, int duration);

        public void showOption(int index, String dat, int duration);

        public void showTitle(String dat);

        public void navigateTo(String fgTag);

        public void navigateFromFragment(String fgTag);

        public void updateForm(String fgTag, int mode);

        public void showSection(int mode, String name, int id);

        public void openSectionItem(int code, String action, int id);

        public void removeFragment(String fgTag);

        public void popFragment(String fgTag, int count);

        public void closeFragment(String fgTag);
    }


    /**
     * Item-level events. onItemClick takes the same arguments as an AdapterView click and returns
     * a boolean, whose meaning is left to the implementer.
     */
    public interface ItemEventListener {

        public void onValueChanged(String dat, boolean flag);

        public void onViewEvent(View parent, int index, int status);

        public void onRangeChanged(int min, int max);

        public boolean onItemClick(AdapterView<?> parent, View v, int pos, long id);

    }


    /**
     * Reports a changed value with a flag, and a changed count, from a selection control.
     */
    public interface SelectionListener {

        public void onValueChanged(String dat, boolean flag);

        public void onCountChanged(int count);

    }


    /**
     * Passes the new toggle state together with the position of the toggled item.
     */
    public interface ToggleListener {

        public void onToggled(boolean flag, int pos);
    }
}

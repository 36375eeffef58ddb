package adapter;

import app.contacts.FormField;
import app.contacts.QuestionLabels;

import app.dialog.AllowedCharsFilter;
import app.dialog.NameCharFilter;

import app.layout.BitmapUtils;
import app.layout.DrawableUtils;

import app.profile.ActionListener;
import app.profile.QuickRegUtils.FieldWatcher;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for a registration form list. Each FormField's key is its view type, picks its bind
 * method and is the key of its entry in values. Rows are label, status, hint, text,
 * text-with-icon, edit, checkbox, image, button and empty layouts. The update methods change items
 * and values in place and then call notifyDataSetChanged.
 */
public class FormAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives setStepEnabled(49, checked) from the checkbox row. A null listener is ignored.
     */
    private RegistrationFlow changeListener;
    /**
     * Receives button-row clicks. A null listener is ignored.
     */
    private ActionListener actionListener;
    /**
     * The key of each item is its view type and the key of its values entry. The update methods
     * change these items in place.
     */
    private ArrayList<FormField> items;
    /**
     * Map of text by row type, shared with the caller and written by the text watchers. It may be
     * null, except when a type 111 row is present.
     */
    private SparseArray<String> values;
    /**
     * When false, no check icon is drawn on any row.
     */
    private boolean showImages;
    /**
     * The theme colour is used for dividers, icon tints and status label text, not only for
     * backgrounds.
     */
    private int backgroundColor;
    private final int accentColor;
    /**
     * Starts false, which makes isRowHighlighted return true for every row.
     */
    private boolean filterEnabled;
    /**
     * The reset value for rows 119 to 123 in applyGroupValues.
     */
    private final String defaultValue;
    
    // Cache for image - prevents recreation on recycling
    private Bitmap cachedBitmap = null;
    
    /**
     * Constructor for the FormAdapter class.
     * 
     * @param context Application context
     * @param items Form field items data
     * @param values Values map (indexed by keys)
     * @param changeListener Registration flow listener
     * @param actionListener Action listener
     * @param showImages Show images
     */
    public FormAdapter(Context context, ArrayList items, SparseArray values, RegistrationFlow changeListener, ActionListener actionListener, boolean showImages) {
        // Set context
        this.context = context;

        // Instantiate inflator
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set items
        this.items = items;

        // Set values
        this.values = values;

        // Set to show images
        this.showImages = showImages;

        // Set action listener
        this.actionListener = actionListener;

        // Set registration flow listener
        this.changeListener = changeListener;

        // Get background color
        this.backgroundColor = DrawableUtils.getDefaultColor(context);

        // Get accent color
        this.accentColor = DrawableUtils.getColorCompat(context, ColorIds.accent);

        // Set to not use filter
        this.filterEnabled = false;

        // Set default value
        this.defaultValue = ResourceHelper.readString(context, ResourceIds2.defaultFieldValue);
    }

    /**
     * Returns row type 0.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType0(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 0);
    }

    /**
     * Returns row type 1.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType1(int position, View convertView, ViewGroup parent) {
        return bindStatusRow(position, convertView, parent, 1);
    }

    /**
     * Returns row type 100.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType100(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 100);
    }

    /**
     * Returns row type 101.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType101(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 101);
    }

    /**
     * Returns row type 102.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType102(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 102);
    }

    /**
     * Returns row type 103.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType103(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 103);
    }

    /**
     * Returns row type 104.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType104(int position, View convertView, ViewGroup parent) {
        return bindStatusRow(position, convertView, parent, 104);
    }

    /**
     * Returns row type 105.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType105(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 105);
    }

    /**
     * Returns row type 106.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType106(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 106);
    }

    /**
     * Returns row type 107.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType107(int position, View convertView, ViewGroup parent) {
        // Filters run in array order, with NameCharFilter first and then AllowedCharsFilter(true).
        // The visible-password variation with NO_SUGGESTIONS shows the text while asking the
        // keyboard not to offer suggestions.
        return bindEditRow(position, convertView, parent, 107, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter(), new AllowedCharsFilter(true) });
    }

    /**
     * Returns row type 108.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType108(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 108);
    }

    /**
     * Returns row type 109.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType109(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 109);
    }

    /**
     * Returns row type 11.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType11(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 11);
    }

    /**
     * Returns row type 110.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType110(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 110);
    }

    /**
     * Returns row type 111.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType111(int position, View convertView, ViewGroup parent) {
        return bindStatusRow(position, convertView, parent, 111);
    }

    /**
     * Returns row type 112.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType112(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 112);
    }

    /**
     * Returns row type 113.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType113(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 113);
    }

    /**
     * Returns row type 114.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType114(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 114);
    }

    /**
     * Returns row type 115.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType115(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 115);
    }

    /**
     * Returns row type 116.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType116(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 116);
    }

    /**
     * Returns row type 117.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType117(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 117);
    }

    /**
     * Returns row type 118.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType118(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 118);
    }

    /**
     * Returns row type 119.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType119(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 119);
    }

    /**
     * Returns row type 12.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType12(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 12, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 120.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType120(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 120);
    }

    /**
     * Returns row type 121.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType121(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 121);
    }

    /**
     * Returns row type 122.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType122(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 122);
    }

    /**
     * Returns row type 123.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType123(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 123);
    }

    /**
     * Returns row type 13.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType13(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 13, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 14.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType14(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 14, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 15.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType15(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 15);
    }

    /**
     * Returns row type 16.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType16(int position, View convertView, ViewGroup parent) {
        // The numeric password variation masks the digits. LengthFilter runs first and caps the
        // field at 9 characters, pasted text included.
        return bindEditRow(position, convertView, parent, 16, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(9), new NameCharFilter() });
    }

    /**
     * Returns row type 17.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType17(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 17);
    }

    /**
     * Returns row type 18.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType18(int position, View convertView, ViewGroup parent) {
        // Same input rules as 16: masked digits, at most 9.
        return bindEditRow(position, convertView, parent, 18, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(9), new NameCharFilter() });
    }

    /**
     * Returns row type 19.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType19(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 19);
    }

    /**
     * Returns row type 2.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType2(int position, View convertView, ViewGroup parent) {
        // At most 20 characters. Besides what NameCharFilter passes, AllowedCharsFilter gets the
        // characters . @ + _ ( ).
        return bindEditRow(position, convertView, parent, 2, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(20), new NameCharFilter(), new AllowedCharsFilter(new char[] { '.', '@', '+', '_', '(', ')' }) });
    }

    /**
     * Returns row type 20.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType20(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 20);
    }

    /**
     * Returns row type 21.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType21(int position, View convertView, ViewGroup parent) {
        // Numeric keyboard with no masking, capped at 11 characters.
        return bindEditRow(position, convertView, parent, 21, InputType.TYPE_CLASS_NUMBER, new InputFilter[] { new InputFilter.LengthFilter(11), new NameCharFilter() });
    }

    /**
     * Returns row type 22.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType22(int position, View convertView, ViewGroup parent) {
        // Phone keyboard capped at 4 characters.
        return bindEditRow(position, convertView, parent, 22, InputType.TYPE_CLASS_PHONE, new InputFilter[] { new InputFilter.LengthFilter(4), new NameCharFilter() });
    }

    /**
     * Returns row type 23.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType23(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 23);
    }

    /**
     * Returns row type 24.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType24(int position, View convertView, ViewGroup parent) {
        // Phone keyboard with no length cap.
        return bindEditRow(position, convertView, parent, 24, InputType.TYPE_CLASS_PHONE, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 25.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType25(int position, View convertView, ViewGroup parent) {
        // Same rules as 22: phone keyboard, at most 4 characters.
        return bindEditRow(position, convertView, parent, 25, InputType.TYPE_CLASS_PHONE, new InputFilter[] { new InputFilter.LengthFilter(4), new NameCharFilter() });
    }

    /**
     * Returns row type 26.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType26(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 26);
    }

    /**
     * Returns row type 27.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType27(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 27, InputType.TYPE_CLASS_NUMBER, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 28.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType28(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 28);
    }

    /**
     * Returns row type 29.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType29(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 29, InputType.TYPE_CLASS_NUMBER, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 3.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType3(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 3);
    }

    /**
     * Returns row type 30.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType30(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 30);
    }

    /**
     * Returns row type 31.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType31(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 31);
    }

    /**
     * Returns row type 32.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType32(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 32, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 33.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType33(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 33, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 34.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType34(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 34, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 35.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType35(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 35, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 36.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType36(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 36);
    }

    /**
     * Returns row type 37.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType37(int position, View convertView, ViewGroup parent) {
        // The text row with the check icon enabled. The icon still needs a non-blank value and
        // showImages.
        return bindTextRowWithIcon(position, convertView, parent, 37, true);
    }

    /**
     * Returns row type 38.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType38(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 38);
    }

    /**
     * Returns row type 39.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType39(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 39);
    }

    /**
     * Returns row type 4.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType4(int position, View convertView, ViewGroup parent) {
        // The text password variation masks the input. At most 20 characters.
        return bindEditRow(position, convertView, parent, 4, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(20), new NameCharFilter() });
    }

    /**
     * Returns row type 40.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType40(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 40, true);
    }

    /**
     * Returns row type 41.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType41(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 41, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 42.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType42(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 42, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 43.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType43(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 43, true);
    }

    /**
     * Returns row type 44.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType44(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 44, true);
    }

    /**
     * Returns row type 45.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType45(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 45, true);
    }

    /**
     * Returns row type 46.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType46(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 46, true);
    }

    /**
     * Returns row type 47.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType47(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 47, true);
    }

    /**
     * Returns row type 48.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType48(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 48, true);
    }

    /**
     * Returns row type 49.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType49(int position, View convertView, ViewGroup parent) {
        // The checkbox row has no type argument because its label always uses 49.
        return bindCheckboxRow(position, convertView, parent);
    }

    /**
     * Returns row type 5.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType5(int position, View convertView, ViewGroup parent) {
        // Same rules as 4: masked text, at most 20 characters.
        return bindEditRow(position, convertView, parent, 5, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, new InputFilter[] { new InputFilter.LengthFilter(20), new NameCharFilter() });
    }

    /**
     * Returns row type 50.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType50(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 50);
    }

    /**
     * Returns row type 51.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType51(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 51, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 52.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType52(int position, View convertView, ViewGroup parent) {
        return bindEditRow(position, convertView, parent, 52, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter() });
    }

    /**
     * Returns row type 53.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType53(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 53, true);
    }

    /**
     * Returns row type 54.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType54(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 54, true);
    }

    /**
     * Returns row type 55.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType55(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 55, true);
    }

    /**
     * Returns row type 56.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType56(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 56, true);
    }

    /**
     * Returns row type 57.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType57(int position, View convertView, ViewGroup parent) {
        return bindTextRowWithIcon(position, convertView, parent, 57, true);
    }

    /**
     * Returns row type 58.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType58(int position, View convertView, ViewGroup parent) {
        // Null filters skip setFilters, so this field keeps only the filters from its layout.
        return bindEditRow(position, convertView, parent, 58, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, null);
    }

    /**
     * Returns row type 59.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType59(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 59);
    }

    /**
     * Returns row type 6.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType6(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 6);
    }

    /**
     * Returns row type 60.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType60(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 60);
    }

    /**
     * Returns row type 61.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType61(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 61);
    }

    /**
     * Returns row type 62.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType62(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 62);
    }

    /**
     * Returns row type 63.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType63(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 63);
    }

    /**
     * Returns row type 64.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType64(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 64);
    }

    /**
     * Returns row type 65.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType65(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 65);
    }

    /**
     * Returns row type 66.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType66(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 66);
    }

    /**
     * Returns row type 67.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType67(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 67);
    }

    /**
     * Returns row type 68.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType68(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 68);
    }

    /**
     * Returns row type 69.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType69(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 69);
    }

    /**
     * Returns row type 7.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType7(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 7);
    }

    /**
     * Returns row type 70.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType70(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 70);
    }

    /**
     * Returns row type 71.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType71(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 71);
    }

    /**
     * Returns row type 72.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType72(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 72);
    }

    /**
     * Returns row type 73.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType73(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 73);
    }

    /**
     * Returns row type 74.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType74(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 74);
    }

    /**
     * Returns row type 75.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType75(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 75);
    }

    /**
     * Returns row type 76.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType76(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 76);
    }

    /**
     * Returns row type 77.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType77(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 77);
    }

    /**
     * Returns row type 78.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType78(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 78);
    }

    /**
     * Returns row type 79.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType79(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 79);
    }

    /**
     * Returns row type 8.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType8(int position, View convertView, ViewGroup parent) {
        // Same as 107 except AllowedCharsFilter gets false.
        return bindEditRow(position, convertView, parent, 8, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { new NameCharFilter(), new AllowedCharsFilter(false) });
    }

    /**
     * Returns row type 80.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType80(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 80);
    }

    /**
     * Returns row type 81.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType81(int position, View convertView, ViewGroup parent) {
        return bindLabelRow(position, convertView, parent, 81);
    }

    /**
     * Returns row type 82.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType82(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 82);
    }

    /**
     * Returns row type 83.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType83(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 83);
    }

    /**
     * Returns row type 84.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType84(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 84);
    }

    /**
     * Returns row type 85.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType85(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 85);
    }

    /**
     * Returns row type 86.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType86(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 86);
    }

    /**
     * Returns row type 87.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType87(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 87);
    }

    /**
     * Returns row type 88.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType88(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 88);
    }

    /**
     * Returns row type 89.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType89(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 89);
    }

    /**
     * Returns row type 9.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType9(int position, View convertView, ViewGroup parent) {
        return bindHintRow(position, convertView, parent, 9);
    }

    /**
     * Returns row type 90.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType90(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 90);
    }

    /**
     * Returns row type 91.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType91(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 91);
    }

    /**
     * Returns row type 92.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType92(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 92);
    }

    /**
     * Returns row type 93.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType93(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 93);
    }

    /**
     * Returns row type 94.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType94(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 94);
    }

    /**
     * Returns row type 95.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType95(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 95);
    }

    /**
     * Returns row type 96.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType96(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 96);
    }

    /**
     * Returns row type 97.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType97(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 97);
    }

    /**
     * Returns row type 98.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType98(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 98);
    }

    /**
     * Returns row type 99.
     * 
     * @param position Row position.
     * @param convertView Row content view.
     * @param parent Parent viewgroup.
     * 
     * @return View Row view.
     */
    private View createRowType99(int position, View convertView, ViewGroup parent) {
        return bindTextRow(position, convertView, parent, 99);
    }

    /**
     * Returns empty row.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * 
     * @return Empty row view.
     */
    private View bindEmptyRow(int position, View convertView, ViewGroup parent) {
        // Declare view
        View row;

        // Declare view holder
        ViewHolder viewHolder;

        // Inflating with attachToRoot false lets ListView add the row itself while parent still
        // supplies layout params.
        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new ViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowEmpty, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.emptyLabel);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (ViewHolder) row.getTag();
        }

        // The label gets its text and position tag but is INVISIBLE, so the empty row keeps its
        // height while showing nothing.
        if (viewHolder.label != null) {
            // Set label text
            viewHolder.label.setText(ResourceHelper.readString(context, ResourceIds2.emptyRowText));

            // Set tag
            viewHolder.label.setTag(Integer.valueOf(position));

            // Set invisible
            viewHolder.label.setVisibility(View.INVISIBLE);
        }

        // The empty row's divider is always shown, in the theme colour.
        if (row.findViewById(ResourceIds.emptyDivider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.emptyDivider).setBackgroundColor(backgroundColor);

            // Set visibility
            row.findViewById(ResourceIds.emptyDivider).setVisibility(View.VISIBLE);
        }

        return row;
    }

    /**
     * Returns button row.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * 
     * @return Button row view.
     */
    private View bindButtonRow(int position, View convertView, ViewGroup parent) {
        // Declare view
        View row;

        // Declare view holder
        ViewHolder viewHolder;

        // An EditTextHolder is used here, but only its label is filled. The button row relies on
        // its view type keeping this layout paired with this holder.
        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new EditTextHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowButton, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (EditTextHolder) row.getTag();
        }

        if (viewHolder.label != null) {
            // Set tag
            viewHolder.label.setTag(Integer.valueOf(position));

            // setOnClickListener replaces the previous listener, so a recycled button row holds
            // one listener. A null action listener makes the click do nothing.
            viewHolder.label.setOnClickListener(new View.OnClickListener() {
                /**
                 * Called when a view has been clicked.
                 * 
                 * @param v The view that was clicked.
                 */
                @Override
                public void onClick(View v) {
                    // Check the listener
                    if (actionListener != null) {
                        // Delegate to the listener
                        actionListener.onFormChanged();
                    }
                }
            });
        }

        return row;
    }

    /**
     * Returns text row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * 
     * @return Text row view.
     */
    private View bindTextRow(int position, View convertView, ViewGroup parent, int type) {
        // Plain text rows are the icon variant with iconVisible false, so they never show the
        // check icon.
        return bindTextRowWithIcon(position, convertView, parent, type, false);
    }

    /**
     * Returns text row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * @param iconVisible True, to show icon, otherwise False.
     * 
     * @return Text row view.
     */
    private View bindTextRowWithIcon(int position, View convertView, ViewGroup parent, int type, boolean iconVisible) {
        // Declare view
        View row;

        // Declare view holder
        TextViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new TextViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowTextIcon, parent, false);

            // Get text views
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);
            // Value text for text rows. It gets the same fallback from values as edit rows.
            viewHolder.valueText = (TextView) row.findViewById(ResourceIds.value);

            // Get icon view
            viewHolder.icon = (ImageView) row.findViewById(ResourceIds.icon);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (TextViewHolder) row.getTag();
        }

        // Label and value use GONE when the item is hidden, so a hidden row collapses.
        if (viewHolder.label != null) {
            // Set label text
            viewHolder.label.setText(Html.fromHtml(QuestionLabels.getQuestionLabel(context, type, true, items.get(position).isRequired())));

            // Set visibility
            viewHolder.label.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // Show icon?
        boolean showIcon = items.get(position).getValue() != null && !"".equals(items.get(position).getValue().trim());

        if (viewHolder.valueText != null) {
            // Detach the watcher from this view's previous bind
            viewHolder.valueText.removeTextChangedListener(viewHolder.watcher);

            // A non-blank item value wins. A null value or one that is only spaces falls back to
            // the values entry for this type, then to "" when there is no map.
            if (items.get(position).getValue() != null && !"".equals(items.get(position).getValue().trim())) {
                // Set text
                viewHolder.valueText.setText(items.get(position).getValue());
            }
            else {
                // Check values
                if (values != null) {
                    // Set text
                    viewHolder.valueText.setText(values.get(type, ""));
                }
                else {
                    viewHolder.valueText.setText("");
                }
            }

            // Set text changed listener
            viewHolder.valueText.addTextChangedListener(viewHolder.watcher = new FieldWatcher(type) {
                @Override
                public void afterTextChanged(Editable ed) {
                    // Check values
                    if (values != null) {
                        values.put(fieldIndex, ed.toString());
                    }
                }
            });

            // Set visibility
            viewHolder.valueText.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // The check icon needs a non-blank value, showImages and iconVisible all at once. With
        // images off, the drawable is null and the icon is also GONE.
        if (viewHolder.icon != null) {
            // Check to show check icon
            Drawable icon = (showImages) ? DrawableUtils.loadScaledDrawable(context, DrawableIds.checkIcon, backgroundColor, 1, 0, true) : null;
            // Set image icon
            DrawableUtils.setBackgroundSafely(viewHolder.icon, icon);

            // Check visibility
            viewHolder.icon.setVisibility((showIcon && showImages && iconVisible) ? View.VISIBLE : View.GONE);
        }

        // The top divider follows the item's displayed flag.
        if (row.findViewById(ResourceIds.textTopDivider) != null) { // line divider top
            // Set visibility
            row.findViewById(ResourceIds.textTopDivider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // The bottom divider takes the theme colour and follows the displayed flag.
        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);

            // Set visibility
            row.findViewById(ResourceIds.divider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // Set background color
        row.setBackgroundColor(DrawableUtils.getColorCompat(context, isRowHighlighted(position, type) ? ColorIds.selectedBackground : ColorIds.normalBackground));

        return row;
    }

    /**
     * Returns text row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * 
     * @return Text row view.
     */
    private View bindHintRow(int position, View convertView, ViewGroup parent, int type) {
        // Declare view
        View row;

        // Declare view holder
        TextViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new TextViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowHint, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (TextViewHolder) row.getTag();
        }

        // Hint labels use labelColor instead of the theme colour used by status rows.
        if (viewHolder.label != null) {
            // Set tag
            viewHolder.label.setTag(Integer.valueOf(position));

            // Set label text
            viewHolder.label.setText(Html.fromHtml(QuestionLabels.getQuestionLabel(context, type, true, items.get(position).isRequired())));

            // Set text color
            viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.labelColor));

            // Set visibility
            viewHolder.label.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // The divider colour follows the theme colour on every bind.
        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);

            // Check visibility rules
            boolean showLine = (type == 19 || items.get(position).getKey() == 1 || items.get(position).isDisplayed());

            // Set visibility
            row.findViewById(ResourceIds.divider).setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);
        }

        return row;
    }

    /**
     * Returns status row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * 
     * @return Text row view.
     */
    private View bindStatusRow(int position, View convertView, ViewGroup parent, int type) {
        // Declare view
        View row;

        // Declare view holder
        TextViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new TextViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowStatus, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (TextViewHolder) row.getTag();
        }

        // The status label text is drawn in the theme colour held in backgroundColor.
        if (viewHolder.label != null) {
            // Set tag
            viewHolder.label.setTag(Integer.valueOf(position));

            // Check type and values
            if (type == 111 && !"".equals(values.get(111, ""))) {
                // Set text - status row with dynamic title
                viewHolder.label.setText(values.get(111, ""));
            }
            else {
                // Set label text
                viewHolder.label.setText(Html.fromHtml(QuestionLabels.getQuestionLabel(context, type, false, items.get(position).isRequired())));
            }

            // Set text color
            viewHolder.label.setTextColor(backgroundColor);

            // Set visibility
            viewHolder.label.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // The instanceof test skips a layout whose arrow view is not an ImageView. The arrow is
        // tinted with the theme colour.
        if ((row.findViewById(ResourceIds.arrow) != null) && (row.findViewById(ResourceIds.arrow) instanceof ImageView)) { // Get arrow
            // Get view
            ImageView view = (ImageView) row.findViewById(ResourceIds.arrow);

            // Set icon
            DrawableUtils.setBackgroundSafely(view, DrawableUtils.loadScaledDrawable(context, DrawableIds.arrowIcon, backgroundColor, 1, 0, true));

            // Set visibility
            view.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);

            // Set visibility
            row.findViewById(ResourceIds.divider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        return row;
    }

    /**
     * Returns label row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * 
     * @return Text row view.
     */
    private View bindLabelRow(int position, View convertView, ViewGroup parent, int type) {
        // Declare view
        View row;

        // Declare view holder
        ViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new TextViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowLabel, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (TextViewHolder) row.getTag();
        }

        // Unlike the other rows, the label text is set directly without Html.fromHtml.
        if (viewHolder.label != null) {
            // Set tag
            viewHolder.label.setTag(Integer.valueOf(position));

            // Set label text
            viewHolder.label.setText(QuestionLabels.getQuestionLabel(context, type, false, items.get(position).isRequired()));

            // Set visibility
            viewHolder.label.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // Only visibility is set here, so this divider keeps the colour from its layout.
        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set visibility
            row.findViewById(ResourceIds.divider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        return row;
    }

    /**
     * Returns check box row.
     * 
     * @param position Current item index.
     * @param convertView It is the current row view (recycled).
     * @param parent It is the viewgroup where this adapter is applied.
     * 
     * @return view Row view.
     */
    private View bindCheckboxRow(int position, View convertView, ViewGroup parent) {
        // Declare view
        View row;

        // Declare view holder
        ViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new TextViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowCheckbox, parent, false);

            // Get text view
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (TextViewHolder) row.getTag();
        }

        // The label always uses type 49 whatever the item's key, and this row never hides the
        // label.
        if (viewHolder.label != null) {
            // Set label text
            viewHolder.label.setText(Html.fromHtml(QuestionLabels.getQuestionLabel(context, 49, true, items.get(position).isRequired())));
        }

        // Only the divider colour is set, so the divider stays visible even when the item is not
        // displayed.
        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);
        }

        // The checkbox is looked up on every bind, and the holder does not keep it.
        if (row.findViewById(ResourceIds.checkbox) != null) {
            // A view with this id is assumed to be a CheckBox. Any other class throws
            // ClassCastException.
            CheckBox view = (CheckBox) row.findViewById(ResourceIds.checkbox);

            // Set check state
            view.setChecked((items.get(position).getValue() != null && "true".equals(items.get(position).getValue().trim())));

            // setChecked above runs while the listener from this view's previous bind is still
            // attached, so a rebind that changes the state also reaches setStepEnabled. This call
            // then replaces that listener. The checked state is never written into the item here;
            // the item holds it as "true" or "false" only through the update methods.
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Logs every state change, including the ones caused by setChecked during a
                    // rebind.
                    DebugLogger.getInstance().log("QRA", "onCheckedChanged --- START, onRegPreferenceChanged next, isChecked:" + isChecked);

                    if (changeListener != null) {
                        // The step number is fixed at 49 whatever the item's key. With no
                        // registration flow listener the change only updates the checkbox.
                        changeListener.setStepEnabled(49, isChecked);
                    }
                }
            });
        }

        return row;
    }

    /**
     * Returns edit row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * @param type It is the row type.
     * @param inputType It is the edit text input type.
     * @param inputFilters It is the arrays of input filters to be applied to this edit text.
     * 
     * @return Edit row view.
     */
    private View bindEditRow(int position, View convertView, ViewGroup parent, int type, int inputType, InputFilter[] inputFilters) {
        // Declare view
        View row;

        // Declare view holder
        EditTextHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new EditTextHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowEdit, parent, false);

            // Get text views
            viewHolder.label = (TextView) row.findViewById(ResourceIds.label);
            // Edit rows keep the EditText in the holder so that filters, input type and text can
            // be reapplied on reuse.
            viewHolder.inputField = (EditText) row.findViewById(ResourceIds.input);

            // Get icon view
            viewHolder.icon = (ImageView) row.findViewById(ResourceIds.icon);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (EditTextHolder) row.getTag();
        }

        // Html.fromHtml renders markup in the label text. The label collapses when the item is not
        // displayed.
        if (viewHolder.label != null) {
            // Set label text
            viewHolder.label.setText(Html.fromHtml(QuestionLabels.getQuestionLabel(context, type, true, items.get(position).isRequired())));

            // Set visibility
            viewHolder.label.setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // Show icon?
        boolean showIcon = items.get(position).getValue() != null && !"".equals(items.get(position).getValue().trim());

        // Filters and input type are reapplied on every bind. Each view type always comes through
        // the same createRowType method with the same arguments, so a recycled field gets back the
        // same settings.
        if (viewHolder.inputField != null) {
            // Detach the watcher from this view's previous bind
            viewHolder.inputField.removeTextChangedListener(viewHolder.watcher);

            // A null filter array skips setFilters, so the field keeps the filters declared by its
            // layout.
            if (inputFilters != null) {
                // Set input filters
                viewHolder.inputField.setFilters(inputFilters);
            }

            // -1 means the input type is left as it is. No caller in this class passes -1.
            if (inputType != -1) {
                // Set input type
                viewHolder.inputField.setInputType(inputType);
            }

            // A non-blank item value wins over the map. A value of only spaces counts as empty.
            if (items.get(position).getValue() != null && !"".equals(items.get(position).getValue().trim())) {
                // Set text
                viewHolder.inputField.setText(items.get(position).getValue());
            }
            else {
                // Check values
                if (values != null) {
                    // Set text
                    viewHolder.inputField.setText(values.get(type, ""));

                    // The fallback is copied back into the item, so the next bind takes the item
                    // branch and the check icon sees the value. showIcon was computed before this
                    // fill, so the icon reflects a filled-in value only from the following bind
                    // on.
                    items.get(position).setValue(values.get(type, ""));
                }
                else {
                    viewHolder.inputField.setText("");

                    // With no values map, both the field and the item end up as "", so later binds
                    // also see an empty item.
                    items.get(position).setValue("");
                }
            }

            // Set text changed listener; the item keeps the typed text too, so a later bind (after a
            // picker) shows the edit rather than the value the item held before it.
            viewHolder.inputField.addTextChangedListener(viewHolder.watcher = new FieldWatcher(type) {
                @Override
                public void afterTextChanged(Editable ed) {
                    items.get(position).setValue(ed.toString());
                    // Check values
                    if (values != null) {
                        values.put(fieldIndex, ed.toString());
                    }
                }
            });
        }

        // Unlike the text row, there is no per-type switch. The check icon shows whenever the
        // value was non-blank and images are on.
        if (viewHolder.icon != null) {
            // Check to show check icon
            Drawable icon = (showImages) ? DrawableUtils.loadScaledDrawable(context, DrawableIds.checkIcon, backgroundColor, 1, 0, true) : null;
            // Set image icon
            DrawableUtils.setBackgroundSafely(viewHolder.icon, icon);

            // Check visibility
            viewHolder.icon.setVisibility((showIcon && showImages) ? View.VISIBLE : View.GONE);
        }

        // The top divider is hidden together with the row when the item is not displayed.
        if (row.findViewById(ResourceIds.editTopDivider) != null) { // line divider top
            // Set visibility
            row.findViewById(ResourceIds.editTopDivider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // The divider takes the theme colour and collapses with GONE when the item is hidden.
        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);

            // Set visibility
            row.findViewById(ResourceIds.divider).setVisibility(items.get(position).isDisplayed() ? View.VISIBLE : View.GONE);
        }

        // Set background color
        row.setBackgroundColor(DrawableUtils.getColorCompat(context, isRowHighlighted(position, type) ? ColorIds.selectedBackground : ColorIds.normalBackground));

        return row;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType returns the item's key, so the key chooses both the bind method and the
        // recycle pool. ListView only passes back a convertView of the same type, which is why
        // each bind method can cast getTag() to the holder class it created itself. Keys 10 and
        // 124 go to the image and button rows. Type 125 (a null item) and any key not listed here
        // fall to the empty row.
        switch (getItemViewType(position)) {
            case 0: {
                // Build row
                return createRowType0(position, convertView, parent);
            }
            case 1: {
                // Build row
                return createRowType1(position, convertView, parent);
            }
            case 2: {
                // Build row
                return createRowType2(position, convertView, parent);
            }
            case 3: {
                // Build row
                return createRowType3(position, convertView, parent);
            }
            case 4: {
                // Build row
                return createRowType4(position, convertView, parent);
            }
            case 5: {
                // Build row
                return createRowType5(position, convertView, parent);
            }
            case 6: {
                // Build row
                return createRowType6(position, convertView, parent);
            }
            case 7: {
                // Build row
                return createRowType7(position, convertView, parent);
            }
            case 8: {
                // Build row
                return createRowType8(position, convertView, parent);
            }
            case 9: {
                // Build row
                return createRowType9(position, convertView, parent);
            }
            case 10: {
                // Build row
                return bindImageRow(position, convertView, parent);
            }
            case 11: {
                // Build row
                return createRowType11(position, convertView, parent);
            }
            case 12: {
                // Build row
                return createRowType12(position, convertView, parent);
            }
            case 13: {
                // Build row
                return createRowType13(position, convertView, parent);
            }
            case 14: {
                // Build row
                return createRowType14(position, convertView, parent);
            }
            case 15: {
                // Build row
                return createRowType15(position, convertView, parent);
            }
            case 16: {
                // Build row
                return createRowType16(position, convertView, parent);
            }
            case 17: {
                // Build row
                return createRowType17(position, convertView, parent);
            }
            case 18: {
                // Build row
                return createRowType18(position, convertView, parent);
            }
            case 19: {
                // Build row
                return createRowType19(position, convertView, parent);
            }
            case 20: {
                // Build row
                return createRowType20(position, convertView, parent);
            }
            case 21: {
                // Build row
                return createRowType21(position, convertView, parent);
            }
            case 22: {
                // Build row
                return createRowType22(position, convertView, parent);
            }
            case 23: {
                // Build row
                return createRowType23(position, convertView, parent);
            }
            case 24: {
                // Build row
                return createRowType24(position, convertView, parent);
            }
            case 25: {
                // Build row
                return createRowType25(position, convertView, parent);
            }
            case 26: {
                // Build row
                return createRowType26(position, convertView, parent);
            }
            case 27: {
                // Build row
                return createRowType27(position, convertView, parent);
            }
            case 28: {
                // Build row
                return createRowType28(position, convertView, parent);
            }
            case 29: {
                // Build row
                return createRowType29(position, convertView, parent);
            }
            case 30: {
                // Build row
                return createRowType30(position, convertView, parent);
            }
            case 31: {
                // Build row
                return createRowType31(position, convertView, parent);
            }
            case 32: {
                // Build row
                return createRowType32(position, convertView, parent);
            }
            case 33: {
                // Build row
                return createRowType33(position, convertView, parent);
            }
            case 34: {
                // Build row
                return createRowType34(position, convertView, parent);
            }
            case 35: {
                // Build row
                return createRowType35(position, convertView, parent);
            }
            case 36: {
                // Build row
                return createRowType36(position, convertView, parent);
            }
            case 37: {
                // Build row
                return createRowType37(position, convertView, parent);
            }
            case 38: {
                // Build row
                return createRowType38(position, convertView, parent);
            }
            case 39: {
                // Build row
                return createRowType39(position, convertView, parent);
            }
            case 40: {
                // Build row
                return createRowType40(position, convertView, parent);
            }
            case 41: {
                // Build row
                return createRowType41(position, convertView, parent);
            }
            case 42: {
                // Build row
                return createRowType42(position, convertView, parent);
            }
            case 43: {
                // Build row
                return createRowType43(position, convertView, parent);
            }
            case 44: {
                // Build row
                return createRowType44(position, convertView, parent);
            }
            case 45: {
                // Build row
                return createRowType45(position, convertView, parent);
            }
            case 46: {
                // Build row
                return createRowType46(position, convertView, parent);
            }
            case 47: {
                // Build row
                return createRowType47(position, convertView, parent);
            }
            case 48: {
                // Build row
                return createRowType48(position, convertView, parent);
            }
            case 49: {
                // Build row
                return createRowType49(position, convertView, parent);
            }
            case 50: {
                // Build row
                return createRowType50(position, convertView, parent);
            }
            case 51: {
                // Build row
                return createRowType51(position, convertView, parent);
            }
            case 52: {
                // Build row
                return createRowType52(position, convertView, parent);
            }
            case 53: {
                // Build row
                return createRowType53(position, convertView, parent);
            }
            case 54: {
                // Build row
                return createRowType54(position, convertView, parent);
            }
            case 55: {
                // Build row
                return createRowType55(position, convertView, parent);
            }
            case 56: {
                // Build row
                return createRowType56(position, convertView, parent);
            }
            case 57: {
                // Build row
                return createRowType57(position, convertView, parent);
            }
            case 58: {
                // Build row
                return createRowType58(position, convertView, parent);
            }
            case 59: {
                // Build row
                return createRowType59(position, convertView, parent);
            }
            case 60: {
                // Build row
                return createRowType60(position, convertView, parent);
            }
            case 61: {
                // Build row
                return createRowType61(position, convertView, parent);
            }
            case 62: {
                // Build row
                return createRowType62(position, convertView, parent);
            }
            case 63: {
                // Build row
                return createRowType63(position, convertView, parent);
            }
            case 64: {
                // Build row
                return createRowType64(position, convertView, parent);
            }
            case 65: {
                // Build row
                return createRowType65(position, convertView, parent);
            }
            case 66: {
                // Build row
                return createRowType66(position, convertView, parent);
            }
            case 67: {
                // Build row
                return createRowType67(position, convertView, parent);
            }
            case 68: {
                // Build row
                return createRowType68(position, convertView, parent);
            }
            case 69: {
                // Build row
                return createRowType69(position, convertView, parent);
            }
            case 70: {
                // Build row
                return createRowType70(position, convertView, parent);
            }
            case 71: {
                // Build row
                return createRowType71(position, convertView, parent);
            }
            case 72: {
                // Build row
                return createRowType72(position, convertView, parent);
            }
            case 73: {
                // Build row
                return createRowType73(position, convertView, parent);
            }
            case 74: {
                // Build row
                return createRowType74(position, convertView, parent);
            }
            case 75: {
                // Build row
                return createRowType75(position, convertView, parent);
            }
            case 76: {
                // Build row
                return createRowType76(position, convertView, parent);
            }
            case 77: {
                // Build row
                return createRowType77(position, convertView, parent);
            }
            case 78: {
                // Build row
                return createRowType78(position, convertView, parent);
            }
            case 79: {
                // Build row
                return createRowType79(position, convertView, parent);
            }
            case 80: {
                // Build row
                return createRowType80(position, convertView, parent);
            }
            case 81: {
                // Build row
                return createRowType81(position, convertView, parent);
            }
            case 82: {
                // Build row
                return createRowType82(position, convertView, parent);
            }
            case 83: {
                // Build row
                return createRowType83(position, convertView, parent);
            }
            case 84: {
                // Build row
                return createRowType84(position, convertView, parent);
            }
            case 85: {
                // Build row
                return createRowType85(position, convertView, parent);
            }
            case 86: {
                // Build row
                return createRowType86(position, convertView, parent);
            }
            case 87: {
                // Build row
                return createRowType87(position, convertView, parent);
            }
            case 88: {
                // Build row
                return createRowType88(position, convertView, parent);
            }
            case 89: {
                // Build row
                return createRowType89(position, convertView, parent);
            }
            case 90: {
                // Build row
                return createRowType90(position, convertView, parent);
            }
            case 91: {
                // Build row
                return createRowType91(position, convertView, parent);
            }
            case 92: {
                // Build row
                return createRowType92(position, convertView, parent);
            }
            case 93: {
                // Build row
                return createRowType93(position, convertView, parent);
            }
            case 94: {
                // Build row
                return createRowType94(position, convertView, parent);
            }
            case 95: {
                // Build row
                return createRowType95(position, convertView, parent);
            }
            case 96: {
                // Build row
                return createRowType96(position, convertView, parent);
            }
            case 97: {
                // Build row
                return createRowType97(position, convertView, parent);
            }
            case 98: {
                // Build row
                return createRowType98(position, convertView, parent);
            }
            case 99: {
                // Build row
                return createRowType99(position, convertView, parent);
            }
            case 100: {
                // Build row
                return createRowType100(position, convertView, parent);
            }
            case 101: {
                // Build row
                return createRowType101(position, convertView, parent);
            }
            case 102: {
                // Build row
                return createRowType102(position, convertView, parent);
            }
            case 103: {
                // Build row
                return createRowType103(position, convertView, parent);
            }
            case 104: {
                // Build row
                return createRowType104(position, convertView, parent);
            }
            case 105: {
                // Build row
                return createRowType105(position, convertView, parent);
            }
            case 106: {
                // Build row
                return createRowType106(position, convertView, parent);
            }
            case 107: {
                // Build row
                return createRowType107(position, convertView, parent);
            }
            case 108: {
                // Build row
                return createRowType108(position, convertView, parent);
            }
            case 109: {
                // Build row
                return createRowType109(position, convertView, parent);
            }
            case 110: {
                // Build row
                return createRowType110(position, convertView, parent);
            }
            case 111: {
                // Build row
                return createRowType111(position, convertView, parent);
            }
            case 112: {
                // Build row
                return createRowType112(position, convertView, parent);
            }
            case 113: {
                // Build row
                return createRowType113(position, convertView, parent);
            }
            case 114: {
                // Build row
                return createRowType114(position, convertView, parent);
            }
            case 115: {
                // Build row
                return createRowType115(position, convertView, parent);
            }
            case 116: {
                // Build row
                return createRowType116(position, convertView, parent);
            }
            case 117: {
                // Build row
                return createRowType117(position, convertView, parent);
            }
            case 118: {
                // Build row
                return createRowType118(position, convertView, parent);
            }
            case 119: {
                // Build row
                return createRowType119(position, convertView, parent);
            }
            case 120: {
                // Build row
                return createRowType120(position, convertView, parent);
            }
            case 121: {
                // Build row
                return createRowType121(position, convertView, parent);
            }
            case 122: {
                // Build row
                return createRowType122(position, convertView, parent);
            }
            case 123: {
                // Build row
                return createRowType123(position, convertView, parent);
            }
            case 124: {
                // Build row
                return bindButtonRow(position, convertView, parent);
            }
            default: {
                // Empty row
                return bindEmptyRow(position, convertView, parent);
            }
        }
    }

    /**
     * Returns true, if the current row is highlighted, otherwise false.
     * 
     * @param position Current row position.
     * @param rowType Current row type.
     * 
     * @return True, if the current row is highlighted, otherwise false.
     */
    private boolean isRowHighlighted(int position, int rowType) {
        // With the filter off, every row counts as highlighted and gets selectedBackground. With
        // it on, only required rows are tested. They stay highlighted when the map entry for their
        // type is non-blank and is neither "none selected" nor "ninguno seleccionado" after
        // lowercasing and trimming. Example: " None Selected " becomes "none selected", so the row
        // returns false and gets normalBackground. The test reads values by row type, not the
        // item's own value.
        if (filterEnabled && items.get(position).isRequired() && values != null) {
            // Get value
            String value = values.get(rowType, "");

            // Check value
            return (value != null && !"".equals(value.trim()) && !"none selected".equals(value.toLowerCase(Locale.US).trim()) && !"ninguno seleccionado".equals(value.toLowerCase(Locale.US).trim()));
        }

        // Non-required rows, a null map and a disabled filter all end here.
        return true;
    }

    /**
     * Returns image row based on the given parameters.
     * 
     * @param position Row position.
     * @param convertView It is the current row view (recycled)
     * @param parent It is the viewgroup where this adapter is applied.
     * 
     * @return Image row view.
     */
    private View bindImageRow(int position, View convertView, ViewGroup parent) {
        // Declare view
        View row;

        // Declare view holder
        ImageViewHolder viewHolder;

        if (convertView == null) {
            // Instantiate view holder
            viewHolder = new ImageViewHolder();

            // Inflate row
            row = inflater.inflate(IdIds.rowImage, parent, false);

            // Get image view
            viewHolder.iconView = (ImageView) row.findViewById(ResourceIds.image);

            // Get icon view
            viewHolder.icon = (ImageView) row.findViewById(ResourceIds.icon);

            // Set view holder tag
            row.setTag(viewHolder);
        }
        else {
            // Set row
            row = convertView;

            // Set view holder tag
            viewHolder = (ImageViewHolder) row.getTag();
        }

        // The position tag is set on every bind, so a recycled row always carries its current
        // position.
        if (viewHolder.iconView != null) {
            // Set tag
            viewHolder.iconView.setTag(Integer.valueOf(position));

            // Set image
            // Check cached bitmap
            if (cachedBitmap == null) {
                // The photo is decoded and scaled once and then kept for the adapter's lifetime. A
                // later change to the session photo is not shown by this adapter instance. With no
                // data, or when decoding throws, the cache stays null and the next bind tries
                // again.
                if (RegistrationSession.getInstance().getPhotoData() != null && RegistrationSession.getInstance().getPhotoData().length > 0) {
                    Bitmap bitmap = null;

                    // Convert data
                    try {
                        // Decode and resize bitmap
                        bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeByteArray(RegistrationSession.getInstance().getPhotoData(), 0, RegistrationSession.getInstance().getPhotoData().length), AppConfig.getInstance().getDensity(), 0, 100, 100, true);
                    }
                    catch (Exception e) {
                        // After an exception bitmap stays null, and setImageBitmap(null) below
                        // leaves the image view empty.
                        e.printStackTrace();
                    }

                    // Cache
                    cachedBitmap = bitmap;
                }
            }

            // Set bitmap
            viewHolder.iconView.setImageBitmap(cachedBitmap);
        }

        if (row.findViewById(ResourceIds.divider) != null) { // line divider
            // Set background color
            row.findViewById(ResourceIds.divider).setBackgroundColor(backgroundColor);
        }

        return row;
    }

    /**
     * Returns the item at the specified position.
     * 
     * @param position The item position.
     * 
     * @return Item at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // This may return null, and getItemViewType maps a null item to type 125.
        return items.get(position);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Ids follow the position, so they change whenever items are inserted or removed.
        return position;
    }

    /**
     * Returns the total item count.
     * 
     * @return Total count.
     */
    @Override
    public int getCount() {
        // items must be non-null here, although the update methods check for null.
        return items.size();
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Check item
        if (items.get(position) != null) {
            // Item view type
            return items.get(position).getKey();
        }

        // A null item gets type 125, the highest index getViewTypeCount allows. Every key returned
        // above must also stay within 0 to 125, because ListView keeps one recycle pool per type
        // index.
        return 125;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        // 126 pools cover types 0 through 125. A new key above 125 needs this count raised with
        // it.
        return 126;
    }

    /**
     * Updates the values of the rows of type 62 and 60.
     * 
     * @param firstValue Value for the row of type 62.
     * @param secondValue Value for the row of type 60.
     */
    public void updateTextValues(String firstValue, String secondValue) {
        // Check items
        if (items != null && items.size() != 0) {
            // Each matching key is handled wherever it appears. A null argument is stored as "".
            // An empty or null list leaves everything unchanged and does not notify.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    switch (items.get(index).getKey()) {
                        case 60: {
                            items.get(index).setValue((secondValue != null) ? secondValue : "");

                            break;
                        }
                        case 62: {
                            items.get(index).setValue((firstValue != null) ? firstValue : "");

                            break;
                        }
                    }
                }
            }

            // Notify change
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the value of the row of type 106 and the visibility of the rows of type 107 and 108, clearing their values.
     * 
     * @param altFamilyNone Visibility of the row of type 107.
     * @param altFamilyPhone Visibility of the row of type 108.
     * @param altFamilyContact Value for the row of type 106.
     */
    public void applyCheckAndTextValues(boolean altFamilyNone, boolean altFamilyPhone, String altFamilyContact) {
        // Check items
        if (items != null && items.size() != 0) {
            // Null items are skipped. Hiding or showing 107 and 108 always clears them, whichever
            // flag is passed.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    switch (items.get(index).getKey()) {
                        case 106: {
                            items.get(index).setValue((altFamilyContact != null) ? altFamilyContact : "");

                            break;
                        }
                        // The visibility flag comes from the first argument, and the value is
                        // cleared in both cases.
                        case 107: {
                            // Set visibility
                            items.get(index).setDisplayed(altFamilyNone);

                            // Clear value
                            items.get(index).setValue("");

                            break;
                        }
                        // The visibility flag comes from the second argument, and the value is
                        // cleared in both cases.
                        case 108: {
                            // Set visibility
                            items.get(index).setDisplayed(altFamilyPhone);

                            items.get(index).setValue("");

                            break;
                        }
                    }
                }
            }

            // The map entries are cleared as well as the items because bindEditRow refills an
            // empty item from values. Leaving the old entries would bring the cleared text back on
            // the next bind.
            if (values != null) {
                values.put(107, "");
                values.put(108, "");
            }

            // Notify change
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the values of the rows of type 85 and 102.
     * 
     * @param altPhone Value for the row of type 85.
     * @param bsb Value for the row of type 102.
     */
    public void updateAltTextValues(String altPhone, String bsb) {
        // Check items
        if (items != null && items.size() != 0) {
            // Only keys 85 and 102 change. A null argument is stored as "". The values map is left
            // as it is.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    switch (items.get(index).getKey()) {
                        case 85: {
                            items.get(index).setValue((altPhone != null) ? altPhone : "");

                            break;
                        }
                        case 102: {
                            items.get(index).setValue((bsb != null) ? bsb : "");

                            break;
                        }
                    }
                }
            }

            // Notify change
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the value of the row of type 118 and the visibility of the rows of types 119 to 123, resetting their values.
     * 
     * @param showAltT True, to show the rows of types 119 to 123, otherwise false.
     * @param value Value for the row of type 118.
     */
    public void applyGroupValues(boolean showAltT, String value) {
        // Check items
        if (items != null && items.size() != 0) {
            // 118 takes the given value. 119 to 123 are shown or hidden together and reset to
            // defaultValue, never to "".
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    switch (items.get(index).getKey()) {
                        case 118: {
                            items.get(index).setValue((value != null) ? value : "");

                            break;
                        }
                        case 119:
                        case 120:
                        case 121:
                        case 122:
                        case 123: {
                            // Set fields visibility
                            items.get(index).setDisplayed(showAltT);

                            // The string-resource default is used instead of "", both here and in
                            // the map below.
                            items.get(index).setValue(defaultValue);

                            break;
                        }
                    }
                }
            }

            // Items and map both get defaultValue, so the refill in the bind methods cannot
            // restore earlier text for 119 to 123.
            if (values != null) {
                values.put(119, defaultValue);
                values.put(120, defaultValue);
                values.put(121, defaultValue);
                values.put(122, defaultValue);
                values.put(123, defaultValue);
            }

            // Notify change
            notifyDataSetChanged();
        }
    }

    /**
     * Updates toggle group fields.
     */
    public void applyToggleGroup(boolean isChecked) {
        // Check items
        if (items != null && items.size() != 0) {
            // The checkbox item is stored as "true" or "false". bindCheckboxRow treats only an
            // exact "true" after trimming as checked.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index) != null) {
                    switch (items.get(index).getKey()) {
                        case 49: {
                            // Set check box value
                            items.get(index).setValue((isChecked) ? "true" : "false");

                            break;
                        }
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58: {
                            // 50 to 58 follow the checkbox. 50 is a label row, so clearing its
                            // value has no visible effect.
                            items.get(index).setDisplayed(isChecked);

                            items.get(index).setValue("");

                            break;
                        }
                    }
                }
            }

            // The map is cleared for 51 to 58 so the edit-row refill cannot restore them. 50 is a
            // label row and has no entry to clear.
            if (values != null) {
                // Reset
                values.put(51, "");
                values.put(52, "");
                values.put(58, "");
                values.put(57, "");
                values.put(55, "");
                values.put(53, "");
                values.put(56, "");
                values.put(54, "");
            }

            // Notify change
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the form field items (value and/or visibility) depending on item type.
     * 
     * @param value Value for the items of the given type.
     * @param type Type of the items whose value is set.
     * @param flags [0] visibility flag, [1] value valid flag, [2] flag for the rows of types 84 to 89.
     */
    public void applyValueByType(String value, int type, boolean...flags) {
        // Check items
        if (items == null || items.size() == 0) {
            // An empty or null list returns without notifying the list.
            return;
        }

        // Parse visibility
        boolean validForm = flags != null && flags.length > 0 && flags[0];

        // Parse valid value
        boolean isValueValid = flags != null && flags.length > 1 && flags[1];

        // Parse reset values
        boolean reset = flags != null && flags.length > 2 && flags[2];

        // Check flag
        boolean doReset = (type == 83);

        // Parse valid values
        for (int index = 0; index < items.size(); index++) {
            // Null items are skipped. Every item with a matching key is updated, so duplicate keys
            // all receive the value.
            if (items.get(index) != null) {
                // The value is written before the switch below. An item whose key is both the
                // target type and in one of the reset groups can be emptied again in the same
                // pass. For example, applyValueByType("x", 90, false) stores "x" and then clears
                // it because validForm is false.
                if (items.get(index).getKey() == type) {
                    // Set value
                    items.get(index).setValue((value != null) ? value : "");
                }

                // Check item
                switch (items.get(index).getKey()) {
                    // Check row types
                    case 66:
                    case 73:
                    // 66, 73 and 74 depend only on the first flag, and they lose their value
                    // whenever they are hidden.
                    case 74: {
                        items.get(index).setDisplayed(validForm);

                        if (!validForm) {
                            items.get(index).setValue("");
                        }
                        break;
                    }
                    case 81:
                    case 83:
                    case 90:
                    case 91:
                    case 92:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                    case 101:
                    // These rows need both the first and second flags to be shown. A hidden row
                    // loses its value.
                    case 103: {
                        items.get(index).setDisplayed(validForm && isValueValid);

                        if (!validForm || !isValueValid) {
                            // Reset
                            items.get(index).setValue("");
                        }

                        break;
                    }
                    // 82 is shown and hidden like the group above but keeps its value.
                    case 82: {
                        items.get(index).setDisplayed(validForm && isValueValid);

                        break;
                    }
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    // These need all three flags to be shown. Their value is kept only when the
                    // third flag is true, even while hidden. For example, flags (false, false,
                    // true) hide them but keep the text.
                    case 89: {
                        items.get(index).setDisplayed(validForm && isValueValid && reset);

                        if (!reset) {
                            // Reset
                            items.get(index).setValue("");
                        }

                        break;
                    }
                    // 102 resets to "No" rather than "". It also resets on every call with type
                    // 83, even when both flags are true.
                    case 102: {
                        items.get(index).setDisplayed(validForm && isValueValid);

                        if (!validForm || !isValueValid || doReset) {
                            // Reset
                            items.get(index).setValue("No");
                        }

                        break;
                    }
                }
            }
        }

        // Check to reset
        if (doReset && values != null) {
            // Reset
            values.put(84, "");
            // Only a call with type 83 clears these entries. Items 84 to 89 may keep their own
            // values when the reset flag is true, but their map entries are emptied regardless.
            // 102 is set to "No" in both places.
            values.put(85, "");
            values.put(86, "");
            values.put(87, "");
            values.put(88, "");
            values.put(89, "");
            values.put(102, "No");
        }

        // Update list
        notifyDataSetChanged();
    }

    /**
     * Returns the values map of this adapter.
     * 
     * @return Values map (indexed by keys).
     */
    public SparseArray getValues() {
        // This returns the same map that was passed to the constructor, including the text typed
        // into edit and text rows.
        return this.values;
    }

    /**
     * Sets the filter state.
     * 
     * @param filterEnabled Filter state.
     */
    public void setFilterEnabled(boolean filterEnabled) {
        // Set flag
        this.filterEnabled = filterEnabled;

        // Notify change
        notifyDataSetChanged();
    }

    /**
     * Base view holder.
     */
    private static class ViewHolder {
        /**
         * Label view shared by all holders. Any layout may leave it null, and every bind checks
         * it.
         */
        TextView label;
        /**
         * Check icon used by text-with-icon and edit rows. In image rows it is looked up but not
         * otherwise used.
         */
        ImageView icon;
        /**
         * Text watcher attached on the last bind, removed before the next one.
         */
        TextWatcher watcher;
    }

    /**
     * TextView holder.
     */
    private static class TextViewHolder extends ViewHolder {
        /**
         * Value view of text rows. Label, status, hint and checkbox rows also use this holder but
         * leave it null.
         */
        TextView valueText;
    }

    /**
     * Image view holder.
     */
    private static class ImageViewHolder extends ViewHolder {
        /**
         * Holds the photo thumbnail, set from the shared cachedBitmap.
         */
        ImageView iconView;
    }

    /**
     * EditText view holder.
     */
    private static class EditTextHolder extends ViewHolder {
        /**
         * Input field of edit rows. The button row uses this holder with only the label filled.
         */
        EditText inputField;
    }
}

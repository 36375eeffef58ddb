/*
 * Adapts a list of AddressField items into form rows for a ListView-style widget, with one layout
 * and binder per field view id. getView asks getItemViewType for the item's view id and sends it
 * to the matching bind method, so recycled rows only come back to the binder that built them. Each
 * binder either inflates a layout and tags it with a holder of found child views, or reuses the
 * tagged holder, then refills every child for the current position. Editable rows share one
 * SparseArray with the caller: on bind they restore text from it under a fixed key per row type (0
 * to 4), and their text watchers write edits back under that same key. When that array is null,
 * rows show only the field's own data and edits are not kept.
 */
package app.form;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.R;
import app.fields.AddressField;
import app.dialog.NameCharFilter;
import app.util2.DebugLogger;
import app.profile2.IndexedTextWatcher;
import app.layout.DrawableUtils;

/**
 * The raw items list is cast to AddressField at each use, so every non-null entry must be an
 * AddressField or binding throws ClassCastException.
 */
public class AddressFormAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;



    /**
     * Keyed by row type rather than list position: key 0 lined field, 1 second field, 2 zip, 3
     * city, 4 state. Values are Strings. May be null, in which case every row falls back to field
     * data and watchers store nothing.
     */
    private SparseArray savedValues;


    /**
     * Keeps the caller's SparseArray itself, so edits made through the rows are visible to whoever
     * passed it in, and getSavedValues hands back that same instance.
     */
    public AddressFormAdapter(Context context, ArrayList items, SparseArray savedValues) {
        this.context=context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.savedValues=savedValues;
    }



    /**
     * Holder for read-only rows; value stays null in rows whose layout was inflated without
     * looking it up.
     */
    private static class TextHolder {
        TextView label;
        TextView value;
    }

    /**
     * Holder for single-input rows; watcher remembers the listener added on the last bind so it
     * can be detached on reuse.
     */
    private static class TextEditHolder {
        TextView label;
        EditText input;
        IndexedTextWatcher watcher;
    }

    /**
     * Holder for city, state and zip rows, which carry both a read-only value and an editable
     * input in the same layout and show one of them.
     */
    private static class AddressHolder extends TextHolder {
        EditText input;
        IndexedTextWatcher watcher;
    }

    /**
     * Returns the live map the row watchers write into, not a snapshot, so reading it later
     * reflects edits made since construction.
     */
    public SparseArray getSavedValues() {
        return savedValues;
    }

    /**
     * Fallback row for any view id outside 0 to 5. It shows the position number in the label but
     * leaves it INVISIBLE, so the row keeps its height without showing text.
     */
    private View bindIndexRow(int position, View convertView, ViewGroup parent) {
        TextHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yc_empty,
                    parent, false);
            holder = new TextHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.label);

            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        if (holder.label != null) {
            holder.label.setText(String.valueOf(position));
            holder.label.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));
        }
        // holder.value is never looked up for this layout, so this branch only runs if the tag
        // came from another holder setup.
        if (holder.value != null) {
            holder.value.setText("");
            holder.value.setVisibility(View.GONE);
        }
        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds view id 0: a single-line text input whose text is restored from and saved under key 0
     * of savedValues.
     */
    private View bindLinedFieldRow(int position, View convertView,
                                   ViewGroup parent) {
        TextEditHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.form_text_field_row,
                    parent, false);
            holder = new TextEditHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.input = (EditText) convertView
                    .findViewById(R.id.form_field_input);
            convertView.setTag(holder);
        } else {
            holder = (TextEditHolder) convertView.getTag();
        }

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));

            // getFieldTitle builds an HTML string from the view id and required flag, and
            // Html.fromHtml renders its markup instead of showing tags literally.
            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));

            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.input != null) {
            // Replaces any previous filter list on the recycled input, so exactly one
            // NameCharFilter applies to typed and pasted text.
            holder.input
                    .setFilters(new InputFilter[] { new NameCharFilter() });
            holder.input.setHint(((AddressField) items.get(position))
                    .getFieldName(context));
            // visible-password variation keeps the keyboard from offering suggestions
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setLines(1);
            // Detach the old watcher before setText: otherwise restoring text on a reused row
            // would fire it and write the field's data into savedValues, and each rebind would
            // stack one more listener.
            if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);
            // Saved text takes priority over the field's data unless it is null or only blanks.
            // Example: saved "  " trims to "", so the field's getData is shown instead; if that
            // data is null or "", the input is cleared.
            String txt = savedValues != null ? (String) savedValues.get((Integer.valueOf(0)), "") : null;
            if (txt == null || "".equals(txt.trim())) {
                holder.input
                        .setText(((AddressField) items.get(position)).getData() != null
                                && !""
                                .equals(((AddressField) items
                                        .get(position)).getData()) ? ((AddressField) items
                                .get(position)).getData() : "");
            } else {
                holder.input.setText(txt);
            }
            // The watcher is created with 0 and writes under its idx, which must match the key
            // read just above for restore to round-trip.
            holder.input
                    .addTextChangedListener(holder.watcher = new IndexedTextWatcher(0) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if(savedValues==null){
                                return;
                            }
                            // Newlines are removed only in the stored copy; the input itself keeps
                            // them. Example: typed "12 Main\nSt" is saved as "12 MainSt".
                            if(s.toString().contains("\n")){
                                savedValues.put(this.idx, s.toString().replace("\n",""));
                            }else {
                                savedValues.put(this.idx, s.toString());
                            }
                        }
                    });

            holder.input.setVisibility(View.VISIBLE);
        }
        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds view id 1 the same way as the lined field row, but under key 1 and without forcing the
     * input to one line, so a recycled input keeps whatever line setting its layout gives it.
     */
    private View bindSecondFieldRow(int position, View convertView,
                                   ViewGroup parent) {
        TextEditHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.form_text_field_row,
                    parent, false);
            holder = new TextEditHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.input = (EditText) convertView
                    .findViewById(R.id.form_field_input);
            convertView.setTag(holder);
        } else {
            holder = (TextEditHolder) convertView.getTag();
        }

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));

            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));

            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.input != null) {
            holder.input
                    .setFilters(new InputFilter[] { new NameCharFilter() });
            holder.input.setHint(((AddressField) items.get(position))
                    .getFieldName(context));
            // visible-password variation keeps the keyboard from offering suggestions
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Removed before setText so restoring saved or field text does not echo through the
            // previous watcher into key 1.
            if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);
            // Same precedence as key 0: non-blank saved text wins, otherwise the field's data,
            // otherwise an empty string.
            String txt = savedValues != null ? (String) savedValues.get((Integer.valueOf(1)), "") : null;
            if (txt == null || "".equals(txt.trim())) {
                holder.input
                        .setText(((AddressField) items.get(position)).getData() != null
                                && !""
                                .equals(((AddressField) items
                                        .get(position)).getData()) ? ((AddressField) items
                                .get(position)).getData() : "");
            } else {
                holder.input.setText(txt);
            }
            holder.input
                    .addTextChangedListener(holder.watcher = new IndexedTextWatcher(1) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if(savedValues==null){
                                return;
                            }
                            // Stored text has newlines stripped; the displayed text is left as
                            // typed.
                            if(s.toString().contains("\n")){
                                savedValues.put(this.idx, s.toString().replace("\n",""));
                            }else {
                                savedValues.put(this.idx, s.toString());
                            }
                        }
                    });

            holder.input.setVisibility(View.VISIBLE);
        }
        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Binds view id 3 (city). The layout holds a read-only value and an editable input; isOther
     * decides which one shows, and both are filled with the same text so either is current when
     * visibility flips.
     */
    private View bindCityAddressRow(int position, View convertView,
                                    ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.form_address_row, parent, false);
            holder = new AddressHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.value = (TextView) convertView
                    .findViewById(R.id.form_address_value);
            holder.input = (EditText) convertView
                    .findViewById(R.id.form_address_input);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        DebugLogger.getInstance().log("SA_Adp","getSosaCityAddressRow --- field:"+(items.get(position)).toString());
        // Detached before any setText below so filling the input does not write back into key 3
        // through the previous listener.
        if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));
            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.value != null) {

            holder.value.setHint(((AddressField) items
                    .get(position)).getFieldName(context));
            // Saved text under key 3 wins when non-blank; otherwise the field's getData, with null
            // or "" both shown as empty.
            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(3)), "");
                if (txt == null || "".equals(txt.trim())) {
                    holder.value.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");


                } else {
                    holder.value.setText(txt);
                }
            }else{
                holder.value.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }
            // INVISIBLE rather than GONE keeps the hidden view's space, so switching between value
            // and input does not shift the row's layout.
            if (((AddressField) items.get(position)).isOther()) {
                holder.value.setVisibility(View.INVISIBLE);
            } else {
                holder.value.setVisibility(View.VISIBLE);
            }
        }
        if (holder.input != null) {
            holder.input.setHint(((AddressField) items
                    .get(position)).getFieldName(context));
            // Filled from the same source as the value view, so the input and the read-only text
            // agree on each bind.
            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(3)), "");
                if (txt == null || "".equals(txt.trim())) {
                    holder.input.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");


                } else {
                    holder.input.setText(txt);
                }
            }else{
                holder.input.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }
            // Opposite of the value view: for isOther fields the input is shown and the read-only
            // value is hidden.
            if (((AddressField) items.get(position)).isOther()) {
                holder.input.setVisibility(View.VISIBLE);
            } else {
                holder.input.setVisibility(View.INVISIBLE);
            }

            // Added on every bind, even when the input stays INVISIBLE, so any text change still
            // reaches key 3; unlike keys 0 and 1, newlines are stored as typed.
            holder.input
                    .addTextChangedListener(holder.watcher = new IndexedTextWatcher(3) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if(savedValues!=null) {
                                savedValues.put(this.idx, s.toString());
                            }
                        }
                    });
        }
        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds view id 5: a read-only row showing the field title and its data. It never reads or
     * writes savedValues, so nothing typed elsewhere changes it.
     */
    private View bindLabelRow(int position, View convertView, ViewGroup parent) {
        TextHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.form_label_row,
                    parent, false);
            holder = new TextHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.value = (TextView) convertView
                    .findViewById(R.id.form_address_value);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));
            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.value != null) {

            holder.value.setHint(((AddressField) items
                    .get(position)).getFieldName(context));

            // Null and empty data both show as an empty string, leaving the hint set just above
            // visible.
            holder.value.setText(((AddressField) items
                    .get(position)).getData() != null
                    && !""
                    .equals(((AddressField) items
                            .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");



            holder.value.setVisibility(View.VISIBLE);


        }

        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds view id 4 (state) with the same value-or-input scheme as the city row, using key 4 of
     * savedValues.
     */
    private View bindStateAddressRow(int position, View convertView,
                                     ViewGroup parent) {
        AddressHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.form_address_row, parent, false);
            holder = new AddressHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.value = (TextView) convertView
                    .findViewById(R.id.form_address_value);
            holder.input = (EditText) convertView
                    .findViewById(R.id.form_address_input);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        DebugLogger.getInstance().log("SA_Adp","getSosaStateAddressRow --- field:"+(items.get(position)).toString());
        // Detached first so the setText calls below do not store field data under key 4 through
        // the old listener.
        if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));


            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));


            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.value != null) {

            holder.value.setHint(((AddressField) items
                    .get(position)).getFieldName(context));
            // Non-blank saved text under key 4 wins; blank or missing saved text falls back to the
            // field's data or an empty string.
            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(4)), "");
                if (txt == null || "".equals(txt.trim())) {
                    holder.value.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");
                } else {
                    holder.value.setText(txt);
                }
            }else{
                holder.value.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }
            // isOther hides the read-only value, keeping its space, and shows the input instead.
            if (((AddressField) items.get(position)).isOther()) {
                holder.value.setVisibility(View.INVISIBLE);
            } else {
                holder.value.setVisibility(View.VISIBLE);
            }
        }
        if (holder.input != null) {
            holder.input.setHint(((AddressField) items
                    .get(position)).getFieldName(context));
            // Same precedence as the value view so both children hold the same text before one is
            // hidden.
            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(4)), "");
                if (txt == null || "".equals(txt.trim())) {
                    holder.input.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");


                } else {
                    holder.input.setText(txt);
                }
            }else{
                holder.input.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }
            // Only one of value and input is visible at a time; isOther picks the input.
            if (((AddressField) items.get(position)).isOther()) {
                holder.input.setVisibility(View.VISIBLE);
            } else {
                holder.input.setVisibility(View.INVISIBLE);
            }

            holder.input
                    .addTextChangedListener(holder.watcher = new IndexedTextWatcher(4) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if(savedValues!=null) {
                                savedValues.put(this.idx, s.toString());
                            }
                        }
                    });
        }

        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds view id 2 (zip) with the value-or-input scheme under key 2; its input differs from
     * city and state only in taking a numeric keyboard.
     */
    private View bindZipAddressRow(int position, View convertView,
                                   ViewGroup parent) {
        AddressHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.form_address_row, parent, false);
            holder = new AddressHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.form_address_label);
            holder.value = (TextView) convertView
                    .findViewById(R.id.form_address_value);
            holder.input = (EditText) convertView
                    .findViewById(R.id.form_address_input);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        DebugLogger.getInstance().log("SA_Adp","getSosaZipAddressRow --- field:"+(items.get(position)).toString());
        // Detached before the setText calls so restoring text does not echo into key 2 through the
        // previous listener.
        if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);

        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,R.color.app_font_color));
            holder.label.setText(Html.fromHtml(AddressField.getFieldTitle(context,((AddressField) items.get(position)).getViewId(),((AddressField) items.get(position)).isRequired())));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.value != null) {

            holder.value.setHint(((AddressField) items
                    .get(position)).getFieldName(context));

            // Saved text under key 2 wins when it has any non-blank character; otherwise the
            // field's data, or empty.
            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(2)), "");
                if (txt == null || "".equals(txt.trim())) {

                    holder.value.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

                } else {
                    holder.value.setText(txt);
                }
            }else{
                holder.value.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }


            if (((AddressField) items.get(position)).isOther()) {
                holder.value.setVisibility(View.INVISIBLE);
            } else {
                holder.value.setVisibility(View.VISIBLE);
            }
        }
        if (holder.input != null) {
            holder.input.setHint(((AddressField) items
                    .get(position)).getFieldName(context));
            // TYPE_CLASS_NUMBER is set on each bind, so the input always opens with a numeric
            // keyboard regardless of what the layout declares.
            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);

            if(savedValues !=null) {
                String txt = (String) savedValues.get((Integer.valueOf(2)), "");
                if (txt == null || "".equals(txt.trim())) {
                    holder.input.setText(((AddressField) items
                            .get(position)).getData() != null
                            && !""
                            .equals(((AddressField) items
                                    .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");


                } else {
                    holder.input.setText(txt);
                }
            }else{
                holder.input.setText(((AddressField) items
                        .get(position)).getData() != null
                        && !""
                        .equals(((AddressField) items
                                .get(position)).getData()) ? ((AddressField) items.get(position)).getData() : "");

            }
            // isOther fields show the editable input; others show the read-only value.
            if (((AddressField) items.get(position)).isOther()) {
                holder.input.setVisibility(View.VISIBLE);
            } else {
                holder.input.setVisibility(View.INVISIBLE);
            }

            holder.input
                    .addTextChangedListener(holder.watcher = new IndexedTextWatcher(2) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if(savedValues!=null) {
                                savedValues.put(this.idx, s.toString());
                            }
                        }
                    });
        }
        if(convertView.findViewById(R.id.yc_empty_divider)!=null) {
            convertView.findViewById(R.id.yc_empty_divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    /**
     * One row per list entry, including null entries.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are positions, so they are not stable if items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The field's own view id doubles as the view type, which is also the key into savedValues for
     * ids 0 to 4. A null entry reports type 0.
     */
    public int getItemViewType(int position) {
        if (items.get(position) != null)
            return ((AddressField) items.get(position)).getViewId();

        return 0;
    }

    /**
     * Routes each row to its binder by view type; ids 0 to 5 have dedicated layouts and anything
     * else falls through to the index row. Because the list recycles views per type, each binder
     * only receives convertViews it inflated itself, which keeps its holder cast valid.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0)
            return bindLinedFieldRow(position, convertView, parent);
        else if (type == 1)
            return bindSecondFieldRow(position, convertView, parent);
        else if (type == 2)
            return bindZipAddressRow(position, convertView, parent);
        else if (type == 3)
            return bindCityAddressRow(position, convertView, parent);
        else if (type == 4)
            return bindStateAddressRow(position, convertView, parent);
        else if (type == 5)
            return bindLabelRow(position, convertView, parent);

        else

            return bindIndexRow(position, convertView, parent);
    }

    /**
     * Six typed layouts plus one for the fallback row; Android requires every value returned by
     * getItemViewType to lie from 0 up to one less than this count.
     */
    public int getViewTypeCount() {
        return 6 + 1;
    }

}

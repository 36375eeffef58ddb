/*
 * Adapter rendering entries in two row layouts. LinkItem entries get view type 1 and a link row:
 * an HTML label split into a black and a theme-coloured part, the item's value as content
 * description, and a click that passes that value to the listener. Anything else, null included,
 * gets a plain row with a fixed description, colour and 14sp size. Each row caches its TextView in
 * a TextViewHolder tag so recycled rows skip findViewById.
 */
package app.ui2;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dialog3.CustomContentSelectionDialog;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.model.LinkItem;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

import java.util.ArrayList;
import java.util.Locale;

public class LinkListAdapter extends BaseAdapter {
    /**
     * The list is stored, not copied, and must be non-null because getCount calls size on it.
     */
    public LinkListAdapter(Context context, CustomContentSelectionDialog.ItemClickListener itemClickListener, ArrayList arrayList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = arrayList;
        this.listener = itemClickListener;
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private CustomContentSelectionDialog.ItemClickListener listener;

    private View getPlainView(int position, View view, ViewGroup parent) {
        TextViewHolder textViewHolder;
        View inflate;
        if (view == null) {
            textViewHolder = new TextViewHolder();
            inflate = this.inflater.inflate(IdIds.plainItem, parent, false);
            textViewHolder.label = (TextView) inflate.findViewById(ResourceIds.plainLabel);
            inflate.setTag(textViewHolder);
        } else {
            // The cast holds because the two view types keep plain and link rows in separate
            // recycle pools, and both tag their rows with a TextViewHolder.
            textViewHolder = (TextViewHolder) view.getTag();
            inflate = view;
        }
        TextView textView = textViewHolder.label;
        if (textView != null) {
            textView.setContentDescription(ResourceHelper.readString(this.context, ResourceIds2.plainItemDescription));
            textViewHolder.label.setTag(Integer.valueOf(position));
            textViewHolder.label.setTextColor(DrawableUtils.getColorCompat(this.context, ColorIds.plainItemText));
            textViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
        return inflate;
    }

    private View getLinkView(int position, View view, ViewGroup parent) {
        TextViewHolder textViewHolder;
        View inflate;
        if (view == null) {
            textViewHolder = new TextViewHolder();
            inflate = this.inflater.inflate(IdIds.linkItem, parent, false);
            textViewHolder.label = (TextView) inflate.findViewById(ResourceIds.linkLabel);
            inflate.setTag(textViewHolder);
        } else {
            textViewHolder = (TextViewHolder) view.getTag();
            inflate = view;
        }
        String description = "";
        if (textViewHolder.label != null) {
            // Any language code containing "en" counts, e.g. "en" for English locales.
            boolean isEnglish = Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().contains("en");
            // A theme colour of " 336699 " becomes "#336699"; a null one gives "" and an empty one
            // "#", both of which formatLabel replaces with blue.
            String color = AppConfig.getInstance().getThemeColor() != null ? "#" + AppConfig.getInstance().getThemeColor().trim() : "";
            // A null entry yields an empty label, so formatLabel returns "" and the text is
            // cleared.
            String label = this.items.get(position) != null ? ((LinkItem) this.items.get(position)).getLabel() : "";
            String formatted = formatLabel(label, color, isEnglish);
            // A blank result sets empty text.
            textViewHolder.label.setText(!"".equals(formatted.trim()) ? Html.fromHtml(formatted, Html.FROM_HTML_MODE_LEGACY) : "");
            TextView textView = textViewHolder.label;
            if (this.items.get(position) != null && ((LinkItem) this.items.get(position)).getValue() != null) {
                description = ((LinkItem) this.items.get(position)).getValue();
            }
            textView.setContentDescription(description);
        }
        // The row gets the same value as its description, and the click handler reads it back from
        // the clicked view, so a recycled row reports the item it now shows.
        if (this.items.get(position) != null && ((LinkItem) this.items.get(position)).getValue() != null) {
            description = ((LinkItem) this.items.get(position)).getValue();
        }
        inflate.setContentDescription(description);
        // A fresh listener is set on each bind. An empty value still reaches the listener as "",
        // since only a null description is filtered; the first argument is always 0.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clicked == null || clicked.getContentDescription() == null || LinkListAdapter.this.listener == null) {
                    return;
                }
                LinkListAdapter.this.listener.onItemClick(0, clicked.getContentDescription().toString());
            }
        });
        return inflate;
    }

    // Splits the label into two parts and colours one of them with the given colour.
    private String formatLabel(String label, String color, boolean isEnglish) {
        // Returns "" for a null or blank label, which getLinkView turns into empty text.
        String firstPart = "";
        if (label != null && !"".equals(label.trim())) {
            // A null, blank or bare "#" colour falls back to blue.
            if (color == null || "".equals(color.trim()) || "#".equals(color.trim())) {
                color = "blue";
            }
            String secondPart;
            // A label with no space leaves both parts empty, so none of its text is emitted.
            if (label.contains(" ")) {
                if (!label.contains("-")) {
                    // No dash: split at the first space, e.g. "Open now" gives "Open" and "now".
                    firstPart = label.substring(0, label.indexOf(" "));
                    secondPart = label.substring(label.indexOf(" ") + 1, label.length());
                } else if (label.indexOf("-") < 4) {
                    firstPart = label.substring(0, label.indexOf(" "));
                    secondPart = label.substring(label.indexOf(" ") + 1, label.length());
                } else if (label.indexOf("-") != label.lastIndexOf("-")) {
                    firstPart = label.substring(0, label.indexOf("-") + 1);
                    secondPart = label.substring(label.indexOf("-") + 1, label.length());
                } else {
                    // A single later dash is dropped: "North Park-Lake" gives "North Park" and
                    // "Lake".
                    firstPart = label.substring(0, label.lastIndexOf("-"));
                    secondPart = label.substring(label.lastIndexOf("-") + 1, label.length());
                }
            } else {
                secondPart = "";
            }
            // For English locales, unless the lower-cased label contains "personas", the first
            // part is black and the second coloured; otherwise the colours swap.
            if (isEnglish && !label.toLowerCase(Locale.getDefault()).contains("personas")) {
                return "<font color='black'>" + firstPart + "</font> <font color='" + color + "'>" + secondPart + "</font>";
            }
            return "<font color='" + color + "'>" + firstPart + "</font> <font color='black'>" + secondPart + "</font>";
        }
        return "";
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle each row layout only into rows of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // BaseAdapter's default type is 0, so null and non-LinkItem entries share the plain
        // layout.
        return (item == null || !(item instanceof LinkItem)) ? super.getItemViewType(position) : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItemViewType(position) == 1 ? getLinkView(position, view, parent) : getPlainView(position, view, parent);
    }
}

package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.ImageClickListener;
import app.event.DrawablePair;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.menu.MenuListItem;
import app.menu.MenuOptionTypes;
import app.menu.MenuSection;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res.LayoutIds;
import app.res3.ResourceIds;
import app.res.StringIds;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import java.util.ArrayList;

/**
 * List adapter of MenuOptionTypes objects.
 */
public class OptionListAdapter extends BaseAdapter
{
    /**
     * items holds MenuOptionTypes and subclasses such as MenuListItem and MenuSection, and may
     * contain null entries. A textColor of 0 means the rows keep the text color from their
     * layouts.
     */
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList imageResources;
    private CompositeListener listener;
    private ImageClickListener imageLoader;
    private int maxImageSize;
    private boolean linksEnabled;
    private boolean compact;
    private int textColor;
    private int backgroundColor;

    /**
     * Constructor for the list adapter class.
     * @param context  Context representing the current calling activity.
     * @param items    ArrayList of MenuOptionTypes that represent the items
     *                 to be displayed in this ListView
     * @param imageLoader ImageClickListener that is asked for image resources that are not loaded yet.
     * @param maxImageSize int value defining the maximum height and width of the images to be displayed.
     *                     Values of zero or less are replaced by a calculated size.
     * @param compact boolean value defining whether or not the display should be rendered compactly or not.
     * @param linksEnabled boolean value defining whether or not the links of the service center row
     *                     are clickable.
     */
    public OptionListAdapter(Context context, ArrayList items,
                             ImageClickListener imageLoader, int maxImageSize, boolean compact,
                             boolean linksEnabled)
    {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is stored by reference, not copied, so setItems changes the same ArrayList the
        // caller passed in.
        this.items = items;
        this.imageResources = new ArrayList();
        // The context must implement CompositeListener; otherwise this cast throws
        // ClassCastException while the adapter is being built.
        this.listener = (CompositeListener)context;
        this.imageLoader = imageLoader;

        //Take the value sent if it is greater than zero, otherwise just calculate it.
        this.maxImageSize = maxImageSize > 0?
                maxImageSize : DrawableUtils.scaleDimension(39, AppConfig.getInstance().getDensity());
        this.compact = compact;
        this.linksEnabled = linksEnabled;

        //Instantiate color values
        this.textColor = DrawableUtils.getDefaultColor(context);
        this.backgroundColor = DrawableUtils.getColorCompat(context, ColorIds.rowBackground);
    }

    /**
     * Sets the items for the list adapter
     * @param items ArrayList of MenuOptionsTypes representing the option list items to be
     *              displayed
     * @param clearOld boolean value defining whether or not to clear the old list of option objects
     *                 before replacing.
     * @param notifyNow boolean value defining whether or not to notify the ListView to reflect the
     *                  changes of the adapter.
     */
    public void setItems(ArrayList items, boolean clearOld, boolean notifyNow)
    {
        // With clearOld false, the new items are appended after the existing ones. A null items
        // argument makes addAll throw NullPointerException. Without notifyNow, the caller must
        // call notifyDataSetChanged itself before the list lays out again.
        if (clearOld)
        {
            this.items.clear();
        }

        this.items.addAll(items);

        if (notifyNow)
        {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Positions outside 0 to getCount() - 1 make ArrayList.get throw
        // IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they change whenever items are inserted or removed.
        // hasStableIds keeps BaseAdapter's default of false.
        return (long)position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The order of these checks decides the type. An item with a null or blank title is type 0
        // even when it is a MenuListItem, a MenuSection or has type 20, so it is drawn by
        // getPlaceholderView. A null entry also ends up here, so later branches never see null.
        // Every value returned must stay below getViewTypeCount.
        int iType;

        //Type 0 is used for items without a title.
        if(this.getItem(position) == null ||
           ((MenuOptionTypes)this.items.get(position)).getTitle() == null ||
           "".equals(((MenuOptionTypes)this.items.get(position)).getTitle().trim()))
        {
            iType = 0;
        }
        //Type 3 is the row whose text switches between several values.
        else if(this.getItem(position) instanceof MenuListItem)
        {
            iType = 3;
        }
        //Type 2 is the service center row.
        else if(this.getItem(position) instanceof MenuSection)
        {
            iType = 2;
        }
        //Type 4 is the red banner row.
        else if(((MenuOptionTypes)this.items.get(position)).getType() == 20)
        {
            iType = 4;
        }
        //Any other item is a normal entry.
        else
        {
            iType = 1;
        }

        return iType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;

        // Type 0 and any value without a case fall through to default and get an invisible
        // placeholder row.
        switch(getItemViewType(position))
        {
            //Add service center list row view.
            case 2:
                v = this.getServiceView(position, convertView, parent);
                break;
            //Add changable link list row.
            case 3:
                v = this.getLinkRowView(position, convertView, parent);
                break;
            //Add standard list row.
            case 1:
                v = this.getDefaultView(position, convertView, parent);
                break;
            case 4:
            	DebugLogger.getInstance().log("MOA", "getView 4");
                v = this.getRedBannerView(position, convertView, parent);
                break;
            default:
                v = this.getPlaceholderView(position, convertView, parent);
        }

        return v;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must stay greater than the highest type getItemViewType returns, which is 4. The
        // ListView keeps one recycle bin per type, so a convertView only comes back to a row of
        // the same type.
        return 5;
    }

    /**
     * Generates TextView with no visible content.
     * @param position int representing the position of the list item.
     * @param convertView View representing a recyclable View instance.
     * @param parent ViewGroup representing the parent group that would hold
     *               this view if it was attached.
     * @return View with no visible content inflated.
     */
    private View getPlaceholderView(int position, View convertView, ViewGroup parent)
    {
        TextViewHolder holder;
        View v;
        if(convertView == null)
        {
            holder = new TextViewHolder();
            v = this.inflater.inflate(LayoutIds.textRow, parent, false);
            holder.label = (TextView)v.findViewById(ResourceIds.title);
            v.setTag(holder);
        }
        else
        {
            holder = (TextViewHolder)convertView.getTag();
            v = convertView;
        }

        // The label gets the position as text but is hidden with INVISIBLE rather than GONE, so
        // the row still takes the height of one line of text.
        if(holder.label != null)
        {
            holder.label.setText(String.valueOf(
                    position));

            holder.label.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    /**
     * Generates a List row whose text is picked from the values of the list item.
     * @param position int describing the position of the list item.
     * @param convertView View passed in for recycling.
     * @param parent ViewGroup representing the parent group that would hold
     *               this view if it was attached.
     * @return View to be applied to the list row.
     */
    private View getLinkRowView(int position, View convertView, ViewGroup parent)
    {
        // Binding this row reads and may change the MenuListItem's current index, so drawing the
        // list also updates the model.
        View v;
        TextViewHolder holder;

        if(convertView == null)
        {
            holder = new TextViewHolder();
            v = this.inflater.inflate(LayoutIds.textRow, parent, false);
            holder.label = (TextView)v.findViewById(ResourceIds.title);
            v.setTag(holder);
        }
        else
        {
            holder = (TextViewHolder)convertView.getTag();
            v = convertView;
        }

        int[] iaNStroke = { 0xff999999,
                            DrawableUtils.getColorCompat(this.context, ColorIds.accent),
                            this.backgroundColor, this.backgroundColor, this.backgroundColor, this.backgroundColor,
                            this.backgroundColor, this.backgroundColor, this.backgroundColor, this.backgroundColor,
                            this.backgroundColor, this.backgroundColor, 0xff999999, this.backgroundColor};
        int[] iaNColor = { 1, this.backgroundColor };
        float[] iaNRadius = {0, 0, 0, 0,};

        Drawable d = DrawableUtils.createShapedGradient(0, 0, iaNStroke, iaNColor, iaNRadius, true);
        DrawableUtils.setBackgroundSafely(v, d);

        if(holder.label != null)
        {
            MenuListItem mi;
            // This stays empty unless a highlight color is configured, and then the font color
            // falls back to "blue". The configured value gets a '#' prefix, so it must be given
            // without one: "FF0000" becomes "#FF0000".
            String strPhoneFormattingCssInfo = "";
            if(((MenuListItem)this.items.get(position)) != null &&
               ((MenuListItem)this.items.get(position)).getTexts() != null &&
               ((MenuListItem)this.items.get(position)).getTexts().length > 0)
            {
                mi = (MenuListItem)this.items.get(position);

                //Check to see if a highlight color has been configured.
                if(AppConfig.getInstance().getHighlightColor() != null &&
                   !"".equals(AppConfig.getInstance().getHighlightColor().trim()))
                {
                    strPhoneFormattingCssInfo = "#" + AppConfig.getInstance().getHighlightColor();
                }

                //If the current index is greater than the max options available, reset it.
                if(mi.getCurrentIndex() >= mi.getTexts().length)
                {
                    mi.setCurrentIndex(0);
                }

                //Check to see if the current value is null or empty.  If it is, move to a value that is set.
                if(mi.getTexts()[mi.getCurrentIndex()] == null ||
                   "".equals(mi.getTexts()[mi.getCurrentIndex()]))
                {
                    //Take the last index that has a value.
                    for(int iIndex = 0; iIndex < mi.getTexts().length; iIndex++)
                    {
                        // The loop does not stop at the first match, so the last non-empty text
                        // wins. With texts {"A", "", "B"} and current index 1, the index becomes
                        // 2.
                        if(mi.getTexts()[iIndex] != null && !"".equals(mi.getTexts()[iIndex]))
                        {
                            mi.setCurrentIndex(iIndex);
                        }
                    }

                    //If a space exists then the part after it is highlighted.
                    if(mi.getTexts()[mi.getCurrentIndex()] != null &&
                       mi.getTexts()[mi.getCurrentIndex()].contains(" "))
                    {
                        // indexOf finds the first space, and the highlighted part starts with that
                        // space. For example, "Call 555 0100" with no configured color becomes
                        // "Call" followed by " 555 0100" inside a blue font tag. The whole text
                        // goes through Html.fromHtml, so markup characters in the texts are read
                        // as HTML.
                        int iLength = mi.getTexts()[mi.getCurrentIndex()].indexOf(" ");

                        //Everything from the first space on is shown in the highlight color.
                        if(iLength != -1)
                        {
                            holder.label.setText(
                                    Html.fromHtml(mi.getTexts()[mi.getCurrentIndex()].substring(
                                            0, iLength)
                                        + "<font color=\""
                                        + ("".equals(strPhoneFormattingCssInfo.trim()) ?
                                                "blue" : strPhoneFormattingCssInfo)
                                        +"\">"
                                        + mi.getTexts()[mi.getCurrentIndex()].substring(
                                            iLength, mi.getTexts()[mi.getCurrentIndex()].length())
                                        + "</font>"));
                        }
                        //Else there is nothing that needs special formatting.  Just use it.
                        else
                        {
                            holder.label.setText(mi.getTexts()[mi.getCurrentIndex()]);
                        }
                    }
                    //Else there is nothing that needs special formatting.  Just use it.
                    else
                    {
                        holder.label.setText(mi.getTexts()[mi.getCurrentIndex()]);
                    }
                }
                //Otherwise the current value is shown.
                else
                {
                    if(mi.getTexts()[mi.getCurrentIndex()].contains(" "))
                    {
                        int iLength = mi.getTexts()[mi.getCurrentIndex()].indexOf(" ");

                        //Everything from the first space on is shown in the highlight color.
                        if(iLength != -1)
                        {
                            holder.label.setText(
                                    Html.fromHtml(mi.getTexts()[mi.getCurrentIndex()].substring(
                                            0, iLength)
                                        + "<font color=\""
                                        + ("".equals(strPhoneFormattingCssInfo.trim()) ?
                                                "blue" : strPhoneFormattingCssInfo)
                                        +"\">"
                                        + mi.getTexts()[mi.getCurrentIndex()].substring(
                                            iLength, mi.getTexts()[mi.getCurrentIndex()].length())
                                        + "</font>"));
                        }
                        else
                        {
                            holder.label.setText(mi.getTexts()[mi.getCurrentIndex()]);
                        }
                    }
                    else
                    {
                        holder.label.setText(mi.getTexts()[mi.getCurrentIndex()]);
                    }
                }

                // Status 1 is only set when the item has at least one text. An item with null or
                // empty texts gets an empty label, and its status is left unchanged.
                mi.setStatus(1);
            }
            else
            {
                holder.label.setText("");
            }
        }

        return v;
    }

    /**
     * Generates the display for the top level list item.  Checks the MenuOptionTypes
     * type to determine whether a header or an item row is shown.
     * @param position int specifying the position of the top level item.
     * @param convertView View representing a recyclable view instance.
     * @param parent ViewGroup representing the parent group that would hold
     *               this view if it was attached.
     * @return View that has been inflated and is ready to be displayed.
     */
    private View getDefaultView(int position, View convertView, ViewGroup parent)
    {
        //Type 15 is shown as a header, anything else as the default top level row.
        return ((MenuOptionTypes)this.items.get(position)).getType() == 15 ?
            this.getHeaderView(position, convertView, parent) :
            this.getItemView(position, convertView, parent);
    }

    /**
     * Generates the red banner.
     * @param position Integer of the position of the item in the array, stored as the tag of the text.
     * @param convertView View that has been inflated and can be recycled.
     * @param parent ViewGroup representing the parent group that would hold
     *               this view if it was attached.
     * @return View that has been inflated to be used for the red banner.
     */
    private View getRedBannerView(int position, View convertView, ViewGroup parent)
    {
    	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- START");

        View v;
        ItemHolder holder;
        // The expanded flag lives in the tag of the expand icon, that is on the view and not on
        // the item. A recycled view reused for another banner row keeps its expanded state.
        boolean bExpanded = false;

        if(convertView == null)
        {
            DebugLogger.getInstance().log("MOA", "generateRedBannerView --- convertView==null");
            holder = new ItemHolder();
            v = this.inflater.inflate(LayoutIds.redBannerRow, parent, false);
            holder.title = (TextView)v.findViewById(ResourceIds.title);
            holder.leftIcon = (ImageView)v.findViewById(ResourceIds.expandIcon);
            v.setTag(holder);
        }
        else
        {
            DebugLogger.getInstance().log("MOA", "generateRedBannerView --- convertView!=null");
            holder = (ItemHolder)convertView.getTag();
            v = convertView;
        }
        if((holder.leftIcon != null) &&
            (holder.leftIcon.getTag() != null) &&
            (holder.leftIcon.getTag() instanceof Boolean))
        {
        	bExpanded = (boolean)((Boolean)holder.leftIcon.getTag()).booleanValue();
        }
    	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- bExpanded:" + bExpanded);
        if(holder.leftIcon != null)
        {
        	if(holder.leftIcon.getTag() == null)
        	{
        		// Seeds the tag so the click handler, which only flips a Boolean tag, has a value
        		// to flip on the first tap.
        		holder.leftIcon.setTag(false);
        	}
            // The listener is replaced on every bind. It flips the Boolean tag and refreshes the
            // whole list, so this method runs again and picks the icon and text layout that match
            // the new state.
            holder.leftIcon.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                        	if(v == null)
                        	{
                        		return;
                        	}
                        	if((v.getTag() != null) &&
                                (v.getTag() instanceof Boolean))
                        	{
	                        	boolean b = ((Boolean)v.getTag()).booleanValue(); 
	                        	if(b)
		                       	{
		                        	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- onClick b:" + b);
		                        	v.setTag(false);
		                        }
		                        else
		                        {
		                        	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- onClick b:" + b);
		                        	v.setTag(true);
		                        }
	                    		OptionListAdapter.this.notifyDataSetChanged();
                        	}
                        }
                    });

            DrawableUtils.setBackgroundSafely(holder.leftIcon,
                    DrawableUtils.loadScaledDrawable(this.context,
                            (bExpanded)? DrawableIds.bannerCollapse : DrawableIds.bannerExpand, DrawableUtils.getColorCompat(
                                    this.context, ColorIds.accent), 1, 0, true));
        }

        if(holder.title != null)
        {
            holder.title.setTag(position);

            String strRedBannerMessage = "";
            // The Spanish message is used when LocaleUtils.isSpanish() is true. A null message
            // from either getter becomes "", which renders as an empty banner.
            if(LocaleUtils.isSpanish())
            {
                strRedBannerMessage = AppConfig.getInstance().getRedBannerEsText() != null ?
                		AppConfig.getInstance().getRedBannerEsText() : "";
            }
            else
            {
            	strRedBannerMessage = AppConfig.getInstance().getRedBannerText() != null ?
                		AppConfig.getInstance().getRedBannerText() : "";
            }
        	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- strRedBannerMessage:" + strRedBannerMessage);

            // Expanded shows the whole message with clickable links. A collapsed message longer
            // than 40 characters is cut to one ellipsized line. A shorter one is shown in full, as
            // in the expanded case. The 40 counts characters of the raw string with HTML tags
            // included: "<b>Outage</b>" counts 13.
            if (bExpanded)
            {
                holder.title.setMovementMethod(LinkMovementMethod.getInstance());
                holder.title.setEllipsize(null);
                holder.title.setMaxLines(Integer.MAX_VALUE);
                holder.title.setText(Html.fromHtml(strRedBannerMessage));
            	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- setText:" + Html.fromHtml(strRedBannerMessage));
            }
            else if(strRedBannerMessage.length() > 40)
            {
                holder.title.setEllipsize(TextUtils.TruncateAt.END);
                holder.title.setMaxLines(1);
                holder.title.setText(Html.fromHtml(strRedBannerMessage));
            }
            else
            {
                holder.title.setMovementMethod(LinkMovementMethod.getInstance());
                holder.title.setEllipsize(null);
                holder.title.setMaxLines(Integer.MAX_VALUE);
                holder.title.setText(Html.fromHtml(strRedBannerMessage));
            	DebugLogger.getInstance().log("MOA", "generateRedBannerView --- setText:" + Html.fromHtml(strRedBannerMessage));
            }
        }

        return v;
    }

    /**
     * Inflates and manages content of the Service Center display.
     * @param position int representing the position of the object in the array.
     * @param convertView View representing the view that can be recycled.
     * @param parent ViewGroup that represents the parent group that
     *               would hold the recycled view once it was attached.
     * @return View that contains all of the bindings of the service center data
     *         and view IDs.
     */
    private View getServiceView(int position, View convertView, ViewGroup parent)
    {
        View v;
        ServiceHolder holder;
        if(convertView == null)
        {
            holder = new ServiceHolder();
            v = this.inflater.inflate(LayoutIds.serviceCenterRow, parent, false);

            holder.icon =
                    (ImageView)v.findViewById(ResourceIds.serviceIcon);

            holder.titleLabel =
                    (TextView)v.findViewById(ResourceIds.serviceTitle);

            holder.summaryLabel =
                    (TextView)v.findViewById(ResourceIds.serviceSummary);

            holder.linkOne =
                    (TextView)v.findViewById(ResourceIds.serviceLinkOne);

            holder.linkThree =
                    (TextView)v.findViewById(ResourceIds.serviceLinkThree);

            holder.linkTwo =
                    (TextView)v.findViewById(ResourceIds.serviceLinkTwo);

            holder.footer = (TextView)v.findViewById(ResourceIds.serviceFooter);
            holder.tag = (TextView)v.findViewById(ResourceIds.serviceTag);
            v.setTag(holder);

            //Unregister click listener of the row itself.
            v.setOnClickListener(null);
        }
        else
        {
            holder = (ServiceHolder)convertView.getTag();
            v = convertView;
        }

        // The cast relies on getItemViewType returning 2 only for MenuSection instances.
        MenuSection ms = (MenuSection)this.items.get(position);

        //If the service center data is null then place empty values into the view.
        //All properties will appear empty instead of just one.
        if(ms != null &&
           ms.getServiceCenter() != null)
        {
            if(holder.icon != null)
            {
                // When no drawable is returned, the icon keeps the background it already has.
                Drawable d = DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.serviceCenterIcon, 0, 1, 0, false);

                if(d != null)
                {
                    DrawableUtils.setBackgroundSafely(holder.icon, d);
                }
            }

            if(holder.titleLabel != null)
            {
                // A textColor of 0 leaves the color from the layout.
                if(this.textColor != 0)
                {
                    holder.titleLabel.setTextColor(this.textColor);
                }

                holder.titleLabel.setText(ms.getTitle() != null ?
                    ms.getTitle() : "");
            }

            //The tag at the top of the view is clickable and reports its text to the listener.
            if(holder.tag != null)
            {
                DebugLogger.getInstance().log("MOA", "setView --- daT:" + ms.getServiceCenter().toString());

                int[] iaNStroke = { this.textColor, this.textColor };
                int[] iaNColor = { 2, DrawableUtils.getColorCompat(
                        this.context, ColorIds.accent), 0, 0 };
                float[] iaNRadius = {8, 8, 8, 8, 8, 8, 8, 8,};

                Drawable d = DrawableUtils.createShapedGradient(0, 0, iaNStroke, iaNColor, iaNRadius, true);

                DrawableUtils.setBackgroundSafely(holder.tag, d);
                holder.tag.setTextColor(DrawableUtils.getColorCompat(
                		this.context, ColorIds.accent));
                holder.tag.setVisibility(View.VISIBLE);
                // A null tag text is stored as "". The click handler still accepts it as a String
                // and forwards it to onInfoRequested with code 72.
                holder.tag.setTag(ms.getServiceCenter().getTagText() != null ? ms.getServiceCenter().getTagText() : "");
                holder.tag.setOnClickListener(
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if(view != null &&
                                   view.getTag() != null &&
                                   view.getTag() instanceof String)
                                {
                                    if(OptionListAdapter.this.listener != null)
                                    {
                                        OptionListAdapter.this.listener.onStringReceived(
                                                72,
                                                (String)view.getTag());
                                    }
                                }
                            }
                        });
            }
            //Description on the service center display.
            if(holder.summaryLabel != null)
            {
                holder.summaryLabel.setText(ms.getServiceCenter().getDescription() != null ?
                        ms.getServiceCenter().getDescription() : "");

            }
            //First link; line breaks are removed before it is passed on.
            if(holder.linkOne != null)
            {
                // A link that is null or only whitespace clears both its text and its tag. The
                // click handlers ignore a null tag, so a listener left on a recycled view sends
                // nothing.
                if(ms.getServiceCenter().getFirstLink() != null &&
                   !"".equals(ms.getServiceCenter().getFirstLink().trim())) 
                {
                    // With links disabled, the text is shown plain and no listener is set here.
                    if(this.linksEnabled)
                    {
                        // The link is wrapped in <u> and parsed as HTML so it shows underlined.
                        // The tag keeps the raw string for the click handler.
                        holder.linkOne.setText(Html.fromHtml(
                                "<u>" + ms.getServiceCenter().getFirstLink() + "</u>"));
                        holder.linkOne.setTag(ms.getServiceCenter().getFirstLink());
                        holder.linkOne.setOnClickListener(
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if(view != null &&
                                           view.getTag() != null &&
                                           view.getTag() instanceof String)
                                        {
                                            String link = (String)view.getTag();
                                            if(!"".equals(link.trim()))
                                            {
                                                // Only link one has its newlines removed, and it is
                                                // passed untrimmed with index 1: "12 34\n56" becomes
                                                // "12 3456". Links two and three are trimmed instead
                                                // and use indexes 0 and 2.
                                                if(link.contains("\n"))
                                                {
                                                    if(OptionListAdapter.this.listener != null)
                                                    {
                                                        OptionListAdapter.this.listener.onMessageReceived(
                                                                1,
                                                                link.replace("\n",
                                                                        ""));
                                                    }
                                                }
                                                else
                                                {
                                                    if(OptionListAdapter.this.listener != null)
                                                    {
                                                        OptionListAdapter.this.listener.onMessageReceived(
                                                                1,
                                                                link);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                    else
                    {
                        holder.linkOne.setText(ms.getServiceCenter().getFirstLink());
                    }
                }
                else
                {
                    holder.linkOne.setText("");
                    holder.linkOne.setTag(null);
                }
            }

            //Second link.
            if(holder.linkTwo != null)
            {
                if(ms.getServiceCenter().getSecondLink() != null &&
                   !"".equals(ms.getServiceCenter().getSecondLink().trim())) 
                {
                    if(this.linksEnabled)
                    {
                        holder.linkTwo.setText(Html.fromHtml(
                                "<u>" + ms.getServiceCenter().getSecondLink() + "</u>"));
                        holder.linkTwo.setTag(ms.getServiceCenter().getSecondLink());
                        holder.linkTwo.setOnClickListener(
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if(view != null &&
                                           view.getTag() != null &&
                                           view.getTag() instanceof String)
                                        {
                                            String link = (String)view.getTag();
                                            if(!"".equals(link.trim()) &&
                                                OptionListAdapter.this.listener != null)
                                            {
                                                OptionListAdapter.this.listener.onMessageReceived(
                                                        0,
                                                        link.trim());
                                            }
                                        }
                                    }
                                });
                    }
                    else
                    {
                        holder.linkTwo.setText(ms.getServiceCenter().getSecondLink());
                    }
                }
                else
                {
                    holder.linkTwo.setText("");
                    holder.linkTwo.setTag(null);
                }
            }

            //Third link.
            if(holder.linkThree != null)
            {
                if(ms.getServiceCenter().getThirdLink() != null &&
                   !"".equals(ms.getServiceCenter().getThirdLink().trim())) 
                {
                    if(this.linksEnabled)
                    {
                        holder.linkThree.setText(Html.fromHtml(
                                "<u>" + ms.getServiceCenter().getThirdLink() + "</u>"));
                        holder.linkThree.setTag(
                                ms.getServiceCenter().getThirdLink());
                        holder.linkThree.setOnClickListener(
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if(view != null &&
                                           view.getTag() != null &&
                                           view.getTag() instanceof String)
                                        {
                                            String link = (String)view.getTag();
                                            if(!"".equals(link.trim()) &&
                                                OptionListAdapter.this.listener != null)
                                            {
                                                OptionListAdapter.this.listener.onMessageReceived(
                                                        2,
                                                        link.trim());
                                            }
                                        }
                                    }
                                });
                    }
                    else
                    {
                        holder.linkThree.setText(ms.getServiceCenter().getThirdLink());
                    }
                }
                else
                {
                    holder.linkThree.setText("");
                    holder.linkThree.setTag(null);
                }
            }
        }
        else
        {
            // Without service center data, only the summary, the link texts and tags, and the tag
            // are cleared. The title, the icon, and the links' listeners keep what the view
            // already had.
            if(holder.summaryLabel != null)
            {
                holder.summaryLabel.setText("");
            }

            if(holder.linkOne != null)
            {
                holder.linkOne.setText("");
                holder.linkOne.setTag(null);
            }

            if(holder.linkTwo != null)
            {
                holder.linkTwo.setText("");
                holder.linkTwo.setTag(null);
            }

            if(holder.linkThree != null)
            {
                holder.linkThree.setText("");
                holder.linkThree.setTag(null);
            }

            if(holder.tag != null)
            {
                // INVISIBLE keeps the tag's space in the layout, so the row height does not
                // change.
                holder.tag.setVisibility(View.INVISIBLE);
                holder.tag.setTag(null);
            }
        }

        //The footer at the bottom of the service center row.
        if(holder.footer != null)
        {
            // The footer text is read from resources and parsed as HTML on every bind.
            holder.footer.setText(Html.fromHtml(
                    ResourceHelper.readString(this.context,
                            StringIds.serviceCenterFooter)));

            // This checks AppConfig's custom color, not textColor, before applying textColor to
            // the footer.
            if(AppConfig.getInstance().getCustomColor() != 0)
            {
                holder.footer.setTextColor(this.textColor);
            }

            //With service center data the footer requests type 54, otherwise type 53.
            if(ms != null &&
              ms.getServiceCenter() != null)
            {
                // The footer listener is reassigned on every bind, so a recycled footer always
                // reports the code that matches the current item.
                holder.footer.setOnClickListener(
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if(OptionListAdapter.this.listener != null)
                                {
                                    OptionListAdapter.this.listener.onStringReceived(
                                            54, "<Service Center Data>");
                                }
                            }
                        });
            }
        	else
        	{
	            holder.footer.setOnClickListener(
	                    new View.OnClickListener()
	                    {
	                        @Override
	                        public void onClick(View view)
	                        {
	                            if(OptionListAdapter.this.listener != null)
	                            {
	                                OptionListAdapter.this.listener.onStringReceived(
                                            53, "<Service Center Data>");
	                            }
	                        }
	                    });
        	}
        }

        return v;
    }

    /**
     * Generates the display for a header row.
     * @param position int representing the position of the item in the array.
     * @param convertView View that can be recycled and displayed.
     * @param parent ViewGroup that represents the
     *               parent group that a view would need to be attached
     *               to in order to function appropriately.
     * @return View with applied header dependent conditions/bindings.
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        View v;
        ItemHolder holder;
        if(convertView == null)
        {
            holder = new ItemHolder();
            v = this.inflater.inflate(LayoutIds.headerRow, parent, false);

            holder.leftIcon = (ImageView)v.findViewById(ResourceIds.leftIcon);
            holder.rightIcon = (ImageView)v.findViewById(ResourceIds.rightIcon);
            holder.title = (TextView)v.findViewById(ResourceIds.title);
            v.setTag(holder);
        }
        else
        {
            holder = (ItemHolder)convertView.getTag();
            v = convertView;
        }

        if(holder.title != null)
        {
            //Headers use the header text color.
            if(this.textColor != 0)
            {
                // The check is on textColor, but the color applied is headerText. Headers only get
                // headerText when a default text color was found.
                holder.title.setTextColor(
                        DrawableUtils.getColorCompat(this.context, ColorIds.headerText));
            }

            holder.title.setText(((MenuOptionTypes)this.items.get(position)).getTitle() != null ?
                ((MenuOptionTypes)this.items.get(position)).getTitle() : "");
        }

        if(holder.leftIcon != null &&
           holder.rightIcon != null)
        {
            this.applyImageResources(holder, position);
        }

        //Hide the alert count views on headers.
        View iv = v.findViewById(ResourceIds.alertCount);

        if(iv != null)
        {
            iv.setVisibility(View.GONE);
        }

        iv = v.findViewById(ResourceIds.alertBadge);

        if(iv != null)
        {
            iv.setVisibility(View.INVISIBLE);
        }

        // Header holders built above never look up subtitle, so for them this is null and nothing
        // happens.
        if(holder.subtitle != null)
        {
            holder.subtitle.setText("");
        }

        return v;
    }

    /**
     * Generates the view to display an item row.
     * @param position int indicating the position of the item in the array.
     * @param convertView View whose view can be recycled to display an item row.
     * @param parent ViewGroup representing the parent group that would hold
     *               this view if it was attached.
     * @return View that has been applied with conditionals and data provided on row data.
     */
    private View getItemView(int position, View convertView, ViewGroup parent)
    {
        View v;
        ItemHolder holder;
        if(convertView == null)
        {
            holder = new ItemHolder();
            v = this.inflater.inflate(LayoutIds.optionRow, parent, false);
            holder.leftIcon = (ImageView)v.findViewById(ResourceIds.leftIcon);
            holder.rightIcon = (ImageView)v.findViewById(ResourceIds.rightIcon);
            holder.title = (TextView)v.findViewById(ResourceIds.title);
            holder.subtitle = (TextView)v.findViewById(ResourceIds.subtitle);
            holder.leftIconParams = holder.leftIcon != null ? holder.leftIcon.getLayoutParams() : null;
            holder.rightIconParams = holder.rightIcon != null ? holder.rightIcon.getLayoutParams() : null;
            holder.titleParams = holder.title != null ? holder.title.getLayoutParams() : null;
            holder.subtitleParams = holder.subtitle != null ? holder.subtitle.getLayoutParams() : null;
            v.setTag(holder);
        }
        else
        {
            holder = (ItemHolder)convertView.getTag();
            v = convertView;
        }

        if(holder.title != null)
        {
            if(this.textColor != 0)
            {
                holder.title.setTextColor(this.textColor);
            }

            // Type 0 ignores the item's title and shows the order history string, compact or full
            // depending on the compact flag. setCompact with notifyNow switches it on the next
            // bind.
            if(((MenuOptionTypes)this.items.get(position)).getType() == 0)
            {
            	holder.title.setText(
                        ResourceHelper.readString(this.context,
                        		this.compact ? StringIds.orderHistoryCompact : StringIds.orderHistory));
        	}
            else if(((MenuOptionTypes)this.items.get(position)).getType() == 15)
        	{
                holder.title.setText("");
            }
            else
            {
                holder.title.setText(((MenuOptionTypes)this.items.get(position)).getTitle() != null ?
                    ((MenuOptionTypes)this.items.get(position)).getTitle() : "");
            }
        }

        if(holder.subtitle != null)
        {
            // Type 0 shows the same order history string in the subtitle as in the title, in the
            // subtitle color.
            if(((MenuOptionTypes)this.items.get(position)).getType() == 0)
            {
                holder.subtitle.setText(
                		ResourceHelper.readString(this.context,
                				this.compact ? StringIds.orderHistoryCompact : StringIds.orderHistory));

                holder.subtitle.setTextColor(
                		DrawableUtils.getColorCompat(
                                this.context, ColorIds.subtitleText));
        	}
            else
            {
            	if(((MenuOptionTypes)this.items.get(position)).getType() == 15)
            	{
            		holder.subtitle.setTextColor(this.textColor);
            	}
            	else
            	{
            		holder.subtitle.setTextColor(
                            DrawableUtils.getColorCompat(
                                    this.context, ColorIds.subtitleText));
            	}
                holder.subtitle.setText(((MenuOptionTypes)this.items.get(position)).getSubtitle() != null ?
                    ((MenuOptionTypes)this.items.get(position)).getSubtitle() : "");
            }
        }

        if(holder.leftIcon != null &&
            holder.rightIcon != null)
        {
            this.applyImageResources(holder, position);

            // The page count is read from SearchState on every bind. The badge and the count
            // appear only for type 16 when the count is above 0.
            int iPageCount = SearchState.getInstance().getPageCount();

            View iv = v.findViewById(ResourceIds.alertBadge);
            if(iv != null)
            {
                iv.setVisibility(((MenuOptionTypes)this.items.get(position)).getType() == 16 &&
                   iPageCount > 0 ? View.VISIBLE : View.GONE);
            }

            // Counts 1 to 9 are shown as digits and 10 or more as "!". A count of 0 or less hides
            // the view and leaves its old text.
            iv = v.findViewById(ResourceIds.alertCount);

            if(iv != null)
            {
                if(((MenuOptionTypes)this.items.get(position)).getType() == 16 &&
                   iPageCount > 0)
                {
                    //More than nine is shown as "!".
                    if(iPageCount > 9)
                    {
                        ((TextView)iv).setText("!");
                    }
                    //Otherwise the count itself is shown.
                    else
                    {
                        ((TextView)iv).setText(
                                String.valueOf(iPageCount));
                    }
                }

                iv.setVisibility(((MenuOptionTypes)this.items.get(position)).getType() == 16 &&
                   iPageCount > 0 ? View.VISIBLE : View.GONE);
            }
        }

        return v;
    }

    /**
     * Applies the built-in icons that belong to the type of the item.
     * @param holder ItemHolder representing the item holder that needs its views set.
     * @param position int representing the position of the icon
     *                 to be resolved according to the type of menu its in.
     */
    private void applyIcons(ItemHolder holder, int position)
    {
        // The left icon is loaded with 0 as color and the right icon with textColor; type 4 is the
        // reverse. Type 20, and any type without a case, sets nothing, so both icons keep their
        // current backgrounds.
        switch (((MenuOptionTypes)this.items.get(position)).getType())
        {
            case 0:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.orderHistoryLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.orderHistoryRight, this.textColor, 1, 0, false));
                break;
            case 1:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.airtimeLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.airtimeRight, this.textColor, 1, 0, false));
                break;
            case 2:
                    DrawableUtils.setBackgroundSafely(holder.leftIcon,
                            DrawableUtils.loadScaledDrawable(this.context,
                                    DrawableIds.displayLeft, 0, 1, 0, false));

                    DrawableUtils.setBackgroundSafely(holder.rightIcon,
                            DrawableUtils.loadScaledDrawable(this.context,
                                    DrawableIds.displayRight, this.textColor, 1, 0, false));
                break;
            case 3:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.backOptionsLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.backOptionsRight, this.textColor, 1, 0, false));
                break;
            case 4:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.buyLeft, this.textColor, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.buyRight, 0, 1, 0, false));
                break;
            case 5:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.featuresLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.featuresRight, this.textColor, 1, 0, false));
                break;
            case 6:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.hardwareFixedLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.hardwareFixedRight, this.textColor, 1, 0, false));
                break;
            case 7:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.inboxLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.inboxRight, this.textColor, 1, 0, false));
                break;
            case 8:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.moreLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.moreRight, this.textColor, 1, 0, false));
                break;
            case 9:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.myAccountLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.myAccountRight, this.textColor, 1, 0, false));
                break;
            case 10:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.serviceActivationLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.serviceActivationRight, this.textColor, 1, 0, false));
                break;
            case 11:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.tradeInLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.tradeInRight, this.textColor, 1, 0, false));
                break;
            case 12:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.addOnLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.addOnRight, this.textColor, 1, 0, false));
                break;
            case 13:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.upgradePlanLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.upgradePlanRight, this.textColor, 1, 0, false));
                break;
            case 15:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.serviceCenterLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.serviceCenterRight, this.textColor, 1, 0, false));
                break;
            case 16:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.mppLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.mppRight, this.textColor, 1, 0, false));
                break;
            case 20:
            	DebugLogger.getInstance().log("MOA", "generateOptionView --- RED_BANNER");
            	break;
            case 24:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.swapLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.swapRight, this.textColor, 1, 0, false));
                break;
            case 25:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.upgradePlanListOptionLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.upgradePlanListOptionRight, this.textColor, 1, 0, false));
                break;
            case 26:
                DrawableUtils.setBackgroundSafely(holder.leftIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.usePhoneLeft, 0, 1, 0, false));

                DrawableUtils.setBackgroundSafely(holder.rightIcon,
                        DrawableUtils.loadScaledDrawable(this.context,
                                DrawableIds.usePhoneRight, this.textColor, 1, 0, false));
                break;
            default:
                break;
        }
    }

    /**
     * Applies size conditioning and the image resources, requesting them if they are missing.
     * @param holder ItemHolder representing the item holder that needs its views set.
     * @param position int representing the position of the icon
     *                 to be resolved according to the type of menu its in.
     */
    private void applyImageResources(ItemHolder holder, int position)
    {
        // One of three outcomes applies. If imageResources has no entry at this position, the
        // built-in icons from applyIcons are used. If the entry holds both drawables, those are
        // shown. Otherwise the images are requested from imageLoader and the icons are hidden. For
        // example, with 3 entries, position 3 gets the built-in icons and position 2 uses entry 2.
        if(holder != null &&
           holder.rightIcon != null &&
           holder.leftIcon != null)
        {
            holder.leftIcon.setMaxHeight(this.maxImageSize);
            holder.leftIcon.setMaxWidth(this.maxImageSize);
            holder.rightIcon.setMaxHeight(this.maxImageSize);
            holder.rightIcon.setMaxWidth(this.maxImageSize);
            holder.leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            this.restoreLayoutParams(holder);

            // imageResources starts empty and is only filled through the list returned by
            // getImageResources. Until a caller adds entries, every row uses the built-in icons.
            if(this.imageResources != null &&
               this.imageResources.size() > position)
            {
                DebugLogger.getInstance().log(
                        "MOA", "setImageResources --- imageCc instantiated " +
                                "and position is valid relative to size");

                if(this.imageResources.get(position) != null &&
                        ((DrawablePair)this.imageResources.get(position)).getFirst() != null &&
                           ((DrawablePair)this.imageResources.get(position)).getSecond() != null)
                {
                    DebugLogger.getInstance().log(
                            "MOA", "setImageResources --- has resources so apply them");

                    DrawableUtils.setBackgroundSafely(
                            holder.rightIcon, ((DrawablePair)this.imageResources.get(position)).
                                    getSecond());
                    DrawableUtils.setBackgroundSafely(
                            holder.leftIcon, ((DrawablePair)this.imageResources.get(position)).
                                    getFirst());
                    holder.leftIcon.setVisibility(View.VISIBLE);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                }
                else if(this.imageLoader != null)
                {
                    DebugLogger.getInstance().log(
                            "MOA", "setImageResources --- go get them KIM");

                    //Hide the icons until the requested images are available.
                    holder.leftIcon.setVisibility(View.INVISIBLE);
                    holder.rightIcon.setVisibility(View.INVISIBLE);

                    // The loader receives the item type and the position. The icons stay INVISIBLE
                    // until the entry is filled and the adapter is notified, so the row is bound
                    // again. When imageLoader is null, the icons keep whatever visibility and
                    // background they already had.
                    this.imageLoader.requestImage(
                            ((MenuOptionTypes)this.items.get(position)).getType(), position);
                }
            }
            else
            {
                DebugLogger.getInstance().log(
                        "MOA", "setImageResources --- legacy is calling");

                this.applyIcons(holder, position);
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.VISIBLE);
                
           	 	// Type 4 rows with built-in icons get fixed 40 dp icon boxes with a 10 dp end
           	 	// margin, centered vertically. Dips are converted with the screen density and
           	 	// truncated by the int cast: at density 2.75, 40 dp is 110 px and 10 dp is 27 px
           	 	// (from 27.5).
           	 	if(((MenuOptionTypes)this.items.get(position)).getType() == 4)
           	 	{
           	 		int dp40 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.context.getResources().getDisplayMetrics());
           	 		int dp40H = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.context.getResources().getDisplayMetrics());
        	        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.context.getResources().getDisplayMetrics());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp40, dp40H);
                    lp.setMargins(0, 0, dp10, 0);
                    lp.setMarginEnd(dp10);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.rightIcon.setLayoutParams(lp);
                    holder.rightIcon.setScaleType(ImageView.ScaleType.CENTER);
           	 		
                    RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(dp40, dp40H);
                    lpLeft.setMargins(0, 0, dp10, 0);
                    lpLeft.setMarginEnd(dp10);
                    lpLeft.addRule(RelativeLayout.CENTER_VERTICAL);
                    //The left icon shares the layout parameters of the right icon.
                    holder.leftIcon.setLayoutParams(lp);
                    holder.leftIcon.setScaleType(ImageView.ScaleType.CENTER);
                    
           	 		// The title is placed to the end of the right icon. The subtitle goes there
           	 		// too, below the title.
           	 		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.RIGHT_OF, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.END_OF, ResourceIds.rightIcon);
        	 		holder.title.setLayoutParams(lp);

        	 		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.RIGHT_OF, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.END_OF, ResourceIds.rightIcon);
                    lp.addRule(RelativeLayout.BELOW, ResourceIds.title);
                    // dp10 is reused here and now holds the 5 dp top margin of the subtitle.
                    dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.context.getResources().getDisplayMetrics());
                    lp.topMargin = dp10;
        	 		holder.subtitle.setLayoutParams(lp);
           	 	}
            }
        }
    }

    /**
     * Puts back the layout parameters the item row views had when they were inflated.
     * @param holder ItemHolder whose views get their inflated layout parameters again.
     */
    private void restoreLayoutParams(ItemHolder holder)
    {
        if(holder.leftIconParams != null)
        {
            holder.leftIcon.setLayoutParams(holder.leftIconParams);
        }
        if(holder.rightIconParams != null)
        {
            holder.rightIcon.setLayoutParams(holder.rightIconParams);
        }
        if(holder.titleParams != null)
        {
            holder.title.setLayoutParams(holder.titleParams);
        }
        if(holder.subtitleParams != null)
        {
            holder.subtitle.setLayoutParams(holder.subtitleParams);
        }
    }

    /**
     * Retrieves image resources for this item that are currently managed.
     * @return array of imageCc managed.
     */
    public ArrayList getImageResources()
    {
        // Returns the adapter's own list, not a copy. A DrawablePair added at index i is used for
        // the row at position i, with getFirst() on the left icon and getSecond() on the right.
        // Call notifyDataSetChanged after changing it so the rows are bound again.
        return this.imageResources;
    }

    /**
     * Object container that applies all needed views depending on what display type was called for.
     */
    private class ItemHolder
    {
        /**
         * One holder class serves the header, item and red banner layouts. Views a layout does not
         * have stay null, and each use checks for null first. In the red banner, leftIcon is the
         * expand icon.
         */
        ImageView leftIcon;
        ImageView rightIcon;
        TextView title;
        TextView subtitle;
        ViewGroup.LayoutParams leftIconParams;
        ViewGroup.LayoutParams rightIconParams;
        ViewGroup.LayoutParams titleParams;
        ViewGroup.LayoutParams subtitleParams;
    }

    /**
     * Object that is used to contain information about each aspect of
     * the service center result.
     */
    private class ServiceHolder
    {
        /**
         * Views are found by id in the service center layout. Any view the layout lacks stays null
         * and is skipped when binding.
         */
        ImageView icon;
        TextView titleLabel;
        TextView summaryLabel;
        TextView linkOne;
        TextView linkTwo;
        TextView linkThree;
        TextView tag;
        TextView footer;
    }

    /**
     * Set the compact or not flag.
     * @param compact boolean value representing whether or not the menu should be displayed
     *                in compact mode.
     * @param notifyNow boolean value indicating whether or not the adapter
     *                     should reflect the updated flag now.
     */
    public void setCompact(boolean compact, boolean notifyNow)
    {
        // Only type 0 rows read this flag, to choose between the compact and the full order
        // history string.
        this.compact = compact;

        if(notifyNow)
        {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rows of type 21 cannot be clicked. Null items and all other types use BaseAdapter's result.
     */
    @Override
    public boolean isEnabled(int position)
    {
        //Disable touch for items of type 21.
        if (this.getItem(position) != null &&
                this.getItem(position) instanceof MenuOptionTypes &&
                		((MenuOptionTypes)this.getItem(position)).getType() == 21)
        {
            return false;
        }

        return super.isEnabled(position);
    }
}

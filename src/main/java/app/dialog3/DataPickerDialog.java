/*
 * Shows a list of code/description items in a dialog built entirely in code and reports the user's
 * pick to a DataListener. The constructor stores the mode, the items and the listener, then builds
 * the view tree at once. show() and updateData() later attach or refresh an OptionListAdapter over
 * the data field. Mode 1000 or 1001 chooses the close text and which listener callback gets a
 * chosen item. Two-character codes go to onPickerItemSelected and keep the dialog open; longer
 * codes go to setOnetData or setNaicsData and close it.
 */
package app.dialog3;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.OptionListAdapter;
import app.dialog.DataListener;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui6.CodeDescriptionItem;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/** Uses a purely programmatic approach to build it's layout
 */
public class DataPickerDialog extends Dialog {


    /**
     * Only 1000 and 1001 are handled. Any other value leaves the close text empty and makes item
     * clicks do nothing.
     */
    private int mode;
    /**
     * Raw list that every new OptionListAdapter is built from. updateData replaces it only when
     * the new list is non-empty.
     */
    private ArrayList data;
    /**
     * May be null. Clicks then reach no callback, and the listener branches never dismiss the
     * dialog.
     */
    private DataListener listener;

    /**
     * Static accessor that the item click listener in setupListView uses to read the enclosing
     * dialog's current listener.
     */
    static DataListener getListener(DataPickerDialog dialog) {
        return dialog.listener;
    }
    static int getMode(DataPickerDialog dialog) {
        return dialog.mode;
    }

    /**
     * The layout is built here, so the list view exists right after construction. It gets no
     * adapter until show() or updateData() runs.
     */
    public DataPickerDialog(Context context, int themeResId, int mode, final ArrayList data, final DataListener listener) {
        super(context, themeResId);
        this.mode = mode;
        this.data = data;
        this.listener = listener;

        buildLayout();
    }

    /**
     * Runs once, from the constructor. The setContentView call at the end is what lets
     * setupListView and updateData find the list by id.
     */
    private void buildLayout() {
        DebugLogger.getInstance().logIfDebugWM("DataPickerDialog", "init --- START");

        // add layout
        RelativeLayout dialogMainLayout = new RelativeLayout(getContext());
        dialogMainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        dialogMainLayout.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.pickerBackground));
        dialogMainLayout.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerDescription));

        // Vertical and horizontal padding of the close text, converted to pixels with the density
        // from AppConfig.
        int listItemPaddingV = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        int listItemPaddingH = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        // title
        TextView closeText = new TextView(getContext());
        closeText.setId(ResourceIds.dataPickerCloseText);

        RelativeLayout.LayoutParams closeText_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeText_Params.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        closeText_Params.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        closeText.setLayoutParams(closeText_Params);
        closeText.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.pickerAccent));
        closeText.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.closeButtonBackground));
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        closeText.setPadding(listItemPaddingH, listItemPaddingV, listItemPaddingH, listItemPaddingV);
        // Only the text and the content description depend on mode. With any other mode the close
        // text stays blank but is still clickable.
        switch (mode) {
            case 1000: // ONET
                closeText.setText(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerOnetClose));
                closeText.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerOnetClose));
                break;
            case 1001: // NAICS
                closeText.setText(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerNaicsClose));
                closeText.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerNaicsClose));
                break;
        }
        // Tapping the close text dismisses the dialog without calling the listener.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPickerDialog.this.dismiss();
            }
        });

        // content frame
        int frameMarginPx = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        // The frame's padding lets its accent background show as a thin edge around the picker
        // frame, whose own background fills the inside.
        int framePaddingPx = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        RelativeLayout contentFrame = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams contentRelativeLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentRelativeLayoutLayoutParams.topMargin = frameMarginPx;
        contentRelativeLayoutLayoutParams.bottomMargin = frameMarginPx;
        contentRelativeLayoutLayoutParams.leftMargin = frameMarginPx;
        contentRelativeLayoutLayoutParams.rightMargin = frameMarginPx;
        contentFrame.setLayoutParams(contentRelativeLayoutLayoutParams);
        contentFrame.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.pickerAccent));
        contentFrame.setPadding(framePaddingPx, framePaddingPx, framePaddingPx, framePaddingPx);
        contentFrame.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerContentDescription));

        // OptionList Frame
        RelativeLayout pickerFrame = new RelativeLayout(getContext());
        pickerFrame.setId(ResourceIds.dataPickerFrame);
        pickerFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        pickerFrame.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.pickerBackground));
        pickerFrame.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerFrameDescription));

        RelativeLayout.LayoutParams listViewRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the list down inside the picker frame. The close text is added to the main layout
        // after the content frame, so it sits over the frame's top-left area.
        listViewRL.topMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());

        // OptionList
        ListView optionListView = new ListView(getContext());
        optionListView.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.dataPickerListDescription));
        optionListView.setId(ResourceIds.dataPickerList);
        optionListView.setLayoutParams(listViewRL);
        optionListView.setLayoutTransition(new LayoutTransition());
        DrawableUtils.setPaddingScaled(optionListView, 5, AppConfig.getInstance().getDensity());

        pickerFrame.addView(optionListView);
        contentFrame.addView(pickerFrame);

        // ADD CHILDREN TO THE MAIN
        dialogMainLayout.addView(contentFrame);
        // Added after the content frame so that RelativeLayout draws it on top.
        dialogMainLayout.addView(closeText);

        // Dialog SET UP
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before setContentView, which Android requires. Cancelable
        // lets the back key dismiss the dialog.
        this.setCancelable(true);
        this.setContentView(dialogMainLayout);
    }

    /**
     * Builds a fresh OptionListAdapter from the data field on every call, replacing any earlier
     * adapter, and installs the click listener again. updateAdapterFlag only decides whether
     * notifyDataSetChanged runs afterwards.
     */
    private void setupListView(final boolean updateAdapterFlag) {
        // the list view is only found once the content view is set
        ListView optionListView = (ListView) findViewById(ResourceIds.dataPickerList);
        // Leaves the list untouched when the list view is not in the content view.
        if (optionListView == null) return;

        DebugLogger.getInstance().logIfDebugWM("DataPickerDialog","setupListView --- data:"+(this.data==null?"":this.data));

        OptionListAdapter adapter = new OptionListAdapter(getContext(), this.data);
        optionListView.setAdapter(adapter);

        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // guard
                if(parent.getAdapter() == null || parent.getAdapter().getCount() <= 0 || !(parent.getAdapter() instanceof OptionListAdapter)) {
                    // Ignores clicks when the adapter is missing, empty or not an
                    // OptionListAdapter.
                    return;
                }

                OptionListAdapter adapter = (OptionListAdapter) parent.getAdapter();

                // guard
                if(adapter.getItem(position) == null)
                    return;

                // Items of any other type are ignored.
                if(adapter.getItem(position) instanceof CodeDescriptionItem) {
                    CodeDescriptionItem cdi = (CodeDescriptionItem) adapter.getItem(position);

                    // guard
                    if(cdi.getCode() == null || "".equals(cdi.getCode().trim()) || cdi.getDescription() == null || "".equals(cdi.getDescription().trim())) {
                        // Code and description must both be non-blank, or the click is dropped.
                        return;
                    }

                    switch(getMode(DataPickerDialog.this)) {
                        case 1000: // ONET
                            // For example, code "AB" calls onPickerItemSelected(1000, "AB") and
                            // the dialog stays open. Code "ABC1" sends {"ABC1", description} to
                            // setOnetData and dismisses. A one-character code matches neither
                            // branch and does nothing.
                            if(cdi.getCode().length() == 2) {
                                // get code portion of code/description
                                DebugLogger.getInstance().logIfDebugWM("DataPickerDialog","onItemClick - getCode - onet:"+cdi.toString());
                                if(getListener(DataPickerDialog.this) != null) {
                                    getListener(DataPickerDialog.this).onPickerItemSelected(1000, cdi.getCode());
                                }
                            } else if (cdi.getCode().length() > 2) {
                                // get description portion of code/description
                                DebugLogger.getInstance().logIfDebugWM("DataPickerDialog","onItemClick - getDescription - onet:"+cdi.toString());
                                if(getListener(DataPickerDialog.this) != null) {
                                    getListener(DataPickerDialog.this).setOnetData(new String[]{cdi.getCode(), cdi.getDescription()});
                                    // The dismiss sits inside the null check, so with no listener
                                    // the dialog stays open.
                                    dismiss();
                                }
                            }
                            break;
                        case 1001: // NAICS
                            // Same length split as mode 1000, with setNaicsData as the callback
                            // for longer codes.
                            if(cdi.getCode().length() == 2) {
                                // get code portion of code/description
                                DebugLogger.getInstance().logIfDebugWM("DataPickerDialog","onItemClick - getCode - naics:"+cdi.toString());
                                if(getListener(DataPickerDialog.this) != null) {
                                    getListener(DataPickerDialog.this).onPickerItemSelected(1001, cdi.getCode());
                                }
                            } else if (cdi.getCode().length() > 2) {
                                // get description portion of code/description
                                DebugLogger.getInstance().logIfDebugWM("DataPickerDialog","onItemClick - getDescription - naics:"+cdi.toString());
                                if(getListener(DataPickerDialog.this) != null) {
                                    getListener(DataPickerDialog.this).setNaicsData(new String[]{cdi.getCode(), cdi.getDescription()});
                                    dismiss();
                                }
                            }
                            break;
                    }
                }
            }
        });

        // updateData passes true; show() passes false.
        if(updateAdapterFlag) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Updates the data in the list adapter for this dialog instance and refreshes the list
     *
     * @param data the new list items
     */
    public void updateData(ArrayList data) {
        // Null or empty input keeps the current data field and rebuilds the adapter from it, so
        // the list shows the previous items again.
        if(data == null || data.size() == 0) {

            setupListView(true);

        } else {

            this.data = data;
            /* grab the list view and set the adapter's items to the new list so its ready for display */
            ListView lv = (ListView) findViewById(ResourceIds.dataPickerList);
            // Falls back to a full setup when the list has no OptionListAdapter yet, e.g. before
            // show(). In that case the adapter is built from the new items.
            if (lv == null || lv.getAdapter() == null || !(lv.getAdapter() instanceof OptionListAdapter)) {
                // setupListView reads the data field assigned just above, so the new adapter holds
                // the new items.
                setupListView(true);
            } else {
                OptionListAdapter adapter = (OptionListAdapter) lv.getAdapter();
                // The data field holds the new list too, so a later show() rebuilds from that
                // list.
                adapter.replaceItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void show() {

        // The adapter is built after super.show(). Because every show() replaces the adapter from
        // the data field, items passed to updateData still appear after a later show().
        super.show();

        // either build the adapter or draw its data
        setupListView(false);

    }

} // class

package app.ui5;

import app.adapters.ItemAdapter;
import app.dialog2.MessageDialogBuilder;
import app.dialogs.ScanService;
import app.login.BaseFragment;
import app.models.NavItem;
import app.models.SelectableNavItem;
import app.models.SimpleNavItem;
import app.nav.EventListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.ui3.ButtonFactory;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lets the user pick the configuration whose description is passed on
 * as the greeting body to the next kiosk screen.
 */
public class KioskConfigurationFragment extends BaseFragment implements View.OnClickListener
{
    //<editor-fold desc="Private Instance Variables">
    //capture the event listener
    private EventListener listener = null;
    /**
     * This is the only reference to the message dialog shown by the next button; dismissDialog
     * clears it.
     */
    private AlertDialog dialog = null;
    private ScanService.ScanCallback entryListener = null;
    private boolean resumed = true;
    //</editor-fold>

    /*
     * Selects a global config item.
     */
    private void applySelection(final int position)
    {
        DebugLogger.getInstance().log("KCFG", "applySelection --- START");

        // The list is looked up through the activity, so this does nothing before the view is
        // attached.
        if (getActivity() != null && getActivity().findViewById(ResourceIds.hostList) != null)
        {
            final ListView configItems = (ListView) getActivity().findViewById(ResourceIds.hostList);

            //grab the list of configurations.
            if (configItems.getAdapter() != null && configItems.getAdapter() instanceof ItemAdapter)
            {
                ItemAdapter configAdapter = (ItemAdapter) configItems.getAdapter();

                //select the configuration of interest
                configAdapter.selectItem(position);
            }
        }
    }

    /*
     * Dismisses the existing dialog.
     */
    private void dismissDialog()
    {
        // onPause and onStop both call this; the second call finds the dialog null and does
        // nothing.
        resumed = false;

        //free up resources.
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }

            dialog = null;
        }
    }

    /*
     * Notifies the host layer to update itself with the latest list of entries.
     */
    private void refreshEntries()
    {
        if (entryListener != null)
        {
            //fire the parameterless method.
            entryListener.onComplete();
        }
    }

    /**
     * Called when leaving the screen.
     */
    @Override
    public void onPause()
    {
        // A dialog still open at pause is dismissed and dropped, so the next failed selection
        // builds a new one.
        dismissDialog();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    /**
     * Performs the operation of BACK.  Loads the expected screen.
     */
    @Override
    public void onHardwareBack()
    {
        if (listener != null)
        {
            // Back reports code 1 with this tag, and the data entry row reports 4 with the same
            // tag.
            listener.onCountSet("KioskConfigurationFG", 1);
        }
    }

    /**
     * Called when cleaning up.
     */
    @Override
    public void onStop()
    {
        dismissDialog();

        super.onStop();
    }

    /**
     * Rebuilds the list as four fixed rows (header, navigation row, header, selectable row)
     * followed by the given items. Null or empty items leave only the four fixed rows. Calls made
     * before the view is attached are dropped.
     */
    public void setConfigItems(ArrayList<SelectableNavItem> items)
    {
        if (getActivity() != null && getActivity().findViewById(ResourceIds.hostList) != null)
        {
            ArrayList<Object> listDataItems = new ArrayList<>();
            listDataItems.add(new SimpleNavItem(ResourceHelper.readString(getActivity(), ResourceIds2.firstHeader), ""));
            listDataItems.add(new NavItem(ResourceHelper.readString(getActivity(), ResourceIds2.navigationItem), ResourceHelper.readString(getActivity(), ResourceIds2.navigationItem), true));
            listDataItems.add(new SimpleNavItem(ResourceHelper.readString(getActivity(), ResourceIds2.secondHeader), ""));
            listDataItems.add(new SelectableNavItem(ResourceHelper.readString(getActivity(), ResourceIds2.selectableTitle), ResourceHelper.readString(getActivity(), ResourceIds2.selectableDescription), false));

            if (items != null && items.size() > 0)
            {
                //add the scan items.
                listDataItems.addAll(items);
            }

            //grab the list.
            final ListView list = (ListView) getActivity().findViewById(ResourceIds.hostList);

            // The empty ItemAdapter set in onCreateView is normally reused here; a new adapter is
            // set only when none is present.
            if (list.getAdapter() != null && list.getAdapter() instanceof ItemAdapter)
            {
                ItemAdapter adapter = (ItemAdapter) list.getAdapter();

                //clear the existing items.
                adapter.clearItems();

                //load the new batch of items.
                adapter.addItems(listDataItems);
            }
            else
            {
                list.setAdapter(new ItemAdapter(getActivity(), listDataItems));
            }
        }
    }

    /**
     * Called when the Fragment is created. This happens before the layout for
     * this Fragment is created. No layout views are available at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // onAttach has already run, so entryListener is set if the host implements
        // ScanService.ScanCallback. Otherwise refreshEntries does nothing.
        super.onCreate(savedInstanceState);

        //ask the host for the latest entries.
        refreshEntries();
    }

    /**
     * Called when the Fragment is attached to the FragmentManager.  Captures
     * the host's listeners.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Each listener stays null unless the host implements its interface, and every use checks
        // for null.
        if (context instanceof EventListener)
        {
            this.listener = (EventListener) context;
        }

        if (context instanceof ScanService.ScanCallback)
        {
            //capture the context so we can call the callback param method.
            this.entryListener = (ScanService.ScanCallback)context;
        }
    }

    /**
     * The View click handler.  This internal method
     * receives the Views declared with the Handler
     * interface applied and overriding this method.
     */
    @Override
    public void onClick(View view)
    {
        if (view == null) {return;}

        //here is how we handle click events:
        if (view.getId() == ResourceIds.closeLabel || view.getId() == ResourceIds.closeImageIcon || view.getId() == ResourceIds.closeButton)
        {
            //go back a screen.
            onHardwareBack();
        }
        else if (view.getId() == ResourceIds.nextButton)
        {
            //move on with the selected configuration.
            if (getActivity() == null || getActivity().findViewById(ResourceIds.hostList) == null) {return;}

            final ListView configItems = (ListView) getActivity().findViewById(ResourceIds.hostList);

            //grab the list of configurations.
            if (configItems.getAdapter() != null && configItems.getAdapter().getCount() > 0 && configItems.getAdapter() instanceof ItemAdapter)
            {
                ItemAdapter configAdapter = (ItemAdapter) configItems.getAdapter();

                SelectableNavItem candidateSetting = null;
                // The loop ends with the first selected SelectableNavItem, or with the last
                // SelectableNavItem when none is selected. That is why isSelected is checked again
                // below. The fixed selectable row from setConfigItems also takes part.
                for (int index = 0; index < configAdapter.getCount(); index++)
                {
                    if (configAdapter.getItem(index) != null && configAdapter.getItem(index) instanceof SelectableNavItem)
                    {
                        candidateSetting = (SelectableNavItem)configAdapter.getItem(index);

                        if (candidateSetting.isSelected()){break;}
                    }
                }

                // The item must be both selected and valid before moving on; anything else shows
                // the message dialog.
                if (candidateSetting != null && candidateSetting.isSelected() && candidateSetting.isValid())
                {
                    if (listener != null)
                    {
                        listener.isFlagSet("KioskConfigurationFG");

                        Bundle bundle = new Bundle();
                        // This uses the GREETING_BODY key and char-array form that
                        // KioskAdvancedFragment also uses when it sends the body back.
                        bundle.putCharArray("GREETING_BODY", candidateSetting.getDescription().toCharArray());
                        bundle.putBoolean("bFirstStart", true);

                        listener.onBundleReceived(5, bundle);
                    }
                }
                else
                {
                    // Any earlier dialog is closed first so that only one is held in the field.
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }

                    MessageDialogBuilder builder = new MessageDialogBuilder(getActivity(), 86, false);
                    // The dialog is kept so that onPause and onStop can dismiss it.
                    dialog = builder.show();
                }
            }
        }
    }

	/**
     * Builds the configuration screen: a header row with a button and
     * the list of configurations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //get the color value that will be used.  Use the one stored in the property files.
        int iColor = DrawableUtils.getDefaultColor(getActivity());

        int identifier = ResourceIds.searchRow;
        int spacing = AppConfig.getInstance().getConfigHeight();
        int backColor = DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor);

        //create a row.  The row is essentially a relative layout.
        ViewGroup searchRow = LayoutFactory.createBarLayout(getActivity(), identifier, backColor, spacing, View.NO_ID);

        //add custom components. Most large devices have proper back buttons. Most small devices
        //have buttons that run beyond the viewable area. We'll add a proper button to the UI for
        //these same devices.
        String title = ResourceHelper.readString(getActivity(), ResourceIds2.closeLabel);
        View hostRow = LayoutFactory.createListItemRow(getActivity(), title, this);
        searchRow.addView(hostRow);

        //add a button to navigate to the next screen.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        title = ResourceHelper.readString(getActivity(), ResourceIds2.configureLabel);
        TextView button2 = ButtonFactory.createTextButton(getActivity(), iColor, 0, ResourceIds.nextButton, title, this, 0, params3);
        searchRow.addView(button2);

        RelativeLayout.LayoutParams listFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ViewGroup.LayoutParams.MATCH_PARENT));
        // The list is placed below the row created with ResourceIds.searchRow as its identifier.
        listFrameParams.addRule(RelativeLayout.BELOW, ResourceIds.searchRow);

        //display a list of configurations on the screen. The user can click/tap on any configuration
        //to select it.
        ListView hostList = new ListView(getActivity());

        //set the list's id.
        hostList.setId(ResourceIds.hostList);
        hostList.setLayoutParams(listFrameParams);
        // Starting with an empty ItemAdapter lets setConfigItems refill this adapter instead of
        // replacing it.
        hostList.setAdapter(new ItemAdapter(getActivity(), new ArrayList<Object>()));

        //create a click listener on the list-so we'll be able to create a selection when the user clicks/taps on an item.
        hostList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapter, View listView, int position, long id)
            {
                if (adapter != null && adapter.getAdapter() != null && adapter.getAdapter() instanceof ItemAdapter)
                {
                    //get the item.
                    Object item  = adapter.getItemAtPosition(position);

                    // SelectableNavItem is tested before NavItem, so a row that matches both is
                    // treated as a selection.
                    if (item != null)
                    {
                        //make a guess at what the user selected
                        if (adapter.getItemAtPosition(position) instanceof SimpleNavItem)
                        {
                            //ignore headers. These are just decorations.
                            DebugLogger.getInstance().log("KCFG", "onItemClick --- ignore headers. These are just decorations.");
                        }
                        else if (adapter.getItemAtPosition(position) instanceof SelectableNavItem)
                        {
                            //updates the selected items.
                            DebugLogger.getInstance().log("KCFG", "onItemClick --- updated selections");

                            //apply this selection to the background data item.
                            applySelection(position);
                        }
                        else if (adapter.getItemAtPosition(position) instanceof NavItem)
                        {
                            //the user was interested in configuring available data entry configurations.
                            DebugLogger.getInstance().log("KCFG", "onItemClick --- navigate to data entry configuration screen");

                            //navigate to the data configuration screen.
                            if (listener != null)
                            {
                                listener.onCountSet("KioskConfigurationFG", 4);
                            }
                        }
                    }
                }
            }
        });

        //create a section-this will set the background color, or image, as well as the
        //text displayed on the section.
        ViewGroup shell = LayoutFactory.createSectionLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor), 0, ViewGroup.LayoutParams.MATCH_PARENT, "");
        shell.addView(searchRow);
        shell.addView(hostList);

        //return the section for display on the screen.
        return shell;
    }
}

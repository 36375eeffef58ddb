package app.ui4;

import app.attachment.AttachmentHelper.AttachmentListener;
import R.SelectableItemAdapter;
import app.messaging.MessageItem;
import app.login.BaseFragment;
import app.res3.AppResources;
import app.ui3.LayoutFactory;
import app.layout.DrawableUtils;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * This fragment displays a list of recipients to a mailing.
 *
 * * Activities that contain this fragment must implement the
 * {@link AttachmentListener} interface
 * to handle interaction events.
 *
 */
public class RecipientListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach. A host that does not implement AttachmentListener fails there with
     * ClassCastException.
     */
    private AttachmentListener listener = null;


    /**
     * This method loads the recipient list into the list view once the fragment is started
     */
    private void loadRecipients(){

        DebugLogger.getInstance().log("MRLFG", "refreshRecipientList ---- START");

        //wait for instance of the view to be created
        if(getView() == null || getView().findViewById(AppResources.ResourceIds.resId2131296710) == null){
            // Until the view and its list exist nothing is loaded; onStart runs after
            // onCreateView, so the list is normally present.
            return;
        }

        ListView listView = (ListView) getView().findViewById(AppResources.ResourceIds.resId2131296710);
        // Only an empty list is filled, so later onStart calls leave a populated list alone.
        if((listView.getAdapter() == null || listView.getAdapter().getCount() == 0)){
            //get the arguments values
            ArrayList<String> recipientData = new ArrayList<>();
            // Missing lists fall back to empty lists, so the logging below never sees null from
            // the arguments.
            if(getArguments() != null && getArguments().getStringArrayList("INBOX_LIST") != null){
                recipientData = getArguments().getStringArrayList("INBOX_LIST");
            }

            ArrayList<String> recipientInfo = new ArrayList<>();
            // RECIPIENT_LIST is only logged here; the rows come from INBOX_LIST.
            if(getArguments() != null && getArguments().getStringArrayList("RECIPIENT_LIST") != null){
                recipientInfo = getArguments().getStringArrayList("RECIPIENT_LIST");
            }

            DebugLogger.getInstance().log("MRLFG", "refreshRecipientList ---- recipientData:" + (recipientData != null? recipientData.toString() : ""));
            DebugLogger.getInstance().log("MRLFG", "refreshRecipientList ---- recipientInfo:" + (recipientInfo != null? recipientInfo.toString(): ""));

            //convert all the message objects to displayable items
            if(recipientData != null && recipientData.size() != 0){
                ArrayList<MessageItem> recipients = app.messaging.MessageItem.parseList(recipientData);
                DebugLogger.getInstance().log("MRLFG", "refreshRecipientList ---- recipients:" + (recipients != null ? recipients : "")
                        + ", size:" + (recipients != null ? recipients.size() : "0"));

                //populate the listview with recipients
                if(listView.getAdapter() != null && listView.getAdapter().getCount() == 0 && listView.getAdapter() instanceof SelectableItemAdapter){
                    SelectableItemAdapter adapter = (SelectableItemAdapter) listView.getAdapter();
                    adapter.clear();
                    adapter.setItems(recipients);
                    adapter.notifyDataSetChanged();
                }else if(getActivity() != null){
                    // Reached when the adapter is missing or is not a SelectableItemAdapter, and
                    // only while an activity is attached.
                    listView.setAdapter(new SelectableItemAdapter(getActivity(), recipients));
                }
            }
        }
    }

    //
    // BaseFragment Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     *  This method gets called when this fragment is attached to an activity.
     *
     * @param   context     the interface Activity of this fragment that is updated.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (AttachmentListener) context;
    }

    //
    // Lifecycle Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onStart(){
        super.onStart();

        //add the list of recipients
        loadRecipients();
    }

    /**
     * Dismisses this fragment
     */
    public void goBack(){
        closeList();
    }

    /**
     * A method to dismiss the recipient list
     */
    protected void closeList() {
        if(listener != null){
            listener.isFlagSet("MessageRecipientListFG");
        }
    }

    //
    // OnClickListener Methods
    // -------------------------------------------------------------------------------------------------------------------------------

    /**
     * This method handles the onClick events for the various elements in the activity
     *
     * @param view  the widget view that was clicked on
     */
    @Override
    public void onClick(View view) {

        if (view == null) return;

        // These three ids all act as back.
        if(view.getId() == AppResources.ResourceIds.resId2131296555 || view.getId() == AppResources.ResourceIds.resId2131297210
                || view.getId() == AppResources.ResourceIds.resId2131296812){

            DebugLogger.getInstance().log("MRLFG", "onClick --- imgBack/tvGoBack");
            //perform the same as the back button
            if(listener != null){
                // The flag matches the tag given to the root layout in onCreateView.
                listener.isFlagSet("MessageRecipientListFG");
            }
        }
    }

    /**
     * This method creates the interface for displaying the recipients to the user
     *
     * @param   inflater    the layout inflater
     * @param   container   the container view group that is attached to the interface
     * @param   savedInstanceState  the saved data of this activity
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //create the container layout as the base view group
        ViewGroup root = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.resId2131296859, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
                LayoutFactory.getViewHeight(getActivity(), AppResources.ResourceIds.resId2131296890), View.NO_ID);

        //add the back button to the root layout
        root.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.recipientBackLabel), this));

        //add the text to the header
        root.addView(LayoutFactory.createCenteredText(getActivity(), 0,
                DrawableUtils.getDefaultColor(getActivity()), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.recipientListTitle), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background)));

        //
        // populate the list with the recipients
        //

        //create a layout parameters for the listview below the title
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list sits below the divider resId2131296834 added before it in onCreateView.
        listParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.resId2131296834);

        //add the listview to the container layout
        ListView listView = new ListView(getActivity());
        listView.setId(AppResources.ResourceIds.resId2131296710);
        listView.setLayoutParams(listParams);

        //set the default adapter; it needs to be set so that it can be updated
        if(getActivity() != null) {
            // An empty adapter is installed so loadRecipients can refill it instead of replacing
            // it.
            listView.setAdapter(new SelectableItemAdapter(getActivity(), new ArrayList<MessageItem>()));


            //open the details of the selected recipient
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //show the details associated with this recipient
                    if(parent != null && parent.getAdapter().getItem(position) != null &&
                            parent.getAdapter().getItem(position) instanceof MessageItem){

                        DebugLogger.getInstance().log("MRLFG", "onItemClick --- selection:" +
                                parent.getAdapter().getItem(position).toString());

                        MessageItem selection = (MessageItem) parent.getAdapter().getItem(position);
                        // Only selectable items whose recipient has a non-blank address reach the
                        // listener; an address of only spaces is ignored.
                        if(selection.isSelectable() && selection.getRecipient() != null &&
                                selection.getRecipient().getAddress() != null && !"".equals(selection.getRecipient().getAddress().trim())){
                            if(listener != null){
                                listener.onAttachmentDetails(selection.getRecipient());
                            }
                        }
                    }
                }
            });
        }

        //animate the layout changes of the list
        listView.setLayoutTransition(new LayoutTransition());

        //
        // inflate the view
        //

        //create the layout to wrap the fragment
        ViewGroup fl = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
                RecipientListFragment.this, "MessageRecipientListFG");

        //add the header container
        fl.addView(root);

        //add the top divider
        fl.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.resId2131296834, AppResources.ResourceIds.resId2131296859));

        //add the list view
        fl.addView(listView);

        return fl;
    }
}

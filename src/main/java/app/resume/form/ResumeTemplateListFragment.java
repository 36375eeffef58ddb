/*
 * Shows the sections of the session's current resume template as a list, lets the user reorder
 * them by dragging and opens a DataEntryDialog for a tapped section. getDeterminedOrder builds
 * TreeNodes from a ResumeFormatter over SessionManager's session summary. refreshList loads those
 * nodes into a NodeListAdapter whose listener starts drags, renumbers display orders after a drop
 * and opens the dialog. After each drop, and again in returnToList, checkTemplateState walks the
 * list and writes each node's display order back through the session mode. This makes the list
 * view the place the template order is read from, and the session singleton the state shared
 * between refreshes and reorders.
 */
package app.resume.form;

import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.dialog2.DataEntryDialog;
import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.model2.TreeNode;
import app.res3.AppResources;
import app.resume.ResumeFormatter;
import app.tree.NodeListAdapter;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Fragment to provide design time configuration facility for a selected resume template. User can re-arrange template
 * sections by dragging them or open a section in a dialog.
 *
 */
public class ResumeTemplateListFragment extends FormFragment implements View.OnClickListener
{
    /**
     * Holds the dialog opened for a section so onPause and onDestroy can dismiss it; null when no
     * dialog has been opened or after dismissNodeDialog.
     */
    private DataEntryDialog nodeDialog = null;

    private void showNodeDialog( TreeNode node )
    {
        // Nothing is shown on a missing or finishing activity.
        if ( getActivity() == null || getActivity().isFinishing() ) return;
        nodeDialog = new DataEntryDialog( getActivity(), node );
        nodeDialog.show();
    }

    /**
     * Pushes each list item's display order into the session mode with applyCommandValue, in
     * adapter order. It reads the ListView rather than a field, so it does nothing before the view
     * exists or when no session summary is loaded, and it skips items that are not TreeNodes.
     */
    private void checkTemplateState()
    {
        //access list of sections from UI directly
        if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null || SessionManager.getInstance().getSessionSummary() == null ) return;

        ListView lc = (ListView)getView().findViewById( AppResources.ViewIds.resFormTemplateList );

        //extract resume selections
        if ( lc.getAdapter() != null && lc.getAdapter() instanceof NodeListAdapter )
        {
            for ( int i = 0; i < lc.getAdapter().getCount(); i++ )
            {
                if ( lc.getAdapter().getItem( i ) != null && lc.getAdapter().getItem( i ) instanceof TreeNode )
                {
                    TreeNode nd = (TreeNode)lc.getAdapter().getItem( i );
                    DebugLogger.getInstance().log( "RTLFG", "checkTemplateState --- node:" + nd.toString() );
                    SessionManager.getInstance().getSessionMode().applyCommandValue( nd, nd.getDisplayOrder() );
                }
            }
        }

        if ( SessionManager.getInstance().getSessionMode() != null && SessionManager.getInstance().getSessionSummary() != null )
            DebugLogger.getInstance().log( "RTLFG", "checkTemplateState --- template:" + SessionManager.getInstance().getSessionSummary().toString() );
    }

    /**
     * Dismisses the dialog only if it is showing, but always clears the reference, so a second
     * call does nothing.
     */
    private void dismissNodeDialog()
    {
        if ( nodeDialog != null )
        {
            if ( nodeDialog.isShowing() )
                nodeDialog.dismiss();

            nodeDialog = null;
        }
    }

    /**
     * Builds one TreeNode for each entry of the formatter's section index array from index 1 on,
     * so entry 0 is never listed. Each node gets the template string and enabled flag for its
     * section index, the loop counter i, and the summary's editable flag. With dsp = {x, 4, 2, 7},
     * the list holds sections 4, 2 and 7 with counters 1, 2 and 3. Without a session summary the
     * list is empty.
     */
    private ArrayList getDeterminedOrder( boolean isDebug )
    {
        ArrayList<TreeNode> tempDataList = new ArrayList<>();

        if ( SessionManager.getInstance().getSessionSummary() != null )
        {
            ResumeFormatter formatter = new ResumeFormatter( SessionManager.getInstance().getSessionSummary() );
            int [] dsp = formatter.getSectionIndexes();

            // The detailed logging runs only when the caller passes true; refreshList passes the
            // general debug flag.
            if ( isDebug )
            {
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- template:" + SessionManager.getInstance().getSessionSummary().toString() );
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- template:" + SessionManager.getInstance().getSessionSummary().toString() );
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- display order:" + Arrays.toString( dsp ) );
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- display order by name:" + Arrays.toString( formatter.getSectionNames() ) );
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- display states:" + Arrays.toString( formatter.getSectionFlags() ) );
            }

            for ( int i = 1; i < dsp.length; i++ )
            {
                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "getDeterminedOrder --- iteration:" + i + ", displayOrder:" + dsp[i] );
                tempDataList.add( new TreeNode( formatter.getTemplateString( dsp[i] ), dsp[i], i, formatter.isSectionEnabled( dsp[i] ) , SessionManager.getInstance().getSessionSummary().isSummaryEditable() ) );
            }
        }
        return tempDataList;
    }

    @Override
    public void onDestroy()
    {
        // The dialog is dismissed here only when the activity is finishing; onPause already
        // dismisses it during the normal lifecycle.
        if ( getActivity() != null && getActivity().isFinishing() ) dismissNodeDialog();
        super.onDestroy();
    }

    @Override
    public void onHardwareBack()
    {
        // Back press commits the current order and leaves, the same as the done action.
        super.onHardwareBack();
        returnToList();
    }

    @Override
    public void onPause()
    {
        dismissNodeDialog();
        super.onPause();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Unless a view already exists, this call returns early; the list is filled from
        // onViewCreated once the view is in place.
        refreshList();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        refreshList();
    }

    @Override
    public void onClick( View v )
    {
        if ( v == null ) return;

        // The done, add and submCurStrTextView ids all commit and return. Any other id, including
        // clicks relayed by the root container, which is given no id here, is ignored.
        if ( v.getId() == AppResources.ViewIds.resTemplateDone || v.getId() == AppResources.ViewIds.resTemplateAdd || v.getId() == AppResources.ViewIds.submCurStrTextView )
            returnToList();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The header bar height comes from the "header_height" argument and is 0 when no arguments
        // were supplied.
        int barHeight = ( getArguments() != null ? getArguments().getInt( "header_height", 0 ) : 0 );

        TextView metaDescView = new TextView( getActivity() );
        metaDescView.setEms( 8 );
        metaDescView.setGravity( Gravity.CENTER_HORIZONTAL );
        metaDescView.setText( ResourceHelper.readString( getActivity(), AppResources.ResourceIds2.templateListHint ) );
        metaDescView.setTextColor( DrawableUtils.getDefaultColor( getActivity() ) );
        metaDescView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );

        RelativeLayout.LayoutParams metaDescViewLp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        metaDescViewLp.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
        metaDescViewLp.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
        metaDescView.setLayoutParams( metaDescViewLp );

        ViewGroup listHeader = LayoutFactory.createBarLayout( getActivity(), AppResources.ViewIds.resTemplateHeader,
            DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ), barHeight, 0 );
        listHeader.addView( metaDescView );
        // The action row reports its clicks to this fragment's onClick.
        listHeader.addView( LayoutFactory.createListItemRow( getActivity(), ResourceHelper.readString( getActivity(), AppResources.ResourceIds2.templateListAction ), this ) );

        ListView lc = new ListView( getActivity() );
        lc.setId( AppResources.ViewIds.resFormTemplateList );
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        // The BELOW rule only applies if the view with resTemplateDivider is a sibling in this
        // same RelativeLayout.
        lp.addRule( RelativeLayout.BELOW, AppResources.ViewIds.resTemplateDivider );
        lc.setLayoutParams( lp );

        //for delete animation
        lc.setLayoutTransition( new LayoutTransition() );

        //touches on the container are routed to performClick so its click listener fires
        RelativeLayout fr = new RelativeLayout( getActivity() )
        {
            @Override
            public boolean performClick()
            {
                return super.performClick();
            }
        };
        fr.setBackgroundColor( DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ) );
        RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        fr.setLayoutParams( pars );
        fr.setOnClickListener( this );
        // Because the result of performClick is returned, each touch event that reaches the
        // container is consumed and fires a click. This covers down, move and up, not only a
        // completed tap.
        fr.setOnTouchListener( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                return v.performClick();
            }
        } );

        fr.addView( listHeader );
        fr.addView( LayoutFactory.createPlainLayout( getActivity(), AppResources.ViewIds.resTemplateDivider, AppResources.ViewIds.resTemplateHeader ) );
        fr.addView( lc );

        // The root is tagged with the same name string that returnToList passes to navigateTo.
        fr.setTag( "ResumeTemplateListFG" );

        DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "oc DN" );

        return fr;
    }

    //writes the section order shown in the list back to the active template, then hands control back to the listener
    protected void returnToList()
    {
        // Without the list or a session summary nothing is written back, but a listener is still
        // told to navigate, so back and done still leave the screen.
        if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null || SessionManager.getInstance().getSessionSummary() == null )
        {
            DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONFF --- active template null OR list control is null" );

            if ( listener != null ) listener.navigateTo( "ResumeTemplateListFG" );
            return;
        }

        if ( DebugLogger.getInstance().isLogResumeModule() && SessionManager.getInstance().getSessionSummary() != null )
            DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONFF --- prior state data:" + SessionManager.getInstance().getSessionSummary().toString() );

        //update active resume
        checkTemplateState();

        if ( DebugLogger.getInstance().isLogResumeModule() && SessionManager.getInstance().getSessionSummary() != null )
            DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONFF --- current state data:" + SessionManager.getInstance().getSessionSummary().toString() );

        if ( listener != null )
        {
            // Key 8 is applied with "ResumeNodesListFG" before navigating; a missing listener
            // skips both calls.
            listener.applyValue( 8, "ResumeNodesListFG", null );

            listener.navigateTo( "ResumeTemplateListFG" );
        }
    }

    /**
     * Reloads the list from the session summary. The first call made once a view exists installs a
     * NodeListAdapter with the listener below. Later calls keep that adapter and only replace its
     * items, so the callbacks are registered once.
     */
    public void refreshList()
    {
        if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null )
            return;

        ListView lc = (ListView)getView().findViewById( AppResources.ViewIds.resFormTemplateList );

        ArrayList<TreeNode> tempDataList = getDeterminedOrder( DebugLogger.getInstance().isGeneralDebug() );

        if ( lc.getAdapter() == null || !( lc.getAdapter() instanceof NodeListAdapter ) )
        {
            lc.setAdapter( new NodeListAdapter( getActivity(), tempDataList, -1, new FormUtils.ItemEventListener()
            {
                @Override
                public void onValueChanged( String value, boolean isFlagSet )
                {
                }

                // Starts a drag for the row at position p when its node type is 1 to 10. The clip
                // carries the type as plain text and the node itself as local state. A null view,
                // an out-of-range position or any other type starts nothing.
                @Override
                public void onViewEvent( View view, int ev, int p )
                {
                    DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "OLC --- BEG w, p:" + p );

                    if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null )
                        return;

                    ListView lc = (ListView)getView().findViewById( AppResources.ViewIds.resFormTemplateList );

                    if ( view != null && lc.getAdapter() != null && p >= 0 && p < lc.getAdapter().getCount() )
                    {
                        if ( lc.getAdapter().getItem( p ) != null && lc.getAdapter().getItem( p ) instanceof TreeNode )
                        {
                            TreeNode curNd = (TreeNode)lc.getAdapter().getItem( p );
                            DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "OLC --- NDT:" + curNd.getType() );

                            if ( curNd.getType() > 0 && curNd.getType() < 11 )
                            {
                                ClipData.Item dataItem = new ClipData.Item( String.valueOf( curNd.getType() ) );
                                ClipData dragData = new ClipData( "ResumeNode", new String [] { ClipDescription.MIMETYPE_TEXT_PLAIN }, dataItem );
                                View.DragShadowBuilder myShadow = new View.DragShadowBuilder( view );
                                DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "OLC --- ST_DG" );
                                view.startDrag( dragData, myShadow, curNd, 0 );
                            }
                        }
                    }
                }

                // Moves the node at oldDisplayOrder to displayOrder, both 1-based and limited to
                // 1..10, and renumbers the others. For example, with A1 B2 C3 D4 and C dragged to
                // 2: op is 2 and np is 1, and removing C leaves A B D. A at index 0 (below np)
                // gets 1, while B and D get index plus 2, so 3 and 4. Inserting C at index 1 then
                // yields A1 C2 B3 D4.
                @Override
                public void onRangeChanged( int displayOrder, int oldDisplayOrder )
                {
                    addFragmentTrace( "|onDrag" );
                    DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONDGPOS --- displayOrder:" + displayOrder + ", oldDisplayOrder:" + oldDisplayOrder );

                    if ( displayOrder < 1 || displayOrder > 10 || oldDisplayOrder < 1 || oldDisplayOrder > 10 || displayOrder == oldDisplayOrder )
                        return;

                    if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null )
                        return;

                    ListView lc = (ListView)getView().findViewById( AppResources.ViewIds.resFormTemplateList );

                    if ( lc.getAdapter() == null ) return;

                    NodeListAdapter adapter = (NodeListAdapter)lc.getAdapter();

                    // Needs a non-empty list and a removal index inside it; the removed node is
                    // put back at np after renumbering.
                    if ( adapter.getItems().size() != 0 && oldDisplayOrder - 1 < adapter.getItems().size() )
                    {
                        // A drop at the head or at order 10 takes the second branch. For the head,
                        // every remaining item gets index plus 2, which frees order 1. For the
                        // tail, every item gets index plus 1, so all of them come before the moved
                        // node's order 10.
                        boolean isTail = displayOrder == 10;
                        int op = oldDisplayOrder - 1;
                        int np = displayOrder - 1;
                        boolean inc = np == 0;

                        DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONDGPOS --- remove" );

                        TreeNode transItem = (TreeNode)adapter.getItems().remove( op );

                        if ( transItem == null ) return;

                        transItem.setDisplayOrder( displayOrder );

                        //rebalance all visually affected based on their movement direction
                        if ( !inc && !isTail )
                        {
                            for ( int i = 0; i < adapter.getItems().size(); i++ )
                            {
                                if ( adapter.getItems().get( i ) == null )
                                    continue;

                                if ( i < np )
                                    ( (TreeNode)adapter.getItems().get( i ) ).setDisplayOrder( ( i + 1 ) );
                                else if ( i >= np ) ( (TreeNode)adapter.getItems().get( i ) ).setDisplayOrder( ( i + 2 ) );
                            }
                        }
                        else
                        {
                            for ( int i = 0; i < adapter.getItems().size(); i++ )
                            {
                                if ( adapter.getItems().get( i ) == null )
                                    continue;

                                if ( isTail ) ( (TreeNode)adapter.getItems().get( i ) ).setDisplayOrder( ( i + 1 ) );
                                if ( inc ) ( (TreeNode)adapter.getItems().get( i ) ).setDisplayOrder( ( i + 2 ) );
                            }
                        }

                        DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "ONDGPOS --- set transit node" );

                        // After the insert the adapter redraws and checkTemplateState writes the
                        // new orders to the session, so a drop is committed at once, not only on
                        // return.
                        adapter.getItems().add( np, transItem );
                        adapter.notifyDataSetChanged();
                        refreshTemplateState( ResumeTemplateListFragment.this );
                    }
                }

                // Opens the section dialog for a valid TreeNode row; returns false in every case,
                // including after opening it.
                @Override
                public boolean onItemClick( AdapterView parent, View v, int position, long id )
                {
                    DebugLogger.getInstance().logIfLogResumeModule( "RTLFG", "onItemClick --- START" );

                    if ( getView() == null || getView().findViewById( AppResources.ViewIds.resFormTemplateList ) == null )
                        return false;

                    ListView lc = (ListView)getView().findViewById( AppResources.ViewIds.resFormTemplateList );

                    if ( lc.getAdapter() == null || position < 0 || position >= lc.getAdapter().getCount() || lc.getAdapter().getItem( position ) == null
                        || !( lc.getAdapter().getItem( position ) instanceof TreeNode ) ) return false;

                    openNodeDialog( ResumeTemplateListFragment.this, (TreeNode)lc.getAdapter().getItem( position ) );
                    return false;
                }
            }, true ) );
        }
        else
        {
            // An existing adapter keeps its listener; only its items are cleared and refilled from
            // tempDataList.
            NodeListAdapter adapter = (NodeListAdapter)lc.getAdapter();
            adapter.clearItems();
            adapter.addItems( tempDataList );
        }
    }

    /**
     * The static pass-throughs let the anonymous listener call private instance methods through an
     * explicit fragment reference.
     */
    static void openNodeDialog( final ResumeTemplateListFragment frag, final TreeNode inps )
    {
        frag.showNodeDialog( inps );
    }

    /**
     * Called after each drop so the reordered list is written to the session immediately.
     */
    static void refreshTemplateState( ResumeTemplateListFragment frag )
    {
        frag.checkTemplateState();
    }
}

package app.scancard.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.lists.DetailListAdapter;

import app.model.ScanRequest;

import app.nav.EventListener;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringIds;

import app.scanner.TerminalService.TerminalListener;

import app.ui3.LayoutFactory;

import app.util2.AppConfig;
import app.util2.ResourceHelper;

/**
 * display a list of scan cards
 *
 */
public class ScanCardLookupFragment extends BaseFragment implements View.OnClickListener {

	private EventListener host = null;
	private TerminalListener listener = null;
	
	/**
	 * nothing to do here
	 */
	public ScanCardLookupFragment() {}
	
	/**
	 * fragments resuming
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * hard back (simulates clicking the "back"-button
	 */
	@Override
	public void onHardwareBack() {
		if( host != null ) {
			// Sends nothing when no host is attached, because host is only set in onAttach.
			this.host.onCountSet("ScanCardLookupFG", 2);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * update the list view
	 */
	@SuppressWarnings("rawtypes")
	public void showResults(ArrayList results) {
		
		// Returns quietly while getActivity() is null or holds no list, leaving nothing to update.
		if( this.getActivity() == null ) {
			return;
		}
		if( this.getActivity().findViewById(ResourceIds.list) == null ) {
			return;
		}
		
		ListView list = (ListView)this.getActivity().findViewById(ResourceIds.list);
		// Reuses the adapter that onCreateView installs; the cast assumes it is a DetailListAdapter.
		if( list.getAdapter() != null ) {
			DetailListAdapter adapter = (DetailListAdapter)list.getAdapter();
			adapter.clearItems();
			// A null result set becomes an empty list, so the list is cleared rather than left
			// stale.
			if( results == null ) {
				results = new ArrayList();
			}
			adapter.replaceItems(results);
		} else {
			if( results == null ) {
				results = new ArrayList();
			}
			list.setAdapter(new DetailListAdapter(this.getActivity(), results));
		}
	}

	/**
	 * fragment activities have been created
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only notifies when onAttach has attached a TerminalListener.
		if( this.listener != null ) {
			this.listener.onScanRecordsLogged();
		}
	}

	/**
     * attach to the hosting context
     */
    @Override
    public void onAttach(Context activity) {
    	super.onAttach(activity);
    	// The hosting context must implement both EventListener and TerminalListener, or these
    	// casts throw ClassCastException.
    	this.host = (EventListener)activity;
    	this.listener = (TerminalListener)activity;
    }

    /**
     * back click listener
     */
    @Override
	public void onClick(View view) {
    	if( view == null ) {
    		return;
    	}
		if(
				   (view.getId() == ResourceIds.backButton)
				|| (view.getId() == ResourceIds.backIcon)
				|| (view.getId() == ResourceIds.backText)
		) {
			// back click
			this.onHardwareBack();
		}
	}

    /**
     * build the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// build the back arrow row
		DrawableUtils.getDefaultColor( this.getActivity() );
		int colorWhite = DrawableUtils.getColorCompat( this.getActivity(), ColorIds.white );
		ViewGroup backRow = LayoutFactory.createBarLayout( this.getActivity(), ResourceIds.header, colorWhite, AppConfig.getInstance().getConfigHeight(), View.NO_ID );
		backRow.addView(
				LayoutFactory.createListItemRow(
						this.getActivity(),
						ResourceHelper.readString( this.getActivity(), StringIds.back ),
						this
				)
		);
    	DrawableUtils.setPaddingScaled( backRow, 5, AppConfig.getInstance().getDensity() );
    	
		// select list
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		layout.addRule( RelativeLayout.BELOW, ResourceIds.divider );
		ListView list = new ListView( this.getActivity() );

		list.setId(ResourceIds.list);
		list.setLayoutParams(layout);
		// An empty adapter is installed up front, so showResults normally takes the reuse path.
		list.setAdapter( new DetailListAdapter( this.getActivity(), new ArrayList() ) );
		list.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@SuppressWarnings("rawtypes")
					@Override
					public void onItemClick(AdapterView parent, View view, int position, long rowId) {
						if( parent == null ) {
							return;
						}
						if( parent.getAdapter() == null ) {
							return;
						}
						if( parent.getAdapter() instanceof DetailListAdapter ) {
							DetailListAdapter adapter = (DetailListAdapter)parent.getAdapter();
							// Assumes every row is a ScanRequest; other item types would throw
							// here.
							ScanRequest ticket = (ScanRequest)adapter.getItem(position);
							// Disabled rows and rows with a null or blank card ID are ignored.
							if( ticket.isEnabled() == false ) {
								return;
							}
							if( (ticket.getCardId() == null) || "".equals(ticket.getCardId().trim()) ) {
								return;
							}
							// The selection is dropped if no TerminalListener is attached.
							if( listener != null ) {
								// use the terminal listener
								listener.onConnectionResult(true, ticket);
							}
						}
					}
					
				}
		);

		// build the content pane
		ViewGroup content = LayoutFactory.createSectionLayout( this.getActivity(), colorWhite, Color.TRANSPARENT, -1, "" );
		content.addView(backRow);
		content.addView(
				LayoutFactory.createPlainLayout(
						this.getActivity(),
						ResourceIds.divider,
						ResourceIds.header
				)
		);
		content.addView(list);
		
		return content;

    }
    
}

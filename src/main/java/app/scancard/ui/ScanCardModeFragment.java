/*
 * Shows a back row above a list of ways to identify with a scan card, and reports the user's
 * choice to the hosting context. onCreateView builds the layout with an empty SectionListAdapter.
 * onActivityCreated then fills the list through updateModeSelection, or first asks for the camera
 * permission with request code 6868; onRequestPermissionsResult fills the list whether the
 * permission was granted or not. The list holds a title row, a camera entry (kind 2) only when the
 * camera permission is granted, and an import entry (kind 3) while showImportMode is true. Item
 * clicks pass the kind to the host's EventListener.onCountSet while active is true, and back
 * clicks pass 0.
 */
package app.scancard.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import app.layout.DrawableUtils;

import app.lists.SectionListAdapter;

import app.login.BaseFragment;

import app.model.ScanBase;
import app.model.ScanRecord;

import app.nav.EventListener;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringIds;

import app.ui3.LayoutFactory;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;

/**
 * fragment that allows to select how to identify with a Scancard
 *
 */
public class ScanCardModeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Item clicks are ignored while this is false; it is set in onActivityCreated and onResume and cleared in onPause.
	 */
	private boolean active = false;

	/**
	 * While true, updateModeSelection adds the import entry with kind 3.
	 */
	private boolean showImportMode = true;
	
	/**
	 * Taken from the hosting context in onAttach and null until then, so each use checks it first.
	 */
	private EventListener listener = null;

	public ScanCardModeFragment() {}

	/**
	 * update display
	 */
	private void updateModeSelection() {
		
		DebugLogger.getInstance().log("HTFG", "updateModeSelection --- START");
		// Returns before attach or after detach, when there is no activity to read strings,
		// permissions or views from.
		if( this.getActivity() == null ) {
			return;
		}
		
		// The list is looked up through the activity, so it must already be in the activity's view
		// tree; until then nothing is built.
		if( this.getActivity().findViewById(ResourceIds.list) == null ) {
			return;
		}
		
		// check for camera permission
		boolean cameraPermission = (androidx.core.content.ContextCompat.checkSelfPermission( this.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
		
		// build list data
		ListView view = (ListView)this.getActivity().findViewById(ResourceIds.list);
		// Raw list mixing the title ScanRecord with ScanBase entries; with the permission granted
		// and showImportMode true it holds 3 items (title, camera 2, import 3), and without the
		// permission 2 items.
		ArrayList items = new ArrayList();
		items.add( new ScanRecord( ResourceHelper.readString( this.getActivity(), StringIds.scanModeTitle ) ) );
		if( cameraPermission ) {
			items.add( new ScanBase( ResourceHelper.readString( this.getActivity(), StringIds.cameraMode ), ResourceHelper.readString( this.getActivity(), StringIds.cameraModeInfo ), 2 ) );
		}
		if( showImportMode ) {
			items.add( new ScanBase( ResourceHelper.readString( this.getActivity(), StringIds.importMode ), ResourceHelper.readString( this.getActivity(), StringIds.importModeInfo ), 3 ) );
		}
		
		// set adapter
		if( (view.getAdapter() != null) && (view.getAdapter() instanceof SectionListAdapter) ) {
			DebugLogger.getInstance().log("HTFG", "updateModeSelection --- adapter present - reset");
			SectionListAdapter adapter = (SectionListAdapter)view.getAdapter();
			adapter.setItems(items);
		} else {
			// Falls back to a new adapter when the list has none or has one of another type.
			DebugLogger.getInstance().log("HTFG", "updateModeSelection --- adapter missing - set new instance");
			view.setAdapter( new SectionListAdapter( this.getActivity(), items ) );
		}
		
	}

	/**
	 * pause: log and deactivate
	 */
	@Override
	public void onPause() {
		
		super.onPause();
		DebugLogger.getInstance().log("HTFG", "onPause --- START");
		// Clearing the flag makes the item-click listener ignore taps until onResume sets it
		// again.
		this.active = false;

	}

	/**
	 * handle the permission result
	 *
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 6868 must match the request code passed in onActivityCreated, or the result is ignored.
		if( requestCode == 6868 ) {

			// Stays -1 when CAMERA is not among the permissions, for example an empty array on a
			// cancelled request, which leads to the denied branch.
			int cameraPosition = -1;
			for( int i = 0; i < permissions.length; i++ ) {
				if( permissions[i] == null ) {
					continue;
				}
				if( Manifest.permission.CAMERA.equals(permissions[i]) ) {
					cameraPosition = i;
					break;
				}
			}
			
			// The bounds check covers a grantResults array shorter than permissions, which is
			// treated as a denial.
			if( (cameraPosition >= 0) && (cameraPosition < grantResults.length) && (grantResults[cameraPosition] == PackageManager.PERMISSION_GRANTED) ) {
				DebugLogger.getInstance().log("SCMFG", "onRequestPermissionsResult --- permission granted");
				// proceed
				this.updateModeSelection();
			} else {
				// The toast needs getActivity() as its context, so nothing is shown when getActivity() is null.
				if( this.getActivity() != null ) {
					DebugLogger.getInstance().log("SCMFG", "onRequestPermissionsResult --- permission was denied or request was cancelled");
					Toast.makeText( this.getActivity(), ResourceHelper.readString( this.getActivity(), StringIds.cameraPermissionDenied ), Toast.LENGTH_SHORT).show();
				}
				// fill the list without the camera option
				this.updateModeSelection();
			}
		}
	}

	/**
     * fragment recovering
     */
    @Override
    public void onResume() {

    	super.onResume();
    	DebugLogger.getInstance().log("HTFG", "onResume --- START");
		// Re-enables item clicks after onPause.
		this.active = true;
    	
    }

    /**
     * hard back (simulates clicking the "back"-button
     */
	@Override
	public void onHardwareBack() {
		if( listener != null ) {
			// 0 is the value this fragment sends for going back, against 2 and 3 for the mode
			// choices.
			this.listener.onCountSet("ScanCardModeFG", 0);
		}
	}

    /**
     * fragment activities have been created
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	
	    super.onActivityCreated(savedInstanceState);
	    
		// Set before the getActivity() check, so clicks are enabled even on the early return.
		this.active = true;
	    // Set before the getActivity() check, so clicks are enabled even on the early return.
	    if( this.getActivity() == null ) {
	    	// exit silently
	    	return;
	    }
	    
	    // Without permission, the list is filled once onRequestPermissionsResult receives the result for request 6868.
	    if( androidx.core.content.ContextCompat.checkSelfPermission( this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
	    	// ask for missing permission
	    	DebugLogger.getInstance().log("HTFG", "onActivityCreated --- missing permission");
			// The code 6868 must match the value tested in onRequestPermissionsResult, or the list
			// is never filled.
			PermissionUtils.requestPermissionForRequestCode(this.getActivity(), 6868);
	    } else {
	    	// has permission
	    	DebugLogger.getInstance().log("HTFG", "onActivityCreated --- has permission");
	    	// The permission is already granted, so the list can be filled at once with the camera
	    	// entry.
	    	this.updateModeSelection();
	    }

    }

    /**
     * attach to the hosting context
     */
    @Override
    public void onAttach(Context activity) {
    	
    	super.onAttach(activity);
    	// Throws ClassCastException if the hosting context does not implement EventListener.
    	this.listener = (EventListener)activity;
    	
    }

    /**
     * handle button-click
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View viewClick) {
    	
    	if( viewClick == null ) {
    		return;
    	}
		// All three parts of the back row lead to the same back handling.
		if(
				   (viewClick.getId() == ResourceIds.backButton)
				|| (viewClick.getId() == ResourceIds.backIcon)
				|| (viewClick.getId() == ResourceIds.backText)
		) {
			// back click
			this.onHardwareBack();
		}

    }

    /**
     * (re)generate the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        DebugLogger.getInstance().log( "SCMFG", "onCreateView --- START" );

    	// build the back row
		DrawableUtils.getDefaultColor( this.getActivity() );
		int colorWhite = DrawableUtils.getColorCompat( this.getActivity(), ColorIds.white );
		// Registering the bar under ResourceIds.header lets the divider be placed relative to it.
		ViewGroup backRow = LayoutFactory.createBarLayout( this.getActivity(), ResourceIds.header, colorWhite, AppConfig.getInstance().getConfigHeight(), View.NO_ID );
		backRow.addView(
				LayoutFactory.createListItemRow(
						this.getActivity(),
						ResourceHelper.readString( this.getActivity(), StringIds.back ),
						this
				)
		);
    	// The padding of 5 is scaled by the screen density from AppConfig.
    	DrawableUtils.setPaddingScaled( backRow, 5, AppConfig.getInstance().getDensity() );
    	
		// select list
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		// Keeps the list below the divider inside the RelativeLayout built further down.
		layout.addRule( RelativeLayout.BELOW, ResourceIds.divider );
		ListView list = new ListView( this.getActivity() );
		// updateModeSelection finds the list by this id through the activity.
		list.setId( ResourceIds.list );
		list.setLayoutParams( layout );
    	// Starts empty, so updateModeSelection takes the branch that reuses this adapter.
    	list.setAdapter( new SectionListAdapter( this.getActivity(), new ArrayList() ) );

    	// handle list selection
		list.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@SuppressWarnings("rawtypes")
					@Override
					public void onItemClick(AdapterView parent, View itemView, int position, long rowId) {
						if( parent == null ) {
							return;
						}
						if( parent.getItemAtPosition(position) == null ) {
							return;
						}
						// Only ScanBase items react to taps; any other item is ignored.
						if( parent.getItemAtPosition(position) instanceof ScanBase ) {
							ScanBase item = (ScanBase)parent.getItemAtPosition(position);
							// Taps while paused, when active is false, are dropped.
							if( ScanCardModeFragment.this.active == false ) {
								return;
							}
							// The camera entry was created with kind 2, so tapping it sends
							// ("ScanCardModeFG", 2); the import entry sends 3.
							if( item.getKind() == 2 ) {
								if( listener != null ) {
									listener.onCountSet("ScanCardModeFG", 2);
								}
							}
							if( item.getKind() == 3 ) {
								if( listener != null ) {
									listener.onCountSet("ScanCardModeFG", 3);
								}
							}
						}
					}
					
				}
		);
		
		// A RelativeLayout is needed so that the BELOW rule on the list takes effect.
		RelativeLayout content = new RelativeLayout( this.getActivity() );
		content.setBackgroundColor(-197380);
		content.setPadding(2, 2, 2, 2);
	    content.setLayoutParams(
    		new RelativeLayout.LayoutParams(
				    RelativeLayout.LayoutParams.MATCH_PARENT,
				    RelativeLayout.LayoutParams.MATCH_PARENT
	        )
    	);
		// Views are added in the order back row, divider, list.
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

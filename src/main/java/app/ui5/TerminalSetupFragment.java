/*
 * Shows a list of terminals during setup and reports the user's choice to the host activity.
 * onAttach takes the host as three listener interfaces. onCreateView builds a header bar, a spacer
 * layout and a ListView with id activity_client_list, which showTerminals later refills by looking
 * up that id in the activity. The resumed flag, kept by onResume and onPause, decides whether
 * showTerminals calls back to the host. Tapping a valid TerminalInfo row calls onTerminalsFound
 * and then records a count with the navigation host.
 */
package app.ui5;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.R;
import app.adapters.OptionAdapter;
import app.data.SearchCallback;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.models.DetailNavItem;
import app.scanner.TerminalService;
import app.terminal.TerminalInfo;
import app.terminal.TerminalResponse;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.nav.EventListener;

public class TerminalSetupFragment extends BaseFragment implements View.OnClickListener {
    /**
     * True only between onResume and onPause. showTerminals uses it so the cancel and scan-mode
     * callbacks fire only while the fragment is in the foreground.
     */
    private boolean resumed = false;
	private EventListener navigationHost = null;
	private TerminalService.TerminalListener listener = null;
    private SearchCallback refreshListener = null;
	
    @Override
    public void onPause() {
        DebugLogger.getInstance().log("TSFG", "onPause - START");
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        DebugLogger.getInstance().log("TSFG", "onResume - START");
        super.onResume();
        resumed = true;
    }

    /**
     * Finishes the whole activity rather than popping only this fragment.
     */
    @Override
    public void onHardwareBack() {
        DebugLogger.getInstance().log("TSFG", "onHardwareActionDetected - START");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Takes a terminal lookup result. If the fragment is resumed, the host's pending refresh is
     * cancelled first. A non-empty list refills the ListView. A null or empty response instead
     * asks the host to switch to scan mode, but only while resumed, so an empty reply while paused
     * has no effect.
     */
    public void showTerminals(TerminalResponse terminalResponse) {
        DebugLogger.getInstance().log("TSFG", "showTerminals - START");
        if (resumed) {
            if (refreshListener != null) {
                refreshListener.onCancel();
            }
        }
    	if ((terminalResponse != null) && (terminalResponse.getTerminals() != null) && (terminalResponse.getTerminals().size() > 0)) {
            DebugLogger.getInstance().log("TSFG", "showTerminals - has terminals collection to use during this session");
            // The list is found through the activity by id. Before onCreateView has run, or after
            // the view is gone, the terminals are not shown.
            if ((getActivity() != null) && (getActivity().findViewById(R.id.activity_client_list) != null) && (getActivity().findViewById(R.id.activity_client_list) instanceof ListView)) {
                ListView list = (ListView)getActivity().findViewById(R.id.activity_client_list);
                if ((list.getAdapter() != null) && (list.getAdapter() instanceof OptionAdapter)) {
                    OptionAdapter adapter = (OptionAdapter)list.getAdapter();
                    // An existing OptionAdapter is reused: it is cleared, a title row is set with
                    // position -1, and then the terminals are added.
                    adapter.clearItems();
                    adapter.setItem(-1, new DetailNavItem(ResourceHelper.readString(getActivity(), R.string.terminal_list_title)));
                    adapter.addItems(terminalResponse.getTerminals());
                }
                else {
                    // With no OptionAdapter in place, a new one is built from the terminals alone,
                    // without the title row.
                    list.setAdapter(new OptionAdapter(getActivity(), terminalResponse.getTerminals()));
                }
            }
        }
        else {
            if (resumed) {
                if (listener != null) {
                    listener.onScanModeEnabled();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLogger.getInstance().log("TSFG", "onResume - START");
        super.onCreate(savedInstanceState);
        // Because onAttach runs before onCreate, listener is already set here. So onScanComplete
        // fires each time the fragment is created, including when it is recreated.
        if (listener != null) {
            listener.onScanComplete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationHost = (EventListener) context;
        listener = (TerminalService.TerminalListener)context;
        // Each cast throws ClassCastException if the host lacks that interface. The host must
        // therefore implement EventListener, TerminalListener and SearchCallback.
        refreshListener = (SearchCallback) context;
    }

    @Override
    public void onClick(View v) {
        DebugLogger.getInstance().log("TSFG", "onClick - START");
        if (v == null) {
            return;
        }
        // The back button, the guest login button and the first-launch flipper layout all behave
        // like hardware back and finish the activity. Any other view is ignored.
        if ((v.getId() == R.id.submenu_back_btn) || (v.getId() == R.id.login_btn_guest) || (v.getId() == R.id.app_on_first_launch_flipper_layout)) {
            onHardwareBack();
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	DrawableUtils.getDefaultColor(getActivity());
    	
    	ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.server_paired_btn_cancel, DrawableUtils.getColorCompat(getActivity(), R.color.theme_color), AppConfig.getInstance().getConfigHeight(), View.NO_ID);
    	// This fragment is passed as the row's click listener, so taps on it reach onClick.
    	header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.terminal_setup_header), this));
    	
    	TextView subHeader = LayoutFactory.createCenteredText(getActivity(), -1, DrawableUtils.getColorCompat(getActivity(), R.color.theme_color), ResourceHelper.readString(getActivity(), R.string.terminal_setup_subtitle), DrawableUtils.getColorCompat(getActivity(), R.color.theme_color));
    	subHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    	// INVISIBLE hides the subtitle but keeps its space in the header, unlike GONE.
    	subHeader.setVisibility(View.INVISIBLE);
    	header.addView(subHeader);
        
    	RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	// The list sits below the view with id menu_item_help, which is the plain layout added to
    	// body just before the list. The rule only applies if body is a RelativeLayout.
    	slp.addRule(RelativeLayout.BELOW, R.id.menu_item_help);
    	ListView list = new ListView(getActivity());
    	list.setId(R.id.activity_client_list);
    	list.setLayoutParams(slp);
    	// The list starts empty, and showTerminals fills it later through the same adapter.
    	list.setAdapter(new OptionAdapter(getActivity(), new ArrayList()));
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                if ((parent != null) && (parent.getAdapter() != null) && (parent.getAdapter() instanceof OptionAdapter)) {
                    // Rows that are not TerminalInfo, and those whose isValid() returns false, are
                    // ignored. For those, neither callback fires.
                    if ((parent.getItemAtPosition(index) != null) && (parent.getItemAtPosition(index) instanceof TerminalInfo)) {
                        TerminalInfo terminalInfo = (TerminalInfo) parent.getItemAtPosition(index);
                        if (terminalInfo.isValid()) {
                            if (listener != null) {
                                listener.onTerminalsFound(terminalInfo);
                            }
                            if (navigationHost != null) {
                                // After the terminal is passed to the host, a count of 1 is
                                // reported under the key "TerminalSetupFG".
                                navigationHost.onCountSet("TerminalSetupFG", 1);
                            }
                        }
                    }
                }
            }
    	});
    	
    	ViewGroup body = LayoutFactory.createSectionLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), R.color.theme_color), 0, -1, "");
    	body.addView(header);
        body.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.menu_item_help, R.id.server_paired_btn_cancel));
    	body.addView(list);
    	
    	return body;
	}
}

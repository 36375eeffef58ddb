/*
 * Splash screen that shows one drawable centred inside a section layout. When the fragment is
 * created, it calls onPartyOver on the host activity. The host must implement
 * TerminalService.TerminalListener, because onAttach casts the context to it.
 */
package app.ui5;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.R;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.scanner.TerminalService;
import app.ui3.LayoutFactory;

public class SplashFragment extends BaseFragment {
	private TerminalService.TerminalListener listener = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android calls onAttach before onCreate, so listener is normally set by now. The null
        // check only matters if the fragment was never attached.
        if (listener != null) {
            listener.onPartyOver();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement TerminalListener, this cast throws ClassCastException.
        listener = (TerminalService.TerminalListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	final int initColor = DrawableUtils.getDefaultColor(getActivity());
    	
    	ImageView body = new ImageView(getActivity());
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The image keeps its natural size and is centred both ways. The rule only takes effect if
    	// its parent is a RelativeLayout.
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    	body.setLayoutParams(lp);
    	body.setScaleType(ImageView.ScaleType.CENTER);
        DrawableUtils.setBackgroundSafely(body, DrawableUtils.loadScaledDrawable(getActivity(), R.drawable.splash_image, 0, 1, 0, false));
    	
    	// The image is added last, so it is drawn above the section layout's other content.
    	ViewGroup root = LayoutFactory.createSectionLayout(getActivity(), initColor, 0, -1, "");
    	root.addView(body);
    	
    	return root;
    }
}

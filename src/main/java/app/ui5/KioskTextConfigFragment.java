/*
 * Shows a form for a greeting title and body, and on save hands the text to the host and navigates
 * on. onCreateView builds a top bar with a title, a list-item row and a save button, followed by
 * two captioned edit fields. A save tap reads both fields through readEditText and passes them to
 * the TerminalListener as a ScanNotification. It then queries the navigator's flags for two screen
 * names and sends both strings as char arrays with code 5. The toolbar views and the hardware back
 * button report count 3 under this screen's name.
 */
package app.ui5;

import app.R;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.model.ScanNotification;
import app.nav.EventListener;
import app.scanner.TerminalService.TerminalListener;
import app.ui3.ButtonFactory;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class KioskTextConfigFragment extends BaseFragment implements View.OnClickListener
{		
	private EventListener navigator = null;
	private TerminalListener configListener = null;

	/**
	 * Looks the field up by id in the activity's hierarchy. It returns an empty string when the
	 * activity is gone, the id is missing or the view is not an EditText, so callers never get
	 * null.
	 */
	private String readEditText(int editTextID)
	{
		String resultStr = "";
		if(getActivity() != null && getActivity().findViewById(editTextID) != null 
				&& getActivity().findViewById(editTextID) instanceof EditText)
		{
			EditText editText = (EditText)getActivity().findViewById(editTextID);
			if(editText.getText() != null)
			{
				resultStr = editText.getText().toString();
			}
		}

		return resultStr;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onHardwareBack()
	{
		// Skips the inherited back handling; with no navigator attached, nothing happens.
		if(this.navigator != null)
		{
			this.navigator.onCountSet("KioskTextConfigFG", 3);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Each interface is optional here: a host lacking one leaves that field null, and the
		// matching calls are skipped.
		if(context instanceof EventListener)
		{
			this.navigator = (EventListener)context;
		}
		if(context instanceof TerminalListener)
		{
			this.configListener = (TerminalListener)context;
		}
	}

	@Override
	public void onClick(View view)
	{
		if(view == null)
		{
			return;
		}
		// On Button Click
		if(view.getId() == R.id.scanwidgetview ||
				view.getId() == R.id.ksfg_configurewidgetview ||
				view.getId() == R.id.ksfg_stopwidgetview)
		{
			onHardwareBack();
		}
		else if(view.getId() == R.id.ktcf_savewidgetview)
		{
			// readEditText returns "" rather than null, so the toCharArray calls below always have
			// a string, and an empty field becomes an empty array.
			String headerStr = readEditText(R.id.ktcf_header);
			String bodyStr = readEditText(R.id.ktcf_body);

			if(this.configListener != null)
			{
				// The third argument is true for every greeting saved from this screen.
				this.configListener.onGreetingAdded(new ScanNotification(headerStr, bodyStr, true));
			}

			if(this.navigator != null)
			{
				// Both screen names are queried before the bundle goes out.
				this.navigator.isFlagSet("KioskConfigurationFG");
			}

			if(this.navigator != null)
			{
				this.navigator.isFlagSet("KioskTextConfigFG");
			}

			Bundle b = new Bundle();
			// Char arrays under GREETING_BODY match what KioskScanFragment.onCreateView reads; an
			// empty body there falls back to its default label text.
			b.putCharArray("GREETING_TITLE", headerStr.toCharArray());
			b.putCharArray("GREETING_BODY", bodyStr.toCharArray());

			if(this.navigator != null)
			{
				this.navigator.onBundleReceived(5, b);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		int defaultColor = DrawableUtils.getDefaultColor(getActivity());
		int topLayoutHeight = AppConfig.getInstance().getConfigHeight();

		ViewGroup topLayout = LayoutFactory.createBarLayout(
				getActivity(), 
				R.id.ksfg_linetopscan, 
				DrawableUtils.getColorCompat(getActivity(), R.color.white), 
				topLayoutHeight, 
				View.NO_ID);

		TextView topLabel = LayoutFactory.createCenteredText(
				getActivity(), 
				LayoutParams.MATCH_PARENT, 
				DrawableUtils.getColorCompat(getActivity(), R.color.colorPrimaryDark), 
				ResourceHelper.readString(getActivity(), R.string.string_35_textconfig),
				DrawableUtils.getColorCompat(getActivity(), R.color.white));

		topLabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		topLayout.addView(topLabel);

		String headerString = ResourceHelper.readString(getActivity(), R.string.string_2_scan);
		topLayout.addView(LayoutFactory.createListItemRow(getActivity(), headerString, this));

		RelativeLayout.LayoutParams navButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These put the save button at the right end of the top row.
		navButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		navButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		// Taps on this button return to onClick through the id ktcf_savewidgetview.
		View saveButton = ButtonFactory.createTextButton(getActivity(), defaultColor, 0, 
				R.id.ktcf_savewidgetview, 
				ResourceHelper.readString(getActivity(), R.string.string_20_save), 
				this, Integer.valueOf(0), navButtonParams);

		topLayout.addView(saveButton);

		int margin = 20;

		LayoutParams headerTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title caption anchors below the view created with ksfg_linereadkeyscanner, and each
		// later field chains below the one before it by id.
		headerTextParams.addRule(RelativeLayout.BELOW, R.id.ksfg_linereadkeyscanner);
		headerTextParams.leftMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());

		TextView headerText = new TextView(getActivity());
		headerText.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.component_color));
		headerText.setGravity(Gravity.CENTER_VERTICAL);
		headerText.setId(R.id.ktcf_headertextview);
		headerText.setLayoutParams(headerTextParams);
		headerText.setText(ResourceHelper.readString(getActivity(), R.string.string_37_greetingtitle));
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

		LayoutParams headerEditTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerEditTextParams.leftMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());
		headerEditTextParams.rightMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());
		headerEditTextParams.addRule(RelativeLayout.BELOW, R.id.ktcf_headertextview);

		EditText headerEditText = new EditText(getActivity());
		headerEditText.setGravity(Gravity.CENTER_VERTICAL);
		// The title field's hint reuses the screen's title string.
		headerEditText.setHint(ResourceHelper.readString(getActivity(), R.string.string_35_textconfig));
		headerEditText.setId(R.id.ktcf_header);
		headerEditText.setLayoutParams(headerEditTextParams);
		headerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

		LayoutParams bodyTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bodyTextParams.leftMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());
		bodyTextParams.addRule(RelativeLayout.BELOW, R.id.ktcf_header);

		TextView bodyText = new TextView(getActivity());
		bodyText.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.component_color));
		bodyText.setGravity(Gravity.CENTER_VERTICAL);
		// The body caption reuses the id ksfg_headerlabel, which is what the body field's BELOW
		// rule points at.
		bodyText.setId(R.id.ksfg_headerlabel);
		bodyText.setLayoutParams(bodyTextParams);
		bodyText.setText(ResourceHelper.readString(getActivity(), R.string.string_38_greetingbody));
		bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

		LayoutParams bodyEditTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bodyEditTextParams.addRule(RelativeLayout.BELOW, R.id.ksfg_headerlabel);
		// Together with BELOW, ALIGN_PARENT_BOTTOM stretches the field from the caption to the
		// bottom, and TOP gravity starts the text at its top edge.
		bodyEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bodyEditTextParams.leftMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());
		bodyEditTextParams.rightMargin = DrawableUtils.scaleDimension(margin, AppConfig.getInstance().getDensity());

		EditText bodyEditText = new EditText(getActivity());
		bodyEditText.setGravity(Gravity.TOP);
		bodyEditText.setId(R.id.ktcf_body);
		bodyEditText.setLayoutParams(bodyEditTextParams);
		bodyEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

		ViewGroup root = LayoutFactory.createSectionLayout(
				getActivity(), 
				DrawableUtils.getColorCompat(getActivity(), R.color.white), 
				0, LayoutParams.MATCH_PARENT, "");

		// Children are added top to bottom, but their positions come from the BELOW rules set
		// above.
		root.addView(topLayout);
		root.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.ksfg_linereadkeyscanner, R.id.ksfg_linetopscan));
		root.addView(headerText);
		root.addView(headerEditText);
		root.addView(bodyText);
		root.addView(bodyEditText);
		return root;
	}
}

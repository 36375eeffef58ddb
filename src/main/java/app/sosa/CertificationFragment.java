/*
 * Shows the certification text in a WebView, with two acknowledgement checkboxes below it, and
 * stores the boxes' states as profile flags. onCreateView takes the initial box states and any
 * custom certification HTML from ProfileManager.getDetail2(), falling back to a default string.
 * Back and next both call saveSettings, which reads the boxes by id through isCheckedById. Back
 * then reports code 21 to the host, while next asks the listener for page 22.
 */
package app.sosa;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.employment.ApplicationForm;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

public class CertificationFragment extends BaseSosaFragment
	implements View.OnClickListener {

    /**
     * Returns false both when the box is unchecked and when the view or box is missing. A save
     * made without a view therefore writes false for both flags.
     */
    private boolean isCheckedById(int certCheckId) {

        if (getView() != null && getView().findViewById(certCheckId) != null) {

            CheckBox myCheck = getView().findViewById(certCheckId);

            return myCheck.isChecked();

        } else return false;
    }

	/**
	 * Saves before leaving so ticked boxes persist. Passing false keeps saveSettings from asking
	 * for the next page.
	 */
	@Override
	public void onHardwareBack() {
		super.onHardwareBack();

        hideKeyboard();

		// cache form values
		saveSettings(false);
	
		// back target logic
		if (host3 != null) {

			host3.onCountSet(CertificationFragment.class.getName(), 21);
		}
	}	

	/**
	 * Flag 0 takes the certification box and flag 1 the contact box; setFlag returns the object on
	 * which the second call is made. The listener is asked for page 22 only when showNext is true.
	 */
	protected void saveSettings(boolean showNext) {

        boolean certCheck = isCheckedById(ResourceIds.resId2131296375);
        boolean contactCheck = isCheckedById(ResourceIds.resId2131296374);

        ProfileManager.getInstance().setFlag(0, certCheck)
                .setFlag(1, contactCheck);

		if (showNext && listener != null) {
				
			listener.showPage(22);
		} 
	}

    @Override
    public void onClick(View v) {

        if (v == null) return;

        if (v.getId() == ResourceIds.resId2131296555 ||
                v.getId() == ResourceIds.resId2131297210 ||
                v.getId() == ResourceIds.resId2131296812) {

            // treat as 'back'
            onHardwareBack();

        } else if (v.getId() == ResourceIds.resId2131297266) {

            // evaluate and go to next form
            saveSettings(true);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		
		// Height is 0 when there are no arguments; the value is passed to the app bar.
		int pageHeight = (getArguments() != null) ? getArguments().getInt("VIEW_HEIGHT") : 0;

		boolean certCheck = false;

		ApplicationForm dataRecord = ProfileManager.getInstance().getDetail2();
		
		if (dataRecord != null) {

			certCheck = dataRecord.isAcknowledgeCert();
		}

        // A missing form leaves both boxes unchecked.
        boolean contactCheck = dataRecord != null && dataRecord.isAcknowledgeContactInfo();
                
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);  //center vertical
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);  //center horizontal

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(ResourceIds.resId2131297416);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(ResourceHelper.readString(getActivity(), ResourceIds2.certificationTitle));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        
        ViewGroup rlAppBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), pageHeight, View.NO_ID);
        rlAppBar.addView(tvTitle);
        rlAppBar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.certificationBackLabel), this));
        rlAppBar.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.nextLabel), this));
        
        String certTitleHtml = "<h3><b>" + ResourceHelper.readString(getActivity(), ResourceIds2.certificationHeading) + "</b></h3>";
        
        String certDetailHtml;

        // Blank or whitespace-only custom text falls back to the default. Non-blank custom text is
        // used as given, without trimming.
        if (dataRecord != null &&
        		dataRecord.getCertCustomText() != null &&
        		!"".equals(dataRecord.getCertCustomText().trim())) {
        	
        	certDetailHtml = dataRecord.getCertCustomText();
        } else {

        	certDetailHtml = ResourceHelper.readString(getActivity(), ResourceIds2.defaultCertificationText);
        }
        
        // The bold h3 heading is always placed in front of whichever body was chosen.
        certDetailHtml = certTitleHtml + certDetailHtml;
        
        // One density-scaled margin is reused for all checkbox and label spacing. The contact box
        // gets twice that margin on top.
        int px = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDisplayDensity());
                
        RelativeLayout.LayoutParams certLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
                
        certLayoutParams.leftMargin = px;
        certLayoutParams.rightMargin = px;
        certLayoutParams.topMargin = px;
                
        CheckBox cbMain = new CheckBox(getActivity());
        cbMain.setId(ResourceIds.resId2131296375);
        cbMain.setLayoutParams(certLayoutParams);
        cbMain.setChecked(certCheck);
        
        RelativeLayout.LayoutParams certTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // The first label sits to the right of the first checkbox, and the contact row is placed
        // below that label by its id. These ids must therefore stay distinct within the footer.
        certTextParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.resId2131296375);
        certTextParams.bottomMargin = px; 
        certTextParams.rightMargin = px; 
       
        TextView tvText1 = new TextView(getActivity());
        tvText1.setId(ResourceIds.resId2131297299);
        tvText1.setLayoutParams(certTextParams);
        tvText1.setText(ResourceHelper.readString(getActivity(), ResourceIds2.certificationAcknowledgeLabel));
                
        RelativeLayout.LayoutParams contactLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
                
        contactLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297299);
        contactLayoutParams.leftMargin = px;
        contactLayoutParams.rightMargin = px;
        contactLayoutParams.topMargin = px * 2;
        
        CheckBox cbContact = new CheckBox(getActivity());
        cbContact.setId(ResourceIds.resId2131296374);
        cbContact.setLayoutParams(contactLayoutParams);
        cbContact.setChecked(contactCheck);
        
        RelativeLayout.LayoutParams contactTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        contactTextParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297299);
        contactTextParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.resId2131296374);
        contactTextParams.bottomMargin = px; 
        contactTextParams.rightMargin = px; 

        TextView tvText2 = new TextView(getActivity());
        tvText2.setId(ResourceIds.resId2131297225);
        tvText2.setLayoutParams(contactTextParams);
        tvText2.setText(ResourceHelper.readString(getActivity(), ResourceIds2.contactInfoAcknowledgeLabel));        
        
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // The footer is anchored above the view with id resId2131296843. The WebView is stretched
        // between the header spacer and this footer, using the footer's id.
        footerLayoutParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296843);

        RelativeLayout rlFooter = new RelativeLayout(getActivity());
        rlFooter.setId(ResourceIds.resId2131296978);
        rlFooter.setLayoutParams(footerLayoutParams);
        rlFooter.addView(cbMain);
        rlFooter.addView(tvText1);
        rlFooter.addView(cbContact);
        rlFooter.addView(tvText2);
        DrawableUtils.setPaddingScaled(rlFooter, 10, AppConfig.getInstance().getDisplayDensity());

        RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        
        wvParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        wvParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296978);
        
        WebView wvDetail = new WebView(getActivity());
        wvDetail.setLayoutParams(wvParams);

        String mime = "text/html";
        String encoding = "UTF-8";

        // A null base URL and a null history URL load the HTML string directly, decoded as UTF-8.
        wvDetail.loadDataWithBaseURL(null, certDetailHtml, mime, encoding, null); 
        
        ViewGroup rlContainer = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaCertificationFG");
        rlContainer.addView(rlAppBar);
        // This class's action row is added between the app bar and the spacer.
        rlContainer.addView(createActionRow(CertificationFragment.class.getName()));
        rlContainer.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
        rlContainer.addView(rlFooter);
        rlContainer.addView(wvDetail);   
                
        return rlContainer;
    }
}

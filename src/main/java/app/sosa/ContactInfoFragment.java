/*
 * Shows a contact form list seeded from the application form and passes the edited phone,
 * extension, email and name values to ProfileManager. onCreateView builds a ListView with a
 * ContactInfoFormAdapter from NameFields, with a fixed progress bar above it. saveContactInfo
 * reads six keyed values from the adapter, trims and shortens the phone fields, and hands them to
 * processInput as InputItems. Back saves and reports code 7 to the host, while next saves and
 * opens page 8.
 */
package app.sosa;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.fields.InputItem;
import app.fields.NameFields;
import app.form.ContactInfoFormAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.employment.ApplicationForm;

public class ContactInfoFragment extends BaseSosaFragment
		implements View.OnClickListener {

	/**
	 * Reads and saves only when the list is in the view with a ContactInfoFormAdapter. The page-8
	 * request at the end is made whenever showNext is true, whether or not anything was saved.
	 */
	private void saveContactInfo(boolean showNext) {
        int listId = ResourceIds.resId2131296720;

        if (getView() != null && getView().findViewById(listId) != null) {

            ListView lv = getView().findViewById(listId);

            if (lv.getAdapter() != null && lv.getAdapter() instanceof ContactInfoFormAdapter) {

                ContactInfoFormAdapter adapter = (ContactInfoFormAdapter) lv.getAdapter();
                // Keys 1 to 6 hold the contact phone, its extension, the work phone, its
                // extension, the email and other names. Missing keys read as empty strings, and a
                // null map leaves all six empty.
                SparseArray<String> values = adapter.getValues();

                String strContactPhone= "",
                        strContactExt = "",
                        strWorkPhone = "",
                        strWorkPhoneExt = "",
                        strEmail = "",
                        strOther = "";

                if (null != values) {

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - day phone, data string=" +
                                    values.get(1, ""));

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - day phone extension, data string=" +
                                    values.get(2, ""));

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - work phone, data string=" +
                                    values.get(3, ""));

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - work phone extension, data string=" +
                                    values.get(4, ""));

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - email data, string=" +
                                    values.get(5, ""));

                    DebugLogger.getInstance().log("SCIO_FG",
                            "evaluate - other names, data string=" +
                                    values.get(6, ""));
                }

				if (null != values) {
					strContactPhone = values.get(1, "");

				}

				if (null != values) {
					strContactExt = values.get(2, "");
				}

				if (null != values) {
					strWorkPhone = values.get(3, "");
				}

				if (null != values) {
					strWorkPhoneExt = values.get(4, "");
				}

				if (null != values) {
					strEmail = values.get(5, "");
				}

				if (null != values) {
					strOther = values.get(6, "");
				}

				// Phones are trimmed and cut to 10 characters, extensions to 6. For example, "
				// (555) 123-4567" trims to 14 characters and is stored as "(555) 123-". Email and
				// other names pass through untrimmed. When the work phone is blank, its extension
				// is sent as an empty item with key -1 instead of key 4.
				InputItem[] items = new InputItem[] {

                        new InputItem((strContactPhone.trim().length() > 10) ? strContactPhone.trim().substring(0, 10) : strContactPhone.trim(), 1, 102),  // telephone
                        new InputItem((strContactExt.trim().length() > 6) ? strContactExt.trim().substring(0, 6) : strContactExt.trim(), 2, 125),
                        new InputItem((strWorkPhone.trim().length() > 10) ? strWorkPhone.trim().substring(0, 10) : strWorkPhone.trim(), 3, 103),
                        ("".equals(strWorkPhone.trim())) ? new InputItem("", -1) : new InputItem((strWorkPhoneExt.trim().length() > 6) ? strWorkPhoneExt.trim().substring(0, 6) : strWorkPhoneExt.trim(), 4, 126),
                        new InputItem(strEmail, 5, 104), // email address
                        new InputItem(strOther, 6, 105)}; // email additional names

				DebugLogger.getInstance().log("SCIO_FG",
						"evaluate - strContactPhone=" + strContactPhone +
						",strWorkPhone=" + strWorkPhone +
						",strEmail=" + ((strEmail != null) ? strEmail : "") +
						",strOther=" + ((strOther != null) ? strOther : ""));

				// All six items go to the profile in one call, in key order.
				ProfileManager.getInstance().processInput(items);
			}
		}
		if (showNext && listener != null) {
			
			listener.showPage(8);
		}
	}
	
	@Override
	public void onHardwareBack() {
		super.onHardwareBack();
		// back target logic

		hideKeyboard();

		// Back saves first without advancing, then reports code 7 to the host.
		saveContactInfo(false);

		if (host3 != null) {
				
			host3.onCountSet(ContactInfoFragment.class.getName(), 7);
		}	
	}

    @Override
    public void onClick(View v) {

        if (v == null) return;

        if (v.getId() == ResourceIds.resId2131297210 ||
                v.getId() == ResourceIds.resId2131296555 ||
                v.getId() == ResourceIds.resId2131296812) {

            // treat as 'back'
            onHardwareBack();

        } else if (v.getId() == ResourceIds.resId2131297266) {

            // evaluate and go to next form
            saveContactInfo(true);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        int pageHeight = (getArguments() != null) ? getArguments().getInt("VIEW_HEIGHT") : 0;

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);  //center vertical
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);  //center horizontal

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(ResourceIds.resId2131297416);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(ResourceHelper.readString(getActivity(), ResourceIds2.contactInfoTitle));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup mineRLAppBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), pageHeight, View.NO_ID);
        mineRLAppBar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.contactInfoBackLabel), this));
        mineRLAppBar.addView(tvTitle);
        mineRLAppBar.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.nextLabel), this));

		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

		progressParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);

		ProgressBar myProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
		myProgress.setId(ResourceIds.resId2131296778);
		myProgress.setLayoutParams(progressParams);
		// The bar is fixed at 40 of 150, about 27 percent, and this file never updates it.
		myProgress.setMax(150);
		myProgress.setProgress(40);

		// Tripling the vertical scale thickens the drawn bar without changing its layout height.
		myProgress.setScaleY(3f);

		if (myProgress.getProgressDrawable() != null) {

			// mutate gives this bar its own drawable state, so the color filter does not tint
			// other bars that share the same drawable.
			myProgress.getProgressDrawable().mutate();

			DrawableUtils.applyColorFilter(myProgress.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.accent), 0);
		}

		ApplicationForm formData = ProfileManager.getInstance().getDetail2();

		// The field list and the value map both come from the current application form, and the
		// adapter receives both.
		final ArrayList mineListData = NameFields.getFieldList(formData);

		SparseArray mineMap = NameFields.getSparseFields(formData);

		final ContactInfoFormAdapter lvAdapter = new ContactInfoFormAdapter(getActivity(), mineListData, mineMap);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The list fills the space between the progress bar and the view with id resId2131296843.
		listParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296778);
		listParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296843);

		ListView myPivot = new ListView(getActivity());

		// Rows can take focus so their input fields can be edited; the list itself gets focus only
		// when no child wants it.
		myPivot.setItemsCanFocus(true);
		myPivot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		// saveContactInfo finds the list again by this id.
		myPivot.setId(ResourceIds.resId2131296720);
		myPivot.setLayoutParams(listParams);
        myPivot.setAdapter(lvAdapter);

        ViewGroup rlContainer = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaContactInfoFG");
        rlContainer.addView(mineRLAppBar);
        rlContainer.addView(createActionRow(ContactInfoFragment.class.getName()));
        rlContainer.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
		rlContainer.addView(myProgress);
        rlContainer.addView(myPivot);

		return rlContainer;
	}
}

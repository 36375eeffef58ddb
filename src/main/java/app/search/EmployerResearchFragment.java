/*
 * Builds an employer research screen entirely in code from an EmployerInfoResponse passed under
 * the "research_target" argument. The screen has a scrolling header with the company name, web
 * address, phone, mailing address, size, products and three social search rows, then a banner
 * counting the jobs, then a list of those jobs at the bottom. onCreateView calls
 * createHeaderLayout, which calls the three row builders, and createJobsList, then places the
 * results with RelativeLayout rules keyed on ResourceIds values. Taps come back to this fragment:
 * onClick hands contact text to the host CompositeListener set in onAttach or opens an
 * OptionDialog with the URL kept in a social row's tag, and onItemClick passes list taps to
 * selectJobItem. The only state kept between calls is that listener and the open prompt dialog,
 * which onDestroy dismisses.
 */
package app.search;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import app.layout.DrawableUtils;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.nav.CompositeListener;

import app.dialog.SwipeListener;
import app.dialog2.OptionDialog;
import app.adapter2.JobResultsAdapter;
import app.ui3.LayoutFactory;
import app.event.ItemState;
import app.login.BaseFragment;
import app.text.JsonFields;
import app.util2.ResourceHelper.PrefsStore;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranetro.gsimobilewslib.resumes.responses.EmployerInfoResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Serves as the click listener for every tappable view it builds and as the item listener of the
 * jobs list, so all user input is routed through onClick and onItemClick by view id.
 */
@SuppressWarnings({"UnnecessaryLocalVariable", "CanBeFinal"})
public class EmployerResearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	// Host activity, cast in onAttach; every use checks for null first, so events raised before
	// attachment are dropped rather than failing.
	protected CompositeListener listener = null;

	// Holds the one prompt currently shown, so showPromptFor can replace it and onDestroy can
	// close it.
	private OptionDialog promptDialog = null;
	// Closes the dialog only if it is still on screen, then drops the reference; calling it again,
	// or with no dialog, does nothing.
	private void dismissPromptDialog() {
		if (promptDialog != null) {
			if (promptDialog.isShowing()) promptDialog.dismiss();
			promptDialog = null;
		}
	}

	// Counts characters after turning spaces into hyphens; since each space becomes one hyphen,
	// the count equals the string's length, and null or blank input gives 0. For "Acme Co" it
	// returns 7, which createGlassdoorRow puts into the review path.
	private int slugLength(String str) {
		if (str == null || "".equals(str.trim())) return 0;
		return str.replace(" ", "-").length();
	}

	// Builds the first social row: a 30 dp icon and a label in a full-width row. When the company
	// is known, the row's tag is the search URL that onClick passes to showPromptFor with type 1.
	@SuppressWarnings({"SameParameterValue", "ConstantConditions"})
	private RelativeLayout createTwitterRow(int resColor, EmployerInfoResponse employerInfo) {
		int margin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

		ImageView icon2 = new ImageView(getActivity());
		icon2.setId(ResourceIds.twitterIcon);
		icon2.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.twitterSearch));
		icon2.setScaleType(ScaleType.CENTER);
		// Converts 30 dp to pixels for the fixed icon size; at a density of 2.0 this gives 60 px
		// for both sides.
		int dpHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getActivity().getResources().getDisplayMetrics());
		int dpWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getActivity().getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(dpHeight,dpWidth);
		iconLp.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		iconLp.topMargin = margin;
		iconLp.bottomMargin = margin;
		iconLp.leftMargin = margin;
		iconLp.rightMargin = margin;
		icon2.setLayoutParams(iconLp);
		Drawable drXings  = DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.twitterIcon,0,1,0,false);
		DrawableUtils.setBackgroundSafely(icon2, drXings);

		TextView rowHdr2 = new TextView(getActivity());
		rowHdr2.setId(ResourceIds.twitterLabel);
		rowHdr2.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams hdrLp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		hdrLp2.addRule(RelativeLayout.RIGHT_OF,ResourceIds.twitterIcon);
		hdrLp2.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		hdrLp2.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		hdrLp2.bottomMargin = DrawableUtils.scaleDimension(1,AppConfig.getInstance().getDensity());
		rowHdr2.setLayoutParams(hdrLp2);
		rowHdr2.setPadding(0,padding,0,padding);
		rowHdr2.setText(ResourceHelper.readString(getActivity(), ResourceIds2.twitterSearch));
		rowHdr2.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		rowHdr2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		RelativeLayout rowHolder2 = new RelativeLayout(getActivity());
		rowHolder2.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		rowHolder2.setId(ResourceIds.twitterRow);
		RelativeLayout.LayoutParams frrLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		frrLp.bottomMargin = DrawableUtils.scaleDimension(1,AppConfig.getInstance().getDensity());
		rowHolder2.setLayoutParams(frrLp);
		// Clicks reach onClick's twitterRow branch, which reads the URL from the tag set below.
		rowHolder2.setOnClickListener(this);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getCompany() != null && !"".equals(employerInfo.getEmployerInfo().getCompany().trim())) {
			// Optional city suffix, appended to the company name before encoding; it stays empty
			// when the mailing city is null or blank.
			String location = "";
			if (employerInfo.getEmployerInfo().getMailCity() != null && !"".equals(employerInfo.getEmployerInfo().getMailCity().trim())) {
				location = "+" + employerInfo.getEmployerInfo().getMailCity().trim() + "+&src=typd";
			}
			// The tag is set only for a non-blank company name; without it onClick finds a null
			// tag and ignores the tap.
			rowHolder2.setTag("https://twitter.com/search?l=en&q=" + encodeForUrl(employerInfo.getEmployerInfo().getCompany() + location, 0));
		}

		rowHolder2.addView(icon2);
		rowHolder2.addView(rowHdr2);

		return rowHolder2;
	}

    // The returned listener only logs the gesture, so swipes on job rows change nothing here.
    private SwipeListener createSwipeListener() {
        return new SwipeListener() {
            @Override
            public void onSwipeGestureDetected(ItemState state) {
                DebugLogger.getInstance().log("SRLFG","onSwipeGestureDetected --- START");
            }
        };
    }

	// Builds the scrolling top section as a RelativeLayout in which each view sits BELOW the one
	// before it by id: name, web address, phone, address, divider, size, products, social header
	// and the social rows. The web address, phone, size and products views are set GONE when their
	// data is missing but are still added, so the id each next view anchors to always exists. With
	// a null employerInfo every data view is empty, and only the labels and social rows show text.
	private RelativeLayout createHeaderLayout(int resColor,DisplayMetrics dm,EmployerInfoResponse employerInfo) {
		TextView title = new TextView(getActivity());
		// Limits the title to about 14 ems wide and three lines, so long company names wrap and
		// are cut after the third line.
		title.setEms(14);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setId(ResourceIds.companyName);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		titleLp.topMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		titleLp.bottomMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		title.setLayoutParams(titleLp);
		title.setMaxLines(3);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null) title.setText(employerInfo.getEmployerInfo().getCompany() != null ? employerInfo.getEmployerInfo().getCompany() : "");
		else title.setText("");
		title.setTextColor(resColor);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);

		// Despite its name, this view shows the company web address, underlined, and onClick
		// matches it by the companyUrl id.
		TextView location = new TextView(getActivity());
		location.setGravity(Gravity.CENTER_HORIZONTAL);
		location.setId(ResourceIds.companyUrl);
		RelativeLayout.LayoutParams locLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		locLp.addRule(RelativeLayout.BELOW,ResourceIds.companyName);
		locLp.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		// Only a non-blank URL makes the view clickable and gives it margins; otherwise it stays
		// empty and GONE.
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getUrl() != null && !"".equals(employerInfo.getEmployerInfo().getUrl().trim())) {
			location.setText(Html.fromHtml("<u>" + employerInfo.getEmployerInfo().getUrl() + "</u>"));
			location.setOnClickListener(this);
			locLp.topMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
			locLp.bottomMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		}
		else {
			location.setText("");
			location.setVisibility(View.GONE);
		}
		location.setLayoutParams(locLp);
		location.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		location.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		// Shows the phone number under the web address; onClick matches it by its companyPhone id.
		TextView cityState = new TextView(getActivity());
		cityState.setGravity(Gravity.CENTER_HORIZONTAL);
		cityState.setId(ResourceIds.companyPhone);
		RelativeLayout.LayoutParams csLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		csLp.addRule(RelativeLayout.BELOW,ResourceIds.companyUrl);
		csLp.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getPhoneNumber() != null && !"".equals(employerInfo.getEmployerInfo().getPhoneNumber().trim())) {
			cityState.setText(Html.fromHtml("<u>" + employerInfo.getEmployerInfo().getPhoneNumber() + "</u>"));
			// the phone number is only clickable when the device can place calls
			if (getActivity() != null)
			    if (DeviceUtils.hasCellularPhone(getActivity())) {
                    // Besides a cellular phone, the CALL_PHONE permission must already be granted;
                    // without it the number still shows underlined, but taps do nothing.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                        cityState.setOnClickListener(this);
                }
			csLp.topMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
			csLp.bottomMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		}
		else {
			cityState.setText("");
			cityState.setVisibility(View.GONE);
		}
		cityState.setLayoutParams(csLp);
		cityState.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		cityState.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		TextView address = new TextView(getActivity());
		address.setGravity(Gravity.CENTER_HORIZONTAL);
		address.setId(ResourceIds.companyAddress);
		RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		adLp.addRule(RelativeLayout.BELOW,ResourceIds.companyPhone);
		adLp.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null) {
			// Each non-blank mailing line is followed by a <br>, so Html.fromHtml renders one line
			// each; blank or null lines add nothing. For "1 Main St", two blank lines and location
			// "Austin, TX", the markup is "<u>1 Main St<br>Austin, TX</u>".
			String addr1 = employerInfo.getEmployerInfo().getMailAddress1() != null && !"".equals(employerInfo.getEmployerInfo().getMailAddress1().trim()) ? employerInfo.getEmployerInfo().getMailAddress1() + "<br>"  : "";
			String addr2 = employerInfo.getEmployerInfo().getMailAddress2() != null && !"".equals(employerInfo.getEmployerInfo().getMailAddress2().trim()) ? employerInfo.getEmployerInfo().getMailAddress2() + "<br>"  : "";
			String addr3 = employerInfo.getEmployerInfo().getMailAddress3() != null && !"".equals(employerInfo.getEmployerInfo().getMailAddress3().trim()) ? employerInfo.getEmployerInfo().getMailAddress3() + "<br>"  : "";
			String citySt = employerInfo.getEmployerInfo().getEmployerLocation().trim();
			address.setText(Html.fromHtml("<u>" + addr1 + addr2 + addr3 + citySt + "</u>"));
			// Unlike the other contact views, the address is clickable whenever employer data
			// exists, even if every line is blank; onClick then drops taps on blank text.
			address.setOnClickListener(this);
			adLp.topMargin = DrawableUtils.scaleDimension(10,AppConfig.getInstance().getDensity());
			adLp.bottomMargin = DrawableUtils.scaleDimension(10,AppConfig.getInstance().getDensity());
		}
		else address.setText("");
		address.setLayoutParams(adLp);
		address.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		address.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		int dmWidth = dm.widthPixels;
		int dmHeight = dm.heightPixels;
		// Half the shorter screen side is passed to LayoutFactory for the divider; on a 1080 by
		// 1920 px screen that is 540.
		int height2 = dmWidth > dmHeight ? dmHeight / 2 : dmWidth / 2;
		// The divider gets the addressSeparator id and is passed companyAddress, and the size view
		// anchors BELOW addressSeparator, so this keeps the chain of ids unbroken.
		RelativeLayout separatorLayout3 = LayoutFactory.createLayoutWithParams(getActivity(),ResourceIds.addressSeparator,ResourceIds.companyAddress,DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground),3,height2,new int[]{25,0,25,0},false);

		// Shows the size label and the size description on two lines; the view is GONE when the
		// description is null or blank.
		TextView sizes = new TextView(getActivity());
		sizes.setId(ResourceIds.companySize);
		RelativeLayout.LayoutParams rszLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		rszLp.addRule(RelativeLayout.BELOW,ResourceIds.addressSeparator);
		rszLp.topMargin = DrawableUtils.scaleDimension(15,AppConfig.getInstance().getDensity());
		rszLp.bottomMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		rszLp.leftMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		sizes.setLayoutParams(rszLp);
		sizes.setPadding(DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity()),0,0,0);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getEmployerSizeDesc() != null && !"".equals(employerInfo.getEmployerInfo().getEmployerSizeDesc().trim()))
			sizes.setText(ResourceHelper.readString(getActivity(), ResourceIds2.companySizeLabel) + "\n" + employerInfo.getEmployerInfo().getEmployerSizeDesc());
		else {
			sizes.setText("");
			sizes.setVisibility(View.GONE);
		}
		sizes.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		sizes.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		// The label and products text are joined with a newline, converted by JsonFields.toHtml
		// and then parsed by Html.fromHtml; the view is GONE when the products text is null or
		// blank.
		TextView products = new TextView(getActivity());
		products.setId(ResourceIds.companyProducts);
		RelativeLayout.LayoutParams productsLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		productsLp.addRule(RelativeLayout.BELOW,ResourceIds.companySize);
		productsLp.bottomMargin = DrawableUtils.scaleDimension(15,AppConfig.getInstance().getDensity());
		productsLp.leftMargin = DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity());
		products.setLayoutParams(productsLp);
		products.setPadding(DrawableUtils.scaleDimension(5,AppConfig.getInstance().getDensity()),0,0,0);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getProducts() != null && !"".equals(employerInfo.getEmployerInfo().getProducts().trim()))
			products.setText(Html.fromHtml(JsonFields.toHtml(ResourceHelper.readString(getActivity(), ResourceIds2.productsLabel) + "\n" + employerInfo.getEmployerInfo().getProducts(),false,false)));
		else {
			products.setText("");
			products.setVisibility(View.GONE);
		}
		products.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		products.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		// Header over the social rows, placed BELOW companyProducts; that anchor is still a child
		// even when it is GONE.
		TextView socialNetworking = new TextView(getActivity());
		socialNetworking.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.headerBackground));
		socialNetworking.setGravity(Gravity.CENTER_HORIZONTAL);
		socialNetworking.setId(ResourceIds.socialHeader);
		RelativeLayout.LayoutParams socialLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		socialLp.addRule(RelativeLayout.BELOW,ResourceIds.companyProducts);
		socialNetworking.setLayoutParams(socialLp);
		socialNetworking.setText(ResourceHelper.readString(getActivity(), ResourceIds2.socialNetworksLabel));
		socialNetworking.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		socialNetworking.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

		// Container for the three social rows. Its foreground colour shows through the scaled
		// one-unit bottom margin each background-coloured row leaves, which draws a thin divider
		// between rows.
		RelativeLayout rowHolder = new RelativeLayout(getActivity());
		rowHolder.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.foreground));
		rowHolder.setId(ResourceIds.socialRows);
		RelativeLayout.LayoutParams rhLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		rhLp.addRule(RelativeLayout.BELOW,ResourceIds.socialHeader);
        rowHolder.setLayoutParams(rhLp);

		// Order within this container does not place the rows: the facebook row sits BELOW
		// twitterRow and the glassdoor row BELOW facebookRow by their own rules.
		rowHolder.addView(createTwitterRow(resColor,employerInfo));
		rowHolder.addView(createFacebookRow(resColor,employerInfo));
		rowHolder.addView(createGlassdoorRow(resColor,employerInfo));

		// Outer container returned to onCreateView, which wraps it in the ScrollView.
		RelativeLayout rl = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rllp);

		rl.addView(title);
		rl.addView(location);
		rl.addView(cityState);
		rl.addView(address);
		rl.addView(separatorLayout3);
		rl.addView(sizes);
		rl.addView(products);
		rl.addView(socialNetworking);
		rl.addView(rowHolder);

		return rl;
	}

	// Builds the bottom jobs list, anchored to the parent's bottom, and sends its taps to
	// onItemClick. With no jobs it shows a single placeholder header; otherwise it shows the
	// employer's jobs at a fixed height.
	private ListView createJobsList(DisplayMetrics dm,EmployerInfoResponse employerInfo) {
		ListView result = new ListView(getActivity());
		result.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		result.setId(ResourceIds.jobsList);
		result.setOnItemClickListener(this);
		// A missing response, missing employer data, a null job list and an empty one all take
		// this branch.
		if (employerInfo == null || employerInfo.getEmployerInfo() == null || employerInfo.getEmployerInfo().getJobs() == null || employerInfo.getEmployerInfo().getJobs().size() <= 0) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			result.setLayoutParams(lp);
			// The height wraps content here, so the list takes only the room its one row needs;
			// LayoutTransition animates changes to the list's layout.
			result.setLayoutTransition(new LayoutTransition());
			ArrayList jHdr = new ArrayList<>();
			// In place of jobs, the list gets one VosJobSearchHeader constructed with 99.
			jHdr.add(new VosJobSearchHeader(99));
			if (getActivity() != null) result.setAdapter(new JobResultsAdapter(getActivity(), jHdr, PrefsStore.loadUserRecord(getActivity()), true, false, createSwipeListener(),true));
        } else {
			if (dm != null && dm.widthPixels > 0 && dm.heightPixels > 0) {
				// Fixes the list to a third of the shorter screen side, for example 360 px on a
				// 1080 by 1920 px screen; with missing or zero metrics no layout params are set
				// here.
				int height = dm.widthPixels > dm.heightPixels ? dm.heightPixels / 3 : dm.widthPixels / 3;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				result.setLayoutParams(lp);
			}
			//noinspection ConstantConditions
			if (employerInfo.getEmployerInfo().getJobs() != null) {
				// Adapters are attached only while an activity is present, since JobResultsAdapter
				// and PrefsStore.loadUserRecord both take it.
				if (getActivity() != null) result.setAdapter(new JobResultsAdapter(getActivity(), employerInfo.getEmployerInfo().getJobs(), PrefsStore.loadUserRecord(getActivity()), true, false, createSwipeListener(),true));
            } else {
				ArrayList jobs = new ArrayList<>();
				jobs.add(new VosJobSearchHeader(0));
				if (getActivity() != null) result.setAdapter(new JobResultsAdapter(getActivity(), jobs, PrefsStore.loadUserRecord(getActivity()), true, false, createSwipeListener(),true));
			}
		}

		return result;
	}

	// Builds the third social row. When the company is known, its tag holds a review-search URL
	// built from the encoded name and its length, which onClick passes to showPromptFor with type
	// 3.
	private RelativeLayout createGlassdoorRow(int resColor, EmployerInfoResponse employerInfo) {
		int margin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
		int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

		ImageView icon = new ImageView(getActivity());
		icon.setId(ResourceIds.glassdoorIcon);
		icon.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.glassdoorSearch));
		icon.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconLp.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		iconLp.topMargin = margin;
		iconLp.bottomMargin = margin;
		iconLp.leftMargin = margin;
		iconLp.rightMargin = margin;
		icon.setLayoutParams(iconLp);
		Drawable drGlassdoor = DrawableUtils.loadScaledDrawable(getActivity(),DrawableIds.glassdoorIcon,resColor,1,0,false);
		DrawableUtils.setBackgroundSafely(icon, drGlassdoor);

		TextView rowHdr = new TextView(getActivity());
		RelativeLayout.LayoutParams hdrLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		hdrLp.addRule(RelativeLayout.RIGHT_OF,ResourceIds.glassdoorIcon);
		hdrLp.addRule(RelativeLayout.CENTER_VERTICAL);
		rowHdr.setLayoutParams(hdrLp);
		rowHdr.setPadding(0,padding,0,padding);
		rowHdr.setText(ResourceHelper.readString(getActivity(), ResourceIds2.glassdoorSearch));
		rowHdr.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		rowHdr.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		RelativeLayout rowHolder = new RelativeLayout(getActivity());
		rowHolder.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		rowHolder.setId(ResourceIds.glassdoorRow);
		RelativeLayout.LayoutParams frrLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Sits under the facebook row, making it the last row in the stack.
		frrLp.addRule(RelativeLayout.BELOW,ResourceIds.facebookRow);
		frrLp.bottomMargin = DrawableUtils.scaleDimension(1,AppConfig.getInstance().getDensity());
		rowHolder.setLayoutParams(frrLp);
		rowHolder.setOnClickListener(this);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getCompany() != null && !"".equals(employerInfo.getEmployerInfo().getCompany().trim())) {
			// Both the path and the length use the trimmed name. For "Acme Co" the length is 7 and
			// encodeForUrl gives "Acme-Co", so the tag ends in
			// "Reviews/Acme-Co-reviews-SRCH_KE0,7.htm".
			int length = slugLength(employerInfo.getEmployerInfo().getCompany().trim());
			rowHolder.setTag("https://www.glassdoor.com/Reviews/" + encodeForUrl(employerInfo.getEmployerInfo().getCompany().trim(),2) + "-reviews-SRCH_KE0," + length + ".htm");
		}

		rowHolder.addView(icon);
		rowHolder.addView(rowHdr);

		return rowHolder;
	}

	// Builds the middle social row, placed BELOW the twitter row, with the facebook search URL as
	// its tag.
	private RelativeLayout createFacebookRow(int resColor, EmployerInfoResponse employerInfo) {
		int margin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
		int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

		ImageView icon2 = new ImageView(getActivity());
		icon2.setId(ResourceIds.facebookIcon);
		icon2.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.facebookSearch));
		icon2.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconLp.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		iconLp.topMargin = margin;
		iconLp.bottomMargin = margin;
		iconLp.leftMargin = margin;
		iconLp.rightMargin = margin;
		icon2.setLayoutParams(iconLp);
		Drawable drFacebook = DrawableUtils.loadScaledDrawable(getActivity(),DrawableIds.facebookIcon,resColor,1,0,false);
		DrawableUtils.setBackgroundSafely(icon2, drFacebook);

		TextView rowHdr2 = new TextView(getActivity());
		rowHdr2.setId(ResourceIds.facebookLabel);
		rowHdr2.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams hdrLp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		hdrLp2.addRule(RelativeLayout.RIGHT_OF,ResourceIds.facebookIcon);
		hdrLp2.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		rowHdr2.setLayoutParams(hdrLp2);
		rowHdr2.setPadding(0,padding,0,padding);
		rowHdr2.setText(ResourceHelper.readString(getActivity(), ResourceIds2.facebookSearch));
		rowHdr2.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		rowHdr2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		RelativeLayout rowHolder2 = new RelativeLayout(getActivity());
		rowHolder2.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		rowHolder2.setId(ResourceIds.facebookRow);
		RelativeLayout.LayoutParams frrLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		frrLp.bottomMargin = DrawableUtils.scaleDimension(1,AppConfig.getInstance().getDensity());
		frrLp.addRule(RelativeLayout.BELOW,ResourceIds.twitterRow);
		rowHolder2.setLayoutParams(frrLp);
		// The tag set next is an empty string, not null, when the company is null, so onClick
		// still passes it to showPromptFor. A blank but non-null company encodes to "", which
		// leaves the query empty.
		rowHolder2.setOnClickListener(this);
		//noinspection ConstantConditions
		rowHolder2.setTag(employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getCompany() != null ? "https://m.facebook.com/search/top/?q=" + encodeForUrl(employerInfo.getEmployerInfo().getCompany(),1) + "&soft=search"  : "");

		rowHolder2.addView(icon2);
		rowHolder2.addView(rowHdr2);

		return rowHolder2;
	}

	// Expands or collapses the tapped job row and collapses every other header row, so after a tap
	// at most one header shows details. It looks up the list from the fragment's view by id, so it
	// does nothing while that view does not exist.
	private void selectJobItem(int position) {
		//noinspection ConstantConditions
		if (getView() != null && getView().findViewById(ResourceIds.jobsList) != null) {
			ListView rcv = (ListView) getView().findViewById(ResourceIds.jobsList);
			//noinspection ConstantConditions
			if (rcv.getAdapter() != null && rcv.getAdapter() instanceof JobResultsAdapter) {
                JobResultsAdapter jra = (JobResultsAdapter)rcv.getAdapter();
				// An empty adapter or an out-of-range position leaves everything unchanged.
				if (jra.getCount() == 0 || position < 0 || position >= jra.getCount())

					return;

				// collapse every other item
				for (int i = 0; i < jra.getCount(); i++) {
					// If the tapped item is null, no other row is collapsed.
					if (jra.getItem(position) != null && i != position) {
						if (jra.getItem(i) instanceof VosJobDetailHeader) {
							((VosJobDetailHeader) jra.getItem(i)).setShowDetails(false);
						} else if (jra.getItem(i) instanceof VosJobSearchHeader) {
							((VosJobSearchHeader)jra.getItem(i)).setShowDetails(false);
                        }
                    }
                }

				if (jra.getItem(position) instanceof VosJobDetailHeader) {
                    VosJobDetailHeader item = (VosJobDetailHeader) jra.getItem(position);
					// Only header type 2 toggles; other types leave the tapped row as it is,
					// though the other rows were already collapsed above.
					if (item.getHeaderType() == 2) {
						if (item.getShowDetails()) item.setShowDetails(false);
						else {
							item.setShowDetails(true);
							// When a row is expanded and has no RTF text yet, the item is reported
							// to the host through onJobHeaderUpdated with code 40; collapsing
							// never does this. Both header classes follow the same steps.
							if (item.getRTF() == null || "".equals(item.getRTF().trim())) {
                                DebugLogger.getInstance().log("SRFLFG","rjhd --- 124 vjdh");
                                if (listener != null) listener.onJobHeaderUpdated(40, item);
                            }
                        }
                    }
				} else if (jra.getItem(position) instanceof VosJobSearchHeader) {
                    VosJobSearchHeader item = (VosJobSearchHeader)jra.getItem(position);
					if (item.getHeaderType() == 2) {
						if (item.getShowDetails()) item.setShowDetails(false);
						else {
                			item.setShowDetails(true);
							if (item.getRTF() == null || "".equals(item.getRTF().trim())) {
                                DebugLogger.getInstance().log("SRFLFG","rjhd --- 124 vjsh");
                                if (listener != null) listener.onJobHeaderUpdated(40, item);
                            }
                        }
                    }
                }

				((JobResultsAdapter)rcv.getAdapter()).notifyDataSetChanged();
                // Runs after notifyDataSetChanged, so the rows redraw with their new detail flags,
                // then scrolls to the tapped position.
                rcv.setSelection(position);
            }
        }
	}

	// type 0 = twitter query, 1 = facebook query, 2 = glassdoor path; any other type or a failed encoding gives the trimmed text
    @SuppressWarnings({"SameParameterValue"})
    private String encodeForUrl(String str, int type) {
		// Null or blank text gives "" before any encoding, so callers can append the result
		// without null checks.
		if (str == null || "".equals(str.trim())) return "";
		try {
			// URLEncoder produces form encoding: spaces become "+" and reserved characters become
			// %XX escapes, so "Acme Co" becomes "Acme+Co". The untrimmed input is encoded, so
			// leading or trailing spaces turn into "+" as well.
			String result = URLEncoder.encode(str, "UTF-8");
			switch (type) {
				case 0:
					// Drops encoded double quotes, so 'Acme "Co"', encoded as Acme+%22Co%22,
					// becomes Acme+Co.
					return result.replace("%20", "+").replace("%22", "");
				case 1:
					return result != null ? result : "";
				case 2:
					DebugLogger.getInstance().log("ERFG","gpc --- encoded:" + (result != null ? result : ""));
					// Turns plus signs into hyphens, so "Acme Co" becomes "Acme-Co".
					return result != null ? result.replace("%45", "-").replace("+", "-") : "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str.trim();
    }

	// Records which prompt was requested through addFragmentTrace, then replaces any open prompt
	// with a new OptionDialog for the URL and type. The dialog is shown only while the activity
	// exists and is not finishing, so no window is opened on an activity that is going away.
	private void showPromptFor(String url,int type) {
		// type 1 = twitter, 2 = facebook, 3 = glassdoor
		DebugLogger.getInstance().log("ERFG","pu --- dat:" + (url != null ? url.trim() : ""));

		switch (type) {
			case 1:
				addFragmentTrace("|promptToTwitter");
				break;
			case 2:
				addFragmentTrace("|promptToFacebook");
				break;
			case 3:
				addFragmentTrace("|promptToGlassdoor");
				break;
			default:
				addFragmentTrace("|promptToNothing");
		}

		if (getActivity() != null && !getActivity().isFinishing()) {
			// Closing the previous prompt first keeps a single dialog on screen and in the field.
			dismissPromptDialog();

			promptDialog = new OptionDialog(getActivity(),url,type);
			promptDialog.show();
		}
	}

	// The host context must implement CompositeListener; any other context makes this cast throw
	// ClassCastException, and attachment fails.
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (CompositeListener) context;
	}

	// Closes any open prompt before the fragment is destroyed, so the dialog is not left showing
	// after it.
	@Override
	public void onDestroy() {
		dismissPromptDialog();
		super.onDestroy();
	}

	// Routes every tap by view id. The web address, phone and address pass their visible text to
	// the host through onMessageReceived with codes 2, 0 and 1. The three social rows pass their
	// tag URL to showPromptFor with types 1, 2 and 3. Views with other ids are ignored.
	@Override
	public void onClick(View v) {
		if (v == null) return;

		if (v.getId() == ResourceIds.backButton || v.getId() == ResourceIds.backLabel || v.getId() == ResourceIds.backFab || v.getId() == ResourceIds.backIcon) {
			// The back controls and the header's Back row report -1 for this fragment's tag.
			if (listener != null) listener.onCountSet("EmployerResearchFG",-1);
        } else if (v.getId() == ResourceIds.companyUrl) {	//  company url
			// Text views only; toString drops the underline markup, so the host gets the plain
			// text.
			if (!(v instanceof TextView)) return;

			TextView tv = (TextView)v;
			if (tv.getText() == null || "".equals(tv.getText().toString().trim())) return;

			if (listener != null) listener.onMessageReceived(2,tv.getText().toString());
        } else if (v.getId() == ResourceIds.companyPhone) {	//  company phone
			if (!(v instanceof TextView)) return;

			TextView tv = (TextView)v;
			if (tv.getText() == null || "".equals(tv.getText().toString().trim())) return;

			if (listener != null) listener.onMessageReceived(0,tv.getText().toString());
        } else if (v.getId() == ResourceIds.companyAddress) {	//  company address
			if (!(v instanceof TextView)) return;

			TextView tv = (TextView)v;
			if (tv.getText() == null || "".equals(tv.getText().toString().trim())) return;

			if (listener != null) listener.onMessageReceived(1,tv.getText().toString());
        } else if (v.getId() == ResourceIds.twitterRow) {	//  widget research (twitter)
			// Rows whose tag was never set, because the company was unknown, stop here.
			if (v.getTag() == null || !(v.getTag() instanceof String)) return;
			showPromptFor((String)v.getTag(),1);
        } else if (v.getId() == ResourceIds.facebookRow) {	//  widget research (facebook)
			if (v.getTag() == null || !(v.getTag() instanceof String)) return;
			showPromptFor((String)v.getTag(),2);
        } else if (v.getId() == ResourceIds.glassdoorRow) {	//  widget research (glassdoor)
			if (v.getTag() == null || !(v.getTag() instanceof String)) return;
			showPromptFor((String)v.getTag(),3);
        }
	}

	// List taps are forwarded by position to selectJobItem; negative positions are dropped.
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		DebugLogger.getInstance().log("SRFLFG","handleOnItemClick --- START -- view:" + (view != null ? "yes" : "no") + ", id:" + l);

		if (i < 0) return;

		selectJobItem(i);
	}

	// Reads the employer data, builds each part and adds them to a root view from LayoutFactory.
	// The parts carry RelativeLayout rules that place them by id rather than by add order: the
	// jobs list at the bottom, the banner ABOVE jobsList, and the ScrollView between the toolbar
	// and the banner.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int resColor = DrawableUtils.getDefaultColor(getActivity());
		DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getActivity());
		EmployerInfoResponse employerInfo = null;
		// The instanceof test covers missing arguments, a missing key and a value of another type;
		// each of these leaves employerInfo null.
		if (getArguments() != null && getArguments().getSerializable("research_target") instanceof EmployerInfoResponse) {
			employerInfo = (EmployerInfoResponse)getArguments().getSerializable("research_target");
        }

		DebugLogger.getInstance().log("ERFG","onCreateView --- getSerializable result - employerInfo:" + ((employerInfo == null || employerInfo.getEmployerInfo() == null) ? "" : employerInfo.getEmployerInfo().toString()));

		RelativeLayout.LayoutParams separatorLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		separatorLp.addRule(RelativeLayout.ABOVE, ResourceIds.jobsList);
		TextView separator = new TextView(getActivity());
		separator.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.headerBackground));
		separator.setGravity(Gravity.CENTER_HORIZONTAL);
		separator.setId(ResourceIds.jobsHeader);
		// The banner text is the job count, the label and the company, for example "3 <label>
		// Acme" for three jobs. A null job list counts as 0, and without a company name only the
		// label shows.
		separator.setLayoutParams(separatorLp);
		//noinspection ConstantConditions
		if (employerInfo != null && employerInfo.getEmployerInfo() != null && employerInfo.getEmployerInfo().getCompany() != null && !"".equals(employerInfo.getEmployerInfo().getCompany().trim()))
			separator.setText((employerInfo.getEmployerInfo().getJobs() != null ? employerInfo.getEmployerInfo().getJobs().size() : 0) + " " + ResourceHelper.readString(getActivity(), ResourceIds2.jobsAtLabel) + " " + employerInfo.getEmployerInfo().getCompany());
		else separator.setText(ResourceHelper.readString(getActivity(), ResourceIds2.jobsAtLabel));
		separator.setTextColor(DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground));
		separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		RelativeLayout.LayoutParams svBodyLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		svBodyLp.addRule(RelativeLayout.ABOVE, ResourceIds.jobsHeader);
		// Sits between the toolbar and the jobs banner, so only the header section scrolls.
		svBodyLp.addRule(RelativeLayout.BELOW, ResourceIds.toolbar);
		ScrollView svBody = new ScrollView(getActivity());
		svBody.setBackgroundColor(0xffededed);
		svBody.setLayoutParams(svBodyLp);
		svBody.addView(createHeaderLayout(resColor,dm,employerInfo));

		// Toolbar bar sized from the header height LayoutFactory reports for the toolbarAnchor id;
		// it gets the toolbar id that svBody anchors BELOW.
		RelativeLayout employerResearch = LayoutFactory.createBarLayout(getActivity(),ResourceIds.toolbar,0,LayoutFactory.getHeaderHeight(getActivity(),ResourceIds.toolbarAnchor),View.NO_ID);
		// The back row is built with this fragment as its listener, so its taps land in onClick's
		// back branch.
		employerResearch.addView(LayoutFactory.createListItemRow(getActivity(),ResourceHelper.readString(getActivity(), ResourceIds2.backLabel),this));
		employerResearch.addView(LayoutFactory.createCenteredText(getActivity(),0,DrawableUtils.getColorCompat(getActivity(),ColorIds.background),ResourceHelper.readString(getActivity(), ResourceIds2.employerResearchTitle),DrawableUtils.getColorCompat(getActivity(),ColorIds.background)));
		int[] colors = new int[]{DrawableUtils.getColorCompat(getActivity(),ColorIds.background),DrawableUtils.getColorCompat(getActivity(),ColorIds.background),DrawableUtils.getColorCompat(getActivity(),ColorIds.background)};
		int[] dims = new int[]{LinearLayout.VERTICAL,DrawableUtils.getColorCompat(getActivity(),ColorIds.foreground),employerResearch.getWidth(),employerResearch.getHeight()};
		DrawableUtils.setBackgroundSafely(employerResearch, DrawableUtils.createGradientDrawable(LayoutParams.MATCH_PARENT,-1,colors,dims,true));

		// Root view tagged "EmployerResearchFG", the same name onClick reports with -1 when a back
		// control is tapped.
		ViewGroup fg = LayoutFactory.createColoredTaggedLayout(getActivity(),DrawableUtils.getColorCompat(getActivity(), ColorIds.background),this,"EmployerResearchFG");
		fg.addView(employerResearch);
		fg.addView(createJobsList(dm,employerInfo));
		fg.addView(separator);
		fg.addView(svBody);

		return fg;
	}
}

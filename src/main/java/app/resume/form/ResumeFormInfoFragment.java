/*
 * Runs one resume data-entry screen, with the section chosen by the "resumeSectionMode" argument.
 * Only modes 3, 4, 5, 6, 10 and 13 get a form, a validator and a save path. onCreate loads detail
 * lookup data on a worker thread and then fills the form on the UI thread. The picker callbacks
 * setFieldData, setDateFieldData and setLocationFieldData write chosen values into fields by
 * template number. Back validates first, then either leaves for the section or shows a review
 * dialog. The single dialog field is shared by the review and save dialogs, and showsReview lets
 * an open review dialog survive a pause.
 */
package app.resume.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.resume.model.DetailTimeData;

import java.util.ArrayList;
import java.util.Locale;

import app.data.MenuItemData;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.resume.ResumeFormatter;
import app.storage.DetailDataLoader;
import app.ui3.FormFieldHelper;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;

/**
 * Subclass of ProfileFormValidator, from which it inherits the form builders (addXForm), the
 * populate and validate methods, the notifyValue calls and the state, listener and dataLoaded
 * members used below.
 */
public class ResumeFormInfoFragment extends ProfileFormValidator
{
	//--------------------------------------------------------------------------------
	//
	//  Class variables
	//
	//--------------------------------------------------------------------------------
	private boolean 		isDirty 			= false;
	/**
	 * Copied from the "bUseDatePicker" argument in onCreateView and passed only to the mode 6 form
	 * builder.
	 */
	private boolean 		useDatePicker		= false;
	/**
	 * Set on the UI thread after the background load, and only when the loaded bundle has at least
	 * one key/value entry. Otherwise it stays null and is passed as null to the populate methods.
	 */
	private ArrayList 		detailDataList		= null;
	/**
	 * Holds whichever dialog is on screen, review or save. dismissDialog closes and clears it
	 * before a new one is stored, so at most one is tracked.
	 */
	private AlertDialog 	dialog 				= null;
	/**
	 * True while the dialog field holds the review dialog from processBack.
	 */
	private boolean 		showsReview 		= false;


	/**
	 * Dismisses only when the activity is finishing. On other destroys, such as a configuration
	 * change, onPause has already dismissed the dialog.
	 */
	@Override
	public void onDestroy()
	{
		if (getActivity() != null && getActivity().isFinishing())
			dismissDialog();

		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A review dialog that was open at pause runs the Back check again. Valid entries return
		// straight to the section; otherwise the review dialog is shown again.
		if (showsReview)
			processBack();
	}

	@Override
	public void onPause()
	{
		// Keeps the flag only if the review dialog is still on screen at pause. A review dialog
		// already closed by one of its buttons therefore does not come back on resume.
		showsReview = showsReview && dialog != null && dialog.isShowing();
		// Dismisses before the pause so no dialog window stays attached to a paused activity.
		// onResume rebuilds the review dialog from the flag instead.
		dismissDialog();
		super.onPause();
	}


	//--------------------------------------------------------------------------------
	//
	//  Method to process Back button press from calling context
	//
	//--------------------------------------------------------------------------------
	protected void processBack()
	{
		boolean 					validData;

		//--------------------------------------------------
		//  Validate entries
		//--------------------------------------------------
		validData = validateEntries(0);
		// validateEntries(0) checks the entries without asking the validators to move focus to
		// errors. Valid data, or a mode with no validator, goes straight back to the section.
		if (validData)
			returnToSection();
		else
		{
			// Any earlier dialog is closed first. The flag is set before the show so that onPause
			// can tell this dialog apart from the save dialog, which clears it.
			dismissDialog();
			showsReview = true;
			if (getActivity() != null && !getActivity().isFinishing())
			{
				AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), 61);
				builder.setPositiveButton(ResourceHelper.readString(getActivity(), ResourceIds2.reviewEntries), new DialogInterface
						.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Review keeps the user on the form. It repeats the check with
						// focusOnError true, then closes the dialog so the fields can be edited.
						validateEntries(1);
						dialog.dismiss();
					}
				});
				// The negative button depends on state[12] holding the string "true": if so, it
				// discards and returns to the section; otherwise it saves as-is with directSave
				// true even though validation failed. The other checks guard a missing array.
				if (state != null && state[12] != null && "true".equals(state[12]))
				{
					builder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.discardChanges), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							returnToSection();
						}
					});
					// The activity can start finishing between the outer check and here, so the
					// show is guarded again. Without a show, the dialog field stays null.
					if (!getActivity().isFinishing())
						dialog = builder.show();
				}
				else
				{
					builder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.saveAnyway), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							saveSection(true);
							dialog.dismiss();
						}
					});
					if (!getActivity().isFinishing())
						dialog = builder.show();
				}
			}
		}
	}


	//--------------------------------------------------------------------------------
	//
	//  Interfacing methods
	//
	// NOTE -- the selected data object is set into the target field: its UI text is shown
	//    in the field and its key is kept with the field.
	//
	//--------------------------------------------------------------------------------
	public void setDateFieldData(int templateId, DetailTimeData selected)
	{
		// Each template number writes the picked date into one field, showing ResumeFormatter text
		// and keeping the trimmed raw date as the tag. Templates 27 and 28 also refresh the
		// resId2131296939 duration field from the pair of dates. A null date is treated as an
		// empty string, and unlisted templates change nothing.
		ResumeFormatter 		rf;
		String					dT2;
		boolean					stillEmployed;


		//--------------------------------------------------
		//  Set formatter, get selected data
		//--------------------------------------------------
		rf = new ResumeFormatter(SessionManager.getInstance().getSessionSummary());
		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- tdp:" + selected.toString());

		//--------------------------------------------------
		//  Set UI data
		//--------------------------------------------------
		switch(templateId)
		{
			case 24:
				DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck0");
				// Template 24 formats with code 6. An empty pick is still formatted and written,
				// unlike template 25.
				notifyValueWithTag(ResourceIds.resId2131296932, rf.formatDateValue((selected.getData() != null ? selected.getData().trim() : ""), 6), (selected.getData() != null ? selected.getData().trim() : ""));
				break;

			case 25:
				DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck1");
				// Template 25 clears the field text with notifyValue when the pick is empty or
				// null, instead of formatting it.
				if (selected.getData() == null || "".equals(selected.getData().trim()))
					notifyValue(ResourceIds.resId2131296933, "");
				else
					notifyValueWithTag(ResourceIds.resId2131296933, rf.formatDateValue((selected.getData() != null ? selected.getData().trim() : ""), 6), (selected.getData() != null ? selected.getData().trim() : ""));
				break;

			case 26:
				DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck2");
				notifyValueWithTag(ResourceIds.resId2131296940, rf.formatDateValue((selected.getData() != null ? selected.getData().trim() : ""), 5), (selected.getData() != null ? selected.getData().trim() : ""));
				break;

			case 27:
				DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck3");
				// UI data
				notifyValueWithTag(ResourceIds.resId2131296961, rf.formatDateValue((selected.getData() != null ? selected.getData().trim() : ""), 4), (selected.getData() != null ? selected.getData().trim() : ""));
				// Employment status is read from the resId2131296951 field, which setFieldData
				// template 5 fills.
				stillEmployed = isCurrentlyEmployed(rf);
				if (stillEmployed)
				{
					if (selected.getData() != null && !"".equals(selected.getData().trim()))
					{
						// While still employed, the duration runs from the picked date to
						// rf.getCurrentDate(). The tag keeps the bare duration and the text
						// appends the lowercased unit, so a duration "3" with unit text "Years"
						// shows "3 years". An empty pick leaves the duration untouched.
						dT2 = rf.calculateDuration(selected.getData().trim(), rf.getCurrentDate());
						notifyValueWithTag(ResourceIds.resId2131296939, dT2 + " " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US), (dT2 != null ? dT2 : ""));
					}
				}
				else
				{
					// Otherwise the other date comes from the resId2131296944 field: its label
					// first, then its text value if the label is null.
					dT2 = getLabel(ResourceIds.resId2131296944);
					if (dT2 == null)
						dT2 = getTextValue(ResourceIds.resId2131296944);
					if (selected.getData() != null && !"".equals(selected.getData().trim()) && dT2 != null && !"".equals(dT2.trim()))
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck3 dT1:" + selected.getData() + ",dT2:" + dT2);

						// With both dates present, the picked date is the first argument and the
						// resId2131296944 value the second.
						dT2 = rf.calculateDuration(selected.getData().trim(), dT2.trim());
						notifyValue(ResourceIds.resId2131296939, dT2 + " " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US));
					}
					else
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck3 no dT");
						// If either date is missing, "0" plus the unit is shown without calling
						// calculateDuration.
						notifyValue(ResourceIds.resId2131296939, "0 " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US));
					}
				}
				break;

			case 28:
				// Template 28 while still employed shows the currentEndDate text with an empty tag
				// and does not recompute the duration.
				if (isCurrentlyEmployed(rf))
					notifyValueWithTag(ResourceIds.resId2131296944, ResourceHelper.readString(getActivity(), ResourceIds2.currentEndDate), "");
				else
				{
					notifyValueWithTag(ResourceIds.resId2131296944, rf.formatDateValue((selected.getData() != null ? selected.getData().trim() : ""), 4), (selected.getData() != null ? selected.getData().trim() : ""));

					// Mirrors template 27: the resId2131296961 value, label first and then text,
					// is the first argument and the picked date the second, so the argument order
					// matches.
					dT2 = getLabel(ResourceIds.resId2131296961);
					if (dT2 == null)
						dT2 = getTextValue(ResourceIds.resId2131296961);
					if (selected.getData() != null && !"".equals(selected.getData().trim()) && dT2 != null && !"".equals(dT2.trim()))
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck4 dT1:" + dT2 + ",dT2:" + selected.getData());

						dT2 = rf.calculateDuration(dT2.trim(), selected.getData().trim());
						notifyValue(ResourceIds.resId2131296939, dT2 + " " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US));
					}
					else
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setDateFieldData --- ky ck4 no dT");
						notifyValue(ResourceIds.resId2131296939, "0 " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US));
					}
				}
				break;
		}
	}

	public void setFieldData(int templateId, Object obj)
	{
		// Dispatches on the object type first and the template number second. A null object, an
		// unlisted type or an unlisted template changes nothing. Most DetailData templates show
		// the trimmed data with the trimmed key as the tag.
		DetailData 			dp;
		OnetData 			ontDt;
		int 				idLabel;
		int 				idData;

		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- obj:" + ((obj != null) ? obj.toString() : ""));
		if (obj == null)
			return;

		if (obj instanceof OnetData)
		{
			//--------------------------------------------------
			//  Save OnetData
			//--------------------------------------------------
			ontDt = (OnetData)obj;
			DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- ontDt:" + ontDt.toString());
			// OnetData applies for any templateId. It passes its key as the second argument and
			// its data as the third, the reverse order of the DetailData cases.
			notifyValueWithTag(ResourceIds.resId2131296952, (ontDt.getKey() != null ? ontDt.getKey() : ""), (ontDt.getData() != null ? ontDt.getData() : ""));
		}
		else if (obj instanceof DetailData)
		{
			//--------------------------------------------------
			//  Save DetailData
			//--------------------------------------------------
			DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dp:" + obj.toString());
			dp = (DetailData)obj;

			switch (templateId)
			{
				case 0:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr0");
					notifyValueWithTag(ResourceIds.resId2131296930, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;

				case 1:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr1");
					notifyValueWithTag(ResourceIds.resId2131296943, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;

				case 2:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr2");
					notifyValueWithTag(ResourceIds.resId2131296948, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;

				case 3:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr3");
					notifyValueWithTag(ResourceIds.resId2131296959, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;

				case 4:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr4");
					notifyValueWithTag(ResourceIds.resId2131296957, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;

				case 5:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr5");
					DetailData 			topDetail = null;
					// Template 5 checks the session list from the callback's getFirst(). When that
					// list is non-empty, the pick is used only through a matching list entry.
					if (SessionManager.getInstance().getCallback() != null && SessionManager.getInstance().getCallback().getFirst() != null && SessionManager.getInstance().getCallback().getFirst().size() > 0)
					{
						// find the matching valid entry in the session list
						if (dp.isValid())
						{
							// The search runs only for a valid pick. The first valid, non-null
							// entry whose trimmed key equals the pick's trimmed key wins.
							for (Object anObjList : SessionManager.getInstance().getCallback().getFirst())
							{
								if (anObjList != null)
								{
									DetailData dtTmp = (DetailData) anObjList;
									if (dtTmp.isValid() && dp.getKey().trim().equals(dtTmp.getKey().trim()))
									{
										topDetail = dtTmp;
										break;
									}
								}
							}
						}
						// No match, or an invalid pick, leaves the field unchanged. A match shows
						// its untrimmed data, takes its key as the tag and recomputes the duration
						// from its text.
						if (topDetail != null)
						{
							notifyValueWithTag(ResourceIds.resId2131296951, (topDetail.getData() != null ? topDetail.getData() : ""), topDetail.getKey());
							updateDurationField(topDetail.getData());
							// Status text containing the still-employed phrase in English or
							// Spanish, lowercased with Locale.US, clears the text of the
							// resId2131296944 field.
							if (topDetail.getData() != null && (topDetail.getData().toLowerCase(Locale.US).contains("still employed") || topDetail.getData().toLowerCase(Locale.US).contains("todav\u00eda empleado")))
								notifyValue(ResourceIds.resId2131296944, "");
						}
					}
					else
					{
						// Without a session list, the pick is written directly, with untrimmed
						// data.
						notifyValueWithTag(ResourceIds.resId2131296951, (dp.getData() != null ? dp.getData() : ""), dp.getKey());
					}
					break;

				case 21:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr6");
					// Template 21 writes untrimmed data and key when the pick is valid and
					// getSecond() is non-null. Otherwise it shows the trimmed data and also uses
					// the untrimmed data as the tag.
					if (dp.isValid() && SessionManager.getInstance().getCallback() != null && SessionManager.getInstance().getCallback().getSecond() != null)
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- nFrmDat");
						notifyValueWithTag(ResourceIds.resId2131296453, (dp.getData() != null ? dp.getData() : ""), (dp.getKey() != null ? dp.getKey() : ""));
					}
					else
					{
						DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- fromDat!");
						notifyValueWithTag(ResourceIds.resId2131296453, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getData() != null ? dp.getData() : ""));
					}
					break;

				case 6:
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setFieldData --- dPr7");
					notifyValueWithTag(ResourceIds.resId2131296476, (dp.getData() != null ? dp.getData().trim() : ""), (dp.getKey() != null ? dp.getKey().trim() : ""));
					break;
			}
		}
		else if (obj instanceof String)
		{
			//--------------------------------------------------
			//  Save String
			//--------------------------------------------------
			idLabel = ResourceIds.resId2131296949;
			idData = ResourceIds.resId2131296958;

			// Plain strings go to one of two fields: template 19 to resId2131296949 and template
			// 29 to resId2131296958. The same string is both text and tag.
			switch (templateId)
			{
				case 19:
					notifyValueWithTag((idLabel), (String)obj, obj);
					break;

				case 29:
					notifyValueWithTag((idData), (String)obj, obj);
					break;
			}
		}
	}

	public void setLocationFieldData(int templateId, LocationData dat)
	{
		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setLocationFieldData --- dat:" + ((dat != null) ? dat.toString() : ""));

		// Nothing is set when getView() is null.
		if (getView() == null)
			return;

		// A null location, or null parts of it, become empty strings. Templates 11 and 13 take the
		// master key as the tag; template 20 also passes the shown text to onZipCodeChanged.
		switch (templateId)
		{
			case 20:
				notifyValueWithTag(ResourceIds.resId2131296938, (dat == null || dat.getData() == null ? "" : dat.getData()), (dat == null || dat.getMasterKey() == null ? "" : dat.getMasterKey()));
				onZipCodeChanged((dat == null || dat.getData() == null ? "" : dat.getData()));
				break;

			case 11:
				notifyValueWithTag(ResourceIds.resId2131296936, (dat == null || dat.getData() == null ? "" : dat.getData()), (dat == null || dat.getMasterKey() == null ? "" : dat.getMasterKey()));
				break;

			case 13:
				notifyValueWithTag(ResourceIds.resId2131296964, (dat == null || dat.getData() == null ? "" : dat.getData()), (dat == null || dat.getMasterKey() == null ? "" : dat.getMasterKey()));
				break;

			// Template 10 stores the data as both text and tag. It then blanks the text of the
			// template 11 and 13 fields while tagging them with the same data, so a new pick here
			// resets those two fields.
			case 10:
				notifyValueWithTag(ResourceIds.resId2131296962, (dat == null || dat.getData() == null ? "" : dat.getData()), (dat == null || dat.getData() == null ? "" : dat.getData()));
				notifyValueWithTag(ResourceIds.resId2131296936, "", (dat == null || dat.getData() == null ? "" : dat.getData()));
				notifyValueWithTag(ResourceIds.resId2131296964, "", (dat == null || dat.getData() == null ? "" : dat.getData()));
				break;
		}
		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "setLocationFieldData --- END");
	}


	//--------------------------------------------------------------------------------
	//
	//  Activity interface methods
	//
	//--------------------------------------------------------------------------------
	public void focusSectionField()
	{
		// The mode defaults to 1 when there are no arguments. Modes without a case, including 1
		// and 13, get focus id 0, and then no focus request is made.
		int						resumeSectionMode	= 1;
		int						idFocus;


		//--------------------------------------------------
		//  Set resume section mode
		//--------------------------------------------------
		if (getArguments() != null)
			resumeSectionMode = getArguments().getInt("resumeSectionMode", 1);

		//--------------------------------------------------
		//  Set field ID for focus request
		//--------------------------------------------------
		switch(resumeSectionMode)
		{
			case 3:		// certification
				idFocus = ResourceIds.certificationField;
				break;

			case 4:
				idFocus = ResourceIds.firstEntryField;
				break;

			case 5:		// education
				idFocus = ResourceIds.resId2131296476;
				break;

			case 6:		// employment
				idFocus = ResourceIds.employerField;
				break;

			case 10:	// references
				idFocus = ResourceIds.firstEntryField;
				break;

			default:
				idFocus = 0;
				break;
		}
		//--------------------------------------------------
		//  Initialize focus on spinner field
		//--------------------------------------------------
		if (idFocus != 0 && getView() != null && getView().findViewById(idFocus) != null)
			getView().findViewById(idFocus).requestFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		MenuItemData			item;


		//--------------------------------------------------
		//  Process super actions
		//--------------------------------------------------
		super.onCreate(savedInstanceState);

		// The status callback is sent before loading starts. The UI-thread step later calls
		// onCancel on whatever listener is set at that moment.
		if (listener != null)
			listener.onStatus(true, true, "");

		//--------------------------------------------------
		//  Get data for menu items
		//--------------------------------------------------
		item = new MenuItemData(ResourceHelper.readString(getActivity(), ResourceIds2.detailDataLabel), LocaleUtils.isSpanish(), 10);

		// Loading runs off the UI thread. The activity is read again afterwards because the
		// fragment may have detached meanwhile. Without an activity the result is dropped, so
		// saveSection never runs and dataLoaded stays false.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				DetailDataLoader						ddl;
				final DetailDataBundle					result;

				//--------------------------------------------------
				//  Load detail data
				//--------------------------------------------------
				if (getActivity() != null && getActivity().getApplicationContext() != null)
				{
					// Without an application context, an empty DetailDataBundle is used and
					// detailDataList stays null.
					ddl = new DetailDataLoader(getActivity().getApplicationContext(), item);
					result = ddl.gatherFilterData(true, false);
				}
				else
					result = new DetailDataBundle();
				final Activity activity = getActivity();
				if (activity == null)
					return;

				//----------------------------------------------------------------------------------------------------
				//  Display data load results
				//----------------------------------------------------------------------------------------------------
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (listener != null)
							listener.onCancel();

						//--------------------------------------------------
						//  Populate detail data
						//--------------------------------------------------
						if (result != null && result.getKeyValueData() != null && result.getKeyValueData().size() > 0)
							detailDataList = result.getKeyValueData();

						// The form is filled with directSave false only after detailDataList has
						// been set. dataLoaded is raised only once saveSection has returned.
						saveSection(false);
						dataLoaded = true;
					}
				});
			}
		}).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // The same string is passed by returnToSection to removeFragment and popFragment.
        String tag = "ResumeFormInfoFG";
		ViewGroup 				outerLayout;
		RelativeLayout 			headerLayout;
		ScrollView 				scrollView;
		RelativeLayout 			dataEntryContainer;
		int 					resumeSectionMode	= 1;
		int						headerHeight		= 0;


		//--------------------------------------------------
		//  Set layout parameters
		//--------------------------------------------------
		if (getArguments() != null)
			headerHeight = getArguments().getInt("header_height", 0);
        if (getArguments() != null)
			resumeSectionMode = getArguments().getInt("resumeSectionMode", 1);
        DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "hh:" + headerHeight + ", rsm:" + resumeSectionMode);

		// Reset on every view build and passed to each form builder.
		isDirty = false;
        useDatePicker = getArguments() != null && getArguments().getBoolean("bUseDatePicker", false);
		// initState for the mode runs before any form views are created or added.
		initState(resumeSectionMode);

		//--------------------------------------------------
		//  Create scroll view and container
		//--------------------------------------------------
		scrollView = new ScrollView(getActivity());
		scrollView.setId(ResourceIds.formScroll);
        // The scroll view is placed below formContent and pinned to the parent bottom.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.BELOW, ResourceIds.formContent);
		// This pins the scroll view to the parent bottom.
		// Together with BELOW it fills the space under formContent.
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		scrollView.setLayoutParams(params2);

		//--------------------------------------------------
		//  Add data entry view
		//--------------------------------------------------
		dataEntryContainer = createDataEntryContainer(resumeSectionMode, headerHeight);
		scrollView.addView(dataEntryContainer);

		//--------------------------------------------------
		//  Set view(s)
		//--------------------------------------------------
        outerLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.headerColor), new View.OnClickListener()
        {
            // The outer layout's click listener has an empty body, so clicks on it run nothing
            // here.
            @Override
            public void onClick(View view)
            {

            }
        }, tag);
		//--------------------------------------------------
		//  Add header
		//--------------------------------------------------
		headerLayout = createHeaderLayout(resumeSectionMode, headerHeight);
		// Children are added in order: header, formContent layout, scroll view. The scroll view's
		// BELOW rule refers to formContent by its id.
		outerLayout.addView(headerLayout);

        //--------------------------------------------------
        //  Add implementation layout
        //--------------------------------------------------
        outerLayout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.formContent, ResourceIds.formHeader));

        //--------------------------------------------------
        //  Add scroll elements
        //--------------------------------------------------
        outerLayout.addView(scrollView);

		return outerLayout;
	}


	//--------------------------------------------------------------------------------
	//
	//  Template methods
	//
	//--------------------------------------------------------------------------------
	private RelativeLayout createDataEntryContainer(int resumeSectionMode, int headerHeight)
	{
		// Builds the container, adds a hidden error row with the section's error message, then the
		// section form. Modes without a case get only the hidden error row.
		RelativeLayout container;
		View errorText;

		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "addDataEntryContainer --- headerHeight:" + headerHeight + ", resumeSectionMode:" + resumeSectionMode);

		// create container for data entry views
        container  = FormViews.createContainer(getActivity(), FormViews.createBottomParams(null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Bottom padding of 400, scaled by the AppConfig density, leaves blank scroll room under
		// the last field.
		container.setPadding(0, 0, 0, DrawableUtils.scaleDimension(400, AppConfig.getInstance().getDensity()));

		// create error message
		errorText = FormViews.createTextRow(getActivity(), 0, ResourceIds.errorMessage, FormUtils.getErrorMessage(getActivity(), resumeSectionMode));
		// The error row starts hidden and takes no space.
		errorText.setVisibility(View.GONE);
		container.addView(errorText);

		// set data entry views
		switch (resumeSectionMode)
		{
			case 3:		// certification
				addCertLicenseForm(isDirty, container);
				break;

			case 4:
				addContactForm(isDirty, container);
				break;

			case 5:		// education
				addEducationForm(isDirty, container);
				break;

			case 6:		// employment
				addEmploymentForm(isDirty, useDatePicker, container);
				break;

			case 10:	// references
				addReferenceForm(isDirty, container);
				break;

			case 13:
				addFederalDataForm(isDirty, container);
				break;

			default:
				DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "addDataEntryContainer default");
				break;
		}

		return container;
	}

	private void analyzeForm(int resumeSectionMode)
	{
		// Logging-only dump, reached from the title click when resume logging is on. It logs each
		// nonzero field id's text value and label for the mode, and in mode 6 each non-null
		// session list entry. It changes no fields.
		int							idLabels[];
		ArrayList					listVals;


		//--------------------------------------------------
		//  Analyze generic field types
		//--------------------------------------------------
		idLabels = ResourceHelper.LabelHelper.getIdsForType(resumeSectionMode);
		if (idLabels.length > 0)
		{
			for (int idLabel : idLabels)
			{
				if (idLabel != 0)
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "analyzeForm --- daT:" +  getTextValue(idLabel) + ", TAG:" + getLabel(idLabel));
			}
		}

		//--------------------------------------------------
		//  Analyze employment history field types
		//--------------------------------------------------
		if (resumeSectionMode == 6 && SessionManager.getInstance().getCallback() != null && SessionManager.getInstance().getCallback().getFirst().size() > 0)
		{
			listVals = SessionManager.getInstance().getCallback().getFirst();
			for (Object listVal : listVals)
			{
				if (listVal != null)
				{
					DetailData tmp = (DetailData) listVal;
					DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "analyzeForm --- LV detail:" + tmp.toString());
				}
			}
		}
	}

	private void dismissDialog()
	{
		// Clearing the field after dismissing lets onPause and the next dismissDialog call treat
		// null as no dialog.
		if (dialog != null)
		{
			if (dialog.isShowing())
				dialog.dismiss();
			dialog = null;
		}
	}

	private void returnToSection()
	{
		//--------------------------------------------------
		//  Clean up errors
		//--------------------------------------------------
		clearErrors();

		//--------------------------------------------------
		//  Return to caller (section)
		//--------------------------------------------------
		if (listener == null)
			return;

		// Errors are cleared even when no listener is attached. Modes 3, 5, 6 and 10 show their
		// section first and then remove this fragment by tag; mode 4 only removes it; mode 13 pops
		// with count 1. Any other mode, including the default 0, does nothing.
		int						resumeSectionMode	= 0;
		Bundle 	b;


		//--------------------------------------------------
		//  Initialize
		//--------------------------------------------------
		b = getArguments();
		if (b != null)
			resumeSectionMode = getArguments().getInt("resumeSectionMode", 0);

		//--------------------------------------------------
		//  Process sections for back navigation
		//--------------------------------------------------
		switch (resumeSectionMode)
		{
			case 3:
				listener.showSection(3, "certification", -1);
				listener.removeFragment("ResumeFormInfoFG");
				break;

			case 4:
				listener.removeFragment("ResumeFormInfoFG");
				break;

			case 5:
				listener.showSection(5, "education", -1);
				listener.removeFragment("ResumeFormInfoFG");
				break;

			case 6:
				listener.showSection(6, "employment", -1);
				listener.removeFragment("ResumeFormInfoFG");
				break;

			case 10:
				listener.showSection(10, "references", -1);
				listener.removeFragment("ResumeFormInfoFG");
				break;

			case 13:
				listener.popFragment("ResumeFormInfoFG", 1);
				break;
		}
	}

	private RelativeLayout createHeaderLayout(int resumeSectionMode, int headerHeight)
	{
		// Builds a bar with the title, a Back row and a cancel text. The title comes from
		// ResumeFormatter.getTemplateString for the mode and is cut to one line with an ellipsis.
		RelativeLayout layout;
		View backButton;
		ResumeFormatter rf;
		String 					label;
		View cancelText;
		TextView centerText;



		//--------------------------------------------------
		//  create title layout
		//--------------------------------------------------
		rf = new ResumeFormatter(SessionManager.getInstance().getSessionSummary());
		label = rf.getTemplateString(resumeSectionMode);

		centerText = LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()),
				label, DrawableUtils.getColorCompat(getActivity(), ColorIds.headerColor));
		centerText.setMaxLines(1);
		centerText.setEllipsize(TextUtils.TruncateAt.END);
		// The title click handler is attached only when resume logging is on. It acts only if the
		// view carries an Integer tag, which it uses as the mode for analyzeForm and
		// FormFieldHelper.logParts.
		if (DebugLogger.getInstance().isLogResumeModule())
		{
			centerText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (view != null && view.getTag() != null && view.getTag() instanceof Integer)
					{
						analyzeForm((Integer) view.getTag());
						FormFieldHelper.logParts((Integer) view.getTag());
					}
				}
			});
		}

		//--------------------------------------------------
		//  cancel button
		//--------------------------------------------------
		cancelText = LayoutFactory.createTitleText(getActivity());
		// The tag 1 set here sends a click to the save dialog. Any other Integer tag would return
		// to the section directly.
		cancelText.setTag(1);

		// The cancel text is INVISIBLE, keeping its space, for modes outside 3, 4, 5, 6, 10 and
		// 13. These are the same modes that have forms, validators and save paths.
		if (resumeSectionMode != 3 && resumeSectionMode != 4 && resumeSectionMode != 5 && resumeSectionMode != 6 && resumeSectionMode != 10 && resumeSectionMode != 13)
			cancelText.setVisibility(View.INVISIBLE);
		else
		{
			cancelText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (view != null && view.getTag() instanceof Integer)
					{
						if ((Integer)view.getTag() == 1)
						{
							addFragmentTrace("|undoForm");
							showSaveDialog();
						}
						else
						{
							addFragmentTrace("|cancelForm");
							returnToSection();
						}
					}
				}
			});
			cancelText.setVisibility(View.VISIBLE);
		}
		//--------------------------------------------------
		//  Create back button
		//--------------------------------------------------
		backButton = LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), ResourceIds2.back), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addFragmentTrace("|backFromResumeDataEntry");
				// Back goes through processBack, so the entries are validated before leaving.
				processBack();
			}
		});
		
		// The bar gets the formHeader id and the header height from the arguments.
		layout = LayoutFactory.createBarLayout(getActivity(), ResourceIds.formHeader, DrawableUtils.getColorCompat(getActivity(), ColorIds.headerColor), headerHeight, 0);
		//--------------------------------------------------
		//  Add views to header
		//--------------------------------------------------
		layout.addView(centerText);
		layout.addView(backButton);
		layout.addView(cancelText);

		//--------------------------------------------------
		//return view
		//--------------------------------------------------
		return layout;
	}

	private boolean isCurrentlyEmployed(ResumeFormatter rf)
	{
		// Reads the label and value pair of the resId2131296951 field and tests only the second
		// element with rf.isStillEmployed. A null or shorter array counts as not employed.
		String[]				values;

		//--------------------------------------------------
		//  Check employment status value of the field
		//--------------------------------------------------
		values = getLabelAndValue(ResourceIds.resId2131296951);
		if (values != null && values.length >= 2 && rf.isStillEmployed(values[1]))
			return true;
		return false;
	}

	private void saveSection(boolean directSave)
	{
		//--------------------------------------------------
		//  Save section
		//--------------------------------------------------
		int						resumeSectionMode	= 0;
		Bundle 	b;


		//--------------------------------------------------
		//  Initialize
		//--------------------------------------------------
		b = getArguments();
		if (b != null)
			resumeSectionMode = getArguments().getInt("resumeSectionMode", 0);

		//--------------------------------------------------
		//  Save form section by section via called method
		//--------------------------------------------------
		switch (resumeSectionMode)
		{
			case 3:
				populateOccLicensesAndCerts(directSave, detailDataList);
				break;

			case 4:
				populateContactInformation(directSave, detailDataList);
				break;

			case 5:
				populateEducationAndTraining(directSave, detailDataList);
				break;

			case 6:
				populateEmploymentHistory(directSave, detailDataList);
				break;

			case 10:
				populateReferences(directSave, detailDataList);
				break;

			case 13:
				populateCodeFields();
				break;
		}
		requestInitialFocus();
	}

	private void requestInitialFocus()
	{
		// Nothing happens before the view exists or when it lacks the initialFocusField view.
		if (getView() != null && getView().findViewById(ResourceIds.initialFocusField) != null)
			getView().findViewById(ResourceIds.initialFocusField).requestFocus();
	}

	private void showSaveDialog()
	{
		// Replaces any shown dialog and clears showsReview, so a pause while this dialog is open
		// does not replay the Back check on resume.
		dismissDialog();
		showsReview = false;
		AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), -1, ResourceHelper.readString(getActivity(), ResourceIds2.saveChanges), ResourceHelper.readString(getActivity(), ResourceIds2.saveChangesMessage), false);
		builder.setPositiveButton(ResourceHelper.readString(getActivity(), ResourceIds2.saveChanges), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Unlike Back, this path saves with directSave true without validating first.
				saveSection(true);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		// When the activity is gone or finishing, nothing is shown and the dialog field stays
		// null.
		if (getActivity() != null && !getActivity().isFinishing())
			dialog = builder.show();
	}

	private void updateDurationField(String data)
	{
		// Recomputes the duration after the status changes, with a ResumeFormatter built without a
		// session summary. The first date is the resId2131296961 label. The second is today's date
		// when the data reads as still employed, otherwise the resId2131296944 label. There is no
		// text-value fallback and no "0" case here.
		ResumeFormatter 		rf;
		boolean					stillEmployed;
		String 					dT;
		String 					dt1;
		String 					dt2;

		rf = new ResumeFormatter(null);

		stillEmployed = rf.isStillEmployed(data);
		dt1 = getLabel(ResourceIds.resId2131296961);
		dt2 = getLabel(ResourceIds.resId2131296944);
		dT = rf.calculateDuration(dt1, (stillEmployed ? rf.getCurrentDate() : dt2));
		notifyValue(ResourceIds.resId2131296939, dT + " " + ResourceHelper.readString(getActivity(), ResourceIds2.durationUnit).toLowerCase(Locale.US));
	}

	private boolean validateEntries(int action)
	{
		// Action 1 turns on focusOnError, as the review button does; processBack passes 0. Modes
		// without a validator, including the default 1 when arguments are missing, return true.
		// Mode 13's validator takes no focus flag.
		boolean 					validData			= true;
		boolean 					focusOnError 		= (action == 1);
		int							resumeSectionMode	= 1;
		Bundle b;


		DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEntries --- START");

		//--------------------------------------------------
		//  Get section mode value
		//--------------------------------------------------
		b = getArguments();
		if (b != null)
			resumeSectionMode = getArguments().getInt("resumeSectionMode", 1);

		//--------------------------------------------------
		//  Validate data for target form section
		//--------------------------------------------------
		switch (resumeSectionMode)
		{
			case 13:
				validData = validateFederalData();
				break;

			case 4:
				validData = validateContactInfo(focusOnError);
				break;

			case 10:
				validData = validateReference(focusOnError);
				break;

			case 6:
				validData = validateEmploymentHistory(focusOnError);
				break;

			case 5:
				validData = validateEducation(focusOnError);
				break;

			case 3:
				validData = validateCertification(focusOnError);
				break;
		}
		return validData;
	}
}

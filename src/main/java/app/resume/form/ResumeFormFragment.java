/*
 * Lets the user edit the text of one resume section in an EditText and shows each edit as HTML in
 * a WebView preview. onCreateView reads the section mode, the job duties text and the header
 * height from the arguments, then builds the header, the editor block and the preview.
 * onActivityCreated loads a first preview page, then populateForm copies the saved section text
 * from the session into the inherited state array and the editor; that state slot is the baseline
 * for change checks and undo. Back presses and the back-style views go through
 * confirmBackNavigation, which either closes at once or shows a three-button prompt. Saving runs
 * handleSectionAction and then notifyFormCallback, which informs the listener and closes the
 * fragments.
 */
package app.resume.form;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.lookup.SessionManager;
import app.res3.AppResources;
import app.res3.AppResources.ResourceIds;
import app.resume.ResumeFormatter;
import app.ui3.FormFieldHelper;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Edits one resume section as plain text and shows an HTML preview of it.
 */
public class ResumeFormFragment extends FormFragment implements View.OnClickListener {
	/**
	 * Tag passed to every resume-module debug log call in this class.
	 */
	private static final String TAG = "RFHFG";

	/**
	 * The one dialog this fragment holds a handle to. dismissDialog closes and clears it before a
	 * new prompt is shown and again in onPause, so a new prompt replaces the old one.
	 */
	private AlertDialog dialog = null;

	/**
	 * Section being edited, read from the "resumeSectionMode" argument with a default of 1. Modes
	 * 1, 2, 7, 8 and 9 index the state array and map to session setters. Mode 19 uses state slot
	 * 12 and the job duties text. Any other mode shows the session's getSectionText value, and
	 * handleSectionAction does not save it.
	 */
	private int resumeSectionMode = 1;
	/**
	 * Text from the "job_duties" argument, or empty when the arguments are missing. Only mode 19
	 * reads it, as that mode's starting editor text.
	 */
	private String jobDuties = null;
	/**
	 * Saves the editor text for the current mode. The five text modes go through validateTextArea,
	 * which writes to the session, and mode 19 passes the raw text to the listener through
	 * notifyTextSaved. affirm is passed on as the source code, and 1 also sets the section's flag.
	 * Every path returns true, so callers go on to notifyFormCallback.
	 */
	private boolean handleSectionAction(int affirm) {
		DebugLogger.getInstance().logIfLogResumeModule(TAG, "ve --- cd:"+resumeSectionMode);
		if (resumeSectionMode == 1 ||
				resumeSectionMode == 2 ||
				resumeSectionMode == 7 ||
				resumeSectionMode == 8 ||
				resumeSectionMode == 9) {
			return validateTextArea(resumeSectionMode, affirm);
		} else if (resumeSectionMode == 19) {
			notifyTextSaved();
		}
		return true;
	}

	/**
	 * Compares the editor text with state[cd] and, when they differ, writes the text to the
	 * session setter for cd. It returns true even when no session exists or cd falls outside
	 * state, so in those cases the save is skipped without telling the caller.
	 */
	private boolean validateTextArea(int cd, int srcCd) {
		String dt = getTextValue(ResourceIds.resId2131296985);
		DebugLogger.getInstance().logIfLogResumeModule(TAG,
				"validateTextArea --- START --- md:"+cd+", dt:"+(dt != null ? dt : ""));
		if (SessionManager.getInstance().getSessionDetail() == null) return true;
		if (state == null || state.length <= cd) return true;
		DebugLogger.getInstance().logIfLogResumeModule(TAG,
				"validateTextArea --- data:"+(state[cd] != null ? state[cd].toString() : ""));
		// A change counts only as null versus non-null or a case-sensitive text difference, so
		// an edit that only changes letter case is stored. A non-String slot never counts as
		// changed.
		if (state[cd] == null && dt != null ||
				state[cd] != null && dt == null ||
				(state[cd] != null && dt != null && state[cd] instanceof String && !((String)state[cd]).equals(dt))) {
			DebugLogger.getInstance().logIfLogResumeModule(TAG,
					"validateTextArea --- isChanged");
			// With one or more items in the session, the edit marks it changed and not pending.
			// With zero items it is marked pending and not changed.
			if (SessionManager.getInstance().getSessionDetail().getItemCount() > 0) {
				SessionManager.getInstance().getSessionDetail().setChanged(true);
				SessionManager.getInstance().getSessionDetail().setPending(false);
			} else {
				SessionManager.getInstance().getSessionDetail().setChanged(false);
				SessionManager.getInstance().getSessionDetail().setPending(true);
			}
			// A null editor value is stored as an empty string. When srcCd is 1, modes 1, 2, 8 and
			// 9 also set their section flag, while mode 7 stores only the text.
			// handleSectionAction lets only these five modes reach this switch.
			switch (cd) {
				case 1:
					SessionManager.getInstance().getSessionDetail().setSectionOne(dt != null ? dt : "");
					if (srcCd == 1) SessionManager.getInstance().getSessionDetail().setSectionOneFlag(true);
					break;
				case 2:
					SessionManager.getInstance().getSessionDetail().setSectionTwo(dt != null ? dt : "");
					if (srcCd == 1) SessionManager.getInstance().getSessionDetail().setSectionTwoFlag(true);
					break;
				case 7:
					SessionManager.getInstance().getSessionDetail().setSectionSeven(dt != null ? dt : "");
					break;
				case 8:
					SessionManager.getInstance().getSessionDetail().setSectionEight(dt != null ? dt : "");
					if (srcCd == 1) SessionManager.getInstance().getSessionDetail().setSectionEightFlag(true);
					break;
				case 9:
					SessionManager.getInstance().getSessionDetail().setSectionNine(dt != null ? dt : "");
					if (srcCd == 1) SessionManager.getInstance().getSessionDetail().setSectionNineFlag(true);
					break;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * Builds the editor block inside a container placed by rules. The block holds the padded text
	 * area with id resId2131296985, a view from LayoutFactory built with ids resId2131296862 and
	 * resId2131296985, and a bold centered label. The label's BELOW rule names resId2131296862, so
	 * that view must be a sibling in the same container for the label to sit under it.
	 */
	private RelativeLayout buildFormLayout(final int resumeMode, int[] rules) {
		RelativeLayout.LayoutParams rIAbsolute = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rIAbsolute.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296862);
		rIAbsolute.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		final float density = AppConfig.getInstance().getDensity();
		rIAbsolute.topMargin = DrawableUtils.scaleDimension(2, density);
		rIAbsolute.bottomMargin = DrawableUtils.scaleDimension(2, density);

		TextView textViewForcedwidth = new TextView(getActivity());
		textViewForcedwidth.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
				AppResources.ColorIds.background));
		textViewForcedwidth.setGravity(Gravity.CENTER_HORIZONTAL);
		textViewForcedwidth.setId(ResourceIds.resId2131297289);
		textViewForcedwidth.setLayoutParams(rIAbsolute);
		textViewForcedwidth.setText(ResourceHelper.readString(getActivity(),
				AppResources.ResourceIds2.previewLabel));
		textViewForcedwidth.setTextColor(DrawableUtils.getColorCompat(getActivity(),
				AppResources.ColorIds.textPrimary));
		textViewForcedwidth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		textViewForcedwidth.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		RelativeLayout rLtype3 = FormViews.createContainer(getActivity(),
				FormViews.createBottomParams(rules, RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		rLtype3.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
				AppResources.ColorIds.textPrimary));

		// The session value for the mode becomes the text area's hint, not its text. The editable
		// text arrives later from populateForm.
		rLtype3.addView(buildTextArea(ResourceIds.resId2131296985, new int[]{0, 1},
				FormFieldHelper.getSessionValue(getActivity(), resumeMode)));

		rLtype3.addView(LayoutFactory.createLayoutWithParams(getActivity(),
				ResourceIds.resId2131296862, ResourceIds.resId2131296985,
				DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.textPrimary), 2,
				RelativeLayout.LayoutParams.MATCH_PARENT, new int[]{0, 1, 0, 1},
				false));

		rLtype3.addView(textViewForcedwidth);

		return rLtype3;
	}

	/**
	 * Wraps a five-line EditText in a gray RelativeLayout with scaled padding, and the wrapper
	 * takes itemId. The EditText itself gets no id. A non-zero rules[0] places the wrapper below
	 * that view, and rules[1] == 1 centers it horizontally. A null or empty rules array adds no
	 * rules.
	 */
	private RelativeLayout buildTextArea(int itemId, int[] rules, String sp) {
		RelativeLayout textview_type1 = new RelativeLayout(getActivity());
		textview_type1.setBackgroundColor(0xffe9e9e9);
		if (itemId != 0) textview_type1.setId(itemId);
		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (rules != null && rules.length > 0) {
			if (rules[0] != 0) rLParams.addRule(RelativeLayout.BELOW, rules[0]);
			if (rules.length >= 2 && rules[1] == 1)
				rLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
		textview_type1.setLayoutParams(rLParams);

		final float density = AppConfig.getInstance().getDensity();
		DrawableUtils.setPaddingScaled(textview_type1, 20, density);

		rLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rLParams.topMargin = DrawableUtils.scaleDimension(10, density);
		rLParams.bottomMargin = DrawableUtils.scaleDimension(10, density);
		rLParams.rightMargin = DrawableUtils.scaleDimension(10, density);
		rLParams.leftMargin = DrawableUtils.scaleDimension(10, density);

		EditText editview_type1 = new EditText(getActivity());
		editview_type1.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
				AppResources.ColorIds.background));
		editview_type1.setHint(sp != null ? sp : "");
		editview_type1.setLayoutParams(rLParams);
		editview_type1.setLines(5);
		editview_type1.setTextColor(DrawableUtils.getColorCompat(getActivity(),
				AppResources.ColorIds.textPrimary));
		editview_type1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

		// After every change the whole current text is reloaded into the preview, so the preview
		// follows the editor without a separate refresh step.
		editview_type1.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				updateBrowser(s != null ? s.toString() : "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
			                          int before, int count) {
			}
		});

		textview_type1.addView(editview_type1);
		return textview_type1;
	}

	/**
	 * Closes the tracked dialog if it is still showing and drops the reference, so a repeated call
	 * does nothing.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Used by undo to put the state baseline back into the editor. For the five text modes,
	 * keepMarkup passes the text through ResumeFormatter.buildStyledSpan, and a null or non-String
	 * slot clears the editor. Mode 19 restores slot 12 without formatting. Other modes leave the
	 * editor as it is.
	 */
	private void populateFromSection(boolean keepMarkup) {
		if (resumeSectionMode == 1 ||
				resumeSectionMode == 2 ||
				resumeSectionMode == 7 ||
				resumeSectionMode == 8 ||
				resumeSectionMode == 9) {
			if (state != null && state.length > 0 && resumeSectionMode < state.length) {
				if (state[resumeSectionMode] != null && state[resumeSectionMode] instanceof String)
					notifyValue(ResourceIds.resId2131296985, keepMarkup ?
							new ResumeFormatter(null).buildStyledSpan((String)state[resumeSectionMode]) :
							(String)state[resumeSectionMode]);
				else
					notifyValue(ResourceIds.resId2131296985, "");
			}
		} else if (resumeSectionMode == 19) {
			// The job duties text is kept in the last slot of the state array.
			if (state != null && state.length >= 13) {
				if (state[12] != null && state[12] instanceof String)
					notifyValue(ResourceIds.resId2131296985, (String) state[12]);
				else
					notifyValue(ResourceIds.resId2131296985, "");
			}
		}
	}

	private boolean isTextChanged() {
		String dt = getTextValue(ResourceIds.resId2131296985);
		// Like validateTextArea, this compares case-sensitively, but it returns false when the saved
		// slot is null. A section that started empty therefore closes without the discard/save
		// prompt.
		if (state != null && state.length >= 13 && state[resumeSectionMode] != null &&
				dt != null && !state[resumeSectionMode].equals(dt)) {
			return true;
		}
		return false;
	}

	/**
	 * Except in modes 19 and 7, tells the listener that the form was updated, passing fixed marker
	 * strings in place of the text. The fragments are closed in every mode.
	 */
	private void notifyFormCallback() {
		if (resumeSectionMode != 19 &&
				resumeSectionMode != 7) {
			DebugLogger.getInstance().logIfLogResumeModule(TAG,
					"htmlFormCallback --- not job duties");
			if (listener != null) listener.applyValue(resumeSectionMode, "<form_update>", "<form data>");
		}
		dismissResumeFragments();
	}

	/**
	 * For each mode, loads the saved text into the mode's state slot, which becomes the baseline
	 * for isTextChanged, validateTextArea and undo, and then into the editor. With no session it
	 * returns before touching state, so the editor keeps only its hint. SessionManager.isActive is
	 * passed on to decide whether the text is formatted.
	 */
	private void populateForm() {
		DebugLogger.getInstance().logIfLogResumeModule(TAG, "populateForm --- BEG --- rsm:"+resumeSectionMode);
		if (SessionManager.getInstance().getSessionDetail() == null) return;
		switch (resumeSectionMode) {
			case 1:
				if (state != null && resumeSectionMode < state.length) {
					state[resumeSectionMode] = SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionOne() : null;
					populateTextArea(resumeSectionMode, (String)state[resumeSectionMode],
							SessionManager.getInstance().isActive());
				}
				break;
			case 2:
				if (state != null && resumeSectionMode < state.length) {
					state[resumeSectionMode] = SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionTwo() : null;
					populateTextArea(resumeSectionMode, (String)state[resumeSectionMode],
							SessionManager.getInstance().isActive());
				}
				break;
			case 19:
				// The mode 19 baseline is the job duties argument, not session data. It is stored
				// in slot 12 only when state has at least 13 slots, but the editor is filled
				// either way.
				String sp = jobDuties != null ? jobDuties : "";
				if (state != null && state.length >= 13) {
					state[12] = sp;
				}
				populateTextArea(resumeSectionMode, sp,
						SessionManager.getInstance().isActive());
				break;
			case 7:
				if (state != null && resumeSectionMode < state.length) {
					state[resumeSectionMode] = SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionSeven() : null;
					populateTextArea(resumeSectionMode, (String)state[resumeSectionMode],
							SessionManager.getInstance().isActive());
				}
				break;
			case 8:
				if (state != null && resumeSectionMode < state.length) {
					state[resumeSectionMode] = SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionEight() : null;
					populateTextArea(resumeSectionMode, (String)state[resumeSectionMode],
							SessionManager.getInstance().isActive());
				}
				break;
			case 9:
				if (state != null && resumeSectionMode < state.length) {
					state[resumeSectionMode] = SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionNine() : null;
					populateTextArea(resumeSectionMode, (String)state[resumeSectionMode],
							SessionManager.getInstance().isActive());
				}
				break;
			// For an unknown mode, the empty sp with flag false makes populateTextArea show the
			// session's getSectionText(cd) value without formatting.
			default:
				populateTextArea(resumeSectionMode, "", false);
				break;
		}
	}

	/**
	 * Fills the editor from sp, or from session content when sp is blank, then moves focus to the
	 * editor. When flag is set, session content comes from ResumeFormatter.buildSectionFor and a
	 * non-blank sp goes through buildStyledSpan. Without the flag, the plain values are used.
	 */
	private void populateTextArea(int cd, String sp, boolean flag) {
		DebugLogger.getInstance().logIfLogResumeModule(TAG, "populateTextArea --- CD:"+
				cd+", sP:"+(sp != null ? sp : "")+",bWrap:"+flag);
		// Whitespace counts as blank. For example, sp "   " with flag false trims to "", so the
		// editor shows getSectionText(cd), or "" when there is no session.
		if (sp == null || "".equals(sp.trim())) {
			String s = flag ?
					new ResumeFormatter(null).buildSectionFor(
							SessionManager.getInstance().getSessionDetail(), cd) :
					SessionManager.getInstance().getSessionDetail() != null ?
							SessionManager.getInstance().getSessionDetail().getSectionText(cd) : "";
			DebugLogger.getInstance().logIfLogResumeModule(TAG,
					"populateTextArea --- s:" + (s != null ? s :""));
			notifyValue(ResourceIds.resId2131296985, s);
		} else {
			if (flag) sp = new ResumeFormatter(null).buildStyledSpan(sp);
			DebugLogger.getInstance().logIfLogResumeModule(TAG,
					"populateTextArea --- s:" + (sp != null ? sp :""));
			notifyValue(ResourceIds.resId2131296985, sp);
		}
		if (getView() != null && getView().findViewById(ResourceIds.resId2131296985) != null)
			getView().findViewById(ResourceIds.resId2131296985).requestFocus();
	}

	/**
	 * Modes 19 and 7 save without asking and then close. Other modes close at once when
	 * isTextChanged is false. Otherwise a prompt offers discard (positive), save with source 0
	 * (negative) and save with source 1, which also sets the flag (neutral).
	 */
	private void confirmBackNavigation() {
		if (resumeSectionMode == 19 ||
				resumeSectionMode == 7) {
			if (handleSectionAction(0)) notifyFormCallback();
		} else if (!isTextChanged()) {
			dismissResumeFragments();
		} else {
			dismissDialog();
			DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissResumeFragments();
					dialog.dismiss();
				}
			};
			AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), 60);
			builder.setPositiveButton(ResourceHelper.readString(getActivity(),
					AppResources.ResourceIds2.discardChanges), dialogListener);
			final DialogInterface.OnClickListener dialogBackListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (handleSectionAction(0)) {
						dialog.dismiss();
						notifyFormCallback();
					}
				}
			};
			builder.setNegativeButton(ResourceHelper.readString(getActivity(),
					AppResources.ResourceIds2.saveChanges), dialogBackListener);
			final DialogInterface.OnClickListener dialogSaveAndBackListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (handleSectionAction(1)) {
						dialog.dismiss();
						notifyFormCallback();
					}
				}
			};
			builder.setNeutralButton(ResourceHelper.readString(getActivity(),
					AppResources.ResourceIds2.saveAndFlag), dialogSaveAndBackListener);

			// Showing is skipped while the activity is finishing, which leaves dialog null and
			// leaves the fragment open.
			if (getActivity() != null && !getActivity().isFinishing()) dialog = builder.show();
		}
	}

	/**
	 * Asks before restoring the editor from the state baseline, and cancel only closes the dialog.
	 * The formatting choice comes from SessionManager.isActive at the moment the user confirms,
	 * not when the dialog opens.
	 */
	private void showUndoDialog() {
		dismissDialog();
		DialogInterface.OnClickListener dialogOkListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				populateFromSection(SessionManager.getInstance().isActive());
				dialog.dismiss();
			}
		};
		AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(),
				-1,
				ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.undoChanges),
				ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.undoChangesMessage),
				false);
		builder.setPositiveButton(ResourceHelper.readString(getActivity(),
				AppResources.ResourceIds2.undoChanges), dialogOkListener);

		DialogInterface.OnClickListener dialogOverrideListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		builder.setNegativeButton(ResourceHelper.readString(getActivity(),
				AppResources.ResourceIds2.cancel), dialogOverrideListener);

		if (getActivity() != null && !getActivity().isFinishing()) dialog = builder.show();
	}

	/**
	 * Loads the trimmed text into the preview WebView as UTF-8 HTML. The asset base URL is used
	 * only when general debug is on; otherwise the base is null. Nothing happens before the view
	 * exists or when the WebView is not found.
	 */
	private void updateBrowser(String s) {
		DebugLogger.getInstance().logIfLogResumeModule(TAG,
				"updateBrowser --- START s:"+(s != null ? s : ""));
		if (getView() != null && getView().findViewById(ResourceIds.resId2131297459) != null) {
			DebugLogger.getInstance().logIfLogResumeModule(TAG, "updateBrowser --- tg fnd");
			((WebView)getView().findViewById(
					ResourceIds.resId2131297459)).loadDataWithBaseURL(
					DebugLogger.getInstance().isGeneralDebug() ? "file:///android_asset/" : null,
					(s != null ? s.trim() : ""),
					"text/html", "UTF-8", null);
		}
	}

	/**
	 * Sends the editor text as both value arguments to the listener, turning null into an empty
	 * string.
	 */
	private void notifyTextSaved() {
		String s = getTextValue(ResourceIds.resId2131296985);
		if (listener != null) listener.applyValue(resumeSectionMode, s != null ? s : "",
				s != null ? s : "");
	}

	/**
	 * Closes the dialog here only when the activity is finishing. onPause also clears it.
	 */
	@Override
	public void onDestroyView() {
		if (getActivity() != null && getActivity().isFinishing()) dismissDialog();
		super.onDestroyView();
	}

	/**
	 * The base handler runs first, and then the press follows the same path as the header back
	 * views.
	 */
	@Override
	public void onHardwareBack() {
		super.onHardwareBack();
		confirmBackNavigation();
	}

	@Override
	public void onPause() {
		dismissDialog();
		super.onPause();
	}

	/**
	 * Shows the "preview_html" argument, or a placeholder page when it is missing or blank, before
	 * populateForm fills the editor. For example, "  " trims to empty, so the placeholder is
	 * loaded.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		DebugLogger.getInstance().logIfLogResumeModule(TAG, "onStart --- BEG");
		if (getView() != null && getView().findViewById(ResourceIds.resId2131297459) != null) {
			DebugLogger.getInstance().logIfLogResumeModule(TAG, "onStart -- has mark");
			final String sp = "<!DOCTYPE HTML><html><body style=\"color:green;\"><p style=\"color:white;\">"
					+ ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.previewPlaceholder)
					+ "</p></body></html>";
			String s = getArguments() != null ? getArguments().getString("preview_html", sp) : sp;
			((WebView) getView().findViewById(
				ResourceIds.resId2131297459)).loadDataWithBaseURL(
				DebugLogger.getInstance().isGeneralDebug() ? "file:///android_asset/" : null,
				(s != null && !"".equals(s.trim()) ? s.trim() : sp),
					"text/html", "UTF-8", null);
		}
		DebugLogger.getInstance().logIfLogResumeModule(TAG, "onStart --- pf");
		populateForm();
	}

	@Override
	public void onClick(final View v) {
		// Three ids lead to back handling and one to the undo prompt. Clicks on any other view are
		// ignored.
		if (v == null) return;
		if (v.getId() == ResourceIds.resId2131297210 ||
				v.getId() == ResourceIds.resId2131296632 ||
				v.getId() == ResourceIds.resId2131296812) {
			addFragmentTrace("|backFromResumeTextEntry");
			confirmBackNavigation();
		} else if(v.getId() == ResourceIds.resId2131297420) {
			addFragmentTrace("|undoResumeTextEntry");
			showUndoDialog();
		}
	}

	/**
	 * Reads the header height, mode and job duties, and calls initState with the mode before
	 * anything reads state. It then puts the header bar, a plain spacer layout, the editor block
	 * and the preview into one root layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle bundle) {

		int barSize = getArguments() != null ?
				getArguments().getInt("header_height", 0) : 0;

		resumeSectionMode = getArguments() != null ? getArguments().getInt("resumeSectionMode", 1) : 1;
		jobDuties = getArguments() != null ? getArguments().getString("job_duties", "") : "";

		initState(resumeSectionMode);

		// Header title and clear button
		String sTitle = FormFieldHelper.getSessionValue(getActivity(), resumeSectionMode);
		TextView titleText = LayoutFactory.createCenteredText(getActivity(),
				0, DrawableUtils.getDefaultColor(getActivity()), sTitle,
				DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
		titleText.setMaxLines(1);

		View clearText = LayoutFactory.createTitleText(getActivity());
		// Only the editable modes get a visible, clickable clear view. Other modes keep its space
		// but hide it.
		if (resumeSectionMode == 1 ||
				resumeSectionMode == 2 ||
				resumeSectionMode == 7 ||
				resumeSectionMode == 8 ||
				resumeSectionMode == 9 ||
				resumeSectionMode == 19) {
			clearText.setOnClickListener(this);
			clearText.setVisibility(View.VISIBLE);
		} else {
			clearText.setVisibility(View.INVISIBLE);
		}

		// Header Layout
		ViewGroup headerBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296991,
				DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
				barSize, View.NO_ID);
		headerBar.addView(titleText);
		headerBar.addView(LayoutFactory.createListItemRow(getActivity(),
				ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.back), this));
		headerBar.addView(clearText);

		// Form Layout
		RelativeLayout formLayout = buildFormLayout(resumeSectionMode, new int[]{
				ResourceIds.resId2131296834, 0, 0, 1});

		WebView resume_web_frame = new WebView(getActivity());
		resume_web_frame.setId(ResourceIds.resId2131297459);
		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The preview fills the space below the view with id resId2131296826. Zoom gestures are
		// on, but the on-screen zoom buttons are hidden.
		rLParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296826);
		resume_web_frame.setLayoutParams(rLParams);
		resume_web_frame.getSettings().setBuiltInZoomControls(true);
		resume_web_frame.getSettings().setDisplayZoomControls(false);
		// The client only logs page events and otherwise keeps the default behavior.
		WebViewClient client = new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				DebugLogger.getInstance().logIfLogResumeModule(TAG, "onLoadResource --- BEG");
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				DebugLogger.getInstance().logIfLogResumeModule(TAG, "onPageFinished --- BEG");
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				DebugLogger.getInstance().logIfLogResumeModule(TAG, "onPageStarted --- BEG");
				super.onPageStarted(view, url, favicon);
			}

		};
		resume_web_frame.setWebViewClient(client);


		//overall layout
		ViewGroup root = LayoutFactory.createColoredTaggedLayout(getActivity(),
				DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
				this, "ResumeFormHtmlFG");
		root.addView(headerBar);
		root.addView(LayoutFactory.createPlainLayout(getActivity(),
				ResourceIds.resId2131296834, ResourceIds.resId2131296991));
		root.addView(formLayout);
		root.addView(resume_web_frame);
		return root;
	}

	/**
	 * Hides the keyboard, then calls listener.isFlagSet with this fragment's tag and with the
	 * nodes-edit tag.
	 */
	protected void dismissResumeFragments() {
		hideKeyboard();
		if (listener != null) {
			listener.isFlagSet("ResumeFormHtmlFG");
			listener.isFlagSet("ResumeNodesEditFG");
		}
	}

}

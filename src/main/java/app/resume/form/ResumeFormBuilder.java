/*
 * Builds the resume editor's entry forms by adding views to a RelativeLayout that the caller owns.
 * Each add...Form method adds, in a fixed order, a FormViews.createLabel label and then the field
 * row for that label; some methods also add LayoutFactory checkboxes or end with a labelled edit
 * row. Each label's int array holds the id of the last field row added before it plus add_check as
 * 1 or 0, and each row receives its label's id, so the views form one chain that starts at
 * resId2131296844 in every form. Selectable rows get click handlers that pass the clicked
 * TextView's text and String tag to the inherited listener through applyText with an integer code.
 * Nothing is kept between calls; the methods use only the inherited getActivity(), listener and
 * createInputRow.
 */
package app.resume.form;

import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.layout.DrawableUtils;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Declares no fields or constructors of its own. Several row ids recur across the form methods:
 * 2131296962 is built by five of the six methods and 2131296938 by four. Each recurring id comes
 * with the same label id every time, such as 2131297346 for 2131296962 and 2131297322 for
 * 2131296938, so an id names the same kind of row in every form that builds it.
 */
public class ResumeFormBuilder extends FormFragment {


	/**
	 * Adds seven label/row pairs: three free-input rows, then four selectable rows whose clicks
	 * report codes 24, 25, 10 and 20. add_check only fills the second slot of each label's rule
	 * array, 1 when true and 0 when false, and has no effect on which views are added.
	 */
	protected void addCertLicenseForm(boolean add_check, final RelativeLayout main) {
		DebugLogger.getInstance().log("RFIFG", "addCertLicenseForm --- START");
		// Scales 15 by the density from AppConfig through DrawableUtils. The result goes only to
		// the createInputRow calls and never to the selectable rows, so changing it affects only
		// the free inputs. Every form method computes it the same way.
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		// The first label of every form chains to resId2131296844 rather than to a row of the same
		// form. Its text is read from resources once and passed as a plain String, so the shown
		// text is fixed when the form is built. A "*" is prepended to five of this form's seven
		// labels and becomes part of that text.
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297315, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297315)));
		// createInputRow takes the row's own id first, and the next label chains to that id. Then
		// come a second id, the id of the label just added, the same text resource as that label,
		// another id, an int, the scaled padding, a boolean and a final int.
		main.addView(createInputRow(ResourceIds.resId2131296931, ResourceIds.resId2131296480, ResourceIds.resId2131297315, ResourceIds2.labelText2131297315, ResourceIds.resId2131296563, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297319, new int[]{ResourceIds.resId2131296931, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297319)));
		main.addView(createInputRow(ResourceIds.resId2131296935, ResourceIds.resId2131296482, ResourceIds.resId2131297319, ResourceIds2.labelText2131297319, ResourceIds.resId2131296569, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297318, new int[]{ResourceIds.resId2131296935, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297318)));
		main.addView(createInputRow(ResourceIds.resId2131296934, ResourceIds.resId2131296481, ResourceIds.resId2131297318, ResourceIds2.labelText2131297318, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297316, new int[]{ResourceIds.resId2131296934, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297316)));
		// Selectable rows come from FormViews.createSimpleRow, which takes the row id, a second id
		// and the label id but no padding. The click handler passed last is the only code here
		// that reads the row's text or tag.
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296932, ResourceIds.resId2131297364, ResourceIds.resId2131297316, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This handler and the next one log the same message, so the log alone
						// can't tell a code-24 click from a code-25 click.
						DebugLogger.getInstance().log("RFIFG", "ocl exp");
						// A click is reported only when the view is a non-null TextView; any other
						// view returns without touching the listener.
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							// The tag starts as "" and is replaced only by a String tag, so a null
							// tag or a tag of another type, such as an Integer, reaches the
							// listener as the empty string and never as null.
							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// listener is the inherited field and is checked on every click, so it
							// can be set or cleared after the form is built; while it is null,
							// clicks are dropped. Code 24 puts the displayed text second and the
							// tag third: text "X" with tag "t" gives applyText(24, "X", "t").
							if (listener != null)
								listener.applyText(24, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297317, new int[]{ResourceIds.resId2131296932, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297317)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296933, ResourceIds.resId2131297365, ResourceIds.resId2131297317, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DebugLogger.getInstance().log("RFIFG", "ocl exp");
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Same shape as code 24: text first, then tag, with "" in place of
							// null text or a missing String tag.
							if (listener != null)
								listener.applyText(25, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));


		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297346, new int[]{ResourceIds.resId2131296933, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297346)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296962, ResourceIds.resId2131297378, ResourceIds.resId2131297346, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							if (listener != null)
								listener.applyText(10, "cert/state", tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297322, new int[]{ResourceIds.resId2131296962, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297322)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296938, ResourceIds.resId2131297367, ResourceIds.resId2131297322, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String txt = "";
							// Null text and empty text both become "", so txt is never null. The
							// listener then gets txt in both string slots: text "X" gives
							// applyText(20, "X", "X"). The same row id in addContactForm,
							// addEducationForm and addEmploymentForm sends the tag first and the
							// text second instead.
							if (tv.getText() == null || "".equals(tv.getText().toString()))
								txt = "";
							else
								txt = tv.getText().toString();

							if (listener != null)
								listener.applyText(20, txt, txt);
						}
					}
				}));

	}

	/**
	 * Adds thirteen labels with their rows, six LayoutFactory checkboxes and a final labelled edit
	 * row. Each checkbox gets a rule array that names a label id, not a row id, and checkboxes are
	 * not part of the label chain, so a label after a checkbox still points at the field row
	 * before it. The sixth argument of createInputRow varies here between 0, 1 and 2.
	 */
	protected void addContactForm(boolean add_check, final RelativeLayout main) {

		DebugLogger.getInstance().log("RFIFG", "addContactForm --- START");
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297208, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297208)));
		// Passes 1 in the sixth position and 20 last. addReferenceForm builds the same row id with
		// identical arguments except for 0 in the sixth position.
		main.addView(createInputRow(ResourceIds.resId2131296856, ResourceIds.resId2131296468, ResourceIds.resId2131297208, ResourceIds2.labelText2131297208, ResourceIds.resId2131296563, 1, padd, true, 20));

		// A three-entry array holding the label id, then 0 and 1. labelParams2 has two entries
		// ending in 1, and the later arrays have two entries ending in 0. The checkbox anchors to
		// label 2131297208, and the next label still chains to row 2131296856.
		int[] labelParams = {ResourceIds.resId2131297208, 0, 1};
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296386, labelParams, true));


		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297251, new int[]{ResourceIds.resId2131296856, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297251)));
		// The only createInputRow call in this class with false in the eighth position. It also
		// passes 1 last, where the neighbouring rows pass 20 or 0.
		main.addView(createInputRow(ResourceIds.resId2131296903, ResourceIds.resId2131296472, ResourceIds.resId2131297251, ResourceIds2.labelText2131297251, ResourceIds.resId2131296569, 1, padd, false, 1));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297239, new int[]{ResourceIds.resId2131296903, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297239)));
		main.addView(createInputRow(ResourceIds.resId2131296881, ResourceIds.resId2131296471, ResourceIds.resId2131297239, ResourceIds2.labelText2131297239, ResourceIds.resId2131296562, 1, padd, true, 20));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297312, new int[]{ResourceIds.resId2131296881, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296928, ResourceIds.resId2131296478, ResourceIds.resId2131297312, ResourceIds2.labelText2131297312, ResourceIds.resId2131296558, 0, padd, true, 0));

		// Two entries with 1 second. The later arrays labelParams6, labelParams16, labelParams1
		// and labelParams1_add all end in 0.
		int[] labelParams2 = {ResourceIds.resId2131297312, 1};
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296376, labelParams2, true));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297313, new int[]{ResourceIds.resId2131296928, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296929, ResourceIds.resId2131296479, ResourceIds.resId2131297313, ResourceIds2.labelText2131297312, ResourceIds.resId2131296559, 0, padd, true, 0));

		// This label is starred here and in the certificate and employment forms, but plain in
		// addEducationForm and addReferenceForm. The row after it has the same id, 2131296962, and
		// the same label id in all five.
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297346, new int[]{ResourceIds.resId2131296929, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297346)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296962, ResourceIds.resId2131297378, ResourceIds.resId2131297346, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							// Matches the other forms' handler for this row except for the key
							// "contact/state" in the second slot; the tag is not read.
							if (listener != null)
								listener.applyText(10, "contact/state", tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		// This label serves two rows: the selectable row below and the input row 2131296947 after
		// it both pass 2131297320 as their label id.
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297320, new int[]{ResourceIds.resId2131296962, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297320)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296936, ResourceIds.resId2131297366, ResourceIds.resId2131297320, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Code 11 sends the tag first and the displayed text second, the
							// opposite order to codes such as 24 and 6. A missing String tag sends
							// "" in the first slot.
							if (listener != null)
								listener.applyText(11, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));

		// An input row with no label of its own, added right after the selectable row that shares
		// its label id. The next label chains to this row's id, 2131296947, not to the selectable
		// row, so removing this row means repointing that label.
		main.addView(createInputRow(ResourceIds.resId2131296947, ResourceIds.resId2131296488, ResourceIds.resId2131297320, ResourceIds2.labelText2131297320, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297348, new int[]{ResourceIds.resId2131296947, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297348)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296964, ResourceIds.resId2131297380, ResourceIds.resId2131297348, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Code 13 uses the same tag-then-text order as code 11. The same row
							// id, 2131296964, sends the same code in the same way in
							// addEmploymentForm and addReferenceForm.
							if (listener != null)
								listener.applyText(13, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297322, new int[]{ResourceIds.resId2131296964, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297322)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296938, ResourceIds.resId2131297367, ResourceIds.resId2131297322, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Tag first, text second, with an unset or non-String tag sent as "".
							// The code-20 handler in addCertLicenseForm sends the text twice
							// instead.
							if (listener != null)
								listener.applyText(20, tag, tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297325, new int[]{ResourceIds.resId2131296938, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297325)));
		main.addView(createInputRow(ResourceIds.resId2131296941, ResourceIds.resId2131296486, ResourceIds.resId2131297325, ResourceIds2.labelText2131297325, ResourceIds.resId2131296561, 0, padd, true, 0));

		int[] labelParams6 = {ResourceIds.resId2131297325, 0};
		// Like the other checkboxes in this form, this one anchors to the label id of the row it
		// follows, here 2131297325.
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296383, labelParams6, true));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297337, new int[]{ResourceIds.resId2131296941, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297337)));
		// Passes 2 in the sixth position and 10 last. addReferenceForm builds the same row id with
		// 3 and 10.
		main.addView(createInputRow(ResourceIds.resId2131296954, ResourceIds.resId2131296492, ResourceIds.resId2131297337, ResourceIds2.labelText2131297337, ResourceIds.resId2131296564, 2, padd, true, 10));

		int[] labelParams16 = {ResourceIds.resId2131297337, 0};
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296387, labelParams16, true));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297338, new int[]{ResourceIds.resId2131296954, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297338)));
		// Same sixth-position value 2 and last value 10 as the row above. No other form builds row
		// 2131296955.
		main.addView(createInputRow(ResourceIds.resId2131296955, ResourceIds.resId2131296493, ResourceIds.resId2131297338, ResourceIds2.labelText2131297338, ResourceIds.resId2131296565, 2, padd, true, 10));

		int[] labelParams1 = {ResourceIds.resId2131297338, 0};
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296378, labelParams1, true));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297329, new int[]{ResourceIds.resId2131296955, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297329)));
		// createLabeledEditRow takes the label text already read into a String rather than a
		// resource id, plus a boolean first and an int last: 3 here, 2 in addReferenceForm. No
		// label chains to 2131296945, so this row and the checkbox after it end the form.
		main.addView(FormViews.createLabeledEditRow(getActivity(), true, ResourceIds.resId2131296945, ResourceIds.resId2131297329, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297329), 3));

		int[] labelParams1_add = {ResourceIds.resId2131297329, 0};
		main.addView(LayoutFactory.createCheckBoxWithRules(getActivity(), ResourceIds.resId2131296384, labelParams1_add, true));

	}


	/**
	 * Adds ten labels, seven selectable rows and four input rows, one of which has no label of its
	 * own. Unlike the other forms, the first field is a selectable row rather than an input.
	 */
	protected void addEducationForm(boolean add_check, final RelativeLayout main) {
		DebugLogger.getInstance().log("RFIFG", "addEducationForm --- START");
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297295, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297295)));
		// Code 6 sends the displayed text, then the tag. The next label chains to this row's id,
		// 2131296476.
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296476, ResourceIds.resId2131297362, ResourceIds.resId2131297295, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(6, tv.getText() != null ? tv.getText().toString() : "", tag);
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297135, new int[]{ResourceIds.resId2131296476, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297135)));
		main.addView(createInputRow(ResourceIds.resId2131296825, ResourceIds.resId2131296485, ResourceIds.resId2131297135, ResourceIds2.labelText2131297135, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297134, new int[]{ResourceIds.resId2131296825, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297134)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296453, ResourceIds.resId2131297360, ResourceIds.resId2131297134, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();
							String ttx = "";
							// ttx stays "" unless the text is non-null and non-empty, so null and
							// empty text are reported alike. Code 21 then sends the tag first and
							// this text second: tag "t" with text "X" gives applyText(21, "t",
							// "X").
							if (tv.getText() != null && !"".equals(tv.getText().toString()))
								ttx = tv.getText().toString();

							if (listener != null)
								listener.applyText(21, tag, ttx);
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297226, new int[]{ResourceIds.resId2131296453, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297226)));
		main.addView(createInputRow(ResourceIds.resId2131296867, ResourceIds.resId2131296489, ResourceIds.resId2131297226, ResourceIds2.labelText2131297226, ResourceIds.resId2131296563, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297346, new int[]{ResourceIds.resId2131296867, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297346)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296962, ResourceIds.resId2131297378, ResourceIds.resId2131297346, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							if (listener != null)
								listener.applyText(10, "edu/state", tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297320, new int[]{ResourceIds.resId2131296962, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297320)));

		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296936, ResourceIds.resId2131297366, ResourceIds.resId2131297320, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(11, tag, tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));

		// An unlabelled input row, as in addContactForm and addEmploymentForm. It reuses label id
		// 2131297320 from the selectable row above, and the next label chains to this row's id.
		main.addView(createInputRow(ResourceIds.resId2131296947, ResourceIds.resId2131296488, ResourceIds.resId2131297320, ResourceIds2.labelText2131297320, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297322, new int[]{ResourceIds.resId2131296947, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297322)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296938, ResourceIds.resId2131297367, ResourceIds.resId2131297322, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(20, tag, tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297314, new int[]{ResourceIds.resId2131296938, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297314)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296930, ResourceIds.resId2131297363, ResourceIds.resId2131297314, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Code 0 follows the text-then-tag order of codes 6, 24 and 26.
							if (listener != null)
								listener.applyText(0, tv.getText() != null ? tv.getText().toString() : "", tag);
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297323, new int[]{ResourceIds.resId2131296930, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297323)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296940, ResourceIds.resId2131297368, ResourceIds.resId2131297323, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs on every click, even for a null or non-TextView view, because the
						// log call comes before the checks below.
						DebugLogger.getInstance().log("RFIFG", "addEducationForm onClick selectResumeEduDate");
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							// Code 26 sends the displayed text, then the tag, with "" for a
							// missing String tag.
							if (listener != null)
								listener.applyText(26, tv.getText() != null ? tv.getText().toString() : "", tag);
						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297321, new int[]{ResourceIds.resId2131296940, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297321)));
		main.addView(createInputRow(ResourceIds.resId2131296937, ResourceIds.resId2131296483, ResourceIds.resId2131297321, ResourceIds2.labelText2131297321, ResourceIds.resId2131296566, 0, padd, true, 0));

	}


	/**
	 * Adds the longest form: nineteen labels and twenty field rows, one of them unlabelled.
	 * canned_response_questions affects only the last field, choosing between a selectable row and
	 * a numeric input under the same ids. add_check only fills the labels' rule arrays, as in the
	 * other forms.
	 */
	protected void addEmploymentForm(boolean add_check, boolean canned_response_questions, final RelativeLayout main) {
		DebugLogger.getInstance().log("RFIFG", "addEmploymentForm --- START");
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297326, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297326)));
		main.addView(createInputRow(ResourceIds.resId2131296942, ResourceIds.resId2131296487, ResourceIds.resId2131297326, ResourceIds2.labelText2131297326, ResourceIds.resId2131296563, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297312, new int[]{ResourceIds.resId2131296942, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296928, ResourceIds.resId2131296478, ResourceIds.resId2131297312, ResourceIds2.labelText2131297312, ResourceIds.resId2131296558, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297313, new int[]{ResourceIds.resId2131296928, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296929, ResourceIds.resId2131296479, ResourceIds.resId2131297313, ResourceIds2.labelText2131297312, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297346, new int[]{ResourceIds.resId2131296929, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297346)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296962, ResourceIds.resId2131297378, ResourceIds.resId2131297346, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							if (listener != null)
								listener.applyText(10, tv.getText() != null ? tv.getText().toString() : "", tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297320, new int[]{ResourceIds.resId2131296962, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297320)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296936, ResourceIds.resId2131297366, ResourceIds.resId2131297320, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(11, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));

		// Unlabelled input row under label id 2131297320. The next label chains to its id,
		// 2131296947, not to the selectable row above.
		main.addView(createInputRow(ResourceIds.resId2131296947, ResourceIds.resId2131296488, ResourceIds.resId2131297320, ResourceIds2.labelText2131297320, ResourceIds.resId2131296564, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297348, new int[]{ResourceIds.resId2131296947, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297348)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296964, ResourceIds.resId2131297380, ResourceIds.resId2131297348, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(13, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297322, new int[]{ResourceIds.resId2131296964, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297322)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296938, ResourceIds.resId2131297367, ResourceIds.resId2131297322, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(20, tag, tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297332, new int[]{ResourceIds.resId2131296938, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297332)));
		main.addView(createInputRow(ResourceIds.resId2131296950, ResourceIds.resId2131296490, ResourceIds.resId2131297332, ResourceIds2.labelText2131297332, ResourceIds.resId2131296569, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297331, new int[]{ResourceIds.resId2131296950, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297331)));
		main.addView(
				FormViews.createEditRow(getActivity(), ResourceIds.resId2131296949, ResourceIds.resId2131297370, ResourceIds.resId2131297331, false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							// An Integer tag is sent as its decimal string, so tag 7 becomes "7",
							// and a String tag is sent unchanged. A null tag or a tag of any other
							// type skips applyText entirely, whereas the other handlers in this
							// class fall back to "".
							if (v.getTag() != null && v.getTag() instanceof Integer) {
								int tag = ((Integer) v.getTag()).intValue();

								if (listener != null)
									listener.applyText(19, tv.getText() != null ? tv.getText().toString() : "", String.valueOf(tag));

							} else if (v.getTag() != null && v.getTag() instanceof String) {

								if (listener != null)
									listener.applyText(19, tv.getText() != null ? tv.getText().toString() : "", (String) v.getTag());
							}
						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297335, new int[]{ResourceIds.resId2131296949, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297335)));
		// Code 16 sends the displayed text, then the tag.
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296952, ResourceIds.resId2131297373, ResourceIds.resId2131297335, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(16, tv.getText() != null ? tv.getText().toString() : "", tag);
						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297345, new int[]{ResourceIds.resId2131296952, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297345)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296961, ResourceIds.resId2131297377, ResourceIds.resId2131297345, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same log text as the code-28 handler below, so the log can't tell the
						// two rows apart.
						DebugLogger.getInstance().log("RFIFG", "addEmploymentForm sDa");
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(27, tv.getText() != null ? tv.getText().toString() : "", tag);
						}
					}
				}));


		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297328, new int[]{ResourceIds.resId2131296961, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297328)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296944, ResourceIds.resId2131297371, ResourceIds.resId2131297328, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DebugLogger.getInstance().log("RFIFG", "addEmploymentForm sDa");
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(28, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297324, new int[]{ResourceIds.resId2131296944, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297324)));
		// createFieldRow gets no click handler, so nothing about this field reaches applyText. Its
		// label chains to row 2131296944 above, and the next label chains to this row's id,
		// 2131296939.
		main.addView(
				FormViews.createFieldRow(getActivity(), false, ResourceIds.resId2131296939, ResourceIds.resId2131297324, true));


		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297327, new int[]{ResourceIds.resId2131296939, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297327)));
		main.addView(FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296943, ResourceIds.resId2131297369, ResourceIds.resId2131297327, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == null)
					return;
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					String tag = "";
					if (v.getTag() != null && v.getTag() instanceof String)
						tag = (String) v.getTag();
					if (listener != null) {
						// value is read only after the listener check, so with no listener the
						// text is never read. Code 1 sends text, then tag, like most codes in this
						// form.
						String value = tv.getText() != null ? tv.getText().toString() : "";
						listener.applyText(1, value, tag);
					}
				}
			}
		}));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297330, new int[]{ResourceIds.resId2131296943, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297330)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296948, ResourceIds.resId2131297372, ResourceIds.resId2131297330, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(2, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297333, new int[]{ResourceIds.resId2131296948, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297333)));
		// The rows for codes 2, 5 and 3 send their arguments in the same order, text then tag, so
		// the code is what tells the listener which row was clicked.
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296951, ResourceIds.resId2131297374, ResourceIds.resId2131297333, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(5, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297336, new int[]{ResourceIds.resId2131296951, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297336)));
		main.addView(createInputRow(ResourceIds.resId2131296953, ResourceIds.resId2131296491, ResourceIds.resId2131297336, ResourceIds2.labelText2131297336, ResourceIds.resId2131296566, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297342, new int[]{ResourceIds.resId2131296953, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297342)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296959, ResourceIds.resId2131297379, ResourceIds.resId2131297342, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(3, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));


		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297341, new int[]{ResourceIds.resId2131296959, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297341)));
		// selectable row or a free numeric input field
		if (canned_response_questions) {
			// Both branches use row id 2131296958 and label id 2131297341, so the label chain is
			// the same whichever branch runs. Only this selectable version reports clicks through
			// applyText, with code 29.
			main.addView(
					FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296958, ResourceIds.resId2131297376, ResourceIds.resId2131297341, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v == null)
								return;
							if (v instanceof TextView) {
								TextView tv = (TextView) v;

								String tag = "";
								if (v.getTag() != null && v.getTag() instanceof String)
									tag = (String) v.getTag();

								if (listener != null)
									listener.applyText(29, tv.getText() != null ? tv.getText().toString() : "", tag);

							}
						}
					}));
		} else {
			// The sixth argument here is InputType.TYPE_CLASS_NUMBER |
			// InputType.TYPE_NUMBER_FLAG_DECIMAL, which is 2 | 8192 = 8194. The other
			// createInputRow calls pass values from 0 to 3 in the same position.
			main.addView(createInputRow(ResourceIds.resId2131296958, ResourceIds.resId2131296496, ResourceIds.resId2131297341,
					ResourceIds2.labelText2131297341, ResourceIds.resId2131296567, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, padd, true, 0));
		}
	}


	/**
	 * Adds five starred label/input pairs and nothing else, so this form has no selectable rows,
	 * no checkboxes and no applyText calls. All five inputs pass the same fifth id, 2131296563,
	 * with 0 in the sixth position and 0 last, so they differ only in their own ids and labels.
	 */
	protected void addFederalDataForm(boolean add_check, final RelativeLayout main) {
		DebugLogger.getInstance().log("RFIFG", "addFederalDataForm --- START");
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297174, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297174)));
		main.addView(createInputRow(ResourceIds.resId2131296845, ResourceIds.resId2131296458, ResourceIds.resId2131297174, ResourceIds2.labelText2131297174, ResourceIds.resId2131296563, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297178, new int[]{ResourceIds.resId2131296845, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297178)));
		main.addView(createInputRow(ResourceIds.resId2131296849, ResourceIds.resId2131296462, ResourceIds.resId2131297178, ResourceIds2.labelText2131297178, ResourceIds.resId2131296563, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297177, new int[]{ResourceIds.resId2131296849, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297177)));
		main.addView(createInputRow(ResourceIds.resId2131296848, ResourceIds.resId2131296461, ResourceIds.resId2131297177, ResourceIds2.labelText2131297177, ResourceIds.resId2131296563, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297176, new int[]{ResourceIds.resId2131296848, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297176)));
		main.addView(createInputRow(ResourceIds.resId2131296847, ResourceIds.resId2131296460, ResourceIds.resId2131297176, ResourceIds2.labelText2131297176, ResourceIds.resId2131296563, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297175, new int[]{ResourceIds.resId2131296847, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297175)));
		main.addView(createInputRow(ResourceIds.resId2131296846, ResourceIds.resId2131296459, ResourceIds.resId2131297175, ResourceIds2.labelText2131297175, ResourceIds.resId2131296563, 0, padd, true, 0));
	}

	/**
	 * Starts with the same first two input rows as addContactForm, apart from the sixth argument
	 * of the first, and shares many later row ids with that form. It has no checkboxes and ends
	 * with a labelled edit row.
	 */
	protected void addReferenceForm(boolean add_check, final RelativeLayout main) {
		DebugLogger.getInstance().log("RFIFG", "addReferenceForm --- START");
		int padd = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297208, new int[]{ResourceIds.resId2131296844, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297208)));
		main.addView(createInputRow(ResourceIds.resId2131296856, ResourceIds.resId2131296468, ResourceIds.resId2131297208, ResourceIds2.labelText2131297208, ResourceIds.resId2131296563, 0, padd, true, 20));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297239, new int[]{ResourceIds.resId2131296856, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297239)));
		main.addView(createInputRow(ResourceIds.resId2131296881, ResourceIds.resId2131296471, ResourceIds.resId2131297239, ResourceIds2.labelText2131297239, ResourceIds.resId2131296562, 0, padd, true, 20));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297312, new int[]{ResourceIds.resId2131296881, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296928, ResourceIds.resId2131296478, ResourceIds.resId2131297312, ResourceIds2.labelText2131297312, ResourceIds.resId2131296558, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297313, new int[]{ResourceIds.resId2131296928, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297312)));
		main.addView(createInputRow(ResourceIds.resId2131296929, ResourceIds.resId2131296479, ResourceIds.resId2131297313, ResourceIds2.labelText2131297312, ResourceIds.resId2131296564, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297346, new int[]{ResourceIds.resId2131296929, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297346)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296962, ResourceIds.resId2131297378, ResourceIds.resId2131297346, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							if (listener != null)
								listener.applyText(10, tv.getText() != null ? tv.getText().toString() : "", tv.getText() != null ? tv.getText().toString() : "");
						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297320, new int[]{ResourceIds.resId2131296962, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297320)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296936, ResourceIds.resId2131297366, ResourceIds.resId2131297320, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(11, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));

		// Chains directly to the selectable row 2131296936. The contact, education and employment
		// forms put an unlabelled input row, 2131296947, between that row and this label.
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297348, new int[]{ResourceIds.resId2131296936, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297348)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296964, ResourceIds.resId2131297380, ResourceIds.resId2131297348, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(13, tag, tv.getText() != null ? tv.getText().toString() : "");

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297337, new int[]{ResourceIds.resId2131296964, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297337)));
		// Passes 3 in the sixth position, where addContactForm passes 2 for the same row id; both
		// pass 10 last.
		main.addView(createInputRow(ResourceIds.resId2131296954, ResourceIds.resId2131296492, ResourceIds.resId2131297337, ResourceIds2.labelText2131297337, ResourceIds.resId2131296564, 3, padd, true, 10));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297339, new int[]{ResourceIds.resId2131296954, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297339)));
		// No other form builds row 2131296956. It passes 2 in the sixth position and 6 last.
		main.addView(createInputRow(ResourceIds.resId2131296956, ResourceIds.resId2131296494, ResourceIds.resId2131297339, ResourceIds2.labelText2131297339, ResourceIds.resId2131296565, 2, padd, true, 6));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297325, new int[]{ResourceIds.resId2131296956, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297325)));
		main.addView(createInputRow(ResourceIds.resId2131296941, ResourceIds.resId2131296486, ResourceIds.resId2131297325, ResourceIds2.labelText2131297325, ResourceIds.resId2131296561, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297326, new int[]{ResourceIds.resId2131296941, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297326)));
		main.addView(createInputRow(ResourceIds.resId2131296942, ResourceIds.resId2131296487, ResourceIds.resId2131297326, ResourceIds2.labelText2131297326, ResourceIds.resId2131296566, 0, padd, true, 0));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297332, new int[]{ResourceIds.resId2131296942, add_check ? 1 : 0}, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297332)));
		main.addView(createInputRow(ResourceIds.resId2131296950, ResourceIds.resId2131296490, ResourceIds.resId2131297332, ResourceIds2.labelText2131297332, ResourceIds.resId2131296569, 0, padd, true, 0));

		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297340, new int[]{ResourceIds.resId2131296950, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297340)));
		main.addView(
				FormViews.createSimpleRow(getActivity(), ResourceIds.resId2131296957, ResourceIds.resId2131297375, ResourceIds.resId2131297340, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null)
							return;
						if (v instanceof TextView) {
							TextView tv = (TextView) v;

							String tag = "";
							if (v.getTag() != null && v.getTag() instanceof String)
								tag = (String) v.getTag();

							if (listener != null)
								listener.applyText(4, tv.getText() != null ? tv.getText().toString() : "", tag);

						}
					}
				}));
		main.addView(FormViews.createLabel(getActivity(), ResourceIds.resId2131297347, new int[]{ResourceIds.resId2131296957, add_check ? 1 : 0}, "*" + ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297347)));
		// Ends the form with createLabeledEditRow and passes 2 last, where addContactForm passes
		// 3. No label chains to 2131296963, and no checkbox follows it.
		main.addView(FormViews.createLabeledEditRow(getActivity(), true, ResourceIds.resId2131296963, ResourceIds.resId2131297347, ResourceHelper.readString(getActivity(), ResourceIds2.labelText2131297347), 2));

	}

}

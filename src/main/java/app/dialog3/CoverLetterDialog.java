/*
 * Full-screen, untitled dialog for entering a cover letter name and body, either as a new letter
 * or as an edit of a loaded ItemBody. The constructor builds the whole view tree in code. It
 * places a header bar with a save button and a title, then a name block and a body block, stacked
 * with RelativeLayout BELOW rules that refer to view ids. The header button runs checkCoverLetter,
 * which checks both fields and reports the result through JobApplyView.updateField as "name|body".
 * In create mode it passes id -1; in edit mode it passes the letter's id, and only when the text
 * differs from the letter. setLetterForEdit, setEditMode, clearLetter and refresh decide which
 * letter and mode are current; clearEntry resets the fields.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jobapply.JobApplyView;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.survey.ItemBody;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class CoverLetterDialog extends BaseDialog {
	
	/**
	 * Receives saves and clear requests; it may be null, and every use checks it first.
	 */
	private JobApplyView callback;
	/**
	 * Letter loaded by setLetterForEdit; null in create mode or after clearLetter.
	 */
	private ItemBody letter = null;
	/**
	 * Selects the edit or create branch in checkCoverLetter.
	 */
	private boolean editMode = false;
	private EditText nameEdit = null;
	private EditText bodyEdit = null;
	
	public CoverLetterDialog(Context context, JobApplyView callback, int screenHeight) {
		// The public constructor fixes the dialog theme; callers supply only the callback and
		// screen height.
		this(context, callback, StringIds.dialogTheme, screenHeight);
	}

	private CoverLetterDialog(Context context, JobApplyView callback, int theme, int screenHeight) {
		super(context, theme);
		// Window features must be requested before setContentView, which runs at the end of this
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.callback = callback;
		
		String title = ResourceHelper.readString(getContext(), ResourceIds2.coverLetterTitle);
		int textColor = DrawableUtils.getDefaultColor(getContext());
		ViewGroup header = LayoutFactory.createBarLayout(getContext(), ResourceIds.resId2131296987, DrawableUtils.getColorCompat(getContext(), ColorIds.background), screenHeight, RelativeLayout.LayoutParams.FILL_PARENT);
		// The header button is the only path in this class that leads to updateField with letter
		// text.
		header.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), ResourceIds2.headerButtonText), new View.OnClickListener() {
			public void onClick(View v) {
				checkCoverLetter();
			}
		}));
		header.addView(LayoutFactory.createCenteredText(getContext(), ResourceIds.resId2131297416, textColor, title, 0));
		
		RelativeLayout.LayoutParams nameTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameTextViewParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		TextView nameTextView = new TextView(getContext());
		nameTextView.setGravity(Gravity.START);
		nameTextView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		nameTextView.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.letterNameDescription));
		nameTextView.setId(ResourceIds.resId2131297138);
		nameTextView.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, 0, 0);
		nameTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.letterNameLabel));
		nameTextView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.textPrimary));
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		nameTextView.setLayoutParams(nameTextViewParams);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The edit is placed below the label by the label's id, so both ids must stay in step.
		nameEditParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297138);
		nameEditParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		nameEditParams.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		nameEditParams.bottomMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		nameEdit = new EditText(getContext());
		nameEdit.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		nameEdit.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.letterNameHint));
		nameEdit.setHint(ResourceHelper.readString(getContext(), ResourceIds2.letterNameHint));
		nameEdit.setId(ResourceIds.resId2131296452);
		// Plain single-line text for the name, unlike the multi-line body.
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		nameEdit.setMaxLines(1);
		nameEdit.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.textPrimary));
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		nameEdit.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		nameEdit.setLayoutParams(nameEditParams);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The name block sits below the view with id 2131296834, which createPlainLayout builds
		// when the entry is assembled.
		nameParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
		RelativeLayout name = new RelativeLayout(getContext());
		name.setId(ResourceIds.resId2131296837);
		name.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		name.setLayoutParams(nameParams);
		name.addView(nameTextView);
		name.addView(nameEdit);
		
		RelativeLayout.LayoutParams bodyTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bodyTextViewParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		TextView bodyTextView = new TextView(getContext());
		bodyTextView.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		bodyTextView.setId(ResourceIds.resId2131297136);
		bodyTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.letterBodyLabel));
		bodyTextView.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.textPrimary));
		bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		bodyTextView.setLayoutParams(bodyTextViewParams);
		// The body edit fills both directions, taking the space left below its label.
		RelativeLayout.LayoutParams bodyEditParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		bodyEditParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297136);
		bodyEditParams.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		bodyEdit = new EditText(getContext());
		bodyEdit.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		bodyEdit.setGravity(Gravity.TOP);
		bodyEdit.setId(ResourceIds.resId2131296500);
		// The multi-line flag is ORed onto the text class so the body accepts line breaks.
		bodyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		bodyEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		bodyEdit.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		bodyEdit.setLayoutParams(bodyEditParams);
		RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The body block is anchored below the name block by the id set on name.
		bodyParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296837);
		RelativeLayout body = new RelativeLayout(getContext());
		body.setBackgroundColor(0x00ff00ff);
		body.setLayoutParams(bodyParams);
		final int spacing = (DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
		body.setPadding(spacing, 0, spacing, 0);
		body.addView(bodyTextView);
		body.addView(bodyEdit);
		
		RelativeLayout.LayoutParams entryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout entry = new RelativeLayout(getContext());
		entry.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		entry.setLayoutParams(entryParams);
		// Views go in as header, plain layout, name, body; their positions come from the BELOW
		// rules, not from this order.
		entry.addView(header);
		entry.addView(LayoutFactory.createPlainLayout(getContext(), ResourceIds.resId2131296834, ResourceIds.resId2131296987));
		entry.addView(name);	
		entry.addView(body);
		
		setContentView(entry);
	}

	/**
	 * Validates the two fields and either reports the text to the callback or closes the dialog.
	 */
	private void checkCoverLetter() {
		DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- START");
		if (nameEdit == null || bodyEdit == null) {
			dismiss();
		}
		// Both fields must be non-blank after trimming; otherwise the dialog closes without
		// calling back. The text that gets sent is untrimmed.
		if (nameEdit.getText() != null && !"".equals(nameEdit.getText().toString().trim())
				&& bodyEdit.getText() != null && !"".equals(bodyEdit.getText().toString().trim())) {
			if (editMode) {
				DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter - in edit mode");
				// In edit mode, a missing letter or a letter with a blank name or body closes the
				// dialog without saving.
				if (letter == null || letter.getName() == null || letter.getBody() == null ||
						"".equals(letter.getName().trim()) || "".equals(letter.getBody().trim())) {
					DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- letter is null or its parts are null or blank");
					dismiss();
					return;
				}
				// The comparison is case sensitive, so an edit that only changes letter case counts as
				// changed and is sent.
				if (!"".equals(letter.getName().trim()) && letter.getName().equals(nameEdit.getText().toString())
						&& !"".equals(letter.getBody().trim()) && letter.getBody().equals(bodyEdit.getText().toString())) {
					DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- in edit mode and the editable text has the same values as the letter name and body");
					// No change: the dialog closes and nothing is sent.
					dismiss();
				} else {
					DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- IN EDIT_MODE, editable text differs from letter contents");
					if (callback != null) {
						// Sends "name|body" with the letter's id. This branch does not dismiss the
						// dialog.
						callback.updateField(3, nameEdit.getText().toString() + "|" + bodyEdit.getText().toString(), letter.getId());
					}
				}
			} else {
				DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- IN CREATE_MODE, editable text differs from letter contents");
				if (callback != null) {
					// Create mode passes -1 as the id.
					callback.updateField(3, nameEdit.getText().toString() + "|" + bodyEdit.getText().toString(), -1);
				}
			}
		} else {
			DebugLogger.getInstance().log("CoverLetterDialog", "checkCoverLetter --- VIEWS OR editable text is null");
			dismiss();
		}
	} 
	
	/**
	 * Fills the edits from the letter, using empty text when the letter or a part is null. The
	 * body is parsed as HTML, so bodyEdit holds the rendered text while checkCoverLetter compares
	 * it against the raw body string.
	 */
	private void populateFields() {
		if (nameEdit != null) {
			nameEdit.setText((letter == null || letter.getName() == null) ? "" : letter.getName());
		}
		if (bodyEdit != null) {
			bodyEdit.setText((letter == null || letter.getBody() == null) ? "" : Html.fromHtml(letter.getBody(), Html.FROM_HTML_MODE_LEGACY));
		}
	} 
	
	/**
	 * Only flips the mode; letter and field contents are left as they are.
	 */
	public void setEditMode(boolean flag) {
		editMode = flag;
	}

	/**
	 * Notifies the callback with fixed code 99 and then blanks both edits; letter and editMode are
	 * not touched.
	 */
	public void clearEntry() {
		if (callback != null) {
			callback.updateField(99, "|clearCoverLetterEntry", 99);
		}
		if (nameEdit != null) {
			nameEdit.setText("");
		}
		if (bodyEdit != null) {
			bodyEdit.setText("");
		}
	} 
	
	/**
	 * Drops only the letter; editMode stays, so a following refresh goes down the clearEntry path.
	 */
	public void clearLetter() {
		if (letter != null) {
			letter = null;
		}
	} 
	
	/**
	 * Mode and letter are set before populateFields, which reads letter.
	 */
	public void setLetterForEdit(ItemBody object) {
		editMode = true;
		letter = object;
		populateFields();
	} 
	
	/**
	 * Without a letter or outside edit mode the fields are cleared through clearEntry, which also
	 * notifies the callback; otherwise they are reloaded from the letter.
	 */
	public void refresh() {
		if (letter == null || !editMode) {
			clearEntry();
			return;
		}
		populateFields();
	}

}

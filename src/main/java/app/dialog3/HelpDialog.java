/*
 * Builds a full-screen help dialog in code: a header bar with a close control and a title, a
 * search field with a clear button, a WebView that shows an HTML manual built from string
 * resources, and a contact link along the bottom. The constructor loads the user record, which
 * sets hasAccess and useAlternateText; these flags and several AppConfig feature flags decide
 * which manual sections have content. buildInstructions collects the sections, in display order,
 * from getTitle, getFormattedText and getInstruction. Each edit of the search text rebuilds the
 * page: with a term, only sections containing it are shown, passed through appendHighlighted; with
 * no term, the full manual is shown. The hosting Context must implement HelpListener.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.ServiceModeUtils;
import app.state.BackNavigationState;
import app.layout.DrawableUtils;
import app.res3.AppResources;
import app.ui3.LayoutFactory;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class HelpDialog extends BaseDialog {
	/**
	 * Read from the appName resource; it fills the "{0}" placeholders in the app and
	 * resume/message bodies and the name part of getTitle.
	 */
	private String userName;
	/**
	 * True only when a user record exists and has flag 1; it gates most optional manual sections
	 * and picks between the with-access and without-access bodies.
	 */
	private boolean hasAccess;
	/**
	 * True only when a user record exists and is active; it selects the active or inactive status
	 * body.
	 */
	private boolean useAlternateText;
	
	private HelpListener listener;
	
	/**
	 * Set from the constructor's flag; getTitle uses values 1 to 4 to choose a version format, and
	 * any other value uses the plain name-and-version form.
	 */
	private int mode;
	
	/**
	 * A no-argument callback run by TextClickListener after it recolors the tapped view.
	 */
	private interface ClickAction {
		void run();
	}
	/**
	 * Click handler that recolors a tapped TextView and then runs its action; with a null action
	 * it only recolors.
	 */
	private class TextClickListener implements View.OnClickListener {
		private ClickAction action;
		
		TextClickListener(ClickAction action) {
			this.action = action;
		}
		
		@Override
		public void onClick(View v) {
			if (v == null) return;
			
			if (v instanceof TextView) {
				((TextView)v).setTextColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
				((TextView)v).setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
			}
			if (this.action != null) {
				this.action.run();
			}
		}
	}

	/**
	 * The context is cast to HelpListener, so a context that does not implement it throws
	 * ClassCastException here. Only the second varargs element is read; flag becomes mode and
	 * portraitTopOffset is passed to the header bar layout.
	 */
	public HelpDialog(Context context, int flag, int portraitTopOffset, boolean... landscape) {
		super(context, AppResources.StringIds.dialogTheme);
		
		// Android requires requestFeature before setContentView, which is called at the end of
		// this constructor.
		if (getWindow() != null) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		
		DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getContext());
		mode = flag;
		listener = (HelpListener) context;
		
		userName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.appName);
		BackNavigationState navDto = ResourceHelper.PrefsStore.loadUserRecord(getContext());
		// A null record leaves both flags false, so only sections without a hasAccess or
		// active-status condition get content.
		hasAccess = navDto != null && navDto.hasFlag(1);
		useAlternateText = navDto != null && navDto.isActive();
		
		StringBuilder headerTitle = new StringBuilder();
		// A true second element gives a title like "App - v2.1 (QA)"; a blank service mode or
		// "PROD" adds no suffix, and a null app name leaves the title starting with " - ".
		// Otherwise the plain help title is used.
		if (landscape != null && landscape.length >= 2 && landscape[1]) {
			headerTitle.append(userName == null ? "" : userName).append(" - ");
			headerTitle.append("v").append(DeviceInfo.getAppVersion(getContext()));
			
			String serviceMode = ServiceModeUtils.getCurrentMode(getContext());
			if (serviceMode != null && !"".equals(serviceMode.trim()) && !"PROD".equals(serviceMode)) {
				headerTitle.append(" (").append(serviceMode).append(")");
			}
		}
		else {
			headerTitle.append(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.helpTitle));
		}
		
		ViewGroup headerLayout = LayoutFactory.createBarLayout(getContext(), AppResources.ResourceIds.headerRow, 
				DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary), portraitTopOffset, 
				RelativeLayout.TRUE);
		headerLayout.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), AppResources.ResourceIds2.closeLabel), 
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HelpDialog.this.dismiss();
				}
			}));
		headerLayout.addView(LayoutFactory.createCenteredText(getContext(), AppResources.ResourceIds.headerTitle, DrawableUtils.getDefaultColor(getContext()), 
				headerTitle.toString(), DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary)));
		
		// 10 units converted for the density stored in AppConfig; used for all four sides of the
		// clear button's padding.
		int pad10 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
		RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The clear button is pinned to the right edge; the search field fills the space to its
		// left and shares its top and bottom, so both have the same height.
		clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		clearParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		TextView clearText = new TextView(getContext());
		clearText.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
		clearText.setId(AppResources.ResourceIds.clearButton);
		clearText.setLayoutParams(clearParams);
		// The field is looked up by ID when the button is tapped. Setting its text to "" fires
		// afterTextChanged, which reloads the full manual and resets the clear button color.
		clearText.setOnClickListener(new TextClickListener(new ClickAction() { 
			@Override
			public void run() {
				DebugLogger.getInstance().log("HD", "clearTextBlock --- START");
				if (HelpDialog.this.findViewById(AppResources.ResourceIds.searchInput) != null) {
					((EditText) HelpDialog.this.findViewById(AppResources.ResourceIds.searchInput)).setText("");
				}
			}
		}));
		clearText.setPadding(pad10, pad10, pad10, pad10);
		clearText.setText(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.clearLabel));
		clearText.setTextColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
		clearText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		clearText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		RelativeLayout.LayoutParams findParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		findParams.leftMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		findParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		findParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.clearButton);
		findParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.clearButton);
		findParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.clearButton);
		
		EditText findText = new EditText(getContext());
		findText.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
		findText.setHintTextColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.hint));
		findText.setGravity(Gravity.CENTER_VERTICAL);
		findText.setHint(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.searchHint));
		findText.setId(AppResources.ResourceIds.searchInput);
		findText.setInputType(InputType.TYPE_CLASS_TEXT);
		findText.setLayoutParams(findParams);
		findText.setLines(1);
		findText.setMaxLines(1);
		findText.setPadding(DrawableUtils.scaleDimension(8, AppConfig.getInstance().getDensity()), 0, 0, 0);
		findText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		findText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		findText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				DebugLogger.getInstance().log("CHDg", "atc --- START");
				// Newlines are removed before trimming, so "  menu\n" becomes "menu"; a null
				// Editable counts as "".
				String findWord = s == null ? "" : (s.toString().contains("\n") ? s.toString().replace("\n", "") : s.toString()).trim();
				// True for any non-blank term; the clear button gets the default color while a
				// term is present and returns to the primary color when the field is empty.
				boolean visible = findWord.trim().length() > 0;
				
				if (HelpDialog.this.findViewById(AppResources.ResourceIds.clearButton) != null) {
					TextView clearBtn = ((TextView) HelpDialog.this.findViewById(AppResources.ResourceIds.clearButton));
					Context ctx = HelpDialog.this.getContext();
					clearBtn.setBackgroundColor(visible ? DrawableUtils.getDefaultColor(ctx) : DrawableUtils.getColorCompat(ctx, AppResources.ColorIds.primary));
				}
				
				// This results page allows zooming up to 2x, whereas the page loaded in the
				// constructor sets maximum-scale to 1.0 with user-scalable=no.
				StringBuilder webContent = new StringBuilder("<!DOCTYPE HTML><html><head><meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, initial-scale=1.0, maximum-scale=2.0\"></head><body>");
				if (!"".equals(findWord.trim())) {
					DebugLogger.getInstance().log("CHDg", "atc --- custom");
					// With finalize false, title resources come back unwrapped, so any "(h2)"
					// marker they contain survives and appendHighlighted can render them as
					// headings. Sections 11 and the footer title are always finalized, so they go
					// through the term-highlighting path instead.
					String[] manualParts = HelpDialog.this.buildInstructions(false);
					
					if (manualParts.length > 0) {
						for (String part : manualParts) {
							if (part != null && !"".equals(part.trim())) {
								// A case-insensitive containment test using Locale.US. Each
								// section is kept or dropped on its own, so a matching heading can
								// appear without its body.
								if (part.toLowerCase(Locale.US).contains(findWord.toLowerCase(Locale.US).trim())) {
									HelpDialog.this.appendHighlighted(part, findWord, webContent, visible);
								}
							}
						}
					}
				}
				else {
					DebugLogger.getInstance().log("CHDg", "atc --- default");
					// An empty term reproduces the full manual, with headings finalized as in the
					// initial load.
					String[] manualParts = HelpDialog.this.buildInstructions(true);
					
					if (manualParts.length > 0) {
						for (String part : manualParts) {
							if (part != null && !"".equals(part.trim())) {
								// Sections that are switched off come back as "" and are skipped
								// here.
								webContent.append(part);
							}
						}
					}
				}
				
				webContent.append("</body></html>");					
				// The whole page is replaced on every edit of the search text.
				if (HelpDialog.this.findViewById(AppResources.ResourceIds.manualWebView) != null) {
					((WebView) HelpDialog.this.findViewById(AppResources.ResourceIds.manualWebView)).loadDataWithBaseURL(
							null, webContent.toString(), "text/html", "UTF-8", null);
				}
			}
		});
		findText.clearFocus();
		
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed under the divider that createPlainLayout creates with the headerDivider ID when
		// the layouts are assembled below.
		searchParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.headerDivider);
		searchParams.bottomMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		
		RelativeLayout searchLayout = new RelativeLayout(getContext());
		searchLayout.setId(AppResources.ResourceIds.searchBar);
		searchLayout.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
		searchLayout.setLayoutParams(searchParams);
		searchLayout.addView(clearText);
		searchLayout.addView(findText);
		
		RelativeLayout.LayoutParams irsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The contact link is pinned to the bottom; the WebView is set to fill the space between
		// the search bar and this link.
		irsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		TextView irsTopic = new TextView(getContext());
		irsTopic.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary));
		irsTopic.setContentDescription(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.contactDescription));
		irsTopic.setGravity(Gravity.CENTER_HORIZONTAL);
		irsTopic.setId(AppResources.ResourceIds.contactLink);
		irsTopic.setLayoutParams(irsParams);
		// Html.fromHtml renders the markup in the resource text, so it appears styled and not as
		// raw tags.
		irsTopic.setText(Html.fromHtml(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.contactLinkText)));
        irsTopic.setTextColor(DrawableUtils.getDefaultColor(getContext()));
		irsTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		irsTopic.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// Taps are passed to the host activity via onHelpRequested.
		irsTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HelpDialog.this.listener != null) {
					HelpDialog.this.listener.onHelpRequested();
				}
			}
		});
		DrawableUtils.setPaddingScaled(irsTopic, 10, AppConfig.getInstance().getDensity());
		
		// INVISIBLE keeps the view's space in the layout, so the WebView still ends above it when
		// no feedback contact is configured.
		if (AppConfig.getInstance().getFeedbackContact() == null || "".equals(AppConfig.getInstance().getFeedbackContact().trim())) {
			irsTopic.setVisibility(View.INVISIBLE);
		}
		else {
			irsTopic.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams manualParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		manualParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.searchBar);
		manualParams.addRule(RelativeLayout.ABOVE, AppResources.ResourceIds.contactLink);
		
		WebView manualWeb = new WebView(getContext());
		manualWeb.setId(AppResources.ResourceIds.manualWebView);
		manualWeb.setLayoutParams(manualParams);
		manualWeb.getSettings().setUseWideViewPort(true);
        // Text is shown at 85% of its normal size.
        manualWeb.getSettings().setTextZoom(85);
		
		// The first page is built from finalized sections and has a fixed scale.
		StringBuilder webContent = new StringBuilder("<!DOCTYPE HTML><html><head><meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"></head><body>");
		String[] manualParts = buildInstructions(true);
		
		if (manualParts.length > 0) {
			for (String part : manualParts) {
				if (part != null && !"".equals(part.trim())) {
					webContent.append(part);
				}
			}
		}
		webContent.append("</body></html>");			
		// A null base URL means relative links in the manual have no base to resolve against.
		manualWeb.loadDataWithBaseURL(null, webContent.toString(), "text/html", "UTF-8", null);
		
		RelativeLayout rLayout = LayoutFactory.createTaggedLayout(getContext(), DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.overlay), 
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
		
		rLayout.addView(headerLayout);
		rLayout.addView(LayoutFactory.createPlainLayout(getContext(), AppResources.ResourceIds.headerDivider, AppResources.ResourceIds.headerRow));
		rLayout.addView(searchLayout);
		rLayout.addView(irsTopic);
		rLayout.addView(manualWeb);
		rLayout.startAnimation(DrawableUtils.createSlideFromBottom(getContext(), 
				dm, new int[] {500, 0, 0}));
		
		setCancelable(true);
		setContentView(rLayout);
		// The window background uses the primary color, and the keyboard starts hidden so the
		// search field does not raise it when the dialog opens.
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(
					new ColorDrawable(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primary)));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	
	/**
	 * Parts containing "(h2)" are emitted whole as a highlighted heading with the marker removed.
	 * In other parts, every occurrence of the term outside a tag is wrapped in a yellow span. The
	 * replacement inserts the trimmed search text itself, so "Open Menu" searched as "menu" becomes
	 * "Open <span …>menu</span>". The only caller passes visible as true.
	 */
	private void appendHighlighted(String word, String findWord, StringBuilder webContent, boolean visible) {
		if (word.contains("(h2)")) {
			webContent.append("<p><h2><b>");
			webContent.append("<span style=\"background-color:yellow;\">");
			webContent.append(word.replace("(h2)", ""));
			webContent.append("</span></b></h2></p><br><br>");
		}
		else {
			// the search text is matched literally, not as a regular expression, and not inside a
			// tag (its name or attributes, such as a link's address)
			Pattern pattern = Pattern.compile(Pattern.quote(findWord) + "(?![^<]*>)", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(word);
			webContent.append(visible ? matcher.replaceAll(Matcher.quoteReplacement("<span style=\"background-color:yellow;\">" + findWord.trim() + "</span>")) : word);
		}
	}
	
	/**
	 * Returns the text for one optional manual section by index, 0 to 15. Each case checks its own
	 * hasAccess and feature-flag conditions and returns "" when they fail, as does any other
	 * index; buildInstructions then drops the empty entries. finalize matters only for the heading
	 * indices that call getFormattedText.
	 */
	private String getInstruction(int index, boolean finalize) {
		switch (index) {
			case 0: if (hasAccess && ResourceHelper.PrefsStore.parseBooleanString(getContext(), AppResources.ResourceIds2.introEnabledKey)) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsIntro);
					return "";
			case 1: {
				// jobCenterUrl holds the displayed name and commServiceName holds the href, so the
				// anchor shows the name and links to the jobCenterLink resource.
				String jobCenterUrl = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterName),
					commServiceName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterLink),
					jobCenterTag = "<a href=\"" + commServiceName + "\">" + jobCenterUrl + "</a>";
				return ResourceHelper.readString(getContext(), hasAccess ? AppResources.ResourceIds2.instructionsAccessBodyWithAccess : AppResources.ResourceIds2.instructionsAccessBodyWithoutAccess).replace("{0}", jobCenterTag);
			}
			case 2: {
				// The footer fills "{1}" with the fixed words "career center", "{2}" with the
				// anchor, "{3}" with the app name and "{4}" with the current year from DateUtils.
				int year = DateUtils.getNow().get(Calendar.YEAR);
				String jobCenterUrl = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterName),
					commServiceName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterLink),
					defaultStaffing = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.appName),
					jobCenterTag = "<a href=\"" + commServiceName + "\">" + jobCenterUrl + "</a>",
					userName = defaultStaffing;
				return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsFooterBody).replace("{1}", "career center").replace("{2}", jobCenterTag).replace("{3}", userName).replace("{4}", String.valueOf(year));
			}
			// Each heading and its body use the same condition, so they appear or disappear
			// together.
			case 3: if (hasAccess && AppConfig.getInstance().isResumeEnabled()) return getFormattedText(1, AppResources.ResourceIds2.instructionsResumeBuilderTitle, finalize);
					return "";
			case 4: if (hasAccess && AppConfig.getInstance().isResumeEnabled()) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsResumeBuilderBody);
					return "";
			case 5: if (hasAccess) return getFormattedText(1, AppResources.ResourceIds2.instructionsAccountTitle, finalize);
					return "";
			case 6: if (hasAccess) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsAccountBody);
					return "";
			case 7: if (hasAccess && AppConfig.getInstance().hasResumeUpload()) return getFormattedText(1, AppResources.ResourceIds2.instructionsDocumentsTitle, finalize);
				 	return "";
			case 8: if (hasAccess && AppConfig.getInstance().hasResumeUpload()) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsDocumentsBody);
				 	return "";
			case 9: if (hasAccess) {
						DebugLogger.getInstance().log("HD", "9 instructions_resume_title");
						return getFormattedText(1, AppResources.ResourceIds2.instructionsResumeTitle, finalize);
					}
				 	return "";
			// Picks one of two resume bodies based on whether resume upload is enabled; the one
			// without upload also fills in the app name and the anchor.
			case 10: if (hasAccess && AppConfig.getInstance().hasResumeUpload()) {
						DebugLogger.getInstance().log("HD", "10 instructions_resume_body_w_resume_upload");
						return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsResumeBodyWithUpload);
					}
					else if (hasAccess && !AppConfig.getInstance().hasResumeUpload()) {
						DebugLogger.getInstance().log("HD", "10 instructions_resume_body_wo_resume_upload");
						String jobCenterUrl = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterName),
							commServiceName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterLink),
							jobCenterTag = "<a href=\"" + commServiceName + "\">" + jobCenterUrl + "</a>";
						return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsResumeBodyWithoutUpload).replace("{0}", userName).replace("{1}", jobCenterTag);
					}
				 	return "";
			case 11: DebugLogger.getInstance().log("HD", "11 instructions_message_title, message center flag:" + AppConfig.getInstance().isMessageCenterEnabled());
					if (hasAccess && AppConfig.getInstance().isMessageCenterEnabled()) {
						return getFormattedText(1, AppResources.ResourceIds2.instructionsMessageTitle, finalize);
					}
					return "";
			case 12: DebugLogger.getInstance().log("HD", "12 instructions_message_body, message center flag:" + AppConfig.getInstance().isMessageCenterEnabled());
					if (hasAccess && AppConfig.getInstance().isMessageCenterEnabled()) {
						// Picks the message body based on the attachment flag; the one without
						// attachments gets the app name and the anchor.
						if (hasAccess && AppConfig.getInstance().hasAttachments()) {
							DebugLogger.getInstance().log("HD", "12 instructions_message_body_w_attachments");
							return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsMessageBodyWithAttachments);
						}
						else if (hasAccess && !AppConfig.getInstance().hasAttachments()) {
							DebugLogger.getInstance().log("HD", "12 instructions_message_body_wo_attachments");
							String jobCenterUrl = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterName),
								commServiceName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterLink),
								jobCenterTag = "<a href=\"" + commServiceName + "\">" + jobCenterUrl + "</a>";
							return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsMessageBodyWithoutAttachments).replace("{0}", userName).replace("{1}", jobCenterTag);
						}
					}
					return "";
			// Requires the branded-site check in addition to access and the resume flag.
			case 13: if (hasAccess && AppConfig.getInstance().isResumeEnabled() && ResourceHelper.StatusText.isBrandedSite(getContext())) return getFormattedText(1, AppResources.ResourceIds2.instructionsRegionalResumeTitle, finalize);
				 	return "";
			case 14: if (hasAccess && AppConfig.getInstance().isResumeEnabled() && ResourceHelper.StatusText.isBrandedSite(getContext())) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsRegionalResumeBody);
				 	return "";
			case 15: if (hasAccess && AppConfig.getInstance().isResumeEnabled()) return ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsResumeNote);
					return "";
		}
		return "";
	}
	
	/**
	 * Assembles the manual as an ordered array of HTML fragments, with blank entries for sections
	 * that are switched off. Every resource is read again on each call, so a search rebuilds all
	 * of them.
	 */
	private String[] buildInstructions(boolean finalize) {
		// One anchor is shared by the contact and help bodies.
		String jobCenterUrl = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterName),
			commServiceName = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.jobCenterLink),
			jobCenterTag = "<a href=\"" + commServiceName + "\">" + jobCenterUrl + "</a>";
		
		// The array order is the display order. Bodies use style 0 with finalize false, so they
		// are raw resource text. Newlines become "<br>" because HTML collapses them into spaces.
		return new String[] {			
			getTitle(),
			getFormattedText(1, AppResources.ResourceIds2.instructionsContactTitle, finalize),
			ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsContactBody).replace("{0}", jobCenterTag).replace("{1}", (AppConfig.getInstance().isSharedAccess() ? ResourceHelper.readString(getContext(), AppResources.ResourceIds2.sharedAccessLabel) + ", " : "")).replace("\n", "<br>"), 
			getFormattedText(1, AppResources.ResourceIds2.instructionsAppTitle, finalize),
			ResourceHelper.readString(getContext(), AppResources.ResourceIds2.instructionsAppBody).replace("{0}", userName).replace("\n", "<br>"),
 			getFormattedText(1, AppResources.ResourceIds2.instructionsHelpTitle, finalize),
			getFormattedText(0, hasAccess ? AppResources.ResourceIds2.instructionsHelpBodyWithAccess : AppResources.ResourceIds2.instructionsHelpBodyWithoutAccess, false).replace("{0}", jobCenterTag).replace("\n", "<br>"),
			getFormattedText(1, AppResources.ResourceIds2.instructionsGeneralTitle, finalize),
			getFormattedText(0, AppResources.ResourceIds2.instructionsGeneralBody, false).replace("\n", "<br>"), 
			getFormattedText(1, AppResources.ResourceIds2.instructionsUsageTitle, finalize),
			getFormattedText(0, AppResources.ResourceIds2.instructionsUsageBody, false).replace("\n", "<br>"), 
			getFormattedText(1, AppResources.ResourceIds2.instructionsStatusTitle, finalize),										
			getFormattedText(0, (useAlternateText ? AppResources.ResourceIds2.instructionsStatusActiveBody : AppResources.ResourceIds2.instructionsStatusInactiveBody), false).replace("\n", "<br>"),
			getFormattedText(1, AppResources.ResourceIds2.instructionsAccessTitle, finalize),
			getInstruction(1, false).replace("\n", "<br>"),
			getInstruction(3, finalize).replace("\n", "<br>"),
			getInstruction(4, false).replace("\n", "<br>"),
			getInstruction(13, finalize).replace("\n", "<br>"),
			getInstruction(14, false).replace("\n", "<br>"),
			getInstruction(15, false).replace("\n", "<br>"),
			getInstruction(9, finalize).replace("\n", "<br>"), 
			getInstruction(10, false).replace("\n", "<br>"),
			getInstruction(11, true), // h2
			getInstruction(12, false).replace("\n", "<br>"),
			getInstruction(5, finalize).replace("\n", "<br>"),
			getInstruction(6, false).replace("\n", "<br>"),
			getInstruction(7, finalize).replace("\n", "<br>"), 
			getInstruction(8, false).replace("\n", "<br>"),
			getFormattedText(1, AppResources.ResourceIds2.instructionsFooterTitle, true).replace("\n", "<br>"),
			getInstruction(2, false).replace("\n", "<br>")
		};
	}
	
	/**
	 * Style 1 formats a heading: with finalize false it returns the raw resource, and with true it
	 * removes "(h2)" and wraps the text in a colored h2. Style 2 wraps the text in a bold
	 * paragraph. Any other style returns the raw resource.
	 */
	private String getFormattedText(int style, int sourceId, boolean finalize) {
		switch (style) {
			case 1: {
				if (!finalize) {
					return ResourceHelper.readString(getContext(), sourceId);
				}
				
				DebugLogger.getInstance().log("CHDg", 
						"getManualPart --- " + (AppConfig.getInstance().getHighlightColor() == null ? "" : AppConfig.getInstance().getHighlightColor()));
				// The configured color is appended after "#", so "336699" gives color:#336699; a
				// null or blank value falls back to blue.
				if (AppConfig.getInstance().getHighlightColor() != null && !"".equals(AppConfig.getInstance().getHighlightColor().trim())) {
					return "<br><p><b><h2><span style=\"color:#" + AppConfig.getInstance().getHighlightColor() + ";\">" + 
						ResourceHelper.readString(getContext(), sourceId).replace("(h2)", "") + "</span></h2></b></p><br>";
				}
				return "<br><p><b><h2><span style=\"color:blue;\">" + 
						ResourceHelper.readString(getContext(), sourceId).replace("(h2)", "") + "</span></h2></b></p><br>";
			}
			case 2: return "<p><b>" + ResourceHelper.readString(getContext(), sourceId) + "</b></p>"; // bold
			default: return ResourceHelper.readString(getContext(), sourceId);
		}
	}
	
	/**
	 * Fills the header template: "{3}" becomes the extra resource text and the adjacent "{1}{2}"
	 * pair becomes the name and version. With name "App" and version parts ["2.1","7"], mode 1
	 * gives "App v2.1", 2 gives "App 2.1 b7", 3 gives "App 2.1 v7", 4 gives "App 2.17", and any
	 * other mode gives "App 2.1".
	 */
	private String getTitle() {
		String text = ResourceHelper.readString(getContext(), AppResources.ResourceIds2.helpHeaderTemplate);
		String version[] = DeviceInfo.getAppVersionParts(getContext());
		
		StringBuilder result = new StringBuilder();
		text = text.replace("{3}", ResourceHelper.readString(getContext(), AppResources.ResourceIds2.helpHeaderExtra));
		
		switch (mode) {
			// Modes 2 to 4 read version[1], so they need at least two version parts.
			case 1: return result.append(text.replace("{1}{2}", userName + " v" + version[0])).toString();
			case 2: return result.append(text.replace("{1}{2}", userName + " " + version[0] + " b" + version[1])).toString();
			case 3: return result.append(text.replace("{1}{2}", userName + " " + version[0] + " v" + version[1])).toString();
			case 4: return result.append(text.replace("{1}{2}", userName + " " + version[0] + version[1])).toString();
		}
		return result.append(text.replace("{1}{2}", userName + " " + version[0])).toString();
	}
	
	@Override
	public void show() {
		super.show();
		// Re-enables a view with the actionButton ID, if the content has one, each time the dialog
		// is shown.
		if (findViewById(AppResources.ResourceIds.actionButton) != null)
			findViewById(AppResources.ResourceIds.actionButton).setEnabled(true);
	}
}

/*
 * Static helpers that build Android intents and launch them: in-app screens are opened as explicit
 * activities, mostly with fixed request codes that come back to the caller's onActivityResult, and
 * outside apps are reached through choosers for mail, sharing, viewing, picking documents,
 * calendar events, URLs, maps and phone calls. Every launch call sits in a try/catch that only
 * prints the stack trace, so callers never learn that a launch failed. The SearchState singleton
 * is shared state: addJobToCalendar and buildCalendarDescription read its selected job detail, and
 * openApplyResume stores an application detail in it before launching.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.Html;

import androidx.core.content.ContextCompat;

import app.res3.ResourceIds2;
import app.text.FileTypes;
import app.text.JsonFields;
import app.ui6.FileInfo;
import app.state.BackNavigationState;

import com.dranetro.common.ui.activities.CameraActivity;
import com.dranetro.common.ui.activities.NorneRelActivity;
import com.dranetro.common.ui.activities.ImageEditingActivity;
import com.dranetro.common.ui.activities.MessageCenterActivity;
import com.dranetro.common.ui.activities.MobileAppActivity;
import com.dranetro.common.ui.activities.MobileAppDocPreviewActivity;
import com.dranetro.common.ui.activities.NativeRegistrationActivity;
import com.dranetro.common.ui.activities.RegistrationActivity;
import com.dranetro.common.ui.activities.ResumeActivity;
import com.dranetro.common.ui.activities.ResumeSelectionActivity;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.common.ui.activities.TerminalActivity;
import com.dranetro.common.ui.activities.VosCertUiActivity;
import com.dranetro.common.ui.activities.VosJobContactsActivity;
import com.dranetro.common.ui.activities.VosReemploymentActivity;
import com.dranetro.common.ui.activities.VosUserSupportActivity;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

import java.io.File;
import java.util.Locale;

/**
 * Declared abstract so it is never instantiated; every member is static.
 */
public abstract class IntentLauncher {

	/**
	 * The camera result comes back to the activity's onActivityResult with request code 50506.
	 */
	public static void startCameraActivity(Activity activity) {
		try {
            Intent intent = new Intent(activity, CameraActivity.class);

            activity.startActivityForResult(intent, 50506);

		} catch (Exception e) {
			// Launch failures such as a missing activity are only printed, and nothing is returned
			// to the caller.
			e.printStackTrace();
		}
	}


	/**
	 * Sends a support e-mail about the app. It includes device information,
	 * the stored user record and the stored e-mail data, and is launched via
	 * a chooser intent.
	 */
	public static void sendSupportEmail(Context context) {

		// Any exception while building the body or launching ends in the catch, and then no
		// chooser appears.
		try {

			// -----------------------------------------------------------------------
			// device and user information are included in the Intent

			String szData = "";
			// The body is built by concatenation, one field per line, each ending in "\n".
			szData += "App Name:"
					+ ResourceHelper.readString(context, ResourceIds2.app_name)
					+ "\n";
			szData += "Current Version:" + DeviceInfo.getAppVersion(context)
					+ "\n";
			szData += "Platform: " + DeviceInfo.getDeviceDescription() + "\n";
			szData += "Model:" + DeviceInfo.getDeviceModel() + "\n";
			// The advertising ID is appended on its own line with no label.
			szData += DeviceInfo.getAdvertisingId(context) + "\n";

			BackNavigationState appUser = ResourceHelper.PrefsStore
					.loadUserRecord(context);
			// A null summary still adds a line, which is then empty.
			szData += ((appUser.getSummary() != null) ? appUser
					.getSummary() : "")
					+ "\n";

			// the e-mail data holds two values separated by "|"
			String szEmployerData = AppConfig.getInstance().getEmailData();
			DebugLogger
					.getInstance()
					.log("GiM",
							"sendEmailIntent ---emailData:"
									+ ((szEmployerData != null) ? szEmployerData
											: ""));
			// The data must be non-blank and contain a pipe. For example, "a|b" gives two labelled
			// lines, "a|" splits to one element and adds nothing, and "|b" splits to {"", "b"} and
			// adds only the secondary line.
			if (szEmployerData != null
					&& !"".equals(szEmployerData.trim())
					&& szEmployerData.contains("|")) {
				// split takes a regular expression, so the pipe has to be escaped.
				String szValues[] = szEmployerData.split("\\|");
				if (szValues.length >= 2) {

					// Elements can be blank after the split, so each one is checked before its
					// label is added.
					if (szValues[0] != null
							&& !"".equals(szValues[0].trim())) {
						szData += ResourceHelper.readString(context,
								ResourceIds2.email_data_primary_label)
								+ ": " + szValues[0] + "\n";
					}

					if (szValues[1] != null
							&& !"".equals(szValues[1].trim())) {
						szData += ResourceHelper.readString(context,
								ResourceIds2.email_data_secondary_label)
								+ ": " + szValues[1] + "\n";
					}

				}
			}
			// -----------------------------------------------------------------------
			// send an intent

			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			// The recipient is a one-element array holding the support address read from
			// resources.
			mailIntent.setType("text/plain");
			mailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { ResourceHelper.readString(context,
							ResourceIds2.support_email_address) });
			mailIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					ResourceHelper.readString(context, ResourceIds2.support_email_subject));
			mailIntent.putExtra(Intent.EXTRA_TEXT, szData);

			// The chooser lets the user pick a mail app and uses a fixed title rather than a
			// resource.
			Intent chooser = Intent.createChooser(mailIntent,
					"Please choose how to complete this action.");
			context.startActivity(chooser);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares HTML text via a chooser intent.
	 */
	public static void shareHtml(Context context, String title,
			String htmlReport) {
		// sendTextIntent puts the same HTML into both EXTRA_TEXT and EXTRA_HTML_TEXT.
		sendTextIntent(context, title, htmlReport, "text/html");
	}

	/**
	 * Share a job via an intent. The apply URL and the job description of the
	 * detail are shared.
	 */
	public static void shareJob(Context context, VosJobDetailHeader detail) {

		DebugLogger.getInstance().log("GIM",
				"shareJob --- detail:" + ((detail != null) ? detail.toString() : ""));
		// Nothing is shared and nothing is logged as an error when the detail or its apply URL is
		// null.
		if (detail != null && detail.getApplyURL() != null) {
			final String title = ResourceHelper.readString(context,
					ResourceIds2.share_text);
			// buildJobShareText repeats the same null check and returns "" when it fails.
			final String text = IntentLauncher.buildJobShareText(context,
					detail);
			sendTextIntent(context, title, text, "text/plain");
		}
	}

	/**
	 * Launch the host activity.
	 */
	public static void startStartActivity(Context context) {
		try {
			// This is a plain launch with no request code, so no result comes back.
			final Intent intent = new Intent(context, StartActivity.class);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openNativeRegistration(Activity activity,
			int titleViewHeight) {
		try {
			Intent i = new Intent(activity, NativeRegistrationActivity.class);
			i.putExtra("", titleViewHeight);
			// The result comes back with request code 50507.
			activity.startActivityForResult(i, 50507);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openMessageCenter(Activity activity) {
		Intent i = null;

		try {
			i = new Intent(activity, MessageCenterActivity.class);
			// The result comes back with request code 9123.
			activity.startActivityForResult(i, 9123);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void viewPdf(Context context, String filepath) {
		// application/pdf is handled separately by viewOrSendDocument: only the data is set, and
		// the scheme is not normalized.
		final String type = "application/pdf";

		viewDocumentOfType(context, filepath, type);
	}

	public static void viewDocumentOfType(Context context, String uri,
			String mimeType) {
		// nType 0 selects view mode.
		viewOrSendDocument(context, uri, mimeType, 0);
	}

	/**
	 * Views a document, or sends it as an attachment when nType is 1.
	 */
	public static void viewOrSendDocument(Context context, String uri,
			String mimeType, int nType) {

		try {

			Intent intent = null;

			// Only 1 selects ACTION_SEND; 0 and every other value give ACTION_VIEW.
			if (nType == 1) {
				intent = new Intent(Intent.ACTION_SEND);
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
			}

			if (mimeType != null && !"".equals(mimeType.trim())) {
				DebugLogger.getInstance().log("AU",
						"viewDocument --- setDataAndType");
				// Only the PDF branch keeps the URI exactly as given and sets no type. The other
				// branches normalize the scheme of the URI.
				if (mimeType.equals("application/pdf")) {
					// the type is not set for PDF files
					intent.setData(Uri.parse(uri));
				} else {
					intent.setDataAndType(
							Uri.parse(uri)
									.normalizeScheme(), mimeType);
				}

			} else {
				// A null or blank mime type sets only the data, so resolving handlers depends on
				// the URI alone.
				DebugLogger.getInstance()
						.log("AU", "viewDocument --- setData");
				intent.setData(Uri.parse(uri)
						.normalizeScheme());
			}

			DebugLogger.getInstance().log("AU",
					"viewDocument --- assignFlag");
			// The read grant is added in both modes; the view branch below keeps it even though it
			// resets the flags.
			addReadPermissionFlag(intent);

			Intent chooser;

			if (nType == 1) {

				// attach the document
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri.trim()));

				String subject = ResourceHelper.readString(context,
						ResourceIds2.document_email_subject);

				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(
						Intent.EXTRA_TEXT,
						ResourceHelper.readString(context, ResourceIds2.share_text));
				// The recipient list is empty, so the user fills in the address.
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {});

				DebugLogger.getInstance().log("AU",
						"viewDocument --- startActivity(intent_chooser)");
				chooser = Intent.createChooser(intent, ResourceHelper
						.readString(context, ResourceIds2.open_with_title));
				context.startActivity(chooser);

			} else {
				// setFlags replaces every flag, leaving only the read grant, then NO_HISTORY is
				// added so the viewer is not kept in the back stack.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				DebugLogger.getInstance().log("AU",
						"viewDocument --- startActivity(intent_chooser)");
				chooser = Intent.createChooser(intent, ResourceHelper
						.readString(context, ResourceIds2.open_with_title));
				context.startActivity(chooser);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openUrl(Context context, String url) {
		try {
			// A null or blank URL opens nothing.
			if (url == null || "".equals(url.trim())) {
				return;
			}

			// No read grant is added, because the URL is opened for viewing only.
			startUriIntent(context, Intent.ACTION_VIEW, Uri.parse(url), false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add the data read permission flag.
	 */
	private static void addReadPermissionFlag(Intent intent) {
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	/**
	 * Open a support link. Type 0 and 1 open the configured support links,
	 * any other type opens the given URL.
	 */
	public static void openSupportLink(Context context, String szURL,
			int nSupportType) {
		// A null context returns before any resource read that would need it.
		if (((context) == (null))) {
			return;
		}

		// Types 1 and 0 ignore szURL and read their links from resources; any other value, for
		// example 5, opens szURL through openUrl, which skips blank input.
		switch (nSupportType) {
		case 1:
			openUrl(context,
					ResourceHelper.readString(context, ResourceIds2.support_link_alternate));
			break;
		case 0:
			openUrl(context,
					ResourceHelper.readString(context, ResourceIds2.support_link_default));
			break;

		default:
			openUrl(context, szURL);
			break;
		}
	}

	public static void startUriIntent(Context context, String action, Uri uri,
			boolean bAddFlag) {
		// The intent is built outside the try, and the read grant is added only when the caller
		// asks for it.
		Intent i = new Intent(action, uri);

		if (bAddFlag) {
			addReadPermissionFlag(i);
		}
		try {
			// A chooser is shown even when only one app can handle the intent.
			Intent chooser = Intent.createChooser(i,
					"Please select how to complete this action.");
			context.startActivity(chooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Intent createPickIntent(String mimeType) {
		// If the data directory is unavailable, the intent has neither data nor type, so mimeType
		// is dropped.
		Intent intent = new Intent(Intent.ACTION_PICK);

		// start the picker in the data directory when it is available
		Uri uri = getDataDirectoryUri();
		if (uri != null) {
			intent.setDataAndType(uri.normalizeScheme(),
					mimeType);
		}
		return intent;
	}

	public static Intent createStartIntent() {
		// The target is named by package and class strings instead of a class literal, plus the
		// "TO_INTENT" category; the caller launches the intent.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.dranetro.common",
				"com.dranetro.common.activities.StartActivity"));
		intent.addCategory("TO_INTENT");
		return intent;
	}

	/**
	 * Send a file using a platform intent. The chooser lists the apps that
	 * can send the file (e-mail, SMS text, etc.).
	 */
	public static void sendFile(Context context, Uri uri, String subject,
			String mimeType) {
		// A null URI sends nothing.
		if (uri == null) {
			return;
		}
		final Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_STREAM, uri);
		// The subject is set only when it is non-blank; lowercasing does not change whether it is
		// empty.
		if (subject != null
				&& !"".equals(subject.toLowerCase(Locale.US).trim())) {
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		addReadPermissionFlag(i);
		// Without a mime type no type is set, which leaves matching to the handler.
		if (mimeType != null
				&& !"".equals(mimeType.toLowerCase(Locale.US).trim())) {
			i.setType(mimeType);
		}

		try {
			final Intent chooser = Intent.createChooser(i,
					"Please choose how to complete this action");
			context.startActivity(chooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send text with the given mime type via a chooser that uses the title.
	 */
	private static void sendTextIntent(Context context, String title,
			String text, String mimeType) {
		final Intent i = new Intent(Intent.ACTION_SEND);
		// Null text becomes "" in both extras, so receivers never get a null extra.
		i.putExtra(Intent.EXTRA_TEXT, (text != null) ? text : "");
		i.putExtra(Intent.EXTRA_HTML_TEXT, (text != null) ? text : "");
		i.setType(mimeType);
		try {
			// The title is used as the chooser heading.
			context.startActivity(Intent.createChooser(i, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Build a combination of job information to share.
	 */
	private static String buildJobShareText(Context context,
			VosJobDetailHeader detail) {

		String shareText = "";
		if (detail != null && detail.getApplyURL() != null) {
			// Text is chosen in order: the job description, then the RTF field, then the URL
			// alone. The format is "<app name> <url>\n<text>". Html.fromHtml output is
			// concatenated as plain text, so the markup is lost.
			if (detail.getJobDescription() != null
					&& !"".equals(detail.getJobDescription().trim())) {
				shareText = ResourceHelper.readString(context, ResourceIds2.app_name)
						+ " " + detail.getApplyURL() + "\n"
						+ Html.fromHtml(JsonFields.toHtml(detail.getJobDescription(), false, false), Html.FROM_HTML_MODE_LEGACY);
			} else if (detail.getRTF() != null
					&& !"".equals(detail.getRTF().trim())) {
				shareText = ResourceHelper.readString(context, ResourceIds2.app_name)
						+ " " + detail.getApplyURL() + "\n"
						+ Html.fromHtml(JsonFields.toHtml(detail.getRTF(), false, false), Html.FROM_HTML_MODE_LEGACY);
			} else {
				shareText = ResourceHelper.readString(context, ResourceIds2.app_name)
						+ " " + detail.getApplyURL();
			}
		}

		return shareText;
	}

	private static String firstMimeType(String[] mimeTypes) {
		// use the first mime type that is not null or empty, else "*/*"
		String szMimeType = null;
		// Returns the first non-blank entry; for example {null, " ", "image/png"} gives
		// "image/png".
		if (mimeTypes != null && mimeTypes.length > 0) {
			for (String mimeType : mimeTypes) {
				if (mimeType != null && !"".equals(mimeType.trim())) {
					szMimeType = mimeType;
					break;
				}
			}
		}

		if (szMimeType == null || "".equals(szMimeType.trim())) {
			szMimeType = "*/*";
		}

		return szMimeType;
	}

	/**
	 * Get the data directory of the current device. If the directory does not
	 * exist, it will be created.
	 * 
	 * @return null is returned if external storage is not mounted or the data
	 *         directory does not exist on the device and cannot be created.
	 */
	private static Uri getDataDirectoryUri() {
		Uri uri = null;
		// "mounted" is the value of Environment.MEDIA_MOUNTED. The check is on external storage,
		// but the URI returned is for Environment.getDataDirectory().
		String szState = Environment.getExternalStorageState();
		if (szState != null && szState.equals("mounted")) {
			File path = Environment.getDataDirectory();
			if (path != null) {
				// mkdirs is tried only when the path is not already a directory.
				if (path.isDirectory() || path.mkdirs()) {
					uri = Uri.fromFile(path);
				}
			}
		}
		return uri;
	}

	/**
	 * Build and launch an intent that will add the selected job to the
	 * device's calendar.
	 */
	public static void addJobToCalendar(Context context) {
		// Without a selected job nothing happens; buildCalendarDescription depends on this check
		// because it reads the detail with no null check of its own.
		if (SearchState.getInstance().getSelectedJobDetail() == null) {
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_INSERT);

			intent.setData(CalendarContract.Events.CONTENT_URI);

			// The event begins 10,080,000 ms after now, which is 168 minutes, and ends at
			// 10,140,000 ms, which is 169 minutes, so it lasts one minute.
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, System
					.currentTimeMillis()
					+ 10080000L);
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, System
					.currentTimeMillis()
					+ 10140000L);

			// A blank employer is replaced by the lowercased employer label from resources.
			String szEmployer = "";
			if (SearchState.getInstance().getSelectedJobDetail().getEmployer() != null
					&& !""
							.equals(SearchState.getInstance()
									.getSelectedJobDetail().getEmployer()
									.trim())) {
				szEmployer = SearchState.getInstance().getSelectedJobDetail()
						.getEmployer();
			} else {
				szEmployer = ResourceHelper
						.readString(context, ResourceIds2.employer).toLowerCase(
								Locale.US);
			}

			// provide a default title if no employer is available
			intent.putExtra("title",
					ResourceHelper.readString(context, ResourceIds2.calendar_title_prefix) + " "
							+ szEmployer);

			// The description is built from the same selected job detail.
			intent.putExtra(CalendarContract.Events.DESCRIPTION,
					buildCalendarDescription(context));

			intent.putExtra(CalendarContract.Events.AVAILABILITY,
					CalendarContract.Events.AVAILABILITY_BUSY);

			// This is a direct launch with no chooser; if no calendar app exists, the exception is
			// only printed.
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openVosActivity(Activity activity, String category,
			int nRequestId, int titleViewHeight, boolean bJobContacts,
			boolean bReEmployment) {
		Intent intent = null;

		// bJobContacts takes precedence over bReEmployment, and when both are false the cert UI
		// activity opens.
		if (bJobContacts) {
			intent = new Intent(activity, VosJobContactsActivity.class);
		} else if (bReEmployment) {
			intent = new Intent(activity, VosReemploymentActivity.class);
		} else {
			intent = new Intent(activity, VosCertUiActivity.class);
		}

		// A category is added only when it is non-blank.
		if (category != null && !"".equals(category.trim())) {
			intent.addCategory(category);
		}

		intent.putExtra("TITLE_VIEW_HEIGHT", titleViewHeight);
		// The job-contacts flag is also sent as an extra, even though it already chose the class.
		intent.putExtra("bJobContacts", bJobContacts);

		try {

			// The request code comes from the caller, unlike most launchers here.
			activity.startActivityForResult(intent, nRequestId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openNorneRel(Activity activity, int titleViewHeight) {
		try {
			Intent intent = new Intent(activity, NorneRelActivity.class);
			// The height uses the "HEADER_HEIGHT" key here, as openTerminal does, not
			// "TITLE_VIEW_HEIGHT".
			intent.putExtra("HEADER_HEIGHT", titleViewHeight);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openApplyResume(Activity activity,
			VosJobApplicationDetailResponse response, int titleViewHeight,
			boolean bSetResultCode) {
		// The detail is stored in the shared SearchState before the launch and stays there even if
		// the launch fails.
		SearchState.getInstance().setApplicationDetail(response);

		try {
			Intent intent = new Intent(activity, MobileAppActivity.class);
			intent.putExtra("DEBUG_DATA", "ApplyResume");
			intent.putExtra("VIEW_HEIGHT", titleViewHeight);
			// The extra is absent, rather than false, when bSetResultCode is false.
			if (bSetResultCode) {
				intent.putExtra("set_result_code", true);
			}

			// The result comes back with request code 5110.
			activity.startActivityForResult(intent, 5110);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openResumePreview(Activity activity, int titleViewHeight) {
		// This differs from openResumePreviewWithTitle only in the height key, "VIEW_HEIGHT"
		// versus "TITLE_VIEW_HEIGHT"; both use request code 9646.
		Intent intent = new Intent(activity, MobileAppDocPreviewActivity.class);
		intent.putExtra("bShowResumesOnly", true);
		intent.putExtra("DEBUG_DATA", "MenuResume");
		intent.putExtra("VIEW_HEIGHT", titleViewHeight);
		// SINGLE_TOP reuses an instance that is already at the top of the stack instead of
		// creating another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			activity.startActivityForResult(intent, 9646);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openResumePreviewWithTitle(Activity activity,
			int titleViewHeight) {

		Intent intent = new Intent(activity, MobileAppDocPreviewActivity.class);
		intent.putExtra("bShowResumesOnly", true);
		intent.putExtra("DEBUG_DATA", "MenuResume");
		intent.putExtra("TITLE_VIEW_HEIGHT", titleViewHeight);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		try {

			activity.startActivityForResult(intent, 9646);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openRegistration(Activity activity, int titleViewHeight) {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		intent.putExtra("TITLE_VIEW_HEIGHT", titleViewHeight);
		try {
			// The result comes back with request code 6964.
			activity.startActivityForResult(intent, 6964);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openResumeSelection(Activity activity, int titleViewHeight) {
		Intent intent = null;

		try {

			intent = new Intent(activity, ResumeSelectionActivity.class);
			intent.putExtra("DEBUG_DATA", "MarkToApplyViewResumes");
			intent.putExtra("TITLE_VIEW_HEIGHT", titleViewHeight);
			// The result comes back with request code 202.
			activity.startActivityForResult(intent, 202);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openResumes(Activity activity, int nViewHeight,
			boolean bSubActivity) {

		Intent intent = new Intent(activity, ResumeActivity.class);
		intent.putExtra("DEBUG_DATA", "MenuResume");
		intent.putExtra("TITLE_VIEW_HEIGHT", nViewHeight);

		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// true gives 9646, the same code as the resume previews, and false gives 9411.
		int nRequestID = (bSubActivity) ? 9646 : 9411;
		try {

			activity.startActivityForResult(intent, nRequestID);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openTerminal(Context context, int titleViewHeight) {
		try {

			Intent intent = new Intent(context, TerminalActivity.class);
			intent.putExtra("HEADER_HEIGHT", titleViewHeight);

			// The launch comes from a Context, so there is no request code.
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openUserSupport(Activity activity, int titleViewHeight) {
		Intent intent = null;

		intent = new Intent(activity, VosUserSupportActivity.class);
		intent.putExtra("TITLE_VIEW_HEIGHT", titleViewHeight);
		try {
			// The result comes back with request code 3532.
			activity.startActivityForResult(intent, 3532);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Build a string to be used as the description of a calendar event.
	 */
	private static String buildCalendarDescription(Context context) {
		// Assumes a selected job detail exists, as ensured by addJobToCalendar, and reads it again
		// from SearchState for every field.
		StringBuilder stringBuilder = new StringBuilder();

		String szDescription = ResourceHelper.readString(context,
				ResourceIds2.calendar_description_template);
		// The template's "{0}" is replaced by the employer, or by the lowercased employer label
		// when the employer is blank; for example "Meet {0}" with employer "X" gives "Meet X\n".
		if (SearchState.getInstance().getSelectedJobDetail().getEmployer() != null
				&& !"".equals(SearchState.getInstance().getSelectedJobDetail()
						.getEmployer().trim())) {

			// A template without the placeholder is appended unchanged.
			if (szDescription.contains("{0}")) {
				stringBuilder
						.append(szDescription.replace("{0}", SearchState
								.getInstance().getSelectedJobDetail()
								.getEmployer()));
				stringBuilder.append("\n");
			} else {
				stringBuilder.append(szDescription);
				stringBuilder.append("\n");
			}

		} else {

			if (szDescription.contains("{0}")) {
				stringBuilder.append(szDescription.replace("{0}",
						ResourceHelper.readString(context, ResourceIds2.employer)
								.toLowerCase(Locale.US)));
				stringBuilder.append("\n");
			} else {
				stringBuilder.append(szDescription);
				stringBuilder.append("\n");
			}

		}
		// Each later field is appended as "label:value\n", and only when it is non-blank.
		if (SearchState.getInstance().getSelectedJobDetail().getJobTitle() != null
				&& !"".equals(SearchState.getInstance().getSelectedJobDetail()
						.getJobTitle().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.job_title_label));
			stringBuilder.append(":");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getJobTitle());
			stringBuilder.append("\n");

		}
		if (SearchState.getInstance().getSelectedJobDetail().getEmployer() != null
				&& !"".equals(SearchState.getInstance().getSelectedJobDetail()
						.getEmployer().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.employer));
			stringBuilder.append(":");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getEmployer());
			stringBuilder.append("\n");
		}

		if (SearchState.getInstance().getSelectedJobDetail()
				.getContactEmail() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getContactEmail().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.contact_email_label));
			stringBuilder.append(":");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getContactEmail());
			stringBuilder.append("\n");

		}
		if (SearchState.getInstance().getSelectedJobDetail().getPhoneNumber() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getPhoneNumber().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.phone_label));
			stringBuilder.append(":");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getPhoneNumber());
			stringBuilder.append("\n");
		}
		if (SearchState.getInstance().getSelectedJobDetail().getPostDate() != null
				&& !"".equals(SearchState.getInstance().getSelectedJobDetail()
						.getPostDate().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.post_date_label));
			stringBuilder.append(":");
			// Emptiness is checked on getPostDate, but the value written comes from
			// truncatePostDate.
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().truncatePostDate());
			stringBuilder.append("\n");
		}
		if (SearchState.getInstance().getSelectedJobDetail().getAppliedDate() != null
				&& !"".equals(SearchState.getInstance().getSelectedJobDetail()
						.getAppliedDate().trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.applied_date_label));
			stringBuilder.append(":");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getAppliedDate());
			stringBuilder.append("\n");
		}
		String szSalaryInformation = (SearchState
				.getInstance().getSelectedJobDetail()
				.getSalaryInformation(true, false));
		if (szSalaryInformation != null
				&& !"".equals(szSalaryInformation.trim())) {

			stringBuilder.append(ResourceHelper.readString(context,
					ResourceIds2.salary_label));
			stringBuilder.append(":");
			stringBuilder.append(szSalaryInformation);
			stringBuilder.append("\n");
		}

		// The apply URL line is always written, as an empty line when the URL is null.
		stringBuilder
				.append((SearchState.getInstance().getSelectedJobDetail()
						.getApplyURL() != null) ? SearchState.getInstance()
						.getSelectedJobDetail().getApplyURL() : "");
		stringBuilder.append("\n");

		if (SearchState.getInstance().getSelectedJobDetail()
				.getAddressLine1() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getAddressLine1().trim())) {

			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getAddressLine1());
			stringBuilder.append("\n");
		}

		if (SearchState.getInstance().getSelectedJobDetail().getCity() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getCity().trim())) {

			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getCity());
		}
		if (SearchState.getInstance().getSelectedJobDetail().getState() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getState().trim())) {

			stringBuilder.append(", ");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getState());
		}
		if (SearchState.getInstance().getSelectedJobDetail().getZip() != null
				&& !"".equals(SearchState.getInstance()
						.getSelectedJobDetail().getZip().trim())) {

			stringBuilder.append(" ");
			stringBuilder.append(SearchState.getInstance()
					.getSelectedJobDetail().getZip());
		}

		return stringBuilder.toString();
	}

	/**
	 * Open a document picker for the given mime types. nRequestCode 2 uses
	 * ACTION_PICK with the first mime type that resolves to an activity, 1
	 * uses ACTION_OPEN_DOCUMENT and any other value ACTION_GET_CONTENT. The
	 * result is delivered with request code 50505.
	 */
	public static void pickDocument(Activity activity, int nRequestCode,
			String... mimeTypes) {
		// mime types offered when no specific type is requested
		final String mimeTypeList[] = new String[] { "application/msword",
				"application/pdf", "application/plain", "application/rtf",
				"application/vnd.ms-excel",
				"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
				"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
				"application/wordperfect", "application/wordperfect6.0",
				"application/x-rtf", "application/xml", "image/bmp",
				"image/gif", "image/heic", "image/jpeg", "image/pict",
				"image/png", "image/tiff", "image/vnd.dwg", "image/x-dwg",
				"image/x-tiff", "image/x-windows-bmp", "text/html",
				"text/plain", "text/richtext", "text/vnd.m-realtext",
				"text/xml", };

		Intent intent = null;
		try {

			// Mode 2 tries each non-blank type and stops at the first one an activity resolves. If
			// none resolves, the intent for the last non-blank type is launched anyway.
			if (nRequestCode == 2) {
				if (mimeTypes != null && mimeTypes.length > 0) {
					for (String mimeType : mimeTypes) {
						if (mimeType != null && !"".equals(mimeType.trim())) {
							// stop at the first mime type an activity can handle
							intent = createPickIntent(mimeType);

							if (activity.getPackageManager().resolveActivity(
									intent, 0) != null) {
								break;
							}
						}
					}
				} else {
					intent = createPickIntent(firstMimeType(mimeTypes));
				}

			} else {
				// nRequestCode only selects the action here: 1 gives ACTION_OPEN_DOCUMENT and any
				// other value gives ACTION_GET_CONTENT.
				String szAction = (nRequestCode == 1) ? Intent.ACTION_OPEN_DOCUMENT
						: Intent.ACTION_GET_CONTENT;
				intent = new Intent(szAction);

				if (mimeTypes != null && mimeTypes.length > 0) {
					String szMimeType = firstMimeType(mimeTypes);
					intent.setType(szMimeType);
					if ("*/*".equals(szMimeType)) {
						intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeList);
					}
				} else {

					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeList);
				}

				// Pickers are asked to return local content only.
				intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			}

			// The result always arrives with request code 50505, whatever nRequestCode was.
			activity.startActivityForResult(intent, 50505);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openImageEditor(Activity activity) {
		try {
			Intent intent = new Intent(activity, ImageEditingActivity.class);
			// The result comes back with request code 4444.
			activity.startActivityForResult(intent, 4444);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void previewDocument(Context context, FileInfo info,
			String szPath) {

		DebugLogger.getInstance().log("GiM", "previewPdf - START");

		// When both inputs are null, nothing is logged as the end and nothing is launched.
		if (info == null && szPath == null) {
			return;
		}

		final Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);

		// The FileInfo URI takes precedence over szPath.
		if (info != null && info.getUri() != null) {

			// when building the intent, be sure to set the data and the type.
			if (info.getMimeType() != null
					&& !"".equals(info.getMimeType().toLowerCase(Locale.US)
							.trim())) {

				i.setDataAndType(info.getUri().normalizeScheme(),
						info.getMimeType());

			} else {
				i.setData(info.getUri().normalizeScheme());
			}

		} else if (szPath != null && !"".equals(szPath.trim())) {

			// The extension is the text after the last dot; for example "/d/b.report.PDF" gives
			// "PDF", which is lowercased to "pdf". A mapped type that is "" or "file" leaves the
			// type unset.
			if (szPath.contains(".")) {
				final String szExtension = szPath.substring(szPath
						.lastIndexOf(".") + 1);
				final String szMimeType = FileTypes
						.extensionToMimeType(szExtension.toLowerCase(Locale.US));
				if (!"".equals(szMimeType.toLowerCase(Locale.US).trim())
						&& !"file".equals(szMimeType.toLowerCase().trim())) {
					i.setDataAndType(Uri.parse(szPath),
							szMimeType);
				} else {
					i.setData(Uri.parse(szPath));
				}
			} else {
				i.setData(Uri.parse(szPath));
			}

		} else {
			// A FileInfo without a URI together with a blank path returns without a launch.
			return;
		}

		addReadPermissionFlag(i);

		try {

			final Intent chooser = Intent.createChooser(i,
					"Please choose how to view this document.");
			context.startActivity(chooser);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The end log is written only after a launch attempt, never on the early returns.
		DebugLogger.getInstance().log("GiM", "previewPdf - END");
	}

	public static void openContactAction(Context context, String szValue,
			int nActionCode) {
		// A null or blank value does nothing for any action code.
		if (szValue == null || "".equals(szValue.trim())) {
			return;
		}

		// 0 places a call, 1 opens maps, 2 composes an e-mail, and any other code is ignored.
		switch (nActionCode) {
		case 1:
			// map
			openUrl(context, "https://maps.google.com/maps?daddr=" + Uri.encode(szValue));
			break;

		case 2:
			// e-mail
			try {

				// Sent with a text/html type and the value as the only recipient, with no chooser.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { szValue });
				context.startActivity(i);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 0:
			// phone
			if (DeviceUtils.hasCellularPhone(context)) {
				if (ContextCompat.checkSelfPermission(context,
						android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					try {
						// ACTION_CALL dials immediately rather than opening the dialer.
						Intent i = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + szValue));
						context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;

		default:
			break;
		}
	}

}

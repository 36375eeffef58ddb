/*
 * Validates a multi-step employment application form and supplies the order of its steps.
 * buildStepErrors takes a step number, reads that step's fields and option groups from the form,
 * and returns a readable list of missing or inconsistent entries, built from field titles and
 * string resources and separated by HTML line breaks or newlines; an empty result means the step
 * passes. Repeating records (education entries, certificates, employment records) are checked one
 * at a time by the three public build*Errors helpers, each of which puts a heading line above its
 * record's errors. Dates go through parseDate, which accepts several patterns, and isStartAfterEnd
 * compares them, while getStepEntry maps each step to its fragment class name and the next step
 * number.
 */
package app.profile2;

import app.employment.ApplicationForm;
import app.employment.CertificateInfo;
import app.employment.EducationEntry;
import app.employment.EmploymentRecord;
import app.fields.AddressField;
import app.fields.AuxiliaryField;
import app.fields.CacheFields;
import app.fields.EducationField;
import app.fields.EducationFieldList;
import app.fields.EditableField;
import app.fields.EmploymentField;
import app.fields.EmploymentFieldList;
import app.fields.FieldInfo;
import app.fields.LanguageField;
import app.fields.LanguageItem;
import app.fields.NameFields;
import app.fields.OptionField;
import app.fields.ReferenceItem;
import app.fields.DurationItem;
import app.fields.SpecialSkillItem;
import app.option.AnswerItem;
import app.res3.AppResources;
import app.sosa.AddQuestionsFragment;
import app.sosa.AddressFragment;
import app.sosa.CertificationFragment;
import app.sosa.ContactInfoFragment;
import app.sosa.CriminalHistoryFragment;
import app.sosa.DetailFragment;
import app.sosa.EduTrainingFragment;
import app.sosa.EducationInfoFragment;
import app.sosa.EmpHistoryFragment;
import app.sosa.EmpPrefFragment;
import app.sosa.LicenseCertFragment;
import app.sosa.LicenseFragment;
import app.sosa.MilitarySurveyFragment;
import app.sosa.RelativesFragment;
import app.sosa.SosaTitleFragment;
import app.sosa.SpecialFragment;
import app.sosa.StateEmpSurveyFragment;
import app.sosa.YouthSurveyFragment;
import app.text.TextChecks;
import app.ui6.Selectable;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Class used to validate at the step and form level
 */
public abstract class FormValidator
{


	/**
	 * Used to create string of date for text presentation
	 */
	public static String formatDate(String strDate)
	{
		// Rewrites any date string that parseDate accepts into MM-dd-yyyy form, e.g. "03/15/2020"
		// and "2020-03-15T00:00:00" both become "03-15-2020". The result stays null when the input
		// is null or matches none of parseDate's patterns, so callers must handle null.
		DebugLogger.getInstance().log("SDU", "generateDateString --- START");

		String strFormattedDate = null;

		Date date = parseDate(strDate);

		if(date != null)
		{
			DebugLogger.getInstance().log("SDU", "generateDateString --- has date");
			try
			{

				// Locale.US fixes the output digits whatever the device locale is, and a new local
				// SimpleDateFormat on each call keeps this non-thread-safe class from being shared
				// between threads.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				strFormattedDate = simpleDateFormat.format(date);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return strFormattedDate;
	}

	/**
	 * Picks a pattern from the separators found in the string, then parses with a ParsePosition.
	 * With a ParsePosition, SimpleDateFormat returns null on a mismatch instead of throwing, and
	 * it stops after the matched prefix, so trailing text is ignored. A null input or a failed
	 * parse gives null. The formats are lenient by default, so an out-of-range month or day rolls
	 * over into a later date rather than failing.
	 */
	private static Date parseDate(String strDate)
	{
		DebugLogger.getInstance().log("SDU", "generateDate --- START, strDate:" + ((strDate != null) ? strDate : ""));
		Date date = null;

		if(strDate != null)
		{
			try
			{

				// Tested first, so any string that contains a slash is read as month/day/year,
				// e.g. "03/15/2020" parses as March 15, 2020.
				if(strDate.contains("/"))
				{
					// in format MM/dd/yyyy
					DebugLogger.getInstance().log("SDU", "generateDate --- solidus separated format");
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
					date = simpleDateFormat.parse(strDate, new ParsePosition(0));
				}
				else if(strDate.contains("-") && strDate.contains(":"))
				{
					// in format MM-dd-yyyy'T'HH:mm:ss or yyyy-MM-dd'T'HH:mm:ss
					DebugLogger.getInstance().log("SDU", "generateDate --- contains hyphen and colon");

					// A hyphen at index 4 means a four-digit year comes first.
					// "2020-03-15T00:00:00" takes this branch, while "03-15-2020T00:00:00" has its
					// first hyphen at index 2 and takes the else branch.
					if(strDate.length() > 5 && strDate.indexOf("-") == 4)
					{
						DebugLogger.getInstance().log("SDU", "generateDate --- yyyy- first");
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
						// Removing a midnight time suffix leaves only the date. Any other time
						// suffix stays in the string but is not read, because parsing with a
						// ParsePosition stops once the date part matches.
						date = simpleDateFormat.parse(strDate.replace("T00:00:00", ""), new ParsePosition(0));
					}
					else
					{
						DebugLogger.getInstance().log("SDU", "generateDate --- yyyy- second");
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
						date = simpleDateFormat.parse(strDate.replace("T00:00:00", ""), new ParsePosition(0));
					}
				}
				else if(strDate.contains("-"))
				{
					// in format MM-dd-yyyy
					DebugLogger.getInstance().log("SDU", "generateDate --- contains hyphen only");
					// Reached only when the string has a hyphen and no colon, e.g. "03-15-2020".
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
					date = simpleDateFormat.parse(strDate, new ParsePosition(0));
				}
				else
				{
					// default
					DebugLogger.getInstance().log("SDU", "generateDate --- MM-dd-yyyy'T'HH:mm:ss");
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy'T'HH:mm:ss", Locale.US);
					date = simpleDateFormat.parse(strDate, new ParsePosition(0));
				}
			}
			catch (Exception e)
			{
				// The exception is only printed; date stays null, and callers treat the input as
				// unparseable.
				e.printStackTrace();
			}
		}

		return date;
	}



	/**
	 * Used to check if dates are legitimate
	 */
	private static boolean isStartAfterEnd(String strStart, String strEnd, String strDescription, boolean bEqualOff)
	{
		// Returns true only when both strings are non-blank, both parse, and the start comes after
		// the end, or equals it when bEqualOff is set. Every call in this class passes true, so a
		// start and an end on the same day, e.g. "03-15-2020" and "03/15/2020", are reported as
		// out of order. Blank or unparseable dates return false, which leaves missing values to
		// the separate required-field checks.
		DebugLogger.getInstance().log("SDU", "datesAreOff --- START");
		boolean bAreOff = false;

		if(strStart != null && !"".equals(strStart.trim()) && strEnd != null && !"".equals(strEnd.trim()))
		{
			Date date1 = parseDate(strStart);
			Date date2 = parseDate(strEnd);

			if(date1 != null && date2 != null)
			{
				try
				{
					// strDescription only labels this log line; a null description is logged as
					// empty text.
					DebugLogger.getInstance().log("SDU", "datesAreOff --- " + ((strDescription == null) ? "" : strDescription) + "has dates to check, first date:" + date1.getTime() + ", second date:" + date2.getTime());

					if(bEqualOff)
					{
						// Compares epoch milliseconds. Values parsed from the date-only patterns
						// fall at midnight, so two dates on the same calendar day compare equal.
						if(date1.getTime() >= date2.getTime())
						{
							// date1 is greater than or equal to date2
							bAreOff = true;
						}
					}
					else
					{
						if(date1.getTime() > date2.getTime())
						{
							// date1 is greater than date2
							bAreOff = true;
							DebugLogger.getInstance().log("SDU", "datesAreOff --- start is greater than end");
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			else
			{
				DebugLogger.getInstance().log("SDU", "datesAreOff --- invalid date instances");
			}
		}
		else
		{
			DebugLogger.getInstance().log("SDU", "datesAreOff --- invalid date strings");
		}

		return bAreOff;
	}




	/**
	 * Builds the validation messages for the step number passed
	 */
	public static String buildStepErrors(Context context, ApplicationForm form, int iStepNum, boolean bUseHtml)
	{
		// Each case checks the fields shown on one step and appends the title of every missing or
		// inconsistent entry, each followed by "<br>" when bUseHtml is set or by newlines
		// otherwise. An empty result means the step passes. Step numbers without a case, such as
		// 20 or any number outside 5 to 23, always return "". The form is dereferenced without a
		// null check, so it must not be null.
		String message = "";

		switch(iStepNum)
		{
			case 5:

				// The title is trimmed before the blank test, so spaces alone do not count as a
				// title. The name and address fields in steps 6 and 7 are not trimmed, so a value
				// made only of spaces counts as filled there.
				if(form.getApplicationTitle() == null || "".equals(form.getApplicationTitle().trim()))
				{
					message = OptionField.getFieldTitle(context, 1, true);
				}
				break;

			case 6:
				StringBuilder sb1 = new StringBuilder();

				if(form.getFirstName() == null || "".equals(form.getFirstName()))
				{
					sb1.append(OptionField.getFieldTitle(context, 2, true));
					sb1.append((bUseHtml)?"<br>":"\n\n");
				}
				if(form.getLastName() == null || "".equals(form.getLastName()))
				{
					sb1.append(OptionField.getFieldTitle(context, 4, true));
					sb1.append((bUseHtml)?"<br>":"\n\n");
				}

				message = sb1.toString();
				break;

			case 7:
				StringBuilder sb2 = new StringBuilder();

				if(form.getAddress1() == null || "".equals(form.getAddress1()))
				{
					sb2.append(AddressField.getFieldTitle(context, 0, true));
					sb2.append((bUseHtml)?"<br>":"\n\n");
				}

				if(form.getZipCode() == null || "".equals(form.getZipCode()))
				{
					sb2.append(AddressField.getFieldTitle(context, 2, true));
					sb2.append((bUseHtml)?"<br>":"\n\n");
				}

				if(form.getCity() == null || "".equals(form.getCity()))
				{
					sb2.append(AddressField.getFieldTitle(context, 3, true));
					sb2.append((bUseHtml)?"<br>":"\n\n");
				}

				// The state is required only when the country is one of the recognized spellings
				// for the United States, Mexico or Canada, e.g. "Canada" or " US ". For "France"
				// or a blank country the state is not checked, and a blank country is reported by
				// the next check instead.
				if(isNorthAmericanCountry(form.getCountry()))
				{
					if(form.getState() == null || "".equals(form.getState()))
					{
						sb2.append(AddressField.getFieldTitle(context, 4, true));
						sb2.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				if(form.getCountry() == null || "".equals(form.getCountry()))
				{
					sb2.append(AddressField.getFieldTitle(context, 5, true));
					sb2.append((bUseHtml)?"<br>":"\n\n");
				}

				message = sb2.toString();
				break;

			case 8:
				StringBuilder sb3 = new StringBuilder();
				// Unlike most multi-field steps, step 8 separates entries with a single newline in
				// plain text.
				if(form.getPhone() == null || "".equals(form.getPhone().trim()))
				{
					sb3.append(NameFields.getFieldTitle(context, 1, true));
					sb3.append((bUseHtml)?"<br>":"\n");
				}
				message = sb3.toString();
				break;

			case 9:
				StringBuilder sb4 = new StringBuilder();

				// Step 9 passes this check when either group 1 or group 0 has a selected item with
				// a non-blank value. When neither does, both titles are listed with "OR" between
				// them, so the user may fill in either one.
				boolean bIsYesEmpPref = hasAnswerWithText(form, 1);
				boolean bIsNoEmpPref = hasAnswerWithText(form, 0);

				// True when any item of group 2 is selected. With nothing selected, the else
				// branch reports the group's own title (3).
				boolean bAgainstEmp = hasAnyAnswer(form, 2);
				if(!bIsYesEmpPref && !bIsNoEmpPref)
				{
					sb4.append(EmploymentFieldList.getTitle(context, 2, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
					sb4.append("OR");
					sb4.append((bUseHtml)?"<br>":"\n\n");
					sb4.append(EmploymentFieldList.getTitle(context, 1, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}


				if(bAgainstEmp)
				{
					// Reached only after hasAnyAnswer found a selection in group 2. A selected
					// value that contains "other" in any case, e.g. "Other reason", makes the
					// selected item's free text required.
					String strAgainst = form.getSelectedValueSynchronized(2);
					if(strAgainst != null && strAgainst.toLowerCase().contains("other"))
					{
						if(form.getSelectedItem(2).getText() == null || "".equals(form.getSelectedItem(2).getText().trim()))
						{
							sb4.append(EmploymentFieldList.getTitle(context, 4, true));
							sb4.append((bUseHtml)?"<br>":"\n\n");
						}
					}
				}
				else
				{
					sb4.append(EmploymentFieldList.getTitle(context, 3, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				if(form.getGeo() == null || "".equals(form.getGeo()))
				{
					sb4.append(EmploymentFieldList.getTitle(context, 5, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				if(!hasAnyAnswer(form, 3))
				{
					sb4.append(EmploymentFieldList.getTitle(context, 6, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				if(!hasAnyAnswer(form, 4))
				{
					sb4.append(EmploymentFieldList.getTitle(context, 7, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				if(form.getDaysUnableToWork() == null || "".equals(form.getDaysUnableToWork()))
				{
					sb4.append(EmploymentFieldList.getTitle(context, 8, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				if(!hasAnyAnswer(form, 5))
				{
					sb4.append(EmploymentFieldList.getTitle(context, 9, true));
					sb4.append((bUseHtml)?"<br>":"\n\n");
				}

				// Travel percent is checked only when the first selected item of group 5 is
				// labeled "yes". A percent of zero then counts as missing, and any non-zero value
				// passes.
				if(hasYesAnswer(form, 5))
				{
					if(form.getTravelPercent() == 0)
					{
						sb4.append(EmploymentFieldList.getTitle(context, 10, true));
						sb4.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				message = sb4.toString();
				break;

			case 10:

				// Step 10 reports at most this one entry, with a single newline in plain text.
				if(!hasAnyAnswer(form, 6))
				{
					message = ReferenceItem.getTitle(context, 3, true) + ((bUseHtml)?"<br>":"\n");
				}
				break;

			case 11:

				// Step 11 gives at most one message: either the unanswered question or, after a
				// yes, the missing description.
				if(!hasAnyAnswer(form, 7))
				{
					// user has not answered the question
					message = EditableField.getFieldTitle(context, 1, true) + ((bUseHtml)?"<br>":"\n");
				}
				else
				{
					if(hasYesAnswer(form, 7))
					{
						if(form.getFelonyDescription() == null || "".equals(form.getFelonyDescription().trim()))
						{
							// user must describe the felony if yes answered
							message = EditableField.getFieldTitle(context, 2, true) + ((bUseHtml)?"<br>":"\n");
						}
					}
				}
				break;

			case 12:
				StringBuilder sb5 = new StringBuilder();

				// A yes in group 8 makes the high school name and location text required below.
				// With no answer at all, the unanswered-question title (2) is reported instead.
				boolean bCanBeBonded = hasYesAnswer(form, 8);

				if(!hasAnyAnswer(form, 8))
				{
					sb5.append(AuxiliaryField.getRequiredLabel(context, 2, true));
					sb5.append((bUseHtml)?"<br>":"\n\n");
				}

				if(bCanBeBonded)
				{
					if(form.getHighSchoolNameLoc() == null || "".equals(form.getHighSchoolNameLoc().trim()))
					{
						sb5.append(AuxiliaryField.getRequiredLabel(context, 3, true));
						sb5.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				message = sb5.toString();

				break;

			case 13:

				// Each education entry is checked by buildPeriodErrors. Entries that are null or
				// have a blank id are skipped, and a null or empty list gives no message.
				if(form.getEducationEntries() != null && form.getEducationEntries().size() != 0)
				{
					StringBuilder sb6 = new StringBuilder();

					for(EducationEntry item : (ArrayList<EducationEntry>) form.getEducationEntries())
					{

						if(item != null)
						{
							if(item.getId() != null && !"".equals(item.getId().trim()))
							{
								sb6.append(buildPeriodErrors(context, item, bUseHtml));
							}
						}
					}

					message = sb6.toString();
				}
				break;

			case 14:

				// Certificates and licenses are checked one by one through buildIssuedDateErrors,
				// skipping null entries and those with a blank id, as in step 13.
				if(form.getCertLicenses() != null && form.getCertLicenses().size() != 0)
				{
					StringBuilder sb7 = new StringBuilder();

					for(CertificateInfo item : (ArrayList<CertificateInfo>) form.getCertLicenses())
					{

						if(item != null)
						{
							if(item.getId() != null && !"".equals(item.getId().trim()))
							{
								sb7.append(buildIssuedDateErrors(context, item, bUseHtml));
							}
						}
					}

					message = sb7.toString();
				}
				break;

			case 15:
				DebugLogger.getInstance().log("SDU", "validationStep Special --- START");
				StringBuilder sbSpecial = new StringBuilder();
				// Spoken languages in selection 18 are required only when group 14's selected
				// value contains "yes" in any case. The written-language check below follows the
				// same rule, using groups 16 and 19.
				String strDoSpeak = form.getSelectedValueSynchronized(14);
				DebugLogger.getInstance().log("SDU", "validationStep Special --- strDoSpeak:" + ((strDoSpeak != null) ? strDoSpeak : ""));
				if(strDoSpeak != null && strDoSpeak.toLowerCase().contains("yes"))
				{
					boolean bHasSpokenLanguages = form.hasLanguageSelections(18);
					DebugLogger.getInstance().log("SDU", "validationStep Special SPECIAL_SPEAK_LANG_EN_OTHER --- bHasSpokenLanguages:" + bHasSpokenLanguages);
					if(!bHasSpokenLanguages)
					{
						// Each language error is one line: the question's title, a space, then the
						// resource message.
						sbSpecial.append(SpecialSkillItem.getTitle(context, 4, true));
						sbSpecial.append(" ");
						sbSpecial.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_spoken_language_required));
						sbSpecial.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				String strDoWrite = form.getSelectedValueSynchronized(16);
				DebugLogger.getInstance().log("SDU", "validationStep Special --- strDoWrite:" + ((strDoWrite != null) ? strDoWrite : ""));
				if(strDoWrite != null && strDoWrite.toLowerCase().contains("yes"))
				{
					boolean bHasWrittenLanguages = form.hasLanguageSelections(19);
					DebugLogger.getInstance().log("SDU", "validationStep Special SPECIAL_LANG_EN_WRITTEN_OTHER --- bHasWrittenLanguages:" + bHasWrittenLanguages);
					if(!bHasWrittenLanguages)
					{
						sbSpecial.append(SpecialSkillItem.getTitle(context, 7, true));
						sbSpecial.append(" ");
						sbSpecial.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_written_language_required));
						sbSpecial.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				message = sbSpecial.toString();
				break;

			case 16:
				StringBuilder sb8 = new StringBuilder();

				// A yes in group 20 makes the state agency text required. Groups 20 and 21 must
				// each have an answer whatever their values are.
				boolean bHasAnsysysOrRacquetball = hasYesAnswer(form, 20);

				if(!hasAnyAnswer(form, 20))
				{
					sb8.append(LanguageItem.getTitle(context, 1, true));
					sb8.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!hasAnyAnswer(form, 21))
				{
					sb8.append(LanguageItem.getTitle(context, 3, true));
					sb8.append((bUseHtml)?"<br>":"\n\n");
				}
				if(bHasAnsysysOrRacquetball)
				{
					if(form.getEmployedStateAgency() == null || "".equals(form.getEmployedStateAgency().trim()))
					{
						sb8.append(LanguageItem.getTitle(context, 2, true));
						sb8.append((bUseHtml)?"<br>":"\n\n");
					}
				}
				message = sb8.toString();
				break;

			case 17:
				StringBuilder sb9 = new StringBuilder();
				if(!hasAnyAnswer(form, 22))
				{
					sb9.append(DurationItem.getTitle(context, 2, true));
					sb9.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!hasAnyAnswer(form, 23))
				{
					sb9.append(DurationItem.getTitle(context, 3, true));
					sb9.append((bUseHtml)?"<br>":"\n\n");
				}
				message = sb9.toString();
				break;

			case 18:
				StringBuilder sb10 = new StringBuilder();
				// Unlike hasYesAnswer, which looks at the selected item's label, this test uses
				// the selected value and requires it to equal "yes" after trimming and
				// lowercasing. So "Yes " matches, but "Yes, honorably" does not.
				String strVetAttend = form.getSelectedValueSynchronized(24);

				boolean bYesVetAttend = false;
				if(strVetAttend != null && !"".equals(strVetAttend.trim())
						&& "yes".equals(strVetAttend.toLowerCase().trim()))
				{
					bYesVetAttend = true;
				}

				boolean bHaveAnySibling = hasYesAnswer(form, 29);

				if(!hasAnyAnswer(form, 24))
				{
					sb10.append(EducationFieldList.getTitle(context, 1, true));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!hasAnyAnswer(form, 28))
				{
					sb10.append(EducationFieldList.getTitle(context, 5, true));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!hasAnyAnswer(form, 29))
				{
					sb10.append(EducationFieldList.getTitle(context, 6, true));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}
				if(bYesVetAttend)
				{
					if(!hasAnyAnswer(form, 25))
					{
						sb10.append(EducationFieldList.getTitle(context, 2, true));
						sb10.append((bUseHtml)?"<br>":"\n\n");
					}
					if(form.getVetSrvStartDate() == null || "".equals(form.getVetSrvStartDate().trim()))
					{
						sb10.append(EducationFieldList.getTitle(context, 3, true));
						sb10.append((bUseHtml)?"<br>":"\n\n");
					}
					if(form.getVetSrvDischargeDate() == null || "".equals(form.getVetSrvDischargeDate().trim()))
					{
						sb10.append(EducationFieldList.getTitle(context, 4, true));
						sb10.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				// This order check runs whether or not the dates were required. isStartAfterEnd
				// returns false unless both dates are set and parse, so only a discharge date on
				// or before the start date adds the sentence. The sentence is built from the start
				// phrase, the discharge label, the must-follow phrase and the service start label.
				if(isStartAfterEnd(form.getVetSrvStartDate(), form.getVetSrvDischargeDate(), "vet start vs. vet discharge", true))
				{
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_discharge_date));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_service_start_date));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}

				// A yes in group 29 makes both the start date and the orphan date required. The
				// order check that follows applies the same rule as the service dates above.
				if(bHaveAnySibling)
				{
					if(form.getVetSpouseOrphanStartDate() == null || "".equals(form.getVetSpouseOrphanStartDate().trim()))
					{
						sb10.append(EducationFieldList.getTitle(context, 7, true));
						sb10.append((bUseHtml)?"<br>":"\n\n");
					}
					if(form.getVetSpouseOrphanDate() == null || "".equals(form.getVetSpouseOrphanDate().trim()))
					{
						sb10.append(EducationFieldList.getTitle(context, 8, true));
						sb10.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				if(isStartAfterEnd(form.getVetSpouseOrphanStartDate(), form.getVetSpouseOrphanDate(), "orphan date vs. orphan relative discharge date", true))
				{
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_discharge_date));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
					sb10.append(" ");
					sb10.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_orphan_date));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}

				// Groups 129 and 130 must be answered whatever the earlier answers in this step
				// were.
				if(!hasAnyAnswer(form, 129))
				{
					sb10.append(EducationFieldList.getTitle(context, 9, true));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!hasAnyAnswer(form, 130))
				{
					sb10.append(EducationFieldList.getTitle(context, 10, true));
					sb10.append((bUseHtml)?"<br>":"\n\n");
				}

				message = sb10.toString();
				break;

			case 19:
				// Each employment record goes through buildLeaveErrors, with the same skipping of
				// null entries and blank ids as steps 13 and 14.
				if(form.getEmpHistory() != null && form.getEmpHistory().size() != 0)
				{
					StringBuilder sb12 = new StringBuilder();

					for(EmploymentRecord item : (ArrayList<EmploymentRecord>) form.getEmpHistory())
					{

						if(item != null)
						{
							if(item.getId() != null && !"".equals(item.getId().trim()))
							{
								sb12.append(buildLeaveErrors(context, item, bUseHtml));
							}
						}
					}

					message = sb12.toString();
				}
				break;

			case 21:
				// Step 21 repeats the language checks of step 15, using LanguageField titles and
				// its own log tag.
				DebugLogger.getInstance().log("AQ", "validationStep Special --- START");
				StringBuilder sbAdd = new StringBuilder();
				String strAddDoSpeak = form.getSelectedValueSynchronized(14);
				DebugLogger.getInstance().log("AQ", "validationStep Special --- strDoSpeak:" + ((strAddDoSpeak != null) ? strAddDoSpeak : ""));
				if(strAddDoSpeak != null && strAddDoSpeak.toLowerCase().contains("yes"))
				{
					boolean bHasSpokenLanguages = form.hasLanguageSelections(18);
					DebugLogger.getInstance().log("AQ", "validationStep Special SPECIAL_SPEAK_LANG_EN_OTHER --- bHasSpokenLanguages:" + bHasSpokenLanguages);
					if(!bHasSpokenLanguages)
					{
						sbAdd.append(LanguageField.getFieldTitle(context, 3, true));
						sbAdd.append(" ");
						sbAdd.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_spoken_language_required));
						sbAdd.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				String strAddDoWrite = form.getSelectedValueSynchronized(16);
				DebugLogger.getInstance().log("AQ", "validationStep Special --- strDoWrite:" + ((strAddDoWrite != null) ? strAddDoWrite : ""));
				if(strAddDoWrite != null && strAddDoWrite.toLowerCase().contains("yes"))
				{
					boolean bHasWrittenLanguages = form.hasLanguageSelections(19);
					DebugLogger.getInstance().log("AQ", "validationStep Special SPECIAL_LANG_EN_WRITTEN_OTHER --- bHasWrittenLanguages:" + bHasWrittenLanguages);
					if(!bHasWrittenLanguages)
					{
						sbAdd.append(LanguageField.getFieldTitle(context, 6, true));
						sbAdd.append(" ");
						sbAdd.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_written_language_required));
						sbAdd.append((bUseHtml)?"<br>":"\n\n");
					}
				}

				// When group 32's selected value contains "other (specify)" in any case, the
				// selected item's specify text is required.
				String strAddSelectedOther = form.getSelectedValueSynchronized(32);
				if(strAddSelectedOther != null && strAddSelectedOther.toLowerCase().contains("other (specify)"))
				{
					if(form.getSelectedItem(32).getSpecifyText() == null || "".equals(form.getSelectedItem(32).getSpecifyText().trim()))
					{
						sbAdd.append(LanguageField.getFieldTitle(context, 11, true));
					}
				}

				message = sbAdd.toString();
				break;

			case 22:
				StringBuilder sb14 = new StringBuilder();

				// Both acknowledgement flags must be set; each one that is missing adds its own
				// resource message.
				if(!form.isAcknowledgeCert())
				{
					sb14.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_first_agreement_required));
					sb14.append((bUseHtml)?"<br>":"\n\n");
				}
				if(!form.isAcknowledgeContactInfo())
				{
					sb14.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_second_agreement_required));
					sb14.append((bUseHtml)?("<br>"):("\n\n"));
				}
				message = sb14.toString();
				break;

			case 23:
				StringBuilder sb15 = new StringBuilder();

				// Any non-blank selected value in group 33 passes, whatever its text.
				String strCertified = form.getSelectedValueSynchronized(33);

				// User must answer the certification question
				if(strCertified == null || "".equals(strCertified.trim()))
				{
					sb15.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_certification_required));
					sb15.append((bUseHtml) ? "<br>" : "\n\n");
				}

				message = sb15.toString();
				break;

		}

		return message;
	}


	/**
	 * Returns true as soon as any non-null item in the group is selected; a null or empty group
	 * gives false.
	 */
	private static boolean hasAnyAnswer(ApplicationForm form, int iGroup)
	{
		boolean bHasAnswer = false;

		ArrayList<AnswerItem> items = form.getOptionsByType(iGroup);
		if(items != null && items.size() != 0)
		{
			for(AnswerItem item : items)
			{
				if(item != null && item.isSelected())
				{
					bHasAnswer = true;
					break;
				}
			}
		}

		return bHasAnswer;
	}

	/**
	 * Like hasAnyAnswer, but counts only selected items whose value is non-blank, so a selected
	 * item whose value is only spaces does not count as an answer.
	 */
	private static boolean hasAnswerWithText(ApplicationForm form, int iGroup)
	{
		boolean bHasAnswer = false;
		ArrayList<AnswerItem> items = form.getOptionsByType(iGroup);
		if(items != null && items.size() != 0)
		{
			for(AnswerItem item : items)
			{
				if(item != null && item.getValue() != null && !"".equals(item.getValue().trim()))
				{
					if(item.isSelected())
					{
						bHasAnswer = true;
						break;
					}
				}
			}
		}

		return bHasAnswer;
	}

	/**
	 * Stops at the first selected item and returns true only if its label is "yes", ignoring case
	 * and surrounding spaces. Later selected items are never examined, so when the first selected
	 * item is labeled "No" the result is false.
	 */
	private static boolean hasYesAnswer(ApplicationForm form, int iGroup)
	{
		boolean bHasAnswer = false;
		ArrayList<AnswerItem> items = form.getOptionsByType(iGroup);
		if(items != null && items.size() != 0)
		{
			for(AnswerItem item : items)
			{
				if(item != null && item.isSelected())
				{
					if(item.getLabel() != null && "yes".equals(item.getLabel().toLowerCase().trim()))
					{
						bHasAnswer = true;
					}
					break;
				}
			}
		}

		return bHasAnswer;
	}



	/**
	 * Collects the missing fields of one employment record in display order, then puts the
	 * record's mailing address above the block as a heading when that address is non-blank.
	 * Returns "" when nothing is missing, so a complete record adds nothing to the step message.
	 * item must not be null.
	 */
	public static String buildLeaveErrors(Context context, EmploymentRecord item, boolean bUseHtml)
	{
		StringBuilder sb = new StringBuilder();

		if(item.getJobTitle() == null || "".equals(item.getJobTitle().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 2, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getEmployerName() == null || "".equals(item.getEmployerName().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 4, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getCity() == null || "".equals(item.getCity().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 6, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getState() == null || "".equals(item.getState().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 7, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getZip() == null || "".equals(item.getZip().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 8, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getSupervisorName() == null || "".equals(item.getSupervisorName().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 12, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		// Options 62 and 61 each need a selection. If option 61 is answered with the value "no",
		// in any case, the additional info text is also required.
		if(!item.hasSelectedOption(62))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 17, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(!item.hasSelectedOption(61))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 18, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		// The null check turns a missing selection into "", which never equals "no", so no
		// additional info is demanded then.
		if("no".equalsIgnoreCase(item.getSelectedOption(61) != null ? item.getSelectedOption(61).getValue() : ""))
		{
			if(item.getAdditionalInfo() == null || "".equals(item.getAdditionalInfo().trim()))
			{
				sb.append(EmploymentField.getRequiredLabel(context, 19, true));
				sb.append((bUseHtml)?"<br>":"\n\n");
			}
		}
		if(item.getStartDate() == null || "".equals(item.getStartDate().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 20, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		// Option 60 needs a selection. When its label contains "supervisory/managerial" in any
		// case, a count of zero employees supervised is reported as missing.
		if(!item.hasSelectedOption(60))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 23, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		else
		{
			AnswerItem answerItem = item.getSelectedOption(60);
			if(answerItem != null && answerItem.getLabel() != null && answerItem.getLabel().toLowerCase().contains("supervisory/managerial"))
			{
				if(item.getNumEmployeesSupervised() == 0)
				{
					sb.append(EmploymentField.getRequiredLabel(context, 24, true));
					sb.append((bUseHtml)?"<br>":"\n\n");
				}
			}
		}
		// The leave date is optional. The order sentence is added only when the leave date is set,
		// parses, and falls on or before the start date.
		if(isStartAfterEnd(item.getStartDate(), item.getLeaveDate(), "start vs. leave", true))
		{
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_leave_date));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_start_date));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(item.getReasonForLeaving() == null || "".equals(item.getReasonForLeaving().trim()))
		{
			sb.append(EmploymentField.getRequiredLabel(context, 26, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		String strMessage = sb.toString();

		StringBuilder sb2 = new StringBuilder();
		boolean bRecordIsNew = false;
		// The address doubles as the record's heading. When it is blank, no heading is written.
		if(item.getMailingAddress() == null || "".equals(item.getMailingAddress().trim()))
		{
			bRecordIsNew = true;
		}

		// When the message is blank, sb2 stays empty, so a complete record gets no heading either.
		if(!"".equals(strMessage.trim()))
		{
			if(!bRecordIsNew)
			{
				sb2.append(item.getMailingAddress());
				sb2.append((bUseHtml)?"<br>":"\n");
			}
			sb2.append(strMessage);
		}

		return sb2.toString();
	}




	/**
	 * Follows the same pattern as buildLeaveErrors, for one certificate or license. The name,
	 * issuing organization and issue date are required. The expiration date only has to come after
	 * the issue date when both are set. When the certificate name is non-blank, it heads the error
	 * block.
	 */
	public static String buildIssuedDateErrors(Context context, CertificateInfo item, boolean bUseHtml)
	{
		StringBuilder sb = new StringBuilder();
		if(item.getCertificateName() == null || "".equals(item.getCertificateName().trim()))
		{
			sb.append(CacheFields.getFieldTitle(context, 1, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getIssueOrgName()== null || "".equals(item.getIssueOrgName().trim()))
		{
			sb.append(CacheFields.getFieldTitle(context, 2, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}
		if(item.getDateIssued() == null || "".equals(item.getDateIssued().trim()))
		{
			sb.append(CacheFields.getFieldTitle(context, 5, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(isStartAfterEnd(item.getDateIssued(), item.getDateExpires(), "issued vs. expired", true))
		{
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_expiration_date));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_issue_date));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		String strMessage = sb.toString();

		StringBuilder sb2 = new StringBuilder();

		// True when the certificate has a name, which then becomes the heading line. With a blank
		// name the block starts straight with the errors, and the first error is the missing name
		// itself.
		boolean bTitleErrorMentioned = false;

		if(item.getCertificateName() != null && !"".equals(item.getCertificateName().trim()))
		{
			bTitleErrorMentioned = true;
		}

		if(!"".equals(strMessage.trim()))
		{
			sb2.append((bTitleErrorMentioned)?(item.getCertificateName()+((bUseHtml)?"<br>":"\n")):"");
			sb2.append(strMessage);
		}

		return sb2.toString();
	}


	/**
	 * Checks one education entry. School name, school type, location, state and start date are
	 * required. The to date and the graduation date must each come after the start date when set.
	 * Field of study is required, a graduation date requires a degree selection, and hours
	 * completed has an upper limit. The school name heads the block when present.
	 */
	public static String buildPeriodErrors(Context context, EducationEntry item, boolean bUseHtml)
	{
		StringBuilder sb = new StringBuilder();
		if(item.getSchoolName() == null || "".equals(item.getSchoolName().trim()))
		{
			sb.append(EducationField.getRequiredLabel(context, 2, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(!item.hasSelectedSchoolType())
		{
			sb.append(EducationField.getRequiredLabel(context, 1, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(item.getSchoolLocation() == null || "".equals(item.getSchoolLocation().trim()))
		{
			sb.append(EducationField.getRequiredLabel(context, 3, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(item.getState() == null || "".equals(item.getState().trim()))
		{
			sb.append(EducationField.getRequiredLabel(context, 4, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		// A start date of "0" counts as missing, the same as null or blank.
		if(item.getDateAttendedFrom() == null || "".equals(item.getDateAttendedFrom().trim()) || "0".equals(item.getDateAttendedFrom().trim()))
		{
			sb.append(EducationField.getRequiredLabel(context, 5, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(isStartAfterEnd(item.getDateAttendedFrom(), item.getDateAttendedTo(), "from vs. to", true))
		{
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_to_date));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_from_date));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		// The to date and the graduation date are each compared with the start date separately, so
		// one entry can get both order sentences.
		if(isStartAfterEnd(item.getDateAttendedFrom(), item.getDateGraduated(), "from vs. grad", true))
		{
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_start));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_graduation_date));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.date_order_must_follow));
			sb.append(" ");
			sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.label_from_date));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		if(item.getFieldOfStudy() == null || "".equals(item.getFieldOfStudy().trim()))
		{
			sb.append(EducationField.getRequiredLabel(context, 11, true));
			sb.append((bUseHtml)?"<br>":"\n\n");
		}

		// Only a non-blank graduation date triggers the degree check; an entry with no graduation
		// date needs no degree.
		if(item.getDateGraduated() != null && !"".equals(item.getDateGraduated().trim()))
		{
			if(!item.hasSelectedDegree())
			{
				// a graduation date is set but the entry is not marked as graduated
				sb.append(EducationField.getRequiredLabel(context, 10, true));
				sb.append((bUseHtml)?"<br>":"\n\n");
			}
		}

		// Hours are checked only when TextChecks.isNumeric accepts the trimmed text. "300" is over
		// the limit of 255 and adds the error, "255" passes, and a non-numeric value such as "abc"
		// is not reported at all.
		if(item.getHoursCompleted() != null && TextChecks.isNumeric(item.getHoursCompleted().trim()))
		{
			if(Integer.valueOf(item.getHoursCompleted().trim()) > 255)
			{
				// number entered is out of range
				sb.append(ResourceHelper.readString(context, AppResources.ResourceIds2.error_number_too_large));
				sb.append((bUseHtml)?("<br>"):("\n\n"));
			}
		}

		String strMessage = sb.toString();
		StringBuilder sb2 = new StringBuilder();

		boolean bTitleErrorMentioned = false;

		if(item.getSchoolName() != null && !"".equals(item.getSchoolName().trim()))
		{
			bTitleErrorMentioned = true;
		}

		// A block with no errors returns "" without the school name heading, so a valid entry adds
		// nothing to step 13's message.
		if(!"".equals(strMessage.trim()))
		{
			sb2.append((bTitleErrorMentioned)?(item.getSchoolName()+((bUseHtml)?"<br>":"\n")):"");
			sb2.append(strMessage);
		}

		return sb2.toString();
	}



	/**
	 * Convert country name to equivalent ISO country code
	 */
	public static String toCountryCode(String strCountry)
	{
		// Returns "" for null, blank or unrecognized input. The switch compares the untrimmed
		// string, case-sensitively, against the listed spellings only, so "us" and "United States"
		// give "US", while "US", "UNITED STATES" or "us " give "". This is narrower than
		// isNorthAmericanCountry, which trims and lowercases first.
		String strIsoCountry = "";

		if(strCountry != null && !"".equals(strCountry.trim()))
		{

			// The blank check above keeps a null string out of this switch, which would otherwise
			// throw NullPointerException.
			switch(strCountry)
			{
				case "United States":
				case "us":
				case "united states":
					strIsoCountry = "US";
					break;
				case "mexico":
				case "Mexico":
				case "mx":
					strIsoCountry = "MX";
					break;
				case "Canada":
				case "canada":
				case "ca":
					strIsoCountry = "CA";
					break;
			}
		}

		return strIsoCountry;
	}


	public static boolean isNorthAmericanCountry(String strCountry)
	{
		// Trims and lowercases before comparing, so any casing of "us", "united states", "mx",
		// "mexico", "ca" or "canada" counts. For example, " Canada " gives true and "USA" gives
		// false. Step 7 uses this to decide whether the state is required.
		boolean bIsNorthAmerica = false;

		if(strCountry != null && !"".equals(strCountry.trim()))
		{
			boolean bUS = ("us".equals(strCountry.toLowerCase().trim()) || "united states".equals(strCountry.toLowerCase().trim()));
			boolean bMX = ("mx".equals(strCountry.toLowerCase().trim()) || "mexico".equals(strCountry.toLowerCase().trim()));
			boolean bCA = ("ca".equals(strCountry.toLowerCase().trim()) || "canada".equals(strCountry.toLowerCase().trim()));

			if(bUS || bMX || bCA)
			{
				bIsNorthAmerica = true;
			}
		}

		return bIsNorthAmerica;
	}


	/**
	 * Returns the fragment class name for the step together with the number of the step that follows it
	 */
	public static FieldInfo getStepEntry(int iStepNum)
	{
		// Each step from 5 through 22 maps to its fragment class name and to the next step number,
		// which is always the current number plus one. Step 23 has no entry here, so it falls to
		// the default along with any other number, even though buildStepErrors checks step 23.
		FieldInfo fieldInfo;

		switch(iStepNum)
		{
			case 5:
				fieldInfo = new FieldInfo(SosaTitleFragment.class.getName(), 6);
				break;
			case 6:
				fieldInfo = new FieldInfo(DetailFragment.class.getName(), 7);
				break;
			case 7:
				fieldInfo = new FieldInfo(AddressFragment.class.getName(), 8);
				break;
			case 8:
				fieldInfo = new FieldInfo(ContactInfoFragment.class.getName(), 9);
				break;
			case 9:
				fieldInfo = new FieldInfo(EmpPrefFragment.class.getName(), 10);
				break;
			case 10:
				fieldInfo = new FieldInfo(LicenseFragment.class.getName(), 11);
				break;
			case 11:
				fieldInfo = new FieldInfo(CriminalHistoryFragment.class.getName(), 12);
				break;
			case 12:
				fieldInfo = new FieldInfo(EducationInfoFragment.class.getName(), 13);
				break;
			case 13:
				fieldInfo = new FieldInfo(EduTrainingFragment.class.getName(), 14);
				break;
			case 14:
				fieldInfo = new FieldInfo(LicenseCertFragment.class.getName(), 15);
				break;
			case 15:
				fieldInfo = new FieldInfo(SpecialFragment.class.getName(), 16);
				break;
			case 16:
				fieldInfo = new FieldInfo(StateEmpSurveyFragment.class.getName(), 17);
				break;
			case 17:
				fieldInfo = new FieldInfo(YouthSurveyFragment.class.getName(), 18);
				break;
			case 18:
				fieldInfo = new FieldInfo(MilitarySurveyFragment.class.getName(), 19);
				break;
			case 19:
				fieldInfo = new FieldInfo(EmpHistoryFragment.class.getName(), 20);
				break;
			case 20:
				fieldInfo = new FieldInfo(RelativesFragment.class.getName(), 21);
				break;
			case 21:
				fieldInfo = new FieldInfo(AddQuestionsFragment.class.getName(), 22);
				break;
			case 22:
				fieldInfo = new FieldInfo(CertificationFragment.class.getName(), 23);
				break;
			default:
				// Unknown step numbers get a FieldInfo built with no arguments, never null.
				fieldInfo = new FieldInfo();
				break;
		}

		return fieldInfo;
	}

}

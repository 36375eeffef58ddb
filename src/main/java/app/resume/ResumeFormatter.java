/*
 * Renders the content and display settings of one Resume as HTML fragments that callers join into
 * a page. Style settings arrive as small integers that index the lookup arrays below, and most
 * lookups apply a setting only when it is above zero and inside its array, so zero means no style.
 * Public builders produce whole sections from private helpers for cells, rows, spans and dates.
 * Some builders leave markup for the caller to finish, such as the table buildEducationSection
 * fills from buildEducationRows. Other methods map section numbers to positions, names, enabled
 * flags and option lists in English or Spanish.
 */
package app.resume;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.log.Logger;
import app.model2.CertificateInfo;
import app.model2.DocumentPart;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.Resume;
import app.text.TextChecks;
import app.util.DateUtils;

/**
 * Subclass of DateUtils; the shown code uses only its static parseDateTime, called from
 * formatDate. Each instance is bound to one Resume for its whole life, and the lookup arrays below
 * are fixed tables read by the style-building code.
 */
public class ResumeFormatter extends DateUtils {
  /**
   * Index 0 is empty so a size setting of 0 adds nothing; settings 1 to 7 map to CSS size
   * keywords, e.g. a size of 3 gives "font-size:small;".
   */
  private final String[] fontSizes =
      new String[] {
        "", "xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large"
      };
  /**
   * Settings 1, 2 and 3 give Left, Center and Right; 0 is filtered out by the greater-than-zero
   * tests before any lookup.
   */
  private final String[] alignments =
      new String[] {"", "Left", "Center", "Right", ""};
  /**
   * Font family names for settings 1 to 6; a setting of 0 leaves the family inherited from the
   * surrounding markup.
   */
  private final String[] fontFamilies =
      new String[] {
        "", "Arial", "Times", "Helvetica", "Verdana", "Geneva", "Courier"
      };
  /**
   * Emphasis wrappers picked by a style setting: 1 bold, 2 italic, 3 both. closeTags must stay
   * index-aligned with openTags, and its entry 3 closes in reverse order so the nested tags stay
   * well formed.
   */
  private final String[] openTags = new String[] {"", "<strong>", "<em>", "<strong><em>"};
  private final String[] closeTags = new String[] {"", "</strong>", "</em>", "</em></strong>"};

  /**
   * The one source of content and settings for every builder; it may be null, in which case most
   * builders return an empty string.
   */
  private final Resume resume;

  public ResumeFormatter(Resume templateInstance) {
    resume = templateInstance;
  }

  /**
   * Opens a full-width table and writes its first row: the heading cell from buildLabelCell
   * (nothing when headings are hidden) followed by four cells holding columns[0] to columns[3],
   * each styled with the cell alignment, family, size and emphasis. The row is closed but the
   * table is left open, so the caller appends body rows and the closing </table>, as
   * buildEducationSection does. A short or null array still gives four cells, the missing ones
   * empty.
   */
  private String buildColumnTable(String[] columns, String label) {
    if (resume == null) {
      return "";
    }
    // Built by one concatenation in which the four cell blocks repeat the same style logic, so a
    // change to cell styling must be made in each of the four.
    String strR = "";
    // start table
    strR =
        strR
            + "<table style=\"width:100%;\" cellpadding=\"3\"cellspacing=\"1\"><tr>"
            + this.buildLabelCell(label)
            // ColumnA
            + "<td style=\"vertical-align:top;"
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (columns != null && columns.length > 0 && columns[0] != null ? columns[0] : "")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td>"
            // ColumnB
            + "<td style=\"vertical-align:top;"
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (columns != null && columns.length > 1 && columns[1] != null ? columns[1] : "")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td>"
            // Column C
            + "<td style=\"vertical-align:top;"
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (columns != null && columns.length > 2 && columns[2] != null ? columns[2] : "")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td><td style=\"vertical-align:top;"
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (columns != null && columns.length > 3 && columns[3] != null ? columns[3] : "")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td></tr>";
    return strR;
  }

  /**
   * Wraps employer text, such as duties, in a full-width span using the span alignment plus the
   * section size, family and emphasis. The content is inserted as given, without escaping, and
   * null gives the span with nothing inside. The log line runs before the resume check, so it is
   * written even when the result is empty.
   */
  private String buildEmployerContent(String strContent) {
    Logger.getInstance().log("RVFG", "addEmployerContent --- START, strContent:" + (strContent != null ? strContent : ""));
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        "<span style=\"width:100%;"
            + (resume.getSpanAlign() > 0 && resume.getSpanAlign() < alignments.length
                ? "text-align:" + alignments[resume.getSpanAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + "\">"
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (strContent != null ? strContent : "")
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + "</span>";
    return strR;
  }

  /**
   * Builds the 25%-wide cell that shows "start-end" for a job, formatted with the resume's date
   * format setting. It returns "" when dates are hidden, so the employment row then has one cell
   * fewer. For example, with setting 2 a start date in March 2019 and a blank end give
   * "03/2019-present".
   */
  private String buildDateRangeCell(String startStr, String endStr) {
    if (resume == null) {
      return "";
    }
    if (resume.isDatesHidden()) {
      return "";
    }
    String dateFormat = dateFormatFor(resume.getDateFormatIndex());
    String formattedStart = formatDate(startStr, dateFormat);
    // An end date that does not parse also comes back as "" from formatDate, so it is shown as
    // present just like a missing one; an unreadable start simply leaves the part before the dash
    // empty.
    String formattedEnd = formatDate(endStr, dateFormat);
    String strR = "";
    strR =
        "<td style=\"width:25%;vertical-align:top;"
            + (resume.getSpanAlign() > 0 && resume.getSpanAlign() < alignments.length
                ? "text-align:" + alignments[resume.getSpanAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + "\">"
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (formattedStart != null ? formattedStart : "")
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + "-"
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (formattedEnd == null || "".equals(formattedEnd.trim())
                ? "present" // shown when the end date is empty
                : formattedEnd)
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + "</td>";
    return strR;
  }

  /**
   * Returns the duties wrapped by buildEmployerContent, or "" when there is no resume, when duties
   * are switched off in the resume, or when the text is null or blank.
   */
  private String buildEmployerDuties(String duties) {
    Logger.getInstance().log("RVFG", "addEmployerDuties --- START, strDuties:" + (duties != null ? duties : ""));
    if (resume == null) {
      return "";
    }
    if (!resume.isDutiesShown()) {
      return "";
    }
    if (duties == null || "".equals(duties.trim())) {
      return "";
    }
    // Only the escaped opening and closing paragraph tags are turned back into markup; every other
    // entity and character passes through untouched, e.g. "&lt;p&gt;Led team&lt;/p&gt;" becomes
    // "<p>Led team</p>".
    String htmlDuties = duties.replace("&lt;p&gt;", "<p>").replace("&lt;/p&gt;", "</p>");
    return this.buildEmployerContent(htmlDuties);
  }

  /**
   * Builds a one-cell table row for a full-width line such as the occupation title. The style
   * attribute is opened only when alignment, family or size is above zero, and the closing quote
   * uses the same test, so the two always pair; an out-of-range value still opens it and leaves it
   * empty.
   */
  private String buildRow(String TDcontent) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        "<tr><td"
            + (resume.getCellAlign() > 0
                        || resume.getCellFamily() > 0
                        || resume.getCellSize() > 0
                    ? " style=\""
                    : "")
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + (resume.getCellAlign() > 0 || resume.getCellFamily() > 0 || resume.getCellSize() > 0
                ? "\">"
                : ">")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (TDcontent != null ? TDcontent : "")
            + (resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td></tr>";
    return strR;
  }

  /**
   * Builds one body cell with top alignment and the cell-level alignment, family and size. A width
   * above 0 adds a percentage width, while 0 or less leaves the width to the table; emphasis tags
   * wrap the content only when allowHighlighting is true. In the employment rows the widths 25, 35
   * and 40 add up to the full row.
   */
  private String buildCell(
      String TDcontent, boolean allowHighlighting, int width) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        "<td style=\"vertical-align:top;"
            + (width > 0 ? "width:" + width + "%;" : "")
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (allowHighlighting && resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (TDcontent != null ? TDcontent : "")
            + (allowHighlighting && resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td>";
    return strR;
  }

  /**
   * Builds a two-part block: a span with the resume's objective text in the body family and size
   * with optional underline and emphasis, then a div in block alignment and section size and
   * family holding the notes argument inside a highlight_keyword span, ending with two line
   * breaks. The notes are inserted as given, so callers pass ready HTML such as the table from
   * buildFieldNotes.
   */
  private String buildNotes(String notes) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    String notesText = resume.getObjective() != null ? resume.getObjective() : "";
    Logger.getInstance().log("RBU", "addNotes --- template:" + resume);
    // The variable named spanAlign holds the block alignment and styles the second div, not the
    // span.
    int spanAlign = resume.getBlockAlign();
    int divAlign = resume.getDivAlign();
    boolean bAddDivStyle = divAlign > 0 && divAlign < alignments.length;
    // Tested without the upper bound, so a size or family setting past the end of its array still
    // opens a style attribute that ends up empty.
    boolean bAddSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    // Decides whether the inner div gets a style attribute; the three tests match the three
    // properties that may be written into it.
    boolean bAddBodyStyle =
        (resume.getBlockAlign() > 0
            || resume.getSectionSize() > 0
            || resume.getSectionFamily() > 0);
    Logger.getInstance().log("RBU", "addNotes --- bAddDivStyle:" + bAddDivStyle
            + ", bAddSpanStyle:" + bAddSpanStyle
            + ", bAddBodyStyle:" + bAddBodyStyle);
    // The div's style opening, its text-align and its closing quote all use the same in-range
    // test, so an out-of-range division alignment leaves a plain div.
    strR =
        "<div"
            + (bAddDivStyle ? " style=\"" : "")
            + (divAlign > 0 && divAlign < alignments.length
                ? "text-align:" + alignments[divAlign] + ";"
                : "")
            + (bAddDivStyle ?
             "\"" : "")
            + "><span"
            + (bAddSpanStyle ?
             " style=\"" : "")
            + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
                : "")
            + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
                : "")
            + (bAddSpanStyle ? "\"" : "")
            + ">"
            + (resume.isUnderlined() ? underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + notesText
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (!resume.isUnderlined() ?
             "" : underlineTag(false))
            + "</span>"
            + "<div"
            + (!bAddBodyStyle ? "" : " style=\"")
            + (spanAlign > 0 && spanAlign < alignments.length
                ? "text-align:" + alignments[spanAlign] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (!bAddBodyStyle ? "" : "\"")
            + "><span class=\"highlight_keyword\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (notes != null ? notes : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</span>"
            + "</div>"
            + "<br><br>";

    return strR;
  }

  /**
   * Replaces the five HTML-special characters with entities in a single pass, so the entities it
   * writes are never escaped a second time, e.g. "A & B's" becomes "A &amp; B&#39;s". Null input
   * returns null; the shown callers then fall back to empty text through their own null checks.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          sb.append("&#39;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Formats one reference value: it is escaped and wrapped in the section emphasis tags,
   * optionally prefixed by a trimmed label and a space, then followed by <br> or by a single space
   * so several values can share a line. For example, line "204" with label "Ext." and no break
   * gives "Ext. 204 " inside the tags. A null line leaves only the tags and the separator, and the
   * label itself is not escaped.
   */
  private String formatLine(String line, boolean appendBreak, String label) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (line != null ? (label != null && !"".equals(label.trim()) ? label.trim() + " " + escapeHtml(line) : escapeHtml(line)) : "")
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + (appendBreak ? "<br>" : " ");
    return strR;
  }

  /**
   * Returns a phone number for display. Null or blank gives ""; a value already containing a
   * parenthesis is only trimmed. Exactly ten characters that are all digits are grouped, e.g.
   * "1234567890" becomes "(123) 456-7890"; anything else, such as seven digits or digits with
   * dashes, comes back trimmed but otherwise unchanged.
   */
  private String formatPhone(String phoneNumber) {
    if (phoneNumber == null || "".equals(phoneNumber.trim())) {
      return "";
    }
    if (phoneNumber.contains("(") || phoneNumber.contains(")")) {
      return phoneNumber.trim();
    }
    // No parenthesis - process phone
    if (phoneNumber.length() == 10 && TextChecks.isAllDigits(phoneNumber.trim())) {
      // Groups as three, three and four: the first three digits in parentheses, a space, then the
      // next three and the last four joined by a dash.
      return "("
          + phoneNumber.substring(0, 3)
          + ") "
          + phoneNumber.substring(3, 6)
          + "-"
          + phoneNumber.substring(6);
    }
    return phoneNumber.trim();
  }

  /**
   * Builds the address div that follows the header line: address1 in section emphasis, a line
   * break, then address2 as the bold span from buildBoldSpan, which is empty when address2 is
   * blank. Header size and family go on the div, and address1 is inserted without escaping.
   */
  private String buildAddressBlock(String address1, String address2) {
    if (resume == null) {
      return "";
    }
    String str1b = this.buildBoldSpan(address2);
    // The style attribute opens when the section style is set even though that setting adds no CSS
    // here, so it can end up as an empty attribute.
    String strR =
        "<div"
            + ((resume.getHeaderSize() > 0 || resume.getHeaderFamily() > 0 || resume.getSectionStyle() > 0)
                ? " style=\""
                : "")
            + (resume.getHeaderSize() > 0 && resume.getHeaderSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getHeaderSize()] + ";"
                : "")
            + (resume.getHeaderFamily() > 0 && resume.getHeaderFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getHeaderFamily()] + ";"
                : "")
            + ((resume.getHeaderSize() > 0 || resume.getHeaderFamily() > 0 || resume.getSectionStyle() > 0)
                ? "\""
                : "")
            + ">"
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (address1 != null ? address1 : "")
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + "<br>"
            + str1b
            + "</div>";
    return strR;
  }

  /**
   * Opens a div, aligned by the header alignment when that is in range, with a span holding strY
   * in header size and family plus underline and emphasis, then a <br>. The div is left open;
   * buildHeaderAndAddress adds the address block and then the closing </div>, so any other caller
   * must close it too.
   */
  private String buildHeaderLine(String strY) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    // Underline counts here although it is written as its own nested span, so an underlined header
    // with no size or family gets an empty style attribute.
    boolean bAddSpanStyle =
        (resume.getHeaderSize() > 0 || resume.getHeaderFamily() > 0 || resume.isUnderlined());
    // The header alignment goes in as one complete style attribute, so no separate flag is needed
    // to open and close it.
    strR =
        "<div"
            + (resume.getHeaderAlign() > 0 && resume.getHeaderAlign() < alignments.length
                ? " style=\"text-align:" + alignments[resume.getHeaderAlign()] + "\""
                : "")
            + "><span"
            + (bAddSpanStyle ?
             " style=\"" : "")
            + (resume.getHeaderSize() > 0 && resume.getHeaderSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getHeaderSize()] + ";"
                : "")
            + (resume.getHeaderFamily() > 0 && resume.getHeaderFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getHeaderFamily()] + ";"
                : "")
            + (!bAddSpanStyle ?
             "" : "\"")
            + ">"
            + (resume.isUnderlined() ?
             underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (strY != null ? strY : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (resume.isUnderlined() ? underlineTag(false) : "")
            + "</span>"
            + "<br>";
    return strR;
  }

  /**
   * Returns "" for a null or blank value, otherwise the value in a bold span using the header size
   * and family plus the emphasis tags; the value is inserted without escaping.
   */
  private String buildBoldSpan(String addr2) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    if (addr2 != null && !"".equals(addr2.trim())) {
      strR =
          "<span style=\"font-weight:bold;"
              + (resume.getHeaderSize() > 0 && resume.getHeaderSize() < fontSizes.length
                  ? "font-size:" + fontSizes[resume.getHeaderSize()] + ";"
                  : "")
              + (resume.getHeaderFamily() > 0 && resume.getHeaderFamily() < fontFamilies.length
                  ? "font-family:" + fontFamilies[resume.getHeaderFamily()] + ";"
                  : "")
              + "\">"
              + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                  ? openTags[resume.getEmphasisStyle()]
                  : "")
              + addr2
              + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                  ? closeTags[resume.getEmphasisStyle()]
                  : "")
              + "</span>";
    }
    return strR;
  }

  /**
   * Pattern table for formatDateValue. Indexes 0 and 1 hold the same date-only pattern, 2 and 3
   * drop the day or both day and month, and 4 and 5 include the time, 5 with a literal T between
   * date and time. A new array is built on each call.
   */
  private String[] getDateFormats() {
    String dateFormats[] =
        new String[] {
          "MM/dd/yyyy",
          "MM/dd/yyyy",
          "MM/yyyy",
          "yyyy",
          "yyyy-MM-dd' 'HH:mm:ss",
          "yyyy-MM-dd'T'HH:mm:ss"
        };
    return dateFormats;
  }

  /**
   * Underlining is written as a separate span rather than as CSS on the surrounding span, so every
   * opening call must be matched by a closing call around the same content.
   */
  private String underlineTag(boolean isStartTag) {
    return isStartTag ? "<span style=\"text-decoration:underline;\">" : "</span>";
  }

  /**
   * Column headings for buildColumnTable, which fills its four content cells from these entries in
   * this order after its optional heading cell.
   */
  private String[] getEducationLabels() {
    String[] studyCols =
        new String[] {"Issuing Institution", "Location", "Qualification", "Course of Study"};
    return studyCols;
  }

  /**
   * Turns marked notes into a five-row label/value table: labels from studyCols followed by a
   * colon, values from splitNotes, with "N/A" for each missing or null value. With fewer than five
   * labels the notes come back unchanged, or "" for null. studyCols must not be null, because its
   * length is read before any null test.
   */
  private String buildFieldNotes(String strNotes, String[] studyCols) {
    String[] input = splitNotes(strNotes);
    String strR = "";
    String fontStyle = "text-align:left;width:55%;";
    // input is never null here, because splitNotes always returns an array, so the label count
    // alone decides the branch. Unmarked notes give five nulls from splitNotes and therefore a
    // table of five "N/A" values.
    if (studyCols.length >= 5 && input != null) {
      // Split values are inserted without escaping, and a split with more than five parts shows
      // only the first five.
      strR =
          "<table style=\"width:100%;\" cellpadding=\"3\" cellspacing=\"1\"><tr><td style=\""
              + fontStyle
              + "\">"
              + (studyCols != null && studyCols.length >= 1 && studyCols[0] != null
                  ? studyCols[0] + ":"
                  : "")
              + "</td><td>"
              + (input.length >= 1 && input[0] != null ?
               input[0] : "N/A")
              + "</td></tr>"
              + "<tr><td style=\""
              + fontStyle
              + "\">"
              + (studyCols != null && studyCols.length >= 2 && studyCols[1] != null
                  ? studyCols[1] + ":"
                  : "")
              + "</td><td>"
              + (input.length >= 2 && input[1] != null ?
               input[1] : "N/A")
              + "</td></tr>"
              + "<tr><td style=\""
              + fontStyle
              + "\">"
              + (studyCols != null && studyCols.length >= 3 && studyCols[2] != null
                  ? studyCols[2] + ":"
                  : "")
              + "</td><td>"
              + (input.length >= 3 && input[2] != null ?
               input[2] : "N/A")
              + "</td></tr>"
              + "<tr><td style=\""
              + fontStyle
              + "\">"
              + (studyCols != null && studyCols.length >= 4 && studyCols[3] != null
                  ? studyCols[3] + ":"
                  : "")
              + "</td><td>"
              + (input.length >= 4 && input[3] != null ?
               input[3] : "N/A")
              + "</td></tr>"
              + "<tr><td style=\""
              + fontStyle
              + "\">"
              + (studyCols != null && studyCols.length >= 5 && studyCols[4] != null
                  ? studyCols[4] + ":"
                  : "")
              + "</td><td>"
              + (input.length >= 5 && input[4] != null ?
               input[4] : "N/A")
              + "</td></tr>"
              + "</table>";
    } else {
      strR = strNotes != null ? strNotes : "";
    }
    return strR;
  }

  /**
   * Returns the English display labels for an option category: 0 yes/no, 1 employment status, 2
   * full or part time, 3 pay period, 4 reference relation, 5 reason for leaving, 6 education
   * level. Categories 7, 8, 9 and any other number give an empty array. For 0 to 6 each list has
   * the same length as getSectionCodes for the same category, so the two can be read side by side,
   * e.g. category 6 position 1 pairs "High School Diploma" with "87".
   */
  private String[] getOptionsEnglish(int which) {
    String[] m_questions = null;
    switch (which) {
      case 0:
        m_questions = new String[] {"No", "Yes"}; // YesNo
        break;
      case 2:
        m_questions = new String[] {
          "Full Time (30 hours or More)", "Part Time (Less than 30 hours)", "Information not provided"
        };
        break;
      case 6:
        m_questions = new String[] {
          "High School Equivalency Diploma",
          "High School Diploma",
          "1 Year at College or a Technical or Vocational School",
          "2 Years at College or a Technical or Vocational School",
          "3 Years at College or a Technical or Vocational School",
          "Vocational School Certificate",
          "Associate's Degree",
          "Bachelor's Degree",
          "Master's Degree",
          "Doctorate Degree",
          "Specialized Degree (eg. MD, DDS)"
        }; // education
        break;
      case 1:
        m_questions = new String[] {
          "Regular",
          "Temporary",
          "Seasonal",
          "Contract",
          "Volunteer",
          "Internship",
          "Apprenticeship",
          "On The Job Training"
        }; // empstatus
        break;
      case 3:
        m_questions = new String[] {
          "Hour", "Day", "Week", "Month", "Year", "Quarter", "Other", "Biweekly", "SemiMonth"
        }; // rate
        break;
      case 4:
        m_questions = new String[] {"Supervisor", "Business", "Personal"}; // refrelation
        break;
      case 5:
        m_questions = new String[] {
          "Layoff",
          "Terminated/Fired",
          "Better Job Opportunity",
          "Still Employed",
          "Resigned/Quit",
          "Job Ended",
          "Retired",
          "Other",
          "Labor Dispute/Strike",
          "Leave of Absence",
          "Part Time or Reduced Hours",
          "Suspended from Work",
          "Still working full time",
          "Disaster / Lack of work"
        };
        break;
      case 7:
      case 8:
      case 9:
      default:
        m_questions = new String[0];
        break;
    }
    return m_questions;
  }

  /**
   * Spanish counterparts of getOptionsEnglish, in the same order and with the same lengths, so
   * either language lines up with getSectionCodes; the reason list and one education entry keep
   * the English text.
   */
  private String[] getOptionsSpanish(int which) {
    String[] m_questions;
    switch (which) {
      case 0:
        m_questions = new String[] {"No", "Si"}; // YesNo
        break;
      case 2:
        m_questions = new String[] {
          "Tiempo completo (30 horas o más)",
          "Tiempo parcial (Menos de 30 horas)",
          "Información proporcionada no"
        }; // ftpt
        break;
      case 6:
        m_questions = new String[] {
          "Diploma de Equivalencia de la Escuela Secundaria",
          "Diploma de Escuela Secundaria",
          "1 3 Año de Colegio Universitario o Escuela Técnica o Vocacional",
          "2 Años de Colegio Universitario o Escuela Técnica o Vocacional",
          "3 Años de Colegio Universitario o Escuela Técnica o Vocacional",
          "Vocational School Certificate",
          "Título de Asociado",
          "Título de Bachillerato",
          "Título de Maestría",
          "Título de Doctorado",
          "Título Especializado (p. ej. MD, DDS)"
        }; // education
        break;
      case 1:
        m_questions = new String[] {
          "Regular",
          "Temporal",
          "De Temporada",
          "Contrato",
          "Voluntario",
          "Internado",
          "Aprendiz",
          "Entrenamiento en el Trabajo"
        }; // empstatus
        break;
      case 3:
        m_questions = new String[] {
          "Hora", "Día", "Semana", "Mes", "Anual", "Trimestral", "Otro", "Bisemanal", "Bimensual"
        }; // rate
        break;
      case 4:
        m_questions = new String[] {"Supervisión", "Negocio", "Personal"}; // refrelation
        break;
      case 5:
        m_questions = new String[] {
          "Layoff",
          "Terminated/Fired",
          "Better Job Opportunity",
          "Still Employed",
          "Resigned/Quit",
          "Job Ended",
          "Retired",
          "Other",
          "Labor Dispute/Strike",
          "Leave of Absence",
          "Part Time or Reduced Hours",
          "Suspended from Work",
          "Still working full time",
          "Disaster / Lack of work"
        };
        break;
      case 7:
      case 8:
      case 9:
      default:
        m_questions = new String[0];
        break;
    }
    return m_questions;
  }

  /**
   * Builds one reference as a div styled by block alignment and section family and size. Name,
   * employer and the two address lines each get their own line; city, state and zip share one
   * line, separated by spaces; then come the formatted phone and an "Ext."-labelled extension.
   * Blank fields are skipped, and every field goes through formatLine and is escaped, while
   * describeReference() is appended as returned. The block ends with </div><br>.
   */
  private String buildReference(Reference thisReference) {
    if (resume == null || thisReference == null) {
      return "";
    }
    String strR = "";
    String strY = thisReference.getDisplayName();
    boolean bAddContactStyle =
        (resume.getBlockAlign() > 0 || resume.getSectionFamily() > 0 || resume.getSectionSize() > 0);
    // Uses the same blank tests as the city, state and zip values below, so the single break
    // appears exactly when at least one of them was written.
    boolean bAddBr =
        (thisReference.getCity() != null && !"".equals(thisReference.getCity().trim()))
            || (thisReference.getState() != null && !"".equals(thisReference.getState().trim()))
            || (thisReference.getZip() != null && !"".equals(thisReference.getZip().trim()));
    // The opening and the closing of the style attribute both follow bAddContactStyle, so they
    // always pair; out-of-range settings leave the attribute empty.
    strR =
        (bAddContactStyle ? "<div style=\"" : "<div>")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (bAddContactStyle ? "\">" : ">")
            + (strY != null && !"".equals(strY.trim()) ? formatLine(strY, true, null) : "")
            + (thisReference.getEmployer() != null && !"".equals(thisReference.getEmployer().trim())
                ? formatLine(thisReference.getEmployer(), true, null)
                : "")
            + (thisReference.getAddress1() != null && !"".equals(thisReference.getAddress1().trim())
                ? formatLine(thisReference.getAddress1(), true, null)
                : "")
            + (thisReference.getAddress2() != null && !"".equals(thisReference.getAddress2().trim())
                ? formatLine(thisReference.getAddress2(), true, null)
                : "")
            + (thisReference.getCity() != null && !"".equals(thisReference.getCity().trim())
                ? formatLine(thisReference.getCity(), false, null)
                : "")
            + (thisReference.getState() != null && !"".equals(thisReference.getState().trim())
                ? formatLine(thisReference.getState(), false, null)
                : "")
            + (thisReference.getZip() != null && !"".equals(thisReference.getZip().trim())
                ? formatLine(thisReference.getZip(), false, null)
                : "")
            + (bAddBr ?
             "<br>" : "")
            + (thisReference.getPhoneNumber() != null && !"".equals(thisReference.getPhoneNumber().trim())
                ? formatLine(formatPhone(thisReference.getPhoneNumber()), false, null)
                : "")
            + (thisReference.getPrimePhoneExt() != null && !"".equals(thisReference.getPrimePhoneExt().trim())
                ? formatLine(thisReference.getPrimePhoneExt(), false, "Ext.")
                : "")
            + thisReference.describeReference()
            + "</div><br>";
    return strR;
  }

  /**
   * Wraps text in a div with optional body alignment and a span with body size and family, then
   * underline and emphasis; buildCertificationsSection uses it for the description text. Null text
   * gives the empty wrapper, and a null resume gives "".
   */
  private String wrapStyledText(String divContent) {
    if (resume == null) {
      return "";
    }
    boolean bAddNotesDivStyle = resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length;
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    return (bAddNotesDivStyle
            ? "<div style=\"text-align:" + alignments[resume.getDivAlign()] + ";\">"
            : "<div>")
        + (bAddNotesSpanStyle ? "<span style=\"" : "<span")
        + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
            ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
            : "")
        + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
            ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
            : "")
        + (bAddNotesSpanStyle ? "\">" : ">")
        + (resume.isUnderlined() ? underlineTag(true) : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
            ? openTags[resume.getEmphasisStyle()]
            : "")
        + (divContent != null ? divContent : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
            ? closeTags[resume.getEmphasisStyle()]
            : "")
        + (resume.isUnderlined() ?
         underlineTag(false) : "")
        + "</span>"
        + "</div>";
  }

  /**
   * Maps a text number 1 to 10 to the matching Resume text. Unlike getTemplateString it can return
   * null, which wrapStyledText turns into empty text; other numbers and a null resume give "".
   */
  private String getTemplateValue(int which) {
    if (resume == null) {
      return "";
    }
    switch (which) {
      case 1:
        return resume.getSummary();
      case 2:
        return resume.getObjective();
      case 3:
        return resume.getDescription();
      case 4:
        return resume.getNotes();
      case 5:
        return resume.getEducationText();
      case 6:
        return resume.getCertificationText();
      case 7:
        return resume.getEmploymentText();
      case 8:
        return resume.getReferenceText();
      case 9:
        return resume.getFreeText();
      case 10:
        return resume.getAdditionalText();
      default:
        return "";
    }
  }

  /**
   * True when the education entry has non-blank comments, which makes buildEducationRow add a
   * second row for them; a null entry gives false.
   */
  private boolean hasDescription(EducationHistory thisEducation) {
    if (thisEducation == null) {
      return false;
    }
    return (thisEducation.getComments() != null && !"".equals(thisEducation.getComments().trim()));
  }

  /**
   * Produces the same markup as buildCell for the same arguments; the certification table uses
   * this one, passing allowHighlighting only for its heading cells.
   */
  private String buildTd(String TDcontent, boolean allowHighlighting, int width) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        "<td style=\"vertical-align:top;"
            + (width > 0 ? "width:" + width + "%;" : "")
            + (resume.getCellAlign() > 0 && resume.getCellAlign() < alignments.length
                ? "text-align:" + alignments[resume.getCellAlign()] + ";"
                : "")
            + (resume.getCellFamily() > 0 && resume.getCellFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getCellFamily()] + ";"
                : "")
            + (resume.getCellSize() > 0 && resume.getCellSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getCellSize()] + ";"
                : "")
            + "\">"
            + (allowHighlighting && resume.getCellStyle() > 0 && resume.getCellStyle() < openTags.length
                ? openTags[resume.getCellStyle()]
                : "")
            + (TDcontent != null ? TDcontent : "")
            + (allowHighlighting && resume.getCellStyle() > 0 && resume.getCellStyle() < closeTags.length
                ? closeTags[resume.getCellStyle()]
                : "")
            + "</td>";
    return strR;
  }

  /**
   * True when the official status contains "not official" or "no oficial", compared in lower case
   * under the US locale so any capitalisation matches. A null resume or status gives false. This
   * is the second trigger of needsFormatting besides marked notes.
   */
  private boolean isNotOfficial() {
    return resume != null
        && resume.getOfficialStatus() != null
        && (resume.getOfficialStatus().toLowerCase(Locale.US).contains("not official")
            || resume.getOfficialStatus().toLowerCase(Locale.US).contains("no oficial"));
  }

  // notes carry "|"-separated fields wrapped in "@" markers
  private boolean isTemplateMarked(String strNotes) {
    // Requires non-blank text with at least one "|" and all four markers "@)", "@@", "@#" and
    // "@$"; "@!" is not required, though stripMarkers removes it too. Missing any one of the
    // required markers makes the notes count as unmarked.
    return (strNotes != null
            && !"".equals(strNotes.trim())
            && strNotes.contains("|")
            && strNotes.contains("@)")
            && strNotes.contains("@@")
            && strNotes.contains("@#")
            && strNotes.contains("@$"));
  }

  /**
   * Parses the value through DateUtils.parseDateTime and reformats it with the given pattern in
   * the US locale, falling back to MM/dd/yyyy when the pattern is null or blank. A value that does
   * not parse gives "", which callers show as an empty cell or, for an end date, as present. A new
   * SimpleDateFormat is made on each call.
   */
  private String formatDate(String datetimeStr, String dateFormatStr) {
    Date parsedDate = DateUtils.parseDateTime(datetimeStr, false);
    if (parsedDate != null) {
      String pattern =
          (dateFormatStr == null || "".equals(dateFormatStr.trim()) ? "MM/dd/yyyy" : dateFormatStr);
      SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
      return sdf.format(parsedDate);
    }
    return "";
  }

  /**
   * Builds the 20%-wide heading cell used by buildColumnTable, or "" when headings are hidden,
   * styled by the column alignment, section family and size and the emphasis setting.
   */
  private String buildLabelCell(String label) {
    if (resume == null) {
      return "";
    }
    if (!resume.isHeaderShown()) {
      return "";
    }
    String strR = "";
    strR =
        "<td style=\"width:20%; vertical-align:top;"
            + (resume.getColumnAlign() > 0 && resume.getColumnAlign() < alignments.length
                ? "text-align:" + alignments[resume.getColumnAlign()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + "\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (label != null ? label : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</td>";
    return strR;
  }

  /**
   * Translates a date format setting into a pattern: 2 gives MM/yyyy, 3 gives yyyy, and every
   * other value, 0, 1 and out-of-range ones included, gives MM/dd/yyyy. These agree with
   * getDateFormats for 0 to 3, but the time-bearing patterns are never returned from here.
   */
  private String dateFormatFor(int formatIndex) {
    if (formatIndex == 2) {
      return "MM/yyyy";
    }
    if (formatIndex == 3) {
      return "yyyy";
    }
    // default
    return "MM/dd/yyyy";
  }

  /**
   * Builds one education row: the completion date in a 20% cell, then the institution name, the
   * value from formatField(null, 2), the degree description and the program, each escaped. When
   * comments exist, a second row holds them in one cell spanning four columns. All cells come from
   * buildTableCell, so with a null resume the row is only empty tr tags.
   */
  private String buildEducationRow(EducationHistory thisEducation) {
    if (thisEducation == null) {
      return "";
    }
    String strR = "";
    boolean bAddEduRow2 = this.hasDescription(thisEducation);
    // Fallback setting 1, which dateFormatFor maps to MM/dd/yyyy.
    int defaultDateFormatIndex = 1;
    // The resume's date choice wins whenever a resume exists; only without one does the entry's
    // own format string count, and only when it is all digits, e.g. "3" gives yyyy.
    final String dateFormat = dateFormatFor(resume != null ? resume.getDateFormatChoice() : TextChecks.isAllDigits(thisEducation.getDateFormat())
            ? Integer.valueOf(thisEducation.getDateFormat().trim()).intValue() : defaultDateFormatIndex);
    // A completion date that does not parse leaves the date cell empty.
    String strY = formatDate(thisEducation.getCompletionDate(), dateFormat);
    // The main row has five cells; when headings are shown, the heading row from buildColumnTable
    // also has five, with the heading label above the date column.
    strR =
        "<tr>"
            + this.buildTableCell(strY, false, 20)
            + buildTableCell(escapeHtml(thisEducation.getName7()), false, 0)
            + buildTableCell(escapeHtml(thisEducation.formatField(null, 2)), false, 0)
            + buildTableCell(escapeHtml(thisEducation.getDegreeDescription()), false, 0)
            + buildTableCell(escapeHtml(thisEducation.getEduprog()), false, 0)
            + "</tr>"
            // comments, if any, go to a second row
            + (!bAddEduRow2 ? "" : "<tr>")
            + (bAddEduRow2 ? buildTableCell(escapeHtml(thisEducation.getComments()), true, 0) : "")
            + (bAddEduRow2 ? "</tr>" : "");
    return strR;
  }

  private String stripMarkers(String strNotes) {
    return (strNotes != null
        ? strNotes
            .replace("@@", "")
            .replace(
                "@#", "")
            .replace(
                "@)", "")
            .replace(
                "@$", "")
            .replace(
                "@!", "")
        : "");
  }

  /**
   * Builds an education cell styled with block alignment and section family, size and emphasis
   * rather than the cell settings used by buildCell. Here allowHighlighting adds colspan="4"
   * instead of controlling emphasis, and section emphasis always wraps the content;
   * buildEducationRow passes true only for the comments cell.
   */
  private String buildTableCell(String str1ab, boolean allowHighlighting, int width) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    strR =
        "<td"
            + (allowHighlighting ? " colspan=\"4\"" : "")
            + " style=\"vertical-align:top;"
            + (width > 0 ? "width:" + width + "%;" : "")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + "\">"
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < openTags.length
                ? openTags[resume.getSectionStyle()]
                : "")
            + (str1ab != null ? str1ab : "")
            + (resume.getSectionStyle() > 0 && resume.getSectionStyle() < closeTags.length
                ? closeTags[resume.getSectionStyle()]
                : "")
            + "</td>";
    return strR;
  }

  /**
   * Returns the certification text in the same layout as wrapStyledText, followed by moreNotes as
   * given; with no resume it returns "" and moreNotes is dropped.
   */
  public String buildNotesSection(String moreNotes) {
    if (resume == null) {
      return "";
    }
    int divAlign = resume.getDivAlign();
    boolean bAddDivStyle = divAlign > 0 && divAlign < alignments.length;
    boolean bAddSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    return (bAddDivStyle
            ? "<div style=\"text-align:" + alignments[divAlign] + ";\">"
            : "<div>")
        + (bAddSpanStyle ? "<span style=\"" : "<span")
        + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
            ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
            : "")
        + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
            ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
            : "")
        + (bAddSpanStyle ? "\">" : ">")
        + (resume.isUnderlined() ?
         this.underlineTag(true) : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
            ? openTags[resume.getEmphasisStyle()]
            : "")
        + (resume.getCertificationText() != null ? resume.getCertificationText() : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
            ? closeTags[resume.getEmphasisStyle()]
            : "")
        + (resume.isUnderlined() ?
         this.underlineTag(false) : "")
        + "</span>"
        + "</div>"
        + (moreNotes != null ? moreNotes : "");
  }

  /**
   * Builds one small table per displayed employment record: an optional title row, a row with the
   * job title in a 35% cell, and a row with the date range (25%, omitted when dates are hidden),
   * employer (35%) and address (40%). Text from the record is escaped; duties are not. The raw
   * list must hold only EmploymentRecord objects or nulls, because each element is cast as the
   * loop reads it.
   */
  public String buildEmploymentSection(ArrayList employment) {
    Logger.getInstance().log("RVFG", "addEmploymentData START");
    // A null or empty list gives "" before any markup is written.
    if (employment == null || employment.size() == 0) {
      return "";
    }
    StringBuilder strbEr = new StringBuilder();
    // An element of another type fails here with ClassCastException; null elements and records
    // whose display flag is off are skipped below.
    for (EmploymentRecord thisER : ((ArrayList<EmploymentRecord>) employment)) {
      if (thisER == null || !thisER.isDisplay()) {
        continue;
      }
      strbEr.append(
          "<table style=\"width:100%\" cellpadding=\"3\" cellspacing=\"1\">");
      // The title row carries the occupation code description and is written only when a resume
      // exists and asks for titles.
      if (resume != null && resume.isTitleShown()) {
        strbEr.append(buildRow(escapeHtml(thisER.getOccCodeDescription())));
      }
      strbEr.append("<tr>");
      strbEr.append(buildCell(escapeHtml(thisER.getJobTitle()), false, 35));
      strbEr.append("</tr>");
      strbEr.append("<tr>");
      // Placed first in the row; when dates are hidden it contributes nothing and the employer and
      // address cells move to the left.
      strbEr.append(buildDateRangeCell(thisER.getStartDate(), thisER.getEndDate()));
      strbEr.append(buildCell(escapeHtml(thisER.getEmployerName()), false, 35));
      strbEr.append(buildCell(escapeHtml(thisER.formatAddress()), false, 40));
      strbEr.append("</tr>");
      strbEr.append("</table>");
      // Appended after </table>, so the duties appear as a span below the record's table rather
      // than as a row inside it.
      strbEr.append(buildEmployerDuties(thisER.getDuties()));
    }
    return strbEr.toString();
  }

  /**
   * Same two-part layout as buildNotes: the first span carries the resume's employment text in
   * body styles, and the second div carries strNotes in a highlight_keyword span with block
   * alignment and section size and family, followed by two line breaks.
   */
  public String buildSummaryBlock(String strNotes) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    boolean bAddNotesBodyStyle =
        (resume.getBlockAlign() > 0
            || resume.getSectionSize() > 0
            || resume.getSectionFamily() > 0);
    // The text-align lookup in this div is guarded only by an above-zero test, so a division
    // alignment past the end of alignments throws ArrayIndexOutOfBoundsException instead of being
    // ignored.
    strR =
        "<div"
            + (bAddNotesDivStyle ?
             " style=\"" : "")
            + (resume.getDivAlign() > 0
                ? "text-align:" + alignments[resume.getDivAlign()] + ";"
                : "")
            + (bAddNotesDivStyle ?
             "\"" : "")
            + "><span"
            + (bAddNotesSpanStyle ?
             " style=\"" : "")
            + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
                : "")
            + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
                : "")
            + (bAddNotesSpanStyle ?
             "\"" : "")
            + ">"
            + (resume.isUnderlined() ?
             underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (resume.getEmploymentText() != null ? resume.getEmploymentText() : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (!resume.isUnderlined() ? "" : underlineTag(false))
            + "</span>"
            + "<div"
            + (!bAddNotesBodyStyle ? "" : " style=\"")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (!bAddNotesBodyStyle ? "" : "\"")
            + "><span class=\"highlight_keyword\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (strNotes != null ? strNotes : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</span>"
            + "</div>"
            + "<br><br>";
    return strR;
  }

  /**
   * Same layout as buildSummaryBlock, with the resume's reference text in the first span and
   * strNotes in the highlighted div.
   */
  public String buildObjectiveBlock(String strNotes) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    boolean bAddNotesBodyStyle =
        (resume.getBlockAlign() > 0
            || resume.getSectionSize() > 0
            || resume.getSectionFamily() > 0);
    // Shares the above-zero-only test for the division alignment used in buildSummaryBlock, so the
    // same range limit on that setting holds here.
    strR =
        "<div"
            + (bAddNotesDivStyle ?
             " style=\"" : "")
            + (resume.getDivAlign() > 0
                ? "text-align:" + alignments[resume.getDivAlign()] + ";"
                : "")
            + (bAddNotesDivStyle ?
             "\"" : "")
            + "><span"
            + (bAddNotesSpanStyle ?
             " style=\"" : "")
            + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
                : "")
            + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
                : "")
            + (bAddNotesSpanStyle ?
             "\"" : "")
            + ">"
            + (resume.isUnderlined() ?
             underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (resume.getReferenceText() != null ? resume.getReferenceText() : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (!resume.isUnderlined() ? "" : underlineTag(false))
            + "</span>"
            + "<div"
            + (!bAddNotesBodyStyle ? "" : " style=\"")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (!bAddNotesBodyStyle ? "" : "\"")
            + "><span class=\"highlight_keyword\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (strNotes != null ? strNotes : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</span>"
            + "</div>"
            + "<br><br>";
    return strR;
  }

  /**
   * Same layout as buildSummaryBlock, with the resume's free text in the first span and strNotes
   * in the highlighted div.
   */
  public String buildDescriptionBlock(String strNotes) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    boolean bAddNotesBodyStyle =
        (resume.getBlockAlign() > 0
            || resume.getSectionSize() > 0
            || resume.getSectionFamily() > 0);
    strR =
        "<div"
            + (bAddNotesDivStyle ?
             " style=\"" : "")
            + (resume.getDivAlign() > 0
                ? "text-align:" + alignments[resume.getDivAlign()] + ";"
                : "")
            + (bAddNotesDivStyle ?
             "\"" : "")
            + "><span"
            + (bAddNotesSpanStyle ?
             " style=\"" : "")
            + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
                : "")
            + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
                : "")
            + (bAddNotesSpanStyle ?
             "\"" : "")
            + ">"
            + (resume.isUnderlined() ?
             underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (resume.getFreeText() != null ? resume.getFreeText() : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (!resume.isUnderlined() ? "" : underlineTag(false))
            + "</span>"
            + "<div"
            + (!bAddNotesBodyStyle ? "" : " style=\"")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (!bAddNotesBodyStyle ? "" : "\"")
            + "><span class=\"highlight_keyword\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (strNotes != null ? strNotes : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</span>"
            + "</div>"
            + "<br><br>";
    return strR;
  }

  /**
   * Concatenates buildReference for each non-null reference whose display flag is set, in list
   * order; an empty list gives "". The list must be non-null and hold only Reference objects or
   * nulls, since it is iterated and cast without a check.
   */
  public String buildReferencesSection(ArrayList references) {
    Logger.getInstance().log("RVFG", "addReferenceData START");
    StringBuilder strbRr = new StringBuilder();
    for (Reference thisRR : ((ArrayList<Reference>) references)) {
      if (thisRR != null && thisRR.isDisplay()) {
        strbRr.append(buildReference(thisRR));
      }
    }
    return strbRr.toString();
  }

  /**
   * Builds a styled text block whose shape depends on which. For 2 on a federal template, strNotes
   * goes inside the styled span; for 2 otherwise, the additional text goes in the span and
   * strNotes follows in its own paragraph. Any other number shows the additional text in the span
   * and appends alt as given.
   */
  public String buildSectionBlock(
      int which, String strNotes, String alt, boolean isFederalTemplate) {
    if (resume == null) {
      return "";
    }
    Logger.getInstance().log("RVFG", "ar --- START, size:" + resume.getBodySize()
             + ", font-family:" + resume.getBodyFamily()
             + ", style:" + resume.getEmphasisStyle());
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    if (which == 2) {
      // Body size and family are written only when the span style has been opened, so the
      // attribute never holds properties without its opening quote.
      return (bAddNotesDivStyle
              ? "<div style=\"text-align:"
                  + alignments[resume.getDivAlign()]
                  + ";\">"
              : "<div>")
          + (bAddNotesSpanStyle ? "<span style=\"" : "<span")
          + (bAddNotesSpanStyle && resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
              ?
               "font-size:" + fontSizes[resume.getBodySize()] + ";"
              : "")
          + (bAddNotesSpanStyle && resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
              ?
               "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
              : "")
          + (bAddNotesSpanStyle ?
           "\">" : ">")
          + (resume.isUnderlined() ?
           this.underlineTag(true) : "")
          + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
              ? openTags[resume.getEmphasisStyle()]
              : "")
          + (isFederalTemplate
              ? (strNotes != null ? strNotes : "")
              : (resume.getAdditionalText() != null ? resume.getAdditionalText() : ""))
          + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
              ? closeTags[resume.getEmphasisStyle()]
              : "")
          + (resume.isUnderlined() ?
           this.underlineTag(false) : "")
          + "</span>"
          + "</div>"
          + (isFederalTemplate ? "" :
           "<p>" + (strNotes != null ? strNotes : "") + "</p>");
    }
    // On this path the size and family are looked up after only an above-zero test, so settings
    // past the ends of their arrays throw ArrayIndexOutOfBoundsException.
    return (bAddNotesDivStyle
            ? "<div style=\"text-align:" + alignments[resume.getDivAlign()] + ";\">"
            : "<div>")
        + (bAddNotesSpanStyle ? "<span style=\"" : "<span")
        + (bAddNotesSpanStyle && resume.getBodySize() > 0 ? "font-size:" + fontSizes[resume.getBodySize()] + ";" : "")
        + (bAddNotesSpanStyle && resume.getBodyFamily() > 0 ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";" : "")
        + (bAddNotesSpanStyle ? "\">" : ">")
        + (resume.isUnderlined() ?
         this.underlineTag(true) : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
            ? openTags[resume.getEmphasisStyle()]
            : "")
        + (resume.getAdditionalText() != null ? resume.getAdditionalText() : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
            ? closeTags[resume.getEmphasisStyle()]
            : "")
        + (resume.isUnderlined() ?
         this.underlineTag(false) : "")
        + "</span>"
        + "</div>"
        + (alt != null ? alt : "");
  }

  /**
   * Wraps text in a span with a fixed inline style, black small centred text in an Arial-led
   * family list, independent of the resume settings; null gives an empty span.
   */
  public String buildStyledSpan(String strY) {
    return "<span style=\"color:rgb(0,0,0);font-family:arial,helvetica,sans-serif;font-size:small;text-align:center;\">"
        + (strY != null ? strY : "")
        + "</span>";
  }

  /**
   * Picks a DocumentPart text by section number, 1 summary, 2 abilities, 7 free form, 8 honors, 9
   * additional, and wraps it with buildStyledSpan. A null part or null text gives an empty span,
   * while any other number gives "" with no span at all.
   */
  public String buildSectionFor(DocumentPart docData, int sectionIndex) {
    switch (sectionIndex) {
      case 1:
        return this.buildStyledSpan(docData != null && docData.getSummaryText() != null ? docData.getSummaryText() : "");
      case 2:
        return this.buildStyledSpan(docData != null && docData.getAbilitiesText() != null ? docData.getAbilitiesText() : "");
      case 7:
        return this.buildStyledSpan(docData != null && docData.getFreeFormText() != null ? docData.getFreeFormText() : "");
      case 8:
        return this.buildStyledSpan(docData != null && docData.getHonorsText() != null ? docData.getHonorsText() : "");
      case 9:
        return this.buildStyledSpan(docData != null && docData.getAdditionalText() != null ? docData.getAdditionalText() : "");
      default:
        return "";
    }
  }

  /**
   * Chooses how notes are rendered. With no resume the notes come back raw. For a federal
   * template, or when needsFormatting holds, the notes pass through buildFieldNotes and then
   * buildNotes; otherwise blank notes give "" and anything else goes straight into buildNotes. For
   * example, a federal template with unmarked notes and five labels yields a table of five "N/A"
   * values, because splitNotes then returns five nulls.
   */
  public String formatNotes(String strNotes, String[] studyCols) {
    if (resume == null) {
      return strNotes != null ? strNotes : "";
    }
    Logger.getInstance().log("RBU", "formatNotes:" + resume
            + ", isFederalTemplate:" + resume.isFederal()
            + ", strNotes:"
            + (strNotes != null ? strNotes : ""));
    return (resume.isFederal() || needsFormatting(strNotes)
        ? this.buildNotes(this.buildFieldNotes(strNotes, studyCols))
        : (strNotes == null || "".equals(strNotes.trim()))
            ? ""
            : this.buildNotes(strNotes));
  }

  /**
   * Joins the header line and the address block, closes the div that buildHeaderLine leaves open,
   * then adds two line breaks.
   */
  public String buildHeaderAndAddress(String addr1, String address1, String address2) {
    if (resume == null) {
      return "";
    }
    return this.buildHeaderLine(addr1)
            + this.buildAddressBlock(address1, address2)
            + "</div>"
            + "<br><br>";
  }

  /**
   * Formats a date with a setting mapped onto getDateFormats: 4 gives index 1, 5 the resume's own
   * choice (1 without a resume), 6 gives index 2, and anything else index 0. Null or blank input
   * gives "".
   */
  public String formatDateValue(String strNotes, int thisDateFormat) {
    if (strNotes == null || "".equals(strNotes.trim())) {
      return "";
    }
    // This starting value is replaced in every branch of the switch.
    int dateIndex = 1;
    switch (thisDateFormat) {
      case 4:
        dateIndex = 1;
        break;
      case 5:
        dateIndex =
            resume == null
                ? 1
                : resume.getDateFormatChoice();
        break;
      case 6:
        dateIndex = 2;
        break;
      default:
        dateIndex = 0;
        break;
    }
    // An index outside the table leaves the pattern empty, which formatDate replaces with
    // MM/dd/yyyy; e.g. a resume choice of 9 under setting 5 prints like index 0, while a choice of
    // 5 prints date and time with a T between them.
    String[] formats = this.getDateFormats();
    String pattern = "";
    if (formats.length > 0
        && dateIndex >= 0
        && dateIndex < formats.length
        && formats[dateIndex] != null
        && !"".equals(formats[dateIndex].trim())) {
      pattern = formats[dateIndex];
    }
    String strY = formatDate(strNotes, pattern);
    return strY;
  }

  /**
   * Returns eleven flags indexed by section position: each section's enabled flag is stored at the
   * position the resume assigns it. Positions must lie in 0 to 10, since they are used without a
   * range check; when two sections share a position, the assignment written later below wins. A
   * null resume gives all false.
   */
  public boolean[] getSectionFlags() {
    // Eleven slots: position 0 plus ten sections; a new Java boolean array starts all false.
    boolean[] sectionsOn = new boolean[11];
    if (resume == null) {
      return sectionsOn;
    }
    // Set before the sections, so a section placed at position 0 overwrites it.
    sectionsOn[0] = false;
    sectionsOn[resume.getAbilitiesIndex()] = resume.isAbilitiesEnabled();
    sectionsOn[resume.getAdditionalIndex()] = resume.isAdditionalEnabled();
    sectionsOn[resume.getCertificationIndex()] = resume.isCertificationEnabled();
    sectionsOn[resume.getContactIndex()] = resume.isContactEnabled();
    sectionsOn[resume.getEducationIndex()] = resume.isEducationEnabled();
    sectionsOn[resume.getEmploymentIndex()] = resume.isEmploymentEnabled();
    sectionsOn[resume.getFreeIndex()] = resume.isFreeEnabled();
    sectionsOn[resume.getHonorIndex()] = resume.isHonorEnabled();
    sectionsOn[resume.getObjectiveIndex()] =
        resume.isObjectiveEnabled();
    sectionsOn[resume.getReferencesIndex()] =
        resume.isReferencesEnabled();

    return sectionsOn;
  }

  public String[] splitNotes(String strNotes) {
    String[] input =
        new String[
            5];
    // needsFormatting is true whenever isTemplateMarked is, so this test comes down to the markers
    // alone.
    if (needsFormatting(strNotes) && this.isTemplateMarked(strNotes)) {
      input = this.stripMarkers(strNotes).trim().split("\\|");
    }
    return input;
  }

  /**
   * Selects the Spanish or the English option list for a category; both give an empty array for
   * categories they do not list.
   */
  public String[] getOptions(int which, boolean isSpanish) {
    if (isSpanish) {
      return this.getOptionsSpanish(which);
    }
    return this.getOptionsEnglish(which);
  }

  /**
   * Opens the page: an HTML comment marker, a head with the viewport meta tag only for non-federal
   * output, the highlight_keyword box-sizing rule, and then two divs, the resume wrapper and a
   * padded full-width one. Both divs are left open for the caller to close after the sections.
   */
  public String buildHtmlHeader(boolean isFederal) {
    String strR = "";
    strR =
        "<!-- GSI:Start:Content Value --><head>"
            + (isFederal
                ?
                ""
                : "<meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, maximum-scale=2.0, initial-scale=1.0\">")
            + "<style>.highlight_keyword{"
            + "-webkit-box-sizing: border-box;"
            + "box-sizing: border-box;}"
            + "</style></head>"
            + "<div id=\"resume\">\n"
            + "<div style=\"width:100%;"
            + "padding:4px;\">\n";
    return strR;
  }

  /**
   * Null-safe lookup of a resume text by number: 1 to 10 as in getTemplateValue, plus 13 for the
   * objective and 14 for the summary again. Null texts, unknown numbers and a null resume all give
   * "".
   */
  public String getTemplateString(int which) {
    if (resume == null) {
      return "";
    }
    switch (which) {
      case 1:
        return resume.getSummary() != null ? resume.getSummary() : "";
      case 2:
        return resume.getObjective() != null ? resume.getObjective() : "";
      case 3:
        return resume.getDescription() != null ? resume.getDescription() : "";
      case 4:
        return resume.getNotes() != null ? resume.getNotes() : "";
      case 5:
        return resume.getEducationText() != null ? resume.getEducationText() : "";
      case 6:
        return resume.getCertificationText() != null ? resume.getCertificationText() : "";
      case 7:
        return resume.getEmploymentText() != null ? resume.getEmploymentText() : "";
      case 8:
        return resume.getReferenceText() != null ? resume.getReferenceText() : "";
      case 9:
        return resume.getFreeText() != null ? resume.getFreeText() : "";
      case 10:
        return resume.getAdditionalText() != null ? resume.getAdditionalText() : "";
      case 13:
        return resume.getObjective() != null ? resume.getObjective() : "";
      case 14:
        return resume.getSummary() != null ? resume.getSummary() : "";
      default:
        return "";
    }
  }

  /**
   * Returns the enabled flag for a section number 1 to 10 as listed below; other numbers and a
   * null resume give false.
   */
  public boolean isSectionEnabled(int which) {
    if (resume == null) {
      return false;
    }
    //'1'-Abilities;'2'-Additional, '3'-Certifications, '4'-Contact, '5'-Education,'6'-Employment, '7'-
    // Free Form, '8' -Honors, '9'-Objective, '10' - Reference
    switch (which) {
      case 1:
        return resume.isAbilitiesEnabled();
      case 2:
        return resume.isAdditionalEnabled();
      case 3:
        return resume.isCertificationEnabled();
      case 4:
        return resume.isContactEnabled();
      case 5:
        return resume.isEducationEnabled();
      case 6:
        return resume.isEmploymentEnabled();
      case 7:
        return resume.isFreeEnabled();
      case 8:
        return resume.isHonorEnabled();
      case 9:
        return resume.isObjectiveEnabled();
      case 10:
        return resume.isReferencesEnabled();
    }
    return false;
  }

  public Resume getResume() {
    return resume;
  }

  /**
   * Inverse of the resume's section positions: slot p holds the number, 1 to 10, of the section
   * placed at position p, e.g. abilities at position 3 sets slot 3 to 1. Positions outside 0 to 10
   * are skipped, unused slots stay 0, and when two sections share a position the one written later
   * below wins.
   */
  public int[] getSectionIndexes() {
    // Eleven slots for position 0 and ten sections, all starting at 0, which also marks positions
    // that no section uses.
    int[] indexes =
        new int[] {
          0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        };
    indexes[0] = 0;
    if (resume == null) {
      return indexes;
    }
    if (resume.getAbilitiesIndex() >= 0 && resume.getAbilitiesIndex() < indexes.length) {
      indexes[resume.getAbilitiesIndex()] = 1;
    }
    if (resume.getAdditionalIndex() >= 0 && resume.getAdditionalIndex() < indexes.length) {
      indexes[resume.getAdditionalIndex()] = 2;
    }
    if (resume.getCertificationIndex() >= 0 && resume.getCertificationIndex() < indexes.length) {
      indexes[resume.getCertificationIndex()] = 3;
    }
    if (resume.getContactIndex() >= 0 && resume.getContactIndex() < indexes.length) {
      indexes[resume.getContactIndex()] = 4;
    }
    if (resume.getEducationIndex() >= 0 && resume.getEducationIndex() < indexes.length) {
      indexes[resume.getEducationIndex()] = 5;
    }
    if (resume.getEmploymentIndex() >= 0 && resume.getEmploymentIndex() < indexes.length) {
      indexes[resume.getEmploymentIndex()] = 6;
    }
    if (resume.getFreeIndex() >= 0 && resume.getFreeIndex() < indexes.length) {
      indexes[resume.getFreeIndex()] = 7;
    }
    if (resume.getHonorIndex() >= 0 && resume.getHonorIndex() < indexes.length) {
      indexes[resume.getHonorIndex()] = 8;
    }
    if (resume.getObjectiveIndex() >= 0 && resume.getObjectiveIndex() < indexes.length) {
      indexes[resume.getObjectiveIndex()] = 9;
    }
    if (resume.getReferencesIndex() >= 0 && resume.getReferencesIndex() < indexes.length) {
      indexes[resume.getReferencesIndex()] = 10;
    }
    return indexes;
  }

  /**
   * Section headings by position, filled the same way as getSectionIndexes. Slot 0 is "" unless a
   * section is placed there, and unused slots stay null. References are written before objective
   * here, so if they share a position the slot reads OBJECTIVE. A null resume gives all nulls.
   */
  public String[] getSectionNames() {
    String[] names = new String[11];
    if (resume == null) {
      return names;
    }
    names[0] = "";
    if (resume.getAbilitiesIndex() >= 0 && resume.getAbilitiesIndex() < names.length) {
      names[resume.getAbilitiesIndex()] = "ABILITIES";
    }
    if (resume.getAdditionalIndex() >= 0 && resume.getAdditionalIndex() < names.length) {
      names[resume.getAdditionalIndex()] = "ADDITIONAL";
    }
    if (resume.getCertificationIndex() >= 0 && resume.getCertificationIndex() < names.length) {
      names[resume.getCertificationIndex()] = "CERTIFICATION";
    }
    if (resume.getContactIndex() >= 0 && resume.getContactIndex() < names.length) {
      names[resume.getContactIndex()] = "CONTACT";
    }
    if (resume.getEducationIndex() >= 0 && resume.getEducationIndex() < names.length) {
      names[resume.getEducationIndex()] = "EDUCATION";
    }
    if (resume.getEmploymentIndex() >= 0 && resume.getEmploymentIndex() < names.length) {
      names[resume.getEmploymentIndex()] = "EMPLOYMENT";
    }
    if (resume.getFreeIndex() >= 0 && resume.getFreeIndex() < names.length) {
      names[resume.getFreeIndex()] = "FREE";
    }
    if (resume.getHonorIndex() >= 0 && resume.getHonorIndex() < names.length) {
      names[resume.getHonorIndex()] = "HONOR";
    }
    if (resume.getReferencesIndex() >= 0 && resume.getReferencesIndex() < names.length) {
      names[resume.getReferencesIndex()] = "REFERENCES";
    }
    if (resume.getObjectiveIndex() >= 0 && resume.getObjectiveIndex() < names.length) {
      names[resume.getObjectiveIndex()] = "OBJECTIVE";
    }
    return names;
  }

  /**
   * Stored codes for an option category, matching getOptions by position for categories 0 to 6;
   * the reason list uses the English text itself as its code. Any other category gives an empty
   * array.
   */
  public String[] getSectionCodes(int thisQ) {
    String[] data =
        new String[0];
    switch (thisQ) {
      case 0:
        data = new String[] {"0", "1"};
        break;
      case 1:
        data = new String[] {"1", "2", "3", "4", "5", "6", "7", "8"};
        break;
      case 2:
        data = new String[] {"1", "2", "9"};
        break;
      case 3:
        data = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        break;
      case 4:
        data = new String[] {"Supe", "Busi", "Pers"};
        break;
      case 5:
        data = new String[]{  "Layoff", "Terminated/Fired", "Better Job Opportunity",
                    "Still Employed", "Resigned/Quit", "Job Ended", "Retired", "Other", "Labor Dispute/Strike", "Leave of Absence",
                    "Part Time or Reduced Hours", "Suspended from Work", "Still working full time", "Disaster / Lack of work"};
        break;
      case 6:
        data = new String[] {
          "88", "87", "13", "14", "15", "VC", "AD", "BD", "MD", "PD", "SD"
        };
        break;
    }
    return data;
  }

  /**
   * Same two-part layout as buildNotes, with the resume summary in the first span and strNotes in
   * the highlighted div.
   */
  public String buildHighlightedBlock(String strNotes) {
    if (resume == null) {
      return "";
    }
    String strR = "";
    // The style attribute opens for any division alignment above zero while the text-align inside
    // is written only for an in-range one, so an out-of-range value gives an empty style
    // attribute.
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    boolean bAddNotesBodyStyle =
        (resume.getBlockAlign() > 0
            || resume.getSectionSize() > 0
            || resume.getSectionFamily() > 0);
    strR =
        "<div"
            + (bAddNotesDivStyle ?
             " style=\"" : "")
            + (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length
                ? "text-align:" + alignments[resume.getDivAlign()] + ";"
                : "")
            + (bAddNotesDivStyle ?
             "\"" : "")
            + "><span"
            + (bAddNotesSpanStyle ?
             " style=\"" : "")
            + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
                : "")
            + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
                : "")
            + (bAddNotesSpanStyle ?
             "\"" : "")
            + ">"
            + (resume.isUnderlined() ?
             underlineTag(true) : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (resume.getSummary() != null ? resume.getSummary() : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + (!resume.isUnderlined() ?
             "" : underlineTag(false))
            + "</span>"
            + "<div"
            + (!bAddNotesBodyStyle ? "" : " style=\"")
            + (resume.getBlockAlign() > 0 && resume.getBlockAlign() < alignments.length
                ? "text-align:" + alignments[resume.getBlockAlign()] + ";"
                : "")
            + (resume.getSectionSize() > 0 && resume.getSectionSize() < fontSizes.length
                ? "font-size:" + fontSizes[resume.getSectionSize()] + ";"
                : "")
            + (resume.getSectionFamily() > 0 && resume.getSectionFamily() < fontFamilies.length
                ? "font-family:" + fontFamilies[resume.getSectionFamily()] + ";"
                : "")
            + (!bAddNotesBodyStyle ? "" : "\"")
            + "><span class=\"highlight_keyword\">"
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
                ? openTags[resume.getEmphasisStyle()]
                : "")
            + (strNotes != null ? strNotes : "")
            + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
                ? closeTags[resume.getEmphasisStyle()]
                : "")
            + "</span>"
            + "</div>"
            + "<br><br>";
    return strR;
  }

  /**
   * Builds body rows for the certification table, one per displayed certificate: the escaped
   * certificate and organisation names, then the issue and expiry dates as MM/yyyy in 25% cells
   * when dates are shown. The list must hold only CertificateInfo objects or nulls; a null or
   * empty list gives "", and dates that do not parse give empty cells.
   */
  public String buildCertificationRows(ArrayList certs) {
    Logger.getInstance().log("RVFG", "addCertificationData START");
    if (certs == null || certs.size() == 0) {
      return "";
    }
    String dateStr = "";
    StringBuilder strbCr = new StringBuilder();
    for (CertificateInfo thisCert : ((ArrayList<CertificateInfo>) certs)) {
      if (thisCert == null || !thisCert.isDisplay()) {
        continue;
      }
      strbCr.append("<tr>");
      strbCr.append(buildTd(escapeHtml(thisCert.getCertificate()), false, 0));
      strbCr.append(buildTd(escapeHtml(thisCert.getOrgName()), false, 0));
      if (resume != null && resume.isDateShown()) {
        dateStr = formatDate(thisCert.getIssueDate(), "MM/yyyy");
        strbCr.append(buildTd(dateStr, false, 25));
        strbCr.append(buildTd(formatDate(thisCert.getExpires(), "MM/yyyy"), false, 25));
      }
      strbCr.append("</tr>");
    }
    return strbCr.toString();
  }

  /**
   * Returns the description text from getTemplateValue(3) in the wrapStyledText layout and, when
   * certifications are shown, a table whose heading row holds h1, h2 and, when dates are shown, h3
   * and h4 in 25% cells, followed by body as given, typically from buildCertificationRows. With
   * dates hidden the heading row still has four cells, the last two empty, while the body rows
   * have two.
   */
  public String buildCertificationsSection(String h1, String h2, String h3, String h4, String body) {
    Logger.getInstance().log("RVFG", "addCertifications START");
    if (resume == null || !resume.isCertificationShown()) {
      // With no resume or with certifications hidden only the description comes back, and
      // wrapStyledText itself gives "" when the resume is null.
      return wrapStyledText(this.getTemplateValue(3));
    }
    return wrapStyledText(this.getTemplateValue(3))
        // start table
        + "<table style=\"width:100%;\" cellpadding=\"3\"cellspacing=\"1\"><tr>"
        + buildTd(h1 == null ?
         "" : h1, true, 0)
        + buildTd(h2 == null ?
         "" : h2, true, 0)
        + buildTd(!resume.isDateShown() ? "" : (h3 != null ? h3 : ""),
         true, 25)
        + buildTd(!resume.isDateShown() ? "" : (h4 != null ? h4 : ""),
         true, 25)
        + "</tr>"
        + (body != null ? body : "")
        + "</table>"
        + "<br><br>";
  }

  /**
   * True for marked notes or for a resume whose official status says it is not official;
   * formatNotes uses it to choose the field-table path.
   */
  public boolean needsFormatting(String strNotes) {
    return (this.isTemplateMarked(strNotes)
        || isNotOfficial());
  }

  /**
   * Builds the education section: the education text in the wrapStyledText layout, the heading row
   * from buildColumnTable with the education labels and header as its heading label, then body as
   * given, typically from buildEducationRows, and finally the closing </table> plus two line
   * breaks.
   */
  public String buildEducationSection(String body, String header) {
    if (resume == null) {
      return "";
    }
    Logger.getInstance().log("RVFG", "addEdu START, size:" + resume.getBodySize()
             + ", font-family:" + resume.getBodyFamily()
             + ", style:" + resume.getEmphasisStyle());
    boolean bAddNotesDivStyle = (resume.getDivAlign() > 0 && resume.getDivAlign() < alignments.length);
    boolean bAddNotesSpanStyle = (resume.getBodySize() > 0 || resume.getBodyFamily() > 0);
    return (bAddNotesDivStyle
            ? "<div style=\"text-align:" + alignments[resume.getDivAlign()] + ";\">"
            : "<div>")
        + (bAddNotesSpanStyle ? "<span style=\"" : "<span")
        + (resume.getBodySize() > 0 && resume.getBodySize() < fontSizes.length
            ? "font-size:" + fontSizes[resume.getBodySize()] + ";"
            : "")
        + (resume.getBodyFamily() > 0 && resume.getBodyFamily() < fontFamilies.length
            ? "font-family:" + fontFamilies[resume.getBodyFamily()] + ";"
            : "")
        + (bAddNotesSpanStyle ? "\">" : ">")
        + (resume.isUnderlined() ?
         this.underlineTag(true) : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < openTags.length
            ? openTags[resume.getEmphasisStyle()]
            : "")
        + (resume.getEducationText() != null ? resume.getEducationText() : "")
        + (resume.getEmphasisStyle() > 0 && resume.getEmphasisStyle() < closeTags.length
            ? closeTags[resume.getEmphasisStyle()]
            : "")
        + (resume.isUnderlined() ?
         this.underlineTag(false) : "")
        + "</span>"
        + "</div>"
        // start table
        + this.buildColumnTable(this.getEducationLabels(), header)
        + (body != null ? body : "")
        + "</table><br><br>";
  }

  /**
   * Case-insensitive test, under the US locale, for "still employed" or either of the two Spanish
   * phrases; null gives false.
   */
  public boolean isStillEmployed(String strNotes) {
    return (strNotes != null
        && (strNotes.toLowerCase(Locale.US).contains("still employed")
            || strNotes.toLowerCase(Locale.US).contains("todavía empleado")
            || strNotes.toLowerCase(Locale.US).contains("empleado aún")));
  }

  /**
   * Concatenates buildEducationRow for each non-null entry whose display flag is set, in list
   * order. The list must be non-null and hold only EducationHistory objects or nulls, since it is
   * iterated and cast without a check.
   */
  public String buildEducationRows(ArrayList education) {
    Logger.getInstance().log("RVFG", "addEduD --- START");
    StringBuilder strbEru = new StringBuilder();
    for (EducationHistory thisEducation : ((ArrayList<EducationHistory>) education)) {
      if (thisEducation == null || !thisEducation.isDisplay()) {
        continue;
      }
      strbEru.append(this.buildEducationRow(thisEducation));
    }
    return strbEru.toString();
  }

  /**
   * Stores a section's new enabled state for numbers 1 to 10 and ignores other numbers. The resume
   * is marked edited when a section is switched on from off, or switched off from on while the
   * selection count is above zero; && binds tighter than ||, which gives exactly these two cases.
   * E.g. abilities on, count 0, unchecked: disabled but not marked edited. Sending the current
   * state again never marks it.
   */
  public void updateSectionSelection(int which, boolean bChecked) {
    // The log line runs before the resume check, so it is written even when nothing changes.
    Logger.getInstance().log("RBU", "updateSectionSelection --- change employment status which:"
             + which
             + ", bChecked:"
             + bChecked);
    if (resume == null) {
      return;
    }
    //'1'-Abilities;'2'-Additional, '3'-Certifications, '4'-Contact, '5'-Education,'6'-Employment, '7'-
    // Free Form, '8' -Honors, '9'-Objective, '10' - Reference
    switch (which) {
      case 1:
        if (resume.getSelectionCount() > 0 && resume.isAbilitiesEnabled() && !bChecked
            || !resume.isAbilitiesEnabled() && bChecked) {
          // Marked before the setter below, because the test must read the old flag.
          resume.setEdited(true);
        }
        // Written whether or not the value changes, so the resume always ends up holding bChecked.
        resume.setAbilitiesEnabled(bChecked);
        break;
      case 2:
        if (resume.getSelectionCount() > 0 && resume.isAdditionalEnabled() && !bChecked
            || !resume.isAdditionalEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setAdditionalEnabled(bChecked);
        break;
      case 3:
        if (resume.getSelectionCount() > 0 && resume.isCertificationEnabled() && !bChecked
            || !resume.isCertificationEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setCertificationEnabled(bChecked);
        break;
      case 4:
        if (resume.getSelectionCount() > 0 && resume.isContactEnabled() && !bChecked
            || !resume.isContactEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setContactEnabled(bChecked);
        break;
      case 5:
        if (resume.getSelectionCount() > 0 && resume.isEducationEnabled() && !bChecked
            || !resume.isEducationEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setEducationEnabled(bChecked);
        break;
      case 6:
        if (resume.getSelectionCount() > 0 && resume.isEmploymentEnabled() && !bChecked
            || !resume.isEmploymentEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setEmploymentEnabled(bChecked);
        break;
      case 7:
        if (resume.getSelectionCount() > 0 && resume.isFreeEnabled() && !bChecked
            || !resume.isFreeEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setFreeEnabled(bChecked);
        break;
      case 8:
        if (resume.getSelectionCount() > 0 && resume.isHonorEnabled() && !bChecked
            || !resume.isHonorEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setHonorEnabled(bChecked);
        break;
      case 9:
        if (resume.getSelectionCount() > 0 && resume.isObjectiveEnabled() && !bChecked
            || !resume.isObjectiveEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setObjectiveEnabled(bChecked);
        break;
      case 10:
        if (resume.getSelectionCount() > 0 && resume.isReferencesEnabled() && !bChecked
            || !resume.isReferencesEnabled() && bChecked) {
          resume.setEdited(true);
        }
        resume.setReferencesEnabled(bChecked);
        break;
    }
  }

  /** Today, as the forms keep dates (yyyy-MM-dd). */
  public String getCurrentDate() {
    // Formatted in the JVM's default time zone, so near midnight the day can differ from the date
    // in UTC.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
  }

  /** Whole months from start to end (dates as yyyy-MM-dd); "0" when a date is missing or unreadable. */
  public String calculateDuration(String start, String end) {
    // Counts calendar months from the year and month alone, ignoring days, e.g. 2020-11-30 to
    // 2021-02-01 gives (2021 - 2020) * 12 + 1 - 10 = 3 with zero-based months. An end before the
    // start is clamped to 0, and a null argument fails at trim and is caught like a parse error.
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      java.util.Calendar from = java.util.Calendar.getInstance();
      java.util.Calendar to = java.util.Calendar.getInstance();
      // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13 rolls
      // into the next year instead of failing, and text after a valid date is ignored.
      from.setTime(sdf.parse(start.trim()));
      to.setTime(sdf.parse(end.trim()));
      int months = (to.get(java.util.Calendar.YEAR) - from.get(java.util.Calendar.YEAR)) * 12
          + to.get(java.util.Calendar.MONTH) - from.get(java.util.Calendar.MONTH);
      return String.valueOf(Math.max(months, 0));
    } catch (Exception e) {
      return "0";
    }
  }
}

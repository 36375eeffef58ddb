/*
 * Builds the views and text for a job detail screen from a VosJobDetailHeader. Two static methods
 * join header fields into a summary string and an HTML-converted description. The instance methods
 * build rows of icon ImageViews for job properties and requirements, plus several image and text
 * buttons. createPropertiesView and createRequirementsView take boolean arrays that say which
 * items to show. Each shown item gets an icon from createIconView, a drawable tinted with the
 * constructor's color, and RelativeLayout params from createPropertyParams or
 * createRequirementParams that chain it after the nearest earlier shown icon. fillAndLogStatus can
 * force both arrays to all true; the view methods then show every item.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.JsonFields;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class JobDetailViewBuilder {

    /**
     * Tag passed to DebugLogger for the item-state lines written by fillAndLogStatus.
     */
    private static final String LOG_TAG = "RLA";

    /**
     * Set once by the constructor and passed to every icon drawable load and to the priority,
     * duration and shift background helpers, so all icons built by one instance share the same
     * tint.
     */
    private int tintColor;

    public JobDetailViewBuilder(int priorityColor) {
        this.tintColor = priorityColor;
    }

    /**
     * Builds the header summary from post date, source, positions and salary notes.
     *
     * @return the summary text, or an empty string when neither post date nor source is set
     */
    public static String buildHeaderSummary(Context c, VosJobDetailHeader summary) {
        if (summary == null) {
            return "";
        }
        // Salary text is read first because every non-empty result ends with it, after a newline,
        // whenever it is non-blank.
        String strSalaryNotes = summary.getSalaryInformation(true, false);
        String strJobPositions = "";

        // The positions text appears only for a positive count, for example the label plus ":"
        // plus 3 gives "<label>:3". With zero positions it stays empty, but the branches below
        // still add the newline that precedes it.
        if (summary.getPositions() > 0) {
            strJobPositions = ResourceHelper.readString(c, ResourceIds2.positionsLabel) + ":" + summary.getPositions();
        }
        // A null or blank post date selects the source-based layout. A non-blank post date always
        // starts the text with the posted label, the truncated date and the suffix label.
        if (summary.getPostDate() == null || "".equals(summary.getPostDate().trim())) {
            // With neither a post date nor a source, the summary is empty even when positions or
            // salary notes exist.
            if (summary.getSource() == null || "".equals(summary.getSource().trim())) {
                return "";
            } else {
                // Preferred entries leave out the source line, so the result starts directly with
                // the positions text, which may be empty.
                if (summary.isPreferred()) {
                    return strJobPositions +
                            ((strSalaryNotes == null || "".equals(strSalaryNotes.trim())) ? "" : "\n" + strSalaryNotes);
                } else {
                    // Non-preferred entries put the source on the first line. For example, source
                    // "S", 2 positions and blank salary notes give "S\n<label>:2".
                    return summary.getSource() +
                            "\n" + strJobPositions +
                            ((strSalaryNotes == null || "".equals(strSalaryNotes.trim())) ? "" : "\n" + strSalaryNotes);
                }
            }
        } else {
            // With a post date, preferred entries skip the source description and go straight from
            // the posted line to positions.
            if (summary.isPreferred()) {
                return ResourceHelper.readString(c, ResourceIds2.postedLabel) +
                        " " + summary.truncatePostDate() + " - " + ResourceHelper.readString(c, ResourceIds2.postedSuffixLabel) +
                        "\n" + strJobPositions +
                        ((strSalaryNotes == null || "".equals(strSalaryNotes.trim())) ? "" : "\n" + strSalaryNotes);
            } else {
                // A null source description becomes empty, but its newline is still added, so this
                // layout always has a posted line, a description line and a positions line before
                // any salary notes.
                return ResourceHelper.readString(c, ResourceIds2.postedLabel) +
                        " " + summary.truncatePostDate() + " - " + ResourceHelper.readString(c, ResourceIds2.postedSuffixLabel) +
                        "\n" + ((summary.getSourceDescription() == null) ? "" : summary.getSourceDescription()) +
                        "\n" + strJobPositions +
                        ((strSalaryNotes == null || "".equals(strSalaryNotes.trim())) ? "" : "\n" + strSalaryNotes);
            }
        }
    }

    // Helper methods for building view components
    private LinearLayout createCenteredLayout(Context context, int parentId) {
        // Returns a LinearLayout whose four edges are aligned to the view with parentId, so its
        // content overlays that icon. RelativeLayout rules only resolve against siblings, so the
        // id must belong to a view in the same row.
        LinearLayout layout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, parentId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, parentId);
        params.addRule(RelativeLayout.ALIGN_LEFT, parentId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, parentId);
        // Centering gravity places the overlay text in the middle of the icon's bounds.
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        return layout;
    }

    private LayoutParams createIconLayoutParams() {
        // Every icon is 48 by 48 units scaled by the AppConfig density, with 5 scaled units of
        // margin on each side. The property and requirement param builders start from these params
        // and only add position rules.
        LayoutParams params = new LayoutParams(
                DrawableUtils.scaleDimension(48, AppConfig.getInstance().getDensity()),
                DrawableUtils.scaleDimension(48, AppConfig.getInstance().getDensity()));
        params.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        params.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        params.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        params.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        return params;
    }

    private ImageView createIconView(Context context, int id, String description,
                                     String iconValue, View.OnClickListener listener,
                                     boolean scaleType) {
        // The content description is the label, a space and the item value; for example, label "L"
        // and value "V" read "L V". The minimum-age icon is the exception: its label already
        // carries the age and its value is the age reason, so only the label is used.
        ImageView view = new ImageView(context);
        if (id != ResourceIds.minimumAgeIcon) {
            view.setContentDescription(description + " " + iconValue);
        } else {
            view.setContentDescription(description);
        }
        view.setId(id);
        // The flag passed by callers comes from AppConfig.isIconStretchEnabled() and selects
        // FIT_XY when true and CENTER when false.
        view.setScaleType(scaleType ? ScaleType.FIT_XY : ScaleType.CENTER);
        view.setTag(iconValue); // Store the actual string value as tag
        // With a null listener the icon gets no click handler.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    private RelativeLayout createRowLayout(Context context, int anchorId, int padding) {
        // Rows are wrap-content RelativeLayouts centered horizontally in the parent, with the
        // padding applied only at the top and bottom.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // An anchorId of 0 adds no BELOW rule. createRequirementsView passes 0 for its row, while
        // createPropertiesView places its row below the requirements row.
        if (anchorId != 0) {
            params.addRule(RelativeLayout.BELOW, anchorId);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(params);
        return layout;
    }

    private TextView createValueText(Context context, String text, int[] marginDims) {
        // Bold 12sp text in the icon text color, used for the value drawn over an icon; null text
        // is shown as empty.
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.iconText));
        view.setText(text == null ? "" : text);
        view.setTypeface(android.graphics.Typeface.create(
                Typeface.DEFAULT, android.graphics.Typeface.BOLD));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // marginDims is read as left, top, right and bottom, in raw pixels. Only positive entries
        // are applied, so null, an array shorter than four, or zeros keep the default margins. For
        // example, {0,16,0,0} sets only a 16-pixel top margin.
        if (marginDims != null && marginDims.length >= 4) {
            if (marginDims[0] > 0) params.leftMargin = marginDims[0];
            if (marginDims[1] > 0) params.topMargin = marginDims[1];
            if (marginDims[2] > 0) params.rightMargin = marginDims[2];
            if (marginDims[3] > 0) params.bottomMargin = marginDims[3];
        }

        view.setLayoutParams(params);
        return view;
    }

    /**
     * Layout params for a property icon, placed relative to the icons shown before it.
     */
    private LayoutParams createPropertyParams(boolean[] properties, int itemIndex) {
        // Indexes are fixed: 0 full or part time, 1 job type, 2 duration, 3 hours per week, 4
        // shift, 5 vehicle, 6 skills, 7 start date. These match the icon ids used as anchors, and
        // index 0 gets no position rule, so it sits at the row's top left.
        LayoutParams params = createIconLayoutParams();

        // A null or empty array, or an index past its end, returns the plain icon params. A
        // negative index passes this check but matches no case.
        if (properties == null || properties.length <= 0 || itemIndex >= properties.length) {
            return params;
        }

        // Each case anchors RIGHT_OF the nearest lower index that is shown, so hidden icons leave
        // no gap. For example, with flags {true,false,true,…}, the duration icon at 2 sits right
        // of the full or part time icon.
        switch (itemIndex) {
            case 1:
                if (properties[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                }
                break;

            case 2:
                if (properties[1]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                } else if (properties[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                }
                break;

            case 3:
                if (properties[2]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.durationIcon);
                } else if (properties[1]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                } else if (properties[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                }
                break;

            case 4:
            {
                // Counts flags 0 to 3. When all four are shown, the shift icon gets only a BELOW
                // rule and starts a second line at the left edge under full or part time, so at
                // most four icons share the first line. Otherwise it chains after the nearest
                // shown earlier icon.
                int countSelected = 0;
                for (int index = 0; index < 4; index++) {
                    if (properties[index]) countSelected++;
                }

                if (countSelected == 4) {
                    params.addRule(RelativeLayout.BELOW, ResourceIds.fullOrPartTimeIcon);
                }

                if (countSelected < 4 || countSelected > 4) {
                    if (properties[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.hoursPerWeekIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.durationIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                    } else if (properties[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                    }
                }
                break;
            }

            case 5:
            {
                // Counts flags 0 to 4, including the vehicle icon itself. At least four means
                // index 0 or 1 is shown, and the icon goes below that one. With exactly 4, for
                // example {T,T,T,T,F}, vehicle starts the second line at the left. With 5, shift
                // is already on the second line, so vehicle also goes RIGHT_OF shift.
                int countSelected = 0;
                for (int index = 0; index < 5; index++) {
                    if (properties[index]) countSelected++;
                }

                if (countSelected >= 4) {
                    if (properties[0]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.fullOrPartTimeIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.jobTypeIcon);
                    }
                }

                if (countSelected < 4 || countSelected > 4) {
                    if (properties[4]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.shiftIcon);
                    } else if (properties[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.hoursPerWeekIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.durationIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                    } else if (properties[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                    }
                }
                break;
            }

            case 6:
            {
                // Counts only flags 0 to 4, not vehicle at 5. At least four of them shown means
                // one of 0 to 2 is shown, and skills goes below it. If the count is exactly 4 and
                // vehicle is hidden, skills starts the second line alone. If vehicle is shown, for
                // example {T,T,T,T,F,T}, skills also chains RIGHT_OF it on that line.
                int countSelected = 0;
                for (int index = 0; index < 5; index++) {
                    if (properties[index]) countSelected++;
                }

                if (countSelected >= 4) {
                    if (properties[0]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.fullOrPartTimeIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.jobTypeIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.durationIcon);
                    }
                }

                if (countSelected < 4 || countSelected > 4 || properties[5]) {
                    if (properties[5]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.vehicleIcon);
                    } else if (properties[4]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.shiftIcon);
                    } else if (properties[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.hoursPerWeekIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.durationIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                    } else if (properties[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                    }
                }
                break;
            }

            case 7:
            {
                // Same pattern for start date: the count covers flags 0 to 4, and at least four
                // puts it below the first shown of 0 to 3. It chains RIGHT_OF the nearest shown
                // earlier icon unless the count is exactly 4 with both vehicle and skills hidden.
                // In that case start date begins the second line itself.
                int countSelected = 0;
                for (int index = 0; index < 5; index++) {
                    if (properties[index]) countSelected++;
                }

                if (countSelected >= 4) {
                    if (properties[0]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.fullOrPartTimeIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.jobTypeIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.durationIcon);
                    } else if (properties[3]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.hoursPerWeekIcon);
                    }
                }

                if (countSelected < 4 || countSelected > 4 || properties[5] || properties[6]) {
                    if (properties[6]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.skillsIcon);
                    } else if (properties[5]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.vehicleIcon);
                    } else if (properties[4]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.shiftIcon);
                    } else if (properties[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.hoursPerWeekIcon);
                    } else if (properties[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.durationIcon);
                    } else if (properties[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.jobTypeIcon);
                    } else if (properties[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.fullOrPartTimeIcon);
                    }
                }
                break;
            }
        }

        return params;
    }


    /**
     * Layout params for a requirement icon, placed relative to the icons shown before it.
     */
    private LayoutParams createRequirementParams(boolean[] requirements, int itemIndex) {
        // Indexes are fixed: 0 education, 1 experience, 2 minimum age, 3 driver license, 4
        // security clearance, 5 typing speed, 6 language. Index 0 gets no position rule, and the
        // same null, empty and out-of-range shortcut as the property params applies.
        LayoutParams params = createIconLayoutParams();

        if (requirements == null || requirements.length <= 0 || itemIndex >= requirements.length) {
            return params;
        }

        switch (itemIndex) {
            // Cases 1 to 3 chain RIGHT_OF the nearest shown lower index, so the first line fills
            // left to right without gaps.
            case 1:
                if (requirements[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                }
                break;

            case 2:
                if (requirements[1]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.experienceIcon);
                } else if (requirements[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                }
                break;

            case 3:
                if (requirements[2]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.minimumAgeIcon);
                } else if (requirements[1]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.experienceIcon);
                } else if (requirements[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                }
                break;

            case 4:
                // Only when all four earlier requirements are shown does security clearance start
                // a second line under education, with no RIGHT_OF rule, which keeps the first line
                // at four icons. Otherwise it chains after the nearest shown earlier icon.
                if (requirements[0] && requirements[1] && requirements[2] && requirements[3]) {
                    params.addRule(RelativeLayout.BELOW, ResourceIds.educationIcon);
                } else if (requirements[3]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.driverLicenseIcon);
                } else if (requirements[2]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.minimumAgeIcon);
                } else if (requirements[1]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.experienceIcon);
                } else if (requirements[0]) {
                    params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                }
                break;

            case 5:
            {
                // Counts flags 0 to 4, including typing speed's own neighbour, security clearance.
                // With all five shown, clearance already sits on the second line, so typing goes
                // below education and RIGHT_OF clearance. With exactly 4, for example {T,T,T,F,T},
                // clearance ended the first line, so typing starts the second line at the left
                // edge.
                int countSelected = 0;
                for (int index = 0; index < 5; index++) {
                    if (requirements[index]) countSelected++;
                }

                if (countSelected >= 4) {
                    if (requirements[0]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.educationIcon);
                    } else if (requirements[1]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.experienceIcon);
                    }
                }

                if (countSelected < 4 || countSelected > 4) {
                    if (requirements[4]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.securityClearanceIcon);
                    } else if (requirements[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.driverLicenseIcon);
                    } else if (requirements[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.minimumAgeIcon);
                    } else if (requirements[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.experienceIcon);
                    } else if (requirements[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                    }
                }
                break;
            }

            case 6:
            {
                // Counts flags 0 to 5. At least four shown guarantees one of 0 to 2 is shown, and
                // language goes below it. For example, {T,T,T,F,F,T} gives 4: typing completed the
                // first line, so language starts the second line alone. With 5 or 6, language also
                // chains RIGHT_OF the nearest shown earlier icon.
                int countSelected = 0;
                for (int index = 0; index < 6; index++) {
                    if (requirements[index]) countSelected++;
                }

                if (countSelected >= 4) {
                    if (requirements[0]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.educationIcon);
                    } else if (requirements[1]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.experienceIcon);
                    } else if (requirements[2]) {
                        params.addRule(RelativeLayout.BELOW, ResourceIds.minimumAgeIcon);
                    }
                }

                if (countSelected < 4 || countSelected > 4) {
                    if (requirements[5]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.typingSpeedIcon);
                    } else if (requirements[4]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.securityClearanceIcon);
                    } else if (requirements[3]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.driverLicenseIcon);
                    } else if (requirements[2]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.minimumAgeIcon);
                    } else if (requirements[1]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.experienceIcon);
                    } else if (requirements[0]) {
                        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.educationIcon);
                    }
                }
                break;
            }
        }

        return params;
    }

    /**
     * Builds the description text from the job description, or the RTF when the job description is empty,
     * followed by additional information, benefits and skills.
     *
     * @return the description text, or an empty string when neither job description nor RTF is set
     */
    public static String buildDescriptionText(Context context, VosJobDetailHeader summary) {
        // A null summary gives an empty string before any field is read.
        if (summary == null) {
            return "";
        }

        boolean hasAIDescription = (summary.getAdditionalInfo() != null && !"".equals(summary.getAdditionalInfo().trim()));

        StringBuilder builder = new StringBuilder();

        //1. Add description:
        if ((summary.getJobDescription() != null) && !"".equals(summary.getJobDescription().trim())) {
            // The job description wins over the RTF. The RTF is used only when the description is
            // null or blank.
            builder.append(summary.getJobDescription());
        } else if ((summary.getRTF() != null) && !"".equals(summary.getRTF().trim())) {
            builder.append(summary.getRTF());
        } else {
            // With both blank the method returns empty, even if additional info, benefits or
            // skills exist.
            return "";
        }

        //2. Add Additional information
        if (hasAIDescription) {
            // Each section is a blank line, the label with a colon, another blank line and then
            // the section text.
            builder.append("\n\n").append(ResourceHelper.readString(context, ResourceIds2.additionalInfoLabel)).append(":").append("\n\n")
                    .append(summary.getAdditionalInfo());
        }

        //3. Add benefits and description:

        if (summary.hasBenefits()) {
            // Benefits and the benefits description are separate sections, each added only when
            // its own has-method returns true.
            builder.append("\n\n" + ResourceHelper.readString(context, ResourceIds2.benefitsLabel) + ":" + "\n\n").append(summary.getBenefits());
        }

        if (summary.hasBenefitsDescription()) {
            builder.append("\n\n" + ResourceHelper.readString(context, ResourceIds2.benefitsDescriptionLabel) + ":" + "\n\n").append(summary.getBenefitsDescription());
        }

        // 4. Add skills:

        if (summary.hasSkills()) {
            // The skills section is preceded by two "\n\n" pairs, four newlines in all, one pair
            // more than the other sections.
            builder.append("\n\n").append("\n\n").append(ResourceHelper.readString(context, ResourceIds2.skillsLabel)).append(":").append("\n\n")
                    .append(summary.getSkillsDescription());
        }

        // JsonFields.toHtml runs once over the whole joined text, after every section has been
        // added.
        return JsonFields.toHtml(builder.toString(), false, false);
    }


    private String getTypingSpeedText(VosJobDetailHeader summary) {
        // Maps typing-speed levels 2 to 5 to fixed strings, from "20 + wpm" for 2 up to "80 + wpm"
        // for 5. A null summary or any other level, including 1, yields an empty string. The
        // caller handles level 1 with a localized prefix.
        int speed = (summary != null) ? summary.getTypingSpeed() : 0;
        switch (speed) {
            case 5:
                return "80 + wpm";
            case 4:
                return "60 + wpm";
            case 3:
                return "40 + wpm";
            case 2:
                return "20 + wpm";
            default:
                return "";
        }
    }

    /**
     * Creates an image button to the left of the anchor view.
     *
     * @param context Context for view creation
     * @param id      Resource ID for the button
     * @param anchor  ID of the view to anchor to on the right
     * @param data    Data to store in the view's tag
     * @return Configured ImageView
     */
    public ImageView createLeftButton(Context context, int id, int anchor, Object data) {
        // The tag holds the caller's data object as given, and the image is drawn centered inside
        // the padding.
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setScaleType(ScaleType.CENTER);
        view.setTag(data);

        // A 36 by 36 scaled square with 12 units of padding on each side leaves 12 units for the
        // image. It is placed LEFT_OF the anchor, vertically centered, with a 20-unit right
        // margin.
        LayoutParams params = new LayoutParams(
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()),
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity())
        );
        params.addRule(RelativeLayout.LEFT_OF, anchor);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        view.setLayoutParams(params);

        int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
        view.setPadding(padding, padding, padding, padding);

        // The content description is a fixed resource string, not derived from data.
        view.setContentDescription(ResourceHelper.readString(context, ResourceIds2.leftButtonDescription));
        return view;
    }

    /**
     * Creates an image button to the right of the anchor view.
     *
     * @param context Context for view creation
     * @param id      Resource ID for the button
     * @param anchor  ID of the view to anchor to on the left
     * @param data    Data to store in the view's tag
     * @return Configured ImageView
     */
    public ImageView createRightButton(Context context, int id, int anchor, Object data) {
        // Same size, padding and centering as createLeftButton, but placed RIGHT_OF the anchor and
        // with no margin.
        LayoutParams params = new LayoutParams(
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()),
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity())
        );
        params.addRule(RelativeLayout.RIGHT_OF, anchor);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        ImageView view = new ImageView(context);
        int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ScaleType.CENTER);
        view.setId(id);
        view.setTag(data);
        view.setLayoutParams(params);

        view.setContentDescription(ResourceHelper.readString(context, ResourceIds2.rightButtonDescription));
        return view;
    }


    /**
     * Creates a secondary image button to the left of the anchor view.
     *
     * @param context Context for view creation
     * @param id      Resource ID for the button
     * @param anchor  ID of the view to anchor to
     * @param desc    Content description, replaced by the button's own description
     * @param data    Data to store in the view's tag
     * @return Configured ImageView
     */
    public ImageView createSecondaryButton(Context context, int id, int anchor, String desc, Object data) {
        // Layout parameters
        LayoutParams params = new LayoutParams(
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()),
                DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity())
        );
        // Placed LEFT_OF the anchor, vertically centered, with a 15-unit right margin, 5 units
        // less than createLeftButton. Unlike the other image buttons, no scale type is set here.
        params.addRule(RelativeLayout.LEFT_OF, anchor);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.rightMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

        ImageView view = new ImageView(context);
        int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
        view.setPadding(padding, padding, padding, padding);
        view.setContentDescription(desc);
        view.setId(id);
        view.setLayoutParams(params);
        view.setTag(data);

        view.setContentDescription(ResourceHelper.readString(context, ResourceIds2.secondaryButtonDescription));
        return view;
    }

    /**
     * Creates a text action button with rounded background.
     *
     * @param context         Context for view creation
     * @param id              Resource ID for the button
     * @param backgroundColor Background color of the button
     * @param text            Button text
     * @param data            Data to store in the view's tag
     * @return Configured TextView
     */
    public TextView createActionButton(Context context, int id, int backgroundColor, String text, Object data) {
        // Get colors for styling
        int textColor = DrawableUtils.getColorCompat(context, ColorIds.iconText);
        // Text color comes from the same icon text color resource used for the icon overlays.
        int focusColor = DrawableUtils.getDefaultColor(context);

        // Layout parameters
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Centered both ways in the parent RelativeLayout, with scaled margins of 5 at the top, 20
        // on the right and 15 at the bottom; the left margin stays 0.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        params.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        params.bottomMargin = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());

        // Horizontal padding of 20 and vertical padding of 10 scaled units give the text a
        // wider-than-tall box.
        int paddingH = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        int paddingV = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        // Create button
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text != null ? text : "");
        view.setBackgroundColor(backgroundColor);
        view.setPadding(paddingH, paddingV, paddingH, paddingV);
        view.setTag(data);
        view.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.iconText));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setLayoutParams(params);

        // Apply styling
        int focusStart = focusColor;
        int[] gradientColors = new int[]{backgroundColor, backgroundColor};
        int[] stateColors = new int[]{2, textColor, 0, 0};
        float[] cornerRadii = new float[]{8, 8, 8, 8, 8, 8, 8, 8};

        // Both gradient stops are backgroundColor, so the shaped background keeps the same solid
        // color as the plain background set above, now with corner radii of 8.
        DrawableUtils.setBackgroundSafely(view,
                DrawableUtils.createShapedGradient(0, 0, gradientColors,
                        stateColors, cornerRadii, true));

        // The spoken label is the resource string with " button" appended.
        view.setContentDescription(ResourceHelper.readString(context, ResourceIds2.actionButtonLabel) + " button");


        return view;
    }

    /**
     * Both arrays are changed in place, so with isTemporary the caller's own arrays end up all
     * true. Neither array may be null, since their lengths are read without a check.
     */
    public void fillAndLogStatus(boolean isTemporary,
                                 boolean[] subPropertiesStatus,
                                 boolean[] subRequirementsStatus) {

        // Temporary mode marks every item as shown
        if (isTemporary) {
            for (int i = 0; i < subRequirementsStatus.length; i++) {
                subRequirementsStatus[i] = true;
            }
            for (int i = 0; i < subPropertiesStatus.length; i++) {
                subPropertiesStatus[i] = true;
            }
        }

        // Debug output of the item states
        if (DebugLogger.getInstance().isGeneralDebug()) {
            // Logging runs after the temporary override, so it reports the states as they stand
            // after any forcing. Each line names the array, the index and its flag.
            for (int i = 0; i < subPropertiesStatus.length; i++) {
                DebugLogger.getInstance().log(LOG_TAG, "getResultsView --- properties item number:" + i + ",status=" + subPropertiesStatus[i]);
            }
            for (int i = 0; i < subRequirementsStatus.length; i++) {
                DebugLogger.getInstance().log(LOG_TAG, "getResultsView --- requirements item number:" + i + ",status=" + subRequirementsStatus[i]);
            }
        }
    }

    /**
     * Needs an array of at least eight flags, indexed as in createPropertyParams; a null or
     * shorter array returns the empty row. summary is dereferenced for every shown item, so it
     * must be non-null whenever any flag is true. Icons are added in index order, and each one's
     * position rules name ids of icons added before it.
     */
    public RelativeLayout createPropertiesView(Context context, boolean[] properties,
                                               VosJobDetailHeader summary, boolean createNewView,
                                               boolean isTemporary, View.OnClickListener listener) {
        // The row is anchored below ResourceIds.requirementsRow, the id createRequirementsView
        // gives its own row. Both rows must share one RelativeLayout parent for the rule to
        // resolve.
        RelativeLayout propertiesView = createRowLayout(context, ResourceIds.requirementsRow,
                DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));

        // Read once, so every icon in the row uses the same scale type.
        boolean scaleType = AppConfig.getInstance().isIconStretchEnabled();

        if (properties == null || properties.length < 8) {
            return propertiesView;
        }

        // Full/Part Time
        if (properties[0]) {
            ImageView fpt = createIconView(context, ResourceIds.fullOrPartTimeIcon,
                    ResourceHelper.readString(context, ResourceIds2.fullOrPartTimeLabel),
                    summary.getFullOrPartTimeDescription(), listener, scaleType);
            // A full or part time value of 2 selects the second drawable pair. createNewView then
            // picks between the Alt and the plain variant within either pair.
            if (summary.getFullOrPartTime() == 2) {
                DrawableUtils.setBackgroundSafely(fpt,
                        DrawableUtils.loadScaledDrawable(context,
                                (createNewView ?
                                        DrawableIds.fullOrPartTimeTwoAlt :
                                        DrawableIds.fullOrPartTimeTwo),
                                tintColor,
                                1, 0, true));
            } else {
                DrawableUtils.setBackgroundSafely(fpt,
                        DrawableUtils.loadScaledDrawable(context,
                                (createNewView ?
                                        DrawableIds.fullOrPartTimeAlt :
                                        DrawableIds.fullOrPartTime),
                                tintColor,
                                1, 0, true));
            }
            fpt.setLayoutParams(createPropertyParams(properties, 0));
            propertiesView.addView(fpt);
        }

        // Job Type
        if (properties[1]) {
            ImageView jtype = createIconView(context, ResourceIds.jobTypeIcon,
                    ResourceHelper.readString(context, ResourceIds2.jobTypeLabel),
                    summary.getJobType(),
                    listener, scaleType);

            // Temporary jobs pass a fixed id of 1 to the priority background instead of the
            // header's job type id.
            if (isTemporary) {
                DrawableUtils.applyPriorityBackground(context, jtype, 1,
                        tintColor, 1, 0, createNewView);
            } else {
                DrawableUtils.applyPriorityBackground(context, jtype, summary.getJobTypeID(),
                        tintColor, 1, 0, createNewView);
            }
            jtype.setLayoutParams(createPropertyParams(properties, 1));
            propertiesView.addView(jtype);
        }

        // Duration
        if (properties[2]) {
            ImageView duration = createIconView(context, ResourceIds.durationIcon,
                    ResourceHelper.readString(context, ResourceIds2.durationLabel),
                    summary.getValidatedDuration(),
                    listener, scaleType);
            // The duration helper takes the summary and isTemporary itself, so the choice of
            // drawable is made there.
            DrawableUtils.applyDurationBackground(context, duration, summary,
                    tintColor, 1, 0, createNewView, isTemporary);
            duration.setLayoutParams(createPropertyParams(properties, 2));
            propertiesView.addView(duration);
        }

        // Hours per week
        if (properties[3]) {

            ImageView hours = createIconView(context, ResourceIds.hoursPerWeekIcon,
                    ResourceHelper.readString(context, ResourceIds2.hoursPerWeekLabel),
                    String.valueOf(summary.getHoursPerWeek()),
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(hours,
                    DrawableUtils.loadScaledDrawable(context,
                            (createNewView ?
                                    DrawableIds.hoursPerWeekAlt :
                                    DrawableIds.hoursPerWeek),
                            tintColor, 1, 0, true));

            hours.setLayoutParams(createPropertyParams(properties, 3));
            propertiesView.addView(hours);


            // The hours value is also drawn as text over the icon. The overlay is added after the
            // icon so it draws on top. Its descendants are hidden from accessibility because the
            // icon's content description already ends with the same number.
            LinearLayout layout = createCenteredLayout(context, ResourceIds.hoursPerWeekIcon);

            layout.addView(createValueText(context, String.valueOf(summary.getHoursPerWeek()), null));
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            propertiesView.addView(layout);
        }

        // Shift
        if (properties[4]) {
            ImageView shift = createIconView(context, ResourceIds.shiftIcon,
                    ResourceHelper.readString(context, ResourceIds2.shiftLabel),
                    summary.getShiftDescription(),
                    listener, scaleType);

            DrawableUtils.applyShiftBackground(context, shift, summary,
                    tintColor, 1, 0, createNewView);
            shift.setLayoutParams(createPropertyParams(properties, 4));
            propertiesView.addView(shift);
        }

        // Vehicle, skills and start date pass an empty value, so their content description is the
        // label plus a trailing space. Each uses one drawable whatever createNewView is.
        if (properties[5]) {
            ImageView vehicle = createIconView(context, ResourceIds.vehicleIcon,
                    ResourceHelper.readString(context, ResourceIds2.vehicleLabel),
                    "",
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(vehicle,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.vehicle,
                            tintColor, 1, 0, true));
            vehicle.setLayoutParams(createPropertyParams(properties, 5));
            propertiesView.addView(vehicle);
        }

        if (properties[6]) {
            ImageView skills = createIconView(context, ResourceIds.skillsIcon,
                    ResourceHelper.readString(context, ResourceIds2.skillsIconLabel),
                    "",
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(skills,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.skills,
                            tintColor, 1, 0, true));
            skills.setLayoutParams(createPropertyParams(properties, 6));
            propertiesView.addView(skills);
        }

        if (properties[7]) {
            ImageView startDate = createIconView(context, ResourceIds.startDateIcon,
                    ResourceHelper.readString(context, ResourceIds2.startDateLabel),
                    "",
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(startDate,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.startDate,
                            tintColor, 1, 0, true));
            startDate.setLayoutParams(createPropertyParams(properties, 7));
            propertiesView.addView(startDate);
        }

        return propertiesView;
    }

    /**
     * Needs at least seven flags, indexed as in createRequirementParams; a null or shorter array
     * returns the empty row. summary must be non-null whenever any flag is true.
     */
    public RelativeLayout createRequirementsView(Context context, boolean[] requirements,
                                                 VosJobDetailHeader summary, boolean createNewView,
                                                 boolean isTemporary, View.OnClickListener listener) {

        RelativeLayout requirementsView = createRowLayout(context, 0,
                DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        // This id is what the properties row is placed below, so it is set even when the row stays
        // empty.
        requirementsView.setId(ResourceIds.requirementsRow);

        boolean scaleType = AppConfig.getInstance().isIconStretchEnabled();

        if (requirements == null || requirements.length < 7) {
            return requirementsView;
        }

        //Education
        if (requirements[0]) {
            ImageView edu = createIconView(context, ResourceIds.educationIcon,
                    ResourceHelper.readString(context, ResourceIds2.educationLabel),
                    summary.getEducationDescription(),
                    listener, scaleType);

            DrawableUtils.setBackgroundSafely(edu,
                    DrawableUtils.loadScaledDrawable(context,
                            DrawableIds.education, tintColor,
                            1, 0, true));

            edu.setLayoutParams(createRequirementParams(requirements, 0));
            requirementsView.addView(edu);

            LinearLayout layout = createCenteredLayout(context, ResourceIds.educationIcon);

            // The overlay gets a 16-pixel top margin, shifting the education text below the icon's
            // center.
            layout.addView(createValueText(context, summary.getEducation(), new int[]{0, 16, 0, 0}));
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            requirementsView.addView(layout);
        }

        // Experience
        if (requirements[1]) {
            // A null months value becomes an empty description. The overlay below passes the raw
            // value, which createValueText also shows as empty.
            String expDesc = summary.getMonthsOfExperience() != null ?
                    summary.getMonthsOfExperience() : "";
            String expLabel = ResourceHelper.readString(context, ResourceIds2.experienceLabel);

            ImageView exp = createIconView(context, ResourceIds.experienceIcon, expLabel, expDesc,
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(exp,
                    DrawableUtils.loadScaledDrawable(context,
                            (createNewView ?
                                    DrawableIds.experienceAlt :
                                    DrawableIds.experience),
                            tintColor,
                            1, 0, true));

            exp.setLayoutParams(createRequirementParams(requirements, 1));
            requirementsView.addView(exp);

            LinearLayout layout = createCenteredLayout(context, ResourceIds.experienceIcon);
            layout.addView(createValueText(context, summary.getMonthsOfExperience(), null));
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            requirementsView.addView(layout);
        }

        // Min Age
        if (requirements[2]) {
            String ageReason = summary.getMinimumAgeReason() != null ?
                    summary.getMinimumAgeReason() : "";
            // The age is appended only when positive, for example 18 gives "<label> - 18".
            // createIconView uses this label alone as the minimum-age description, so the reason
            // ends up only in the tag.
            String ageLabel = ResourceHelper.readString(context, ResourceIds2.minimumAgeLabel) +
                    (summary.getMinimumAge() > 0 ?
                            " - " + summary.getMinimumAge() :
                            "");

            ImageView age = createIconView(context, ResourceIds.minimumAgeIcon, ageLabel, ageReason,
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(age,
                    DrawableUtils.loadScaledDrawable(context,
                            (createNewView ?
                                    DrawableIds.minimumAgeAlt :
                                    DrawableIds.minimumAge),
                            tintColor,
                            1, 0, true));

            age.setLayoutParams(createRequirementParams(requirements, 2));
            requirementsView.addView(age);

            LinearLayout layout = createCenteredLayout(context, ResourceIds.minimumAgeIcon);
            // The overlay shows the age even when it is 0, unlike the label.
            layout.addView(createValueText(context, String.valueOf(summary.getMinimumAge()), null));
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            requirementsView.addView(layout);
        }

        // Drivers License
        if (requirements[3]) {
            String driverDesc = summary.getDriverDescription();
            String driverLabel = ResourceHelper.readString(context, ResourceIds2.driverLicenseLabel);

            ImageView driver = createIconView(context, ResourceIds.driverLicenseIcon, driverLabel,
                    driverDesc, listener, scaleType);
            // getNeedsCDL chooses the commercial license drawable over the standard one;
            // createNewView plays no part here.
            DrawableUtils.setBackgroundSafely(driver,
                    DrawableUtils.loadScaledDrawable(context,
                            (summary.getNeedsCDL() ? DrawableIds.commercialLicense : DrawableIds.driverLicense),
                            tintColor,
                            1, 0, true));

            driver.setLayoutParams(createRequirementParams(requirements, 3));
            requirementsView.addView(driver);
        }

        // Clearance Level
        if (requirements[4]) {

            ImageView licenses = createIconView(context, ResourceIds.securityClearanceIcon,
                    ResourceHelper.readString(context, ResourceIds2.securityClearanceLabel),
                    String.valueOf(summary.getSecurityClearanceLevel()),
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(licenses,
                    DrawableUtils.loadScaledDrawable(context,
                            (createNewView ?
                                    DrawableIds.securityClearanceAlt :
                                    DrawableIds.securityClearance),
                            tintColor, 1, 0, true));

            licenses.setLayoutParams(createRequirementParams(requirements, 4));
            requirementsView.addView(licenses);

            LinearLayout layout = createCenteredLayout(context, ResourceIds.securityClearanceIcon);
            // The clearance level shows only when positive. At zero or below the overlay shows "0"
            // for temporary jobs and nothing otherwise. The cast to Object lets the conditional
            // mix an Integer with Strings before String.valueOf.
            layout.addView(createValueText(context, String.valueOf(summary.getSecurityClearanceLevel() > 0 ?
                    (Object) Integer.valueOf(summary.getSecurityClearanceLevel()) : (isTemporary ? "0" : "")), null));
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            requirementsView.addView(layout);
        }

        // Typing Speed
        if (requirements[5]) {
            String typingDesc = "";
            // Level 1 gets a localized prefix plus " 20 wpm"; every other level goes through
            // getTypingSpeedText, which returns empty for unmapped levels.
            if (summary.getTypingSpeed() == 1) {
                typingDesc = ResourceHelper.readString(context, ResourceIds2.typingSpeedPrefix) + " 20 wpm";
            } else {
                typingDesc = getTypingSpeedText(summary);
            }

            ImageView typing = createIconView(context, ResourceIds.typingSpeedIcon,
                    ResourceHelper.readString(context, ResourceIds2.typingSpeedLabel), typingDesc,
                    listener, scaleType);
            DrawableUtils.setBackgroundSafely(typing,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.typingSpeed, tintColor,
                            1, 0, true));

            typing.setLayoutParams(createRequirementParams(requirements, 5));
            requirementsView.addView(typing);
        }

        // Language Requirements
        if (requirements[6]) {
            // A non-blank language description wins. Otherwise the description falls back to
            // String.valueOf of getLanguageRequirements.
            String langReq = (summary.getLangRequirementsDescription() != null &&
                    !"".equals(summary.getLangRequirementsDescription().trim())) ?
                    summary.getLangRequirementsDescription() : String.valueOf(summary.getLanguageRequirements());
            String langLabel = ResourceHelper.readString(context, ResourceIds2.languageLabel);

            ImageView language = createIconView(context, ResourceIds.languageIcon, langLabel,
                    langReq, listener,
                    scaleType);
            DrawableUtils.setBackgroundSafely(language,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.language, tintColor,
                            1, 0, true));

            language.setLayoutParams(createRequirementParams(requirements, 6));
            requirementsView.addView(language);
        }

        return requirementsView;
    }

}

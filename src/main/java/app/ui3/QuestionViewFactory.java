/*
 * Builds, in code, the views of an application questionnaire from QuestionSet models.
 * buildQuestionView is the main entry: it stacks a label bar (a required marker and a hidden
 * question id), then the question text, then an answer input chosen by response type. Types 1, 3,
 * 6, 7 and 8 get an EditText, type 5 gets a RadioGroup, and any other type gets no input. The
 * caller assembles yes/no/maybe answers from buildYesNoMaybeLayout and buildYesNoMaybeText, and
 * buildNextButton and buildSpacer supply the surrounding controls. Views carry tags derived from
 * the question id so they can be found again by tag, and sizes are scaled with the density from
 * the AppConfig singleton.
 */
package app.ui3;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import com.dranetro.gsimobilewslib.mobile_apply.model.AllowedApplyOptions;
import com.dranetro.gsimobilewslib.mobile_apply.model.MultipleChoiceAnswerDetails;
import com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

/**
 * Question View Factory
 * <p>
 * Creates question views for the application process.
 */
public class QuestionViewFactory {

    /**
     * getRadioGroupUi --- multiple choice options.
     *
     * @param context  the application context
     * @param question the question object
     * @return a {@link RadioGroup} containing the multiple choice options
     */
    private RadioGroup buildMultipleChoice(Context context, QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MAU", "getRadioGroupUI --- START");

        RadioGroup radioGroup = new RadioGroup(context);
        // The tag joins a fixed prefix with the question id, so question 42 gives
        // "rgMultipleChoice42", and the group can be found with findViewWithTag.
        radioGroup.setTag("rgMultipleChoice" + question.getId());

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(layoutParams);

        /* --- create a radio button for each multiple choice potential answer --- */
        if (question.getMultipleChoiceAnswers() != null && question.getMultipleChoiceAnswers().length > 0) {
            for (MultipleChoiceAnswerDetails answer : question.getMultipleChoiceAnswers()) {
                if (answer != null && answer.getItem() != null && !"".equals(answer.getItem().trim())) {

                    RadioButton radioButton = new RadioButton(context);

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioButton.setLayoutParams(params);
                    radioButton.setText(answer.getItem());
                    radioButton.setContentDescription(answer.getItem());
                    // The tag is the answer id as a String, so code that reads the checked
                    // button's tag gets that id as text.
                    radioButton.setTag(String.valueOf(answer.getId()));

                    radioGroup.addView(radioButton);
                }
            }
        }
        return radioGroup;
    }

    /**
     * getTextArea --- text areas.
     *
     * @param context  the application context
     * @param question the question object
     * @return text area element set up for a given question
     */
    private EditText buildTextArea(Context context, QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MAU", "getTextArea --- START");

        EditText editText = new EditText(context);

        // Response types map to input modes: 1 is integer digits, 6 is URI text, 8 is a decimal
        // number, 7 is a phone number and 3 is plain free text. Any other type leaves the EditText
        // with its default input type, no hint and no tag.
        switch (question.getResponseType()) {
            case 1:
                editText.setHint(ResourceHelper.readString(context, ResourceIds2.hintType1));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setEms(10);
                // The tag is the value getId returns, not a String as on radio buttons.
                // findViewWithTag compares tags with equals, so a lookup must pass a value of the
                // same type.
                editText.setTag(question.getId());
                break;

            case 6:
                editText.setHint(ResourceHelper.readString(context, ResourceIds2.hintType6));
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                editText.setEms(10);
                editText.setTag(question.getId());
                break;

            case 8:
                editText.setHint(ResourceHelper.readString(context, ResourceIds2.hintType8));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setEms(10);
                editText.setTag(question.getId());
                break;

            case 7:
                editText.setHint(ResourceHelper.readString(context, ResourceIds2.hintType7));
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setEms(10);
                editText.setTag(question.getId());
                break;

            case 3:
                editText.setHint(ResourceHelper.readString(context, ResourceIds2.hintType3));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setEms(0);
                editText.setTag(question.getId());
                break;

            default:
                break;
        }

        LinearLayout.LayoutParams params;
        // Type 3 is the long-answer box: full width with a fixed height of 175 scaled units. Every
        // other type wraps its content. All of them get a top margin of 10 scaled units.
        if (question.getResponseType() == 3) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DrawableUtils.scaleDimension(175, AppConfig.getInstance().getDensity()));
            params.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            editText.setLayoutParams(params);
        } else {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            editText.setLayoutParams(params);
        }

        // Top gravity keeps the text at the top of the tall type 3 box instead of centred
        // vertically.
        editText.setGravity(Gravity.TOP);

        return editText;
    }

    /**
     * getTextHeader --- creates text headers in the following order:
     * - layout 0: "required" label
     * - layout 1: question id
     * - layout 2: question text
     *
     * @param context      the application context
     * @param question     the question object
     * @param viewPosition an integer representing the position of the TextView in the overall layout
     * @return a TextView representing a required-item, a question id or a question-item
     */
    private TextView buildTextHeader(Context context, QuestionSet question, int viewPosition) {
        DebugLogger.getInstance().logIfMoap("MAU", "getTextHeader --- START");

        TextView textView = new TextView(context);
        // Size 16 is kept only for positions outside 0 to 2, since each case below sets its own
        // size.
        textView.setTextSize(16);

        switch (viewPosition) {

            case 0:
                textView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.requiredDescription));
                // Positions 0 and 1 use RelativeLayout params because buildQuestionView puts them
                // in the RelativeLayout label bar. Position 2 uses LinearLayout params because it
                // goes in the vertical LinearLayout. Each view's params must match its parent's
                // layout type.
                textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(ResourceHelper.readString(context, ResourceIds2.requiredLabel));
                textView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorRequired));
                textView.setTag("tvRequired");
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                // INVISIBLE rather than GONE keeps the label's space, so the label bar has the
                // same height whether or not the question is required.
                if (!question.getQuestionRequired()) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            case 1:
                RelativeLayout.LayoutParams requiredParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                requiredParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
                textView.setGravity(Gravity.CENTER);
                // Pinned to the right edge with a 10-unit gap, so it does not overlap the required
                // label, which sits at the left.
                requiredParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                textView.setLayoutParams(requiredParams);
                textView.setTag("questionId");
                textView.setText(String.valueOf(question.getId()));
                textView.setTextSize(12);
                textView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
                // The id view is always hidden. It holds the question id as text under the tag
                // "questionId", so the id can be read back from the layout.
                textView.setVisibility(View.INVISIBLE);
                break;

            case 2:
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
                textView.setLayoutParams(params);
                textView.setTag("tvApplicationQuestion");
                textView.setTextSize(24);
                textView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
                textView.setText(question.getQuestion() != null ? question.getQuestion() : "");
                // When the question text is null, the view shows empty text but reports the
                // fallback resource string to accessibility services.
                textView.setContentDescription(question.getQuestion() != null ? question.getQuestion() : ResourceHelper.readString(context, ResourceIds2.questionFallback));
                break;

            default:
                break;
        }

        return textView;
    }

    /**
     * getNextButton --- border layout that prepares a button for the user to hit when working through questions.
     *
     * @param context       the application context
     * @param nextBtnListener the next button click listener
     * @return modified linear layout wrapping the next button
     */
    public LinearLayout buildNextButton(Context context, View.OnClickListener nextBtnListener) {
        DebugLogger.getInstance().logIfMoap("GsiMAA", "getNextButton --- START");

        // create the layout that will contain the button and set the parameters
        LinearLayout nextButtonLayout = new LinearLayout(context);
        nextButtonLayout.setId(ResourceIds.NEXT_BUTTON_LAYOUT);
        nextButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nextButtonLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextButtonLayoutParams.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        nextButtonLayoutParams.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        nextButtonLayoutParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        nextButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        nextButtonLayout.setLayoutParams(nextButtonLayoutParams);

        // create the button with parameters
        Button nextButton = new Button(context);

        // set text properties
        nextButton.setText(ResourceHelper.readString(context, ResourceIds2.nextLabel));
        // The button text uses the button colour, while its background is drawn from the default
        // colour below.
        nextButton.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorButton));
        nextButton.setContentDescription(ResourceHelper.readString(context, ResourceIds2.nextLabel));

        // get the default color
        int defaultColor = DrawableUtils.getDefaultColor(context);

        // radius of each corner
        float[] radii = {
                8.0F, 8.0F,
                8.0F, 8.0F,
                8.0F, 8.0F,
                8.0F, 8.0F};

        // create a rounded, gradient drawable as the button background
        DrawableUtils.setBackgroundSafely(nextButton, DrawableUtils.createShapedGradient(
                0,
                0,
                new int[]{
                        defaultColor,
                        defaultColor},
                new int[]{
                        1,
                        defaultColor,
                        0,
                        0},
                radii,
                true));

        // create the parameters and apply them to the button
        LinearLayout.LayoutParams nextButtonParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextButton.setLayoutParams(nextButtonParams);

        // The listener is optional. With null the button is still built and added, but nothing
        // happens on tap.
        if (nextBtnListener != null) {
            nextButton.setOnClickListener(nextBtnListener);
        }
        // add the button to the layout
        nextButtonLayout.addView(nextButton);

        return nextButtonLayout;
    }

    /**
     * getQsLayout --- vertical linear layout that is used to display a question.
     *
     * @param context  the application context
     * @param question the question object
     * @return layout filled with the question header and the answer view for its response type
     */
    public LinearLayout buildQuestionView(Context context, QuestionSet question) {
        // Horizontal padding is 10 scaled units and vertical padding 5, applied to the whole
        // question block.
        final int LINEAR_LAYOUT_SIDE_PADDING = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        final int LINEAR_LAYOUT_TB_PADDING = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(LINEAR_LAYOUT_SIDE_PADDING, LINEAR_LAYOUT_TB_PADDING, LINEAR_LAYOUT_SIDE_PADDING, LINEAR_LAYOUT_TB_PADDING);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //R Question/RequiredLabel
        RelativeLayout labelBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams labelBarParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelBar.setLayoutParams(labelBarParams);
        // Both headers go into the label bar. Header 0 keeps its default top-left place and header
        // 1 is pinned to the right edge, so they share one line.
        labelBar.addView(buildTextHeader(context, question, 0));
        labelBar.addView(buildTextHeader(context, question, 1));
        linearLayout.addView(labelBar);

        //question text
        linearLayout.addView(buildTextHeader(context, question, 2));

        // The response type picks the single answer view added under the question text. Types 1,
        // 3, 6, 7 and 8 all go to buildTextArea, which chooses the hint and input mode for each.
        switch (question.getResponseType()) {

            case 1:

                linearLayout.addView(buildTextArea(context, question));
                break;

            case 3:

                linearLayout.addView(buildTextArea(context, question));
                break;

            case 5: // multiple choice

                linearLayout.addView(buildMultipleChoice(context, question));
                break;

            case 6:

                linearLayout.addView(buildTextArea(context, question));
                break;

            case 7:

                linearLayout.addView(buildTextArea(context, question));
                break;

            case 8:

                linearLayout.addView(buildTextArea(context, question));
                break;

            // Type 4 and any unknown type add no input here. Type 4 is also the only type for
            // which buildYesNoMaybeText keeps the maybe option visible.
            default:

                break;
        }

        return linearLayout;
    }

    /**
     * getSpacer --- linear layout styled as a divider.
     *
     * @param context the application context
     * @return linear layout styled as a "spacer"
     */
    public LinearLayout buildSpacer(Context context) {
        DebugLogger.getInstance().logIfMoap("MAU", "getSpacer --- START");

        // The spacer's visible thickness comes from this value.
        final int SPACER_HEIGHT = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorDivider));
        // The layout has no children, so its height comes only from this padding. The result is a
        // full-width divider-coloured band twice SPACER_HEIGHT thick, 10 scaled units below the
        // previous view.
        linearLayout.setPadding(0, SPACER_HEIGHT, 0, SPACER_HEIGHT);

        return linearLayout;
    }

    /**
     * getYNMbUi
     *
     * Method used to return a {@link LinearLayout} for use with a question
     *
     * @return {@link LinearLayout}
     */
    public LinearLayout buildYesNoMaybeLayout(Context context, QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MAU", "getYNMbUI --- START");

        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        LinearLayout linearLayout = new LinearLayout(context);
        // This background shows through the 1-unit padding and through the 1-unit margins of the
        // option texts added by the caller. As a result each option looks outlined in the default
        // colour.
        linearLayout.setBackgroundColor(DrawableUtils.getDefaultColor(context));
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Tagged with the raw question id, not a String, so lookups by tag must use the same type.
        linearLayout.setTag(question.getId());
        DrawableUtils.setPaddingScaled(linearLayout, 1, AppConfig.getInstance().getDensity());

        return linearLayout;
    }

    /**
     * getYNMbTv
     *
     * Method used to return a {@link TextView} for use with a question
     *
     * @param context {@link Context} of calling process
     * @param question {@link QuestionSet} object
     * @param layoutPosition int representing No, Yes, Maybe, respectively
     * @return {@link TextView}
     */
    public TextView buildYesNoMaybeText(Context context, QuestionSet question, int layoutPosition, View.OnClickListener listener) {
        // MMM is the 1-unit margin that lets the row background show as a border. HHH and WWW are
        // the vertical and horizontal padding inside each option.
        final int MMM = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        final int HHH = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        final int WWW = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        DebugLogger.getInstance().logIfMoap("MAU", "getYNMbTv --- START");

        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.leftMargin = MMM;
        linearLayoutParams.rightMargin = MMM;
        linearLayoutParams.bottomMargin = MMM;
        linearLayoutParams.topMargin = MMM;

        TextView textView = new TextView(context);
        textView.setLayoutParams(linearLayoutParams);
        textView.setPadding(WWW, HHH, WWW, HHH);
        textView.setTextSize(20);
        textView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
        textView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorButton));

        // Position 0 is no, 1 is yes and 2 is maybe. The tag joins a prefix, the response type and
        // the question id, so a yes option for type 4, question 12 is tagged "tvYes4_12". The
        // prefixes tvNoo, tvYes and tvMab must stay as written for lookups to match.
        switch (layoutPosition) {

            case 0: // no

                textView.setText(ResourceHelper.readString(context, ResourceIds2.noLabel));
                textView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.noLabel));
                textView.setTag("tvNoo" + question.getResponseType() + "_" + question.getId());
                break;

            case 1: // yes

                textView.setText(ResourceHelper.readString(context, ResourceIds2.yesLabel));
                textView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.yesLabel));
                textView.setTag("tvYes" + question.getResponseType() + "_" + question.getId());
                break;

            case 2: // maybe

                textView.setText(ResourceHelper.readString(context, ResourceIds2.maybeLabel));
                textView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.maybeLabel));
                textView.setTag("tvMab" + question.getResponseType() + "_" + question.getId());
                // The maybe option is visible only for response type 4. For any other type it is
                // GONE and takes no space, which leaves only no and yes in the row.
                if (question.getResponseType() != 4) {
                    textView.setVisibility(View.GONE);
                }
                break;

            // Any other position returns a styled text view with no text, no tag and no visibility
            // change, though the listener is still attached.
            default:
                break;

        }

        // With a null listener the option is not clickable through this factory.
        if (listener != null)
            textView.setOnClickListener(listener);

        return textView;
    }

    /**
     * logApplicationResponse
     *
     * Logs the job application response, its apply options and multiple choice answers.
     *
     * @param jobAppResponse {@link VosJobApplicationDetailResponse}
     */
    public void logApplicationResponse(VosJobApplicationDetailResponse jobAppResponse) {
        DebugLogger debugLogger = DebugLogger.getInstance();
        // Nothing is logged unless the logger's mode check passes and the response is non-null, so
        // the toString calls are skipped otherwise.
        if (debugLogger.isMoap() && jobAppResponse != null) {
            debugLogger.logIfMoap("MAU", "logoutAppResponse --- jobApplicationResponse: " + jobAppResponse.toString());
            if (jobAppResponse.getApplyOptions() != null && jobAppResponse.getApplyOptions().size() > 0) {
                for (AllowedApplyOptions option : jobAppResponse.getApplyOptions()) {
                    // A null option is logged with an empty suffix, so there is still one log line
                    // per entry in the option list.
                    debugLogger.logIfMoap("MAU", "logoutAppResponse --- AllowedApplyOptions option: " + (option != null ? option.toString() : ""));
                }
            }
            if (jobAppResponse.getQuestionSet() != null && jobAppResponse.getQuestionSet().size() > 0) {
                for (QuestionSet questionSet : jobAppResponse.getQuestionSet()) {
                    // Questions that are null or have no multiple choice answers are skipped, and
                    // null answers are skipped inside the loop. Only answer details are logged,
                    // not the questions themselves.
                    if (questionSet != null && questionSet.getMultipleChoiceAnswers() != null && questionSet.getMultipleChoiceAnswers().length > 0) {
                        for (MultipleChoiceAnswerDetails details : questionSet.getMultipleChoiceAnswers()) {
                            if (details != null)
                                debugLogger.logIfMoap("MAU", "logoutAppResponse --- MultipleChoiceAnswerDetails details: " + details.toString());
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows the questions from the host's job application detail as a scrolling form and turns the
 * user's input into a list of AnswerItem objects. onCreateView fetches the detail from the
 * JobApplyView host, then builds one view per question with non-blank text through
 * QuestionViewFactory, followed by a Next button. Yes/no/maybe options use a shared click listener
 * that marks one option and clears its siblings. Next calls validateInput, which sends each
 * question to one of three collectors by response type; they read the views back by tag into the
 * shared answers list. A valid list goes to the host with showList; otherwise the host gets
 * showError(44).
 */
package app.rennolin.questions;

import app.nav.EventListener;

import app.login.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

import java.util.ArrayList;

import app.jobapply.JobApplyView;
import app.layout.DrawableUtils;
import app.layout.TextViewBuilder;
import app.res3.ColorIds;
import app.res3.ResourceIds2;
import app.res3.ViewIds;
import app.survey.AnswerItem;
import app.text.DateFormatter;
import app.text.JsonFields;
import app.text.PhoneFormatter;
import app.text.PriceFormatter;
import app.text.TextChecks;
import app.ui3.LayoutFactory;
import app.ui3.QuestionViewFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Fragment that also handles the back row's clicks, which it passes to LayoutFactory as the
 * listener. The hosting context must implement both EventListener and JobApplyView, because
 * onAttach casts it to each.
 */
public class MobileQuestionSetFragment extends BaseFragment implements View.OnClickListener
{
    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARIABLES.
    // ---------------------------------------------------------------------------------------------
    //
    private boolean isActive = true;

    /**
     * Question data from the host. onCreateView sets it before any view is built, and
     * buildQuestionsView, onActivityCreated and validateInput all read it afterwards.
     */
    private VosJobApplicationDetailResponse jobApplicationResponse = null;

    /**
     * Raw list of AnswerItem objects, shared by the three collectors. validateInput creates it or
     * clears it before each pass, and each collector adds items to it.
     */
    private ArrayList answers = null;

    /**
     * Host as EventListener. onHardwareBack and onActivityCreated call onCountSet on it with this
     * class name and 0.
     */
    private EventListener hostListener = null;

    /**
     * Host as JobApplyView. It supplies the application detail and receives either the answer list
     * or an error code.
     */
    private JobApplyView hostCallback = null;

    /**
     * Parses a whole number, returning 0 for null, blank or unparseable text. Integer.valueOf does
     * not trim, so " 15" throws, the trace is printed and 0 is returned. resetSiblingButtons
     * treats 0 as "no question id".
     */
    private int parseIntOrZero(String parse) {
        int val = 0;

        if (parse != null && !"".equals(parse.trim())) {
            try {
                val = Integer.valueOf(parse);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return val;
    }

    // Validates the typed answer of a text field question by its response type. Dates, phone
    // numbers and currency values that don't validate are corrected once and checked again.
    private void collectEditTextAnswer(com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- START");

        // Each text field is tagged with its question id. A missing root view or a missing tagged
        // view records an empty, unanswered item in the final else branch.
        if (getView() != null && getView().findViewWithTag(question.getId()) != null) {

            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- found view using the tag");

            EditText et = null;

            // Checks the view's type before casting, so another view type sharing the tag causes
            // no ClassCastException. In that case the method returns without adding any item for
            // this question.
            if (getView().findViewWithTag(question.getId()) instanceof EditText) {
                et = (EditText) getView().findViewWithTag(question.getId());
            }

            if (et == null) {
                // nothing more to process.
                return;
            }

            // Blank or whitespace-only input is recorded as an empty answer with value 0. Only the
            // question's required flag decides whether validateInput treats it as an error.
            if (et.getText() == null || "".equals(et.getText().toString().trim())) {

                answers.add(new AnswerItem("", question.getId(), 0,
                        question.getQuestionRequired()));
            } else {
                DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- et.getText() is not null or blank");

                boolean bValidated = false;

                String strAnswer = et.getText().toString();

                // Chooses a check by response type: 1 numeric, 3 text, 8 currency, 6 date, 7
                // phone. Any other type matches no case, so bValidated stays false and the empty
                // item from the else branch further down is recorded.
                switch (question.getResponseType()) {

                    case 1: {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_NUMERIC");
                        // The input is trimmed only for this check. The untrimmed strAnswer is the
                        // text stored if it passes.
                        if (TextChecks.isNumeric(strAnswer.trim())) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_NUMERIC isNumeric");

                            bValidated = true;
                        }
                        break;
                    }

                    // Any non-blank text is valid for a text question, because blank input was
                    // already handled above.
                    case 3: {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_TEXT is not blank");

                        bValidated = true;
                        break;
                    }

                    case 8: {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_CURRENCY");

                        PriceFormatter price = new PriceFormatter();

                        // A failed currency check gets one correction pass through
                        // JsonFields.correctInput with type 8. The result is checked again with a
                        // fresh PriceFormatter, so an input that still fails after correction is
                        // recorded as an empty answer.
                        boolean validCurrency = price.isCurrency(strAnswer);

                        if (!validCurrency) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- strAnswer:" + strAnswer);

                            strAnswer = JsonFields.correctInput(strAnswer, 8);
                            // Writes the corrected text back into the field, so the user sees the
                            // value that was validated and not their original typing.
                            et.setText(strAnswer);
                        }

                        // Reevaluate the answer at this point
                        price = new PriceFormatter();

                        validCurrency = price.isCurrency(strAnswer);

                        if (validCurrency) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_CURRENCY isCurrency");

                            bValidated = true;
                        }
                        break;
                    }

                    case 6: {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers -- MOAPQ_DATE");

                        // Same pattern as currency, using type 6 and DateFormatter. The re-check
                        // runs inside the failure branch before the corrected text is written back
                        // to the field. Valid input skips the correction entirely.
                        boolean bIsDate = DateFormatter.isDate(strAnswer);

                        if (!bIsDate) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers - strAnswer:" + strAnswer);

                            strAnswer = JsonFields.correctInput(strAnswer, 6);
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- after input has been corrected:" + (strAnswer != null ? strAnswer : ""));
                            bIsDate = DateFormatter.isDate(strAnswer);
                            et.setText(strAnswer);
                        } else {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_DATE isDate");
                        }

                        if (bIsDate) {
                            bValidated = true;
                        }
                        break;
                    }

                    case 7: {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers -- MOAPQ_PHONE");

                        PhoneFormatter formattedPhone = new PhoneFormatter();

                        // Same one-pass correction for phone numbers, using type 7. The result is
                        // re-checked with a new PhoneFormatter and the corrected text is shown in
                        // the field whether or not it then passes.
                        boolean bIsPhone = formattedPhone.isPhone(strAnswer);

                        if (!bIsPhone) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- strAnswer:" + strAnswer);

                            strAnswer = JsonFields.correctInput(strAnswer, 7);

                            et.setText(strAnswer);
                        }

                        // Reevaluate the answer at this point
                        formattedPhone = new PhoneFormatter();

                        bIsPhone = formattedPhone.isPhone(strAnswer);

                        if (bIsPhone) {
                            DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- MOAPQ_PHONE isPhoneNumber");
                            bValidated = true;
                        }
                        break;
                    }

                }

                DebugLogger.getInstance().logIfMoap("MQS_FG", "getEditTextAnswers --- bValidated:" + bValidated);

                // A passing answer is stored with value 1 and both flags set, keeping the possibly
                // corrected text. A failing answer stores empty text with value 0, so an invalid
                // entry is recorded as if nothing had been typed.
                if (bValidated) {

                    answers.add(
                            new AnswerItem(strAnswer
                                    , question.getId()
                                    , 1
                                    , true     // Indicating the answer has been set.
                                    , true     // The item has already been validated.
                                    , question.getQuestionRequired()));
                } else {

                    answers.add(
                            new AnswerItem(""
                                    , question.getId()
                                    , 0
                                    , question.getQuestionRequired()));
                }
            }
        } else {

            // Reached when there is no root view or no view carries the question id as its tag.
            answers.add(new AnswerItem("", question.getId(), 0,
                    question.getQuestionRequired()));
        }
    }

    /**
     * Shared click handler for yes/no and yes/no/maybe option texts. It holds the fragment so it
     * can clear sibling options, and holds the response type so it can rebuild their tags.
     */
    static private class MobileQuestionOptionTagClickListener implements View.OnClickListener {
        private MobileQuestionSetFragment hostComponent;
        private int responseType;

        MobileQuestionOptionTagClickListener(MobileQuestionSetFragment host, int responseType) {
            this.hostComponent = host;
            this.responseType = responseType;
        }

        @Override
        public void onClick(View v) {
            // The cast assumes the factory attached this listener only to TextView options; any
            // other view type would throw here.
            TextView clickedButton = (TextView) v;

            // set the text and background color.
            clickedButton.setTextColor(DrawableUtils.getColorCompat(hostComponent.getActivity(), ColorIds.background));
            // Marks the clicked option by using the background color as text and the default color
            // as fill. resetSiblingButtons later restores the other options to background fill
            // with primary text.
            clickedButton.setBackgroundColor(DrawableUtils.getDefaultColor(hostComponent.getActivity()));
            if (v.getTag() != null) {
                Object oTag = v.getTag();

                if (oTag instanceof String) {
                    String strTag = (String) oTag;

                    if (strTag != null) {
                        // Tags have the form prefix + responseType + "_" + questionId, for example
                        // "tvYes4_12". The sibling reset needs that string to find the other
                        // options of the same question.
                        hostComponent.resetSiblingButtons(strTag, responseType);
                    }
                }
            }

            // collectYesNoAnswer reads isPressed and isSelected to decide the answer. These two
            // flags, not the colors, are what get recorded.
            v.setPressed(true);
            v.setSelected(true);
        }
    }

    /*
    Returns a click listener for the option buttons of yes/no (2) and yes/no/maybe (4) questions,
    null for any other response type.
     */
    private View.OnClickListener createOptionClickListener(int responseType) {
        View.OnClickListener listener = null;

        if (responseType == 4) {
            listener = new MobileQuestionOptionTagClickListener(this, 4);
        } else if (responseType == 2) {
            listener = new MobileQuestionOptionTagClickListener(this, 2);
        }

        return listener;
    }

    private LinearLayout buildQuestionView(QuestionViewFactory factory, QuestionSet question) {

        DebugLogger.getInstance().logIfMoap("BMAA", "getQuestionUI --- START");

        // The factory builds the base view for every question. Only types 2 and 4 get an extra row
        // of option texts, and a spacer ends every question view.
        LinearLayout layQuestion = factory.buildQuestionView(getActivity(), question);

        // Conditionally create the view you want to the view based on the responseType.
        if (question.getResponseType() == 2
                || question.getResponseType() == 4) {
            // Adds the option texts with values 1, 0 and 2, which collectYesNoAnswer records for
            // Yes, No and Maybe. Each option gets its own listener instance carrying the
            // question's response type.
            ViewGroup layYesNoMaybe = factory.buildYesNoMaybeLayout(getActivity(), question);
            layYesNoMaybe.addView(factory.buildYesNoMaybeText(getActivity(), question
                    , 1, createOptionClickListener(question.getResponseType())));
            layYesNoMaybe.addView(factory.buildYesNoMaybeText(getActivity(), question
                    , 0, createOptionClickListener(question.getResponseType())));
            layYesNoMaybe.addView(factory.buildYesNoMaybeText(getActivity(), question
                    , 2, createOptionClickListener(question.getResponseType())));
            layQuestion.addView(layYesNoMaybe);
        }

        // The SPACER - blank line at the end of each item.
        layQuestion.addView(factory.buildSpacer(getActivity()));

        return layQuestion;
    }

    /**
     * Reads the answer of a multiple-choice question (type 5) from a RadioGroup tagged
     * "rgMultipleChoice" plus the question id. Each child radio button's String tag holds its
     * option number.
     */
    private void collectRadioGroupAnswer(com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MQS_FG", "getRadioGroupAnswers --- START");

        RadioGroup rgMultipleChoice;
        boolean bValidated = false;

        if (getView() != null && getView().findViewWithTag("rgMultipleChoice"
                + question.getId()) != null) {

            DebugLogger.getInstance().logIfMoap("MQS_FG", "getRadioGroupAnswers --- mView is not null and view with tag is not null");

            // The cast assumes the tagged view is a RadioGroup; the null check above rules out
            // only a missing view.
            rgMultipleChoice = (RadioGroup) getView().findViewWithTag("rgMultipleChoice"
                    + question.getId());

            int i, count = rgMultipleChoice.getChildCount();

            DebugLogger.getInstance().logIfMoap("MQS_FG", "getRadioGroupAnswers --- count: " + count);

            // Only the first checked button is recorded, because of the break below. If no button
            // is checked, an empty answer with value 0 is added after the loop.
            for (i = 0; i < count; i++) {
                if (rgMultipleChoice.getChildAt(i) != null
                        && rgMultipleChoice.getChildAt(i) instanceof RadioButton) {
                    RadioButton rb = (RadioButton) rgMultipleChoice.getChildAt(i);

                    if (rb != null && rb.isChecked()) {
                        // if the user has checked off the answer.

                        if (rb.getText() != null
                                && rb.getTag() != null && (rb.getTag() instanceof String)) {
                            int iTag = -1;

                            try {
                                String strTag = (String) rb.getTag();

                                // A blank tag gives -1. An unparseable tag throws before the
                                // assignment, so iTag keeps its initial -1. For example, tag "3"
                                // gives 3, while "x" and " " both give -1.
                                iTag = !"".equals(strTag.trim()) ? Integer.valueOf(strTag) : -1;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // A blank or unreadable tag (-1) means no real option was chosen.
                            if (iTag == -1) {
                                bValidated = false;

                                answers.add(new AnswerItem(rb.getText().toString(),
                                        question.getId(),
                                        iTag,
                                        false,
                                        true,
                                        question.getQuestionRequired()));

                            } else {

                                bValidated = true;

                                answers.add(new AnswerItem(rb.getText().toString(),
                                        question.getId(),
                                        iTag, true, bValidated, question.getQuestionRequired()));
                            }
                        } else {

                            bValidated = false;

                            answers.add(new AnswerItem("",
                                    question.getId(),
                                    0,
                                    false,
                                    bValidated,
                                    question.getQuestionRequired()));
                        }

                        break;
                    }
                }
            }

            // The loop index is declared outside the loop so it survives it. It equals count only
            // if no checked button triggered the break, meaning nothing was picked. This adds
            // exactly one empty item in that case and none after a recorded selection.
            if (i == count) {
                answers.add(new AnswerItem("", question.getId(), 0, question.getQuestionRequired()));
            }
        } else {

            // No root view or no group with the expected tag: records an empty answer with value
            // 0.
            answers.add(new AnswerItem("", question.getId(), 0, question.getQuestionRequired()));
        }

        DebugLogger.getInstance().logIfMoap("MQS_FG", "getRadioGroupAnswers --- bValidated:" + bValidated);
    }

    /**
     * Reads a yes/no (2) or yes/no/maybe (4) answer from the option texts tagged "tvYes", "tvNoo"
     * and "tvMab" plus the type, an underscore and the question id. It records Yes as 1, No as 0
     * and Maybe as 2.
     */
    private void collectYesNoAnswer(com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet question) {
        DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- START");

        boolean bValidated = false;

        TextView btnYes = null;
        TextView btnNo = null;
        TextView btnMaybe = null;

        if (getView() != null) {
            DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- mView is not null");

            switch (question.getResponseType()) {

                case 2:

                    DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- MOAPQ_YES_NO_ONLY");

                    // A type 2 question needs both its Yes and No tags present. If either is
                    // missing, this case adds no item at all for the question.
                    if (getView().findViewWithTag("tvNoo2_"
                            + question.getId()) != null
                            && getView().findViewWithTag("tvYes2_"
                            + question.getId()) != null) {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- found views with TAG");

                        btnYes = (TextView) getView().findViewWithTag("tvYes2_"
                                + question.getId());
                        btnNo = (TextView) getView().findViewWithTag("tvNoo2_"
                                + question.getId());

                        if (btnYes == null || btnNo == null) {
                            answers.add(new AnswerItem("",
                                    question.getId(), 0,
                                    question.getQuestionRequired()));
                        } else {
                            // Options are checked in the order Yes, No, then Maybe, so if more
                            // than one were marked, the earlier one wins. No option marked gives
                            // an empty answer with value 0.
                            if (btnYes.isPressed() || btnYes.isSelected()) {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- START");

                                bValidated = true;

                                answers.add(new AnswerItem("Yes",
                                        question.getId(), 1, true, bValidated, question.getQuestionRequired()));
                            } else if (btnNo.isPressed() || btnNo.isSelected()) {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- START");

                                bValidated = true;

                                answers.add(new AnswerItem("No",
                                        question.getId(), 0, true, bValidated, question.getQuestionRequired()));
                            } else {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- START");

                                bValidated = false;

                                answers.add(new AnswerItem("",
                                        question.getId(), 0,
                                        question.getQuestionRequired()));
                            }
                        }
                    }

                    break;

                case 4:

                    DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- MOAPQ_YES_NO_MAYBE");

                    // A type 4 question needs all three option tags. As with type 2, a missing tag
                    // means no item is added for this question.
                    if (getView().findViewWithTag("tvNoo4_"
                            + question.getId()) != null
                            && getView().findViewWithTag("tvYes4_"
                            + question.getId()) != null
                            && getView().findViewWithTag("tvMab4_"
                            + question.getId()) != null) {
                        DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- found views with TAG");

                        btnYes = (TextView) getView().findViewWithTag("tvYes4_"
                                + question.getId());
                        btnNo = (TextView) getView().findViewWithTag("tvNoo4_"
                                + question.getId());
                        btnMaybe = (TextView) getView().findViewWithTag("tvMab4_"
                                + question.getId());

                        if (btnYes == null || btnNo == null || btnMaybe == null) {
                            bValidated = false;

                            answers.add(new AnswerItem("",
                                    question.getId(), 0,
                                    false,
                                    bValidated,
                                    question.getQuestionRequired()));
                        } else {

                            if (btnYes.isPressed() || btnYes.isSelected()) {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- YES PRESSED");

                                bValidated = true;

                                answers.add(new AnswerItem("Yes",
                                        question.getId(), 1, true, bValidated, question.getQuestionRequired()));
                            } else if (btnNo.isPressed() || btnNo.isSelected()) {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- NO PRESSED");

                                bValidated = true;

                                answers.add(new AnswerItem("No",
                                        question.getId(), 0, true, bValidated, question.getQuestionRequired()));
                            } else if (btnMaybe.isPressed() || btnMaybe.isSelected()) {
                                DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- MAYBE PRESSED");

                                bValidated = true;

                                answers.add(new AnswerItem("Maybe",
                                        question.getId(), 2, true, bValidated, question.getQuestionRequired()));
                            } else {
                                bValidated = false;

                                answers.add(new AnswerItem("",
                                        question.getId(), 0,
                                        question.getQuestionRequired()));
                            }
                        }
                    }

                    break;

                default:

                    // Types other than 2 and 4 are recorded with value -1. validateInput sends
                    // only types 2 and 4 here.
                    answers.add(new AnswerItem("", question.getId(), -1,
                            question.getQuestionRequired()));

                    break;

            }
        } else {

            // With no root view there are no options to read, so the answer is empty with value
            // -1.
            answers.add(new AnswerItem("", question.getId(), -1,
                    question.getQuestionRequired()));
        }

        DebugLogger.getInstance().logIfMoap("MQS_FG", "getYesOrNoAnswers --- bValidated:" + bValidated);
    }

    /*
    Builds one view per question that has text, followed by the Next button which validates the
    answers.
     */
    private LinearLayout buildQuestionsView() {
        DebugLogger.getInstance().logIfMoap("MQS_FG", "populateAppQuestionsView --- START");

        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layQuestionSet = new LinearLayout(getActivity());
        layQuestionSet.setOrientation(LinearLayout.VERTICAL);
        layQuestionSet.setLayoutParams(lpContent);

        // One factory builds every question view and the Next button, and logs the response before
        // doing so. The method assumes jobApplicationResponse and its question set are non-null,
        // because the loop below dereferences both.
        QuestionViewFactory factory = new QuestionViewFactory();
        factory.logApplicationResponse(jobApplicationResponse);

        // Skips null questions and questions with blank text. This is the same filter
        // onActivityCreated uses to decide whether any question exists at all.
        for (QuestionSet question : jobApplicationResponse.getQuestionSet()) {
            if (question != null
                    && question.getQuestion() != null
                    && !"".equals(question.getQuestion().trim())) {

                LinearLayout layQuestion = buildQuestionView(factory, question);

                if (layQuestion != null) {
                    layQuestionSet.addView(layQuestion);
                }
            }
        }

        // Records the trace marker whether or not any question view was added.
        addFragmentTrace("|hasApplyQuestions");

        DebugLogger.getInstance().logIfMoap("MQS_FG", "populateAppQuestionsView --- bHaveQuestions is true");

        // If user pressed Next then we will validate all values built out from above.
        layQuestionSet.addView(factory.buildNextButton(getActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the Next press before validating, so the trace shows the attempt even if
                // validation fails.
                addFragmentTrace("|applyNext");
                validateInput();
            }
        }));

        return layQuestionSet;
    }

    /*
    Clears the pressed and selected state of the other option buttons of the question whose option
    button carries the given tag.
     */
    private void resetSiblingButtons(String tag, int responseType) {
        // Finds the question that owns the clicked option and clears the other options. For
        // example, tag "tvNoo4_12" with type 4 matches the "tvNoo4_" prefix. Taking the substring
        // from index of "tvNoo" plus 7 skips the 5-letter prefix, the digit and the underscore,
        // leaving "12". This offset assumes a one-digit response type.
        if (tag != null && !"".equals(tag.trim())) {
            DebugLogger.getInstance().logIfMoap("BMAA", "removePressure --- description:" + tag);

            int actionTaken = -1;

            String strId = "";

            // Work out which button was pressed and the question id that follows its tag prefix.
            if (tag.contains("tvYes" + responseType + "_")
                    && tag.length() > 7) {

                strId = tag.substring(tag.indexOf("tvYes") + 7);
                DebugLogger.getInstance().logIfMoap("BMAA", "removePressure --- strId:" + strId);

                actionTaken = 1;
            } else if (tag.contains("tvNoo" + responseType + "_")
                    && tag.length() > 7) {

                strId = tag.substring(tag.indexOf("tvNoo") + 7);
                DebugLogger.getInstance().logIfMoap("BMAA", "removePressure --- strId:" + strId);

                actionTaken = 0;
            } else if (tag.contains("tvMab" + responseType + "_")
                    && tag.length() > 7) {

                strId = tag.substring(tag.indexOf("tvMab") + 7);
                DebugLogger.getInstance().logIfMoap("BMAA", "removePressure --- strId:" + strId);

                actionTaken = 2;
            }

            // A tag matching none of the three prefixes for this response type leaves actionTaken
            // at -1, so nothing is changed.
            if (actionTaken == -1) {
                return;
            }

            // An id that parses as 0, from blank or unparseable text, stops the reset.
            int iId = parseIntOrZero(strId);

            if (iId == 0) {
                return;
            }

            //Remove any pressure and selected status from the buttons that are related.
            switch (actionTaken) {

                // No was clicked, so Yes and Maybe are cleared. If either tag is missing, the
                // break skips the reset for both.
                case 0:

                    if (getView() == null) {
                        return;
                    }

                    if (getView().findViewWithTag("tvYes" + responseType + "_" + iId) == null
                            || getView().findViewWithTag("tvMab"
                            + responseType + "_" + iId) == null) {
                        break;
                    }

                    TextView tvMaybe = null;
                    TextView tvYes = null;

                    tvMaybe = (TextView) getView().findViewWithTag("tvMab"
                            + responseType + "_" + iId);
                    tvYes = (TextView) getView().findViewWithTag("tvYes" + responseType + "_" + iId);

                    // remove the current selected or pressed status.
                    tvMaybe.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvMaybe.setPressed(false);
                    tvMaybe.setSelected(false);
                    tvMaybe.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));

                    tvYes.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvYes.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));

                    tvYes.setPressed(false);
                    tvYes.setSelected(false);

                    break;

                // Yes was clicked, so No and Maybe are cleared, under the same all-or-nothing tag
                // check.
                case 1:

                    if (getView() == null) {
                        return;
                    }

                    if (getView().findViewWithTag("tvNoo" + responseType + "_" + iId) == null
                            || getView().findViewWithTag("tvMab"
                            + responseType + "_" + iId) == null) {
                        break;
                    }

                    TextView tvNo = (TextView) getView().findViewWithTag("tvNoo"
                            + responseType + "_" + iId);
                    tvMaybe = (TextView) getView().findViewWithTag("tvMab"
                            + responseType + "_" + iId);

                    // remove the current selected or pressed status.
                    tvNo.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvNo.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));
                    tvNo.setPressed(false);
                    tvNo.setSelected(false);

                    tvMaybe.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvMaybe.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));
                    tvMaybe.setPressed(false);
                    tvMaybe.setSelected(false);

                    break;

                // Maybe was clicked, so Yes and No are cleared.
                case 2:

                    if (getView() == null) {
                        return;
                    }

                    if (getView().findViewWithTag("tvYes" + responseType + "_" + iId) == null
                            || getView().findViewWithTag("tvNoo" + responseType + "_" + iId) == null) {
                        break;
                    }

                    tvNo = (TextView) getView().findViewWithTag("tvNoo"
                            + responseType + "_" + iId);
                    tvYes = (TextView) getView().findViewWithTag("tvYes"
                            + responseType + "_" + iId);

                    // remove the current selected or pressed status.
                    tvNo.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvNo.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));
                    tvNo.setPressed(false);
                    tvNo.setSelected(false);

                    tvYes.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
                    tvYes.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary));
                    tvYes.setPressed(false);
                    tvYes.setSelected(false);

                    break;
            }
        }
    }

    /*
    Collects the answers of all questions. When every required answer is validated and no given
    answer failed validation, the answers are handed to the host; otherwise the host shows an error.
     */
    private void validateInput() {
        DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- START");

        // Reuses the same list between presses of Next: a non-empty list is cleared, and a null or
        // already empty list is replaced. Either way each pass starts with no answers.
        if(answers != null  && answers.size() > 0){
            answers.clear();
        }
        else{
            answers = new ArrayList<AnswerItem>();
        }

        // With no question set, or an empty one, the code skips validation and the host receives
        // an empty answer list as a successful result.
        if(jobApplicationResponse != null
                && jobApplicationResponse.getQuestionSet() != null
                && jobApplicationResponse.getQuestionSet().size() > 0){
            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput -- jobApplicationResponse and question set were not null");

            for(com.dranetro.gsimobilewslib.mobile_apply.model.QuestionSet question : jobApplicationResponse.getQuestionSet()){
                if(question != null && question.getQuestion() != null) {
                    // Each question goes to the collector for its input type. Types outside 1 to 8
                    // add nothing. Questions with null text are skipped, but blank text is still
                    // collected here.
                    switch (question.getResponseType()) {

                        case 8:
                        case 1:
                        case 3:
                        case 7:
                        case 6: {
                            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput - responseType" + question.getResponseType());
                            collectEditTextAnswer(question);
                            break;
                        }

                        case 2:
                        case 4: {
                            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput - responseType" + question.getResponseType());
                            collectYesNoAnswer(question);
                            break;
                        }

                        case 5: {
                            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput - responseType" + question.getResponseType());
                            collectRadioGroupAnswer(question);
                            break;
                        }

                    }
                }
            }

            // If all was asked were validated.
            if(answers != null && answers.size() > 0){
                DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- listAnswers is not null and its size is:" + answers.size());

                // An answer fails the set when it is required and not validated. It also fails
                // when it is optional but answered and not validated. The scan stops at the first
                // failure. For example, an optional blank phone passes, while a required blank one
                // fails.
                boolean bInError = false;

                for(Object item : answers) {
                    AnswerItem response = (AnswerItem) item;

                    if(response != null){
                        DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- response is not null");

                        if(response.isRequired()){
                            if(!response.isValidated()){
                                bInError = true;

                                DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- response is validated");
                                break;
                            }
                        }
                        else if(response.isAnswered() && !response.isValidated()){
                            bInError = true;

                            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- response is validated");
                            break;
                        }
                    }
                }

                // Success hands the whole list to the host and returns, which skips the error call
                // below.
                if(!bInError){
                    DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- ready, hide scrollview");

                    if(answers != null){
                        DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- listAnswers" + answers.toString());
                    }

                    if(hostCallback != null){
                        hostCallback.showList(answers);
                    }

                    return;
                }


            }
            else{
                DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- listAnswers is NULL or is a size of 0");
            }

            // Reached when an answer failed the rules or no collector added anything. The host
            // shows error 44.
            if(hostCallback != null){
                hostCallback.showError(44);
            }
        }
        else{
            DebugLogger.getInstance().logIfMoap("MQS_FG","validateRennoLinInput --- NO QUESTIONS, hide scrollview");

            if(hostCallback != null){
                // Sends a new, separate empty list instead of the answers field.
                hostCallback.showList(new ArrayList<AnswerItem>());
            }

            return;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FRAGMENT TEMPLATE/BOILERPLATE (START).
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass method first
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    /**
     * Handles the back action: hides the keyboard and notifies the host.
     */
    @Override
    public void onHardwareBack() {
        // Hides the keyboard, then tells the host the count for this fragment is 0.
        super.onHardwareBack();
        hideKeyboard();
        if(hostListener != null){
            hostListener.onCountSet(MobileQuestionSetFragment.class.getName(),0);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FRAGMENT TEMPLATE/BOILERPLATE (END).
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();

        isActive = true;
    }

    @Override
    public void onStop() {
        isActive = false;

        super.onStop();
    }

    public void revalidate(){
        // Public entry point that lets the host rerun the same collection and validation as the
        // Next button.
        validateInput();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so jobApplicationResponse is already loaded. If no question has
        // non-blank text, the host gets onCountSet with 0, the same call as on back.
        boolean bHaveQuestions = false;

        if(jobApplicationResponse != null
                && jobApplicationResponse.getQuestionSet() != null
                && jobApplicationResponse.getQuestionSet().size() != 0) {

            for (QuestionSet question : jobApplicationResponse.getQuestionSet()) {
                if (question != null
                        && question.getQuestion() != null
                        && !"".equals(question.getQuestion().trim())) {
                    bHaveQuestions = true;
                    break;
                }
            }

            if(!bHaveQuestions) {
                DebugLogger.getInstance().logIfMoap("MQS_FG", "onActivityCreated --- bHaveQuestions is false --- no questions have been added to the UI");
            }
        }

        if(!bHaveQuestions) {
            if(hostListener != null){
                hostListener.onCountSet(MobileQuestionSetFragment.class.getName(),0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException if the host context does not implement the
        // interface. The stored references are read later in onCreateView, validateInput and the
        // back handling.
        hostListener = (EventListener)context;
        hostCallback = (JobApplyView)context;
    }

    @Override
    public void onClick(View v) {

        if(v == null){
            return;
        }

        // Only the back button and back icon ids are handled; clicks from other views are ignored.
        if (v.getId() == ViewIds.backButton
                || v.getId() == ViewIds.backIcon) {
            onHardwareBack();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

            /*
             * Assigning the main layouts and styling
             */
        int titleDividerHeight = getArguments() != null ?
                getArguments().getInt("VIEW_HEIGHT", 0) : 0;

        RelativeLayout.LayoutParams lpHyperlinkButton = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpHyperlinkButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpHyperlinkButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Title bar with the background color. Its divider height comes from the "VIEW_HEIGHT"
        // argument, or 0 when no arguments were set.
        ViewGroup layTitleBar = LayoutFactory.createBarLayout(getActivity(),
                ViewIds.titleBar
                , DrawableUtils.getColorCompat(getActivity(), ColorIds.background)
                , titleDividerHeight
                , View.NO_ID);

        layTitleBar.addView(LayoutFactory.createListItemRow(getActivity()
                , ResourceHelper.readString(getActivity(), ResourceIds2.back)
                , this));

        layTitleBar.addView(LayoutFactory.createCenteredText(
                getActivity(), ViewIds.titleText
                , DrawableUtils.getDefaultColor(getActivity())
                , ResourceHelper.readString(getActivity()
                        , ResourceIds2.title)
                , DrawableUtils.getColorCompat(getActivity()
                        , ColorIds.background)));

        // Must run before buildQuestionsView below, which reads the field. Without a host, a new
        // empty response object is used.
        jobApplicationResponse = hostCallback != null ? hostCallback.getApplicationDetail() : new VosJobApplicationDetailResponse();

        RelativeLayout.LayoutParams lpQuestionLv = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the scroll view below the label holder, which takes the questionHeader id further
        // down.
        lpQuestionLv.addRule(RelativeLayout.BELOW, ViewIds.questionHeader);

        ScrollView svQuestions =  new ScrollView(getActivity());
        svQuestions.setBackgroundColor(DrawableUtils.getColorCompat(getActivity()
                , ColorIds.background));
        svQuestions.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.questionsDescription));
        svQuestions.setLayoutParams(lpQuestionLv);

        // Builds all question views and the Next button in one call, once per view creation. Each
        // new view reads the current host detail again.
        svQuestions.addView(buildQuestionsView());

        int px5 = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        int px30 = DrawableUtils.scaleDimension(30, AppConfig.getInstance().getDensity());
        int px10 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams lpRennoLinLabel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRennoLinLabel.topMargin = px5;
        lpRennoLinLabel.bottomMargin = px5;

        String strLabel = ResourceHelper.readString(getActivity(), ResourceIds2.questionLabel);
        String strInformation = ResourceHelper.readString(getActivity(), ResourceIds2.questionLabelDescription);

        // Label row above the questions. The content description gives extra text beyond the
        // ellipsized one-line label.
        TextView tvRennoLinLabel = new TextViewBuilder(getActivity())
                .setMinLines(1)
                .setText(strLabel)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setTextColor(-2171154)
                .setContentDescription(strInformation)
                .setId(ViewIds.questionLabel)
                .setPadding(new int[]{px30, px10, px30, px10})
                .setTextSize(14.0F)
                .setLayoutParams(lpRennoLinLabel)
                .build();

        RelativeLayout.LayoutParams lpScrollQuestionsHolder = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The label holder sits below the title divider and carries the questionHeader id that the
        // scroll view is placed under.
        lpScrollQuestionsHolder.addRule(RelativeLayout.BELOW, ViewIds.titleDivider);

        RelativeLayout llScrollQuestionsHolder = new RelativeLayout(getActivity());
        llScrollQuestionsHolder.setBackgroundColor(-4144960);
        llScrollQuestionsHolder.setId(ViewIds.questionHeader);
        llScrollQuestionsHolder.setLayoutParams(lpScrollQuestionsHolder);
        llScrollQuestionsHolder.addView(tvRennoLinLabel);

        // Root layout colored and tagged for this fragment, with this fragment as its listener.
        ViewGroup layInfo = LayoutFactory.createColoredTaggedLayout(getActivity()
                , DrawableUtils.getColorCompat(getActivity(), ColorIds.background)
                , this
                , "MobileQuestionSetFG");
        layInfo.addView(layTitleBar);

        // SEPARATE the group layouts.
        layInfo.addView(LayoutFactory.createPlainLayout(getActivity()
                , ViewIds.titleDivider
                , ViewIds.titleBar));

        // Children are added in the order title bar, divider, label holder, then questions. The
        // RelativeLayout rules above use the ids of these siblings for placement.
        layInfo.addView(llScrollQuestionsHolder);
        layInfo.addView(svQuestions);

        return layInfo;
    }
}

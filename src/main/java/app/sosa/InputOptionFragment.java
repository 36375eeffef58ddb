/*
 * Shows a pick list of answer options for one question code taken from the fragment arguments, and
 * hands the chosen item to the listener. onCreateView builds the whole view tree in code and
 * stores the code in inputType. onActivityCreated then loads the options for that code into the
 * options field and fills the list, so it relies on onCreateView having run first. For some codes
 * a text box narrows the list through applyFilter on each edit, with a clear button that empties
 * it. For a smaller set of codes a column of letters a to z scrolls the list to the first label
 * with that letter, and back taps and item picks both end in the same host3.isFlagSet call with
 * this class's name.
 */
package app.sosa;

import app.form.SimpleListAdapter;
import app.form.SimpleTextAdapter;
import app.option.AnswerItem;
import app.employment.ApplicationForm;
import app.employment.EducationEntry;
import app.employment.EmploymentRecord;
import app.profile2.ProfileManager;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class InputOptionFragment extends BaseSosaFragment
        implements View.OnClickListener
{
    /**
     * Question code from the "InputType" argument, set in onCreateView and -1 when there are no
     * arguments; it picks the option source in loadOptions and decides which filter and letter
     * views appear.
     */
    private int inputType = 0;
    /**
     * Read from the "isLocation" argument in onActivityCreated and passed unchanged to
     * listener.showDialog with each picked item.
     */
    private boolean isLocation = false;
    /**
     * Full, unfiltered option list for inputType; null until onActivityCreated loads it, and
     * filterOptions treats null as empty. Each element is cast to AnswerItem when filtering.
     */
    private ArrayList options = null;

    @Override
    public void onHardwareBack()
    {
        // Hides the soft keyboard first, since the filter text box can hold focus.
        hideKeyboard();

        // host3 can be null, so the exit call is guarded; the item click handler makes the same
        // call after a pick.
        if(host3 != null)
        {
            host3.isFlagSet(InputOptionFragment.class.getName());
        }
    }

    @Override
    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);

        // A missing arguments bundle and a missing key both give false.
        isLocation = (getArguments() != null) && getArguments().getBoolean("isLocation", false);

        // The filter box and clear button are built hidden in onCreateView and shown here only for
        // the text-input codes; for example code 73 shows both, while code 9 keeps them gone.
        boolean bDisplayFilter = isTextInputType(inputType);
        if((getView() != null) && (getView().findViewById(ResourceIds.filter) != null) && (bDisplayFilter == true))
        {
            getView().findViewById(ResourceIds.filter).setVisibility(View.VISIBLE);
        }

        if((getView() != null) && (getView().findViewById(ResourceIds.input_size) != null) && (bDisplayFilter == true))
        {
            getView().findViewById(ResourceIds.input_size).setVisibility(View.VISIBLE);
        }

        // inputType was already set in onCreateView, which the fragment lifecycle runs before this
        // method, so the matching source is loaded. The empty filter string passes every option
        // with a non-null label.
        options = loadOptions(inputType);
        ArrayList filteredList = filterOptions("");

        if((getView() != null) && (getView().findViewById(ResourceIds.sosa_list) != null))
        {
            ListView optionsList = (ListView) getView().findViewById(ResourceIds.sosa_list);
            // An existing SimpleListAdapter is emptied and refilled in place; otherwise a new one
            // is set with the filtered list. applyFilter uses the same two branches.
            if((optionsList.getAdapter() != null) && (optionsList.getAdapter() instanceof SimpleListAdapter))
            {
                SimpleListAdapter formAdapter = (SimpleListAdapter) optionsList.getAdapter();
                formAdapter.clearItems();
                formAdapter.getItems().addAll(filteredList);
                formAdapter.notifyDataSetChanged();
            }
            else
            {
                optionsList.setAdapter(new SimpleListAdapter(getActivity(), filteredList));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v == null)
        {
            return;
        }

        // The shadow, back shadow and flat views all act as the back action.
        if((v.getId() == ResourceIds.shadow) || (v.getId() == ResourceIds.back_shadow)
        || (v.getId() == ResourceIds.flat))
        {
            onHardwareBack();
        }
        else if(v.getId() == ResourceIds.input_size)
        {
            // Emptying the text fires afterTextChanged, so applyFilter("") runs and the full
            // option list returns.
            if((getView() != null) && (getView().findViewById(ResourceIds.filter) != null))
            {
                EditText input = (EditText) getView().findViewById(ResourceIds.filter);
                input.setText("");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Both arguments fall back when missing: height 0, and inputType -1, which reaches the
        // default branch of loadOptions.
        int headerHeight = 0;
        if(getArguments() != null)
        {
            headerHeight = getArguments().getInt("VIEW_HEIGHT", 0);
        }
        if(getArguments() != null)
        {
            inputType = getArguments().getInt("InputType", -1);
        }
        else
        {
            inputType = -1;
        }

        ViewGroup header = LayoutFactory.createBarLayout(getActivity(),
                ResourceIds.sosa_header_base,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_WHITE),
                headerHeight,
                ResourceIds.sosa_back_button,
                true);

        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper
                .readString(getActivity(), ResourceIds2.input_nav_text), this));
        header.addView(LayoutFactory.createCenteredText(getActivity(), 0,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_TEAL),
                ResourceHelper.readString(getActivity(), ResourceIds2.input_title),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_WHITE)));

        // The clear button sits at the right just above the footer base; the filter box below is
        // tied to its id for its right, top and bottom edges, so the two share one row.
        RelativeLayout.LayoutParams filterLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterLayout.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_footer_base);
        filterLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // One unit scaled by the screen density from AppConfig, used for the side margins here and
        // below.
        filterLayout.leftMargin = DrawableUtils.scaleDimension(1,
                AppConfig.getInstance().getDensity());
        filterLayout.rightMargin = DrawableUtils.scaleDimension(1,
                AppConfig.getInstance().getDensity());
        TextView inputSize = new TextView(getActivity());
        inputSize.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
                ColorIds.COLOR_WHITE));
        inputSize.setId(ResourceIds.input_size);
        inputSize.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(inputSize, 5, AppConfig.getInstance().getDensity());
        inputSize.setLayoutParams(filterLayout);
        inputSize.setText(ResourceHelper.readString(getActivity(), ResourceIds2.clear_text));
        inputSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        // Built hidden; onActivityCreated shows it only for text-input codes.
        inputSize.setVisibility(View.GONE);

        RelativeLayout.LayoutParams inputLayout1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayout1.leftMargin = DrawableUtils.scaleDimension(1, AppConfig
                .getInstance().getDensity());
        inputLayout1.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_footer_base);
        inputLayout1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        inputLayout1.addRule(RelativeLayout.LEFT_OF, ResourceIds.input_size);
        inputLayout1.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.input_size);
        inputLayout1.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.input_size);
        EditText filter = new EditText(getActivity());
        filter.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
                ColorIds.COLOR_WHITE));
        filter.setId(ResourceIds.filter);
        filter.setLayoutParams(inputLayout1);
        filter.setVisibility(View.GONE);
        // Only afterTextChanged acts: each edit re-filters the whole option list from the full
        // current text, not just the changed part.
        filter.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                applyFilter(s.toString());
            }
        });

        // The option list is a fixed 200 density-scaled units tall and pinned to the bottom of the
        // workspace.
        RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                DrawableUtils.scaleDimension(200, AppConfig.getInstance().getDensity()));
        listLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ListView optionsList = new ListView(getActivity());
        optionsList.setId(ResourceIds.sosa_list);
        optionsList.setLayoutParams(listLayout);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                    android.view.View view, int position, long id)
            {
                DebugLogger.getInstance().log("SI+FG", "onItemClick --- START");

                // Items that are null or not an AnswerItem are ignored, so neither the listener
                // nor host3 is called for them.
                if((parent != null) && (parent.getItemAtPosition(position) != null))
                {
                    if(parent.getItemAtPosition(position) instanceof AnswerItem)
                    {
                        DebugLogger
                                .getInstance()
                                .log("SI+FG",
                                        "onItemClick --- inputType:"
                                                + inputType
                                                + ", bIsCustomType:" + isLocation
                                                + ", input option:"
                                                + parent.getItemAtPosition(position).toString());
                        // The listener gets the question code, the picked item and the isLocation
                        // flag; host3 then gets the same call the back handler makes.
                        if(listener != null)
                        {
                            listener.showDialog(inputType, (AnswerItem) parent.getItemAtPosition(position), isLocation);
                        }

                        if(host3 != null)
                        {
                            host3.isFlagSet(InputOptionFragment.class
                                    .getName());
                        }
                    }
                }
            }
        });

        // Stays null for codes without the letter column, so nothing extra is added to the
        // workspace.
        ListView letterList = null;
        DebugLogger.getInstance().log("SI_FG", "OCV inputType:" + inputType);
        // The letter column appears only for codes 71, 72, 74, 75, 80, 81, 85 and 88, a subset of
        // the text-input codes; 70, 73 and 84 get the filter but no letters.
        if(isSelectorType(inputType) == true)
        {
            DebugLogger.getInstance().log("SI_FG", "OCV show selector");
            int selectorWidth = DrawableUtils.scaleDimension(50, AppConfig.getInstance()
                    .getDensity());
            // 50 by 200 scaled units at the right edge, top-aligned with the option list; being
            // added after the list, it is drawn over the list's right end.
            RelativeLayout.LayoutParams selectorLayout = new RelativeLayout.LayoutParams(
                    selectorWidth,
                    DrawableUtils.scaleDimension(200, AppConfig.getInstance().getDensity()));
            selectorLayout.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.sosa_list);
            selectorLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            selectorLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            letterList = new ListView(getActivity());
            letterList.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
                    ColorIds.COLOR_WHITE));
            letterList.setId(ResourceIds.letter_list);
            letterList.setLayoutParams(selectorLayout);

            String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
                    "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
                    "u", "v", "w", "x", "y", "z", };
            // This local list of letters hides the options field inside this block; the letters go
            // to a SimpleTextAdapter, not to the option list.
            ArrayList options = new ArrayList<>(Arrays.asList(letters));
            letterList.setAdapter(new SimpleTextAdapter(getActivity(), options));
            letterList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent,
                        android.view.View view, int position, long id)
                {
                    if((parent != null) && (parent.getAdapter() != null)
                            && (parent.getAdapter().getItem(position) != null))
                    {
                        // Only String items are passed on, and the letter's text drives
                        // scrollToLetter.
                        if(parent.getAdapter().getItem(position) instanceof String)
                        {
                            scrollToLetter((String) parent.getAdapter().getItem(position));
                        }
                    }
                }
            });
        }

        // Views are added in this order, so later ones draw over earlier ones where they overlap;
        // the header comes after the list and the filter row.
        ViewGroup workspace = LayoutFactory.createColoredTaggedLayout(getActivity(),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_BACKGROUND),
                this, "SosaInputFG");

        workspace.addView(optionsList);
        if(letterList != null)
        {
            workspace.addView(letterList);
        }
        workspace.addView(LayoutFactory.createDividerLine(getActivity(),
                ResourceIds.sosa_footer_base, ResourceIds.sosa_list));
        workspace.addView(inputSize);
        workspace.addView(filter);

        workspace.addView(LayoutFactory.createDividerLine(getActivity(),
                ResourceIds.sosa_back_button, ResourceIds.input_size));
        workspace.addView(header);
        workspace.addView(LayoutFactory.createDividerLine(getActivity(),
                ResourceIds.sosa_base, ResourceIds.sosa_header_base));

        return workspace;
    }

    /**
     * Rebuilds the shown list from the full options for the given text, on every edit of the
     * filter box. It refills an existing SimpleListAdapter in place or sets a new one, the same
     * two branches as onActivityCreated.
     */
    private void applyFilter(String filterText)
    {
        ArrayList filteredList = filterOptions(filterText);

        if((getView() != null) && (getView().findViewById(ResourceIds.sosa_list) != null))
        {
            ListView optionsList = (ListView) getView().findViewById(ResourceIds.sosa_list);
            if((optionsList.getAdapter() != null) && (optionsList.getAdapter() instanceof SimpleListAdapter))
            {
                SimpleListAdapter formAdapter = (SimpleListAdapter) optionsList
                        .getAdapter();
                formAdapter.clearItems();
                formAdapter.getItems().addAll(filteredList);
                formAdapter.notifyDataSetChanged();
            }
            else
            {
                optionsList.setAdapter(new SimpleListAdapter(getActivity(), filteredList));
            }
        }
    }

    /**
     * Returns the getOption() value of each option whose label contains the trimmed text, ignoring
     * case in the US locale. Options with a null label are skipped even when the text is empty.
     * strInput must not be null, as it is trimmed before any check.
     */
    private ArrayList filterOptions(String strInput)
    {
        ArrayList filteredList = new ArrayList();
        if((options != null) && (options.size() > 0))
        {
            for (Object option : options)
            {
                AnswerItem currRecord = (AnswerItem) option;
                if((currRecord != null) && (currRecord.getLabel() != null))
                {
                    // Both tests are true for the same inputs; blank text such as "  " keeps every
                    // labelled option.
                    if(("".equals(strInput.trim()) == true)
                            || (strInput.trim().length() == 0))
                    {
                        filteredList.add(currRecord.getOption());
                    }
                    else
                    {
                        // Example: text " Ne " becomes "ne" and matches the label "New York" but
                        // not "Boston". Only the input is trimmed; the label is matched as it
                        // stands.
                        if(currRecord.getLabel().toLowerCase(Locale.US)
                                .contains(strInput.toLowerCase(Locale.US).trim()))
                        {
                            filteredList.add(currRecord.getOption());
                        }
                    }
                }
            }
        }

        return filteredList;
    }

    /**
     * Picks the option source by question code. The shared result list serves the text-input
     * codes; codes 9 and 10 and codes 60 to 62 read from the profile's form, and every other code
     * is passed to getAnswers.
     */
    private ArrayList loadOptions(int inputType)
    {
        ArrayList result = null;

        switch(inputType)
        {
        case 70:
        case 71:
        case 72:
        case 73:
        case 74:
        case 75:
        case 80:
        case 81:
        case 84:
        case 85:
        case 88:
            result = ProfileManager.getInstance().getResultList();
            break;

        // Takes the first education entry that has a non-null option list for this code; later
        // entries are not checked. With no such entry an empty list is used, so filtering yields
        // nothing to show.
        case 9:
        case 10:
            ApplicationForm appData = ProfileManager.getInstance()
                    .getDetail2();
            EducationEntry eduData = null;
            if((appData.getEducationEntries() != null)
                    && (appData.getEducationEntries().size() > 0))
            {
                for(int i = 0; i < appData.getEducationEntries().size(); ++i)
                {
                    if((appData.getEducationEntries().get(i) != null)
                            && (appData.getEducationEntries().get(i)
                                    .getOptions(inputType) != null))
                    {
                        eduData = appData.getEducationEntries().get(i);
                        break;
                    }
                }
            }
            if(eduData != null)
            {
                result = eduData.getOptions(inputType);
            }
            else
            {
                result = new ArrayList<>();
            }
            break;

        // Same search as the education case, over the employment history and getOptionList.
        case 60:
        case 61:
        case 62:
            ApplicationForm appData2 = ProfileManager.getInstance()
                    .getDetail2();
            EmploymentRecord employmentData = null;
            if((appData2.getEmpHistory() != null)
                    && (appData2.getEmpHistory().size() > 0))
            {
                for(int i = 0; i < appData2.getEmpHistory().size(); ++i)
                {
                    if((appData2.getEmpHistory().get(i) != null)
                            && (appData2.getEmpHistory().get(i)
                                    .getOptionList(inputType) != null))
                    {
                        employmentData = appData2.getEmpHistory().get(i);
                        break;
                    }
                }
            }
            if(employmentData != null)
            {
                result = employmentData.getOptionList(inputType);
            }
            else
            {
                result = new ArrayList<>();
            }
            break;

        // Unknown codes, including -1 from missing arguments, land here; if getAnswers gives null,
        // filterOptions treats it as an empty list.
        default:
            result = ProfileManager.getInstance().getAnswers(inputType);
            break;
        }

        return result;
    }

    /**
     * Same code set as the first branch of loadOptions, so the codes whose options come from the
     * shared result list are the ones that get the filter box and clear button.
     */
    private boolean isTextInputType(int inputType)
    {
        boolean bIsTextType = false;

        switch(inputType)
        {
        case 70:
        case 71:
        case 72:
        case 73:
        case 74:
        case 75:
        case 80:
        case 81:
        case 84:
        case 85:
        case 88:
            bIsTextType = true;
            break;
        default:
            bIsTextType = false;
            break;
        }

        return bIsTextType;
    }

    /**
     * Scrolls to an item whose trimmed label starts with the letter, ignoring case. The loop stops
     * at the first match, so the first matching item is the one chosen. With no match, the list
     * does not move.
     */
    private void scrollToLetter(String letter)
    {
        if((letter != null) && ("".equals(letter.trim()) == false)
                && (getView() != null) && (getView().findViewById(ResourceIds.sosa_list) != null))
        {
            ListView optionsList = (ListView) getView().findViewById(ResourceIds.sosa_list);
            if((optionsList.getAdapter() != null) && (optionsList.getAdapter() instanceof SimpleListAdapter))
            {
                int selItem = -1;
                for(int i = 0; i < optionsList.getAdapter().getCount(); ++i)
                {
                    if((optionsList.getAdapter().getItem(i) != null)
                            && (optionsList.getAdapter().getItem(i) instanceof AnswerItem))
                    {
                        AnswerItem item = (AnswerItem) optionsList.getAdapter()
                                .getItem(i);
                        if((item.getLabel() != null)
                                && (item.getLabel().trim().length() > 0))
                        {
                            // Taking one character cannot run past the end, since the trimmed
                            // label was checked to be non-empty.
                            String firstLetter = item.getLabel().trim()
                                    .substring(0, 1);
                            if(firstLetter.toLowerCase(Locale.US).equals(
                                    letter.toLowerCase(Locale.US)))
                            {
                                selItem = i;
                                break;
                            }
                        }
                    }
                }

                if(selItem >= 0)
                {
                    optionsList.smoothScrollToPosition(selItem);
                }
            }
        }
    }

    /**
     * True for eight codes, each also in isTextInputType; decides in onCreateView whether the a to
     * z letter column is built.
     */
    private boolean isSelectorType(int inputType)
    {
        boolean bIsAlphabetType = false;
        if((inputType == 71)
                || (inputType == 81)
                || (inputType == 85)
                || (inputType == 72)
                || (inputType == 74)
                || (inputType == 75)
                || (inputType == 80)
                || (inputType == 88))
        {
            bIsAlphabetType = true;
        }

        return bIsAlphabetType;
    }
}

/*
 * Builds and runs the address step. onCreateView lays out a header bar, a progress bar and a
 * ListView whose AddressFormAdapter is built from the application details held by ProfileManager.
 * evaluate reads the entered values back from the adapter's saved SparseArray and passes them to
 * ProfileManager. It runs on back, on next, and before a tapped field that is not flagged isOther
 * is acted on. Taps on certain view ids then hand a follow-up request to the SessionActions
 * listener through saveRecord, either directly or through reportSelection. updateUI swaps in a
 * fresh adapter built from the current stored details.
 */
package app.sosa;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.fields.AddressField;
import app.fields.InputItem;
import app.form.AddressFormAdapter;
import app.layout.DrawableUtils;
import app.profile2.FormValidator;
import app.profile2.ProfileManager;
import app.profile2.SessionActions;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Address step of the profile flow. The form lives in the ListView with id address_form_list. Back stores the
 * entered values without moving on, and the nextButton control stores them and then opens page 7.
 */
public class AddressFragment extends BaseSosaFragment implements View.OnClickListener {
    /**
     * Finds the country by scanning every adapter row for an AddressField with view id 4. If
     * several rows match, the last one wins; if none does, the country passed on is null. The
     * record is saved under page 7 with the caller's nextId, so a view-id-2 tap passes 13 and a
     * view-id-3 tap passes 11. Nothing is saved when the view or the list is gone.
     */
    private void reportSelection(int requestId, int viewId, int nextId) {
        if (this.getView() == null || this.getView().findViewById(ResourceIds.address_form_list) == null) return;
        ListView formListView = this.getView().findViewById(ResourceIds.address_form_list);
        String country = null;

        if (formListView != null && formListView.getAdapter() != null && formListView.getAdapter().getCount() > 0) {
            for (int i=0; i<formListView.getAdapter().getCount(); i++) {
                if (formListView.getAdapter().getItem(i) == null || !(formListView.getAdapter().getItem(i) instanceof AddressField)) continue;
                final AddressField field = (AddressField) formListView.getAdapter().getItem(i);

                if (field.getViewId() == 4) {
                    country = field.getData();
                }
            }
        }

        // Copied to a local so that the null check and the call use the same reference.
        SessionActions listener = this.listener;
        if (listener != null) {
            listener.saveRecord(AddressFragment.class.getName(), 7, nextId, requestId, viewId, country);
        }
    }

    /**
     * Reads the adapter's saved values by key: 0 street, 1 suite, 2 zip, 3 city, 4 country. A key
     * that is missing yields an empty string rather than null.
     */
    private void evaluate(boolean shouldNext) {
        if (this.getView() != null && this.getView().findViewById(ResourceIds.address_form_list) != null) {
            ListView formListView = this.getView().findViewById(ResourceIds.address_form_list);
            if (formListView.getAdapter() != null && formListView.getAdapter() instanceof AddressFormAdapter) {
                final AddressFormAdapter adapter = (AddressFormAdapter) formListView.getAdapter();
                final SparseArray<String> result = adapter.getSavedValues();
                // With a null result nothing is passed to ProfileManager on this call.
                if (result != null) {
                    String street = result.get(0, "");
                    String suite = result.get(1, "");
                    String zip = result.get(2, "");
                    String country = result.get(4, "");
                    String city = result.get(3, "");

                    DebugLogger.getInstance().log("SA_FG", "evaluate --- zip=" + (zip != null ? zip : "") + ", state=" + (country != null ? country : "") + ", city=" + (city != null ? city : ""));
                    ProfileManager.getInstance().processInput(new InputItem[]{new InputItem(street, 0, 100), new InputItem(suite, 1, 101), new InputItem(zip, 2, 70), new InputItem(city, 3, 71)});
                }
            }
        }

        // Navigation does not depend on the storing above. It runs whenever shouldNext is true and
        // a listener is attached, even if there was no view, adapter or saved values.
        if (shouldNext && this.listener != null) {
            this.listener.showPage(7);
        }
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        this.hideKeyboard();

        // Stores the entered values without navigating. This happens before the host is given
        // count 6, so the store call has already run when onCountSet is made.
        this.evaluate(false);

        if (this.host3 != null) {
            this.host3.onCountSet(AddressFragment.class.getName(), 6);
        }
    }

    /**
     * Rebuilds the form from the stored application details. A new AddressFormAdapter replaces the old
     * one, so values held only by the previous adapter are lost unless evaluate ran first.
     */
    public void updateUI() {
        DebugLogger.getInstance().log("SA_FG", "updateUI --- START");
        final ApplicationForm details = ProfileManager.getInstance().getDetail2();

        // The row list and the sparse lookup are both built from the single details object read
        // above.
        final ArrayList<AddressField> items = AddressField.getFieldList(this.getContext(), details);
        final SparseArray<AddressField> cache = AddressField.getSparseFields(this.getContext(), details);

        // If the view has not been created yet, the lists built above are dropped and the form
        // stays as it was.
        if (this.getView() != null && this.getView().findViewById(ResourceIds.address_form_list) != null) {
            DebugLogger.getInstance().log("SA_FG", "updateUI --- has adapter --- reset internal fields");
            final ListView listView = this.getView().findViewById(ResourceIds.address_form_list);
            final AddressFormAdapter adapter = new AddressFormAdapter(this.getContext(), items, cache);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        // The three back controls share one path. Ids other than these and nextButton are ignored.
        if (v.getId() == ResourceIds.backIcon || v.getId() == ResourceIds.backLabel || v.getId() == ResourceIds.header_cancel_button) {
            this.onHardwareBack();
        } else if (v.getId() == ResourceIds.nextButton) {
            this.evaluate(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // menuH is 0 when no arguments were passed. Bundle.getInt also returns 0 when the
        // VIEW_HEIGHT key is absent.
        final int menuH = getArguments() != null ? getArguments().getInt("VIEW_HEIGHT") : 0;
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        final TextView titleText = new TextView(this.getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setId(ResourceIds.form_title_text);
        titleText.setLayoutParams(textParams);
        titleText.setText(ResourceHelper.readString(this.getContext(), ResourceIds2.address_title));
        titleText.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.form_title_text));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        final ViewGroup header = LayoutFactory.createBarLayout(this.getContext(), ResourceIds.form_header, DrawableUtils.getColorCompat(this.getContext(), ColorIds.on_primary_surface), menuH, View.NO_ID);
        // The header holds a row with the back label, the centered title, then the next text. Both
        // controls get this fragment as their click listener.
        header.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.address_back_label), this));
        header.addView(titleText);
        header.addView(LayoutFactory.createRightText(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.address_next_label), this));

        final RelativeLayout.LayoutParams progParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored below form_header_container, which is added later as a sibling in the same base
        // layout.
        progParams.addRule(RelativeLayout.BELOW, ResourceIds.form_header_container);
        final ProgressBar progBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progBar.setId(ResourceIds.form_progress_bar);
        progBar.setLayoutParams(progParams);
        // A progress of 30 out of a max of 150 fills one fifth of the bar (30 / 150 = 0.2).
        progBar.setMax(150);
        progBar.setProgress(30);
        progBar.setScaleY(3f);
        if (progBar.getProgressDrawable() != null) {
            // mutate gives this bar its own drawable state, so the color filter below does not
            // tint other bars that share the same drawable resource.
            progBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progBar.getProgressDrawable(), DrawableUtils.getColorCompat(this.getContext(), ColorIds.progress_on_primary), 0);
        }

        final ApplicationForm details = ProfileManager.getInstance().getDetail2();

        final ArrayList<AddressField> items = AddressField.getFieldList(this.getContext(), details);
        final SparseArray<AddressField> cache = AddressField.getSparseFields(this.getContext(), details);

        final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the list between the progress bar and the sosa_bottom view. RelativeLayout resolves these
        // ids only among siblings in the same parent.
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.form_progress_bar);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_bottom);
        final ListView formList = new ListView(this.getContext());
        formList.setId(ResourceIds.address_form_list);
        formList.setLayoutParams(listParams);
        final AddressFormAdapter formAdapter = new AddressFormAdapter(this.getContext(), items, cache);
        formList.setAdapter(formAdapter);
        formList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an empty list, or on a position with no item, are ignored.
                if (parent == null || parent.getCount() == 0 || parent.getItemAtPosition(position) == null) return;

                final String country;
                // state and zip selection is only offered for US addresses
                final boolean needsState;
                // The country comes from the row at position 5, chosen by list position rather
                // than by view id. With five or fewer rows, or with no AddressField there, the
                // country is empty and needsState is false. For example, " United States "
                // lowercases and trims to "united states", so needsState becomes true.
                if (parent.getCount() > 5 && parent.getItemAtPosition(5) != null && parent.getItemAtPosition(5) instanceof AddressField) {
                    AddressField countryField = (AddressField) parent.getItemAtPosition(5);
                    country = countryField.getData() != null ? countryField.getData() : "";
                    needsState = "us".equals(country.toLowerCase().trim()) || "united states".equals(country.toLowerCase().trim());
                } else {
                    country = "";
                    needsState = false;
                }

                if (parent.getItemAtPosition(position) instanceof AddressField) {
                    AddressField field = (AddressField) parent.getItemAtPosition(position);

                    // Rows flagged isOther are ignored before anything is stored.
                    if (field.isOther()) return;
                    // Stores the current entries first, so ProfileManager has them before any
                    // record below is saved.
                    evaluate(false);
                    switch (field.getViewId()) {
                        case 4:
                            // The view-id-4 row saves a record only when the position-5 country is
                            // North American and the field is required. That record carries nextId
                            // 10 and the country as converted by toCountryCode.
                            if (FormValidator.isNorthAmericanCountry(country) && listener != null && field.isRequired()) {
                                listener.saveRecord(AddressFragment.class.getName(), 7, 10, field.getIndex(), field.getViewId(), FormValidator.toCountryCode(country));
                            }
                            break;
                        case 5:
                            // View id 5 saves a record with nextId 20 and an empty value whenever
                            // a listener exists.
                            if (listener != null) {
                                listener.saveRecord(AddressFragment.class.getName(), 7, 20, field.getIndex(), field.getViewId(), "");
                            }
                            break;
                        case 2:
                            // Rows with view ids 2 and 3 go further only for US addresses.
                            // reportSelection then looks up the country again, this time from the
                            // view-id-4 field, so the value it sends can differ from the
                            // position-5 value tested here.
                            if (!needsState) return;
                            reportSelection(field.getIndex(), field.getViewId(), 13);
                            break;
                        case 3:
                            if (!needsState) return;
                            reportSelection(field.getIndex(), field.getViewId(), 11);
                            break;
                    }
                }


            }
        });

        final ViewGroup baseLayout = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(this.getContext(), ColorIds.on_primary_surface), this, "SosaAddressFG");
        baseLayout.addView(header);
        baseLayout.addView(this.createActionRow(AddressFragment.class.getName()));
        baseLayout.addView(LayoutFactory.createPlainLayout(this.getContext(), ResourceIds.form_header_container, ResourceIds.form_header));

        baseLayout.addView(progBar);
        baseLayout.addView(formList);

        return baseLayout;
    }
}

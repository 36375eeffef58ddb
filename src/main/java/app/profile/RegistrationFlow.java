/*
 * Declares the contract for a multi-step registration flow and extends EntryLoader, so any
 * implementer also accepts answer entries. It covers list actions by position, option submission
 * and update, setting the applicant and event, field values by type id, and credential storage. It
 * also covers step control through showStep, goBack, goNext, getStep, reset and per-step enabling.
 */
package app.profile;

import app.contacts.ExtendedEvent;
import app.eligibility.QuickRegistration;

/**
 * Operations of the registration flow.
 */
public interface RegistrationFlow extends EntryLoader {
    int getCount();

    void selectItem(int position);
    void removeItem(int position);
    void selectLocale(int position);
    void submitOption(int selectionType, String selectionValue);

    void setApplicant(ExtendedEvent extendedEvent);

    void setEvent(QuickRegistration quickRegistration);

    void setValueAt(int typeId, String value);

    void setTitle2(String str);

    boolean canContinue();

    void applyEvent(QuickRegistration quickRegistration);

    void refresh();

    void updateOption(int selectionType, String selectionValue);

    void showStep(int step);
    void setIntakeType(int progress);
    boolean isReady();
    int getStep();
    void reset();
    void setStepEnabled(int step, boolean enabled);

    void storeCredentials(String username, String password);

    void goBack();

    void goNext();
}

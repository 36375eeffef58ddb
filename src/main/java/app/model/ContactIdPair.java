package app.model;

/**
 * A contacts-provider row of the device owner's profile: its raw contact _id and its contact_id
 * (ProfileMapper).
 */
public class ContactIdPair {

    private final long rawId;
    private final long contactId;

    public ContactIdPair(long rawId, long contactId) {
        this.rawId = rawId;
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        return rawId + "|" + contactId;
    }
}

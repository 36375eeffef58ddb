package app.candidate;

import android.net.Uri;

import app.messaging.model.Attachment;

/**
 * A file picked to be attached, read from its Uri before the user names it.
 */
public class Candidate extends Attachment {

    public Candidate() { }

    public Candidate(Uri uri) { this.uri = uri; }
}

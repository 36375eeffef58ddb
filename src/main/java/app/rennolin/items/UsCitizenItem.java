package app.rennolin.items;

/** Row with the job's "must be a US citizen" message. */
public class UsCitizenItem extends ListEntry {
    public UsCitizenItem(String text) {
        super(text);
    }
}

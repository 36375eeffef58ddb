package app.rennolin.items;

/** Review row showing the chosen cover letter (body) under its title. */
public class CoverLetterHeaderItem extends ListEntry {
    private String title;

    public CoverLetterHeaderItem(String body, String title) {
        super(body);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return text;
    }
}

package app.rennolin.items;

/** Review row showing the chosen resume (body) under its title. */
public class ResumeHeaderItem extends ListEntry {
    private String title;

    public ResumeHeaderItem(String body, String title) {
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

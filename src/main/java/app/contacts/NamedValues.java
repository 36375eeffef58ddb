/*
 * Pairs a name with an int array; the no-argument constructor starts with an empty name and a null
 * array.
 */
package app.contacts;

public class NamedValues {
    private int[] values;
    private String name;

    public NamedValues() {
        this("", null);
    }

    public NamedValues(String name, int[] values) {
        this.values = values;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

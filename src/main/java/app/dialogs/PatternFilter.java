/*
 * Holds a list of compiled regular expressions plus a name and a priority, and tests strings
 * against them. Formats are compiled through the constructor or setPatterns. matches2 then accepts
 * a value that fully matches any pattern, and it treats a missing or empty pattern list, or a
 * blank value, as a match. matchesName compares names independently of the patterns.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class PatternFilter {

    private ArrayList patterns = null;
    private String name = null;
    private int priority = 0;

    public PatternFilter(ArrayList formats) { // list of String
        this.compilePatterns(formats);
    }

    /**
     * Compile patterns.
     */
    private void compilePatterns(ArrayList formats) { // list of String
        // A null or empty format list leaves an empty pattern list, so matches2 then accepts every
        // value.
        if (formats != null && formats.size() > 0) {
            if (this.patterns == null) this.patterns = new ArrayList();
            else this.patterns.clear();
            Iterator i = formats.iterator();
            while (i.hasNext()) {
                try {
                    String format = (String) i.next();
                    // Blank formats are skipped. Doubled parentheses are collapsed before
                    // compiling, so ((\d+)) becomes (\d+), and a format containing only )) has
                    // just those collapsed.
                    if (format == null || "".equals(format.trim())) {
                    }
                    else if (format.contains("((")) this.patterns.add(Pattern.compile(format.replace("((", "(").replace("))", ")")));
                    else if (format.contains("))")) this.patterns.add(Pattern.compile(format.replace("))", ")")));
                    else this.patterns.add(Pattern.compile(format));
                }
                catch (Exception e) {
                    // An invalid expression or a non-String element is logged and skipped, so the
                    // remaining formats still compile.
                    e.printStackTrace();
                }
            }
        }
        else this.patterns = new ArrayList();

    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Matches the name.
     */
    public boolean matchesName(String name) {
        // Both names are trimmed and compared ignoring case; a blank name on either side never
        // matches.
        return this.name != null && !"".equals(this.name.trim()) && name != null && !"".equals(name.trim()) && name.trim().equalsIgnoreCase(this.name.trim());
    }

    /**
     * Clear patterns.
     */
    public void clear() {
        try {
            if (this.patterns != null) {
                this.patterns.clear();
                // Leaving null rather than an empty list still makes matches2 accept every value.
                this.patterns = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String someString) {
        this.name = someString;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public void setPatterns(ArrayList values) {
        this.compilePatterns(values);
    }

    /**
     * Determines if the value is a match.
     * Note, empty formats and blank values are considered to be a match.
     */
    public boolean matches2(String currentReadValue) {

        // Empty format list and current value got blank?
        // Nothing to validate, so allow it to pass.

        if (this.patterns == null || this.patterns.size() == 0 || currentReadValue == null || "".equals(currentReadValue.trim())) {
            return true;
        }

        // matches --

        Iterator i = this.patterns.iterator();
        while (i.hasNext()) {
            Pattern pattern = (Pattern) i.next();
            // matches() needs the whole value, untrimmed, to match: \d{3} accepts "123" but
            // rejects "1234" and " 123".
            if (pattern != null && pattern.matcher(currentReadValue).matches()) {
                return true;
            }
        }
        return false;
    }

}

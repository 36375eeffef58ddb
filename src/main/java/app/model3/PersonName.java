/*
 * Copies the seven parts of a scanned barcode person name into strings. A null name or any null
 * part becomes an empty string, so toString never prints null.
 */
package app.model3;

public class PersonName {
	private String formattedName;
	private String first;
	private String last;
	private String middle;
	private String prefix;
	private String pronunciation;
	private String suffix;

	public PersonName(com.google.android.gms.vision.barcode.Barcode.PersonName name) {
		formattedName = name != null && name.formattedName != null ? name.formattedName : "";
		first = name != null && name.first != null ? name.first : "";
		last = name != null && name.last != null ? name.last : "";
		middle = name != null && name.middle != null ? name.middle : "";
		prefix = name != null && name.prefix != null ? name.prefix : "";
		pronunciation = name != null && name.pronunciation != null ? name.pronunciation : "";
		suffix = name != null && name.suffix != null ? name.suffix : "";
	}
	
	@Override
	public String toString() {
		// The labels use str-prefixed names, and Organization embeds this text inside its own
		// toString.
		return getClass().getName() + "[strFormattedName=" + formattedName + ",strFirst=" + first + ",strLast=" + last + ",strMiddle=" + middle + ",strPrefix=" + prefix + ",strPronunciation=" + pronunciation + ",strSuffix=" + suffix + "]";
	}
}

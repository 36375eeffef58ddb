package app.model3;

public class PersonName {
	private String formattedName;
	private String first;
	private String last;
	private String middle;
	private String prefix;
	private String pronunciation;
	private String suffix;

	public PersonName(k2.a_2.h_2 name) {
		// Each field falls back to an empty string when name or that part is null, so toString
		// never prints null.
		formattedName = name != null && name.e != null ? name.e : "";
		first = name != null && name.h != null ? name.h : "";
		last = name != null && name.j != null ? name.j : "";
		middle = name != null && name.i != null ? name.i : "";
		prefix = name != null && name.g != null ? name.g : "";
		pronunciation = name != null && name.f != null ? name.f : "";
		suffix = name != null && name.k != null ? name.k : "";
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[strFormattedName=" + formattedName + ",strFirst=" + first + ",strLast=" + last + ",strMiddle=" + middle + ",strPrefix=" + prefix + ",strPronunciation=" + pronunciation + ",strSuffix=" + suffix + "]";
	}
}

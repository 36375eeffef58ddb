package app.ids;

/**
 * Class for a resource ID.
 *
 */
public abstract class TitleResIds {

	 /**
	  * This is not final, so any caller can replace the value at runtime.
	  */
	 public static int titleStringId = 2131297445;
}

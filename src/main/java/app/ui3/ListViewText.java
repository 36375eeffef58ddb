/*
 * Reads text from the row views a ListView currently shows at an adapter position. getPollText
 * returns the text of an AnswerItem tagged on a child view, and getListItemText returns the text
 * of a child TextView. Both return "" when the row is not on screen or the view is absent.
 */
package app.ui3;

import android.widget.ListView;
import android.widget.TextView;
import app.option.AnswerItem;
import app.util2.DebugLogger;

public abstract class ListViewText {

	// Text of the AnswerItem tagged on the child view, or "" if there is none
	public static String getPollText(ListView list, int pos, int idView){
		String sText = "";
		AnswerItem cmt = null;
		// Child views exist only for visible rows, so the position is made relative to the first
		// visible one: with first visible 10 and pos 12, child index 2 is read. A row off screen
		// has no child, and "" is returned.
		if((pos < list.getCount()) && (pos >= 0) && (list.getChildAt(pos - list.getFirstVisiblePosition())!=null) && (list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(idView)!=null)){
			Object objItem = list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(idView).getTag();
			if((objItem!=null) && (objItem instanceof AnswerItem)){
				cmt = (AnswerItem)objItem;
				DebugLogger.getInstance().log("CLEAR AS DAY", "onClick - poll adapter - data:"+cmt.toString());
				if(cmt.getText()!=null){
					sText = cmt.getText();
				}
			}
		}
		return sText;
	}

	// Text shown by the child TextView, or "" if there is none
	public static String getListItemText(ListView list, int pos, int idView){
		String sText = "";
		TextView cmt = null;
		if((pos < list.getCount()) && (pos >= 0) && (list.getChildAt(pos - list.getFirstVisiblePosition())!=null) && (list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(idView)!=null) && (list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(idView) instanceof TextView)){
			cmt = (TextView)list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(idView);
			if(cmt!=null){
				sText = cmt.getText().toString();
			}
			DebugLogger.getInstance().log("CLEAR AS DAY", "onClick - poll adapter - data:"+((sText!=null)?sText:""));
		}
		return sText;
	}
};

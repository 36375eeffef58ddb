/*
 * Lists custom content choices in a dialog by pairing names from one string array with content
 * codes from another, index by index. Picking a row sends the chosen code and then a 9999 message
 * to the host HelpListener, and closes the dialog. y is passed on to createFieldRow for the header
 * row, and the list sits below the divider.
 */
package app.dialog3;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.layout.DrawableUtils;
import app.model.LinkItem;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.ui2.LinkListAdapter;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class CustomContentSelectionDialog extends BaseDialog {
	private HelpListener listener;
	public CustomContentSelectionDialog(Context context, int y) {
		super(context, StringIds.dialogTheme);

        // The context must implement HelpListener, or this cast throws ClassCastException.
        listener = (HelpListener) context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background means only the layout's own colors show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

		ArrayList<LinkItem> items = buildItems(getContext());
		RelativeLayout fieldRow = createFieldRow(DrawableUtils.getDefaultColor(getContext()), 0, y, DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));

		ListView list = new ListView(getContext());
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		listLayoutParams.addRule(RelativeLayout.BELOW,
                ResourceIds.divider);
		list.setLayoutParams(listLayoutParams);
		list.setLayoutTransition(new LayoutTransition());
		list.setAdapter(new LinkListAdapter(getContext(), new ItemClickListener() {
			@Override
			public void onItemClick(int pos, String cd) {
				DebugLogger.getInstance().log("CustomContentSelection", "onClick --- cd:"+(cd != null ? cd : ""));
				if (listener != null) {
					// Code 2 carries the row's content code; the second message follows and the
					// dialog always dismisses.
					listener.onMessage(2, cd);
					listener.onMessage(9999, "|selectCustomContent");
				}
				dismiss();
			}
		}, items));

        RelativeLayout informationLayout = new RelativeLayout(getContext());
        informationLayout.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));
		informationLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		informationLayout.addView(fieldRow);
		informationLayout.addView(LayoutFactory.createPlainLayout(getContext(), ResourceIds.divider, ResourceIds.menuRow));
		informationLayout.addView(list);

		DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getContext());
		informationLayout.startAnimation(DrawableUtils.createSlideFromRight(getContext(), displayMetrics, new int[]{500,0,0}));
		setContentView(informationLayout);
	}
	
	/**
	 * Called by LinkListAdapter with the tapped position and its code.
	 */
	public interface ItemClickListener {
		void onItemClick(int count, String cd);
	}
	
	/**
	 * Pairs names and codes by index. Blank names are skipped, names without a matching code are
	 * dropped, and an empty array on either side gives an empty list. For example, names [A, "",
	 * C] with codes [x, y] give only A/x.
	 */
	private ArrayList<LinkItem> buildItems(Context context) {
		String[] names = ResourceHelper.readStringArray(context, LayoutIds.contentNamesArray);
		String[] cds = ResourceHelper.readStringArray(context, LayoutIds.contentCodesArray);
		ArrayList<LinkItem> list = new ArrayList<>();
		if (names.length > 0 && cds.length > 0) {
			for (int i = 0; i < names.length ; i++) {
				if (names[i] != null && !"".equals(names[i].trim()) && i < cds.length) {
					list.add(new LinkItem(names[i], cds[i], false));
				}
			}
		}
		return list;
	}
}

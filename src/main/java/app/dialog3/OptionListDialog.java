/*
 * Shows a titled dialog listing four or five option labels and reports the tapped row to the
 * hosting context. The fifth label is added only when a stored status check passes. The
 * constructor does all the work: it strips the window title and background, builds a title row, a
 * plain label layout and the list inside one RelativeLayout, and sets that as the content. The
 * host Context must implement HelpListener, because it is cast and kept as the callback. A tap
 * forwards the row position to that callback and then dismisses the dialog.
 */
package app.dialog3;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ui2.OptionAdapter;
import jobsearch.criteria.OptionChoice;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

public class OptionListDialog extends BaseDialog{
    /**
     * Set once from the constructor's context cast and read back through getCallback by the
     * anonymous row listener.
     */
    private HelpListener callback = null;
    
    /**
     * Contract handed to OptionAdapter; the dialog's own implementation uses only the index
     * argument and ignores the item text.
     */
    public interface OnOptionSelectedListener{
        void onOptionSelected(int index, String item);
    }
    
    public OptionListDialog(Context context, int header) {
        this(context, StringIds.DIALOG_THEME, header);
    }

    private OptionListDialog(Context context, int theme, int header) {
        super(context, theme);
        // The no-title feature has to be requested before setContentView at the end of this
        // constructor, because Android rejects feature requests once content is set.
        if (getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Throws ClassCastException when the context does not implement HelpListener, so the
        // dialog can only be opened from such a host.
        callback = ((HelpListener) context);
        RelativeLayout titleRow = createFieldRow(DrawableUtils.getDefaultColor(getContext()),
                ResourceIds2.OPTION_LIST_TITLE, header, DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND));

        int margin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams lvp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lvp.bottomMargin = margin;
        lvp.topMargin = margin;
        lvp.leftMargin = margin;
        lvp.rightMargin = margin; 
        // Places the list under the view that LayoutFactory gives the id LVLABELWRAP, so that
        // layout must stay in the same parent as the list.
        lvp.addRule( RelativeLayout.BELOW, ResourceIds.LVLABELWRAP );
        

        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND));
        listView.setLayoutParams(lvp);
        listView.setLayoutTransition(new LayoutTransition());
        
        OptionChoice[] options = null;
        // Both branches list the same labels in the display order 0, 3, 2, 1, each paired with its
        // matching value; only this check appends a fifth entry with value 4.
        if (ResourceHelper.PrefsStore.hasStatusZero(this.getContext())){
             options = new OptionChoice[] { new OptionChoice(ResourceHelper.readString(getContext(),
                ResourceIds2.OPTION_LABEL_0), 0), new OptionChoice(ResourceHelper.readString(getContext(),
                    ResourceIds2.OPTION_LABEL_3), 3), new OptionChoice(ResourceHelper.readString(getContext(),
                        ResourceIds2.OPTION_LABEL_2), 2), new OptionChoice(ResourceHelper.readString(getContext(),
                            ResourceIds2.OPTION_LABEL_1), 1), new OptionChoice(ResourceHelper.readString(getContext(),
                                ResourceIds2.OPTION_LABEL_4), 4) };            
        }else{
            options = new OptionChoice[] { new OptionChoice(ResourceHelper.readString(getContext(),
                ResourceIds2.OPTION_LABEL_0), 0), new OptionChoice(ResourceHelper.readString(getContext(),
                    ResourceIds2.OPTION_LABEL_3), 3), new OptionChoice(ResourceHelper.readString(getContext(),
                        ResourceIds2.OPTION_LABEL_2), 2), new OptionChoice(ResourceHelper.readString(getContext(),
                            ResourceIds2.OPTION_LABEL_1), 1) };
        }
        
        listView.setAdapter(new OptionAdapter(getContext(), options, new OnOptionSelectedListener(){

            @Override
            public void onOptionSelected(int position, String name) {
                // Only the position reaches onProgress, and the dialog closes whether or not a
                // callback is present.
                if (getCallback(OptionListDialog.this) != null) {
                    getCallback(OptionListDialog.this).onProgress(47, position);
                }
                OptionListDialog.this.dismiss();
            }
            
        }));

        RelativeLayout rlRoot = new RelativeLayout(this.getContext());
        rlRoot.setBackgroundColor(-1644826);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlRoot.addView(titleRow);
        rlRoot.addView(LayoutFactory.createPlainLayout(this.getContext(), ResourceIds.LVLABELWRAP, ResourceIds.LLTITLE));
        rlRoot.addView(listView);
        rlRoot.setAnimation(DrawableUtils.createSlideFromRight(this.getContext(), null, new int[] {750, 250, DrawableUtils.getColorCompat(this.getContext(), ColorIds.ACCENT)}));
        setContentView(rlRoot);
    }

    /**
     * Static accessor the anonymous listener uses to reach the private callback field.
     */
    static HelpListener getCallback(OptionListDialog optionListDialog) {
        return optionListDialog.callback;
    }
    
}

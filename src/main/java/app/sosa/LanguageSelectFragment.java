/*
 * Builds a picker with a language list and, unless fluencyHidden is set, a fluency list,
 * pre-selecting the entry being edited, and turns the user's choice into an add/edit or remove
 * message. createPickerLayout reads the profile's selected language and the form options, fills a
 * SelectionAdapter for each list, and wires click listeners that call updateSelection so each list
 * keeps at most one selected row. When the navigation control is clicked, processNavigation reads
 * each list through findSelectedInput. It then either builds a LanguageItem with
 * createLanguageFluencyItem or falls back to the profile's selected language, hands the message to
 * eventHandler, and calls onHardwareBack. Two pieces of state link the build step to that later
 * step: the editing flag set while building the picker, and the handler created in onResume.
 */
package app.sosa;

import app.employment.ApplicationForm;
import app.option.AnswerItem;
import app.option.LanguageItem;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.ui6.Selectable;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.ui.activities.MobileAppActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment to select a language and, unless hidden, its fluency.
 * Contains 1 or 2 ListViews.
 */
public class LanguageSelectFragment extends BaseSelectFragment implements View.OnClickListener {

	/**
	 * Section modifier
	 */
	protected int itemTag = -1;
	
	/**
	 * Exists only between onResume and onPause; while it is null, processNavigation still builds
	 * its message but delivers it nowhere.
	 */
	private app.profile2.ActivityHandler eventHandler = null;
	
	
	/**
	 * Create a picker UI containing two ListViews for a user to select a language 
	 * and an optional fluency. Fluency ListView is
	 * optional based on the fluencyHidden flag setting.
	 * @return a layout with a ListView containing languages and a ListView containing fluency levels
	 */
	private RelativeLayout createPickerLayout(){
		LanguageItem itemToEdit = ProfileManager.getInstance().getSelectedLanguage();
		String editFluencyId = (itemToEdit != null && itemToEdit.getFluencyKey() != null) ? itemToEdit.getFluencyKey()  : "";
		   
		DebugLogger.getInstance().log("SLS_FG", "getPickerUI --- itemToEdit:" + (itemToEdit != null ? itemToEdit.toString() : ""));
		// Editing means the profile holds a selected language with a non-blank id; the flag is
		// kept for processNavigation, where it becomes arg2.
		editing  = (itemToEdit != null && itemToEdit.getId() != null && !"".equals(itemToEdit.getId().trim())) ? true : false;
				
		ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
		// Options of type 17 fill the language list, and further down options of type 51 fill the
		// fluency list.
		ArrayList<AnswerItem> languageList = detail2.getOptionsByType(17);
		DebugLogger.getInstance().log("SLS_FG", "getPickerUI --- languageList size:" + languageList.size());
		ArrayList<Selectable> languageOptionList = new ArrayList<Selectable>();
		if(languageList.size() > 0){
			// When editing, options with null or blank titles are dropped, and the option whose
			// title equals the edited language's trimmed title starts selected; e.g. a stored
			// title " French " selects option "French". When not editing, every non-null option is
			// kept unselected.
			if(editing){
				for(AnswerItem option : languageList){
					if(option != null && option.getTitle() != null && !"".equals(option.getTitle().trim()) ){
						if(itemToEdit != null && itemToEdit.getLanguageTitle() != null && !"".equals(itemToEdit.getLanguageTitle().trim()) &&
								option.getTitle().equals(itemToEdit.getLanguageTitle().trim())){
							Selectable temp = option.toSelectable();
							temp.setSelected(true);
							languageOptionList.add(temp);
						}else{
							languageOptionList.add(option.toSelectable());
						}
					}
				}
			}else{
				for(AnswerItem oi : languageList){
					if(oi != null){
						languageOptionList.add(oi.toSelectable());
					}
				}
			}
		}

		ArrayList<AnswerItem> fluencyList = detail2.getOptionsByType(51);
		DebugLogger.getInstance().log("SLS_FG", "getPickerUI --- fluencyList size:" + fluencyList.size());
		ArrayList<Selectable> fluencyOptionList = new ArrayList<Selectable>();
		if(fluencyList.size() > 0){
			// Fluency pre-selection needs a non-blank language title as well as editing. Each
			// option key is lower-cased with Locale.US and compared with the trimmed, lower-cased
			// stored key, so option key "B2" matches a stored " b2 ".
			if(editing && itemToEdit != null && itemToEdit.getLanguageTitle() != null && !"".equals(itemToEdit.getLanguageTitle().trim())){
				for(AnswerItem i : fluencyList){
					if(i != null){
						Selectable temp = i.toSelectable();
						if(i.getKey() != null && i.getKey().toLowerCase(Locale.US).equals(editFluencyId.toLowerCase(Locale.US).trim()) ){
							temp.setSelected(true);
						}
						fluencyOptionList.add(temp);
					}
				}
				DebugLogger.getInstance().log("SLS_FG", "getPickerUI --- if fluency found; id:" + "");
			}else{
				for(AnswerItem i : fluencyList){
					if(i != null){
						fluencyOptionList.add(i.toSelectable());
					}
				}
			}
		}

		// ALIGN_PARENT_BOTTOM pins the picker to the bottom of the screen container it is added
		// to.
		RelativeLayout.LayoutParams dialogLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dialogLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		 
		// The pickerLayout id lets the divider added in onCreateView refer to this view.
		RelativeLayout picker = new RelativeLayout(getActivity());
		picker.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground));
		picker.setId(ResourceIds.pickerLayout);
		picker.setLayoutParams(dialogLayout);
		  
			// Passing -1 gives the language list wrap-content width; passing any other value, here
			// the language list id, gives the fluency list the fixed-width, right-aligned, padded
			// form.
			ListView lvLanguage = createListView(ResourceIds.lvLanguage, -1);
			// Tapping a selected row clears every row of this list; tapping an unselected row
			// makes it the only selected one. Rows that are not AnswerItems are ignored.
			lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvLanguage START");
				if(parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof app.form.SelectionAdapter) )
				{
					if(parent.getItemAtPosition(position) != null){
						DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvLanguage item at position:" + parent.getItemAtPosition(position) + ", position:" + position);
						
						if(parent.getItemAtPosition(position) instanceof AnswerItem ){
							AnswerItem item = (AnswerItem) parent.getItemAtPosition(position);
							DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvLanguage InputOption item:" + item.toString());
							if(item.isSelected()){
								updateSelection(ResourceIds.lvLanguage, position, false);
							}else{
								updateSelection(ResourceIds.lvLanguage, position, true);
							}
						}
					}
				}
			 }
			});
			lvLanguage.setAdapter(new app.form.SelectionAdapter(getActivity(), languageOptionList, true));
			
			// The fluency list is always built but only attached when fluencyHidden is false; when
			// detached, getView().findViewById cannot reach it, so findSelectedInput returns null
			// for it.
			ListView lvFluency = createListView(ResourceIds.lvFluency, ResourceIds.lvLanguage);
			lvFluency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvFluency START");
					if(parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof app.form.SelectionAdapter) )
					{
						if(parent.getItemAtPosition(position) != null){
							DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvFluency item at position:" + parent.getItemAtPosition(position) + ", position:" + position);
							
							if(parent.getItemAtPosition(position) instanceof AnswerItem ){
								AnswerItem item = (AnswerItem) parent.getItemAtPosition(position);
								DebugLogger.getInstance().log("SLS_FG", "onItemClick --- lvFluency InputOption item:" + item.toString());
								if(item.isSelected()){
									updateSelection(ResourceIds.lvFluency, position, false);
								}else{
									updateSelection(ResourceIds.lvFluency, position, true);
								}
							}
						}
					}
				 }
			});
			lvFluency.setAdapter(new app.form.SelectionAdapter(getActivity(), fluencyOptionList, true));
		
			picker.addView(lvLanguage);
			if(!fluencyHidden){
				picker.addView(lvFluency);
			}
		 return picker;
	}
	
	/**
	 * create a ListView and set its layout params with scaled values
	 * @param id ListView id
	 * @param anchor -1 for a full list; otherwise the list gets a fixed width, is aligned to the parent's right and padded
	 * @return configured ListView
	 */
	private ListView createListView(int id, int anchor){
		// Height is 200 and the fixed width is 100 (200/2), both passed through scaleDimension
		// with the configured density.
		int vHeight = DrawableUtils.scaleDimension(200, AppConfig.getInstance().getDensity());
		int vWidth = (anchor != -1) ? DrawableUtils.scaleDimension(200/2, AppConfig.getInstance().getDensity()) :
			RelativeLayout.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(vWidth, vHeight);
		// anchor is only compared with -1; its value never becomes a layout rule.
		if(anchor != -1)
		{
			listLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground));
		if(anchor != -1){
			DrawableUtils.setPaddingScaled(listView, 1, AppConfig.getInstance().getDensity());
		}
		listView.setId(id);
		listView.setLayoutParams(listLayout);
		return listView;
	}
	
	/**
	 * update the listView so that only one item is selected by setting 
	 * one item's inputOption selectd field to true and setting the 
	 * others to false
	 * @param listViewId id of the listView that is being updated.
	 * @param position index position of the list view to be selected
	 * @param state true to select the item at position, false to clear all selections
	 */
	private void updateSelection(int listViewId, int position, boolean state)
	{
		DebugLogger.getInstance().log("SLS_FG", "updateSelection ---  START");
		
		// Looks the list up in the fragment's current view, so nothing changes before the view
		// exists, for an empty list, or for an adapter that is not a SelectionAdapter.
		if(getView() != null && getView().findViewById(listViewId) != null){
			ListView listView = (ListView) getView().findViewById(listViewId);
			
			if((listView != null) && (listView.getAdapter() != null) && (listView.getAdapter().getCount() > 0) && 
					(listView.getAdapter() instanceof app.form.SelectionAdapter))
			{
				app.form.SelectionAdapter adapter = (app.form.SelectionAdapter)listView.getAdapter();
				// With state true, the row at position is selected and all others cleared; e.g.
				// three rows with position 1 give false, true, false. With state false, position
				// is unused and every row is cleared.
				if(state){
					for(int i = 0; i < listView.getAdapter().getCount(); i++)
					{
						if(listView.getAdapter().getItem(i) != null && (listView.getAdapter().getItem(i) instanceof AnswerItem))
						{
							AnswerItem item = (AnswerItem)(listView.getAdapter().getItem(i));
							if(i == position){
								DebugLogger.getInstance().log("SLS_FG", "updateSelection --- bState:" + state + ", set position value" + i + " to true");
								item.setSelected(true);
							} else {
								DebugLogger.getInstance().log("SLS_FG", "updateSelection --- set position value " + i + "to false");
								item.setSelected(false);
							}
						}
					}
				}else{
					for(int i = 0; i < listView.getAdapter().getCount(); i++)
					{
						if(listView.getAdapter().getItem(i) != null && (listView.getAdapter().getItem(i) instanceof AnswerItem))
						{
							DebugLogger.getInstance().log("SLS_FG", "updateSelection --- bState:" + state + ", set position value " + i + "to false");
							((AnswerItem)(listView.getAdapter().getItem(i))).setSelected(false);
						}
					}
				}
				// Redraws the rows so the changed selection flags become visible.
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Dropping the handler on pause means a navigation click while paused delivers no message.
		if(eventHandler != null){
			eventHandler = null;
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// A new ActivityHandler is made on the first resume and after each pause. The host
		// activity must be a MobileAppActivity, or this cast throws.
		if(eventHandler == null){
			eventHandler = new app.profile2.ActivityHandler(((MobileAppActivity)getActivity()));
		}
	}
	
	@Override
	public void onHardwareBack() {
		super.onHardwareBack();
		// Reports this class name and the section tag to host3; a tag still at -1 is sent as 21.
		DebugLogger.getInstance().log("SLS_FG", "onHardwareActionDetected --- next, tag:" + app.profile2.SectionTitles.getSectionTitle(itemTag));
		hideKeyboard();
		if(host3 != null)
		{
			// The 21 fallback applies only before onCreateView runs, since onCreateView sets itemTag to 0 or a bundle
			// value, never -1.
			host3.onCountSet(LanguageSelectFragment.class.getName(), (itemTag == -1) ? 21 : itemTag);
			
		}
	}
	
	/**
	 * Return the current select option for the ListView based on the passed
	 * id.
	 * @param listViewId id of the list view being searched for a selection
	 * @return an option item or null if not found
	 */
	protected AnswerItem findSelectedInput(int listViewId){
		DebugLogger.getInstance().log("SLS_FG", "findInput ---  START:id" + listViewId);
		
		AnswerItem returnValue = null;
		// The id must resolve to a ListView in the current view; otherwise, or when the adapter is
		// empty, null is returned.
		if(getView() != null && getView().findViewById(listViewId) != null && getView().findViewById(listViewId) instanceof ListView){
		
			ListView listView = (ListView) getView().findViewById(listViewId);
			if((listView != null) && (listView.getAdapter() != null) 
					&& (listView.getAdapter().getCount() != 0))
			{
				// Only AnswerItem rows are examined, and if several rows are selected, the lowest
				// position wins.
				for(int i = 0; i < listView.getAdapter().getCount(); i++){
					if(listView.getItemAtPosition(i) != null && listView.getItemAtPosition(i) instanceof AnswerItem){
						AnswerItem ops = (AnswerItem)(listView.getItemAtPosition(i));
					
						// Returns the first selected item whose title and key are non-null and
						// non-blank.
						if(ops != null && ops.getTitle() != null && ops.getKey() != null && !"".equals(ops.getTitle().trim()) && !"".equals(ops.getKey().trim()) && ops.isSelected()){
							DebugLogger.getInstance().log("SLS_FG", "findInput ---  ops:" + ops.toString());
							
						  	returnValue = ops;
						  	break;
						}
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * Create a LanguageItem object using data selected by the user.
	 * @param inputLang AnswerItem with title and key for saving as response within LanguageItem object created
	 * @param inputFluency AnswerItem with title and key for saving as response within LanguageItem object created
	 * @return LanguageItem from selected user selected AnswerItems.
	 */
	protected LanguageItem createLanguageFluencyItem(AnswerItem inputLang, AnswerItem inputFluency){
		DebugLogger.getInstance().log("SLS_FG", "getLanguageFluencyItem --- START, inputLang:" + ((inputLang != null) ? inputLang.toString() : "") + ", inputFluency:" + ((inputFluency != null) ? inputFluency.toString() : ""));
		
		// Null inputs, titles or keys become empty strings; for example, in fluency-hidden mode
		// both fluency fields end up empty.
		LanguageItem langItem = new LanguageItem();
		// The id is the current time in milliseconds cast to int, so every call makes a new id,
		// including when an existing item is being edited.
		langItem.setId(String.valueOf((int)(System.currentTimeMillis())));
		langItem.setLanguageTitle((inputLang != null && inputLang.getTitle() != null) ? inputLang.getTitle() : "");
		langItem.setFluencyTitle((inputFluency != null && inputFluency.getTitle() != null)  ? inputFluency.getTitle() : "");
		langItem.setLanguageKey((inputLang != null && inputLang.getKey() != null) ? inputLang.getKey() : "");
		langItem.setFluencyKey((inputFluency != null && inputFluency.getKey()!= null) ? inputFluency.getKey() : "");
		langItem.setSelected(true);
		DebugLogger.getInstance().log("SLS_FG", "getLanguageFluencyItem --- lang item:" + langItem.toString());
		
		return langItem;
	}
	
	/**
	 * send a LanguageItem add/edit or remove event along with control signals e.g. EDITING to the ActivityHandler instance.
	 * If user selections exist, they are used to create a LanguageItem object; otherwise the selected language in ProfileManager is sent for removal.
	 * @param logTag used by logger
	 */
	protected void processNavigation(String logTag){
		DebugLogger.getInstance().log(logTag, "processNavigation --- tvNav");
		
		Message msg = null;
		// In fluency-hidden mode lvFluency is not in the view, so this lookup returns null.
		AnswerItem inputLang = findSelectedInput(ResourceIds.lvLanguage);
		AnswerItem inputFluencyLevel = findSelectedInput(ResourceIds.lvFluency);
		DebugLogger.getInstance().log(logTag, "processNavigation --- inputLang:" + ((inputLang != null) ? inputLang.toString() : "") + ", inputFluency:" + ((inputFluencyLevel != null) ? inputFluencyLevel.toString() : ""));
		
		// With fluency shown, both a language and a fluency must be selected to add or edit, and
		// anything less sends a removal; with fluency hidden, a language alone is enough.
		if(!fluencyHidden){
			if(inputLang != null && inputFluencyLevel != null){
				DebugLogger.getInstance().log(logTag, "processNavigation --- selections made");
				LanguageItem languageItem = createLanguageFluencyItem(inputLang, inputFluencyLevel);
				
				if(editing){
					DebugLogger.getInstance().log(logTag, "processNavigation --- editing lang item:" + languageItem.toString()); 
				}else{
					DebugLogger.getInstance().log(logTag, "processNavigation --- adding lang item:" + languageItem.toString()); 
				}
				
				// what is 100 when the message carries the new LanguageItem and 200 when it
				// carries the profile's selected language (which may be null) for removal. arg1 is
				// 1 only in fluency-hidden mode, and arg2 is 1 only when editing.
				msg = new Message();
				msg.arg1 = 0; //hidden
				msg.arg2 = (editing) ? 1 : 0;
				msg.obj = languageItem;
				msg.what = 100;
				DebugLogger.getInstance().log(logTag, "processNavigation --- add or edit --- msg:" + msg.toString());
				if(eventHandler != null){
					// handleMessage is called directly, so the handler runs synchronously on this
					// thread rather than through a message queue.
					eventHandler.handleMessage(msg);
				}
			}else{
				DebugLogger.getInstance().log(logTag, "processNavigation --- remove --- incomplete input");
				if(editing){
					DebugLogger.getInstance().log(logTag, "processNavigation --- remove editing selection");
				}else{
					DebugLogger.getInstance().log(logTag, "processNavigation --- not editing and not data to use"); 
				}
				// send the selected language for removal
				msg = new Message();
				msg.arg1 = 0;
				msg.arg2 = (editing) ? 1 : 0;
				msg.obj = ProfileManager.getInstance().getSelectedLanguage();
				msg.what = 200;
				DebugLogger.getInstance().log(logTag, "processNavigation --- remove --- msg:" + msg.toString());
				if(eventHandler != null){
					eventHandler.handleMessage(msg);
				}
			}
		}else{
			if(inputLang != null){
				DebugLogger.getInstance().log(logTag, "processNavigation --- selections made");
				LanguageItem languageItem = createLanguageFluencyItem(inputLang, inputFluencyLevel);
				
				if(editing){
					DebugLogger.getInstance().log(logTag, "processNavigation --- editing lang item:" + languageItem.toString()); 
				}else{
					DebugLogger.getInstance().log(logTag, "processNavigation --- adding lang item:" + languageItem.toString()); 
				}
				
				msg = new Message();
				msg.arg1 = 1; //hidden
				msg.arg2 = (editing) ? 1 : 0;
				msg.obj = languageItem;
				msg.what = 100;
				DebugLogger.getInstance().log(logTag, "processNavigation --- add or edit --- msg:" + msg.toString());
				if(eventHandler != null){
					eventHandler.handleMessage(msg);
				}
			}else{
				DebugLogger.getInstance().log(logTag, "processNavigation --- remove --- incomplete input");
				if(editing){
					DebugLogger.getInstance().log(logTag, "processNavigation --- remove editing selection"); 
				}else{
					DebugLogger.getInstance().log(logTag, "processNavigation --- not editing and not data to use"); 
				}
				// send the selected language for removal
				msg = new Message();
				msg.arg1 = 1;
				msg.arg2 = (editing) ? 1 : 0;
				msg.obj = ProfileManager.getInstance().getSelectedLanguage();
				msg.what = 200;
				DebugLogger.getInstance().log(logTag, "processNavigation --- remove --- msg:" + msg.toString());
				if(eventHandler != null){
					eventHandler.handleMessage(msg);
				}
			}
		}
		// Runs after every branch, so each navigation click also leaves the screen; a subclass's
		// override of onHardwareBack is the one called here.
		onHardwareBack();
	}
	
	/**
	 * send go next event to activity 
	 * @param logTag used by logger
	 * @param callingClass passed on to the event listener
	 */
	public void sendUpdateSignal(String logTag, String callingClass)
	{
		// Selects the section given by itemTag (21 while it is still -1) through listener, then
		// passes callingClass to host3.isFlagSet.
		DebugLogger.getInstance().log(logTag, "sendUpdateSignal --- START, tag:" + app.profile2.SectionTitles.getSectionTitle(itemTag));
		hideKeyboard();
		if(listener != null){
			listener.selectSection((itemTag == -1) ? 21 : itemTag);
		}
		
		if(host3 != null)
		{
			host3.isFlagSet(callingClass);
		}
	}
	
	@Override
	public void onClick(View v) {
		DebugLogger.getInstance().log("SLS_FG", "onClick --- START");

		// All three back controls share onHardwareBack; the navigation text runs
		// processNavigation, which itself ends with onHardwareBack.
		if(v == null){
			return;
		} else if (  (v.getId() == ResourceIds.imgBack) || (v.getId() == ResourceIds.tvGoBack) || (v.getId() == ResourceIds.btnBack)){ 
			DebugLogger.getInstance().log("SLS_FG", "onClick --- imgBack, tvGoBack");
			onHardwareBack();
			
		}else if(v.getId() == ResourceIds.R_tvNav){
			DebugLogger.getInstance().log("SLS_FG", "onClick --- tvNav");
			processNavigation("SLS_FG");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int screenHeight = 0;
		
		// Without arguments, screenHeight stays 0 and itemTag becomes 0; Bundle.getInt also
		// returns 0 for a missing key, so itemTag is never -1 after this.
		if(getArguments() != null){
			screenHeight = getArguments().getInt("VIEW_HEIGHT");
		}
		itemTag = (getArguments() != null ? getArguments().getInt("module_2_update") : 0);
		DebugLogger.getInstance().log("SLS_FG", "onCreateView --- tag:" + app.profile2.SectionTitles.getSectionTitle(itemTag));
		
		DebugLogger.getInstance().log("SLS_FG", "onCreateView --- tag:" + "SosaLangSelectFG");
		
		RelativeLayout.LayoutParams headlineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE, so both centering rules are on.
		headlineParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		headlineParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		TextView tvHeadline = new TextView(getActivity());
		tvHeadline.setGravity(Gravity.CENTER);
		tvHeadline.setId(ResourceIds.tvHeadline);
		tvHeadline.setLayoutParams(headlineParams);
		tvHeadline.setText(ResourceHelper.readString(getActivity(), ResourceIds2.headlineTitle));
		tvHeadline.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.headlineText));
		tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

		ViewGroup headlineLayout = app.ui3.LayoutFactory.createBarLayout(getActivity(), ResourceIds.headlineContainer, 
				DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground), 
				screenHeight, ResourceIds.headlineBar, true);
				// The bar holds, in order, the back row, the centered headline and the navigation
				// text, each built with this fragment passed in.
				headlineLayout.addView(app.ui3.LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.backLabel), this));
				headlineLayout.addView(tvHeadline);
				headlineLayout.addView(app.ui3.LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.navLabel), this));
				
		// The picker is added before the divider, which positions itself using the headlineBar and
		// pickerLayout ids. The headline bar is added last, so it draws above the earlier
		// children.
		ViewGroup profile = app.ui3.LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.screenBackground), this, "SosaLangSelectFG");
			profile.addView(createPickerLayout());
			profile.addView(app.ui3.LayoutFactory.createDividerLine(getActivity(), ResourceIds.headlineBar, ResourceIds.pickerLayout));
		profile.addView(headlineLayout);
		return profile;
	}
}

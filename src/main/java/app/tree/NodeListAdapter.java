/*
 * Shows TreeNode entries as rows with a title and an optional checkbox, and shows any other entry
 * as an invisible placeholder. The bound rows report user actions to an ItemEventListener. Clicks
 * and long clicks pass the position parsed from the row's content description. Checkbox changes
 * pass the node's type string and update the node's selected flag. Drops pass the display orders
 * of the target and dragged nodes. The item list is shared with the caller, and getItems returns
 * that same list.
 */
package app.tree;

import app.event.ItemViewHolder;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.lookup.FormUtils.ItemEventListener;
import app.model2.TreeNode;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.TextChecks;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class NodeListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ItemEventListener listener;
	/**
	 * A value of -1 hides every checkbox; any other value shows and binds them.
	 */
	private int choiceMode;
	private ArrayList items;
	/**
	 * Fixed for the adapter's lifetime, so every row either gets a drag listener or none does.
	 */
	private boolean dragEnabled;

	public NodeListAdapter(Context context, ArrayList items, int choiceMode, ItemEventListener listener, boolean dragEnabled) {
		this.context = context;
		this.choiceMode = choiceMode;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.listener = listener;
		this.dragEnabled = dragEnabled;
	}

	public void addItems(ArrayList records) {
		items.addAll(records);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made through it are not shown until the adapter is
	 * notified.
	 */
	public ArrayList getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Nulls and non-TreeNode entries get type 0 and are rendered as placeholders by
		// buildPlainView.
		if ((getItem(position) != null && getItem(position) instanceof TreeNode)) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		if (getItemViewType(position) == 1) {
			result = buildNodeView(position, convertView, parent);
		} else {
			result = buildPlainView(position, convertView, parent);
		}
		return result;
	}

	private View buildPlainView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = inflater.inflate(IdIds.hiddenItemLayout, parent, false);
			holder.label = (TextView) convertView.findViewById(ResourceIds.titleText);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		if (holder.label != null) {
			holder.label.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
			// The placeholder holds its position as text and tag but stays invisible. Its content
			// description comes from a resource string.
			holder.label.setText(String.valueOf(position));
			holder.label.setContentDescription(ResourceHelper.readString(context, ResourceIds2.hiddenItemDescription));
			holder.label.setVisibility(View.INVISIBLE);
			holder.label.setTag(Integer.valueOf(position));
		}
		return convertView;
	}

	private View buildNodeView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(IdIds.nodeItemLayout, parent, false);
			holder.titleText = (TextView) convertView.findViewById(ResourceIds.titleText);
			holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		if (holder.titleText != null) {
			holder.titleText.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
			holder.titleText.setText((((TreeNode) items.get(position)).getTitle() != null) ? ((TreeNode) items.get(position)).getTitle() : "");
			// The title's tag holds the TreeNode itself; the drop handler reads it back to find
			// the target node.
			holder.titleText.setTag(items.get(position));
			holder.titleText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.textDefault));
			holder.titleText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		}
		if (holder.checkBox != null) {
			if (choiceMode == -1) {
				holder.checkBox.setVisibility(View.INVISIBLE);
			} else {
				// A recycled checkbox still carries the previous row's listener. Removing it
				// before setChecked keeps that listener from writing this row's state into the old
				// node.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(((TreeNode) items.get(position)).isSelected());
				holder.checkBox.setContentDescription(String.valueOf(position));
				holder.checkBox.setEnabled(true);
				// The node type goes into the tag as a string, and the change listener hands it to
				// onValueChanged.
				holder.checkBox.setTag(String.valueOf(((TreeNode) items.get(position)).getType()));
				holder.checkBox.setVisibility(View.VISIBLE);
				// Captured at bind time, so the listener uses the node's editable state from when
				// the row was bound.
				final boolean editable = ((TreeNode) items.get(position)).isEditable();
				holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onCheckedChanged --- START");
						// Non-editable nodes are kept checked
						if (buttonView != null && !editable) {
							// For example, unchecking a non-editable node fires this with false
							// and re-checks the box. The second call arrives with true, takes this
							// branch again and changes nothing, so the node flag and listener are
							// left untouched.
							buttonView.setChecked(true);
						} else {
							((TreeNode) items.get(position)).setSelected(isChecked);
							if (buttonView != null && buttonView.getTag() != null && buttonView.getTag() instanceof String && listener != null) {
								listener.onValueChanged((String) buttonView.getTag(), isChecked);
							}
						}
					}
				});
			}
		}
		// The row's content description carries its position. The click handlers parse it back, so
		// "3" gives index 3 as both position and id, and a non-numeric description is ignored.
		convertView.setContentDescription(String.valueOf(position));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view != null) {
					if (view.getContentDescription() != null && TextChecks.isNumeric(view.getContentDescription().toString().trim())) {
						Integer signedIndex = Integer.valueOf(view.getContentDescription().toString().trim());
						if (listener != null) {
							listener.onItemClick(null, view, signedIndex, signedIndex.intValue());
						}
					}
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (view != null) {
					if (view.getContentDescription() != null && TextChecks.isNumeric(view.getContentDescription().toString().trim())) {
						
						Integer signedIndex = Integer.valueOf(view.getContentDescription().toString().trim());
						if (listener != null) {
							listener.onViewEvent(view, signedIndex, signedIndex);
						}
					}
				}
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		if (dragEnabled) {
			convertView.setOnDragListener(new View.OnDragListener() {
				@Override
				public boolean onDrag(View view, DragEvent event) {
					DebugLogger.getInstance()
							.log("RSA",
									new StringBuilder().append("ONDG --- START --- ev:").append((event != null) ? event.toString() : "").append(", TG:")
											.append((view != null && view.getTag() != null) ? view.getTag().toString() : "").toString());
					// Returning false on a null event tells the framework this view does not
					// handle it.
					if (event == null) {
						return false;
					}
	
					switch (event.getAction()) {
						case android.view.DragEvent.ACTION_DRAG_STARTED:
							DebugLogger.getInstance().log("RSA", "ONDG --- START");
							// The framework sends later events of a drag only to views that return
							// true on ACTION_DRAG_STARTED.
							return true;
						case android.view.DragEvent.ACTION_DRAG_LOCATION:
							DebugLogger.getInstance().log("RSA", "ONDG --- LOC");
							break;
						case android.view.DragEvent.ACTION_DROP:
							DebugLogger.getInstance().log("RSA", "ONDG --- DROP");
							// The dragged node travels as local state; the target node is the tag of the row's title
							if (event.getLocalState() != null && (event.getLocalState() instanceof TreeNode)) {
								TreeNode droppedNode = (TreeNode) event.getLocalState();
								// The row's own tag is the holder set at inflation, which links
								// this view back to its title and its node.
								if (view != null && view.getTag() != null && view.getTag() instanceof ItemViewHolder) {
									DebugLogger.getInstance().log("RSA", "ONDG --- holder found");
									ItemViewHolder evolder = (ItemViewHolder) view.getTag();
									if (evolder.titleText != null && evolder.titleText.getTag() != null) {
										DebugLogger.getInstance().log("RSA", "ONDG --- found node target");
										TreeNode targetNode = (TreeNode) evolder.titleText.getTag();
										if (listener != null) {
											// Passes the target's order first. Dropping a node
											// with order 5 onto a row with order 2 calls
											// onRangeChanged(2, 5).
											listener.onRangeChanged(targetNode.getDisplayOrder(), droppedNode.getDisplayOrder());
										}
									}
								}
							}
							break;
						case android.view.DragEvent.ACTION_DRAG_ENDED:
							DebugLogger.getInstance().log("RSA", "ONDG --- END");
							// The default colour is restored when the drag ends, in case the drag
							// finished over this row while it was highlighted.
							if (view != null && view.getTag() instanceof ItemViewHolder) {
								TextView curView = ((ItemViewHolder) view.getTag()).titleText;
								if (curView != null)
									curView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.textDefault));
							}
							break;
						case android.view.DragEvent.ACTION_DRAG_ENTERED:
							DebugLogger.getInstance().log("RSA", "ONDG --- ENTER");
							if (view != null && view.getTag() instanceof ItemViewHolder) {
								TextView curView = ((ItemViewHolder) view.getTag()).titleText;
								if (curView != null)
									curView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.textHighlight));
							}
							break;
						case android.view.DragEvent.ACTION_DRAG_EXITED:
							DebugLogger.getInstance().log("RSA", "ONDG --- EXIT");
							if (view != null && view.getTag() instanceof ItemViewHolder) {
								TextView curView = ((ItemViewHolder) view.getTag()).titleText;
								if (curView != null)
									curView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.textDefault));
							}
							break;
					}
					// Every other action, including a handled drop, is reported as accepted.
					return true;
				}
			});
		}
		return convertView;
	}

}

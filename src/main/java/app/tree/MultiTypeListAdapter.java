/*
 * Renders a mixed list of employment records, education history, certificates and references as
 * checkable rows. Any other object, or null, is shown as an invisible header row. getItemViewType
 * maps each class to a type from 4 down to 1, getView sends it to the matching builder, and
 * getViewTypeCount keeps recycled rows within one layout. The four record builders share one
 * layout and holder. A row's checkbox reports its position and checked state through
 * onValueChanged, and tapping its text reports the position through onCountChanged. A record whose
 * id is -100 becomes a placeholder row with a hidden checkbox and fixed placeholder text.
 */
package app.tree;

import app.event.TextViewHolder;
import app.lookup.FormUtils;
import app.model2.CertificateInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiTypeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared by reference with the caller. Nothing here adds or removes items, so positions sent
     * to the listener index directly into the caller's list.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * May be null, in which case checkbox and tap events are dropped.
     */
    private FormUtils.SelectionListener listener;

    public MultiTypeListAdapter(Context ctx, ArrayList list, FormUtils.SelectionListener selectListener) {
        context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        listener = selectListener;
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
    public int getItemViewType(int position) {
        // The first matching class decides the type, checked in the order employment, education,
        // certificate, reference. Null and unknown objects fall through to 0.
        if(getItem(position) != null && getItem(position) instanceof EmploymentRecord) {
            return 4;
        } else if(getItem(position) != null && getItem(position) instanceof EducationHistory) {
            return 3;
        } else if(getItem(position) != null && getItem(position) instanceof CertificateInfo) {
            return 2;
        } else if(getItem(position) != null && getItem(position) instanceof Reference) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 1) {
            return buildChoiceView(position, convertView, parent);
        } else if(getItemViewType(position) == 2) {
            return buildToggleView(position, convertView, parent);
        } else if(getItemViewType(position) == 3) {
            return buildOptionView(position, convertView, parent);
        } else if(getItemViewType(position) == 4) {
            return buildSummaryView(position, convertView, parent);
        }
        // Type 0, the header row, does not depend on position.
        return buildHeaderView(convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the highest type (4), because the list uses the type as an index
        // into its recycled view pools.
        return 5;
    }

    /**
     * Builds the header row: placeholder text is set but the label is kept invisible, so the row
     * takes space without showing anything.
     */
    private View buildHeaderView(View convertView, ViewGroup parent) {
        View view = null;
        TextViewHolder holder = null;

        if(convertView == null) {
            holder = new TextViewHolder();
            view = inflater.inflate(IdIds.emptyListItem, parent, false);
            holder.label = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextViewHolder) view.getTag();
        }
        if(holder.label != null) {
            holder.label.setText(ResourceHelper.readString(this.context, ResourceIds2.headerPlaceholderText));
            holder.label.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Builds reference rows. The id picks one of three cases: -100 is a placeholder, -98 is a
     * disabled row, and any other id shows the person's name.
     */
    private View buildChoiceView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        if(convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(IdIds.checkableListItem, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(ResourceIds.checkBox);
            holder.text = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Reference refItem = (Reference) items.get(position);
        if(holder.checkBox != null) {
            // The position is stored in the tag and read back when the event fires, so a recycled
            // checkbox reports the row it currently shows.
            holder.checkBox.setTag(position);
            // The -100 placeholder hides the checkbox. Other ids show it, checked according to
            // isDisplay.
            if(refItem.getRefId() == -100) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(refItem.isDisplay());
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getTag() != null && buttonView.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) buttonView.getTag();
                            if (listener != null) {
                                // Sends the position as a string together with the new checked
                                // state.
                                listener.onValueChanged(String.valueOf(currentPosition), isChecked);
                            }
                        }
                    }
                });
            }
        }

        if(holder.text != null) {
            switch (refItem.getRefId()) {
                case -100:
                    // The placeholder text stays tappable and reports its position through
                    // onCountChanged, like a normal reference.
                    holder.text.setText(ResourceHelper.readString(context, ResourceIds2.placeholderItemText));
                    holder.text.setTag(position);
                    holder.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                                Integer currentPosition = (Integer) v.getTag();
                                if (listener != null) {
                                    listener.onCountChanged(currentPosition);
                                }
                            }
                        }
                    });
                    holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    break;
                case -98:
                    // not clickable
                    holder.text.setText(ResourceHelper.readString(context, ResourceIds2.disabledItemText));
                    // Clearing the tag and listener stops a recycled view from keeping an earlier
                    // row's click handler.
                    holder.text.setTag(null);
                    holder.text.setOnClickListener(null);
                    holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    break;
                default:
                    // Each missing name part becomes empty before the parts are joined with a
                    // space, and trim then drops the extra space. For example, first "Jo" with a
                    // null last name gives "Jo " and then "Jo"; both null give "".
                    String fullName = ((refItem.getFirstName() != null)?refItem.getFirstName():"") + " " + ((refItem.getLastName() != null)?refItem.getLastName():"");
                    holder.text.setText(fullName.trim());
                    holder.text.setTag(position);
                    holder.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                                Integer currentPosition = (Integer) v.getTag();
                                if (listener != null) {
                                    listener.onCountChanged(currentPosition);
                                }
                            }
                        }
                    });
                    holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        }
        return view;
    }

    /**
     * Builds certificate rows, using the same layout and holder as references.
     */
    private View buildToggleView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        if(convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(IdIds.checkableListItem, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(ResourceIds.checkBox);
            holder.text = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        CertificateInfo certItem = (CertificateInfo) items.get(position);
        if(holder.checkBox != null) {
            // The tag starts as the certificate text and is replaced by the position only when the
            // checkbox is visible. For id -100 it stays a string or null, which the listener's
            // Integer check ignores.
            holder.checkBox.setTag(certItem.getCertificate());
            if(certItem.getCertId() == -100) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(certItem.isDisplay());
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getTag() != null && buttonView.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) buttonView.getTag();
                            if (listener != null) {
                                listener.onValueChanged(String.valueOf(currentPosition), isChecked);
                            }
                        }
                    }
                });
            }
        }
        if(holder.text != null) {
            if(certItem.getCertId() == -100) {
                holder.text.setText(ResourceHelper.readString(context, ResourceIds2.placeholderItemText));
            } else {
                // The label falls back from certificate to organization name to an empty string.
                // For example, a null certificate with organization "X" shows "X".
                String label = "";
                if(certItem.getCertificate() != null) {
                    label = certItem.getCertificate();
                } else if(certItem.getOrgName() != null) {
                    label = certItem.getOrgName();
                }
                holder.text.setText(label);
            }

            // Unlike references, every certificate row is tappable, including the -100
            // placeholder.
            holder.text.setTag(position);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                        Integer currentPosition = (Integer) v.getTag();
                        if (listener != null) {
                            listener.onCountChanged(currentPosition);
                        }
                    }
                }
            });
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        return view;
    }

    /**
     * Builds education rows, showing the getName7 text or the placeholder for id -100.
     */
    private View buildOptionView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        if(convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(IdIds.checkableListItem, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(ResourceIds.checkBox);
            holder.text = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        EducationHistory eduItem = (EducationHistory)items.get(position);
        if(holder.checkBox != null) {
            holder.checkBox.setTag(position);
            if(eduItem.getEduHistId() == -100) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(eduItem.isDisplay());
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getTag() != null && buttonView.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) buttonView.getTag();
                            if (listener != null) {
                                listener.onValueChanged(String.valueOf(currentPosition), isChecked);
                            }
                        }
                    }
                });
            }
        }
        if(holder.text != null) {
            if(eduItem.getEduHistId() == -100) {
                holder.text.setText(ResourceHelper.readString(context, ResourceIds2.placeholderItemText));
            } else {
                // A null value shows as an empty string so recycled text is overwritten.
                holder.text.setText((eduItem.getName7() != null)?eduItem.getName7():"");
            }

            holder.text.setTag(position);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                        Integer currentPosition = (Integer) v.getTag();
                        if (listener != null) {
                            listener.onCountChanged(currentPosition);
                        }
                    }
                }
            });
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        return view;
    }

    /**
     * Builds employment rows, labeled with the employer name or the placeholder for id -100.
     */
    private View buildSummaryView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        if(convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(IdIds.checkableListItem, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(ResourceIds.checkBox);
            holder.text = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        EmploymentRecord empItem = (EmploymentRecord)items.get(position);
        if(holder.checkBox != null) {
            holder.checkBox.setTag(position);
            if(empItem.getEmpHistoryId() == -100) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(empItem.isDisplay());
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getTag() != null && buttonView.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) buttonView.getTag();
                            if (listener != null) {
                                listener.onValueChanged(String.valueOf(currentPosition), isChecked);
                            }
                        }
                    }
                });
            }
        }

        if(holder.text != null) {
            if(empItem.getEmpHistoryId() == -100) {
                holder.text.setText(ResourceHelper.readString(context, ResourceIds2.placeholderItemText));
            } else {
                holder.text.setText((empItem.getEmployerName() != null)?empItem.getEmployerName():"");
            }
            holder.text.setTag(position);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                        Integer currentPosition = (Integer) v.getTag();
                        if (listener != null) {
                            listener.onCountChanged(currentPosition);
                        }
                    }
                }
            });
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        return view;
    }

    /**
     * Holder for the four checkable row types, stored in each row's tag so recycled rows skip view
     * lookups. The header's separate TextViewHolder stays apart because each type is recycled only
     * for its own rows.
     */
    private class ViewHolder {
        TextView text;
        CheckBox checkBox;
    }
}

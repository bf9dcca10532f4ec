/*
 * Shows StateNameList items as card rows with a name and a checkbox and keeps the picked states in
 * static fields shared by every instance. Ticking works through two handlers set in
 * onBindViewHolder, one on the checkbox and one on the name text; the row itself has no listener.
 * Both add a ticked item to chkselectedStatus and append its trimmed name to strProductNameLabel,
 * and both remove an unticked item by case-insensitive name. Unless setIsImplementList(true) was
 * called, a tick that would make a third selection is refused with a toast and that box is
 * disabled. Unticking calls notifyDataSetChanged, so every row is bound again and re-enabled.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.StateNameList;

import java.util.ArrayList;
import java.util.List;

public class StateNameAdapter<T> extends RecyclerView.Adapter<StateNameAdapter.ViewHolder> {
    private static Context m_context;
    public static StateNameList chkselected = null;
    /**
     * Shared selection list; its size is what the two-state cap counts.
     */
    public static List<StateNameList> chkselectedStatus = new ArrayList<>();
    private static List<StateNameList> chkselectedStat = null;
    /**
     * Ticked state names joined by ";", e.g. "X;Y" after ticking X and then Y.
     */
    public static String strProductNameLabel = "";
    /**
     * False by default, so the cap applies until setIsImplementList(true) is called.
     */
    private boolean IsImplementList;

    private String[] mDataset;
    public ArrayList<String> chkselectedArr = new ArrayList<String>();
    private int globalInc = 0;
    private List<StateNameList> statelist = null;
    ;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView statename;
        CheckBox chkstatetName;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.listcv);
            statename = (TextView) itemView.findViewById(R.id.productName);
            chkstatetName = (CheckBox) itemView.findViewById(R.id.chkProductName);
        }
    }

    /**
     * Static m_context and chkselectedStat are overwritten here for every instance.
     */
    public StateNameAdapter(List<StateNameList> Statelist, List<StateNameList> StateCheckedlist, Context context) {
        statelist = Statelist;
        chkselectedStat = StateCheckedlist;
        m_context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cardview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int pos = position;
        holder.statename.setText(statelist.get(position).getStateName().toString());
        // Each bind resets the box from the item so a recycled view does not show another row's
        // tick.
        holder.chkstatetName.setChecked(statelist.get(position).isSelected);
        holder.chkstatetName.setTag(statelist.get(position));
        // A box that the cap disabled is enabled again whenever its row is bound.
        holder.chkstatetName.setEnabled(true);

        // Re-check items that were already selected before
        if (chkselectedStat != null && chkselectedStat.size() > 0) {

            // Each previously checked state name is compared case-sensitively with every row; only
            // the row at pos is ticked.
            for (int i = 0; i < chkselectedStat.size(); i++) {
                String catname = chkselectedStat.get(i).getStateName();

                for (int j = 0; j < statelist.size(); j++) {
                    if (statelist.get(j).getStateName().equals(catname)) {
                        if (pos == j) {
                            holder.chkstatetName.setChecked(true);
                        }
                        // A match anywhere makes chkselectedStatus the same object as the caller's
                        // checked list, so later ticks and unticks change that list.
                        chkselectedStatus = chkselectedStat;
                    }
                }
            }
        }

        // The click has already toggled the box, so isChecked gives the new state.
        holder.chkstatetName.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                // The cap tests for exactly two entries in chkselectedStatus.
                if (cb.isChecked() == true) {
                    // At most two states may be selected unless the implement list is shown
                    if (chkselectedStatus != null && chkselectedStatus.size() == 2 && !IsImplementList) {
                        // By the time this runs, the click has already ticked the box, so the tick
                        // is undone and this checkbox is disabled until the rows are bound again.
                        Toast.makeText(m_context, "You can select only 2 States", Toast.LENGTH_LONG).show();
                        cb.setChecked(false);
                        cb.setEnabled(false);
                    } else {
                        // chkselected comes from the tag set above; the same item in statelist is
                        // marked as well.
                        chkselected = (StateNameList) cb.getTag();
                        chkselected.setSelected(cb.isChecked());
                        statelist.get(pos).setSelected(cb.isChecked());
                        // No duplicate check before adding.
                        chkselectedStatus.add(chkselected);
                        if (strProductNameLabel.equals("")) {
                            strProductNameLabel = (chkselected.statename.toString()).trim();
                        } else {
                            strProductNameLabel = strProductNameLabel + ";" + (chkselected.statename.toString()).trim();
                        }
                        // Only prints each name in the label; no state changes.
                        String[] catname = strProductNameLabel.split(";");
                        for (String retvalue : catname) {
                            System.out.println("Splitting===   " + retvalue);
                        }
                    }

                } else if (cb.isChecked() == false) {
                    chkselected = (StateNameList) cb.getTag();
                    chkselected.setSelected(false);
                    // holder.chkstatetName is the same view as cb, so this repeats the untick
                    // already applied.
                    holder.chkstatetName.setChecked(false);
                    // remove(j--) steps back so an entry that shifts into slot j is still tested;
                    // every entry with that name is removed.
                    for (int j = 0; j < chkselectedStatus.size(); j++) {
                        if (chkselectedStatus.get(j).getStateName().toString().equalsIgnoreCase(((StateNameList) cb.getTag()).getStateName().toString())) {
                            chkselectedStatus.remove(j--);
                            cb.setSelected(false);
                        }
                    }
                    // Unticking frees a place under the cap, so the rows are bound again.
                    notifyDataSetChanged();

                }
            }
        });
        // A tap on the name text does not toggle the checkbox by itself, so this handler flips it
        // and updates the same shared state.
        holder.statename.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Parsed as (!isChecked()) == true, so this branch runs when the box is unticked.
                if (!holder.chkstatetName.isChecked() == true) {
                    // Same cap as in the checkbox handler: exactly two entries block the tick
                    // unless IsImplementList is true.
                    if (chkselectedStatus != null && chkselectedStatus.size() == 2 && !IsImplementList) {
                        Toast.makeText(m_context, "You can select only 2 States", Toast.LENGTH_LONG).show();
                        // The box is still unticked on this path; setChecked(false) keeps it so,
                        // and the box stays disabled until the next bind.
                        holder.chkstatetName.setChecked(false);
                        holder.chkstatetName.setEnabled(false);
                    } else {
                        chkselected = (StateNameList) holder.chkstatetName.getTag();
                        chkselected.setSelected(true);
                        // setChecked does not fire the checkbox's OnClickListener, so the item is
                        // added only once.
                        holder.chkstatetName.setChecked(true);
                        chkselectedStatus.add(chkselected);
                        if (strProductNameLabel.equals("")) {
                            strProductNameLabel = (chkselected.statename.toString()).trim();
                        } else {
                            strProductNameLabel = strProductNameLabel + ";" + ((chkselected.statename.toString()).trim());
                        }
                        String[] catname = strProductNameLabel.split(";");
                        for (String retvalue : catname) {
                            System.out.println("Splitting===   " + retvalue);
                        }
                    }

                } else {
                    // The else branch is reached only when the box is ticked, so this test always
                    // passes.
                    if (holder.chkstatetName.isChecked()) {
                        chkselected = (StateNameList) holder.chkstatetName.getTag();
                        chkselected.setSelected(false);
                        for (int j = 0; j < chkselectedStatus.size(); j++) {
                            if (chkselectedStatus.get(j).getStateName().toString().equalsIgnoreCase(((StateNameList) holder.chkstatetName.getTag()).getStateName().toString())) {
                                chkselectedStatus.remove(j--);
                            }
                        }
                        holder.chkstatetName.setChecked(false);
                        notifyDataSetChanged();

                    }
                }
            }
        });

    }

    /**
     * The click handlers read this field at click time, so it can be set after the rows are bound.
     */
    public void setIsImplementList(boolean IsImplementList) {
        this.IsImplementList = IsImplementList;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return statelist.size();
    }
}

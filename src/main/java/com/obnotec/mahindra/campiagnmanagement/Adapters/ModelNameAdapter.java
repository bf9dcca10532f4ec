/*
 * Shows ModelNameList items as card rows, each with a name and a checkbox, and keeps the user's
 * picks in static fields that every instance of this adapter shares. The constructor stores the
 * list to show and a previously checked list. onBindViewHolder fills each row, re-ticks rows whose
 * model name appears in the checked list and attaches the checkbox click handler. Both the row
 * click set in ViewHolder and that handler add a ticked item to chkselectedStatus and remove an
 * unticked one by case-insensitive name. A tick also appends the trimmed name to
 * strModelNameLabel, while unticking leaves that label as it is.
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

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.ModelNameList;

import java.util.ArrayList;
import java.util.List;

public class ModelNameAdapter<T> extends RecyclerView.Adapter<ModelNameAdapter.ViewHolder> {
    private static Context m_context;
    /**
     * Item toggled by the latest click in any row of any instance.
     */
    public static ModelNameList chkselected = null;
    /**
     * Shared selection list; onBindViewHolder can swap it for the caller's checked list, after
     * which adds and removes change that list.
     */
    public static List<ModelNameList> chkselectedStatus = new ArrayList<>();
    /**
     * Checked list from the latest constructor call; being static, a new adapter replaces it for
     * older ones too.
     */
    private static List<ModelNameList> chkselectedStat = null;
    /**
     * Ticked names joined by ";", e.g. ticking "A" and then "B" gives "A;B".
     */
    public static String strModelNameLabel = "";
    private String[] mDataset;
    public ArrayList<String> chkselectedArr = new ArrayList<String>();
    private int globalInc = 0;
    private List<ModelNameList> statelist = null;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView modelname;
        CheckBox chkmodelName;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.listcv);
            modelname = (TextView) itemView.findViewById(R.id.productName);
            chkmodelName = (CheckBox) itemView.findViewById(R.id.chkProductName);

            // Clicking the row toggles the checkbox and the shared selection list
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chkselectedStatus != null) {
                        // A row click does not pass through the checkbox, so the handler reads the
                        // current state and flips the box itself.
                        if (chkmodelName.isChecked()) {
                            chkmodelName.setChecked(false);
                            // The tag is the ModelNameList that onBindViewHolder attached to this
                            // checkbox.
                            chkselected = (ModelNameList) chkmodelName.getTag();
                            chkselected.setSelected(chkmodelName.isChecked());
                            // remove(j--) steps back so the element that shifts into slot j is
                            // tested too; for [A, a, B] and "A", both A and a are removed and B
                            // stays.
                            for (int j = 0; j < chkselectedStatus.size(); j++) {
                                if (chkselectedStatus.get(j).getModelname().toString().equalsIgnoreCase(((ModelNameList) chkmodelName.getTag()).getModelname().toString())) {
                                    chkselectedStatus.remove(j--);
                                }
                            }
                        } else if (!chkmodelName.isChecked()) {
                            chkmodelName.setChecked(true);
                            chkselected = (ModelNameList) chkmodelName.getTag();
                            chkselected.setSelected(chkmodelName.isChecked());
                            // No duplicate check: an item already in the list is added again.
                            chkselectedStatus.add(chkselected);
                            if (strModelNameLabel.equals("")) {
                                strModelNameLabel = (chkselected.modelname.toString()).trim();
                            } else {
                                strModelNameLabel = strModelNameLabel + ";" + (chkselected.modelname.toString()).trim();
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Static m_context and chkselectedStat are overwritten here for all instances.
     */
    public ModelNameAdapter(List<ModelNameList> Statelist, List<ModelNameList> StateCheckedlist, Context context) {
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
        holder.modelname.setText(statelist.get(position).getModelname().toString());
        // Setting the state from the item on each bind stops a recycled view from keeping another
        // row's tick.
        holder.chkmodelName.setChecked(statelist.get(position).isSelected);
        holder.chkmodelName.setTag(statelist.get(position));

        // Re-check items that were already selected before
        if (chkselectedStat != null && chkselectedStat.size() > 0) {

            // For each previously checked name the loop scans every row, so one bind costs checked
            // count times row count comparisons; only the row at pos gets ticked. Names match
            // case-sensitively here, unlike the case-insensitive removal.
            for (int i = 0; i < chkselectedStat.size(); i++) {
                String catname = chkselectedStat.get(i).getModelname();

                for (int j = 0; j < statelist.size(); j++) {
                    if (statelist.get(j).getModelname().equals(catname)) {
                        if (pos == j) {
                            holder.chkmodelName.setChecked(true);
                        }
                        // Runs on a match anywhere in the list, not just this row, and makes
                        // chkselectedStatus the same object as the caller's checked list.
                        chkselectedStatus = chkselectedStat;
                    }
                }
            }
        }

        // A new listener is set on each bind, so on a recycled view pos always refers to the row
        // now shown.
        holder.chkmodelName.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                // The box has already toggled before onClick runs, so isChecked gives the new
                // state.
                if (cb.isChecked() == true) {
                    chkselected = (ModelNameList) cb.getTag();
                    chkselected.setSelected(cb.isChecked());
                    statelist.get(pos).setSelected(cb.isChecked());
                    chkselectedStatus.add(chkselected);
                    if (strModelNameLabel.equals("")) {
                        strModelNameLabel = (chkselected.modelname.toString()).trim();
                    } else {
                        strModelNameLabel = strModelNameLabel + ";" + (chkselected.modelname.toString()).trim();
                    }
                    // Only prints each name in the label; no state changes.
                    String[] catname = strModelNameLabel.split(";");
                    for (String retvalue : catname) {
                        System.out.println("Splitting===   " + retvalue);
                    }

                } else if (cb.isChecked() == false) {
                    chkselected = (ModelNameList) cb.getTag();
                    chkselected.setSelected(cb.isChecked());
                    for (int j = 0; j < chkselectedStatus.size(); j++) {
                        if (chkselectedStatus.get(j).getModelname().toString().equalsIgnoreCase(((ModelNameList) cb.getTag()).getModelname().toString())) {
                            chkselectedStatus.remove(j--);
                        }
                    }

                    // setSelected sets the view's selected state, which is separate from its
                    // checked state.
                    cb.setSelected(false);
                }
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return statelist.size();
    }
}

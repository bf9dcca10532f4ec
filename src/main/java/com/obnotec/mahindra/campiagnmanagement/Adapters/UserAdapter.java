/*
 * Shows Users as card rows with each user name and a checkbox and keeps the ticked users in static
 * fields shared by every instance. onBindViewHolder fills each row, re-ticks users whose name is
 * in the checked list passed to the constructor and sets the checkbox click handler; the
 * ViewHolder sets a row click handler. Both handlers add a ticked user to chkselectedStatus and
 * remove an unticked one by case-insensitive name, but only the checkbox handler appends to
 * strCategoryNameLabel. getselectedCatwgory can replace the displayed list with a single user read
 * as JSON from shared preferences.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.Models.Users;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserAdapter<T> extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private static Context m_context;
    /**
     * User toggled by the latest click in any row of any instance.
     */
    public static Users chkselected = null;
    /**
     * Starts empty. onBindViewHolder replaces it with the caller's list once a previously checked
     * user matches a listed user by name.
     */
    public static  List<Users> chkselectedStatus = new ArrayList<>();
    /**
     * Checked list from the latest constructor call, shared by all instances.
     */
    private static List<Users> chkselectedStat = null;
    /**
     * User names ticked through the checkbox, joined by ";"; row clicks and unticks leave it
     * unchanged.
     */
    public static String strCategoryNameLabel = "";
    private String[] mDataset;
    public ArrayList<String> chkselectedArr = new ArrayList<String>();
    private int globalInc = 0;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView Categoryname;
        CheckBox chkcategorytName;
        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.listcv);
            Categoryname = (TextView) itemView.findViewById(R.id.productName);
            chkcategorytName = (CheckBox) itemView.findViewById(R.id.chkProductName);

            // Clicking the row toggles the checkbox and the shared selection list
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chkselectedStatus != null) {
                        // A row click does not reach the checkbox, so the handler reads its
                        // current state and flips it itself.
                        if (chkcategorytName.isChecked()) {
                            chkcategorytName.setChecked(false);
                            chkselected = (Users) chkcategorytName.getTag();
                            chkselected.setSelected(false);
                            // remove(j--) steps back so the entry shifted into slot j is tested
                            // too; every entry with that name is removed.
                            for (int j = 0; j < chkselectedStatus.size(); j++) {
                                if (chkselectedStatus.get(j).getUserName().toString().equalsIgnoreCase(((Users) chkcategorytName.getTag()).getUserName().toString())) {
                                    chkselectedStatus.remove(j--);
                                }
                            }
                        } else if (!chkcategorytName.isChecked()) {
                            chkcategorytName.setChecked(true);
                            chkselected = (Users) chkcategorytName.getTag();
                            chkselected.setSelected(chkcategorytName.isChecked());
                            // Added without a duplicate check.
                            chkselectedStatus.add(chkselected);
                        }
                    }
                }
            });
        }


    }

    /**
     * Rows shown by this adapter; getselectedCatwgory may replace it.
     */
    private List<Users> categorylist = null;

    /**
     * Static m_context and chkselectedStat are overwritten here for all instances.
     */
    public UserAdapter(List<Users> Categorylist, List<Users> StateCheckedlist, Context context) {
            m_context = context;
            categorylist =  Categorylist;
            chkselectedStat = StateCheckedlist;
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
    // Loads the stored user from preferences; returns null if none is stored
    public   ArrayList<Users> getselectedCatwgory(Context context){
        ArrayList<Users> list = null;

        SharedPreferences settings;

        // Both the preferences file and the key are named "CategoryList".
        settings = context.getSharedPreferences("CategoryList", context.MODE_PRIVATE);
        if (settings.contains("CategoryList")) {
            String jsonFavorites = settings.getString("CategoryList", null);
            Gson gson = new Gson();
            // The stored JSON is read as one Users object, not as a list.
            Users catItems = gson.fromJson(jsonFavorites, Users.class);
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList, which also
            // makes the cast below valid; with one stored user the adapter then has one row.
            categorylist = Arrays.asList(catItems);
            categorylist = new ArrayList<Users>(categorylist);
            // The caller gets the same list object the adapter shows, so changes to it change the
            // rows.
            list = (ArrayList<Users>) categorylist;
        }
        return list;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int pos = position;
        holder.Categoryname.setText(categorylist.get(position).getUserName().toString());
        // Resetting the box from the item on each bind keeps a recycled view from showing another
        // row's tick.
        holder.chkcategorytName.setChecked(categorylist.get(position).isSelected);
        // The tag lets both click handlers find the bound user.
        holder.chkcategorytName.setTag(categorylist.get(position));


        // Re-check items that were already selected before
        if (chkselectedStat != null && chkselectedStat.size() > 0) {

            // Each previously checked name is compared case-sensitively with every row; only the
            // row at pos is ticked.
            for (int i = 0; i < chkselectedStat.size(); i++) {
                String catname = chkselectedStat.get(i).getUserName();

                for (int j = 0; j < categorylist.size(); j++) {
                    if (categorylist.get(j).getUserName().equals(catname)) {
                        if (pos == j) {
                            holder.chkcategorytName.setChecked(true);
                        }
                        // From here on, ticks and unticks edit the caller's checked list itself.
                        chkselectedStatus = chkselectedStat;
                    }
                }
            }
        }

        holder.chkcategorytName.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                // The box has toggled before onClick runs, so isChecked gives the new state.
                if (cb.isChecked() == true) {
                    chkselected = (Users) cb.getTag();
                    chkselected.setSelected(cb.isChecked());
                    categorylist.get(pos).setSelected(cb.isChecked());
                    // No duplicate check before adding.
                    chkselectedStatus.add(chkselected);
                    if (strCategoryNameLabel.equals("")) {
                        strCategoryNameLabel = (chkselected.userName.toString()).trim();
                    } else {
                        strCategoryNameLabel = strCategoryNameLabel + ";" + (chkselected.userName.toString()).trim();
                    }
                    // Only prints each name in the label; no state changes.
                    String[] catname = strCategoryNameLabel.split(";");
                    for (String retvalue : catname) {
                        System.out.println("Splitting===   " + retvalue);
                    }

                } else if (cb.isChecked() == false) {
                    chkselected = (Users) cb.getTag();
                    chkselected.setSelected(false);
                    for (int j = 0; j < chkselectedStatus.size(); j++) {
                        if (chkselectedStatus.get(j).getUserName().toString().equalsIgnoreCase(((Users) cb.getTag()).getUserName().toString())) {
                            chkselectedStatus.remove(j--);
                        }
                    }

                    // setSelected sets the view's selected state, not its checked state.
                    cb.setSelected(false);
                }
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return categorylist.size();
    }
}

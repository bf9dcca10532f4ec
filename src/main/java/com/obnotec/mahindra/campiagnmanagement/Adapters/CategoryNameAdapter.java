/*
 * Shows CategoryNameList items as rows with a checkbox and tracks which ones are ticked in static
 * fields shared by all instances: chkselected holds the last toggled item, chkselectedStatus the
 * ticked items, and strCategoryNameLabel their names joined by ";". Ticking goes through two
 * paths, a tap on the row set up in ViewHolder and a tap on the checkbox set up in
 * onBindViewHolder, and both flip the item's selected flag and add it to or remove it from
 * chkselectedStatus. At bind time, rows whose names appear in the preselected list given to the
 * constructor are shown checked. getselectedCatwgory can replace the displayed list with a single
 * item read from preferences.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.CategoryNameList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryNameAdapter<T> extends RecyclerView.Adapter<CategoryNameAdapter.ViewHolder> {
    private static Context m_context;
    private String[] mDataset;
    private List<CategoryNameList> categorylist = null;
    public static CategoryNameList chkselected = null;
    /**
     * Static, so constructing another adapter replaces the preselected list for every instance.
     */
    private static List<CategoryNameList> chkselectedStat = null;
    /**
     * Starts as an empty list of its own; binding can swap it for the caller's preselected list.
     */
    public static List<CategoryNameList> chkselectedStatus = new ArrayList<>();
    /**
     * Holds trimmed names joined with ";"; an empty string means no name has been added.
     */
    public static String strCategoryNameLabel = "";

    public ArrayList<String> chkselectedArr = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView Categoryname;
        CheckBox chkcategorytName;


        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.listcv);
            Categoryname = (TextView) itemView.findViewById(R.id.productName);
            chkcategorytName = (CheckBox) itemView.findViewById(R.id.chkProductName);
            // Tapping the row outside the checkbox flips the box and updates chkselectedStatus.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (chkselectedStatus != null) {
                        // The box's current state decides the direction: a checked box is unticked
                        // and its item dropped, an unchecked one ticked and its item added.
                        if (chkcategorytName.isChecked()) {

                            chkcategorytName.setChecked(false);
                            // The tag is the row's CategoryNameList set during binding, so the
                            // item reached here is the one this holder currently shows.
                            chkselected = (CategoryNameList) chkcategorytName.getTag();
                            chkselected.setSelected(false);

                            // Decrementing j after remove keeps the index on the element that
                            // shifted into the gap, so every case-insensitive match goes: in
                            // [Cars, cars, Vans], unticking "Cars" leaves [Vans].
                            for (int j = 0; j < chkselectedStatus.size(); j++) {
                                if (chkselectedStatus.get(j).getCategoryName().toString().equalsIgnoreCase(
                                        ((CategoryNameList) chkcategorytName.getTag()).getCategoryName().toString())) {
                                    chkselectedStatus.remove(j--);
                                }
                            }
                            // The unticked name leaves the label too.
                            List<String> names = new ArrayList<>(Arrays.asList(strCategoryNameLabel.split(";")));
                            // List.remove(Object) drops only the first exact match; on an empty
                            // label, split gives one empty string, nothing matches and the label
                            // stays "".
                            names.remove(chkselected.categoryname.toString().trim());
                            strCategoryNameLabel = TextUtils.join(";", names);


                        } else if (!chkcategorytName.isChecked()) {
                            chkcategorytName.setChecked(true);

                            chkselected = (CategoryNameList) chkcategorytName.getTag();
                            chkselected.setSelected(chkcategorytName.isChecked());

                            chkselectedStatus.add(chkselected);

                        }
                    }


                }
            });
        }

    }

    public CategoryNameAdapter(List<CategoryNameList> Categorylist, List<CategoryNameList> StateCheckedlist, Context context) {

        this.m_context = context;
        this.categorylist = Categorylist;
        // Both lists are kept as given, not copied; chkselectedStat is static, so this also
        // changes what other instances see.
        this.chkselectedStat = StateCheckedlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cardview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Reads the JSON string under "CategoryList" from the preferences file of the same name,
     * decodes it as one CategoryNameList and wraps it in a one-item ArrayList. That list also
     * replaces categorylist, so after the call the adapter shows only that item; when the key is
     * absent it returns null and leaves categorylist as it was.
     */
    public ArrayList<CategoryNameList> getselectedCatwgory(Context context) {
        SharedPreferences settings;
        ArrayList<CategoryNameList> StateList = null;
        settings = context.getSharedPreferences("CategoryList", Context.MODE_PRIVATE);
        if (settings.contains("CategoryList")) {
            String jsonFavorites = settings.getString("CategoryList", null);
            Gson gson = new Gson();
            CategoryNameList catItems = gson.fromJson(jsonFavorites, CategoryNameList.class);
            categorylist = Arrays.asList(catItems);
            categorylist = new ArrayList<CategoryNameList>(categorylist);
            StateList = (ArrayList<CategoryNameList>) categorylist;
        }
        return StateList;
    }

    private int globalInc = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int pos = position;

        // The checkbox starts from the model's flag and carries the model as its tag, which both
        // click paths read back.
        holder.Categoryname.setText(categorylist.get(position).getCategoryName().toString());
        holder.chkcategorytName.setChecked(categorylist.get(position).isSelected);
        holder.chkcategorytName.setTag(categorylist.get(position));

        if (chkselectedStat != null) {

            if (chkselectedStat.size() > 0) {

                // For each preselected name every row is scanned for an exactly equal name,
                // case-sensitive here unlike the removal loops, so one bind costs preselected
                // count times row count comparisons; only the row being bound is checked on
                // screen.
                for (int i = 0; i < chkselectedStat.size(); i++) {

                    String catname = chkselectedStat.get(i).getCategoryName();

                    for (int j = 0; j < categorylist.size(); j++) {

                        if (categorylist.get(j).getCategoryName().equals(catname)) {


                            if (pos == j) {
                                holder.chkcategorytName.setChecked(true);

                            }
                            // When some preselected name matches a row, chkselectedStatus becomes
                            // the caller's list, so later adds and removes change that list.
                            chkselectedStatus = chkselectedStat;

                        }
                    }
                }
            }
        }

        // Android toggles a CheckBox before calling its click listener, so isChecked() here
        // already gives the new state.
        holder.chkcategorytName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {

                    chkselected = (CategoryNameList) cb.getTag();
                    chkselected.setSelected(cb.isChecked());
                    categorylist.get(pos).setSelected(cb.isChecked());


                    chkselectedStatus.add(chkselected);


                    // The first name starts the label and later ones follow after ";": ticking
                    // "Cars" then "Vans" gives "Cars;Vans".
                    if (strCategoryNameLabel.equals("")) {
                        strCategoryNameLabel = chkselected.categoryname.toString().trim();

                    } else {
                        strCategoryNameLabel = strCategoryNameLabel + ";" + chkselected.categoryname.toString().trim();
                    }
                    String delims = ";";
                    // Each label token is printed to standard output; nothing else reads these
                    // tokens.
                    String[] tokens = strCategoryNameLabel.split(delims);
                    for (String retvalue : tokens) {
                        System.out.println("Splitting===   " + retvalue);

                    }


                } else if (!cb.isChecked()) {
                    chkselected = (CategoryNameList) cb.getTag();
                    chkselected.setSelected(false);

                    // The same removal as in the row-tap path: case-insensitive, and every match
                    // is removed.
                    for (int j = 0; j < chkselectedStatus.size(); j++) {
                        if (chkselectedStatus.get(j).getCategoryName().toString().equalsIgnoreCase(((CategoryNameList) cb.getTag()).getCategoryName().toString())) {
                            chkselectedStatus.remove(j--);
                        }
                    }
                    // The unticked name leaves the label too.
                    List<String> names = new ArrayList<>(Arrays.asList(strCategoryNameLabel.split(";")));
                    names.remove(chkselected.categoryname.toString().trim());
                    strCategoryNameLabel = TextUtils.join(";", names);

                    // setSelected changes the view's selected state, which is separate from the
                    // checked state Android has already cleared.
                    cb.setSelected(false);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return categorylist.size();
    }

}

/*
 * A RecyclerView adapter that shows a list of Users, one card per user, with the name, the login
 * id and a fixed row of asterisks in place of the password. The list given to the constructor is
 * used for binding and item count until getselectedCatwgory replaces it with a user read from the
 * app's "CategoryList" shared preferences. The constructor also stores the context and a second
 * checked list in static fields, which all instances share.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.Models.Users;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.ViewHolder> {
    /**
     * Static, so the last constructed adapter's context is the one held for all instances.
     */
    private static Context m_context;
    private List<Users> categorylist = null;
    public static Users chkselected = null;
    private static List<Users> chkselectedStat = null;
    public static List<Users> chkselectedStatus = null;
    public static String strCategoryNameLabel = "";
    public ArrayList<String> chkselectedArr=new ArrayList<>();
    private int globalInc=0;

    private String[] mDataset;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView tvName,tvLoginId,tvPassword;
        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.listcv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLoginId = (TextView) itemView.findViewById(R.id.tv_userid);
            tvPassword = (TextView) itemView.findViewById(R.id.tv_password);

        }
    }
    public UsersListAdapter(List<Users> Categorylist, List<Users> StateCheckedlist, Context context) {
        m_context = context;
        categorylist = Categorylist;
        chkselectedStat = StateCheckedlist;
    }
    @Override
    public UsersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_users, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Returns null when the "CategoryList" preferences file has no "CategoryList" key; otherwise
     * it replaces categorylist, which getItemCount and onBindViewHolder then read.
     */
    public ArrayList<Users> getselectedCatwgory(Context context){

        ArrayList<Users> list=null;
        SharedPreferences settings = context.getSharedPreferences("CategoryList",context.MODE_PRIVATE);
        if (settings.contains("CategoryList")) {
            String jsonFavorites = settings.getString("CategoryList", null);
            Gson gson = new Gson();
            // Gson reads the stored JSON as one Users object, so the resulting list always has a
            // single entry.
            Users catItems = gson.fromJson(jsonFavorites, Users.class);
            categorylist = Arrays.asList(catItems);
            // Arrays.asList gives a fixed-size list; copying it into an ArrayList makes it
            // resizable and makes the cast below valid.
            categorylist = new ArrayList<Users>(categorylist);
         list= (ArrayList<Users>) categorylist;
        }

        return list;
    }

    @Override
    public void onBindViewHolder(final UsersListAdapter.ViewHolder holder, final int position) {
        holder.tvName.setText("Name : "+categorylist.get(position).getUserName().toString());
        holder.tvLoginId.setText("Login Id : "+categorylist.get(position).getLoginid());
        // The password is never read from the user data; every row shows the same masked text.
        holder.tvPassword.setText("Password: ********");
    }
    @Override
    public int getItemCount() {
        return categorylist.size();
    }
}

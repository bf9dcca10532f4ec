/*
 * A RecyclerView adapter that lists campaign days from a shared list of Days, showing each day's
 * name, date, area and dealer in a row. Its behaviour depends on the parent string: for "Agency"
 * rows show only name and date and the add button does nothing; for other parents the button opens
 * UserFormSelectionActivity, but only when the row's date equals today's date. Deleting a day is a
 * separate flow: showConfirmDialog asks first, deleteDayOfCampaign posts the request with Volley,
 * and showAlert shows the server's message and returns to CampaignDetailsActivity.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.Models.Days;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.CampaignDetailsActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserFormSelectionActivity;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDayAdapter extends RecyclerView.Adapter<UserDayAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Days> mDataset;

    /**
     * Static, so a listener set through any instance replaces the one held for every
     * UserDayAdapter.
     */
    private static MyClickListener myClickListener;
    /**
     * Written by both onClick and onBindViewHolder; onClick compares the row's date against
     * currentdate right after setting it.
     */
    Date currentdate, dayDate;
    /**
     * Static, so every adapter instance shares this text of today's date in day/month/year form.
     */
    private static String current_date = "";
    Context mContext;
    /**
     * Mode switch compared with "Agency" in both binding and click handling.
     */
    String parent;
    SharedPreferences sharedPreferences;
    String selectedDate;
    /**
     * Kept as a field so the Volley callbacks can dismiss the progress dialog opened by
     * deleteDayOfCampaign.
     */
    ProgressDialog dialog;

    /**
     * Declared as an inner class so that each holder can read the adapter's parent, mDataset and
     * mContext when its button is clicked.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView campaignDay;
        TextView dateTime;
        TextView tvDealer;
        TextView tvArea;
        TextView tvTotalLeads;
        Button btnAddCampaingnLead;
        public DataObjectHolder(View itemView) {
            super(itemView);
            campaignDay = (TextView) itemView.findViewById(R.id.tv_day);
            dateTime = (TextView) itemView.findViewById(R.id.tv_date);
            tvDealer = (TextView) itemView.findViewById(R.id.tv_dealer);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvTotalLeads = (TextView) itemView.findViewById(R.id.tv_total_leads);
            Log.i(LOG_TAG, "Adding Listener");
            btnAddCampaingnLead = (Button) itemView.findViewById(R.id.btn_add_campaign);
            // Only the add button gets this listener, so a tap elsewhere on the row does nothing.
            btnAddCampaingnLead.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(!parent.equals("Agency")){
                Date Eday = null;
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "MM/dd/yyyy", Locale.US);


                try {
                    // Formatting the current time and parsing it back yields today's date at
                    // midnight, with no time of day, so it can be compared with a parsed day date.
                    long date = System.currentTimeMillis();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    current_date = sdf.format(date);

                    // getAdapterPosition gives the row's current position at click time, which can
                    // differ from the position it was bound at after addItem or deleteItem.
                    Date endDateNewInDate = dateFormatter.parse(mDataset.get(getAdapterPosition()).getDate());
                    currentdate = sdf.parse(current_date);

                    SimpleDateFormat requiredOutputDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String startDateNew = (requiredOutputDateFormat.format(endDateNewInDate));
                    // Formatting and parsing again with the same pattern leaves a date at midnight
                    // for the compare below.
                    Eday = requiredOutputDateFormat.parse(startDateNew);
                } catch (ParseException e1) {
                    // If either parse fails, Eday stays null and the click then does nothing, with
                    // no alert.
                    e1.printStackTrace();
                }


                if(Eday != null){
                    // compareTo returns 0 only when both Date values hold the same instant, here
                    // midnight of the same calendar day.
                    if (Eday.compareTo(currentdate) == 0) {
                        Intent intent = new Intent(mContext, UserFormSelectionActivity.class);
                        // The activity gets the day's tractor availability as the "tractor" extra.
                        intent.putExtra("tractor", mDataset.get(getAdapterPosition()).getTractorAvailability());
                        mContext.startActivity(intent);
                    }else {
                        Utils.showAlert(mContext,"The Campaign day's date is different from Todays date");
                    }
                }

            }
        }
    }

    /**
     * The listener is stored in the static field, so it is not tied to this instance.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public UserDayAdapter(ArrayList<Days> myDataset, Context con, String parent) {
        mDataset = myDataset;
        this.mContext = con;
        this.parent = parent;
        // Kept for deleteDayOfCampaign, which reads the same "CAMPIAGN_MANAGEMENT" preferences.
        sharedPreferences = con.getSharedPreferences("CAMPIAGN_MANAGEMENT", con.MODE_PRIVATE);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Names longer than 28 characters are cut to 28 characters plus "..", so a 35-character
        // name shows as 30 characters.
        if (mDataset.get(position).getDayName().length() > 28) {
            String name = mDataset.get(position).getDayName().substring(0, 28) + "..";
            holder.campaignDay.setText(name);
        } else {
            holder.campaignDay.setText(mDataset.get(position).getDayName());
        }

        holder.tvTotalLeads.setText("Total leads :" + mDataset.get(position).getTotalLeads());
        // INVISIBLE hides the total leads line but keeps its space in the row layout, unlike GONE.
        holder.tvTotalLeads.setVisibility(View.INVISIBLE);
        holder.dateTime.setText(mDataset.get(position).getDate());

        if (!parent.equals("Agency")) {
            // An area longer than 25 characters keeps its first 23 plus "..", so it shows as
            // exactly 25 characters; 25 or fewer show unchanged.
            if (mDataset.get(position).getArea().toString().length() > 25) {
                holder.tvArea.setText(mDataset.get(position).getArea().substring(0, 23) + "..");
            } else {
                holder.tvArea.setText(mDataset.get(position).getArea());
            }
            // A dealer longer than 12 characters keeps its first 10 plus "..", giving 12
            // characters, for example 15 characters become 12.
            if (mDataset.get(position).getDealer().toString().length() > 12) {
                holder.tvDealer.setText(mDataset.get(position).getDealer().substring(0, 10) + "..");
            } else {
                holder.tvDealer.setText(mDataset.get(position).getDealer());
            }
            if (mDataset.get(position).getDate().equals("")) {
                try {
                    long date = System.currentTimeMillis();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    current_date = sdf.format(date);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dayDate = simpleDateFormat.parse(mDataset.get(position).getDate());
                    currentdate = simpleDateFormat.parse(current_date);
                } catch (Exception e) {
                    Log.e("Date", e.getMessage());

                }
            }
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here parent is the RecyclerView's ViewGroup, not the parent field; passing false lets
        // the RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_days, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Inserts into the same list the caller passed in and tells the RecyclerView so only that row
     * animates in; index must be from 0 to size, or add throws IndexOutOfBoundsException.
     */
    public void addItem(Days dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }


    /**
     * index must be from 0 to size minus 1; the list shrinks before notifyItemRemoved so the
     * positions stay in step.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public interface MyClickListener {
        public void onItemClick(int position, View v);

    }


    /**
     * Pressing OK opens CampaignDetailsActivity with FLAG_ACTIVITY_CLEAR_TOP, which, if that
     * activity is already in the task, finishes the activities above it and brings it forward.
     */
    public void showAlert(String message) {


        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }

        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, CampaignDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * The delete request is sent only when the user presses YES; the negative button just closes
     * the dialog.
     */
    public void showConfirmDialog(final int campaignId, final int dayId) {


        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }

        builder.setTitle("Day Deleted!")
                .setMessage("Are you sure,You want to delete the day?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDayOfCampaign("http://campaign-service.example/ws/CampMang.svc/Deletecampian",
                                campaignId, dayId);

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void deleteDayOfCampaign(String url, final int campaignId, final int campaignDayId) {
        // An indeterminate progress dialog that the user cannot cancel; each callback below
        // dismisses it.
        dialog = ProgressDialog.show(mContext, "", "Please wait...", true);
        Map<String, String> params = new HashMap<String, String>();
        sharedPreferences.getString("UserId", "");
        // Both ids are sent as strings in the JSON body, for example campaignId 7 becomes "7".
        params.put("CampaignID", campaignId + "");
        params.put("CampaignAddDaysID", campaignDayId + "");
        // A new request queue is made on each call and stopped in whichever callback runs.
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                queue.stop();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // Missing keys in the response throw JSONException, which goes to the catch
                    // block below.
                    JSONObject campaignListObject = response.getJSONObject("DeletecampianResult");
                    String success = campaignListObject.getString("StatusMessage");
                    String flag = campaignListObject.getString("flag");
                    String messgae = campaignListObject.getString("Message");
                    // When StatusMessage is "Success", the server's Message is shown through
                    // showAlert whatever the flag is; any other status shows a toast.
                    if (success.equals("Success")) {
                        if (flag.equals("1")) {
                            showAlert(messgae);
                        }else{
                            showAlert(messgae);
                        }
                    } else {
                        Toast.makeText(mContext, "Unable to delete the day", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Dismissing here, as well as above, keeps the progress dialog from being left
                    // open when parsing fails.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to delete the day", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                queue.stop();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The toast shows the Volley error's message with "error" appended.
                Toast.makeText(mContext, error.getMessage() + "error", Toast.LENGTH_SHORT).show();

            }
        });

        queue.add(req);


    }


}

/*
 * Lists a campaign's days as cards that show a shortened day name, the status and the date. Only
 * when the adapter is built with parent "Agency" does a row get a visible delete button and click
 * handlers: a card tap opens UpdateCampiagnActivity for an ACTIVE day or shows a toast otherwise,
 * and the delete button opens a confirmation dialog. Confirming posts the campaign id and day id
 * to the web service through Volley while a progress dialog is shown, and a successful reply shows
 * an alert whose OK returns to CampaignDetailsActivity. addItem and deleteItem edit the caller's
 * list in place and notify the view.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.obnotec.mahindra.campiagnmanagement.activity.UpdateCampiagnActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Days> mDataset;
    /**
     * Static, so a listener set on one adapter is seen by every instance.
     */
    private static MyClickListener myClickListener;
    String parent;
    private static String current_date = "";
    Date dayDate;
    Date currentdate;
    String selectedDate;
    Context mContext;
    /**
     * One dialog field serves every delete request; each request overwrites it, and both Volley
     * callbacks dismiss whatever dialog it holds at that moment.
     */
    ProgressDialog dialog;
    /**
     * The same "CAMPIAGN_MANAGEMENT" file CampaignListAdapter opens; the delete request reads
     * UserId from it.
     */
    SharedPreferences sharedPreferences;

    /**
     * Writes the static field, so the last call sets the listener for all instances.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView campaignDay;
        TextView dateTime;
        ImageButton btnDelete;
        TextView tvDealer;
        TextView tvStatus;
        TextView tvArea;
        CardView cvDetails;

        public DataObjectHolder(View itemView) {
            super(itemView);
            campaignDay = (TextView) itemView.findViewById(R.id.tv_day);
            dateTime = (TextView) itemView.findViewById(R.id.tv_date);
            btnDelete = (ImageButton) itemView.findViewById(R.id.btn_delete);
            tvDealer = (TextView) itemView.findViewById(R.id.tv_dealer);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            cvDetails = (CardView) itemView.findViewById(R.id.listcv);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public static interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * parent selects the row behaviour: the exact string "Agency" enables deleting and editing,
     * any other value only shows the data; a null parent would throw at bind time on
     * parent.equals.
     */
    public DayAdapter(ArrayList<Days> myDataset, Context con, String parent) {
        mDataset = myDataset;
        mContext = con;
        this.parent = parent;
        sharedPreferences = mContext.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaign_days, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // Names longer than 28 characters keep their first 28 plus "..": a 35-character name
        // becomes 30 characters, while one of exactly 28 is shown whole.
        if (mDataset.get(position).getDayName().length() > 28) {
            String name = mDataset.get(position).getDayName().substring(0, 28) + "..";
            holder.campaignDay.setText(name);
        } else {
            holder.campaignDay.setText(mDataset.get(position).getDayName());
        }

        holder.tvStatus.setText(mDataset.get(position).getCampaignstatus());

        holder.dateTime.setText(mDataset.get(position).getDate());

        if (parent.equals("Agency")) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.cvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact status "ACTIVE" opens the edit screen, with the Days object
                    // as the "DAY" extra; any other status, including a differently cased one,
                    // gets the hold toast.
                    if (mDataset.get(position).getCampaignstatus().equals("ACTIVE")) {
                        Intent intent = new Intent(mContext, UpdateCampiagnActivity.class);
                        intent.putExtra("DAY", mDataset.get(position));
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "Day on HOLD", Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are read when the button is tapped, from the position captured at
                    // bind time.
                    showConfirmDialog(mDataset.get(position).getCampaignId(), mDataset.get(position).getCampaignDayId());
                }
            });
        }
    }

    /**
     * Inserts dataObj at index in the list shared with the caller, then notifies.
     */
    public void addItem(Days dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the caller's list and notifies that one position; an index outside the list
     * throws IndexOutOfBoundsException before the view is told anything.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Sends both ids as strings in a JSON body and builds a new RequestQueue on every call, which
     * is stopped once the reply or the error arrives.
     */
    private void deleteDayOfCampaign(String url, final int campaignId,final int campaignDayId) {

        dialog = ProgressDialog.show(mContext, "", "Please wait...", true);
        Map<String, String> params = new HashMap<String, String>();
        String userId = sharedPreferences.getString("UserId", "");
        // Appending "" turns each int into its decimal text, so an id of 42 is sent as "42".
        params.put("CampaignID", campaignId + "");
        params.put("CampaignAddDaysID", campaignDayId + "");
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The queue serves only this request, so it is stopped as soon as either callback
                // runs.
                queue.stop();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // The reply must hold a "DeletecampianResult" object with StatusMessage, flag
                    // and Message; a missing key throws JSONException and leads to the toast
                    // below. With StatusMessage "Success" the server's Message is shown in the
                    // alert whatever the flag is.
                    JSONObject campaignListObject = response.getJSONObject("DeletecampianResult");
                    String success = campaignListObject.getString("StatusMessage");
                    String flag = campaignListObject.getString("flag");
                    String messgae = campaignListObject.getString("Message");
                    if (success.equals("Success")) {
                        if (flag.equals("1")) {
                            showAlert(messgae);
                        } else {
                            showAlert(messgae);
                        }
                    } else {
                        Toast.makeText(mContext, "Unable to delete the day", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // The toast shows Volley's error message with "error" appended to it.
                Toast.makeText(mContext, error.getMessage() + "error", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(req);
    }

    /**
     * Shows a one-button alert with the given text; OK starts CampaignDetailsActivity with no
     * extras and FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing instance
     * of it in the task.
     */
    public void showAlert(String string) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setMessage(string)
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
     * Asks for confirmation before any network call; only YES calls deleteDayOfCampaign, while the
     * negative button's handler is empty, so that button only closes the dialog.
     */
    public void showConfirmDialog(final int campaignId, final int campaignDayId) {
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
                        // Both ids come from the row whose delete button opened this dialog.
                        deleteDayOfCampaign("https://campaign-portal.example/ws/CampMang.svc/Deletecampian", campaignId, campaignDayId);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}

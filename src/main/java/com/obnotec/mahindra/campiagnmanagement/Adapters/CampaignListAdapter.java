/*
 * Binds a list of Campaign objects to cards in a RecyclerView, one row per campaign, showing its
 * id, name, state and a shortened type. Each bind parses the campaign's end date and shows an
 * error icon when that date is earlier than today. Tapping a card first stores the campaign id
 * under "campaign_id" in the "CAMPIAGN_MANAGEMENT" preferences and then opens
 * CampaignDetailsActivity with the campaign as an extra. The adapter keeps the caller's list
 * itself, so its size and contents come straight from that list.
 */
package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.Models.Campaign;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.activity.CampaignDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CampaignListAdapter extends RecyclerView.Adapter<CampaignListAdapter.ViewHolder> {
    /**
     * Static, so every instance shares the context from the most recent construction; it is used
     * both to open the preferences and to start the details activity.
     */
    private static Context m_context;
    private String[] mDataset;
    /**
     * The caller's list, held without copying; getItemCount and every bind read from it directly.
     */
    private List<Campaign> categorylist = null;
    SharedPreferences sharedPreferences;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView tvCampaignId;
        TextView tvName;
        ImageView ivError;
        RelativeLayout llCampaign;
        TextView tvType;
        TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCampaignId = (TextView) itemView.findViewById(R.id.tv_campaign_id);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivError = (ImageView) itemView.findViewById(R.id.iv_error);
            llCampaign = (RelativeLayout) itemView.findViewById(R.id.ll_campaign);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }

    }

    public CampaignListAdapter(List<Campaign> campaignList, Context context) {
        this.m_context = context;
        categorylist = campaignList;
        // The same preferences file that DayAdapter opens; the click handler below writes the
        // chosen campaign id into it.
        sharedPreferences = m_context.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaign_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvCampaignId.setText("Campaign Id :" + categorylist.get(position).getCampaignId());

        // An empty name shows "--" instead; a null name would throw here, since isEmpty is called
        // on it.
        if (categorylist.get(position).getCampaignName().isEmpty()) {
            holder.tvName.setText("Campaign Name : --");
        } else {
            holder.tvName.setText("Campaign Name : " + categorylist.get(position).getCampaignName());
        }

        String startDate = categorylist.get(position).getStartDate();
        String endDate = categorylist.get(position).getEndDate();

        Date endDateNewInDate = null;
        Date currentdate = null;
        // End dates are read with the first field as the month and the second as the day.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        try {
            endDateNewInDate = dateFormatter.parse(endDate);
            // Today is formatted to day/month/year text and parsed back with the same pattern,
            // which gives a Date at midnight; the parsed end date is also at midnight, so a
            // campaign ending today compares equal and is not flagged.
            long date = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String current_date = sdf.format(date);
            currentdate = sdf.parse(current_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Flag campaigns whose end date lies before today
        if (endDateNewInDate != null && currentdate != null && endDateNewInDate.compareTo(currentdate) == -1) {
            holder.ivError.setVisibility(View.VISIBLE);
        } else {
            holder.ivError.setVisibility(View.GONE);
        }

        holder.tvState.setText(categorylist.get(position).getState());

        String campaignType = categorylist.get(position).getCampaignType();
        // Types longer than 17 characters are cut to their first 16 plus "..": a 20-character type
        // becomes 18 characters, while a type of exactly 17 is shown whole.
        if (campaignType.length() > 17) {
            campaignType = categorylist.get(position).getCampaignType().substring(0, 16) + "..";
        }

        holder.tvType.setText("Campaign Type : " + campaignType);

        // The listener is replaced on every bind and captures this bind's position, so the card
        // opens the campaign at that index of the list.
        holder.llCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_context, CampaignDetailsActivity.class);
                intent.putExtra("campaign", categorylist.get(position));
                // The id is saved with apply, which writes in the background, before the activity
                // starts.
                sharedPreferences.edit().putString("campaign_id", categorylist.get(position).getCampaignId()).apply();
                m_context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }
}

package com.obnotec.mahindra.campiagnmanagement.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.POJO.Notification;
import com.obnotec.mahindra.campiagnmanagement.R;

import java.util.ArrayList;

/**
 * One row per notification: title, message and date.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<Notification> notificationList;
    private Context m_context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvMessage, tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_notification_title);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_notification_message);
            tvDate = (TextView) itemView.findViewById(R.id.tv_notification_date);
        }
    }

    public NotificationAdapter(ArrayList<Notification> notificationList, Context context) {
        this.notificationList = notificationList;
        this.m_context = context;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(m_context).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, int position) {
        Notification notification = notificationList.get(position);
        holder.tvTitle.setText(notification.getTitle());
        holder.tvMessage.setText(notification.getMessage());
        holder.tvDate.setText(notification.getDate());
    }

    @Override
    public int getItemCount() {
        return notificationList == null ? 0 : notificationList.size();
    }
}

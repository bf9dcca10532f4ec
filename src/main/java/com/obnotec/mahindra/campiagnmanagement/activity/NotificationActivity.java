/*
 * Shows a vertical list of notifications. onCreate builds five Notification entries in place with
 * identical id, title, message and date text, wraps them in a NotificationAdapter and attaches it
 * to the RecyclerView along with a LinearLayoutManager.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obnotec.mahindra.campiagnmanagement.Adapters.NotificationAdapter;
import com.obnotec.mahindra.campiagnmanagement.POJO.Notification;
import com.obnotec.mahindra.campiagnmanagement.R;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView rvNotification;
    private RecyclerView.LayoutManager mLayoutManager;
    NotificationAdapter notificationAdapter;
    ArrayList<Notification> notificaitonArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);


        rvNotification=(RecyclerView)findViewById(R.id.rv_notification);
        mLayoutManager = new LinearLayoutManager(this);
        // Created anew in each onCreate, so the entries are rebuilt whenever the activity is
        // recreated.
        notificaitonArray=new ArrayList<>();
        // All five entries share id 1, so the id alone cannot tell them apart.
        notificaitonArray.add(new Notification(1,"title","Message to discribe the details of the notification","30/03/2018"));
        notificaitonArray.add(new Notification(1,"title","Message to discribe the details of the notification","30/03/2018"));
        notificaitonArray.add(new Notification(1,"title","Message to discribe the details of the notification","30/03/2018"));
        notificaitonArray.add(new Notification(1,"title","Message to discribe the details of the notification","30/03/2018"));
        notificaitonArray.add(new Notification(1,"title","Message to discribe the details of the notification","30/03/2018"));
        notificationAdapter=new NotificationAdapter(notificaitonArray,this);
        rvNotification.setAdapter(notificationAdapter);
        rvNotification.setLayoutManager(mLayoutManager);
    }
}

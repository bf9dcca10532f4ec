/*
 * Shows, in a dialog, the users assigned to one campaign, fetched from a web service.
 * onCreateDialog installs an app-wide crash handler, inflates the dialog layout and calls
 * initWidget, which reads the campaign id from the fragment arguments and starts getAllUsers. That
 * method posts the id as JSON. Its Volley callback turns each returned entry into a Users object
 * in usersList, then attaches a UsersListAdapter and a LinearLayoutManager to the RecyclerView.
 * The dialog is returned before any data arrives, so the list is empty until the response is
 * handled.
 */
package com.obnotec.mahindra.campiagnmanagement.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.Adapters.UsersListAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.Users;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsersListFragment extends DialogFragment {
    /**
     * Filled and given an adapter only inside the network callback, never in onCreateDialog
     * itself.
     */
    RecyclerView rvUsers;
    ArrayList<Users> usersList;
    private RecyclerView.LayoutManager m_LayoutManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the process-wide default handler each time the dialog is created, so uncaught
        // exceptions on any thread without its own handler go to UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity())); AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View _mainView = inflater.inflate(R.layout.fragment_users_list, null);
        builder.setView(_mainView);


        // Runs before create(), so the request is already queued when the dialog is returned.
        initWidget(_mainView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    UsersListAdapter userListAdapter;

    private void initWidget(View view) {
        rvUsers = view.findViewById(R.id.rv_users_list);


        usersList = new ArrayList<>();

        // The fragment must be given arguments before it is shown; with no arguments bundle
        // getArguments() returns null and this line throws.
        String campaignId = getArguments().getString("campaign_id");
        String url = "https://campaigns.example/ws/CampMang.svc/getUsersInCampaign";
        getAllUsers(url, campaignId);


    }


    private void getAllUsers(final String url, final String campId) {
        Map<String, String> params = new HashMap<>();
        params.put("CampaignID", campId);
        // A new queue is built on every call rather than shared between requests.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject usersObject = response.getJSONObject("getUsersInCampaignResult");
                            String statusMessage = usersObject.getString("StatusMessage");
                            // Only the exact string "Success" fills the list; any other status
                            // leaves the RecyclerView without an adapter, so the dialog stays
                            // empty.
                            if (statusMessage.equals("Success")) {
                                JSONArray usersArray = usersObject.getJSONArray("GetUserList1");
                                for (int i = 0; i < usersArray.length(); i++) {
                                    JSONObject obj = (JSONObject) usersArray.get(i);

                                    // Joins first and last name with one space, e.g. FirstName "X"
                                    // and LastName "Y" give "X Y".
                                    String name = obj.getString("FirstName") + " " + obj.getString("LastName");

                                    String loginId = obj.getString("LoginName");
                                    String password = obj.getString("Password");
                                    String userId = obj.getString("UserID");

                                    usersList.add(new Users(userId, name, loginId, password));
                                }
                                // Built only after the loop, so an entry that throws midway leaves
                                // the earlier users in usersList but nothing on screen.
                                userListAdapter = new UsersListAdapter(usersList, null, getActivity());

                                m_LayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
                                rvUsers.setLayoutManager(m_LayoutManager);
                                rvUsers.setAdapter(userListAdapter);


                            }
                        } catch (Exception e) {
                            // A missing key or a non-object array element lands here; the error is
                            // only printed and the dialog stays as it was.
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged, so the user sees an empty dialog.
                VolleyLog.d("", "Error: " + error.getMessage());
            }
        });


        // Adding request to request queue
        queue.add(req);
    }
}

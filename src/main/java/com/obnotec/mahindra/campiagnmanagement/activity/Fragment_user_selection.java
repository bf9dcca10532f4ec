/*
 * Shows a dialog listing users to tick and returns the chosen ones to CreateCampiagnActivity.
 * onCreateDialog takes the full user list from the "Users" argument and the already selected list
 * from "isSelected", inflates the shared list layout and lets initWidget wire the OK and close
 * controls and the UserAdapter. On OK the ticked users are read from UserAdapter's static
 * chkselectedStatus, and their names are joined with semicolons and passed with that list to
 * onUserSelectionValue. With no users, the list and the OK button are replaced by a no-user
 * message. The dialog dismisses itself on pause.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.Adapters.UserAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.Users;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.List;

public class Fragment_user_selection extends DialogFragment {

    public static String TAG = "Model Selection";

    public RecyclerView recyclerView;
    private RecyclerView.Adapter m_Adapter;
    private RecyclerView.LayoutManager m_LayoutManager;
    private TextView productName;
    /**
     * Static, so one list is shared by every instance of this dialog.
     */
    public static List<String> productList = new ArrayList<String>();

    private Button btnOk;
    TextView noUser;
    private Button btnSearch;

    /**
     * Both start empty, but onCreateDialog overwrites them with the argument values, which are
     * null if a key is absent.
     */
    ArrayList<Users> arrProductName = new ArrayList<>();
    ArrayList<Users> arrProductCheckedName = new ArrayList<>();
    OnProductDialogResult mDialogResult;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Replaces the process-wide default uncaught-exception handler each time the dialog is
        // built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The casts assume the caller stored ArrayLists of Users under these keys; getArguments()
        // must be non-null.
        arrProductName = (ArrayList<Users>) getArguments().getSerializable("Users");
        arrProductCheckedName = (ArrayList<Users>) getArguments().getSerializable("isSelected");

        // inflate the layout

        View _mainView = getActivity().getLayoutInflater().inflate(R.layout.activity_product_details_list, null);

        // pass it to the builder
        builder.setView(_mainView);
        initWidget(_mainView);


        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the host pauses, so it must be reopened after backgrounding
        // or recreation.
        dismiss();
    }

    private void initWidget(View v) {

        recyclerView = (RecyclerView) v.findViewById(R.id.rv);

        m_LayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(m_LayoutManager);


        btnOk = (Button) v.findViewById(R.id.btnOk);
        noUser = (TextView) v.findViewById(R.id.tv_no_user);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local String, separate from the productName TextView field, rebuilt from
                // scratch on each press.
                String productName = "";

                // Joins ticked user names with ';', so users X and Y give "X;Y"; a null or empty
                // list leaves the string empty.
                if (UserAdapter.chkselectedStatus != null && UserAdapter.chkselectedStatus.size() > 0) {

                    for (int i = 0; i < UserAdapter.chkselectedStatus.size(); i++) {
                        if (!productName.equalsIgnoreCase("")) {
                            productName = productName + ";" + UserAdapter.chkselectedStatus.get(i).userName.toString();
                        } else {
                            productName = UserAdapter.chkselectedStatus.get(i).userName.toString();
                        }
                    }
                } else {
                    productName = "";
                }

                // The same list object held by UserAdapter is handed over, not a copy.
                List<Users> prodList = UserAdapter.chkselectedStatus;

                // The cast throws ClassCastException if another activity hosts this dialog.
                CreateCampiagnActivity callingActivity = (CreateCampiagnActivity) getActivity();
                // An empty joined string means nothing was ticked: show a toast and keep the
                // dialog open.
                if (productName.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity().getBaseContext(),
                            "Please select atleast one User",
                            Toast.LENGTH_SHORT).show();
                } else {
                    callingActivity.onUserSelectionValue(productName, prodList);
                    getDialog().dismiss();
                }
            }
        });


        TextView closeButton = (TextView) v.findViewById(R.id.icon_close);
        // createFromAsset throws if fontawesome-webfont.ttf is missing from assets.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        // Applying font
        closeButton.setTypeface(font);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });




        // Copies each user's id and name into a new Users with selection reset to false; already
        // selected users come through arrProductCheckedName.
        List<Users> searchProductNameList=new ArrayList<>();
        for(int i=0;i<arrProductName.size();i++){
            searchProductNameList.add(new Users(arrProductName.get(i).getUserId(),arrProductName.get(i).userName.toString(),false));
        }
        if (searchProductNameList != null && searchProductNameList.size() > 0) {

            m_Adapter = new UserAdapter(searchProductNameList,arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);

        }else{
            // With no users, the list and OK are hidden so nothing can be confirmed, and the
            // no-user message is shown in their place.
            recyclerView.setVisibility(View.GONE);
            noUser.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        }



        if (arrProductName != null && arrProductName.size() > 0) {

            for (int i = 0; i < arrProductName.size(); i++) {


                Users pcn = new Users(arrProductName.get(i).getUserId(),arrProductName.get(i).toString(), false);

            }

            List<Users> productNameList = arrProductName;

            // When users exist, this adapter over the original Users objects replaces the one set
            // above and is the one displayed.
            m_Adapter = new UserAdapter(productNameList,arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);

        }
    }

    public void setDialogResult(OnProductDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }
    /**
     * Callback shape for handing back the selected names as one joined string.
     */
    public interface OnProductDialogResult {
        void finish(String productName);
    }
}

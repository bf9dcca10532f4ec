/*
 * Presents a dialog of checkable names received in the fragment arguments and reports the ticked
 * ones to one of three host activities. Two boolean arguments pick the host: IsImplementList means
 * OnlyImplementActivity, else IsRecordLeadActivity means RecordLeadActivity, else
 * CreateCampiagnActivity. The selection is read from the static StateNameAdapter.chkselectedStatus
 * list and joined with ";" both in the OK handler, which refuses an empty result, and in
 * onDismiss, which reports whatever is ticked. Both paths call the host's onUserSelectValue with
 * the joined string and that same list, and pausing the fragment dismisses the dialog, which also
 * ends in onDismiss.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.Adapters.StateNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Product_Selection extends DialogFragment {
    public static String TAG = "State Selection";
    private Button btnOk;
    public RecyclerView recyclerView;
    private TextView productName;
    private Button btnSearch;
    private RecyclerView.LayoutManager m_LayoutManager;
    /**
     * Declared as StateNameAdapter, not the generic RecyclerView.Adapter, so setIsImplementList
     * can be called on it.
     */
    private StateNameAdapter m_Adapter;
    public static List<String> productList = new ArrayList<>();
    OnProductDialogResult mDialogResult;
    /**
     * Replaced in onCreateDialog by the "StateNameList" argument (all names) and the "chkSelected"
     * argument (earlier selection).
     */
    ArrayList<StateNameList> arrProductName=new ArrayList<>();
    ArrayList<StateNameList> arrProductCheckedName=new ArrayList<>();
    /**
     * The two host flags; IsImplementList wins when both are true, and both false means
     * CreateCampiagnActivity.
     */
    private boolean IsImplementList = false;
    private boolean IsRecordLeadActivity = false;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public interface OnProductDialogResult {
        public void finish(String result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Installs a process-wide default uncaught exception handler, replacing the previous one,
        // on every dialog build.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        arrProductName = (ArrayList<StateNameList>) getArguments().getSerializable("StateNameList");
        arrProductCheckedName = (ArrayList<StateNameList>) getArguments().getSerializable("chkSelected");
        // Missing keys default to false, so a caller that sets neither flag gets the
        // CreateCampiagnActivity path.
        IsImplementList = getArguments().getBoolean("IsImplementList",false);
        IsRecordLeadActivity = getArguments().getBoolean("IsRecordLeadActivity",false);

        View _mainView = getActivity().getLayoutInflater().inflate(R.layout.activity_product_details_list, null);
        builder.setView(_mainView);

        initWidget(_mainView);
        return builder.create();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen therefore closes the dialog; a fresh instance is needed to show it
        // again.
        dismiss();
    }

    private void initWidget(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.rv);
        m_LayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(m_LayoutManager);
        btnOk = (Button) v.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productName = "";
                // Joins ticked state names in list order: ticking "North" then "South" gives
                // "North;South"; a null or empty list gives "".
                if (StateNameAdapter.chkselectedStatus !=null && StateNameAdapter.chkselectedStatus.size()>0) {
                    for(int i = 0; i< StateNameAdapter.chkselectedStatus.size(); i++){
                        if (!productName.equalsIgnoreCase(""))
                            productName = productName + ";" +  StateNameAdapter.chkselectedStatus.get(i).statename.toString();
                        else
                            productName = StateNameAdapter.chkselectedStatus.get(i).statename.toString();
                    }
                }
                else
                {
                    productName = "";
                }

                // The adapter's static list itself, not a copy, goes to the host together with the
                // string.
                List<StateNameList> prodList =  StateNameAdapter.chkselectedStatus;
                CreateCampiagnActivity callingActivity = null;
                OnlyImplementActivity onlyImplementActivity = null;
                RecordLeadActivity recordLeadActivity = null;
                // Only the cast matching the flags is made, so a host of another type throws
                // ClassCastException here.
                if (IsImplementList)
                    onlyImplementActivity = (OnlyImplementActivity) getActivity();
                else if (IsRecordLeadActivity)
                    recordLeadActivity = (RecordLeadActivity) getActivity();
                else
                    callingActivity = (CreateCampiagnActivity) getActivity();

                if(productName.equalsIgnoreCase(""))
                {
                    // The state wording applies only to the CreateCampiagnActivity path; both
                    // other hosts see the implement wording.
                    if (!IsImplementList && !IsRecordLeadActivity)
                        Toast.makeText(getActivity().getBaseContext(), "Please select atleast one state", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity().getBaseContext(), "Please select atleast one implement", Toast.LENGTH_SHORT).show();
                }
                else {

                    // Same flag order as the cast above, so the non-null reference is the one
                    // called.
                    if (IsImplementList)
                        onlyImplementActivity.onUserSelectValue(productName, prodList);
                    else if (IsRecordLeadActivity)
                        recordLeadActivity.onUserSelectValue(productName, prodList);
                    else
                        callingActivity.onUserSelectValue(productName, prodList);

                    // This dismissal runs onDismiss, which joins the list again and calls the same
                    // host method a second time with the same values.
                    getDialog().dismiss();
                }
            }
        });

        TextView textView = (TextView) v.findViewById(R.id.icon_close);
        // Font from the app assets so the close control's text renders as an icon glyph.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        textView.setTypeface(font);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

        final List<StateNameList> searchProductNameList = new ArrayList<>();
        for (int i=0 ;i<arrProductName.size();i++){
            searchProductNameList.add(new StateNameList(arrProductName.get(i).statename.toString(),false));
        }

        if (searchProductNameList != null && searchProductNameList.size() > 0) {
            m_Adapter = new StateNameAdapter<>(searchProductNameList, arrProductCheckedName, getActivity().getBaseContext());

            // The adapter gets implement mode when either flag is set; only the
            // CreateCampiagnActivity path leaves it off.
            m_Adapter.setIsImplementList(IsImplementList ? IsImplementList : IsRecordLeadActivity);

            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);
        }


        List<StateNameList> arrProductNameList = new ArrayList<>();
        List<StateNameList> productNameList = new ArrayList<>();
        if (arrProductName != null && arrProductName.size() > 0) {
            for (int i=0 ;i<arrProductName.size();i++){
                arrProductNameList.add(new StateNameList(arrProductName.get(i).toString(),false));
            }
            productNameList = arrProductName;
            // Built over the argument list itself, with the earlier selection passed alongside;
            // this is the adapter the recycler view ends up showing.
            m_Adapter = new StateNameAdapter<>(productNameList, arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.setIsImplementList(IsImplementList ? IsImplementList : IsRecordLeadActivity);
            m_Adapter.notifyDataSetChanged();
                recyclerView.setAdapter(m_Adapter);


        }
    }
    public void setDialogResult(OnProductDialogResult dialogResult){
        mDialogResult = dialogResult;
    }

    /**
     * This runs on every dismissal, whether from OK, the close icon or onPause. While the fragment
     * is attached, the host receives the current selection here, including an empty string when
     * nothing is checked. Hosts must therefore accept "" and repeated calls.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
         // A dismissal that arrives after the fragment has left its activity has no host to tell.
         if (getActivity() != null) {
             String productName = "";
             // Rebuilds the joined string exactly as the OK handler does, so closing by any route
             // reports the current ticks too.
             if (StateNameAdapter.chkselectedStatus !=null && StateNameAdapter.chkselectedStatus.size()>0) {
                 for(int i = 0; i< StateNameAdapter.chkselectedStatus.size(); i++){
                     if(!productName.equalsIgnoreCase(""))
                         productName = productName + ";" +  StateNameAdapter.chkselectedStatus.get(i).statename.toString();
                     else
                         productName = StateNameAdapter.chkselectedStatus.get(i).statename.toString();
                 }
             }
             else
             {
                 productName = "";
             }

             List<StateNameList> prodList =  StateNameAdapter.chkselectedStatus;

             CreateCampiagnActivity callingActivity = null;
             OnlyImplementActivity onlyImplementActivity = null;
             RecordLeadActivity recordLeadActivity = null;
             // Host chosen by the same flag order as in the OK handler; a host of another type
             // fails the cast.
             if (IsImplementList)
                 onlyImplementActivity = (OnlyImplementActivity) getActivity();
             else if (IsRecordLeadActivity)
                 recordLeadActivity = (RecordLeadActivity) getActivity();
             else
                 callingActivity = (CreateCampiagnActivity) getActivity();


             if(productName.equalsIgnoreCase(""))
             {
                 if (IsImplementList)
                     onlyImplementActivity.onUserSelectValue(productName, prodList);
                 else if (IsRecordLeadActivity)
                     recordLeadActivity.onUserSelectValue(productName, prodList);
                 else
                     callingActivity.onUserSelectValue(productName, prodList);

             }
             else {
                 if (IsImplementList)
                     onlyImplementActivity.onUserSelectValue(productName, prodList);
                 else if (IsRecordLeadActivity)
                     recordLeadActivity.onUserSelectValue(productName, prodList);
                 else
                     callingActivity.onUserSelectValue(productName, prodList);

             }
        }
    }

}

/*
 * Presents a dialog listing model names from the fragment arguments and returns the ticked names,
 * joined with ";", to the hosting CreateCampiagnActivity. onCreateDialog reads the "ModelNameList"
 * and "chkSelected" arguments, inflates the shared list layout and calls initWidget, which binds a
 * ModelNameAdapter and wires the OK and close controls. The OK handler reads the selection from
 * the static ModelNameAdapter.chkselectedStatus list and passes both the joined string and that
 * list to onUserModelSelectValue. Pausing the fragment dismisses the dialog.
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

import com.obnotec.mahindra.campiagnmanagement.Adapters.ModelNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Model_Selection extends DialogFragment {
    public static String TAG = "Model Selection";
    private Button btnOk;
    public RecyclerView recyclerView;
    private TextView productName;
    private Button btnSearch;
    private RecyclerView.LayoutManager m_LayoutManager;
    private RecyclerView.Adapter m_Adapter;
    public static List<String> productList = new ArrayList<>();
    OnProductDialogResult mDialogResult;
    /**
     * Both start empty and are replaced by the argument lists in onCreateDialog; the previous
     * selection is handed to the adapter along with the full list.
     */
    ArrayList<ModelNameList> arrProductName=new ArrayList<>();
    ArrayList<ModelNameList> arrProductCheckedName=new ArrayList<>();

    TextView tvNoUser;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public interface OnProductDialogResult {
        public void finish(String result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the process-wide default uncaught exception handler each time the dialog is
        // built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Arguments must be present; getArguments() returns null otherwise and this throws.
        arrProductName = (ArrayList<ModelNameList>) getArguments().getSerializable("ModelNameList");
        arrProductCheckedName = (ArrayList<ModelNameList>) getArguments().getSerializable("chkSelected");
        View _mainView = getActivity().getLayoutInflater().inflate(R.layout.activity_product_details_list, null);
        builder.setView(_mainView);

        initWidget(_mainView);
        return builder.create();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not survive a pause; a host that wants it again must show a new
        // instance.
        dismiss();
    }

    private void initWidget(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.rv);
        m_LayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(m_LayoutManager);
        btnOk = (Button) v.findViewById(R.id.btnOk);

        tvNoUser=(TextView)v.findViewById(R.id.tv_no_user);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local hides the productName TextView field; only the string is used here.
                // If models "X" and "Y" are ticked, the loop yields "X;Y".
                String productName = "";

                if (ModelNameAdapter.chkselectedStatus !=null && ModelNameAdapter.chkselectedStatus.size()>0) {
                    for(int i = 0; i< ModelNameAdapter.chkselectedStatus.size(); i++){
                        if(!productName.equalsIgnoreCase(""))
                            productName = productName + ";" +  ModelNameAdapter.chkselectedStatus.get(i).modelname.toString();
                        else
                            productName = ModelNameAdapter.chkselectedStatus.get(i).modelname.toString();
                    }
                }
                else
                {
                    productName = "";
                }

                // Same list object as the adapter's static field, so the host sees later changes
                // to it.
                List<ModelNameList> prodList =  ModelNameAdapter.chkselectedStatus;

                // Only CreateCampiagnActivity can host this dialog; another activity fails this
                // cast.
                CreateCampiagnActivity callingActivity = (CreateCampiagnActivity) getActivity();

                // An empty result keeps the dialog open with a toast instead of reporting to the
                // host.
                if(productName.equalsIgnoreCase(""))
                    Toast.makeText(getActivity().getBaseContext(), "Please select atleast one model", Toast.LENGTH_SHORT).show();
                else {
                    callingActivity.onUserModelSelectValue(productName, prodList);
                    getDialog().dismiss();
                }

            }
        });

        TextView textView = (TextView) v.findViewById(R.id.icon_close);
        // Icon font from the assets, applied so the close text draws as a glyph.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        textView.setTypeface(font);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final List<ModelNameList> searchProductNameList = new ArrayList<>();
        for (int i=0 ;i<arrProductName.size();i++){
            searchProductNameList.add(new ModelNameList(arrProductName.get(i).modelname.toString(),false));
        }

        if (searchProductNameList != null && searchProductNameList.size() > 0) {
            m_Adapter = new ModelNameAdapter<>(searchProductNameList, arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);
        }
        else
        {
            // No models passed: show the message and hide OK so an empty choice cannot be
            // submitted; the close icon still works.
            tvNoUser.setVisibility(View.VISIBLE);
            tvNoUser.setText("No models available for selected option");
            btnOk.setVisibility(View.GONE);
        }


        List<ModelNameList> arrProductNameList = new ArrayList<>();
        List<ModelNameList> productNameList = new ArrayList<>();
        if (arrProductName != null && arrProductName.size() > 0) {
            for (int i=0 ;i<arrProductName.size();i++){
                arrProductNameList.add(new ModelNameList(arrProductName.get(i).toString(),false));
            }
            // The adapter is built over the argument list itself, carrying the previously ticked
            // models alongside.
            productNameList = arrProductName;
            m_Adapter = new ModelNameAdapter<>(productNameList, arrProductCheckedName, getActivity().getBaseContext());

            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);
        }

    }
    public void setDialogResult(OnProductDialogResult dialogResult){
        mDialogResult = dialogResult;
    }
}

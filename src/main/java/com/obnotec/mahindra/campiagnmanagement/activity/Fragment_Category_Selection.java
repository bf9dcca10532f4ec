/*
 * Presents a dialog listing category names received through the fragment arguments and hands the
 * ticked names back to the hosting CreateCampiagnActivity. onCreateDialog reads the
 * "CategoryNameList" and "chkSelected" arguments, inflates the list layout and passes it to
 * initWidget, which binds an adapter and wires the OK and close controls. The ticked state lives
 * in the static CategoryNameAdapter.chkselectedStatus list, which the OK handler reads, so this
 * fragment keeps no selection of its own. The dialog is dismissed whenever the fragment pauses.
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

import com.obnotec.mahindra.campiagnmanagement.Adapters.CategoryNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Adapters.StateNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Category_Selection  extends DialogFragment {
    public static String TAG = "Category Selection";
    private Button btnOk;
    public RecyclerView recyclerView;
    private TextView productName1;
    private Button btnSearch;
    private RecyclerView.LayoutManager m_LayoutManager;
    private RecyclerView.Adapter m_Adapter;
    public static List<String> productList = new ArrayList<>();
    String productName = "";
    OnProductDialogResult mDialogResult;
    /**
     * All categories to show, read from the "CategoryNameList" argument; the adapter is built over
     * this list.
     */
    ArrayList<CategoryNameList> arrProductName;
    /**
     * Categories ticked earlier, from the "chkSelected" argument, handed to the adapter together
     * with the full list.
     */
    ArrayList<CategoryNameList> arrProductCheckedName;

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
        // Sets the default handler for every thread in the process, replacing whatever handler was
        // installed before, each time the dialog is built.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The caller must set arguments before showing the dialog; without them getArguments()
        // returns null and this line throws.
        arrProductName = (ArrayList<CategoryNameList>) getArguments().getSerializable("CategoryNameList");
        arrProductCheckedName = (ArrayList<CategoryNameList>) getArguments().getSerializable("chkSelected");
        // A null root is passed because the AlertDialog takes ownership of the view through
        // setView.
        View _mainView = getActivity().getLayoutInflater().inflate(R.layout.activity_product_details_list, null);
        builder.setView(_mainView);

        initWidget(_mainView);
        return builder.create();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the dialog does not outlive a trip to the background or a
        // configuration change; to show it again the host opens a new one.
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

                // The checked items live in the adapter's static chkselectedStatus, not in this
                // fragment. If "A" then "B" are checked, the result is "A;B", with ";" only
                // between names. Each press starts the names afresh.
                productName = "";
                // A null or empty static list leaves productName as "" and falls through to the
                // toast below.
                if (CategoryNameAdapter.chkselectedStatus !=null && CategoryNameAdapter.chkselectedStatus.size()>0) {
                    for(int i=0;i< CategoryNameAdapter.chkselectedStatus.size();i++){
                        if(!productName.equalsIgnoreCase(""))
                            productName = productName + ";" +  CategoryNameAdapter.chkselectedStatus.get(i).categoryname.toString();
                        else
                            productName = CategoryNameAdapter.chkselectedStatus.get(i).categoryname.toString();
                    }
                }
                else
                {
                    productName = "";
                }

                // This is the adapter's own list object, not a copy, so the host receives the live
                // selection.
                List<CategoryNameList> prodList =  CategoryNameAdapter.chkselectedStatus;

                // The cast makes CreateCampiagnActivity the only host this dialog can report to;
                // any other activity throws ClassCastException on OK.
                CreateCampiagnActivity callingActivity = (CreateCampiagnActivity) getActivity();


                // With nothing ticked the dialog stays open and only a toast is shown.
                if(productName.equalsIgnoreCase(""))
                    Toast.makeText(getActivity().getBaseContext(), "Please select atleast one Category", Toast.LENGTH_SHORT).show();
                else {
                    callingActivity.onUserCategorySelectValue(productName, prodList);
                    getDialog().dismiss();
                }

            }
        });

        TextView textView = (TextView) v.findViewById(R.id.icon_close);
        // Loads the icon font from the app assets so the close control's text renders as a glyph.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        textView.setTypeface(font);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();


            }
        });

        List<CategoryNameList> searchProductNameList = new ArrayList<>();
        for (int i=0 ;i<arrProductName.size();i++){
            searchProductNameList.add(new CategoryNameList(arrProductName.get(i).categoryname.toString(),false));
        }

        if (searchProductNameList != null && searchProductNameList.size() > 0) {
            m_Adapter = new StateNameAdapter(searchProductNameList, arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);
        }


        List<StateNameList> arrProductNameList = new ArrayList<>();
        List<CategoryNameList> productNameList = new ArrayList<>();
        if (arrProductName != null && arrProductName.size() > 0) {
            for (int i=0 ;i<arrProductName.size();i++){
                arrProductNameList.add(new StateNameList(arrProductName.get(i).toString(),false));
            }
            // productNameList now aliases the argument list, so the adapter works on the
            // deserialized list itself.
            productNameList = arrProductName;
            m_Adapter = new CategoryNameAdapter(productNameList, arrProductCheckedName, getActivity().getBaseContext());

            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);
        }
        else
        {
            // With no categories the message replaces the list and OK is hidden, leaving the close
            // icon as the way out.
            tvNoUser.setVisibility(View.VISIBLE);
            tvNoUser.setText("No Category available for selected option");
            btnOk.setVisibility(View.GONE);
        }

    }
    public void setDialogResult(OnProductDialogResult dialogResult){
        mDialogResult = dialogResult;
    }
}

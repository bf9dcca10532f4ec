/*
 * Shows a dialog in which the user ticks one or more category names and confirms them to
 * CreateCampiagnActivity. onCreateDialog reads the full list from the "CategoryNameList" argument
 * and the already checked list from "chkSelected", inflates the shared list layout and hands it to
 * initWidget. initWidget wires the OK and close controls and attaches the list adapter. On OK the
 * ticked names are read from CategoryNameAdapter's static chkselectedStatus, joined with
 * semicolons and passed, together with that list, to onUserSeriesSelectValue. The dialog dismisses
 * itself whenever the fragment pauses.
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
import com.obnotec.mahindra.campiagnmanagement.SeriesNameList;
import com.obnotec.mahindra.campiagnmanagement.exceptionhandler.UnCaughtException;

import java.util.ArrayList;
import java.util.List;

public class Fragment_series_Selection extends DialogFragment {

    public static String TAG = "Category Selection";

    public RecyclerView recyclerView;
    private RecyclerView.Adapter m_Adapter;
    private RecyclerView.LayoutManager m_LayoutManager;
    private TextView productName1;
    /**
     * Static, so one list is shared by every instance of this dialog for the life of the process.
     */
    public static List<String> productList = new ArrayList<String>();

    private Button btnOk;
    private Button btnSearch;

    ArrayList<CategoryNameList> arrProductName;
    ArrayList<CategoryNameList> arrProductCheckedName;
    String productName = "";

    /**
     * Typed by Fragment_Category_Selection's interface, not the OnProductDialogResult declared at
     * the end of this class, and set through setDialogResult.
     */
    Fragment_Category_Selection.OnProductDialogResult mDialogResult;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Installs UnCaughtException as the process-wide default handler each time the dialog is
        // built, replacing whatever default handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Both lists arrive as Serializable arguments, and the casts assume ArrayLists of
        // CategoryNameList; getArguments() must be non-null, so the fragment has to receive
        // setArguments before it is shown.
        arrProductName = (ArrayList<CategoryNameList>) getArguments().getSerializable("CategoryNameList");
        arrProductCheckedName = (ArrayList<CategoryNameList>) getArguments().getSerializable("chkSelected");

        // inflate the layout

        View _mainView = getActivity().getLayoutInflater().inflate(R.layout.activity_product_details_list, null);

        // pass it to the builder
        builder.setView(_mainView);
        // Must run after inflation, since every view it looks up lives inside _mainView.
        initWidget(_mainView);

        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog does not survive the activity going to the
        // background or being recreated; the user has to open it again.
        dismiss();
    }

    private void initWidget(View v) {

        recyclerView = (RecyclerView) v.findViewById(R.id.rv);

        m_LayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(m_LayoutManager);


        btnOk = (Button) v.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is read from CategoryNameAdapter's static list, so it reflects
                // whichever adapter instance last wrote to it. Each press starts the names afresh.
                productName = "";
                // Joins the checked names with ';', so ticking A, B and C gives "A;B;C". A null or
                // empty list leaves productName empty, which the check below treats as no
                // selection.
                if (CategoryNameAdapter.chkselectedStatus != null && CategoryNameAdapter.chkselectedStatus.size() > 0) {

                    for (int i = 0; i < CategoryNameAdapter.chkselectedStatus.size(); i++) {
                        // An empty accumulator marks the first name, which is written without a
                        // leading separator.
                        if (!productName.equalsIgnoreCase("")) {
                            productName = productName + ";" + CategoryNameAdapter.chkselectedStatus.get(i).categoryname.toString();
                        } else {
                            productName = CategoryNameAdapter.chkselectedStatus.get(i).categoryname.toString();
                        }
                    }
                } else {
                    productName = "";
                }

                // The adapter's static list object itself is handed over, not a copy.
                List<CategoryNameList> prodList = CategoryNameAdapter.chkselectedStatus;

                // The cast throws ClassCastException if any other activity hosts this dialog.
                CreateCampiagnActivity callingActivity = (CreateCampiagnActivity) getActivity();
                // No selection shows a toast and leaves the dialog open; only a non-empty
                // selection is delivered and closes it.
                if (productName.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity().getBaseContext(),
                            "Please select atleast one Category",
                            Toast.LENGTH_SHORT).show();
                } else {
                    callingActivity.onUserSeriesSelectValue(productName, prodList);
                    getDialog().dismiss();
                }
            }
        });


        TextView closeButton = (TextView) v.findViewById(R.id.icon_close);
        // createFromAsset throws if fontawesome-webfont.ttf is missing from assets, which would
        // stop the dialog from being built.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        // Applying font
        closeButton.setTypeface(font);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



        // Each category name becomes a new SeriesNameList that starts unticked; which names are
        // already checked comes separately through arrProductCheckedName.
        List<SeriesNameList> searchProductNameList=new ArrayList<>();
        for(int i=0;i<arrProductName.size();i++){
            searchProductNameList.add(new SeriesNameList(arrProductName.get(i).getCategoryName().toString(),false));
        }
        if (searchProductNameList != null && searchProductNameList.size() > 0) {

            m_Adapter = new StateNameAdapter(searchProductNameList,arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);

        }



        if (arrProductName != null && arrProductName.size() > 0) {

            for (int i = 0; i < arrProductName.size(); i++) {


                StateNameList pcn = new StateNameList(arrProductName.get(i).toString(), false);

            }

            List<CategoryNameList> productNameList = arrProductName;

            // When categories exist, this CategoryNameAdapter over the original CategoryNameList
            // objects replaces the StateNameAdapter set above. It is also the adapter class whose
            // static chkselectedStatus the OK handler reads.
            m_Adapter = new CategoryNameAdapter(productNameList,arrProductCheckedName, getActivity().getBaseContext());
            m_Adapter.notifyDataSetChanged();
            recyclerView.setAdapter(m_Adapter);

        }
    }

    public void setDialogResult(Fragment_Category_Selection.OnProductDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }
    /**
     * Callback shape for handing back the selected names as one joined string.
     */
    public interface OnProductDialogResult {
        void finish(String productName);
    }
}

/*
 * Lets the user choose between recording a lead and recording an implement, and forwards the
 * "tractor" string it was started with to the chosen screen. onCreate inflates the layout,
 * registers this activity as the click listener on both choices, then reads the extra. onClick
 * maps each view id to startRecordLeadActivity, which opens either OnlyImplementActivity with
 * for_implementation set to true, or RecordLeadActivity. Back returns to UserDaysListActivity and
 * finishes this screen.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obnotec.mahindra.campiagnmanagement.R;

public class UserFormSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private String tractor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_form_selection);
        init();
        // Read after init(), but clicks are not delivered until onCreate returns, so tractor is
        // set before either choice is handled; it is null if the extra was not supplied.
        tractor = getIntent().getStringExtra("tractor");
    }

    private void init() {
        findViewById(R.id.tv_lead).setOnClickListener(this);
        findViewById(R.id.tv_implement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_implement:
                startRecordLeadActivity(true);
                break;
            case R.id.tv_lead:
                startRecordLeadActivity(false);
                break;

        }
    }

    /**
     * true opens the implement screen with for_implementation set; false opens the lead screen
     * without that extra.
     */
    private void startRecordLeadActivity(boolean forImplementaion) {
        if (forImplementaion){
            Intent implemetAct = new Intent(UserFormSelectionActivity.this, OnlyImplementActivity.class);
            implemetAct.putExtra("tractor",tractor);
            implemetAct.putExtra("for_implementation",true);
            startActivity(implemetAct);
        }else {
            Intent leadRecord = new Intent(UserFormSelectionActivity.this, RecordLeadActivity.class);
            leadRecord.putExtra("tractor",tractor);
            startActivity(leadRecord
            );
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing UserDaysListActivity in
        // the task rather than stacking a new copy on top of them.
        startActivity(new Intent(UserFormSelectionActivity.this,UserDaysListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}

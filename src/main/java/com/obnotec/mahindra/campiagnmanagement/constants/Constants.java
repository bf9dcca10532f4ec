/*
 * Holds app-wide strings: service endpoint URLs built from SERVER_URL, date patterns, and keys for
 * preferences and extras. It also has two helpers: one shows an OK popup, and one reports whether
 * a Wi-Fi or mobile network is connected. That check records its findings in two static flags,
 * which are reset at the start of each call.
 */
package com.obnotec.mahindra.campiagnmanagement.constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String VERSION_NAME = "1.0";

    /**
     * Result strings are compared exactly as written, so a change in spelling changes what they
     * match.
     */
    public static final String RESULT_SUCESS = "sucess";
    public static final String RESULT_FAIL = "fail";
    public static String SERVER_CONNECTION_FAILURE_MSG =
            "Failed to connect to server,Please check connection";
    public static final String DB_NAME = "CampiagnManagement";
    public static final Integer dbVersion = 1;

    public static final String DASHBOARD_URL = "http://campaigns.example/";

    /**
     * The endpoint constants below are built by concatenation when the class loads; for example,
     * GET_ALL_USERS becomes SERVER_URL + "/GetAllUser".
     */
    public static final String SERVER_URL = "http://campaigns.example/ws/CampMang.svc";

    /**
     * hh is the 12-hour field, and only RECORDLEAD_DATE_FORMAT adds the aa marker; with that
     * pattern, 14:05 on a date formats as "... 02:05 PM".
     */
    public static final String UAT_CAMPAIGN_FORMAT = "dd-MM-yyyy hh:mm:ss";
    public static final String PROD_CAMPAIGN_FORMAT = "MM/dd/yyyy hh:mm:ss";
    public static final String LOGIN_DATE_FORMAT = "dd/MM/yyyy";
    public static final String RECORDLEAD_DATE_FORMAT = "MM/dd/yyyy hh:mm aa";
    public static final String ADD_DAY_STATE = "state";
    // For share preference data store
    public static final String CAMP_PREFERENCE = "CampPreference";
    public static final String NAME = "name";
    public static final String TOTAL_RECORDS = "total_records";
    public static final String USERTYPE = "usertype";
    public static final String AGENCY = "Agency";
    public static final String USER = "User";
    public static final String ADMIN = "Admin";
    public static final String COMPANYID = "companyId";
    public static final String DATE_FORMAT = "MM/dd/yyyy";


    //     ***************** URLS *******************    //

    public static final String GET_SELECTED_USERS = SERVER_URL + "/getUsersInCampaign";
    public static final String GETCAMPAIGNLISTTOAGENCY = SERVER_URL + "/GetAllCampaignAgencyWise";
    public static final String GET_ALL_USERS = SERVER_URL + "/GetAllUser";
    public static final String GET_DAYSLIST_AGENCY = SERVER_URL + "/GetAllCampaignUpdateDays";
    /**
     * STR_CAMP_ID and CAMPAIGN_ID hold the same value, so they name the same key.
     */
    public static final String STR_CAMP_ID = "campaign_id";
    public static final String CAMPAIGNDAYID = "add_day_id";
    public static final String DAYDATADATE = "day_date";
    /**
     * Written out as a full literal rather than derived from SERVER_URL, so changing SERVER_URL
     * does not update it.
     */
    public static final String DELETE_DAY = "http://campaigns.example/ws/CampMang.svc/Deletecampian";
    public static final String TRACTOR = "tractor";
    /**
     * Three tractor model slots, each with its own from and to time key.
     */
    public static final String TRACTORMODEL1 = "tractor_model1";
    public static final String TRACTORSTATUS = "tractor_status";
    public static final String TRACTORFROMTIME1 = "tractor_fromtime1";
    public static final String TRACTORTOTIME1 = "tractor_totime1";
    public static final String TRACTORMODEL2 = "tractor_model2";
    public static final String TRACTORFROMTIME2 = "tractor_fromtime2";
    public static final String TRACTORTOTIME2 = "tractor_totime2";
    public static final String TRACTORMODEL3 = "tractor_model3";
    public static final String TRACTORFROMTIME3 = "tractor_fromtime3";
    public static final String TRACTORTOTIME3 = "tractor_totime3";
    public static final String FOR_IMPLEMENTATION = "for_implementation";
    public static final String ALL_IMPLEMENTS = SERVER_URL + "/AllImplements";

    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String CAMPAIGN_TYPE = "campaign_type";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String CAMPAIGN_START_DATE = "start_date";
    public static final String CAMPAIGN_END_DATE = "end_date";
    public static final String SELECTED_CAMPAIGN = "campaign";
//     ***************** URLS *******************    //

    public static final String REGISTER_TOKEN = SERVER_URL + "/registerNotificationToken";
    public static final String FCM_TOKEN = "token";

    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";
    public static final String NOT_ACTIVE = "inactive";

    /**
     * Unlike showMessage, this helper does not check whether the context is finishing; OK just
     * closes the dialog.
     */
    public static void showPopUp(String msg, Context c) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(c);
        helpBuilder.setTitle("Alert");
        helpBuilder.setMessage(msg);
        helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();
    }


    /******************INTERNET *****************/
    static boolean haveConnectedWifi = false;
    static boolean haveConnectedMobile = false;

    public static boolean haveNetworkConnection(ConnectivityManager cm) {
        // Reset first, so a result from an earlier call does not carry over.
        haveConnectedWifi = false;
        haveConnectedMobile = false;
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            // Type names are matched ignoring case; networks of any other type, for example
            // Ethernet, are ignored, so a device connected only through one of them gets false.
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }
        // true if at least one Wi-Fi or mobile network reported isConnected.
        return haveConnectedWifi || haveConnectedMobile;
    }
/******************INTERNET *****************/

}

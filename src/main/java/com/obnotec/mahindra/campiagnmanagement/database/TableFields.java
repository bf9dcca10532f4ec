/*
 * Declares the string values that other code refers to by constant name instead of by literal,
 * such as "Cust_name" or "Dealer_Code". As interface fields they are all implicitly public, static
 * and final, and each is a compile-time constant, so the Java compiler copies the value into any
 * class that reads it. After changing a value, recompile every class that uses it. A constant's
 * name does not always match its value, so check the string itself.
 */
package com.obnotec.mahindra.campiagnmanagement.database;

public interface TableFields {
    /**
     * Resolves to "CampaignAddDaysID", a different string from CAMPAIGNADDAYSID
     * ("CampaignAddysID"), so the two constants cannot stand in for each other.
     */
    public String CampaignAddDaysID = "CampaignAddDaysID";
    public String CURRENT_DATE = "Current_Date";
    public String CURENT_TIME = "Curent_Time";
    public String CAMPAIGNADDAYSID = "CampaignAddysID";
    public String CUST_NAME ="Cust_name";
    public String MOBILENO1 ="MobileNo1";
    public String MOBILENO2 ="MobileNo2";
    public String AREA_CODE ="Area_Code";
    public String AREA_NAME ="Area_Name";
    public String VILLAGE_CODE ="Village_Code";
    public String VILLAGE_NAME ="Village_Name";
    public String TEHSIL_CODE ="Tehsil_Code";
    public String TEHSIL_NAME ="Tehsil_Name";
    public String DISTRICT_CODE ="District_Code";
    public String DISTRICT_NAME ="District_Name";
    public String STATE_CODE ="State_Code";
    public String CURRENT_TRACTOR_OWNERSHIP ="Current_tractor_Ownership";
    public String OWNED_TRACTOR_MAKE ="Owned_tractor_Make";
    public String OWNED_TRACTOR_MODEL ="Owned_tractor_Model";
    public String IMPLEMENTS_ID="ImplementsID";
    public String CUST_TYPE ="Cust_Type";
    public String YEAR_OF_PURCHASE ="Year_of_purchase";
    public String EXCHANGE_CURRENT_TRACTOR ="Exchange_Current_tractor";
    public String TEST_DRIVE_TRACTOR_AVAILABLE ="Test_Drive_Tractor_Available";
    public String TEST_DRIVE_IN_CAMPIAGN ="Test_Drive_in_Campiagn";
    public String ENQUIRY_CATEGORY ="Enquiry_Category";
    public String INTENT_TO_PURCHASE ="Intent_to_purchase";
    public String EXPECTED_TIME_PERIOD_OF_PURCHASE ="Expected_Time_Period_Of_Purchase";
    public String INTERESTED_MNM_MODEL ="Interested_MNM_Model";
    public String REMARKS ="Remarks";
    public String CAMPIAGN_ID ="Campiagn_Id";
    public String DEALER_CODE ="Dealer_Code";
    public String ONLINE_STATUS ="Online_Status";
    public String CAMPIAGN_STATUS ="Campiagn_Status";
    public String CLOSE_DATE ="Close_Date";

    public String IMAGE_ONE_PATH = "ImageOnePath";
    public String IMAGE_TWO_PATH = "ImageTwoPath";
    /**
     * The value reads "ImageThirdPath", whereas the other three image constants use One, Two and
     * Four.
     */
    public String IMAGE_THREE_PATH = "ImageThirdPath";
    public String IMAGE_FOUR_PATH = "ImageFourPath";
    public String MOBILE_TYPE = "MobileType";

    public String CAMPIAGN_TYPE_CODE = "Campiagn_Type_Code";
    public String CAMPIAGN_TYPE_NAME="Campiagn_Type_Name";
    public String CATEGORY_CODE = "Category_Code";
    /**
     * Despite its name this resolves to "Model_Code", so use it wherever that exact string is
     * needed.
     */
    public String MODULE_FOCUS = "Model_Code";
    public String MODEL_NAME = "Model_Name";
    public String DEALER_NAME = "Dealer_Name";

    public String IMPLEMENTS_NAME = "ImplementsName";


    public String START_DATE = "StartDate";
    public String END_DATE = "EndDate";
    public String UPDATE_DATE = "UpdateDate";

    public String INTERNETAVAILABILITY="Internet_availability";
    /**
     * The value is spelled "WhatsaApp", matching the WhatsaApp_availability field of
     * RecordLeadDetails.
     */
    public String WHATSAPPAVAILABILITY="WhatsaApp_availability";
    public String ADD_DAY_TOTAL_LEADS="totalLeads";
    public String TRACTOR_AVAILABILITY="tractorAvailability";
    /**
     * Resolves to "ImplementNames", which is distinct from IMPLEMENTS_NAME ("ImplementsName")
     * above.
     */
    public String IMPLEMENTS_NAMES="ImplementNames";


}

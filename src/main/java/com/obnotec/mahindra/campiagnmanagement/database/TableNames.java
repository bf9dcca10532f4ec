/*
 * Declares table-name strings as compile-time constants that the compiler copies into each class
 * that reads them, so changing one means recompiling its users.
 */
package com.obnotec.mahindra.campiagnmanagement.database;

public interface TableNames {
    /*table names*/
    public String CREATE_CAMPAIGN="Create_Campiagn";
    public String ADD_CAMPAIGN_DAY="Add_Campaign_Day";
    /**
     * Spelled "Campiagn", like CREATE_CAMPAIGN, while other values spell "Campaign"; names must
     * match exactly.
     */
    public String CLOSE_CAMPAIGN="Close_Campiagn";
    public String RECORD_LEAD="Record_Lead";
    public String STATE_MASTER="State_Master";
    public String DISTRICT_MASTER="District_Master";
    public String TEHSIL_MASTER="Tehsil_Master";
    public String AREA_MASTER="Area_Master";
    public String CATEGORY_MASTER="Category_Master";
    public String MODEL_MASTER="Model_Master";
    public String MAKE_MASTER="Make_Master";
    public String IMPLEMENT_MASTER = "ImplementMaster";
    public String CAMPAIGN_TYPE_MASTER="Campaign_Type_Master";
    public String DEALER_MASTER="Dealer_Master";
    public String SOURCE_MASTER = "Source_Master";
}

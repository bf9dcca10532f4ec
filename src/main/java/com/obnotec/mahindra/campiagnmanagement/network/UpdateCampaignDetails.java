/*
 * Holds one campaign update record as sixteen public, mutable String fields, all set once by the
 * constructor and never checked or changed here.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

public class UpdateCampaignDetails {
    public String campiagnId, state,area,dealer, district,tehsil, onlineStatus, campiagn_status, remarks,image1, image2, image3, image4,updateDate,rowid,CampaignAddDaysID;

    /**
     * Arguments are copied in order, so online_status lands in onlineStatus and Campiagn_id in
     * campiagnId; since every parameter is a String, two swapped arguments still compile but put
     * values in the wrong fields.
     */
    public UpdateCampaignDetails(String Campiagn_id, String state, String area, String dealer, String district,String tehsil,  String online_status, String campiagn_status, String remarks, String image1,String image2,String image3,String image4,String updateDate,String rowid,String CampaignAddDaysID)
    {
        this.campiagnId=Campiagn_id;
        this.state=state;
        this.area=area;
        this.dealer=dealer;
        this.district=district;
        this.tehsil=tehsil;
        this.onlineStatus=online_status;
        this.campiagn_status=campiagn_status;
        this.remarks=remarks;
        this.image1=image1;
        this.image2=image2;
        this.image3=image3;
        this.image4=image4;
        this.updateDate=updateDate;
        this.rowid=rowid;
        this.CampaignAddDaysID=CampaignAddDaysID;
    }
}

package com.obnotec.mahindra.campiagnmanagement.Models;

import java.io.Serializable;

/**
 * One campaign of the agency's list. It is passed to CampaignDetailsActivity as the "campaign"
 * intent extra, so it must stay Serializable. Start and end dates are "MM/dd/yyyy" text.
 */
public class Campaign implements Serializable {

    private String campaignName;
    private String campaignId;
    private String state;
    private String area;
    private String dealer;
    private String startDate;
    private String endDate;
    private String campaignType;

    /**
     * area and dealer are not read anywhere; the only caller passes "" for both.
     */
    public Campaign(String campaignName, String campaignId, String state, String area, String dealer,
                    String startDate, String endDate, String campaignType) {
        this.campaignName = campaignName;
        this.campaignId = campaignId;
        this.state = state;
        this.area = area;
        this.dealer = dealer;
        this.startDate = startDate;
        this.endDate = endDate;
        this.campaignType = campaignType;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getState() {
        return state;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCampaignType() {
        return campaignType;
    }
}

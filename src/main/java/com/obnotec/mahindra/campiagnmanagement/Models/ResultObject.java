/*
 * Holds the fields of a release record: version code, package name, release date and number,
 * status, beta and force-update flags, validity of the previous version and a download link. Each
 * private field has a getter and setter whose names drop the underscores; for example,
 * VERSION_CODE is read by getVERSIONCODE.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

public class ResultObject {
    private Integer VERSION_CODE;
    private String PACKAGE_NAME;
    private String RELEASE_DATE;
    private Integer RELEASE_NO;
    private String STATUS;
    /**
     * The number and flag fields use boxed Integer and Boolean, so they are null until set, and
     * unboxing an unset one into int or boolean throws NullPointerException.
     */
    private Boolean BETA;
    private String PRE_VER_VALIDITY;
    private Boolean FORCE_UPDATE;
    private String DOWNLOADLINK;

    public String getPACKAGENAME() {
        return PACKAGE_NAME;
    }

    public void setPACKAGENAME(String pACKAGENAME) {
        this.PACKAGE_NAME = pACKAGENAME;
    }

    public Integer getVERSIONCODE() {
        return VERSION_CODE;
    }

    public void setVERSIONCODE(Integer vERSIONCODE) {
        this.VERSION_CODE = vERSIONCODE;
    }

    public String getRELEASEDATE() {
        return RELEASE_DATE;
    }

    public void setRELEASEDATE(String rELEASEDATE) {
        this.RELEASE_DATE = rELEASEDATE;
    }

    public Integer getRELEASENO() {
        return RELEASE_NO;
    }

    public void setRELEASENO(Integer rELEASENO) {
        this.RELEASE_NO = rELEASENO;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public Boolean getBETA() {
        return BETA;
    }

    public void setBETA(Boolean bETA) {
        this.BETA = bETA;
    }

    public String getPREVERVALIDITY() {
        return PRE_VER_VALIDITY;
    }

    public void setPREVERVALIDITY(String pREVERVALIDITY) {
        this.PRE_VER_VALIDITY = pREVERVALIDITY;
    }

    public Boolean getFORCEUPDATE() {
        return FORCE_UPDATE;
    }

    public void setFORCEUPDATE(Boolean fORCEUPDATE) {
        this.FORCE_UPDATE = fORCEUPDATE;
    }

    public String getDOWNLOADLINK() {
        return DOWNLOADLINK;
    }

    public void setDOWNLOADLINK(String dOWNLOADLINK) {
        this.DOWNLOADLINK = dOWNLOADLINK;
    }

}

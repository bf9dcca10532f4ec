/*
 * Callback with separate hooks for the OK, YES and NO buttons of an alert.
 */
package com.obnotec.mahindra.campiagnmanagement.base;

public abstract class AlertCallBack {
    public abstract void onAlertOKClick();

    public abstract void onAlertYESClick();

    public abstract void onAlertNOClick();
}

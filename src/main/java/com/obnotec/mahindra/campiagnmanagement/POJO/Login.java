/*
 * Carries a user ID and password that Gson serialises under the keys UserID and Password.
 */
package com.obnotec.mahindra.campiagnmanagement.POJO;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("UserID")
    String mUserId;

    @SerializedName("Password")
    String mPassword;

    public Login(String UserID, String Password)
    {
        this.mUserId = UserID;
        this.mPassword = Password;
    }
}

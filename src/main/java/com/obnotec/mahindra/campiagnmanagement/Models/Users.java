/*
 * Describes a user with id, display name, login, password and a selection flag.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

import java.io.Serializable;

public class Users implements Serializable {
    public String userId;
    public String userName;
    public String loginid;
    public String password;
    public boolean isSelected;

    /**
     * Used for selectable lists; loginid and password stay null.
     */
    public Users(String userId, String userName, boolean isSelected) {
        this.userId = userId;
        this.userName = userName;
        this.isSelected = isSelected;
    }

    /**
     * Used when user records come from the server, as in UsersListFragment; isSelected starts
     * false.
     */
    public Users(String userId, String userName, String loginid, String password) {
        this.userId = userId;
        this.userName = userName;
        this.loginid = loginid;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String modelname) {
        this.userName = modelname;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The flag is also a public field, so code can change it without going through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

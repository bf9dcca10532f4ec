package com.obnotec.mahindra.campiagnmanagement.POJO;

/**
 * One notification shown by NotificationAdapter. The date is display text, e.g. "30/03/2018".
 */
public class Notification {

    private int id;
    private String title;
    private String message;
    private String date;

    public Notification(int id, String title, String message, String date) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}

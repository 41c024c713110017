package com.ixvevan.client.bean;

/**
 * One day that has records or events, as "yyyy-MM-dd".
 */
public class CalendarInfo {
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

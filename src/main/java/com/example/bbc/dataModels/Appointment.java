/*
 * Serializable appointment model with two display helpers. One joins the subject with the linked
 * contact's name, and the other builds a start–end label whose detail depends on the all-day flag
 * and on whether both dates fall on the same day. Both helpers return null when there is nothing
 * to show. Gson fills the Contact field from the JSON key "Contacts".
 */
package com.example.bbc.dataModels;

import com.example.bbc.utility.Util;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Appointment implements Serializable, Cloneable {
    public Integer UniqueID;
    public String Subject;
    public String Description;
    public Date StartDate;
    public Date EndDate;
    public Boolean AllDay;
    public String Location;
    public Integer Label;
    public Integer Status;
    public String ContactId;
    public Integer StoreId;

    @SerializedName("Contacts")
    public Contact Contact;

    /**
     * The subject is used only when non-empty, and the contact's name only when getFullName
     * returns non-null. Example: Subject "Visit" and contact "Anna Bell" give "Visit - Anna Bell".
     * An empty Subject gives just "Anna Bell", and with neither the result is null.
     */
    public String getTitleAndContactFullName() {
        String result = null;
        if (Subject != null && !Subject.isEmpty()) {
            result = Subject;
        }
        if (Contact != null) {
            String contactInfo = Contact.getFullName();
            if (contactInfo != null) {
                if (result != null)
                    result += " - " + contactInfo;
                else
                    result = contactInfo;
            }
        }

        return result;
    }

    /**
     * Returns null when StartDate is null, and a null AllDay counts as not all-day. When EndDate
     * falls on the same day, a timed appointment appends only the end time and an all-day one
     * appends nothing. On different days the end is formatted the same way as the start.
     */
    public String getDurationString() {
        String result = null;
        if (StartDate != null) {
            if (AllDay != null && AllDay) {
                result = Util.dateToCompleteDateString(StartDate);
            } else {
                result = Util.dateToCompleteDateTimeString(StartDate);
            }
            if (EndDate != null) {
                if (Util.areDatesInTheSameDay(StartDate, EndDate)) {
                    if (AllDay == null || !AllDay) {
                        result += " - " + Util.dateToTimeString(EndDate);
                    }
                } else {
                    if (AllDay != null && AllDay) {
                        result += " - " + Util.dateToCompleteDateString(EndDate);
                    } else {
                        result += " - " + Util.dateToCompleteDateTimeString(EndDate);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Object.clone makes a shallow copy, so the Date fields and Contact are shared with the
     * original.
     */
    @Override
    public Appointment clone() throws CloneNotSupportedException {
        return (Appointment) super.clone();
    }
}

/*
 * Record of per-eye values kept as strings, grouped into distance, near and intermediate sets for
 * the right (R_) and left (L_) side. It also holds ids, timestamps and the linked contact. Its
 * helpers turn these values into display text. getDistanceType lists, with localized labels, which
 * groups have a sphere value, and getPrescriptionsType maps the type code to a localized label.
 * The per-eye summaries build compact "OD:" and "OS:" strings.
 */
package com.example.bbc.dataModels;

import android.content.Context;

import com.example.bbc.ipos.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ClinicalStatus implements Serializable, Cloneable {
    public String ClinicalStatusId;
    public UUID ContactId;
    public Integer ClinicalStatusNumber;
    public String PERFORMED_BY_NAME;
    public String PERFORMED_BY_TYPE;
    public Date CreateTime;
    public Date ModifyTime;
    public String CreateUserId;
    public Date ExpiryDate;
    public Date ReceiveTime;
    public Date TransferTime;
    public Date FirstTransferTime;
    public Date DisableTime;
    public String PrescriptionType;
    public String MeasurementMethod;
    public Integer StoreId;
    public String NOTES;
    // Destra
    public String R_DIST_SPHERE;
    public String R_DIST_CYLINDER;
    public String R_DIST_AXIS;
    public String R_DIST_DIAMETER;
    public String R_DIST_BASE1;
    public String R_DIST_PRISM1;
    public String R_DIST_BASE2;
    public String R_DIST_PRISM2;
    public String R_DIST_PD;
    public String R_DIST_RB;
    public String R_DIST_ACUITY;
    public String R_DIST_ACUITYAIDED;
    public String R_NEAR_SPHERE;
    public String R_NEAR_CYLINDER;
    public String R_NEAR_AXIS;
    public String R_NEAR_DIAMETER;
    public String R_NEAR_BASE1;
    public String R_NEAR_PRISM1;
    public String R_NEAR_BASE2;
    public String R_NEAR_PRISM2;
    public String R_NEAR_PD;
    public String R_NEAR_RB;
    public String R_NEAR_ACUITY;
    public String R_NEAR_ACUITYAIDED;
    public String R_NEAR_ADD;
    public String R_INTER_ADD;
    public String R_HORZ_DECENTRATION;
    public String R_INTER_SPHERE;
    public String R_INTER_CYLINDER;
    public String R_INTER_AXIS;
    public String R_INTER_DIAMETER;
    public String R_INTER_BASE1;
    public String R_INTER_PRISM1;
    public String R_INTER_BASE2;
    public String R_INTER_PRISM2;
    public String R_INTER_PD;
    public String R_INTER_SEG_HEIGHT;
    public String R_INTER_RB;
    public String R_INTER_ACUITY;
    public String R_INTER_ACUITYAIDED;

    // Sinistra
    public String L_DIST_SPHERE;
    public String L_DIST_CYLINDER;
    public String L_DIST_AXIS;
    public String L_DIST_DIAMETER;
    public String L_DIST_BASE1;
    public String L_DIST_PRISM1;
    public String L_DIST_BASE2;
    public String L_DIST_PRISM2;
    public String L_DIST_PD;
    public String L_DIST_RB;
    public String L_DIST_ACUITY;
    public String L_DIST_ACUITYAIDED;
    public String L_NEAR_SPHERE;
    public String L_NEAR_CYLINDER;
    public String L_NEAR_AXIS;
    public String L_NEAR_DIAMETER;
    public String L_NEAR_BASE1;
    public String L_NEAR_PRISM1;
    public String L_NEAR_BASE2;
    public String L_NEAR_PRISM2;
    public String L_NEAR_PD;
    public String L_NEAR_RB;
    public String L_NEAR_ACUITY;
    public String L_NEAR_ACUITYAIDED;
    public String L_NEAR_ADD;
    public String L_INTER_ADD;
    public String L_HORZ_DECENTRATION;
    public String L_INTER_SPHERE;
    public String L_INTER_CYLINDER;
    public String L_INTER_AXIS;
    public String L_INTER_DIAMETER;
    public String L_INTER_BASE1;
    public String L_INTER_PRISM1;
    public String L_INTER_BASE2;
    public String L_INTER_PRISM2;
    public String L_INTER_PD;
    public String L_INTER_SEG_HEIGHT;
    public String L_INTER_RB;
    public String L_INTER_ACUITY;
    public String L_INTER_ACUITYAIDED;

    /**
     * Gson fills this from the JSON key "Contacts".
     */
    @SerializedName("Contacts")
    public Contact Contact;

    /**
     * Only each group's SPHERE field decides whether the group is listed, so a group with other
     * values but an empty sphere is left out. Example: R_DIST_SPHERE "-1.00" and L_INTER_SPHERE
     * "+0.50" give the far label, " - ", then the inter label. The separator is added only after
     * an earlier label, so the text never starts with a dash. With no spheres set, the result is
     * the empty string.
     */
    public String getDistanceType(Context context) {
        String result = "";
        if ((R_DIST_SPHERE != null && !R_DIST_SPHERE.equals("")) || (L_DIST_SPHERE != null && !L_DIST_SPHERE.equals(""))) {
            result += context.getString(R.string.GeneralFar);
        }
        if ((R_NEAR_SPHERE != null && !R_NEAR_SPHERE.equals("")) || (L_NEAR_SPHERE != null && !L_NEAR_SPHERE.equals(""))) {
            if (!result.equals("")) {
                result += " - ";
            }
            result += context.getString(R.string.GeneralNear);
        }
        if ((R_INTER_SPHERE != null && !R_INTER_SPHERE.equals("")) || (L_INTER_SPHERE != null && !L_INTER_SPHERE.equals(""))) {
            if (!result.equals("")) {
                result += " - ";
            }
            result += context.getString(R.string.GeneralInter);
        }

        return result;
    }

    /**
     * PrescriptionType must be non-null because equals is called on it directly. "CL" and "GL" map
     * to their localized strings, and any other code yields the empty string.
     */
    public String getPrescriptionsType(Context context) {
        String result = "";
        if (PrescriptionType.equals("CL")) {
            result += context.getString(R.string.GeneralContactLens);
        }
        if (PrescriptionType.equals("GL")) {
            result += context.getString(R.string.GeneralGlasses);
        }

        return result;
    }

    /**
     * Appends the distance sphere, the cylinder after a space, the axis after " x " and the near
     * addition after " ADD ", skipping null or empty parts. Example: "-1.00", "-0.50", "90",
     * "2.00" give "OD: -1.00 -0.50 x 90 ADD 2.00". With no values set, the result is just "OD: ".
     */
    public String getRightEyeValues() {
        String result = "";
        if (R_DIST_SPHERE != null && !R_DIST_SPHERE.isEmpty()) {
            result = R_DIST_SPHERE;
        }
        if (R_DIST_CYLINDER != null && !R_DIST_CYLINDER.isEmpty()) {
            result += " " + R_DIST_CYLINDER;
        }
        if (R_DIST_AXIS != null && !R_DIST_AXIS.isEmpty()) {
            result += " x " + R_DIST_AXIS;
        }
        if (R_NEAR_ADD != null && !R_NEAR_ADD.isEmpty()) {
            result += " ADD " + R_NEAR_ADD;
        }

        return "OD: " + result;
    }

    /**
     * Mirrors getRightEyeValues using the L_ fields and the "OS: " prefix. For example, "+0.75"
     * with ADD "1.50" gives "OS: +0.75 ADD 1.50".
     */
    public String getLeftEyeValues() {
        String result = "";
        if (L_DIST_SPHERE != null && !L_DIST_SPHERE.isEmpty()) {
            result = L_DIST_SPHERE;
        }
        if (L_DIST_CYLINDER != null && !L_DIST_CYLINDER.isEmpty()) {
            result += " " + L_DIST_CYLINDER;
        }
        if (L_DIST_AXIS != null && !L_DIST_AXIS.isEmpty()) {
            result += " x " + L_DIST_AXIS;
        }
        if (L_NEAR_ADD != null && !L_NEAR_ADD.isEmpty()) {
            result += " ADD " + L_NEAR_ADD;
        }

        return "OS: " + result;
    }

    /**
     * Returns a shallow copy, so the Dates, the UUID and Contact are shared with the original. If
     * cloning throws, the exception is swallowed and callers get null.
     */
    @Override
    public ClinicalStatus clone() {
        try {
            return (ClinicalStatus) super.clone();
        } catch (Exception e) {
            return null;
        }
    }
}

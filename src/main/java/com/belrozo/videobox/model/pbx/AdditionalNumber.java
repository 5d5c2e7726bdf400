/*
 * Holds one extra phone number with an optional country code and a display label, and can be
 * serialized. setLabel turns the known keys in labelMap into localized text from string resources
 * and marks fax numbers; any other label is kept as given.
 */
package com.belrozo.videobox.model.pbx;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.LinkedHashMap;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

public class AdditionalNumber implements Serializable {
    private static final long serialVersionUID = 5498498601963534127L;
    /**
     * Keys are lowercase label names, matched against the lowercased input in setLabel; values are
     * string resource ids; insertion order is kept.
     */
    public static final LinkedHashMap<String, Integer> labelMap = new LinkedHashMap<>();

    @Nullable
    public String phoneNumber;
    @Nullable
    public String countryCode;
    @Nullable
    public String label;
    @Nullable
    public AdditionalNumberType additionalNumberType;

    static {
        labelMap.put("mobile", R.string.zm_phone_number_label_mobile_292862);
        labelMap.put("office", R.string.zm_phone_number_label_office_292862);
        labelMap.put("home", R.string.zm_phone_number_label_home_292862);
        labelMap.put("fax", R.string.zm_phone_number_label_fax_292862);
        labelMap.put("phone", R.string.zm_lbl_web_phone_number_124795);
    }

    public enum AdditionalNumberType {
        MOBILE,
        HOME,
        OFFICE,
        FAX
        ,PHONE
    }

    /**
     * The label goes through setLabel so known keys are localized; the country code starts out
     * null.
     */
    public AdditionalNumber(@Nullable String phoneNumber, @Nullable String label) {
        this.phoneNumber = phoneNumber;
        setLabel(label);
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isFax() {
        return AdditionalNumberType.FAX == additionalNumberType;
    }

    public void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLabel(@Nullable String label) {
        // Null or empty input clears the label but leaves additionalNumberType as it was.
        if (StringUtils.isEmptyOrNull(label)) {
            this.label = null;
            return;
        } else {
            Integer labelRes = labelMap.get(label.toLowerCase());
            if (labelRes != null) {
                Context context = ZmBaseApplication.getAppContext();
                // Without an app context the label keeps its earlier value, which is null when
                // setLabel is called from the constructor.
                if (context != null) {
                    this.label = context.getString(labelRes);
                }

                // Only fax sets a type, e.g. "Fax" gives FAX; the other known keys leave
                // additionalNumberType unchanged.
                if ("fax".equalsIgnoreCase(label)) {
                    additionalNumberType = AdditionalNumberType.FAX;
                }
            } else {
                // Unknown labels such as "Work" are stored exactly as passed, case included.
                this.label = label;
            }
        }
    }

    public void setPhoneNumber(@Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}

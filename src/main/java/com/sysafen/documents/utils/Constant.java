/*
 * Holds string keys whose values match their field names, with one exception below; code that
 * looks them up by text must use the value, not the field name.
 */
package com.sysafen.documents.utils;

public class Constant {
    public final static String ID_BANNER_ADMOB = "ID_BANNER_ADMOB";
    public final static String ID_INTERSTITIAL_ADMOB = "ID_INTERSTITIAL_ADMOB";
    /**
     * Its value "ID_NATIVE_ADS" differs from the field name, so a lookup keyed on
     * "ID_NATIVE_ADMOB" would not find it.
     */
    public final static String ID_NATIVE_ADMOB = "ID_NATIVE_ADS";
    public final static String ID_OPEN_ADS = "ID_OPEN_ADS";
    public final static String UPDATE_DELETE_RECENT = "UPDATE_DELETE_RECENT";
    public final static String COUNT_REMOVE_ADS = "COUNT_REMOVE_ADS";
    public final static String UPDATE_DATE_RECENT = "UPDATE_DATE_RECENT";
    public final static String ID_MEDIATION = "ID_MEDIATION";

    public final static String ID_NATIVE_FB = "ID_NATIVE_FB";
    public final static String ID_NATIVE_BANNER_FB = "ID_NATIVE_BANNER_FB";
    public final static String ID_BANNER_FB = "ID_BANNER_FB";
    public final static String ID_INTERSTITIAL_FB = "ID_INTERSTITIAL_FB";
    public final static String ID_IRONSOURCE = "ID_IRONSOURCE";

    public final static String FIST_OPEN = "FIST_OPEN";
}

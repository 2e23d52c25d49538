/*
 * Gathers short string keys as named public constants so callers can write a constant's name
 * instead of repeating its literal; the class holds no state and no methods.
 */
package com.welrafen.ads.constants;

/**
 * Every field is a compile-time constant, so Java inlines its value where it is used, and any
 * class that reads a changed value must be recompiled. A field's name and its value often differ;
 * for example, SECTION_ID holds "app".
 */
public class AdParameterKeys {
    public static final String TID = "tar";
    public static final String IS_SPONSORED = "issponsored";
    public static final String AD_SESSION = "ses";
    public static final String SECTION_ID = "app";
    public static final String SECONDARY_IDS = "sec";
    public static final String PRIMARY_ID = "pt";
    public static final String CONDITION = "sc";
    public static final String DRUG_ID = "drg";
    public static final String OS = "os";
    public static final String APP_VERSION = "mapp";
    public static final String GENDER = "mg";
    public static final String ENV = "env";
    public static final String POS_ID = "pos";
    public static final String PVID = "pvid";
    public static final String EXCLUSION_CATEGORIES = "excl_cat";
    public static final String LOTAME_AUDIENCE_INFO = "dmp";
    public static final String AD_SLOT = "ad_slot";
    public static final String PUG_KEY = "pug";
    public static final String AUTH = "auth";
    public static final String TUG_KEY = "tug";
    public static final String DT = "dt";
    public static final String PCLASS = "pc";
    public static final String ARTICLE_ID = "art";
    public static final String AD_OBJ = "adobj";
}

/*
 * Groups string constants whose values are short lowercase tokens; being compile-time constants,
 * they are inlined into callers, so changing a value needs those callers recompiled.
 */
package com.welrafen.ads.model;

public class AdConstants {

    public static final String POS_ID = "pos";
    public static final String TID = "tar";
    public static final String KW = "kw";
    public static final String ENV = "env";
    public static final String PG = "pg";
    public static final String ART = "art";
    public static final String CN = "cn";
    public static final String ASSET_ID = "asst";
    public static final String PVID = "pvid";
    public static final String PPID = "ppid";
    public static final String MAPP = "mapp";
    public static final String AUTH = "auth";
    public static final String DMP = "dmp";
    public static final String MEDTAB = "medtab";
    public static final String PCLASS = "pc";
}

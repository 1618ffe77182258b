package com.talrezo.twicemusiclyrics_kpopoffline;

public class utilsApp {

    public static final String TAG_A = "ad_list";
    /**
     * These mutable statics hold one ad entry shared across the whole process.
     */
    public static String adImage;
    public static String adLink;
    public static String adTitle;
    public static String adUrl;

    public static final String a_img = "http://apps-host.example/www/voodoo/icon/";
    public static final String a_lnk = "http://apps-host.example/www/voodoo/get_twicemusiclyricsoffline.php";
}

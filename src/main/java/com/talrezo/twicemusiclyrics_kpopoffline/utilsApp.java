package com.talrezo.twicemusiclyrics_kpopoffline;

public class utilsApp {

    public static final String TAG_A = "ad_list";
    /**
     * These mutable statics hold the song chosen in the list, shared across the whole process.
     */
    public static String songTranslation;
    public static String songText;
    public static String songFile;
    public static String songTitle;

    public static final String a_img = "http://apps-host.example/www/voodoo/icon/";
    public static final String a_lnk = "http://apps-host.example/www/voodoo/get_twicemusiclyricsoffline.php";
}

package com.norbera.epbaseinfo;

/**
 *
 * Specify the AppID for meetings here, this way it is only in one spot.
 */

public class EPBaseInfo {

    public static String GetAppAuthId() {
        return "YOUR_APP_AUTH_ID";
    }

    /**
     * Same id as the swe13 package this build belongs to.
     */
    public static String GetAppConfid() { return "SWE13"; }
}

/*
 * Builds the base URL from the "vigilance.server" system property, or a default, and always ends
 * it with "/".
 */
package com.belnotor.vigilance.vigilancecomplaints;

public class RetrofitClient {

    private static String PRE_URL = "/";


    public static String PNR_URL = System.getProperty("vigilance.server", "http://203.0.113.10:8080") + PRE_URL;

}

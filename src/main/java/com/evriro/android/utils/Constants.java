/*
 * APP_TYPE is sent as the app_type form field of API requests.
 */
package com.evriro.android.utils;

public class Constants {

    public static final String APP_TYPE = "java";
}

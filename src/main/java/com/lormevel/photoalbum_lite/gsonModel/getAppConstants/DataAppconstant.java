/*
 * Carries a string-to-string map of app constants, null until set.
 */
package com.lormevel.photoalbum_lite.gsonModel.getAppConstants;

import java.util.Map;

public class DataAppconstant {
    public Map<String, String> appconstants = null;
}

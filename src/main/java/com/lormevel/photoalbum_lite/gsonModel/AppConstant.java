/*
 * Holds string key/value pairs in results, which ResultDeserializer fills in JSON order.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import java.util.Map;

public class AppConstant {
    public Map<String, String> results;
}

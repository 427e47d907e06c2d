/*
 * Helpers for string maps: finding a key from its value, building parameter strings, and comparing
 * the values of two maps. Both parameter builders use one format. They add "?" only for the get
 * method and join key=value pairs with "&". Values go in without encoding.
 */
package com.belratro.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TwoMapUtil {

    /**
     * Scans every key and overwrites the result on each match, so when values repeat, the last
     * match in iteration order wins. Returns null when no value matches.
     */
    public static String getKey(HashMap<String,String> map, String Value) {
        String key = null;
        Set set = map.keySet();
        for (Object obj : set) {

            if (map.get(obj).equals(Value)) {
                key = (String)obj;
            }
        }
        return key;
    }
    public static String getParams(String method, Map<String,String> map) {
        String quesMark = "";
        Set set = map.keySet();

        if (method.equalsIgnoreCase("get")) {
            quesMark = "?";
        }
        String params = "";
        // Pairs come out in the map's own iteration order, so a HashMap gives no fixed order. An
        // empty map yields an empty string.
        for (Object obj : set) {
            if (params.equals("")) {
                params  = params + quesMark + obj + "=" + map.get(obj);
            } else {
                params  = params + "&" + obj + "=" + map.get(obj);
            }
        }
        return params;
    }

    public static String getParamsOrderByKey(String method, Map<String,String> map) {
        String quesMark = "";
        Set set = map.keySet();
        if (method.equalsIgnoreCase("get")) {
            quesMark = "?";
        }
        ArrayList<String> arrayList = new ArrayList<String>(map.size());
        arrayList.addAll(map.keySet());
        // Sorting makes the output stable: for example, {b=2, a=1} with get gives "?a=1&b=2", and
        // with post it gives "a=1&b=2".
        Collections.sort(arrayList);
        String params = "";
        for (String attr : arrayList) {
            if (params.equals("")) {
                params  = params + quesMark + attr + "=" + map.get(attr);
            } else {
                params  = params + "&" + attr + "=" + map.get(attr);
            }
        }
        return params;
    }

    /**
     * Returns true if any one map1 key has an equal value in map2, not only when all of them
     * match. Null or missing values count as the empty string.
     */
    public static boolean mapCompar(HashMap<Object,Object> map1, HashMap<Object,Object> map2) {
        boolean flag = false;
        for (Map.Entry<Object, Object> entry : map1.entrySet()) {
            String mapValue1 =(String) entry.getValue();
            String mapValue2 = "";
            if (mapValue1 == null) {
                mapValue1 = "";
            } else {
                mapValue1 = (String) entry.getValue();
            }
            if (map2.get(entry.getKey()) != null) {
                mapValue2 = (String)map2.get(entry.getKey());
            }
            if (mapValue1.equals(mapValue2)) flag = true;
        }
        return flag;
    }
    /**
     * Keeps the map1 keys whose map2 value leads back to the same key through getKey. A key
     * missing from map2 looks up the empty string.
     */
    public static HashMap<String,String> mapComparValue(HashMap<String,String> map1, HashMap<String,String> map2) {
        HashMap<String,String> map3 = new HashMap<String,String>();
        for (Map.Entry<String, String> entry : map1.entrySet()) {
            String mapValue = "";
            if (map2.get(entry.getKey()) == null) {
                mapValue = "";
            } else {
                mapValue = map2.get(entry.getKey());
            }
            if (entry.getKey().equals(getKey(map2, mapValue))) {
                map3.put(entry.getKey(), mapValue);
            }
        }
        return map3;
    }
}

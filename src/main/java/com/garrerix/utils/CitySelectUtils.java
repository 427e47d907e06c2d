/*
 * Splits a Chinese address string into administrative levels using regexes with named groups,
 * returning one LinkedHashMap per match so the keys keep a fixed order. The full pattern, which
 * requires a province-level prefix, runs first. The pattern without a province runs only when the
 * first found nothing, and its maps have no "province" key. A null value from an AppSystemUtil
 * getter becomes "", and other values are trimmed. Any Throwable is swallowed, and the maps
 * collected so far are returned.
 */
package com.garrerix.utils;

import android.annotation.SuppressLint;

import com.garrerix.im.utils.AppSystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CitySelectUtils {

    /**
     * The pattern without a province is tried only when the one with a province finds nothing,
     * so each address yields maps from one loop.
     */
    @SuppressLint("NewApi")
    public static List<Map<String, String>> getAddressCity(String add) {
        // Alternatives are tried in order and most use lazy .*?, so each level takes the shortest
        // prefix ending in its marker. For "浙江省杭州市" the province group takes 浙江省 via .*?省, the
        // city group takes 杭州市 via .*?市, and the optional county and town groups take nothing.
        Pattern pattern = Pattern.compile("(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?(?<town>[^区]+区|.+镇)?(?<village>.*)");
        Matcher matcher = pattern.matcher(add);
        //不带省的地址匹配模式
        Pattern Cpattern = Pattern.compile("(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?(?<town>[^区]+区|.+镇)?(?<village>.*)");
        Matcher Cmatcher = Cpattern.matcher(add);
        //带省地址的正则匹配
        List<Map<String, String>> addressList = new ArrayList<>();
        try {
            // The trailing village group .* runs to the end of the line, so a single-line address
            // normally produces one map here.
            while (matcher.find()) {
                Map<String, String> addressMap = new LinkedHashMap<>();
                String province = AppSystemUtil.getProvince(matcher);
                addressMap.put("province", province == null ? "" : province.trim());
                String city = AppSystemUtil.getCity(matcher);
                addressMap.put("city", city == null ? "" : city.trim());
                String county = AppSystemUtil.getCounty(matcher);
                addressMap.put("county", county == null ? "" : county.trim());
                String town = AppSystemUtil.getTown(matcher);
                addressMap.put("town", town == null ? "" : town.trim());
                String village = AppSystemUtil.getVillage(matcher);
                addressMap.put("village", village == null ? "" : village.trim());
                addressList.add(addressMap);
            }
            // The fallback loop runs only when the province pattern matched nothing, so results
            // never mix maps with and without a province.
            boolean provinceFound = !addressList.isEmpty();
            while (!provinceFound && Cmatcher.find()) {
                Map<String, String> addressMap = new LinkedHashMap<>();
                String city = AppSystemUtil.getCity(Cmatcher);
                addressMap.put("city", city == null ? "" : city.trim());
                String county = AppSystemUtil.getCounty(Cmatcher);
                addressMap.put("county", county == null ? "" : county.trim());
                String town = AppSystemUtil.getTown(Cmatcher);
                addressMap.put("town", town == null ? "" : town.trim());
                String village = AppSystemUtil.getVillage(Cmatcher);
                addressMap.put("village", village == null ? "" : village.trim());
                addressList.add(addressMap);
            }
            return addressList;
        } catch (Throwable e) {
        }
        // Reached only after a Throwable; the list may be empty or hold the maps built before the
        // failure.
        return addressList;
    }
}

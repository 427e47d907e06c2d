/*
 * Checks two address rules against the real utility classes: splitting a recognised business
 * address into province and city, and turning an address into the area picker's names and codes
 * once the picker holds a loaded area tree.
 */
package com.garrerix.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules that turn a recognised business address into the area picker's names and codes. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

    @Test
    public void anAddressWithAProvinceIsReadOnceWithItsProvince() {
        List<Map<String, String>> read = CitySelectUtils.getAddressCity("广东省深圳市南山区");
        // The address names its province, so exactly one reading comes back, carrying 广东省 and 深圳市
        // as full names.
        assertEquals(1, read.size());
        assertEquals("广东省", read.get(0).get("province"));
        assertEquals("深圳市", read.get(0).get("city"));
    }

    @Test
    public void aProvinceThatKeepsNoCitiesGivesItsNamesWithoutACounty() {
        PickerViewUtil picker = PickerViewUtil.getPickerViewUtil();
        try {
            picker.loadingCityData("[{\"name\":\"北京市\",\"code\":\"110000\",\"children\":[{\"name\":\"北京市\",\"code\":\"110100\","
                    + "\"children\":[{\"name\":\"东城区\",\"code\":\"110101\"}]}]},{\"name\":\"台湾省\",\"code\":\"710000\",\"children\":[]}]");
            // The loaded tree gives 台湾省 no children, so the expected list keeps its name and code,
            // then the city name read from the address with an empty string, and no county.
            assertEquals(List.of("台湾省", "710000", "台北市", ""), picker.getSelectCodeList("台湾省台北市中正区"));
        } finally {
            // endPickerView runs in finally, so the picker handed out by getPickerViewUtil is
            // ended even when the assertion fails.
            picker.endPickerView();
        }
    }
}

package com.garrerix.entity.user;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

/**
 * One province of the area list (assets JSON), with its cities; the picker shows its name.
 */
public class JsonBean implements Serializable, IPickerViewData {
    private String code;
    private String name;
    private List<CityBean> children;

    public JsonBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

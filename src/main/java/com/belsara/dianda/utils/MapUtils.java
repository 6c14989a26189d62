package com.belsara.dianda.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * The bean's properties (public fields and getters) as a query map. Retrofit's @QueryMap
     * refuses null values, so null properties are left out; objects are sent as JSON text.
     */
    public static HashMap<String, Object> beanToMap(Object bean) {
        HashMap<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                value = JSON.toJSONString(value);
            }
            map.put(entry.getKey(), value);
        }
        return map;
    }
}

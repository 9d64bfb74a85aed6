package com.dorsadex.jjs.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one request. put, add and putParam are the same call under three names; a
 * later value replaces an earlier one with the same key. toString gives the url-encoded query.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void putParam(String key, String value) {
        put(key, value);
    }

    /**
     * A copy of the parameters, in the order they were put.
     */
    public Map<String, String> getMap() {
        return new LinkedHashMap<String, String>(params);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}

package com.dorsadex.jjs.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds the page that posts the bank gateway's fields: a form to postUrl with one hidden input
 * per entry of autoMapStr (a JSON object), submitted as soon as the page loads. Returns "" when
 * autoMapStr is not a JSON object, so the caller loads the url itself.
 */
public class AutoSubmitFormBuilder {

    public static String build(String autoMapStr, String postUrl) {
        if (TextUtils.isEmpty(autoMapStr)) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        try {
            JSONObject fields = new JSONObject(autoMapStr);
            html.append("<html><head><meta charset=\"UTF-8\"></head><body onload=\"document.forms[0].submit()\">");
            html.append("<form method=\"post\" action=\"").append(TextUtils.htmlEncode(postUrl)).append("\">");
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                html.append("<input type=\"hidden\" name=\"").append(TextUtils.htmlEncode(key))
                        .append("\" value=\"").append(TextUtils.htmlEncode(fields.optString(key))).append("\"/>");
            }
            html.append("</form></body></html>");
        } catch (JSONException e) {
            return "";
        }
        return html.toString();
    }

    public static String buildParams(String autoMapStr, String postUrl) {
        return build(autoMapStr, postUrl);
    }

    public static String buildFormParams(String autoMapStr, String postUrl) {
        return build(autoMapStr, postUrl);
    }
}

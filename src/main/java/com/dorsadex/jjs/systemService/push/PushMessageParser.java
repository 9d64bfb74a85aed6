/*
 * Decodes UTF-8 bytes into a JSONObject at construction, then copies the known keys into a new
 * PushMessage in toPushMessage. Keys absent from the JSON keep PushMessage's empty defaults.
 */
package com.dorsadex.jjs.systemService.push;

import org.json.JSONObject;

public class PushMessageParser {
    private JSONObject json = null;

    public PushMessageParser(byte[] data)
    {
        parseJson(data);
    }

    private void parseJson(byte[] data)
    {
        try {
            String result = new String(data, "utf-8");
            // A decode or parse failure is only printed. json then stays null, so the first has()
            // call in toPushMessage throws inside its try and null is returned.
            json = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PushMessage toPushMessage()
    {
        try {
            PushMessage message = new PushMessage();

            if (json.has("id"))
                message.id = json.getString("id");

            if (json.has("title"))
                message.title = json.getString("title");

            if (json.has("content"))
                message.content = json.getString("content");

            if (json.has("type"))
                message.type = json.getString("type");

            if (json.has("url"))
                message.url = json.getString("url");

            if (json.has("borrow_id"))
                message.borrow_id = json.getString("borrow_id");

            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Holds one push's fields; each defaults to "", so absent JSON keys read as empty rather than
 * null.
 */
package com.dorsadex.jjs.systemService.push;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String id = "";
    public String title = "";
    public String content = "";
    public String type = "";
    public String url = "";
    public String borrow_id = "";
}

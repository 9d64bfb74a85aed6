/*
 * Message response whose HTML content is turned, on first request, into a cached list of text and
 * image items.
 */
package com.dorsadex.jjs.model;

import com.dorsadex.jjs.model.html.HtmlItem;
import com.dorsadex.jjs.model.html.HtmlParser;

import java.util.ArrayList;

public class Message extends BaseResponse {
    public String message_id;//": "E1002",
    public DateModel send_time;
    public String is_read;//": "00",00 未读  01已读
    public String subject;
    public String content;

    public ArrayList<HtmlItem> mContent;

    public ArrayList<HtmlItem> getHtmlItems() {
        // Built only once. The first call strips tags from content and overwrites that field;
        // later calls return the cached list even if content has changed.
        if (mContent == null) {
            mContent = new ArrayList<HtmlItem>();
            content = HTMLSpirit.delHTMLStrongTag(content);
            content = HTMLSpirit.delFontTag(content);
            content = HTMLSpirit.delHideTag(content);
            content = HTMLSpirit.delLinkTag(content);
            HtmlParser htmlParser = new HtmlParser();
            ArrayList<HtmlItem> arraylist = htmlParser.getAllHtmlTags(content);
            HtmlItem item = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
            // Non-image items are joined into one text item until an image closes it. Text, image,
            // text yields [text, image, text]. An image that comes first still gets an empty text
            // item before it.
            for (HtmlItem it : arraylist) {
                if (it.isImageType()) {
                    item.conVert2SpannableString();
                    mContent.add(item);
                    item = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
                    mContent.add(it);
                } else {
                    item.joinText(it.mText);
                }
            }
            item.conVert2SpannableString();
            mContent.add(item);
        }
        return mContent;
    }
}

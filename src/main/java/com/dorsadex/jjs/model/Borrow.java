/*
 * Key/value row whose value is HTML; getHtmlItems cleans that HTML and groups it into text blocks
 * separated by image items.
 */
package com.dorsadex.jjs.model;

import com.dorsadex.jjs.model.html.HtmlItem;
import com.dorsadex.jjs.model.html.HtmlParser;

import java.util.ArrayList;

public class Borrow extends BaseResponse {

    public String item_name;
    public String item_value;
    public String function;

    public ArrayList<HtmlItem> mContent;// 添加后的内容列表(对于img标签,转派为HtmlItem)

    public ArrayList<HtmlItem> getHtmlItems() {
        // The list is built only on the first call and later calls return the cached list; the
        // cleanup rewrites item_value in place, so it runs once.
        if (mContent == null) {
            mContent = new ArrayList<HtmlItem>();

            item_value = HTMLSpirit.delHTMLStrongTag(item_value);
            item_value = HTMLSpirit.delFontTag(item_value);
            item_value = HTMLSpirit.delHideTag(item_value);
            HtmlParser parser = new HtmlParser();
            ArrayList<HtmlItem> list = parser.getAllHtmlTags(item_value);
            // Text tags are joined into one running block until an image appears; then the block
            // is closed and added, followed by the image. For example, text, text, image, text
            // gives block, image, block.
            HtmlItem item = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
            for (HtmlItem tagItem : list) {
                boolean isImageType = tagItem.isImageType();
                if (isImageType) {
                    item.conVert2SpannableString();
                    mContent.add(item);
                    item = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
                    mContent.add(tagItem);
                } else {
                    item.joinText(tagItem.mText);
                }
            }
            // Adds the final text block even when it is empty, so the list always ends with a text
            // item and is never empty.
            item.conVert2SpannableString();
            mContent.add(item);
        }
        return mContent;
    }
}

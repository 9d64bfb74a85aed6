/*
 * Turns an HTML string into HtmlItems in document order. Text between img tags becomes text items
 * with their markup kept, and each img tag becomes an image item holding its src. For example,
 * "a<img src='x.png'>b" gives the text "a", the image "x.png" and the text "b".
 */
package com.dorsadex.jjs.model.html;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits HTML into text pieces and img tags, in document order.
 */
public class HtmlParser {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the src value up to a quote, whitespace or ">", so quoted and unquoted values both
     * work. A tag without src leaves the image text empty.
     */
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public ArrayList<HtmlItem> getAllHtmlTags(String html) {
        ArrayList<HtmlItem> items = new ArrayList<HtmlItem>();
        if (html == null) {
            return items;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int last = 0;
        while (matcher.find()) {
            addText(items, html.substring(last, matcher.start()));
            HtmlItem image = new HtmlItem(HtmlItem.HtmlType.HtmlTypeImage);
            Matcher src = IMG_SRC.matcher(matcher.group());
            if (src.find()) {
                image.mText = src.group(1);
            }
            items.add(image);
            last = matcher.end();
        }
        addText(items, html.substring(last));
        return items;
    }

    private void addText(ArrayList<HtmlItem> items, String text) {
        // Empty gaps, such as between two adjacent img tags, add no item.
        if (text.length() > 0) {
            HtmlItem item = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
            item.mText = text;
            items.add(item);
        }
    }
}

package com.dorsadex.jjs.model.html;

import android.text.Html;

/**
 * A piece of parsed HTML: text (markup kept in mText, shown through getSpannableString) or an
 * image (mText holds the src).
 */
public class HtmlItem {

    public enum HtmlType {
        HtmlTypeText, HtmlTypeImage
    }

    public String mText = "";
    private HtmlType mType;
    private CharSequence mSpannableString = "";

    public HtmlItem(HtmlType type) {
        mType = type;
    }

    public boolean isImageType() {
        return mType == HtmlType.HtmlTypeImage;
    }

    public void joinText(String text) {
        if (text != null) {
            mText += text;
        }
    }

    public void conVert2SpannableString() {
        mSpannableString = Html.fromHtml(mText);
    }

    public CharSequence getSpannableString() {
        return mSpannableString;
    }
}

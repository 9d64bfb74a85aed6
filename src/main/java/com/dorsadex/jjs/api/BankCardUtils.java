package com.dorsadex.jjs.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorsadex.jjs.R;

import java.util.Locale;

/**
 * Bank card numbers for display and bank logos by bank code.
 */
public class BankCardUtils {

    /**
     * Shows only the last four digits: "6222021234567890123" gives "**** **** **** 0123".
     */
    public static String maskCardNumber(String cardNo) {
        if (cardNo == null || cardNo.length() < 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    public static String formatBankNum(String cardNo) {
        return maskCardNumber(cardNo);
    }

    public static String formatBankNumber(String cardNo) {
        return maskCardNumber(cardNo);
    }

    public static String formatCardNumber(String cardNo) {
        return maskCardNumber(cardNo);
    }

    /**
     * The drawable "bank_" + lower-case bank code (e.g. bank_icbc), or the deposit bank's image
     * when there is none for this code.
     */
    public static Drawable getBankLogo(Context context, String bankCode) {
        int id = 0;
        if (bankCode != null) {
            id = context.getResources().getIdentifier("bank_" + bankCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        }
        if (id == 0) {
            id = R.drawable.image_jjs_jx_bank;
        }
        return context.getResources().getDrawable(id);
    }

    public static Drawable getBankIcon(Context context, String bankCode) {
        return getBankLogo(context, bankCode);
    }
}

/*
 * Holds a Context and returns the application-wide greenDAO session that App supplies for that
 * context, fetching it again on every call.
 */
package com.dorsadex.jjs.database;

import android.content.Context;

import com.dorsadex.jjs.application.App;
import com.socks.greendao.DaoSession;

public class GreenDaoProvider {
    private Context context;

    public GreenDaoProvider(Context context) {
        this.context = context;
    }

    public DaoSession getDaoSession() {
        return App.getDaoSession(context);
    }
}

/*
 * Builds the custom collapsed notice view from view_push_notice_layout, showing the launcher icon
 * and the given text; NotificationHelper passes the push title here.
 */
package com.dorsadex.jjs.systemService.notification;

import android.content.Context;
import android.widget.RemoteViews;

import com.dorsadex.jjs.R;

public class PushNoticeViews {

    public static RemoteViews buildRemoteViews(Context context, String noticeText) {
        RemoteViews contendView = new RemoteViews(context.getPackageName(), R.layout.view_push_notice_layout);
        contendView.setImageViewResource(R.id.push_icon, R.drawable.ic_launcher);
        contendView.setTextViewText(R.id.push_content, noticeText);

        return contendView;
    }
}

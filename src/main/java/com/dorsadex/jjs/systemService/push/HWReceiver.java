/*
 * Subclasses the HMS PushReceiver only to log: every overridden callback writes its arguments to
 * the debug log and then defers to the superclass, so handling stays the library's own. Nothing
 * here posts a notice, stores the token or uploads it.
 */
package com.dorsadex.jjs.systemService.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWReceiver extends PushReceiver {

    public HWReceiver(){}

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        Log.d("TAG", "onEvent" + event +" Bundle " + bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle)  {
        // The payload bytes are decoded with the platform default charset only for the log line;
        // the original array is passed on unchanged.
        Log.d("TAG", "onPushMsg" + new String(bytes) +" Bundle "+ bundle);
        return super.onPushMsg(context, bytes, bundle);

    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String s)  {
        Log.d("TAG", "onPushMsg" + new String(bytes) +" arg2 " + s);
        super.onPushMsg(context, bytes, s);
    }

    @Override
    public void onPushState(Context context, boolean b) {
        Log.d("TAG", "onPushState" + b);
        super.onPushState(context, b);
    }

    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        super.onToken(context, s, bundle);
        Log.d("TAG", " onToken" + s +"bundke "+ bundle);

    }

    @Override
    public void onToken(Context context, String s) {
        super.onToken(context, s);
        Log.d("TAG", " onToken" + s );

    }


}

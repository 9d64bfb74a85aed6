package com.dorsadex.jjs.hxchat.base;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.dorsadex.jjs.application.App;

import java.util.List;

/**
 * App-wide chat helper: the robot accounts of the chat service (fetched once and kept) and the
 * friendship check against the local friend store.
 */
public class DemoHelper {
    private static DemoHelper instance;
    private List<String> robotList;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Starts loading the robot list in the background unless it is already loaded.
     */
    public void getRobotList() {
        if (robotList != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> robots = EMChatManager.getInstance().getRobotsFromServer();
                    synchronized (DemoHelper.this) {
                        robotList = robots;
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public boolean isMyFriend(String userId) {
        return App.chatFriendManager.isFriend(Long.parseLong(userId));
    }
}

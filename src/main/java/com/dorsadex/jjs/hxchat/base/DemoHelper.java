package com.dorsadex.jjs.hxchat.base;

import com.easemob.EMCallBack;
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

    /**
     * Signs in to the chat service; the chat account of a user is the app's user id.
     */
    public void login(String userId, String password) {
        EMChatManager.getInstance().login(userId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                getRobotList();
            }

            @Override
            public void onError(int code, String message) {
                System.err.println("chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
                // login reports no progress
            }
        });
    }

    public boolean isMyFriend(String userId) {
        return App.chatFriendManager.isFriend(Long.parseLong(userId));
    }
}

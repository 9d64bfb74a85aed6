/*
 * Wraps the greenDAO friend table for chat. Each instance takes a DAO session from the application
 * through its own GreenDaoProvider and offers insert, delete, lookup by user id, field updates and
 * lists filtered by the Black_stat column. A Black_stat of "1" marks a friend outside the
 * blacklist and "0" one on it, as removeFriendOutBlackList and the two list queries show.
 */
package com.dorsadex.jjs.chat.dao;

import android.content.Context;

import com.dorsadex.jjs.database.GreenDaoProvider;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.socks.greendao.FriendTableDao;

import java.util.List;

public class ChatFriendRepository {
    private Context context;
    private GreenDaoProvider greenDaoProvider;
    private FriendTableDao friendTableDao;

    public ChatFriendRepository(Context context) {
        this.context = context;
        greenDaoProvider = new GreenDaoProvider(context);
        friendTableDao = greenDaoProvider.getDaoSession().getFriendTableDao();
    }

    public void insertFriend(ChatFriend chatFriend) {
        // insertOrReplace overwrites any row with the same key, so inserting an existing friend
        // updates that row rather than failing.
        friendTableDao.insertOrReplace(chatFriend);
    }

    public void deleteFriend(String user_id) {
        // The id string must parse as a long; a non-numeric value throws NumberFormatException
        // before anything is deleted.
        friendTableDao.deleteByKey(Long.parseLong(user_id));
    }

    public void insertFriends(List<ChatFriend> chatFriendList) {
        for (int i = 0; i < chatFriendList.size(); i++) {
            friendTableDao.insertOrReplace(chatFriendList.get(i));
        }
    }

    public ChatFriend findFriendById(long id) {
        // Returns the first row with this user id, or null when none match.
        List<ChatFriend> chatFriendList = friendTableDao.queryBuilder().where(FriendTableDao.Properties.User_id.eq(id)).list();
        if (chatFriendList.size() > 0) {
            return chatFriendList.get(0);
        } else {
            return null;
        }
    }

    public ChatFriend getFriend(long id) {
        return findFriendById(id);
    }

    public ChatFriend getFriendById(long id) {
        return findFriendById(id);
    }

    public void updateRemark(String id, String remark) {
        List<ChatFriend> chatFriendList = friendTableDao.queryBuilder().where(FriendTableDao.Properties.User_id.eq(id)).list();
        // Expects an existing row: with no match, get(0) throws IndexOutOfBoundsException, and
        // removeFriendOutBlackList has the same requirement.
        ChatFriend chatFriend = chatFriendList.get(0);
        chatFriend.remark = remark;
        friendTableDao.insertOrReplace(chatFriend);
    }

    public void updateFriend(ChatFriend chatFriend) {
        friendTableDao.update(chatFriend);
    }

    public void removeFriendOutBlackList(String id) {
        List<ChatFriend> chatFriendList = friendTableDao.queryBuilder().where(FriendTableDao.Properties.User_id.eq(id)).list();
        ChatFriend chatFriend = chatFriendList.get(0);
        chatFriend.setBlack_stat("1");
        friendTableDao.insertOrReplace(chatFriend);
    }

    public boolean isFriend(long id) {
        ChatFriend chatFriend = findFriendById(id);
        // Returns true for any stored row, whether blacklisted or not.
        if(chatFriend != null) {
            return true;
        }else {
            return false;
        }
    }

    public List<ChatFriend> getNonBlacklistedFriends() {
        List<ChatFriend> chatFriendList = friendTableDao.queryBuilder().where(FriendTableDao.Properties.Black_stat.eq("1")).list();
        return chatFriendList;
    }

    public List<ChatFriend> getFriends() {
        return getNonBlacklistedFriends();
    }

    public List<ChatFriend> getBlacklistedFriends() {
        List<ChatFriend> chatFriendList = friendTableDao.queryBuilder().where(FriendTableDao.Properties.Black_stat.eq("0")).list();
        return chatFriendList;
    }
}

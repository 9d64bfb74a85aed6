/*
 * Tests the friend store on its own, with no screen: friends are inserted with and without the
 * blacklist flag, changed through the store, and then read back through a second
 * ChatFriendRepository over the same database.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.chat.dao.ChatFriendRepository;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;

import org.junit.Test;

import java.util.Arrays;

public class FriendCacheTest extends ChatTestBase {

    @Test
    public void blacklistFilterRemarkAndDelete() throws Exception {
        // black_stat "0" is on the blacklist, "1" is not
        App.chatFriendManager.insertFriends(Arrays.asList(
                new ChatFriend(11L, "甲", "a", "1", "0", "", "", "0", "1", "0"),
                new ChatFriend(12L, "乙", "b", "2", "0", "", "", "0", "1", "0"),
                new ChatFriend(13L, "丙", "c", "3", "0", "", "", "0", "0", "0")));
        // Of the three inserted, only 11 and 12 are not blacklisted, so getFriends returns two.
        assertEquals(2, App.chatFriendManager.getFriends().size());
        assertEquals(13L, App.chatFriendManager.getBlacklistedFriends().get(0).friend_id);
        // isFriend still counts a blacklisted friend.
        assertTrue(App.chatFriendManager.isFriend(13));

        App.chatFriendManager.removeFriendOutBlackList("13");
        App.chatFriendManager.updateRemark("12", "老乙");
        App.chatFriendManager.deleteFriend("11");

        // kept in the database: a second repository over it reads the same
        ChatFriendRepository again = new ChatFriendRepository(app());
        assertEquals(2, again.getFriends().size());
        assertTrue(again.getBlacklistedFriends().isEmpty());
        assertEquals("老乙", again.getFriend(12).getRemarkStr());
        // 13's remark is still the "c" it was inserted with, and after leaving the blacklist it is
        // listed among the friends again.
        assertEquals("c", again.getFriend(13).getRemarkStr());
        assertFalse(again.isFriend(11));
    }
}

/*
 * Describes one friend-list entry: identity, names, mobile, avatar, remark, money, privacy and
 * block-status strings, plus a selection flag and an initial letter that are set separately.
 * Values arrive through the ten-argument constructor or through the setters. getRemarkStr picks
 * the name to show, preferring the remark and falling back to the nickname.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.standard.kit.text.TextUtil;

/**
 * 好友列表
 * 
 * 
 */
public class ChatFriend {
	public String head_pic;
	public long friend_id;
	/**
	 * Package-private selection flag, read and written only through setSelect and getIsSelected;
	 * it is 0 until set.
	 */
	int isSelect;
	/**
	 * No constructor fills this, so it stays null until setInitialLetter is called.
	 */
	protected String initialLetter;// 好友姓名的首字母
	public String mobile;
	public String remark;
	public String money;
	public String friend_name;
	public String nick_name;
	public String user_privacy;
	public String friendPrivacy;
	public String black_stat;
	
	public ChatFriend() {
	}
	
	/**
	 * The Long argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public ChatFriend(Long friend_id) {
		this.friend_id = friend_id;
	}

	/**
	 * Sets every field except initialLetter and isSelect, which keep their defaults; friend_id is
	 * unboxed here too and must not be null.
	 */
	public ChatFriend(Long friend_id, String friend_name, String nick_name,
			String mobile, String user_privacy, String head_pic,
			String remark,String money,String black_stat,String friendPrivacy) {
		this.friend_id = friend_id;
		this.friend_name = friend_name;
		this.nick_name = nick_name;
		this.mobile = mobile;
		this.user_privacy = user_privacy;
		this.head_pic = head_pic;
		this.remark=remark;
		this.money=money;
		this.black_stat=black_stat;
		this.friendPrivacy=friendPrivacy;
	}

	public void setFriend_id(long friend_id) {
		this.friend_id = friend_id;
	}

	public long getFriend_id() {
		return friend_id;
	}

	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public void setUser_privacy(String user_privacy) {
		this.user_privacy = user_privacy;
	}

	public String getUser_privacy() {
		return user_privacy;
	}

	public String getInitialLetter() {
		return initialLetter;
	}

	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public void setSelect(int select) {
		isSelect = select;
	}

	public int getIsSelected() {
		return isSelect;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns remark unless TextUtil.isEmpty rejects it, then nick_name; for example remark "" and
	 * nick_name "Tom" gives "Tom". nick_name is returned unchecked, so the result may be null.
	 */
	public String getRemarkStr() {
		if (TextUtil.isEmpty(remark)) {
			return nick_name;
		} else {
			return remark;
		}
	}

	public void setBlack_stat(String black_stat) {
		this.black_stat = black_stat;
	}

	public String getBlack_stat() {
		return black_stat;
	}

	public void setFriendPrivacy(String friendPrivacy) {
		this.friendPrivacy = friendPrivacy;
	}

	public String getFriendPrivacy() {
		return friendPrivacy;
	}

}

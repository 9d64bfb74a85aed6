/*
 * Wraps the chat and friend endpoints from ApiUrls, one static method per call. Every method
 * starts from ParamsFactory.buildCommonParams and adds the session user's id from UserSession
 * under "userId". It then adds its own fields and hands the URL, the params, a response class and
 * the callback to RequestManager.post or RequestManager.get. Nothing is stored here; results come
 * back only through the callback, parsed into the class given, so changing that class changes what
 * callers receive. Most calls use POST; a handful use GET, including several that carry free text
 * such as remarks, notices and message content.
 */
package com.dorsadex.jjs.api;

import android.content.Context;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.GroupMemberList;
import com.dorsadex.jjs.model.chatCenter.ChatGroup;
import com.dorsadex.jjs.model.chatCenter.ChatGroupList;
import com.dorsadex.jjs.model.chatCenter.ChatGroupListAll;
import com.dorsadex.jjs.model.chatCenter.CreateGroup;
import com.dorsadex.jjs.model.chatCenter.DynamicStateList;
import com.dorsadex.jjs.model.chatCenter.FileRecord;
import com.dorsadex.jjs.model.chatCenter.FriendRequestList;
import com.dorsadex.jjs.model.chatCenter.InvestGroupList;
import com.dorsadex.jjs.model.chatCenter.InviteFriendsList;
import com.dorsadex.jjs.model.chatCenter.MobileList;
import com.dorsadex.jjs.model.chatCenter.MyChatFriendList;
import com.dorsadex.jjs.model.chatCenter.MyChatInfo;
import com.dorsadex.jjs.model.chatCenter.NewRequestMsg;
import com.dorsadex.jjs.model.chatCenter.NotFriendInfo;
import com.dorsadex.jjs.model.chatCenter.SearchUserList;
import com.dorsadex.jjs.model.chatCenter.THMonthAndAmountRequestList;
import com.dorsadex.jjs.model.chatCenter.TeamInfo;
import com.dorsadex.jjs.net.RequestParams;

public class ChatRequests {

    /**
     * Sends the session id as both userId and memberId to the same user-info endpoint that
     * getNotFriendInfo uses. The reply therefore describes the caller, and it is parsed as
     * MyChatInfo.
     */
    public static void getMyChatInfo(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取我的相关信息
         *
         * @param mContext
         * @param callback
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        // memberId names the user whose info is returned; here it equals userId.
        params.put("memberId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetUserInfoByUserIdUrl, params, true, MyChatInfo.class, callback);
    }

    /**
     * Posts the privacy value unchanged, so the caller must supply it in the form the endpoint
     * accepts. The reply is parsed only as a BaseResponse.
     */
    public static void updatePrivacy(Context mContext, String privacy, RequestManager.ResponseCallback callback) {
        /**
         * 更新隐私设置
         *
         * @param privacy
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("privacy", privacy);

        RequestManager.post(ApiUrls.friendcircleChangePrivacyUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts just the session user id and parses the reply as MyChatFriendList.
     */
    public static void getMyChatFriendList(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取我的好友列表
         *
         * @param userId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetFriendListUrl, params, true, MyChatFriendList.class, callback);
    }

    /**
     * Uses GET rather than POST and sends keyWord under the all-lowercase key "keyword"; results
     * are parsed as SearchUserList.
     */
    public static void searchUser(Context mContext, String keyWord, RequestManager.ResponseCallback callback) {
        /**
         * 搜索用户
         *
         * @param userId 用户ID
         * @param keyWord
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("keyword", keyWord);

        RequestManager.get(ApiUrls.friendcircleSearchUserUrl, params, true, SearchUserList.class, callback);
    }

    /**
     * Posts friendId as the target of the request, with the session user as sender; the reply is
     * parsed only as BaseResponse.
     */
    public static void addFriend(Context mContext, String friendId, RequestManager.ResponseCallback callback) {
        /**
         * 申请添加好友
         *
         * @param userId 用户ID
         * @param friendId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);

        RequestManager.post(ApiUrls.friendcircleAddFriendUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts only the user id and parses the list as FriendRequestList; getNewRequestMsg uses a
     * different endpoint and class.
     */
    public static void getFriendRequests(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取好友申请列表
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetFriendRequestUrl, params, true, FriendRequestList.class, callback);
    }


    /**
     * Posts friendId together with reqStat, which is passed through as given, so the set of
     * accepted values is fixed outside this class.
     */
    public static void handleFriendRequest(Context mContext, String friendId, String reqStat, RequestManager.ResponseCallback callback) {
        /**
         * 处理添加好友请求
         *
         * @param friendId 好友ID
         * @param reqStat
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);
        params.put("reqStat", reqStat);

        RequestManager.post(ApiUrls.friendcircleChangeFriendStatUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Sends the same privacy field as updatePrivacy, plus friendId, to a separate endpoint, so the
     * setting is scoped to that one friend.
     */
    public static void setFriendPrivacy(Context mContext, String friendId, String privacy, RequestManager.ResponseCallback callback) {
        /**
         * 设置向好友隐藏信息
         *
         * @param friendId 好友ID
         * @param privacy
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);
        params.put("privacy", privacy);

        RequestManager.post(ApiUrls.friendcircleUserPrivacyToFriendUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * The userId argument is sent as "memberId", while "userId" stays the session user. Passing
     * the session id here builds the same request as getMyChatInfo, but the reply is parsed as
     * NotFriendInfo.
     */
    public static void getNotFriendInfo(Context mContext, String userId, RequestManager.ResponseCallback callback) {
        /**
         * 通过用户ID查看非好友信息
         *
         * @param userId 被查看用户userId
         * @param memberId 查看用户Id
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        // memberId carries the user being viewed, not the viewer.
        params.put("memberId", userId);

        RequestManager.post(ApiUrls.friendcircleGetUserInfoByUserIdUrl, params, true, NotFriendInfo.class, callback);
    }


    /**
     * Sent by GET with friendId and remark; an empty remark is passed through unchanged.
     */
    public static void setFriendRemark(Context mContext, String friendId, String remark, RequestManager.ResponseCallback callback) {
        /**
         * 设置好友备注
         *
         * @param userId 用户ID
         * @param friendId 好友ID
         * @param remark 好友备注
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);
        params.put("remark", remark);

        RequestManager.get(ApiUrls.friendcircleUpdateFriendRemarkUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts friendId to the delete endpoint and parses the reply as BaseResponse.
     */
    public static void deleteFriend(Context mContext, String friendId, RequestManager.ResponseCallback callback) {
        /**
         * 删除好友
         *
         * @param userId 用户ID
         * @param friendId 好友ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);

        RequestManager.post(ApiUrls.friendcircleDeleteFriendUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Sent by GET with four fields. The keys "reportinfo" and "reportRemark" differ in casing and
     * are sent exactly as written.
     */
    public static void reportFriend(Context mContext, String friendId, String reportinfo, String reportRemark, RequestManager.ResponseCallback callback) {
        /**
         * 举报好友
         *
         * @param userId 用户ID
         * @param friendId 好友ID
         * @param reportinfo 举报类型ID
         * @param reportRemark 举报描述
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);
        params.put("reportinfo", reportinfo);
        params.put("reportRemark", reportRemark);

        RequestManager.get(ApiUrls.friendcircleReportFriendUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts friendId and the blackStat value as given; the reply is parsed as BaseResponse.
     */
    public static void setBlacklistStatus(Context mContext, String friendId, String blackStat, RequestManager.ResponseCallback callback) {
        /**
         * 设置黑名单状态
         *
         * @param userId 用户ID
         * @param friendId 好友ID
         * @param blackStat
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("friendId", friendId);
        params.put("blackStat", blackStat);

        RequestManager.post(ApiUrls.friendcircleBlackFriendUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Fetches both group kinds in one call, parsed as ChatGroupListAll; getInvestGroups and
     * getChatGroups each fetch one kind through their own endpoints.
     */
    public static void getAllChatGroups(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取群信息（投资组和聊天组）
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetGroupListUrl, params, true, ChatGroupListAll.class, callback);
    }

    /**
     * Uses GET. fids is a single string, so several friend ids must be joined by the caller before
     * the call. The reply is parsed as CreateGroup rather than BaseResponse, so the caller gets
     * that class's fields back.
     */
    public static void createGroup(Context mContext, String fids, String groupName, String groupNotice, RequestManager.ResponseCallback callback) {
        /**
         * 创建聊天群
         *
         * @param userId 用户ID
         * @param fids 被加入群的好友id
         * @param groupName
         * @param groupNotice
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("fids", fids);
        params.put("groupName", groupName);
        params.put("groupNotice", groupNotice);

        RequestManager.get(ApiUrls.friendcircleCreateFriendGroupUrl, params, true, CreateGroup.class, callback);
    }

    /**
     * Posts groupId to the delete-group endpoint; the reply is parsed as BaseResponse.
     */
    public static void dismissGroup(Context mContext, String groupId, RequestManager.ResponseCallback callback) {
        /**
         * 删除聊天群
         *
         * @param userId 用户ID
         * @param groupId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);

        RequestManager.post(ApiUrls.friendcircleDeleteGroupUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts only the user id; the reply is parsed as InvestGroupList.
     */
    public static void getInvestGroups(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取投资组群列表
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetInvestGroupListUrl, params, true, InvestGroupList.class, callback);
    }

    /**
     * Posts only the user id to the friend-group list endpoint and parses the reply as
     * ChatGroupList, the same class that getGroupChatList returns.
     */
    public static void getChatGroups(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取聊天群列表
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetFriendGroupListUrl, params, true, ChatGroupList.class, callback);
    }

    /**
     * Posts groupId and parses the members as GroupMemberList, which is imported from the model
     * package rather than model.chatCenter.
     */
    public static void getGroupMembers(Context mContext, String groupId, RequestManager.ResponseCallback callback) {
        /**
         * 获取群成员
         *
         * @param userId 用户ID
         * @param groupId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);

        RequestManager.post(ApiUrls.friendcircleGetGroupMemberUrl, params, true, GroupMemberList.class, callback);
    }

    /**
     * Posts only the user id; the reply is parsed as TeamInfo.
     */
    public static void getTeamInfo(Context mContext, RequestManager.ResponseCallback callback) {
        /**
         * 获取团队信息
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetTeamInfoUrl, params, true, TeamInfo.class, callback);
    }


    /**
     * Posts userId and groupId to friendcircleLeaveGroupUrl and parses the reply as ChatGroupList.
     */
    public static void getGroupChatList(Context mContext, String groupId, RequestManager.ResponseCallback callback) {
        /**
         * 离开群
         *
         * @param userId 用户ID
         * @param groupId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);

        RequestManager.post(ApiUrls.friendcircleLeaveGroupUrl, params, true, ChatGroupList.class, callback);
    }


    /**
     * Sent by GET with groupId and the new groupName; the reply is parsed as BaseResponse.
     */
    public static void renameGroup(Context mContext, String groupId, String groupName, RequestManager.ResponseCallback callback) {
        /**
         * 更改群名称
         *
         * @param userId 用户ID
         * @param groupId
         * @param groupName
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);
        params.put("groupName", groupName);

        RequestManager.get(ApiUrls.friendcircleUpdateGroupNameUrl, params, true, BaseResponse.class, callback);
    }


    /**
     * Sent by GET with groupId and groupNotice, in the same shape as renameGroup.
     */
    public static void updateGroupNotice(Context mContext, String groupId, String groupNotice, RequestManager.ResponseCallback callback) {
        /**
         * 更改群公告
         *
         * @param userId 用户ID
         * @param groupId
         * @param groupNotice
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);
        params.put("groupNotice", groupNotice);

        RequestManager.get(ApiUrls.friendcircleUpdateGroupNoticeUrl, params, true, BaseResponse.class, callback);
    }


    /**
     * userIds is one string, so several ids must be joined by the caller in a form the endpoint
     * accepts. It is posted with groupId.
     */
    public static void addGroupMembers(Context mContext, String groupId, String userIds, RequestManager.ResponseCallback callback) {
        /**
         * 添加群成员
         *
         * @param userId 用户ID
         * @param groupId
         * @param userIds
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);
        params.put("userIds", userIds);

        RequestManager.post(ApiUrls.friendcircleAddGroupMemberUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Takes the same three fields as addGroupMembers and posts them to the delete-member endpoint.
     */
    public static void removeGroupMembers(Context mContext, String groupId, String userIds, RequestManager.ResponseCallback callback) {
        /**
         * 删除群成员
         *
         * @param userId 用户ID
         * @param groupId
         * @param userIds
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);
        params.put("userIds", userIds);

        RequestManager.post(ApiUrls.friendcircleDeleteGroupMemberUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts groupId and parses the reply as a single ChatGroup, not a list.
     */
    public static void getGroupInfo (Context mContext, String groupId, RequestManager.ResponseCallback callback){

        /**
         * 通过群ID获取群信息
         *
         * @param userId 用户ID
         * @param groupId
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("groupId", groupId);

        RequestManager.post(ApiUrls.friendcircleGetGroupInfoByIdUrl, params, true, ChatGroup.class, callback);

    }

    /**
     * Posts only the user id; the reply is parsed as InviteFriendsList.
     */
    public static void getInviteFriends(Context mContext,  RequestManager.ResponseCallback callback) {
        /**
         * 获取邀请好友列表
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));

        RequestManager.post(ApiUrls.friendcircleGetInviteFriendListUrl, params, true, InviteFriendsList.class, callback);
    }


    /**
     * Posts stats and ids to friendcircleSendMessageForInviteUrl. ids is a single string, so
     * several ids are joined by the caller.
     */
    public static void setReadStatus(Context mContext, String stats, String ids, RequestManager.ResponseCallback callback) {
        /**
         * 更新好友申请状态
         *
         * @param userId 用户ID
         * @param stats
         * @param ids
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("stats", stats);
        params.put("ids", ids);

        RequestManager.post(ApiUrls.friendcircleSendMessageForInviteUrl, params, true, BaseResponse.class, callback);
    }


    /**
     * Here the callback comes before page, unlike most methods in this class. page is sent as a
     * string exactly as given, so the caller chooses the numbering.
     */
    public static void getDynamicStates(Context mContext, RequestManager.ResponseCallback callback,String page) {
        /**
         * 好友动态
         *
         * @param userId 用户ID
         * @param page
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("page", page);

        RequestManager.post(ApiUrls.friendcircleGetFriendDynamicListUrl, params, true, DynamicStateList.class, callback);
    }


    /**
     * Sent by GET with the whole contact list as one mobileList string; the matches are parsed as
     * MobileList.
     */
    public static void matchContacts(Context mContext,  String mobileList, RequestManager.ResponseCallback callback) {
        /**
         * 匹配手机联系人
         *
         * @param userId 用户ID
         * @param mobileList 手机号
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("mobileList", mobileList);

        RequestManager.get(ApiUrls.friendcircleGetMobileListPastUrl, params, true, MobileList.class, callback);
    }

    /**
     * Chooses the endpoint from type. "0" posts to the month ranking URL; any other value, such as
     * "1", posts to the total ranking URL. type must be non-null, because equals is called on it.
     */
    public static void getMonthAmountList(Context mContext, RequestManager.ResponseCallback callback,String type,String page) {
        /**
         * 总投资额榜,本月投资榜
         *
         * @param userId 用户ID
         * @param type 0 月投资帮 1 总投资额榜
         * @param page
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("page", page);

        //月投资
        if(type.equals("0")){
            // Both branches send the same params and parse the reply as
            // THMonthAndAmountRequestList; only the URL differs.
            RequestManager.post(ApiUrls.friendcircleGetInvestTopMonthUrl, params, true, THMonthAndAmountRequestList.class, callback);
        }else{
            RequestManager.post(ApiUrls.friendcircleGetInvestTopAmountUrl, params, true, THMonthAndAmountRequestList.class, callback);
        }
    }


    /**
     * Posts only the user id to friendcircleAddUserConfigUrl and parses the reply as
     * THMonthAndAmountRequestList; it takes no page or type.
     */
    public static void getThisMonthAmount(Context mContext,  RequestManager.ResponseCallback callback) {
        /*
        *本月投资额榜
         *
         * @param userId 用户ID
        */

        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        RequestManager.post(ApiUrls.friendcircleAddUserConfigUrl, params, true, THMonthAndAmountRequestList.class, callback);
    }

    /**
     * Sent by GET with receivedId, msgType and chatType. msgType decides the key for the payload:
     * "0" sends the string under "content", and any other value, including null, sends the same
     * string under "file".
     */
    public static void sendMessage(Context mContext, String receivedId, String msgType, String chatType,String content, RequestManager.ResponseCallback callback) {
        /**
         * 保存聊天记录
         @param userId
         @param receivedId
         @param msgType 0文字
         @param chatType
         @param content 内容
        */

        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("receivedId", receivedId);
        params.put("msgType", msgType);
        params.put("chatType", chatType);
        // The literal is written first, so a null msgType falls to the file branch instead of
        // throwing.
        if("0".equals(msgType)){
            params.put("content", content);
        }else{
            params.put("file", content);
        }
        RequestManager.get(ApiUrls.friendcircleSaveChatRecordUrl, params, true, BaseResponse.class, callback);
    }

    /**
     * Posts chatId together with chatType; the reply is parsed as FileRecord.
     */
    public static void getFileRecords(Context mContext,String chatId,String chatType,RequestManager.ResponseCallback callback){

        /**
         * 获取文件记录
         @param userId
         @param chatId
         @param chatType
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("chatId", chatId);
        params.put("chatType", chatType);
        RequestManager.post(ApiUrls.friendcircleGetChatFileUrl,params, true, FileRecord.class, callback);
    }

    /**
     * Gets the same NotFriendInfo reply as getNotFriendInfo, but the user is looked up by mobile
     * through a separate endpoint.
     */
    public static void getNotFriendByMobile(Context mContext,String mobile,RequestManager.ResponseCallback callback){
        /**
         * 通过手机号获取非好友用户的信息
        @param userId
        @param mobile
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        params.put("mobile", mobile);
        RequestManager.post(ApiUrls.friendcircleGetUserInfoByMobileUrl,params, true, NotFriendInfo.class, callback);
    }


    /**
     * Posts only the user id and parses the reply as NewRequestMsg, unlike getFriendRequests,
     * which uses another endpoint and parses FriendRequestList.
     */
    public static void getNewRequestMsg(Context mContext,RequestManager.ResponseCallback callback){
        /**
         * 获取新的添加申请
         *
         * @param userId 用户ID
         */
        RequestParams params = ParamsFactory.buildCommonParams(mContext);
        params.put("userId", UserSession.getUserId(mContext));
        RequestManager.post(ApiUrls.friendcircleGetNewRequstMsgUrl,params, true, NewRequestMsg.class, callback);
    }

}

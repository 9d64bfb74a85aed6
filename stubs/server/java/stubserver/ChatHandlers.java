// Stand-in for the app's backend server: the friend circle (friends, requests, groups, chat records, privacy).
package stubserver;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;
import stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ChatHandlers {

    final StubServer s;
    /**
     * The server's data, taken once at construction; handlers edit these tables in place, so a
     * change is seen by later requests.
     */
    final Data d;

    ChatHandlers(StubServer s) {
        this.s = s;
        this.d = s.data;
    }

    /**
     * Finds the directed link from u to friendId whatever its req_stat, so a waiting or refused
     * request is found as well as a friendship; null when u has no such row.
     */
    Row link(Row u, String friendId) {
        for (Row f : Data.where(d.friends, "user_id", u.s("user_id"))) {
            if (f.is("friend_id", friendId)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Requires a link from the caller to the friendId parameter; because link ignores req_stat, a
     * request that is still waiting also passes.
     */
    Row myLink(Req r) {
        Row f = link(r.need(), r.s("friendId"));
        if (f == null) {
            throw new Refuse("对方不是您的好友");
        }
        return f;
    }

    double invested(Row u) {
        return invested(u, 0);
    }

    /** What the user invested from the given time on. */
    double invested(Row u, long since) {
        // Sums invest_amount over the user's invests whose ms is at or after since; e.g. 50 at ms
        // 100 and 20 at ms 300 with since 200 give 20, while since 0 counts both.
        double sum = 0;
        for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
            sum += inv.l("ms") >= since ? inv.d("invest_amount") : 0;
        }
        return sum;
    }

    /**
     * Public profile of a user: the mobile goes through Handlers.mask, user_privacy is the user's
     * own privacy setting, and money and invest both carry the all-time total; callers replace
     * invest or user_privacy where they need a period amount or a per-friend setting.
     */
    Row person(Row u) {
        return new Row().with("user_id", u.s("user_id")).with("user_name", u.s("user_name")).with("nick_name", u.s("nick_name"))
                .with("mobile", Handlers.mask(u.s("mobile"))).with("head_pic", u.s("head_pic")).with("user_privacy", u.s("privacy"))
                .with("money", StubServer.money(invested(u))).with("invest", StubServer.money(invested(u)));
    }

    /**
     * Accepted friends only, that is the user's outgoing links with req_stat "1"; waiting and
     * refused rows are left out.
     */
    List<Row> friendsOf(Row u) {
        List<Row> out = new ArrayList<Row>();
        for (Row f : Data.where(d.friends, "user_id", u.s("user_id"))) {
            if (f.is("req_stat", "1")) {
                out.add(f);
            }
        }
        return out;
    }

    Row group(Req r) {
        Row g = Data.find(d.groups, "group_id", r.s("groupId"));
        if (g == null) {
            throw new Refuse("群组不存在");
        }
        return g;
    }

    /**
     * The group's member ids as stored under "members"; handlers change membership by adding to
     * and removing from this list.
     */
    @SuppressWarnings("unchecked")
    List<String> members(Row g) {
        return (List<String>) g.get("members");
    }

    Row ownGroup(Req r) {
        Row g = group(r);
        if (!g.is("owner_id", r.need().s("user_id"))) {
            throw new Refuse("只有群主可以操作");
        }
        return g;
    }

    /**
     * Copies the five stored fields and adds owner_name from the owner's nick_name, the group id
     * again as groupId and member_num as a string count; the member list itself is not sent.
     */
    Row groupView(Row g) {
        Row v = new Row();
        for (String k : new String[]{"group_id", "group_name", "group_type", "group_notice", "owner_id"}) {
            v.put(k, g.get(k));
        }
        return v.with("owner_name", d.user(g.s("owner_id")).s("nick_name")).with("groupId", g.s("group_id"))
                .with("member_num", "" + members(g).size());
    }

    /**
     * The same Api object serves the three ranking names and the two group-list names, so those
     * names answer alike.
     */
    void register() {
        s.on("friendcircle_getFriendList", new Api() {
            public Object call(Req r) {
                List<Row> list = new ArrayList<Row>();
                Row me = r.need();
                for (Row f : friendsOf(me)) {
                    Row u = d.user(f.s("friend_id"));
                    // friend_id goes out as a number, so user ids must be numeric strings here or
                    // parseLong throws; remark and black_stat come from the caller's own link.
                    list.add(person(u).with("friend_id", Long.parseLong(u.s("user_id"))).with("friend_name", u.s("real_name"))
                            .with("remark", f.s("remark")).with("black_stat", f.s("black_stat"))
                            // user_privacy: what I disclose to this friend (set by userPrivacyToFriend); friendPrivacy: what it discloses to me
                            .with("user_privacy", f.s("friendPrivacy")).with("friendPrivacy", link(u, me.s("user_id")).s("friendPrivacy")));
                }
                return s.ok(r).with("friendList", list);
            }
        });
        s.on("friendcircle_getFriendRequest", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                // Looks at links that point at the caller; a row is listed while waiting or
                // refused, or when accepted but the caller has no link back.
                for (Row f : Data.where(d.friends, "friend_id", me.s("user_id"))) {
                    if (!f.is("req_stat", "1") || link(me, f.s("user_id")) == null) {
                        // all_stat is 3 plus req_stat mod 3: "0" gives 3, "1" gives 4 and "2"
                        // gives 5.
                        Row u = d.user(f.s("user_id"));
                        // all_stat of a request to me as the app codes it: 3 waiting, 4 agreed, 5 refused
                        list.add(new Row().with("send_userid", u.s("user_id")).with("receive_userid", me.s("user_id"))
                                .with("req_stat", f.s("req_stat")).with("all_stat", "" + (3 + Integer.parseInt(f.s("req_stat")) % 3)).with("nick_name", u.s("nick_name"))
                                .with("head_pic", u.s("head_pic")).with("user_name", u.s("user_name")));
                    }
                }
                return s.ok(r).with("friendRequestList", list);
            }
        });
        s.on("friendcircle_getNewRequstMsg", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                boolean waiting = false;
                for (Row f : Data.where(d.friends, "friend_id", me.s("user_id"))) {
                    // msg_stat becomes "1" as soon as one incoming request is still waiting,
                    // whoever sent it.
                    waiting |= f.is("req_stat", "0");
                }
                return s.ok(r).with("msg_stat", waiting ? "1" : "0");
            }
        });
        s.on("friendcircle_addFriend", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                Row other = d.user(r.s("friendId"));
                // The check compares row objects, so it turns away a request to oneself when both
                // lookups return the same row.
                if (other == null || other == me) {
                    throw new Refuse("用户不存在");
                }
                // Any link from the caller blocks a new one; since a refused request is kept as a
                // "2" row on the sender's side, that sender cannot ask again.
                if (link(me, other.s("user_id")) != null) {
                    throw new Refuse("已发送过好友请求");
                }
                // The request is the caller's link to the other user with req_stat "0"; it counts
                // as a friendship only after the other side agrees through changeFriendStat.
                d.friend(me, other, "0");
                return s.ok(r).with("ret_desc", "好友请求已发送");
            }
        });
        s.on("friendcircle_changeFriendStat", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // Here the caller is the one answering, so the row looked up is the requester's
                // link to the caller.
                Row req = link(d.user(r.s("friendId")), me.s("user_id"));
                if (req == null) {
                    throw new Refuse("好友请求不存在");
                }
                // the app sends "1" to agree and "0" to refuse; a refused request is kept as "2"
                req.put("req_stat", r.s("reqStat").equals("1") ? "1" : "2");
                // On agreeing, a link back from the caller is created already accepted, so both
                // directions count in friendsOf; a link back that already exists is left as it is.
                if (r.s("reqStat").equals("1") && link(me, r.s("friendId")) == null) {
                    d.friend(me, d.user(r.s("friendId")), "1");
                }
                return s.ok(r);
            }
        });
        s.on("friendcircle_deleteFriend", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // Removes both directions so neither side lists the other; myLink refuses first
                // when the caller has no link.
                d.friends.remove(myLink(r));
                Row back = link(d.user(r.s("friendId")), me.s("user_id"));
                d.friends.remove(back);
                return s.ok(r);
            }
        });
        s.on("friendcircle_blackFriend", new Api() {
            public Object call(Req r) {
                // black_stat and remark live on the caller's own link, so they are read back only
                // in the caller's views (friend list, dynamics).
                myLink(r).put("black_stat", r.s("blackStat"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_updateFriendRemark", new Api() {
            public Object call(Req r) {
                myLink(r).put("remark", r.s("remark"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_userPrivacyToFriend", new Api() {
            public Object call(Req r) {
                // friendPrivacy on the caller's link is what the friend sees: getFriendList reads
                // it from the link back as the friend's friendPrivacy.
                myLink(r).put("friendPrivacy", r.s("privacy"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_changePrivacy", new Api() {
            public Object call(Req r) {
                // Sets the caller's own privacy, which person() sends as user_privacy, except in
                // getFriendList, which puts the per-friend setting there.
                r.need().put("privacy", r.s("privacy"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_reportFriend", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                if (d.user(r.s("friendId")) == null) {
                    throw new Refuse("用户不存在");
                }
                // A report is stored as a type-3 row on d.board holding the caller's id and a text
                // with the reported id, reason and remark.
                d.board.add(new Row().with("mess_type", "3").with("user_id", me.s("user_id"))
                        .with("context", "举报" + r.s("friendId") + "：" + r.s("reportinfo") + " " + r.s("reportRemark")));
                return s.ok(r).with("ret_desc", "举报已提交");
            }
        });
        // Profile lookup by memberId; headPic is added as a second copy of head_pic.
        Api userInfo = new Api() {
            public Object call(Req r) {
                r.need();
                Row u = d.user(r.s("memberId"));
                if (u == null) {
                    throw new Refuse("用户不存在");
                }
                Row out = s.ok(r);
                out.putAll(person(u));
                return out.with("headPic", u.s("head_pic"));
            }
        };
        s.on("friendcircle_getUserInfoByUserId", userInfo);
        s.on("friendcircle_getUserInfoByMobile", new Api() {
            public Object call(Req r) {
                r.need();
                Row u = d.userByMobile(r.s("mobile"));
                if (u == null) {
                    throw new Refuse("该手机号未注册");
                }
                Row out = s.ok(r);
                out.putAll(person(u));
                return out;
            }
        });
        s.on("friendcircle_searchUser", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row u : d.users) {
                    // An empty keyword gives an empty list; otherwise every other user whose raw
                    // mobile or nick_name contains it is listed, e.g. "0000" matches 13800001111,
                    // though the answer carries the masked mobile.
                    if (u != me && !r.s("keyword").isEmpty() && (u.s("mobile").contains(r.s("keyword")) || u.s("nick_name").contains(r.s("keyword")))) {
                        list.add(person(u));
                    }
                }
                return s.ok(r).with("userlist", list);
            }
        });
        s.on("friendcircle_getMobileListPast", new Api() {
            public Object call(Req r) {
                r.need();
                List<Row> reg = new ArrayList<Row>(), unreg = new ArrayList<Row>();
                // the phone book comes as Base64 of a JSON list of contacts {mobile, remark_name}
                String book = new String(java.util.Base64.getDecoder().decode(r.s("mobileList")), java.nio.charset.StandardCharsets.UTF_8);
                // java.util's basic Base64 decoder above throws on characters outside its
                // alphabet, such as line breaks, so the list has to come unwrapped.
                for (Row c : s.gson.fromJson(book, Row[].class)) {
                    // The mobile is cut to digits before lookup, e.g. "138 0000-1111" becomes
                    // "13800001111".
                    String m = c.s("mobile").replaceAll("[^0-9]", "");
                    Row u = d.userByMobile(m);
                    // Unknown numbers are listed with the contact's remark_name, or the number
                    // when there is none; known ones with the user's nick_name, head_pic and
                    // numeric user_id, where parseInt throws on a non-numeric id.
                    if (u == null) {
                        unreg.add(new Row().with("mobile", m).with("show_name", c.s("remark_name") == null ? m : c.s("remark_name")).with("member_nstatus", 0).with("clickItem", 0));
                    } else {
                        reg.add(new Row().with("mobile", m).with("show_name", u.s("nick_name")).with("member_logo_src", u.s("head_pic"))
                                .with("member_nstatus", 1).with("user_id", Integer.parseInt(u.s("user_id"))));
                    }
                }
                return s.ok(r).with("registerList", reg).with("unRegisterList", unreg);
            }
        });
        s.on("friendcircle_getInviteFriendList", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                // Users whose inviter field holds the caller's id, each marked invite "1" and not
                // selected.
                for (Row u : Data.where(d.users, "inviter", me.s("user_id"))) {
                    list.add(person(u).with("invite", "1").with("isSelected", 0));
                }
                return s.ok(r).with("inviteList", list);
            }
        });
        Api rank = new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // The month's ranking counts what was invested since the month began, the other all of it.
                long since = r.name.equals("friendcircle_getInvestTopMonth") ? MoreHandlers.since("2") : 0;
                List<Row> list = new ArrayList<Row>();
                // The caller is ranked together with each accepted friend, with invest replaced by
                // the amount for the period.
                list.add(person(me).with("invest", StubServer.money(invested(me, since))));
                for (Row f : friendsOf(me)) {
                    Row u = d.user(f.s("friend_id"));
                    list.add(person(u).with("invest", StubServer.money(invested(u, since))));
                }
                // Sorted by invest, highest first; Collections.sort is stable, so on a tie the
                // caller, added first, stays ahead. E.g. caller 300, A 500 and B 100 give A,
                // caller, B.
                java.util.Collections.sort(list, new java.util.Comparator<Row>() {
                    public int compare(Row a, Row b) {
                        return Double.compare(b.d("invest"), a.d("invest"));
                    }
                });
                return s.page(s.ok(r), "friendList", list, r);
            }
        };
        s.on("friendcircle_getInvestTopAmount", rank);
        s.on("friendcircle_getInvestTopMonth", rank);
        // addUserConfig gets the all-time ranking, since only the month's name picks a start time.
        s.on("friendcircle_addUserConfig", rank);
        s.on("friendcircle_getFriendDynamicList", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row f : friendsOf(me)) {
                    Row u = d.user(f.s("friend_id"));
                    // One entry per investment of each accepted friend, in friend order then
                    // investment order, with no sorting by time before paging.
                    for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                        Row loan = d.loan(inv.s("borrow_id"));
                        // percent is amount_invest over amount with two decimals, e.g. 2500 of
                        // 10000 gives "25.00"; an amount of 0 yields "Infinity" or "NaN" from the
                        // double division. day_name joins days_borrow with the loan's own
                        // day_name.
                        list.add(person(u).with("dynamic_id", inv.s("invest_id")).with("caption", loan.s("caption"))
                                .with("content", "投资了" + loan.s("caption")).with("content_type", "1")
                                .with("create_time", "" + inv.l("ms")).with("invest_id", inv.s("invest_id")).with("borrow_id", loan.s("borrow_id"))
                                .with("btransfer_id", "").with("nstatus", loan.s("nstatus")).with("this_remark", f.s("remark"))
                                .with("day_name", loan.s("days_borrow") + loan.s("day_name")).with("reward", loan.s("reward"))
                                .with("apr", loan.s("apr")).with("percent", String.format("%.2f", loan.d("amount_invest") * 100 / loan.d("amount"))));
                    }
                }
                return s.page(s.ok(r), "dynamicList", list, r);
            }
        });
        s.on("friendcircle_createFriendGroup", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // Members start with the creator, then each trimmed fids id that names a user and
                // is not yet listed; with caller 5 and fids "7, 9,7", where 7 and 9 exist, members
                // are [5, 7, 9].
                List<String> ids = new ArrayList<String>();
                ids.add(me.s("user_id"));
                for (String id : r.s("fids").split(",")) {
                    if (d.user(id.trim()) != null && !ids.contains(id.trim())) {
                        ids.add(id.trim());
                    }
                }
                // An empty groupName falls back to "群聊"; group_type is "0" here, while team
                // entries use "2".
                Row g = new Row().with("group_id", d.id()).with("group_name", r.s("groupName").isEmpty() ? "群聊" : r.s("groupName"))
                        .with("group_type", "0").with("group_notice", r.s("groupNotice")).with("owner_id", me.s("user_id")).with("members", ids);
                d.groups.add(g);
                // Data.chatGroup gets the new id and name; updateGroupName passes the new name to
                // it as well.
                Data.chatGroup(g.s("group_id"), g.s("group_name"));
                Row out = s.ok(r);
                out.putAll(groupView(g));
                return out;
            }
        });
        Api myGroups = new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row g : d.groups) {
                    if (members(g).contains(me.s("user_id"))) {
                        list.add(groupView(g));
                    }
                }
                // The same list goes out as friendGroupList and groupList, and investGroupList is
                // always empty here; teams come from getInvestGroupList.
                return s.ok(r).with("friendGroupList", list).with("groupList", list).with("investGroupList", new ArrayList<Row>());
            }
        };
        s.on("friendcircle_getFriendGroupList", myGroups);
        s.on("friendcircle_getGroupList", myGroups);
        s.on("friendcircle_getInvestGroupList", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<Row> list = new ArrayList<Row>();
                Row team = d.teamOf(me);
                if (team != null) {
                    // A team appears as one entry whose group_id is "T" plus team_id, the same
                    // form getTeamInfo returns; a caller without a team gets an empty list.
                    list.add(new Row().with("group_id", "T" + team.s("team_id")).with("group_name", team.s("team_name")).with("group_type", "2")
                            .with("group_notice", team.s("team_slogan")).with("owner_id", team.s("captain_id"))
                            .with("owner_name", d.user(team.s("captain_id")).s("nick_name")));
                }
                return s.ok(r).with("investGroupList", list);
            }
        });
        s.on("friendcircle_getTeamInfo", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                Row team = d.teamOf(me);
                if (team == null) {
                    throw new Refuse("您还没有加入战队");
                }
                double sum = 0;
                // team_investAmount is the all-time sum over all team members; create_time and
                // send_time are just the current time.
                for (Row m : d.teamMembers(team)) {
                    sum += invested(m);
                }
                return s.ok(r).with("group_id", "T" + team.s("team_id")).with("group_name", team.s("team_name")).with("group_type", "2")
                        .with("owner_id", team.s("captain_id")).with("group_notice", team.s("team_slogan")).with("content", team.s("team_slogan"))
                        .with("member_num", "" + d.teamMembers(team).size()).with("team_investAmount", StubServer.money(sum))
                        .with("create_time", StubServer.date(System.currentTimeMillis())).with("send_time", StubServer.date(System.currentTimeMillis()));
            }
        });
        s.on("friendcircle_getGroupInfoById", new Api() {
            public Object call(Req r) {
                r.need();
                Row out = s.ok(r);
                out.putAll(groupView(group(r)));
                return out;
            }
        });
        s.on("friendcircle_getGroupMember", new Api() {
            public Object call(Req r) {
                r.need();
                List<Row> list = new ArrayList<Row>();
                for (String id : members(group(r))) {
                    Row u = d.user(id);
                    // Each member id is looked up as a user; remark is always sent empty.
                    list.add(new Row().with("user_id", id).with("head_pic", u.s("head_pic")).with("nick_name", u.s("nick_name"))
                            .with("remark", "").with("user_name", u.s("user_name")));
                }
                return s.ok(r).with("groupMemberList", list);
            }
        });
        s.on("friendcircle_addGroupMember", new Api() {
            public Object call(Req r) {
                Row g = group(r);
                // Any member, not only the owner, may add people; ids are trimmed, and unknown
                // users or those already in the group are skipped.
                if (!members(g).contains(r.need().s("user_id"))) {
                    throw new Refuse("您不在该群中");
                }
                for (String id : r.s("userIds").split(",")) {
                    if (d.user(id.trim()) != null && !members(g).contains(id.trim())) {
                        members(g).add(id.trim());
                    }
                }
                return s.ok(r);
            }
        });
        s.on("friendcircle_deleteGroupMember", new Api() {
            public Object call(Req r) {
                Row g = ownGroup(r);
                // The ids are split on commas together with the spaces around them, e.g. "5 , 7"
                // removes 5 and 7; the raw string is then also removed as a single id.
                members(g).removeAll(Arrays.asList(r.s("userIds").split("\\s*,\\s*")));
                members(g).remove(r.s("userIds"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_deleteGroup", new Api() {
            public Object call(Req r) {
                d.groups.remove(ownGroup(r));
                return s.ok(r);
            }
        });
        s.on("friendcircle_leaveGroup", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                Row g = group(r);
                members(g).remove(me.s("user_id"));
                // When the last member leaves, the group row is deleted; when the owner leaves,
                // ownership passes to the earliest member still listed, e.g. members [5, 7, 9]
                // with owner 5 leaving make 7 the owner.
                if (members(g).isEmpty()) {
                    d.groups.remove(g);
                } else if (g.is("owner_id", me.s("user_id"))) {
                    g.put("owner_id", members(g).get(0));
                }
                List<Row> list = new ArrayList<Row>();
                // Answers with the groups the caller still belongs to, built as in the group-list
                // handler.
                for (Row x : d.groups) {
                    if (members(x).contains(me.s("user_id"))) {
                        list.add(groupView(x));
                    }
                }
                return s.ok(r).with("friendGroupList", list);
            }
        });
        s.on("friendcircle_updateGroupName", new Api() {
            public Object call(Req r) {
                ownGroup(r).put("group_name", r.s("groupName"));
                // Data.chatGroup gets the groupId and groupName from the request, after ownGroup
                // has checked the caller owns that group.
                Data.chatGroup(r.s("groupId"), r.s("groupName"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_updateGroupNotice", new Api() {
            public Object call(Req r) {
                ownGroup(r).put("group_notice", r.s("groupNotice"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_saveChatRecord", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // When a file comes with the message, only a fresh path under chatfile/ is stored;
                // this handler keeps the text fields but not the file's bytes.
                d.chats.add(new Row().with("from", me.s("user_id")).with("to", r.s("receivedId")).with("chatType", r.s("chatType"))
                        .with("msgType", r.s("msgType")).with("content", r.s("content"))
                        .with("file", r.s("file").isEmpty() ? "" : "chatfile/" + d.id() + ".dat"));
                return s.ok(r);
            }
        });
        s.on("friendcircle_getChatFile", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                List<String> files = new ArrayList<String>();
                for (Row c : d.chats) {
                    // && binds before ||: files the caller sent to chatId always count, while
                    // files chatId sent to the caller count only when chatType is not "2".
                    boolean mine = c.is("to", r.s("chatId")) && c.is("from", me.s("user_id"))
                            || !r.s("chatType").equals("2") && c.is("from", r.s("chatId")) && c.is("to", me.s("user_id"));
                    if (mine && !c.s("file").isEmpty()) {
                        files.add(c.s("file"));
                    }
                }
                return s.ok(r).with("chatFileList", files);
            }
        });
        s.on("friendcircle_sendMessageForInvite", new Api() {
            public Object call(Req r) {
                Row me = r.need();
                // Each id in the comma list that names a user gets a message titled 好友提醒 saying
                // the caller reminds them to invest; unknown ids are skipped.
                for (String id : r.s("ids").split(",")) {
                    Row u = d.user(id.trim());
                    if (u != null) {
                        d.message(u, "好友提醒", me.s("nick_name") + "提醒您去投资", System.currentTimeMillis());
                    }
                }
                return s.ok(r);
            }
        });
    }
}

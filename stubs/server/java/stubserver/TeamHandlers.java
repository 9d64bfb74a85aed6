// Stand-in for the app's backend server: the team endpoints the app calls through Retrofit (message board,
// interest coupons asked from teammates, team tasks, inviting a registered user).
package stubserver;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;
import stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.DAY;
import static stubserver.Handlers.fmt;
import static stubserver.StubServer.date;

class TeamHandlers {

    final StubServer s;
    final MoreHandlers m;
    final Data d;

    TeamHandlers(StubServer s, MoreHandlers m) {
        this.s = s;
        this.m = m;
        this.d = s.data;
    }

    static boolean usable(Row c) {
        return c.is("used", "0") && c.l("end") > System.currentTimeMillis();
    }

    /** A claim seen by the coupon's owner (code 1) or its claimer (code 2); coupon_oper_nstatus:
     *  1 waiting, 5 given (owner) / 2 confirmed (claimer), 4 coupon expired, 0 coupon used meanwhile. */
    Row claimView(Row cl, String code) {
        Row c = Data.find(d.coupons, "privilege_id", cl.s("coupon_id"));
        boolean expired = c.l("end") < System.currentTimeMillis();
        int state = cl.is("state", "5") ? ("1".equals(code) ? 5 : 2) : expired ? 4
                : c.is("user_id", cl.s("owner_id")) && c.is("used", "0") ? 1 : 0;
        return new Row().with("coupon_id", c.s("privilege_id")).with("coupon_amount", c.d("reward_rate"))
                .with("coupon_nstatus", expired ? 1 : 0).with("coupon_endDate", fmt(c.l("end"), "yyyy-MM-dd"))
                .with("coupon_oper_nstatus", state).with("exchange_id", cl.s("exchange_id")).with("create_time", cl.get("create_time"))
                .with("remind_status", cl.get("remind_status"));
    }

    void register() {
        s.on("team_boardInfoList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                long now = System.currentTimeMillis();
                String today = fmt(now, "yyyy-MM-dd"), yesterday = fmt(now - DAY, "yyyy-MM-dd"), last = "";
                List<Row> list = new ArrayList<Row>();
                for (Row p : Data.where(d.teamBoard, "team_id", team.s("team_id"))) {
                    String day = fmt(p.l("ms"), "yyyy-MM-dd");
                    list.add(m.memberView(team, d.user(p.s("user_id"))).with("user_id", p.s("user_id")).with("info_content", p.s("info_content"))
                            .with("time_show_flag", day.equals(last) ? 0 : 1).with("create_time", fmt(p.l("ms"), "HH:mm")).with("create_date", day)
                            .with("create_desc", day.equals(today) ? "今天" : day.equals(yesterday) ? "昨天" : "0"));
                    last = day;
                }
                return s.page(m.teamView(r, u), "infoList", list, r);
            }
        });
        s.on("team_sendBoardInfo", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                if (r.s("info_content").trim().isEmpty()) {
                    throw new Refuse("请输入留言内容");
                }
                d.teamBoard.add(0, new Row().with("team_id", team.s("team_id")).with("user_id", u.s("user_id"))
                        .with("info_content", r.s("info_content").trim()).with("ms", System.currentTimeMillis()));
                return m.teamView(r, u);
            }
        });
        s.on("team_couponLists", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                List<Row> members = new ArrayList<Row>();
                for (Row mate : d.teamMembers(team)) {
                    if (mate != u) {
                        // coupon_nstatus 0: a claim on the coupon waits for its owner, 1: it can be asked for.
                        List<Row> list = new ArrayList<Row>();
                        for (Row c : Data.where(d.coupons, "user_id", mate.s("user_id"))) {
                            if (usable(c)) {
                                list.add(new Row().with("coupon_id", c.s("privilege_id")).with("coupon_amount", c.d("reward_rate"))
                                        .with("coupon_nstatus", c.get("exchange_id") == null ? 1 : 0).with("coupon_endDate", date(c.l("end"))));
                            }
                        }
                        members.add(m.memberView(team, mate).with("coupon_count", list.size()).with("couponList", list));
                    }
                }
                return m.teamView(r, u).with("memberList", members);
            }
        });
        s.on("team_claimCoupon", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                Row c = Data.find(d.coupons, "privilege_id", r.s("coupon_id"));
                Row owner = c == null ? null : d.user(c.s("user_id"));
                if (c == null || !usable(c) || owner == u || !team.is("team_id", owner.s("team_id"))) {
                    throw new Refuse("该加息券不可索要");
                }
                if (c.get("exchange_id") != null) {
                    throw new Refuse("该加息券正在被索要");
                }
                String id = d.id();
                long now = System.currentTimeMillis();
                c.with("exchange_id", id).with("claimer_id", u.s("user_id"));
                d.claims.add(0, new Row().with("exchange_id", id).with("coupon_id", c.s("privilege_id")).with("owner_id", owner.s("user_id"))
                        .with("claimer_id", u.s("user_id")).with("state", "1").with("remind_status", 1).with("ms", now).with("create_time", date(now)));
                String text = u.s("nick_name") + "向" + owner.s("nick_name") + "索要" + c.s("reward_rate") + "%加息券";
                d.remind(team, u, text, "5");
                d.reminds.get(0).with("icon_type", "3").with("oper_type", 12).with("oper_flag", 1).with("oper_data", id);
                d.message(owner, "加息券索要", text, now);
                return m.teamView(r, u);
            }
        });
        s.on("team_couponWarn", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row cl = Data.find(d.claims, "exchange_id", r.s("exchange_id"));
                if (cl == null || !cl.is("claimer_id", u.s("user_id")) || !claimView(cl, "2").is("coupon_oper_nstatus", "1")) {
                    throw new Refuse("该索要已处理");
                }
                if (cl.is("remind_status", "0")) {
                    throw new Refuse("已经提醒过了");
                }
                cl.put("remind_status", 0);
                d.message(d.user(cl.s("owner_id")), "加息券索要提醒", u.s("nick_name") + "提醒您处理加息券索要", System.currentTimeMillis());
                return m.teamView(r, u);
            }
        });
        s.on("team_myCouponHistory", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                // operate_code 1: teammates' claims on my coupons (I may agree); 2: my claims on theirs (I may remind).
                String code = r.s("operate_code");
                String mine = "1".equals(code) ? "owner_id" : "claimer_id", other = "1".equals(code) ? "claimer_id" : "owner_id";
                Map<String, Row> waiting = new LinkedHashMap<String, Row>(), done = new LinkedHashMap<String, Row>();
                for (Row cl : Data.where(d.claims, mine, u.s("user_id"))) {
                    Row v = claimView(cl, code);
                    boolean open = v.is("coupon_oper_nstatus", "1");
                    Map<String, Row> into = open ? waiting : done;
                    if (!into.containsKey(cl.s(other))) {
                        // Claims are newest first, so the first one of a member gives the last claim time.
                        into.put(cl.s(other), m.memberView(team, d.user(cl.s(other))).with("to_userid", cl.s("owner_id"))
                                .with("claim_last_time", open ? date(cl.l("ms")) : fmt(cl.l("ms"), "yyyy/MM/dd"))
                                .with("date", fmt(cl.l("ms"), "yyyy-MM-dd")).with("format_date", fmt(cl.l("ms"), "MM月dd日 HH:mm"))
                                .with("couponClaimList", new ArrayList<Row>()));
                    }
                    claimsOf(into.get(cl.s(other))).add(v);
                }
                return m.teamView(r, u).with("operate_code", code).with("memberList_do", new ArrayList<Row>(waiting.values()))
                        .with("memberList_al", new ArrayList<Row>(done.values()));
            }
        });
        s.on("team_taskList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.myTeam(u);
                Row out = m.teamView(r, u).with("normal_list", m.tasks(team, "1"));
                for (String[] t : new String[][]{{"2", "month"}, {"3", "season"}}) {
                    List<Row> tasks = m.tasks(team, t[0]);
                    int unclaimed = 0;
                    for (Row x : tasks) {
                        unclaimed += x.is("task_reward_flag", "1") && x.is("reward_receive_flag", "0") ? 1 : 0;
                    }
                    out.with(t[1] + "_list", tasks).with(t[1] + "_unreceive_reward", "" + unclaimed);
                }
                return out;
            }
        });
        s.on("team_inviteById", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = m.captainTeam(u);
                Row o = d.user(r.s("operate_userId"));
                if (o == null || d.teamOf(o) != null) {
                    throw new Refuse(o == null ? "用户不存在" : "该用户已在战队中");
                }
                if (d.teamMembers(team).size() >= Data.num(team.s("team_num_limit"))) {
                    throw new Refuse("战队人数已满");
                }
                d.message(o, "战队邀请", u.s("nick_name") + "邀请您加入战队" + team.s("team_name"), System.currentTimeMillis());
                d.remind(team, o, "已邀请" + Handlers.mask(o.s("mobile")), "3");
                return m.teamView(r, u);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static List<Row> claimsOf(Row member) {
        return (List<Row>) member.get("couponClaimList");
    }
}

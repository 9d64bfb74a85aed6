// Stand-in for the app's backend server: the in-memory data set of the stub server and the finance
// arithmetic (interest, repayment plans) its answers are computed from.
package stubserver;

import stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Data {

    static final long DAY = 24L * 3600 * 1000;

    final String base;
    final Random random = new Random();
    final Map<String, String> sessions = new HashMap<String, String>();
    /** mobile -> last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final List<Row> users = new ArrayList<Row>();
    final List<Row> loans = new ArrayList<Row>();
    final List<Row> classes = new ArrayList<Row>();
    final List<Row> payTypes = new ArrayList<Row>();
    final List<Row> invests = new ArrayList<Row>();
    final List<Row> logs = new ArrayList<Row>();
    final List<Row> messages = new ArrayList<Row>();
    final List<Row> addresses = new ArrayList<Row>();
    final List<Row> signins = new ArrayList<Row>();
    final List<Row> coupons = new ArrayList<Row>();
    final List<Row> tickets = new ArrayList<Row>();
    final List<Row> redboxes = new ArrayList<Row>();
    final List<Row> ads = new ArrayList<Row>();
    final List<Row> banners = new ArrayList<Row>();
    final List<Row> teams = new ArrayList<Row>();
    final List<Row> reminds = new ArrayList<Row>();
    final List<Row> board = new ArrayList<Row>();
    /** Team message board posts and coupon claims between teammates (exchange_id, coupon, owner, claimer). */
    final List<Row> teamBoard = new ArrayList<Row>();
    final List<Row> claims = new ArrayList<Row>();
    final List<Row> products = new ArrayList<Row>();
    final List<Row> transfers = new ArrayList<Row>();
    final List<Row> plans = new ArrayList<Row>();
    final List<Row> vestments = new ArrayList<Row>();
    final List<Row> friends = new ArrayList<Row>();
    final List<Row> groups = new ArrayList<Row>();
    final List<Row> chats = new ArrayList<Row>();
    final List<Row> bankBranches = new ArrayList<Row>();
    /** push token -> user id ("" when uploaded before login). */
    final Map<String, String> pushTokens = new HashMap<String, String>();
    /** Custom loan orders placed in the VIP zone (user_id, amount, apr, days, paytype_id, income, ms). */
    final List<Row> privateOrders = new ArrayList<Row>();
    /** seqNo -> bank order waiting for (or done by) the bank page. */
    final Map<String, Row> orders = new HashMap<String, Row>();
    final String latestVersion = "303";
    int nextId = 1000;

    Data(String base) {
        this.base = base;
        long now = System.currentTimeMillis();
        String[] pt = {"等额本息", "按月付息到期还本", "到期还本付息", "按天计息到期还本", "等额本金",
                "按季付息到期还本", "按季等额本息", "按半年付息到期还本", "按天计息按月付息"};
        for (int i = 0; i < pt.length; i++) {
            payTypes.add(new Row().with("paytype_id", "" + i).with("pay_name", pt[i]));
        }
        String[][] cls = {{"1", "新手专享"}, {"2", "车贷宝"}, {"3", "企业贷"}, {"4", "短期宝"}};
        for (String[] c : cls) {
            classes.add(new Row().with("class_id", c[0]).with("class_name", c[1]));
        }
        // id, caption, class, function, apr, reward, duration, unit(M/D), paytype, amount, invested, status, min, max
        Object[][] ls = {
                {"2001", "新手专享A001", "1", "2", 9.0, 2.0, 1, "M", "2", 200000, 52000, "2", 100, 10000},
                {"2002", "车贷宝C118", "2", "1", 10.0, 0.5, 3, "M", "1", 500000, 310000, "2", 100, 200000},
                {"2003", "车贷宝C119", "2", "1", 10.5, 0.0, 6, "M", "0", 800000, 120000, "2", 100, 300000},
                {"2004", "企业贷E031", "3", "0", 11.5, 1.0, 12, "M", "0", 1500000, 900000, "2", 1000, 500000},
                {"2005", "短期宝S045", "4", "0", 7.5, 0.0, 30, "D", "3", 300000, 0, "2", 100, 100000},
                {"2006", "短期宝S046", "4", "0", 8.0, 0.0, 60, "D", "3", 300000, 300000, "3", 100, 100000},
                {"2007", "企业贷E027", "3", "0", 11.0, 0.0, 12, "M", "1", 1000000, 1000000, "4", 1000, 500000},
                {"2008", "车贷宝C101", "2", "1", 9.8, 0.0, 3, "M", "2", 400000, 400000, "5", 100, 200000},
                {"2009", "短期宝S030", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2010", "短期宝S031", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2011", "短期宝S032", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2012", "短期宝S033", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2013", "短期宝S034", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2014", "短期宝S035", "4", "0", 7.2, 0.0, 30, "D", "3", 100000, 100000, "5", 100, 50000},
                {"2015", "VIP定制V002", "2", "0", 11.0, 0.0, 12, "M", "1", 1000000, 200000, "2", 1000, 1000000},
                {"2016", "VIP定制V003", "2", "0", 10.5, 0.0, 12, "M", "1", 500000, 0, "2", 1000, 500000},
                {"2017", "VIP定制V001", "2", "0", 11.0, 0.0, 12, "M", "1", 800000, 800000, "4", 1000, 800000},
        };
        for (int i = 0; i < ls.length; i++) {
            Object[] o = ls[i];
            boolean days = "D".equals(o[7]);
            long open = now - (ls.length - i) * DAY;
            loans.add(new Row().with("borrow_id", o[0]).with("caption", o[1]).with("class_id", o[2])
                    .with("function", o[3]).with("apr", String.format("%.3f", o[4]))
                    .with("reward", String.format("%.3f", o[5])).with("member_reward", "0")
                    .with("term_total", days ? "1" : "" + o[6]).with("days_borrow", "" + o[6])
                    .with("day_name", days ? "天" : "个月").with("unit", o[7]).with("paytype_id", o[8])
                    .with("pay_name", payTypes.get(Integer.parseInt((String) o[8])).s("pay_name"))
                    .with("amount", money(((Integer) o[9]).doubleValue()))
                    .with("amount_invest", money(((Integer) o[10]).doubleValue())).with("nstatus", o[11])
                    .with("invest_min", "" + o[12])
                    .with("invest_max", "" + o[13]).with("open_date", StubServer.date(open)).with("open_ms", open)
                    .with("raise_days", "" + (ls.length - i))
                    .with("create_time", StubServer.date(open - 2 * DAY))
                    .with("expiration_date", StubServer.date(open + 10 * DAY))
                    .with("borr_type", days || (Integer) o[6] <= 3 ? "0" : (Integer) o[6] <= 6 ? "1" : "2").with("is_transfer", "3".equals(o[2]) ? "1" : "0").with("ticket_flag", "1")
                    .with("is_1an", "0").with("is_aprexpr", "0").with("is_invite", "01").with("is_target", "01")
                    .with("company_short", o[1].toString().substring(0, 3)).with("ce_ping", "2001".equals(o[0]) ? "1" : "0")
                    .with("carry_interest_type", "1").with("is_auth_sign", "0").with("is_recommend", i < 3 ? "1" : "0"));
        }
        String[][] us = {{"13800000001", "abc12345", "张三", "110101199001011234", "50000", "1"},
                {"13800000002", "abc12345", "李四", "", "0", "0"},
                {"13800000003", "abc12345", "王五", "110101198805052345", "12000", "1"}};
        for (String[] u : us) {
            Row user = newUser(u[0], u[1]);
            user.with("real_name", u[2]).with("idcard_num", u[3]).with("balance", num(u[4]));
            if ("1".equals(u[5])) {
                openBank(user, "6222020200112233" + user.s("user_id").substring(2), "ICBC", "中国工商银行");
                user.with("is_set_passwd", "1");
            }
        }
        Row u1 = users.get(0), u2 = users.get(1), u3 = users.get(2);
        // The VIP zone's custom loans of user 1: targeted, opened with a password only he is shown.
        for (Row l : loans) {
            if (l.s("caption").startsWith("VIP")) {
                l.with("borrower_id", u1.s("user_id")).with("is_target", "1").with("password", "8" + l.s("borrow_id"));
                if (l.is("nstatus", "4")) {                   // the repaying one opened 100 days ago: three monthly terms paid
                    l.with("open_ms", now - 100 * DAY).with("open_date", StubServer.date(now - 100 * DAY))
                            .with("create_time", StubServer.date(now - 102 * DAY));
                }
            }
        }
        log(u1, "充值", "1", 60000, now - 20 * DAY);
        log(u3, "充值", "1", 20000, now - 15 * DAY);
        invest(u1, loans.get(6), 5000, now - 40 * DAY);
        invest(u1, loans.get(7), 3000, now - 120 * DAY);
        invest(u1, loans.get(3), 2000, now - 3 * DAY);
        invest(u3, loans.get(6), 8000, now - 35 * DAY);
        // Debt transfers: u3 holds more of the repaying loan 2007, has two parts on sale (u1 bought some of one, twice) and one sold to u1.
        Row repaying = loans.get(6);
        log(u3, "充值", "1", 5000, now - 34 * DAY);
        u3.put("balance", u3.d("balance") + 5000);
        invest(u3, repaying, 1000, now - 34 * DAY);
        transfer(invest(u3, repaying, 1200, now - 33 * DAY), 1200, now - 2 * DAY);
        Row part = transfer(invest(u3, repaying, 1500, now - 32 * DAY), 1350, now - 2 * DAY);
        buyTransfer(u1, part, 300, now - DAY);
        buyTransfer(u1, part, 200, now - DAY / 2);
        buyTransfer(u1, transfer(invest(u3, repaying, 800, now - 31 * DAY), 800, now - 3 * DAY), 800, now - 2 * DAY);
        for (Row u : users) {
            message(u, "欢迎注册", "欢迎加入平台，新手专享标等您来投。", now - 30 * DAY);
            coupon(u, "1.0", "加息券", now + 30 * DAY);
            ticket(u, 20, 2000, now + 30 * DAY);
            redbox(u, "投资红包", 10, now + 20 * DAY);
        }
        coupon(u1, "0.5", "加息券", now - DAY);
        message(u1, "存管上线", "银行存管已上线，请尽快开通存管账户。", now - 2 * DAY);
        for (int i = 1; i <= 2; i++) {
            signins.add(new Row().with("user_id", u1.s("user_id")).with("date", Handlers.fmt(now - i * DAY, "yyyy-MM-dd"))
                    .with("amount", 0.5).with("sign_type", "0").with("create_time", StubServer.date(now - i * DAY)));
        }
        String[][] adr = {{"北京市", "北京市", "东城区", "东四十条1号"}, {"广东省", "深圳市", "南山区", "科技园2号"}};
        for (String[] a : adr) {
            addresses.add(new Row().with("adinfo_id", id()).with("user_id", u1.s("user_id")).with("recipient", "张三")
                    .with("mobile", u1.s("mobile")).with("province", a[0]).with("city", a[1]).with("area", a[2])
                    .with("detail_ad", a[3]).with("this_remark", "").with("postcode", "100000"));
        }
        u1.put("default_ad", addresses.get(0).s("adinfo_id"));
        String[][] ad = {{"outlink", base + "show/activity_spring.html", "ad/boot1.jpg"}, {"shopping_home", "", "ad/boot2.jpg"}};
        for (String[] a : ad) {
            ads.add(new Row().with("skip_type", a[0]).with("skip_url", a[1]).with("image_src", a[2]));
        }
        banners.add(new Row().with("image", "banner/b1.jpg").with("url", base + "show/activity_spring.html").with("title", "春季活动"));
        banners.add(new Row().with("image", "banner/b2.jpg").with("url", base + "mobile/V20/safe.html").with("title", "银行存管"));
        Row team = new Row().with("team_id", "" + (++nextId)).with("team_name", "财富小队").with("team_slogan", "一起赚")
                .with("captain_id", u1.s("user_id")).with("team_num_limit", "5");
        teams.add(team);
        u1.put("team_id", team.s("team_id"));
        u3.put("team_id", team.s("team_id"));
        remind(team, u3, "王五加入了战队", "1");
        friend(u1, u3, "1");
        friend(u3, u1, "1");
        friend(u2, u1, "0");
        String[][] prods = {{"1", "保守型", "短期宝", "7.5", "适合保守型投资者的短期产品"},
                {"2", "稳健型", "车贷宝", "10.0", "车辆抵押，本息保障"},
                {"3", "积极型", "企业贷", "11.5", "中长期企业借款，收益更高"}, {"4", "积极型", "长期精选", "11.0", "十二个月的项目，长期持有"},
                {"5", "稳健型", "债权转让", "11.0", "受让他人持有的债权，随时加入"}, {"6", "积极型", "VIP定制", "11.0", "按您的金额、期限和还款方式定制借款项目"}};
        for (String[] p : prods) {
            products.add(new Row().with("product_id", p[0]).with("type", p[1]).with("title", p[2]).with("rate", p[3]).with("content", p[4]));
        }
        String[][] pl = {{"3001", "计划A-3月", "8.5", "90", "500000", "120000"}, {"3002", "计划B-6月", "9.5", "180", "800000", "800000"}};
        for (String[] p : pl) {
            plans.add(new Row().with("deptsId", p[0]).with("caption", p[1]).with("apr", p[2]).with("daysBorrow", p[3])
                    .with("amount", p[4]).with("amountUser", p[5]).with("payName", "到期还本付息")
                    .with("nstatus", num(p[5]) >= num(p[4]) ? "1" : "0").with("createTime", StubServer.date(now - 5 * DAY))
                    .with("openDate", StubServer.date(now - 4 * DAY)).with("workTime", StubServer.date(now + 30 * DAY)));
            vestments.add(new Row().with("vestmentId", id()).with("user_id", u1.s("user_id")).with("deptsId", p[0]).with("caption", p[1])
                    .with("amount", "5000.00").with("nstatus", "1").with("createTime", StubServer.date(now - 3 * DAY))
                    .with("workTime", StubServer.date(workTime(now - 3 * DAY))).with("created", now - 3 * DAY));
        }
        u1.put("plan_auth", "1");
        String[][] br = {{"102100099996", "中国工商银行", "中国工商银行北京分行营业部", "北京市西城区复兴门南大街2号", "010-66106114"},
                {"103100000026", "中国农业银行", "中国农业银行北京分行", "北京市东城区建国门内大街69号", "010-85109999"},
                {"105100000017", "中国建设银行", "中国建设银行北京分行", "北京市西城区闹市口大街1号", "010-67596114"}};
        for (String[] b : br) {
            bankBranches.add(new Row().with("bank_no", b[0]).with("bank", b[1]).with("bank_name", b[2]).with("address", b[3]).with("tel_no", b[4]));
        }
        board.add(new Row().with("mess_type", "1").with("context", "平台已上线银行存管，请尽快开通。").with("user_id", ""));
        // friend circle of 13800000001: a second friend (invested) and a second waiting request, both invited by it
        Row u4 = newUser("13800000004", "abc12345").with("real_name", "赵六").with("inviter", u1.s("user_id"));
        Row u5 = newUser("13800000005", "abc12345").with("real_name", "钱七").with("inviter", u1.s("user_id"));
        friend(u1, u4, "1");
        friend(u4, u1, "1");
        friend(u5, u1, "0");
        invest(u4, loans.get(3), 6000, now - 2 * DAY);
        groups.add(new Row().with("group_id", "6001").with("group_name", "投资交流群").with("group_type", "0").with("group_notice", "每周分享")
                .with("owner_id", u1.s("user_id")).with("members", new ArrayList<String>(Arrays.asList(u1.s("user_id"), u3.s("user_id"), u4.s("user_id")))));
        groups.add(new Row().with("group_id", "6002").with("group_name", "周末理财群").with("group_type", "0").with("group_notice", "")
                .with("owner_id", u3.s("user_id")).with("members", new ArrayList<String>(Arrays.asList(u3.s("user_id"), u1.s("user_id")))));
        for (Row g : groups) {
            chatGroup(g.s("group_id"), g.s("group_name"));
        }
        chatGroup("T" + team.s("team_id"), team.s("team_name"));
    }

    /** Makes (or renames) one of the server's groups at the chat service, where the chat SDK finds it with its name. */
    static void chatGroup(String groupId, String groupName) {
        com.easemob.chat.EMGroupManager.getInstance().createOrUpdateGroup(groupId, groupName);
    }

    /** Interest on a plan bought at this time starts tomorrow before 09:00 (GMT+8), else the day after; noon of that day. */
    static long workTime(long bought) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(bought);
        c.add(java.util.Calendar.DATE, c.get(java.util.Calendar.HOUR_OF_DAY) < 9 ? 1 : 2);
        c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DATE), 12, 0, 0);
        return c.getTimeInMillis();
    }

    static double num(String s) {
        return StubServer.num(s, 0);
    }

    static String money(double v) {
        return StubServer.money(v);
    }

    String id() {
        return "" + (++nextId);
    }

    Row newUser(String mobile, String password) {
        String id = id();
        Row u = new Row().with("user_id", id).with("mobile", mobile).with("password", password)
                .with("user_name", "u" + mobile).with("nick_name", "用户" + mobile.substring(mobile.length() - 4))
                .with("real_name", "").with("idcard_num", "").with("balance", 0.0).with("frozen", 0.0)
                .with("invite_code", "I" + id).with("qr_code", "qr/" + id + ".png").with("head_pic", "head/default.png")
                .with("invest_style", "").with("user_cate", "1").with("is_bank_card", "0").with("is_open_bank", "0")
                .with("is_open_chinapnr", "0").with("is_set_passwd", "0").with("jx_bank_account_no", "")
                .with("privacy", "0").with("created", System.currentTimeMillis());
        users.add(u);
        return u;
    }

    void openBank(Row u, String cardNo, String bankCode, String bankName) {
        u.with("is_open_bank", "1").with("is_bank_card", "1").with("bank_num", cardNo).with("bank_code", bankCode)
                .with("bank_name", bankName).with("jx_bank_account_no", "6212461" + u.s("user_id") + "000001");
    }

    Row user(String id) {
        return find(users, "user_id", id);
    }

    Row userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    Row loan(String id) {
        return find(loans, "borrow_id", id);
    }

    static Row find(List<Row> rows, String key, String value) {
        for (Row r : rows) {
            if (value != null && value.equals(r.s(key))) {
                return r;
            }
        }
        return null;
    }

    static List<Row> where(List<Row> rows, String key, String value) {
        List<Row> out = new ArrayList<Row>();
        for (Row r : rows) {
            if (value != null && value.equals(r.s(key))) {
                out.add(r);
            }
        }
        return out;
    }

    String login(Row u) {
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(key, u.s("user_id"));
        return key;
    }

    String smsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        StubServer.log("SMS code for " + mobile + ": " + code);
        return code;
    }

    boolean checkCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    Row log(Row u, String name, String type, double amount, long time) {
        Row l = new Row().with("user_id", u.s("user_id")).with("log_name", name).with("logtype_id", type)
                .with("amount", money(amount)).with("create_time", StubServer.date(time)).with("ms", time);
        logs.add(0, l);
        return l;
    }

    void message(Row u, String subject, String content, long time) {
        messages.add(0, new Row().with("user_id", u.s("user_id")).with("message_id", id()).with("subject", subject)
                .with("content", content).with("is_read", "0").with("send_time", StubServer.date(time)));
    }

    void coupon(Row u, String rate, String name, long end) {
        coupons.add(new Row().with("user_id", u.s("user_id")).with("privilege_id", id()).with("reward_rate", rate)
                .with("coupon_name", name).with("overdue_time", StubServer.date(end)).with("end", end)
                .with("create_time", StubServer.date(System.currentTimeMillis() - 5 * DAY)).with("used", "0"));
    }

    void ticket(Row u, double amount, double minInvest, long end) {
        tickets.add(new Row().with("user_id", u.s("user_id")).with("dticket_id", id()).with("ticket_amount", money(amount))
                .with("invest_amount", money(minInvest)).with("ticket_title", "满" + (int) minInvest + "减" + (int) amount)
                .with("borrow_duration", "1").with("end_time", StubServer.date(end)).with("end", end).with("used", "0")
                .with("borrowClassNameList", new String[]{"车贷宝", "企业贷"}));
    }

    void redbox(Row u, String name, double amount, long end) {
        redboxes.add(new Row().with("user_id", u.s("user_id")).with("redbox_id", id()).with("card_name", name)
                .with("balance", money(amount)).with("send_time", StubServer.date(System.currentTimeMillis()))
                .with("end_time", StubServer.date(end)).with("end", end).with("used", "0"));
    }

    void remind(Row team, Row u, String content, String type) {
        reminds.add(0, new Row().with("team_id", team.s("team_id")).with("remind_id", id()).with("remind_content", content)
                .with("remind_type", type).with("icon_type", "2".equals(type) ? "4" : "1").with("oper_type", 0).with("oper_flag", 0).with("remind_flag", "0")
                .with("from_id", u.s("user_id")).with("remind_logo_src", u.s("head_pic"))
                .with("create_time", StubServer.date(System.currentTimeMillis())));
    }

    void friend(Row u, Row f, String stat) {
        friends.add(new Row().with("user_id", u.s("user_id")).with("friend_id", f.s("user_id")).with("req_stat", stat)
                .with("remark", "").with("black_stat", "1").with("friendPrivacy", "0"));
    }

    Row teamOf(Row u) {
        return u == null ? null : find(teams, "team_id", u.s("team_id"));
    }

    List<Row> teamMembers(Row team) {
        return where(users, "team_id", team.s("team_id"));
    }

    /** Records an investment: money moves from the user to the loan. */
    Row invest(Row u, Row loan, double amount, long time) {
        Row inv = new Row().with("invest_id", id()).with("user_id", u.s("user_id")).with("borrow_id", loan.s("borrow_id"))
                .with("invest_amount", money(amount)).with("amount", money(amount)).with("ms", time)
                .with("create_time", StubServer.date(time)).with("td_id", "TD" + nextId)
                .with("contract_path", "contract/" + nextId + ".pdf").with("is_investauto", "0").with("invest_type", "0")
                .with("channel", "4").with("extra_apr", 0.0).with("ticket", 0.0);
        invests.add(0, inv);
        loan.put("amount_invest", money(loan.d("amount_invest") + amount));
        if (loan.is("nstatus", "2") && loan.d("amount_invest") >= loan.d("amount") - 0.001) {
            loan.put("nstatus", "3");
        }
        u.put("balance", u.d("balance") - amount);
        log(u, "投资" + loan.s("caption"), "3", -amount, time);
        return inv;
    }

    /** Puts (what is left of) an investment on sale at price. */
    Row transfer(Row inv, double price, long time) {
        Row t = new Row().with("transfer_id", id()).with("invest_id", inv.s("invest_id")).with("user_id", inv.s("user_id"))
                .with("borrow_id", inv.s("borrow_id")).with("transfer_price", price).with("transfer_amount", inv.d("invest_amount"))
                .with("invested", 0.0).with("transfer_status", "1").with("transfer_time", StubServer.date(time));
        transfers.add(0, t);
        return t;
    }

    /** A buyer pays for part of a transfer: the share of principal moves to him, the seller gets the price less the 0.3% fee. */
    void buyTransfer(Row u, Row t, double pay, long time) {
        Row inv = find(invests, "invest_id", t.s("invest_id"));
        Row loan = loan(t.s("borrow_id"));
        Row seller = user(t.s("user_id"));
        double share = pay / t.d("transfer_price") * t.d("transfer_amount");
        Row bought = invest(u, loan, share, time);
        loan.put("amount_invest", money(loan.d("amount_invest") - share));
        u.put("balance", u.d("balance") + share - pay);
        bought.with("invest_type", "1").with("from_transfer", t.s("transfer_id")).with("paid_price", money(pay));
        inv.with("invest_amount", money(inv.d("invest_amount") - share)).with("amount", money(inv.d("invest_amount") - share));
        seller.put("balance", seller.d("balance") + pay * 0.997);
        log(seller, "债权转让", "4", pay * 0.997, time);
        t.put("invested", t.d("invested") + pay);
        if (t.d("invested") >= t.d("transfer_price") - 0.001) {
            t.with("transfer_status", "2").with("finish_time", StubServer.date(time));
        }
    }

    // ---- finance arithmetic ----

    static boolean byDay(String payType) {
        return "3".equals(payType) || "8".equals(payType);
    }

    /** Total interest of amount at apr % a year over duration (days for day types, months otherwise). */
    static double interest(double amount, double apr, int duration, String payType) {
        double total = 0;
        for (Row t : plan(amount, apr, duration, payType, 0)) {
            total += t.d("interest");
        }
        return total;
    }

    /** Repayment terms: term, term_ms, amount (principal + interest), interest. */
    static List<Row> plan(double amount, double apr, int duration, String payType, long start) {
        List<Row> out = new ArrayList<Row>();
        double r = apr / 1200;
        if (byDay(payType)) {
            double all = amount * apr / 100 * duration / 365;
            int terms = "8".equals(payType) ? Math.max(1, (duration + 29) / 30) : 1;
            for (int k = 1; k <= terms; k++) {
                int days = Math.min(duration, 30 * k) - Math.min(duration, 30 * (k - 1));
                double i = "8".equals(payType) ? all * days / duration : all;
                out.add(term(k, start + Math.min(duration, 30L * k) * DAY, (k == terms ? amount : 0) + i, i));
            }
            return out;
        }
        int step = "5".equals(payType) || "6".equals(payType) ? 3 : "7".equals(payType) ? 6 : 1;
        int n = Math.max(1, duration / step);
        double pr = r * step;
        double rest = amount;
        double pay = pr == 0 ? amount / n : amount * pr * Math.pow(1 + pr, n) / (Math.pow(1 + pr, n) - 1);
        for (int k = 1; k <= n; k++) {
            long due = start + 30L * step * k * DAY;
            double i = rest * pr;
            if ("0".equals(payType) || "6".equals(payType)) {
                out.add(term(k, due, pay, i));
                rest -= pay - i;
            } else if ("4".equals(payType)) {
                out.add(term(k, due, amount / n + i, i));
                rest -= amount / n;
            } else if ("2".equals(payType)) {
                if (k == n) {
                    out.add(term(1, due, amount + amount * pr * n, amount * pr * n));
                }
            } else {
                out.add(term(k, due, (k == n ? amount : 0) + i, i));
            }
        }
        return out;
    }

    static Row term(int k, long due, double amount, double interest) {
        return new Row().with("term", "" + k).with("term_ms", due).with("amount", money(amount))
                .with("interest", money(interest));
    }

    /** Duration of a loan in the unit its pay type counts in. */
    static int duration(Row loan) {
        return (int) loan.d("days_borrow");
    }

    static double totalApr(Row loan) {
        return loan.d("apr") + loan.d("reward") + loan.d("member_reward");
    }
}

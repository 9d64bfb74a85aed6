// Stand-in for the app's backend server: the endpoints of the start screens, the account and investing
// (one handler per endpoint name, registered in the server's path -> function map).
package stubserver;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;
import stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.DAY;
import static stubserver.StubServer.date;
import static stubserver.StubServer.money;

class Handlers {

    final StubServer s;
    final Data d;

    Handlers(StubServer s) {
        this.s = s;
        this.d = s.data;
    }

    static void register(StubServer s) {
        Handlers h = new Handlers(s);
        h.start();
        h.account();
        h.investing();
        new MoreHandlers(s, h).register();
    }

    // ---- shared views ----

    /** A loan as the app's Mark model sees it, for the given (possibly absent) user. */
    Row mark(Row loan, Row user) {
        Row m = new Row();
        m.putAll(loan);
        if (user == null || !loan.is("borrower_id", user.s("user_id"))) {
            m.remove("password");
        }
        double pct = loan.d("amount_invest") * 100 / loan.d("amount");
        m.with("amount_percent", String.format("%.2f", pct)).with("cdn_path", d.base + "img/")
                .with("wanInterestAmount", money(Data.interest(10000, Data.totalApr(loan), Data.duration(loan), loan.s("paytype_id"))))
                .with("regMumberSum", "" + investorsOf(loan).size()).with("joinMemberCount", "" + investorsOf(loan).size())
                .with("sumAmount", loan.s("amount_invest")).with("btransfer_id", "0")
                .with("is_invest", user != null && !Data.where(d.invests, "user_id", user.s("user_id")).isEmpty() ? "1" : "0")
                .with("is_new_user", user == null || Data.where(d.invests, "user_id", user.s("user_id")).isEmpty() ? "1" : "0")
                .with("balance", user == null ? "0.00" : money(user.d("balance")));
        List<Row> protocols = new ArrayList<Row>();
        String[][] pr = {{"invest_borrow", "借款协议"}, {"risk_notice", "风险提示书"}, {"bank_custody", "资金存管协议"}};
        for (int i = 0; i < pr.length; i++) {
            protocols.add(new Row().with("protocol_code", pr[i][0]).with("protocol_id", "" + (i + 1))
                    .with("protocol_name", pr[i][1]).with("protocol_type", "1"));
        }
        m.with("protocolList", protocols).with("privList", new ArrayList<Row>()).with("bannerList", d.banners)
                .with("borrowLabelList", new ArrayList<Row>());
        return m;
    }

    List<Row> investorsOf(Row loan) {
        return Data.where(d.invests, "borrow_id", loan.s("borrow_id"));
    }

    List<Row> marks(List<Row> loans, Row user) {
        List<Row> out = new ArrayList<Row>();
        for (Row l : loans) {
            out.add(mark(l, user));
        }
        return out;
    }

    /** Repayment terms of an investment with paid flags (terms fall due only once the loan repays). */
    List<Row> plan(Row inv) {
        Row loan = d.loan(inv.s("borrow_id"));
        double apr = Data.totalApr(loan) + inv.d("extra_apr");
        List<Row> terms = Data.plan(inv.d("invest_amount"), apr, Data.duration(loan), loan.s("paytype_id"), inv.l("ms"));
        boolean repaying = loan.is("nstatus", "4") || loan.is("nstatus", "5");
        long now = System.currentTimeMillis();
        for (Row t : terms) {
            boolean paid = loan.is("nstatus", "5") || repaying && t.l("term_ms") < now;
            t.with("is_paid", paid ? "1" : "0").with("term_time", date(t.l("term_ms"))).with("caption", loan.s("caption"))
                    .with("term_total", "" + terms.size()).with("invest_type", inv.s("invest_type")).with("advance_flag", "0");
        }
        return terms;
    }

    /** The terms as the plan and the day's list show them: amount is the principal part, interest beside it. */
    static List<Row> principalParts(List<Row> terms) {
        for (Row t : terms) {
            t.put("amount", money(t.d("amount") - t.d("interest")));
        }
        return terms;
    }

    /** Sums over a user's investments: principal and interest still to come, interest received, daily income. */
    Row holdings(Row u) {
        double principal = 0, collect = 0, received = 0, daily = 0, invested = 0;
        for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
            Row loan = d.loan(inv.s("borrow_id"));
            invested += inv.d("invest_amount");
            double paidPrincipal = 0;
            for (Row t : plan(inv)) {
                if (t.is("is_paid", "1")) {
                    received += t.d("interest");
                    paidPrincipal += t.d("amount") - t.d("interest");
                } else {
                    collect += t.d("interest");
                }
            }
            principal += Math.max(0, inv.d("invest_amount") - paidPrincipal);
            if (loan.is("nstatus", "4")) {
                daily += inv.d("invest_amount") * (Data.totalApr(loan) + inv.d("extra_apr")) / 100 / 365;
            }
        }
        double total = u.d("balance") + u.d("frozen") + principal + collect;
        return new Row().with("loanAmount", money(principal)).with("loanInterest", money(collect)).with("collect", money(collect))
                .with("received", money(received)).with("profitTotal", money(received)).with("daily", money(daily))
                .with("accountTotal", money(total)).with("invested", money(invested))
                .with("balance", money(u.d("balance"))).with("frozen", money(u.d("frozen")));
    }

    Row userView(Req r, Row u) {
        Row out = s.ok(r);
        for (String k : new String[]{"invite_code", "user_name", "user_id", "mobile", "head_pic", "qr_code", "nick_name", "real_name"}) {
            out.put(k, u.get(k));
        }
        // canInvest: "1" while loans open to a newcomer exist (the front_canInvestList answer).
        return out.with("trust_user_id", u.s("jx_bank_account_no"))
                .with("canInvest", Data.where(d.loans, "nstatus", "2").isEmpty() ? "0" : "1");
    }

    // ---- start: boot ads, platform totals, home, user centre, float ad, popup, version ----

    void start() {
        Api adImages = new Api() {
            public Object call(Req r) {
                return s.ok(r).with("image_list", d.ads);
            }
        };
        s.on("front_bootImageDiv", adImages);
        s.on("front_headPool", new Api() {
            public Object call(Req r) {
                long sum = 0;
                for (Row l : d.loans) {
                    sum += l.l("amount_invest");
                }
                return s.ok(r).with("sumAmount", sum).with("regMumberSum", d.users.size());
            }
        });
        s.on("front_index", new Api() {
            public Object call(Req r) {
                // The card shows the loan of the asked kind, else the newcomer loan to users who never invested.
                Row user = r.user;
                boolean fresh = user == null || Data.where(d.invests, "user_id", user.s("user_id")).isEmpty();
                String fn = r.s("function");
                Row pick = null;
                for (Row l : d.loans) {
                    boolean kind = fn.isEmpty() ? fresh == l.is("function", "2") : l.is("function", fn);
                    if (pick == null && l.is("nstatus", "2") && kind) {
                        pick = l;
                    }
                }
                if (pick == null) {
                    pick = Data.find(d.loans, "nstatus", "2");
                }
                Row out = s.ok(r);
                out.putAll(mark(pick, user));
                return out;
            }
        });
        s.on("front_initHead", new Api() {
            public Object call(Req r) {
                // The loan list's tabs are the terms (borr_type 0 short, 1 middle, 2 long), each with its open loans.
                List<Row> heads = new ArrayList<Row>();
                String[] names = {"短期灵活", "中期优选", "长期精选"};
                for (int t = 0; t < names.length; t++) {
                    int open = 0;
                    for (Row l : Data.where(d.loans, "borr_type", "" + t)) {
                        open += l.is("nstatus", "2") ? 1 : 0;
                    }
                    heads.add(new Row().with("class_id", "" + t).with("class_name", names[t]).with("newBorrowNum", "" + open));
                }
                return s.ok(r).with("headList", heads);
            }
        });
        s.on("front_borrowList", new Api() {
            public Object call(Req r) {
                String cls = r.s("class_id");
                List<Row> list = cls.isEmpty() ? d.loans : Data.where(d.loans, "borr_type", cls);
                return s.page(s.ok(r), "borrowList", marks(sortOpenFirst(list), r.user), r);
            }
        });
        s.on("front_canInvestList", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("registInvestList", marks(Data.where(d.loans, "nstatus", "2"), r.user));
            }
        });
        s.on("member_index", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row h = holdings(u);
                int unread = 0;
                for (Row m : Data.where(d.messages, "user_id", u.s("user_id"))) {
                    unread += m.is("is_read", "0") ? 1 : 0;
                }
                Row auto = u.get("auto") instanceof Row ? (Row) u.get("auto") : null;
                return userView(r, u).with("unReadMsgSum", "" + unread).with("greet", greeting())
                        .with("isAutoInvest", auto != null && auto.is("is_open", "1") ? "1" : "0")
                        .with("todayPforit", h.s("daily")).with("yesterdayPforit", h.s("daily"))
                        .with("accountTotal", h.s("accountTotal")).with("balance", h.s("balance"))
                        .with("profitTotal", h.s("profitTotal")).with("interest_total", h.s("collect"))
                        .with("invest_sum", h.s("invested")).with("invest_style", u.s("invest_style"))
                        .with("is_spring_activity", "0").with("is_small_icon", "1").with("small_icon_img", "icon/sign.png")
                        .with("small_icon_url", d.base + "mobile/member_signPage.action").with("idcard_num", u.s("idcard_num"))
                        .with("autoamount", auto == null ? "0" : auto.s("investAmount_max"))
                        .with("autoapr", auto == null ? "0" : auto.s("borrow_apr"))
                        .with("autocount", auto == null ? "0" : "1").with("overdue_flag", "0");
            }
        });
        s.on("front_adFloatWindow", new Api() {
            public Object call(Req r) {
                Row b = d.banners.get(0);
                return s.ok(r).with("image", b.s("image")).with("url", b.s("url")).with("nstatus", "1");
            }
        });
        s.on("member_imageDiv", new Api() {
            public Object call(Req r) {
                List<Row> list = new ArrayList<Row>();
                for (Row b : d.banners) {
                    list.add(new Row().with("image_url", b.s("url")).with("image_title", b.s("title")).with("image_src", b.s("image")));
                }
                return s.ok(r).with("image_list", list);
            }
        });
        s.on("front_isVersion", new Api() {
            public Object call(Req r) {
                boolean current = Data.num(r.s("versionCode")) >= Data.num(d.latestVersion);
                return s.ok(r).with("versionCode", d.latestVersion).with("isVersion", current ? "1" : "0")
                        .with("versionUrl", d.base + "download/app-" + d.latestVersion + ".apk")
                        .with("versionDesc", "修复已知问题，提升稳定性");
            }
        });
    }

    List<Row> sortOpenFirst(List<Row> loans) {
        List<Row> out = new ArrayList<Row>(Data.where(loans, "nstatus", "2"));
        for (Row l : loans) {
            if (!out.contains(l)) {
                out.add(l);
            }
        }
        return out;
    }

    static String greeting() {
        int h = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return h < 12 ? "上午好" : h < 18 ? "下午好" : "晚上好";
    }

    // ---- account ----

    void account() {
        s.on("member_saveLogin", new Api() {
            public Object call(Req r) {
                Row u = d.userByMobile(r.s("userName"));
                if (u == null) {
                    throw new Refuse("该手机号未注册");
                }
                if (!u.is("password", r.s("password"))) {
                    throw new Refuse("密码错误，请重新输入");
                }
                String key = d.login(u);
                Req in = s.new Req(r.name, withKey(r, key));
                return userView(in, u);
            }
        });
        s.on("front_checkUserNameOrMobile", new Api() {
            public Object call(Req r) {
                Row u = d.userByMobile(r.s("mobile"));
                if (!r.s("mobile").matches("1\\d{10}")) {
                    throw new Refuse("请输入正确的手机号");
                }
                if (r.s("function").equals("2") && u != null) {
                    throw new Refuse("该手机号已注册");
                }
                if (r.s("function").equals("1") && u == null) {
                    throw new Refuse("该手机号未注册");
                }
                return s.ok(r);
            }
        });
        s.on("front_sendSms", new Api() {
            public Object call(Req r) {
                Row u = d.userByMobile(r.s("mobile"));
                if (r.s("function").equals("2") && u != null) {
                    throw new Refuse("该手机号已注册");
                }
                if (!r.s("function").equals("2") && u == null) {
                    throw new Refuse("该手机号未注册");
                }
                d.smsCode(r.s("mobile"));
                return s.ok(r).with("ret_desc", "验证码已发送");
            }
        });
        s.on("front_saveRegister", new Api() {
            public Object call(Req r) {
                String mobile = r.s("mobile");
                if (d.userByMobile(mobile) != null) {
                    throw new Refuse("该手机号已注册");
                }
                if (!d.checkCode(mobile, r.s("randomCode"))) {
                    throw new Refuse("验证码错误");
                }
                if (r.s("password").length() < 6 || !r.s("password").equals(r.s("passwdRepeat"))) {
                    throw new Refuse("密码至少6位且两次输入一致");
                }
                Row u = d.newUser(mobile, r.s("password"));
                if (!r.s("nickName").isEmpty()) {
                    u.put("nick_name", r.s("nickName"));
                }
                Row inviter = Data.find(d.users, "invite_code", r.s("unionCode"));
                if (inviter != null) {
                    u.put("inviter", inviter.s("user_id"));
                    d.redbox(inviter, "邀请红包", 20, System.currentTimeMillis() + 30 * DAY);
                }
                d.smsCodes.remove(mobile);
                d.message(u, "注册成功", "欢迎加入，新手专享标等您来投。", System.currentTimeMillis());
                d.coupon(u, "1.0", "新手加息券", System.currentTimeMillis() + 30 * DAY);
                return userView(s.new Req(r.name, withKey(r, d.login(u))), u);
            }
        });
        s.on("front_forgetPwdOne", new Api() {
            public Object call(Req r) {
                if (d.userByMobile(r.s("mobile")) == null) {
                    throw new Refuse("该手机号未注册");
                }
                if (!d.checkCode(r.s("mobile"), r.s("randomCode"))) {
                    throw new Refuse("验证码错误");
                }
                return s.ok(r);
            }
        });
        s.on("front_forgetPwd", new Api() {
            public Object call(Req r) {
                Row u = d.userByMobile(r.s("mobile"));
                if (u == null || !d.checkCode(r.s("mobile"), r.s("randomCode"))) {
                    throw new Refuse("验证码错误");
                }
                if (r.s("password").length() < 6) {
                    throw new Refuse("密码至少6位");
                }
                u.put("password", r.s("password"));
                d.smsCodes.remove(r.s("mobile"));
                return s.ok(r).with("ret_desc", "密码已重置");
            }
        });
        s.on("front_quit", new Api() {
            public Object call(Req r) {
                return s.ok(r);
            }
        });
        s.on("member_setNewPassword", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (!u.is("password", r.s("oldPassword"))) {
                    throw new Refuse("原密码错误");
                }
                if (r.s("password").length() < 6) {
                    throw new Refuse("密码至少6位");
                }
                u.put("password", r.s("password"));
                return s.ok(r).with("ret_desc", "密码修改成功");
            }
        });
        s.on("member_getMemberMobile", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("mobile", r.need().s("mobile"));
            }
        });
        s.on("member_getRandomCode", new Api() {
            public Object call(Req r) {
                r.need();
                if (d.userByMobile(r.s("mobile")) != null) {
                    throw new Refuse("该手机号已被使用");
                }
                d.smsCode(r.s("mobile"));
                return s.ok(r).with("ret_desc", "验证码已发送");
            }
        });
        s.on("member_saveMemberNewMobile", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (!d.checkCode(r.s("mobile"), r.s("randCode"))) {
                    throw new Refuse("验证码错误");
                }
                u.put("mobile", r.s("mobile"));
                d.smsCodes.remove(r.s("mobile"));
                return s.ok(r).with("ret_desc", "手机号修改成功");
            }
        });
    }

    static java.util.Map<String, String> withKey(Req r, String key) {
        java.util.Map<String, String> p = new java.util.LinkedHashMap<String, String>(r.p);
        if (key == null) {
            p.remove("APP_SESSION_KEY");
        } else {
            p.put("APP_SESSION_KEY", key);
        }
        return p;
    }

    // ---- investing ----

    Row loanOf(Req r) {
        Row loan = d.loan(r.s("borrowId"));
        if (loan == null) {
            throw new Refuse("项目不存在");
        }
        return loan;
    }

    void investing() {
        s.on("front_detail", new Api() {
            public Object call(Req r) {
                Row out = s.ok(r);
                out.putAll(mark(loanOf(r), r.user));
                return out;
            }
        });
        s.on("invest_ui", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row loan = loanOf(r);
                Row out = s.ok(r);
                out.putAll(mark(loan, u));
                double couponSum = 0;
                for (Row c : Data.where(d.redboxes, "user_id", u.s("user_id"))) {
                    couponSum += c.is("used", "0") ? c.d("balance") : 0;
                }
                List<Row> priv = new ArrayList<Row>();
                for (Row c : Data.where(d.coupons, "user_id", u.s("user_id"))) {
                    if (c.is("used", "0") && c.l("end") > System.currentTimeMillis()) {
                        priv.add(new Row().with("privilege_id", c.s("privilege_id")).with("reward_rate", c.s("reward_rate")));
                    }
                }
                return out.with("card_amount", money(couponSum)).with("cardAmountLimit", "100").with("cardProportion", "0.01")
                        .with("privList", priv);
            }
        });
        s.on("front_detailContext", new Api() {
            public Object call(Req r) {
                Row loan = loanOf(r);
                String[][] items;
                if (r.s("function").equals("0")) {
                    items = new String[][]{{"风控措施", "车辆抵押登记，GPS监控"}, {"还款保障", "第三方担保全额连带责任"},
                            {"风险等级", loan.d("apr") > 11 ? "R3" : "R2"}};
                } else {
                    items = new String[][]{{"项目名称", loan.s("caption")}, {"借款金额", loan.s("amount") + "元"},
                            {"年化利率", loan.s("apr") + "%"}, {"借款期限", loan.s("days_borrow") + loan.s("day_name")},
                            {"还款方式", loan.s("pay_name")}, {"借款用途", "资金周转"}};
                }
                List<Row> info = new ArrayList<Row>();
                for (String[] it : items) {
                    info.add(new Row().with("item_name", it[0]).with("item_value", it[1]).with("function", r.s("function")));
                }
                return s.ok(r).with("borrow_info", info).with("contract_path", d.base + "mobile/front_protocol.action?borrowId=" + loan.s("borrow_id"));
            }
        });
        s.on("front_detailImage", new Api() {
            public Object call(Req r) {
                Row loan = loanOf(r);
                List<Row> images = new ArrayList<Row>();
                String[] names = {"营业执照", "抵押登记", "借款合同"};
                for (int i = 0; i < names.length; i++) {
                    images.add(new Row().with("media_type", "1").with("caption", names[i])
                            .with("image_url", "borrow/" + loan.s("borrow_id") + "/" + (i + 1) + ".jpg"));
                }
                return s.ok(r).with("image_list", images);
            }
        });
        s.on("front_investList", new Api() {
            public Object call(Req r) {
                Row loan = loanOf(r);
                List<Row> records = new ArrayList<Row>();
                double high = 0;
                for (Row inv : investorsOf(loan)) {
                    Row u = d.user(inv.s("user_id"));
                    high = Math.max(high, inv.d("invest_amount"));
                    Row rec = new Row();
                    rec.putAll(inv);
                    records.add(rec.with("nick_name", mask(u.s("mobile"))).with("invest_price", inv.s("invest_amount"))
                            .with("caption", loan.s("caption")).with("nstatus", loan.s("nstatus")));
                }
                List<Row> rewards = new ArrayList<Row>();
                if (!records.isEmpty()) {
                    rewards.add(new Row().with("nick_name", records.get(0).s("nick_name")).with("sub_type", "1").with("reward", "10"));
                }
                Row out = s.page(s.ok(r), "investList", records, r).with("highInvestAmt", money(high)).with("rewardtList", rewards);
                return out.with("balaneAmt", money(loan.d("amount") - loan.d("amount_invest")));
            }
        });
        s.on("front_ajax", new Api() {
            public Object call(Req r) {
                r.need();
                Row loan = loanOf(r);
                String pwd = loan.s("password");
                if (pwd != null && !pwd.isEmpty() && !pwd.equals(r.s("password"))) {
                    throw new Refuse("定向密码错误");
                }
                return s.ok(r);
            }
        });
        s.on("front_profitCalculator", new Api() {
            public Object call(Req r) {
                Row loan = loanOf(r);
                double apr = Data.totalApr(loan) + r.d("InterestRate");
                double all = Data.interest(r.d("amount"), apr, Data.duration(loan), loan.s("paytype_id"));
                int months = Data.byDay(loan.s("paytype_id")) ? 1 : Data.duration(loan);
                return s.ok(r).with("expectIncome", money(all)).with("monthIncome", money(all / months));
            }
        });
        s.on("front_calculator", new Api() {
            public Object call(Req r) {
                if (!r.s("flag").equals("1")) {
                    return s.ok(r).with("paytype_id", "0").with("termId", "1").with("ListPaymenttype", d.payTypes);
                }
                String type = r.s("paytype_id");
                int duration = (int) r.d("duration");
                double amount = r.d("amount");
                // termId 1 counts the term in months, 2 in days; day-interest types run on days (30 a month).
                int planned = Data.byDay(type) && r.s("termId").equals("1") ? duration * 30 : duration;
                List<Row> plan = Data.plan(amount, r.d("apr"), Math.max(1, planned), type, 0);
                double interest = 0;
                for (Row t : plan) {
                    interest += t.d("interest");
                }
                boolean installment = "0".equals(type) || "6".equals(type);
                double one = installment ? plan.get(0).d("amount") : interest / Math.max(1, duration);
                return s.ok(r).with("money_sum", money(amount + interest)).with("money_interest", money(interest))
                        .with("money_one", money(one));
            }
        });
        s.on("front_investStatus", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row loan = loanOf(r);
                List<Row> mine = new ArrayList<Row>();
                double all = 0, base = 0, card = 0;
                for (Row inv : investorsOf(loan)) {
                    if (inv.is("user_id", u.s("user_id"))) {
                        double i = Data.interest(inv.d("invest_amount"), Data.totalApr(loan) + inv.d("extra_apr"),
                                Data.duration(loan), loan.s("paytype_id"));
                        double b = Data.interest(inv.d("invest_amount"), loan.d("apr"), Data.duration(loan), loan.s("paytype_id"));
                        all += i;
                        base += b;
                        card += inv.d("ticket");
                        mine.add(new Row().with("investId", inv.s("invest_id")).with("interest", money(i)).with("invest_reward", money(i - b)));
                    }
                }
                if (mine.isEmpty()) {
                    throw new Refuse("暂无投资记录");
                }
                return s.ok(r).with("invest_id", mine.get(0).s("investId")).with("real_apr", money(Data.totalApr(loan)))
                        .with("all_interest", money(all)).with("the_interest", money(base)).with("card_interest", money(card))
                        .with("ticket_interest", money(card)).with("reward_type", "1").with("reward_interest", money(all - base))
                        .with("investList", mine);
            }
        });
        s.on("front_ticketList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> usable = new ArrayList<Row>();
                for (Row t : Data.where(d.tickets, "user_id", u.s("user_id"))) {
                    if (t.is("used", "0") && t.l("end") > System.currentTimeMillis()) {
                        usable.add(ticketView(t));
                    }
                }
                return s.page(s.ok(r), "ticketList", usable, r);
            }
        });
        s.on("member_ticketList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // function: 1 = usable, 2 = used, 3 = expired
                List<Row> list = new ArrayList<Row>();
                for (Row t : Data.where(d.tickets, "user_id", u.s("user_id"))) {
                    if (r.s("function").equals(ticketView(t).s("nstatus"))) {
                        list.add(ticketView(t));
                    }
                }
                return s.page(s.ok(r), "ticketList", list, r);
            }
        });
        s.on("member_interestRateList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row c : Data.where(d.coupons, "user_id", u.s("user_id"))) {
                    boolean usable = c.is("used", "0") && c.l("end") > System.currentTimeMillis();
                    if (!usable && r.s("function").equals("1")) {
                        continue;                            // the invest screen's picker: only what invest_ui offers
                    }
                    Row v = new Row();
                    v.putAll(c);
                    list.add(v.with("function", usable ? "1" : "0").with("remind_flag", "0").with("selected", 0));
                }
                return s.page(s.ok(r), "interestRateList", list, r);
            }
        });
        s.on("member_interestActivate", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String code = r.s("activatedCode").trim().toUpperCase();
                if (!code.matches("JX\\d+")) {
                    throw new Refuse("兑换码无效");
                }
                if (Data.find(d.coupons, "code", code) != null) {
                    throw new Refuse("兑换码已使用");
                }
                d.coupon(u, "0.5", "兑换加息券", System.currentTimeMillis() + 30 * DAY);
                d.coupons.get(d.coupons.size() - 1).put("code", code);
                return s.ok(r).with("invite_type", "1");
            }
        });
        s.on("member_cardList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row b : Data.where(d.redboxes, "user_id", u.s("user_id"))) {
                    boolean usable = b.is("used", "0") && b.l("end") > System.currentTimeMillis();
                    Row v = new Row();
                    v.putAll(b);
                    list.add(v.with("function", usable ? "1" : "0").with("remind_flag", "0"));
                }
                return s.page(s.ok(r), "cardList", list, r).with("cardRule", "新手标、债权转让标不可使用京金币；京金币抵扣比例：1个月标500∶1，3个月标300∶1，6个月及以上标1∶1，出借金额须不低于京金币使用金额。");
            }
        });
        s.on("member_investStyleIndex", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row p = Data.find(d.products, "type", u.s("invest_style"));
                if (p == null) {
                    p = d.products.get(1);
                }
                Row loan = Data.find(d.loans, "caption", p.s("title"));
                Row bottom = new Row().with("product_id", p.s("product_id")).with("title", p.s("title")).with("rate", p.s("rate"))
                        .with("content", p.s("content")).with("useRate", Data.num(p.s("rate")))
                        .with("day", loan == null ? "3" : loan.s("days_borrow")).with("money", "100").with("time", "个月");
                return s.ok(r).with("resultmap", new Row().with("content", p.s("content")).with("type_id", p.s("product_id"))
                        .with("caption", u.s("invest_style").isEmpty() ? "未测评" : u.s("invest_style"))).with("recommendProduct", bottom);
            }
        });
        s.on("member_getAllProduct", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("allProductList", d.products);
            }
        });
        s.on("member_investStyle", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // result: one digit per answer (its option number, 1-4, seven questions); the sum picks the risk type.
                int score = 0;
                for (char a : r.s("result").replaceAll("[^0-9]", "").toCharArray()) {
                    score += a - '0';
                }
                String type = score < 14 ? "保守型" : score < 21 ? "稳健型" : "积极型";
                u.put("invest_style", type);
                return s.ok(r).with("ret_desc", "您的风险类型：" + type);
            }
        });
        s.on("member_totalDetail", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // 昨日收益: what each investment earned yesterday (held since before it, its loan repaying), a day's interest.
                long today = java.sql.Date.valueOf(fmt(System.currentTimeMillis(), "yyyy-MM-dd")).getTime();
                List<Row> list = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                    Row loan = d.loan(inv.s("borrow_id"));
                    if (!loan.is("nstatus", "4") || inv.l("ms") >= today) {
                        continue;
                    }
                    List<Row> terms = new ArrayList<Row>();
                    for (Row t : plan(inv)) {
                        terms.add(new Row().with("term_total", t.s("term")).with("pay_time", t.get("term_time")).with("interest", t.s("interest")));
                    }
                    double day = inv.d("invest_amount") * (Data.totalApr(loan) + inv.d("extra_apr")) / 100 / 365;
                    list.add(new Row().with("caption", loan.s("caption")).with("interest", money(day))
                            .with("pay_time", date(today - DAY)).with("infoList", terms));
                }
                return s.page(s.ok(r), "investList", list, r);
            }
        });
        s.on("member_investHeadList", new Api() {
            public Object call(Req r) {
                List<Row> types = new ArrayList<Row>();
                // typeList fills the "类型" filter (sent back as class_id, matched with invest_type), proList the product one (pro_id).
                String[][] typeRows = {{"99", "全部类型"}, {"0", "直投项目"}, {"1", "债权受让"}};
                for (String[] x : typeRows) {
                    types.add(new Row().with("class_id", x[0]).with("class_name", x[1]));
                }
                List<Row> products = new ArrayList<Row>();
                products.add(new Row().with("class_id", "99").with("class_name", "全部产品"));
                products.addAll(d.classes);
                return s.ok(r).with("typeList", types).with("proList", products);
            }
        });
        s.on("member_investList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                    Row loan = d.loan(inv.s("borrow_id"));
                    boolean transferable = loan.is("is_transfer", "1") && loan.is("nstatus", "4");
                    if (any(r.s("pro_id"), loan.s("class_id")) && any(r.s("class_id"), inv.s("invest_type"))
                            && any(r.s("function"), loan.s("nstatus")) && any(r.s("tran_id"), transferable ? "0" : "1")) {
                        list.add(investView(inv, loan));
                    }
                }
                return s.page(s.ok(r), "userInvestList", list, r);
            }
        });
        s.on("member_repaymentPlan", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row inv = Data.find(d.invests, "invest_id", r.s("investId"));
                if (inv == null || !inv.is("user_id", u.s("user_id"))) {
                    throw new Refuse("投资记录不存在");
                }
                List<Row> terms = principalParts(plan(inv));
                // The whole plan in one answer: the app asks once and shows every term.
                return s.ok(r).with("repaymentPlanList", terms).with("advance_flag", "0").with("advance_days", "0")
                        .with("borrow_end_time", date(terms.get(terms.size() - 1).l("term_ms")));
            }
        });
        s.on("member_contractList", new Api() {
            public Object call(Req r) {
                Row inv = Data.find(d.invests, "td_id", r.s("td_id"));
                if (inv == null) {
                    inv = Data.find(d.invests, "invest_id", r.s("td_id"));
                }
                if (inv == null) {
                    throw new Refuse("合同不存在");
                }
                List<Row> list = new ArrayList<Row>();
                String[][] pr = {{"invest_borrow", "借款协议"}, {"risk_notice", "风险提示书"}};
                for (String[] p : pr) {
                    list.add(new Row().with("contract_path", inv.s("contract_path") + "&code=" + p[0]).with("protocol_name", p[1])
                            .with("protocol_code", p[0]).with("contract_nstatus", "1").with("create_time", inv.get("create_time")));
                }
                return s.ok(r).with("contractList", list);
            }
        });
        s.on("member_repaymentCalendar", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String month = monthOf(r.s("nowDate"));
                List<Row> days = new ArrayList<Row>();
                double paid = 0, unpaid = 0;
                for (Row t : userTerms(u)) {
                    if (fmt(t.l("term_ms"), "yyyy-MM").equals(month)) {
                        days.add(new Row().with("amount", t.s("amount")).with("term_time", fmt(t.l("term_ms"), "yyyy-MM-dd"))
                                .with("advance_flag", "0"));
                        if (t.is("is_paid", "1")) {
                            paid += t.d("amount");
                        } else {
                            unpaid += t.d("amount");
                        }
                    }
                }
                return s.ok(r).with("repaymentList", days).with("paidAmount", money(paid)).with("unpaidAmount", money(unpaid))
                        .with("monthAmount", money(paid + unpaid));
            }
        });
        s.on("member_repaymentCalendarInfo", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // nowDate: the day asked for, "yyyyMMdd" or "yyyy-MM-dd".
                String day = r.s("nowDate").replaceAll("[^0-9]", "");
                List<Row> list = new ArrayList<Row>();
                for (Row t : userTerms(u)) {
                    if (day.startsWith(fmt(t.l("term_ms"), "yyyyMMdd"))) {
                        list.add(t);
                    }
                }
                return s.ok(r).with("repaymentInfoList", principalParts(list));
            }
        });
        s.on("member_assetsDetail", new Api() {
            public Object call(Req r) {
                Row out = s.ok(r);
                out.putAll(holdings(r.need()));
                return out;
            }
        });
        s.on("member_curBalance", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                double rech = 0, cash = 0;
                for (Row l : Data.where(d.logs, "user_id", u.s("user_id"))) {
                    rech += l.is("logtype_id", "1") ? l.d("amount") : 0;
                    cash += l.is("logtype_id", "2") ? -l.d("amount") : 0;
                }
                return s.ok(r).with("balance", money(u.d("balance"))).with("rechSum", money(rech)).with("cashSum", money(cash));
            }
        });
        s.on("member_todayIncomeList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                double today = 0;
                for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                    Row loan = d.loan(inv.s("borrow_id"));
                    if (loan.is("nstatus", "4")) {
                        double i = inv.d("invest_amount") * (Data.totalApr(loan) + inv.d("extra_apr")) / 100 / 365;
                        today += i;
                        List<Row> terms = plan(inv);
                        list.add(new Row().with("flag_advance", "0").with("borrow_id", loan.s("borrow_id")).with("caption", loan.s("caption"))
                                .with("today_income", money(i)).with("end_time", terms.get(terms.size() - 1).get("term_time")));
                    }
                }
                return s.ok(r).with("incomeList", list).with("todayPforit", money(today));
            }
        });
        s.on("member_accountLog", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row l : Data.where(d.logs, "user_id", u.s("user_id"))) {
                    if (any(r.s("logtype_id"), l.s("logtype_id"))) {
                        list.add(l);
                    }
                }
                return s.page(s.ok(r), "accountLogList", list, r);
            }
        });
    }

    static boolean any(String filter, String value) {
        return filter.isEmpty() || filter.equals("99") || filter.equals(value);
    }

    Row ticketView(Row t) {
        Row v = new Row();
        v.putAll(t);
        boolean expired = t.l("end") < System.currentTimeMillis();
        return v.with("nstatus", t.is("used", "1") ? "2" : expired ? "3" : "1");
    }

    Row investView(Row inv, Row loan) {
        Row v = new Row();
        v.putAll(inv);
        int paid = 0;
        List<Row> terms = plan(inv);
        double paidSum = 0;
        for (Row t : terms) {
            paid += t.is("is_paid", "1") ? 1 : 0;
            paidSum += t.is("is_paid", "1") ? t.d("amount") : 0;
        }
        Row transfer = Data.find(d.transfers, "invest_id", inv.s("invest_id"));
        return v.with("caption", loan.s("caption")).with("nstatus", loan.s("nstatus")).with("term_total", "" + terms.size())
                .with("term_paid", "" + paid).with("invest_paid", money(paidSum)).with("invest_price", inv.s("invest_amount"))
                .with("is_transfer_invest", "0").with("transfer_id", transfer == null ? "" : transfer.s("transfer_id"))
                .with("btransfer_id", "").with("nick_name", "");
    }

    /** All repayment terms of a user's investments. */
    List<Row> userTerms(Row u) {
        List<Row> out = new ArrayList<Row>();
        for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
            out.addAll(plan(inv));
        }
        return out;
    }

    static String monthOf(String date) {
        String digits = date.replaceAll("[^0-9]", "");
        return digits.length() >= 6 ? digits.substring(0, 4) + "-" + digits.substring(4, 6)
                : fmt(System.currentTimeMillis(), "yyyy-MM");
    }

    static String fmt(long ms, String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(ms));
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}

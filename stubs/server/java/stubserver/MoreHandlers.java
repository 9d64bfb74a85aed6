// Stand-in for the app's backend server: bank custody (and the page standing in for the bank's page),
// debt transfer, auto-bid, JX plan, sign-in, profile, addresses, messages, feedback, team and web pages.
package stubserver;

import stubserver.StubServer.Api;
import stubserver.StubServer.Redirect;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;
import stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Data.DAY;
import static stubserver.Handlers.fmt;
import static stubserver.StubServer.date;
import static stubserver.StubServer.money;

class MoreHandlers {

    final StubServer s;
    final Handlers h;
    final Data d;
    Row lastHuifu;

    MoreHandlers(StubServer s, Handlers h) {
        this.s = s;
        this.h = h;
        this.d = s.data;
    }

    void register() {
        bank();
        huifu();
        transfer();
        autoBid();
        plan();
        signIn();
        profile();
        team();
        pages();
        new ChatHandlers(s).register();
        new TeamHandlers(s, this).register();
    }

    static String first(Req r, String... keys) {
        for (String k : keys) {
            if (!r.s(k).isEmpty()) {
                return r.s(k);
            }
        }
        return "";
    }

    // ---- bank custody: every money operation is an order the bank page confirms ----

    interface Op {
        void apply(Row order);
    }

    /** Answers with the form the app posts to the bank page; op runs when the page is submitted. */
    Row bankForm(Req r, Row u, String txCode, double amount, Op op) {
        long now = System.currentTimeMillis();
        String seq = d.id() + String.format("%06d", d.random.nextInt(1000000));
        Row auto = new Row().with("version", "10").with("txCode", txCode).with("instCode", "00000001").with("bankCode", "30050000")
                .with("txDate", fmt(now, "yyyyMMdd")).with("txTime", fmt(now, "HHmmss")).with("seqNo", seq).with("channel", "000002")
                .with("accountId", u.s("jx_bank_account_no")).with("name", u.s("real_name")).with("idType", "01")
                .with("idNo", u.s("idcard_num")).with("mobile", u.s("mobile")).with("cardNo", u.s("bank_num"))
                .with("txAmount", money(amount)).with("txFee", "0.00").with("currency", "156").with("orderId", seq)
                .with("retUrl", d.base + "app/v20/member_jxBankResult.action").with("notifyUrl", d.base + "app/v20/jx_notify.action")
                .with("forgotPwdUrl", d.base + "mobile/V20/jx_forgotPwd.html").with("acqRes", u.s("user_id"));
        Row order = new Row().with("seqNo", seq).with("user_id", u.s("user_id")).with("txCode", txCode).with("amount", amount)
                .with("state", "pending").with("op", op).with("auto", auto);
        d.orders.put(seq, order);
        return s.ok(r).with("post_url", d.base + "bank/jx_gateway.action").with("autoMap", auto).with("countDown", "10")
                .with("randNum", seq.substring(seq.length() - 6)).with("investTimes", "1");
    }

    void bank() {
        s.on("jx_gateway", new Api() {
            public Object call(Req r) {
                Row order = d.orders.get(r.s("seqNo"));
                if (order == null) {
                    return page("银行存管", "<p>交易不存在</p>");
                }
                if (order.is("state", "pending")) {
                    try {
                        ((Op) order.get("op")).apply(order);
                        order.put("state", "done");
                    } catch (Refuse e) {
                        order.with("state", "failed").with("msg", e.getMessage());
                    }
                }
                return new Redirect(((Row) order.get("auto")).s("retUrl"));
            }
        });
        s.on("member_jxBankResult", new Api() {
            public Object call(Req r) {
                return page("银行存管", "<p>银行处理完成，正在返回…</p>");
            }
        });
        Api result = new Api() {
            public Object call(Req r) {
                Row order = d.orders.get(first(r, "transNo", "seqNo"));
                if (order == null) {
                    throw new Refuse("交易不存在");
                }
                if (order.is("state", "pending")) {
                    throw new Refuse("JX0001", "银行处理中，请稍候");
                }
                if (order.is("state", "failed")) {
                    throw new Refuse(order.s("msg"));
                }
                return s.ok(r).with("ret_desc", "操作成功");
            }
        };
        for (String n : new String[]{"member_passwordSetResult", "member_directRechargeResult", "member_withdrawResult",
                "invest_saveInvestRespond", "transfer_saveInvestResult", "auto_autoBidAuthRespond", "auto_autoBidAuthRespondAction"}) {
            s.on(n, result);
        }
        s.on("jx_sendSms", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String mobile = first(r, "mobile");
                d.smsCode(mobile.isEmpty() ? u.s("mobile") : mobile);
                return s.ok(r).with("ret_desc", "验证码已发送");
            }
        });
        s.on("jx_checkSms", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                checkSms(r, u);
                return s.ok(r);
            }
        });
        s.on("jx_openAccountCheck", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (u.is("is_open_bank", "1")) {
                    throw new Refuse("已开通银行存管");
                }
                // isTimer 1: a code sent to the mobile is still unused, so the app asks for it before opening.
                return s.ok(r).with("id_card", u.s("idcard_num")).with("isTimer", d.smsCodes.containsKey(u.s("mobile")) ? "1" : "0");
            }
        });
        s.on("jx_openAccount", new Api() {
            public Object call(Req r) {
                final Row u = r.need();
                if (u.is("is_open_bank", "1")) {
                    throw new Refuse("已开通银行存管");
                }
                final String name = first(r, "realName", "name"), idNo = first(r, "idNo", "idcard"), card = first(r, "cardNo", "bankNum");
                if (name.isEmpty() || !idNo.matches("\\d{17}[\\dXx]") || card.length() < 12) {
                    throw new Refuse("请填写正确的姓名、身份证号和银行卡号");
                }
                if (!r.s("randomCode").isEmpty() && !d.checkCode(u.s("mobile"), r.s("randomCode"))) {
                    throw new Refuse("短信验证码错误");
                }
                return bankForm(r, u, "accountOpenPlus", 0, new Op() {
                    public void apply(Row order) {
                        d.smsCodes.remove(u.s("mobile"));
                        u.with("real_name", name).with("idcard_num", idNo.toUpperCase());
                        // Whatever card number was sent, the account is opened with one fixed bank
                        // code and bank name rather than the bank that issued the card.
                        d.openBank(u, card, "ICBC", "中国工商银行");
                    }
                });
            }
        });
        s.on("member_passwordSet", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                return bankForm(r, u, u.is("is_set_passwd", "1") ? "passwordReset" : "passwordSet", 0, new Op() {
                    public void apply(Row order) {
                        u.put("is_set_passwd", "1");
                    }
                });
            }
        });
        s.on("jx_bindCard", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                checkSms(r, u);
                String card = first(r, "cardNo", "bankNum");
                if (card.length() < 12) {
                    throw new Refuse("请输入正确的银行卡号");
                }
                // The card is bound with the same fixed bank code and name for any number of
                // twelve or more characters. Only the SMS code is checked, not the card itself.
                u.with("is_bank_card", "1").with("bank_num", card).with("bank_code", "ICBC").with("bank_name", "中国工商银行");
                return s.ok(r).with("is_bank_card", "1").with("ret_desc", "绑卡成功");
            }
        });
        s.on("jx_unbindCard", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                if (u.d("balance") > 0) {
                    throw new Refuse("账户余额为零时才能解绑银行卡");
                }
                u.with("is_bank_card", "0").with("bank_num", "");
                return s.ok(r).with("is_bank_card", "0").with("ret_desc", "解绑成功");
            }
        });
        s.on("jx_bankInfo", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                return s.ok(r).with("bank_num", u.s("bank_num")).with("bank_code", u.s("bank_code")).with("bank_name", u.s("bank_name"))
                        .with("bank_linenum", "102100099996")
                        .with("is_clear", u.d("balance") > 0 ? "unzero" : u.d("frozen") > 0 ? "unclear" : "clear");
            }
        });
        s.on("jx_balance", new Api() {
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
        s.on("jx_totalMoney", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row sum = h.holdings(u);
                return s.ok(r).with("accountTotal", sum.s("accountTotal")).with("bank_balance", sum.s("balance"))
                        .with("bank_frozen_bal", sum.s("frozen")).with("bank_loanAmount", sum.s("loanAmount"))
                        .with("bank_loanInterest", sum.s("loanInterest")).with("hf_balance", "0.00").with("hf_loanAmount", "0.00")
                        .with("hf_loanInterest", "0.00").with("hf_frozen_bal", "0.00").with("invest_style", u.s("invest_style"))
                        .with("isClear", "1");
            }
        });
        s.on("jx_accountLog", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                String type = first(r, "type", "logtype_id");
                for (Row l : Data.where(d.logs, "user_id", u.s("user_id"))) {
                    if (Handlers.any(type, l.s("logtype_id"))) {
                        list.add(l);
                    }
                }
                return s.page(s.ok(r), "accountLogList", list, r);
            }
        });
        s.on("jx_rechargeUi", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                return s.ok(r).with("bank_num", u.s("bank_num")).with("bank_code", u.s("bank_code")).with("bank_name", u.s("bank_name"))
                        .with("balanceAmt", money(u.d("balance"))).with("day_limit", "500000").with("sing_limit", "50000")
                        .with("minDeposit", "100");
            }
        });
        s.on("jx_recharge", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                final double amount = Data.num(first(r, "amount", "txAmount", "payAmount"));
                if (amount < 100 || amount > 50000) {
                    throw new Refuse("单笔充值金额须在100至50000元之间");
                }
                return bankForm(r, u, "directRechargeOnline", amount, recharge(u, amount));
            }
        });
        s.on("jx_withdrawUi", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                return s.ok(r).with("bank_num", u.s("bank_num")).with("bank_code", u.s("bank_code")).with("bank_name", u.s("bank_name"))
                        .with("balanceAmt", money(u.d("balance"))).with("maxAmtLimit", "20000");
            }
        });
        s.on("jx_withdrawFee", new Api() {
            public Object call(Req r) {
                // chargeAmt: the part of the amount the fee is charged on, recharged money not yet lent (the page's words).
                double charged = unlent(r.need(), Data.num(first(r, "amount", "txAmount", "cashAmount")));
                return s.ok(r).with("feeAmt", money(fee(charged))).with("chargeAmt", money(charged));
            }
        });
        s.on("jx_withdraw", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                final double amount = Data.num(first(r, "amount", "txAmount", "cashAmount"));
                if (amount <= fee(amount) || amount > u.d("balance")) {
                    throw new Refuse(amount > u.d("balance") ? "可用余额不足" : "提现金额须大于手续费");
                }
                return bankForm(r, u, "withdraw", amount, new Op() {
                    public void apply(Row order) {
                        if (amount > u.d("balance")) {
                            throw new Refuse("可用余额不足");
                        }
                        u.put("balance", u.d("balance") - amount);
                        d.log(u, "提现", "2", -amount, System.currentTimeMillis());
                    }
                });
            }
        });
        s.on("jx_invest", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                final Row loan = h.loanOf(r);
                final double amount = Data.num(first(r, "amount", "investAmount", "txAmount"));
                final double redbox = Data.num(first(r, "redboxAmount", "jjb", "bonusAmount"));
                final Row coupon = usableCoupon(u, r.d("reward_rate"));
                final Row ticket = Data.find(d.tickets, "dticket_id", first(r, "ticketId", "dticketId"));
                checkInvest(u, loan, amount, redbox, r.s("password"));
                return bankForm(r, u, "bidApply", amount, new Op() {
                    public void apply(Row order) {
                        checkInvest(u, loan, amount, redbox, null);
                        Row inv = d.invest(u, loan, amount, System.currentTimeMillis());
                        useRedbox(u, redbox);
                        if (coupon != null && coupon.is("user_id", u.s("user_id")) && coupon.is("used", "0")) {
                            coupon.put("used", "1");
                            inv.put("extra_apr", coupon.d("reward_rate"));
                        }
                        if (ticket != null && ticket.is("user_id", u.s("user_id")) && ticket.is("used", "0") && amount >= ticket.d("invest_amount")) {
                            ticket.put("used", "1");
                            inv.put("ticket", ticket.d("ticket_amount"));
                            u.put("balance", u.d("balance") + ticket.d("ticket_amount"));
                        }
                    }
                });
            }
        });
    }

    /** The user's unused, unexpired interest coupon of the given rate (the app sends only the rate). */
    Row usableCoupon(Row u, double rate) {
        for (Row c : Data.where(d.coupons, "user_id", u.s("user_id"))) {
            if (rate > 0 && c.is("used", "0") && c.l("end") > System.currentTimeMillis() && Math.abs(c.d("reward_rate") - rate) < 1e-6) {
                return c;
            }
        }
        return null;
    }

    void checkSms(Req r, Row u) {
        String code = first(r, "smsCode", "randomCode", "code");
        if (!d.checkCode(u.s("mobile"), code)) {
            throw new Refuse("短信验证码错误");
        }
    }

    Row openedUser(Req r) {
        Row u = r.need();
        if (!u.is("is_open_bank", "1")) {
            throw new Refuse("请先开通银行存管");
        }
        return u;
    }

    /** A recharge confirmed on the bank's or the escrow's page: the balance goes up by the amount, as the fund records show. */
    Op recharge(final Row u, final double amount) {
        return new Op() {
            public void apply(Row order) {
                u.put("balance", u.d("balance") + amount);
                d.log(u, "充值", "1", amount, System.currentTimeMillis());
            }
        };
    }

    /** The withdraw fee the app's pages state: 0.2% of the amount, in cents. */
    static double fee(double amount) {
        return amount <= 0 ? 0 : Math.round(amount * 0.2) / 100.0;
    }

    /** How much of a withdrawal is recharged money not yet lent: recharges less investments and withdrawals, within the balance. */
    double unlent(Row u, double amount) {
        double left = 0;
        for (Row l : Data.where(d.logs, "user_id", u.s("user_id"))) {
            left += l.is("logtype_id", "1") || l.is("logtype_id", "2") || l.is("logtype_id", "3") ? l.d("amount") : 0;
        }
        return Math.max(0, Math.min(amount, Math.min(left, u.d("balance"))));
    }

    void checkInvest(Row u, Row loan, double amount, double redbox, String password) {
        if (!loan.is("nstatus", "2")) {
            throw new Refuse("该项目已满标");
        }
        if (password != null && u.is("is_set_passwd", "0")) {
            throw new Refuse("请先设置交易密码");
        }
        if (amount < loan.d("invest_min")) {
            throw new Refuse("起投金额为" + loan.s("invest_min") + "元");
        }
        if (amount > loan.d("invest_max")) {
            throw new Refuse("单笔最多可投" + loan.s("invest_max") + "元");
        }
        if (amount > loan.d("amount") - loan.d("amount_invest") + 0.001) {
            throw new Refuse("项目可投金额不足");
        }
        if (loan.is("function", "2") && !Data.where(d.invests, "user_id", u.s("user_id")).isEmpty()) {
            throw new Refuse("新手专享仅限首次投资");
        }
        if (redbox > amount * 0.01 + 0.001) {
            throw new Refuse("红包最多抵扣投资额的1%");
        }
        if (amount - redbox > u.d("balance") + 0.001) {
            throw new Refuse("可用余额不足，请先充值");
        }
    }

    void useRedbox(Row u, double amount) {
        for (Row b : Data.where(d.redboxes, "user_id", u.s("user_id"))) {
            if (amount > 0 && b.is("used", "0")) {
                double take = Math.min(amount, b.d("balance"));
                b.put("balance", money(b.d("balance") - take));
                if (b.d("balance") <= 0) {
                    b.put("used", "1");
                }
                u.put("balance", u.d("balance") + take);
                amount -= take;
            }
        }
    }

    // ---- older escrow (HuiFu) flow of ApiRequests/BankRequests ----

    Row huifuForm(Req r, Row u, String cmd, double amount, Op op) {
        Row out = bankForm(r, u, cmd, amount, op);
        Row auto = (Row) out.remove("autoMap");
        lastHuifu = d.orders.get(auto.s("seqNo"));
        return out.with("actionUrl", d.base + "bank/hf_gateway.action").with("CmdId", cmd).with("Version", "10")
                .with("MerCustId", "6000060000000001").with("OrdId", auto.s("seqNo")).with("OrdDate", auto.s("txDate"))
                .with("MerPriv", auto.s("seqNo")).with("RetUrl", d.base + "app/member_hfResult.action")
                .with("BgRetUrl", d.base + "app/member_hfNotify.action").with("UsrId", u.s("user_id")).with("UsrMp", u.s("mobile"))
                .with("UsrName", u.s("real_name")).with("IdType", "00").with("IdNo", u.s("idcard_num")).with("CharSet", "UTF-8")
                .with("UsrCustId", u.s("jx_bank_account_no")).with("TransAmt", money(amount)).with("ChkValue", auto.s("seqNo"))
                .with("PageType", "1").with("OpenAcctId", u.s("bank_num")).with("GateBusiId", "B2C").with("ServFee", "0.00");
    }

    void huifu() {
        s.on("hf_gateway", new Api() {
            public Object call(Req r) {
                Row order = d.orders.get(first(r, "MerPriv", "OrdId"));
                if (order != null && order.is("state", "pending")) {
                    try {
                        ((Op) order.get("op")).apply(order);
                        order.put("state", "done");
                    } catch (Refuse e) {
                        order.with("state", "failed").with("msg", e.getMessage());
                    }
                    lastHuifu = order;
                }
                return new Redirect(d.base + "app/member_hfResult.action");
            }
        });
        s.on("member_hfResult", new Api() {
            public Object call(Req r) {
                Row o = lastHuifu;
                boolean ok = o != null && o.is("state", "done");
                Row u = o == null ? null : d.user(o.s("user_id"));
                return s.gson.toJson(new Row().with("ret_code", ok ? StubServer.OK : "999999")
                        .with("ret_desc", ok ? "操作成功" : o == null ? "交易不存在" : o.s("msg"))
                        .with("type", o != null && o.is("txCode", "Cash") ? "cashRespond" : "")
                        .with("TransAmt", o == null ? "0.00" : money(o.d("amount"))).with("FeeAmt", money(o == null ? 0 : fee(o.d("amount"))))
                        .with("bankName", u == null ? "" : u.s("bank_name")).with("OpenAcctId", u == null ? "" : u.s("bank_num"))
                        .with("cashDate", fmt(System.currentTimeMillis(), "yyyy-MM-dd")));
            }
        });
        s.on("member_openAccount", new Api() {
            public Object call(Req r) {
                final Row u = r.need();
                return huifuForm(r, u, "UserRegister", 0, new Op() {
                    public void apply(Row order) {
                        u.put("is_open_chinapnr", "1");
                    }
                });
            }
        });
        s.on("member_bindBankNum", new Api() {
            public Object call(Req r) {
                final Row u = r.need();
                return huifuForm(r, u, "UserBindCard", 0, new Op() {
                    public void apply(Row order) {
                        u.put("is_bank_card", "1");
                    }
                });
            }
        });
        s.on("member_queryAccount", new Api() {
            public Object call(Req r) {
                return huifuForm(r, r.need(), "QueryBalance", 0, new Op() {
                    public void apply(Row order) {
                    }
                });
            }
        });
        s.on("member_toRecharge", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // a bound card is the one quick-pay bank; without one, the banks to choose from
                List<Row> banks = new ArrayList<Row>();
                String[][] bs = {{"ICBC", "中国工商银行"}, {"ABC", "中国农业银行"}, {"CCB", "中国建设银行"}};
                for (int i = 0; i < bs.length; i++) {
                    if (!u.is("is_bank_card", "1") || bs[i][0].equals(u.s("bank_code"))) {
                        banks.add(new Row().with("bank_code", bs[i][0]).with("bank_name", bs[i][1]).with("day_limit", "500000")
                                .with("sing_limit", "50000").with("nstatus", "1").with("sysbank_id", "" + (i + 1))
                                .with("bank_num", bs[i][0].equals(u.s("bank_code")) ? u.s("bank_num") : ""));
                    }
                }
                return s.ok(r).with("balance", money(u.d("balance"))).with("bankList", banks);
            }
        });
        s.on("member_saveRecharge", new Api() {
            public Object call(Req r) {
                final Row u = r.need();
                final double amount = r.d("payAmount");
                if (amount < 100) {
                    throw new Refuse("充值金额不能少于100元");
                }
                return huifuForm(r, u, "NetSave", amount, recharge(u, amount));
            }
        });
        s.on("member_cashUi", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> cards = new ArrayList<Row>();
                if (u.is("is_bank_card", "1")) {
                    cards.add(new Row().with("bank_code", u.s("bank_code")).with("bank_name", u.s("bank_name")).with("bank_num", u.s("bank_num"))
                            .with("nstatus", "1"));
                }
                return s.ok(r).with("balance", money(u.d("balance"))).with("pay_type", u.s("pay_type") == null ? "1" : u.s("pay_type")).with("userBankList", cards);
            }
        });
        s.on("member_saveCash", new Api() {
            public Object call(Req r) {
                final Row u = r.need();
                final double amount = r.d("cashAmount");
                if (amount <= fee(amount) || amount > u.d("balance")) {
                    throw new Refuse(amount > u.d("balance") ? "可用余额不足" : "提现金额须大于手续费");
                }
                return huifuForm(r, u, "Cash", amount, new Op() {
                    public void apply(Row order) {
                        u.put("balance", u.d("balance") - amount);
                        d.log(u, "提现", "2", -amount, System.currentTimeMillis());
                    }
                });
            }
        });
        s.on("bankLineNum_getBankOpenAcctLineNum", new Api() {
            public Object call(Req r) {
                List<Row> list = new ArrayList<Row>();
                for (Row b : d.bankBranches) {
                    if ((r.s("bank").isEmpty() || b.s("bank").contains(r.s("bank"))) && b.s("bank_name").contains(r.s("key"))) {
                        list.add(b);
                    }
                }
                return s.page(s.ok(r), "retList", list, r).with("key", r.s("key")).with("bank", r.s("bank"))
                        .with("bankNum", r.s("bankNum")).with("page", "" + r.page()).with("province", "").with("city", "");
            }
        });
    }

    // ---- debt transfer ----

    Row transferOf(Req r) {
        Row t = Data.find(d.transfers, "transfer_id", r.s("transfer_id"));
        if (t == null) {
            throw new Refuse("转让项目不存在");
        }
        return t;
    }

    Row myInvest(Req r, Row u) {
        Row inv = Data.find(d.invests, "invest_id", r.s("invest_id"));
        if (inv == null || !inv.is("user_id", u.s("user_id"))) {
            throw new Refuse("投资记录不存在");
        }
        return inv;
    }

    /** Principal still outstanding on an investment and the days left to its last term. */
    Row remaining(Row inv) {
        double paid = 0;
        long last = 0, next = 0, from = inv.l("ms");
        int left = 0;
        for (Row t : h.plan(inv)) {
            if (t.is("is_paid", "1")) {
                paid += t.d("amount") - t.d("interest");
                from = t.l("term_ms");
            } else {
                left++;
                next = next == 0 ? t.l("term_ms") : next;
            }
            last = t.l("term_ms");
        }
        long days = Math.max(1, (last - System.currentTimeMillis()) / DAY);
        double principal = inv.d("invest_amount") - paid;
        double rate = Data.totalApr(d.loan(inv.s("borrow_id"))) / 100 * ((System.currentTimeMillis() - from) / DAY) / 365;
        return new Row().with("principal", principal).with("fair", Data.num(money(principal * (1 + rate)))).with("accrued_rate", rate).with("days", days).with("left", left)
                .with("last", last).with("next", next);
    }

    /** Yearly rate a buyer earns paying price for this much of the investment's principal, to its end. */
    double buyApr(Row inv, double principal, double price) {
        Row rest = remaining(inv);
        Row loan = d.loan(inv.s("borrow_id"));
        double future = principal * (1 + Data.totalApr(loan) / 100 * rest.d("days") / 365);
        return price <= 0 ? 0 : (future - price) / price * 365 / rest.d("days") * 100;
    }

    Row transferView(Row t) {
        Row inv = Data.find(d.invests, "invest_id", t.s("invest_id"));
        Row loan = d.loan(t.s("borrow_id"));
        Row rest = remaining(inv);
        double left = t.d("transfer_price") - t.d("invested");
        Row v = new Row();
        v.putAll(t);
        return v.with("caption", loan.s("caption")).with("borrow_apr", loan.s("apr")).with("days_remain", "" + rest.l("days"))
                .with("transfer_price_remain", money(left)).with("can_invest_price", money(left))
                .with("transfer_buy_apr", String.format("%.2f", buyApr(inv, t.d("transfer_amount"), t.d("transfer_price"))))
                .with("transfer_process", String.format("%.2f", t.d("invested") * 100 / t.d("transfer_price")))
                .with("is_invest", left > 0 ? "1" : "0").with("is_1an", "0").with("lost_type", "0").with("is_more_flag", "0")
                .with("is_short_flag", rest.l("days") < 90 ? "1" : "0").with("fair_amount", money(t.d("transfer_amount") * (1 + rest.d("accrued_rate"))))
                .with("transfer_type", "1").with("transfer_show_type", !t.is("transfer_status", "1") ? "2" : left > 0 ? "0" : "1")
                .with("invest_amount_invested", money(t.d("invested") / t.d("transfer_price") * t.d("transfer_amount"))).with("tagList_transfer", new ArrayList<Row>())
                .with("borrow_days", loan.s("days_borrow")).with("pay_type", loan.s("pay_name")).with("borrow_guarantee", "第三方担保")
                .with("interest_tt", loan.s("apr")).with("carry_interest_type", "1").with("ce_ping", "0").with("raise_days", "0")
                .with("transfer_invest_num", "" + Data.where(d.invests, "from_transfer", t.s("transfer_id")).size())
                .with("invest_amount_all", money(t.d("invested"))).with("invest_demand", "100")
                .with("transfer_price_invested", money(t.d("invested"))).with("transfer_price_real", money(t.d("invested") * 0.997))
                .with("fee_debt_real", money(t.d("invested") * 0.003)).with("term_remain", "" + rest.l("left"))
                .with("term_total", "" + h.plan(inv).size()).with("invest_amount", money(t.d("transfer_amount")))
                .with("transfer_price", money(t.d("transfer_price")))
                .with("invest_time", inv.get("create_time")).with("btransfer_id", t.s("transfer_id"));
    }

    void transfer() {
        s.on("transfer_transferUi", new Api() {
            public Object call(Req r) {
                Row inv = myInvest(r, r.need());
                Row loan = d.loan(inv.s("borrow_id"));
                Row rest = remaining(inv);
                return s.ok(r).with("invest_id", inv.s("invest_id")).with("caption", loan.s("caption")).with("invest_apr", loan.s("apr"))
                        .with("borrow_remain_term", "" + rest.l("left")).with("borrow_term_total", "" + h.plan(inv).size())
                        .with("borrow_end_date", date(rest.l("last"))).with("detail_recent_date", date(rest.l("next")))
                        .with("detail_recent_amount", money(rest.d("principal"))).with("invest_remain_amount", money(rest.d("principal")))
                        .with("investAmount", inv.s("invest_amount")).with("fairAmount", money(rest.d("fair")))
                        .with("days_remain", "" + rest.l("days")).with("buy_transfer_days", "0").with("pay_flag", "0")
                        .with("transfer_contract", d.base + "mobile/front_protocol.action?protocolCode=transfer")
                        .with("protocolList", transferProtocols());
            }
        });
        s.on("transfer_transferData", new Api() {
            public Object call(Req r) {
                Row inv = myInvest(r, r.need());
                double price = r.d("transfer_price");
                Row rest = remaining(inv);
                return s.ok(r).with("invest_id", inv.s("invest_id")).with("invest_apr", d.loan(inv.s("borrow_id")).s("apr"))
                        .with("days_remain", "" + rest.l("days")).with("transfer_price", money(price))
                        .with("transfer_buy_apr", String.format("%.2f", buyApr(inv, rest.d("principal"), price))).with("rateDebtAmount", money(price * 0.003))
                        .with("transferRealAmount", money(price * 0.997)).with("transferReward", money(price - rest.d("principal")));
            }
        });
        s.on("transfer_saveTransfer", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row inv = myInvest(r, u);
                Row loan = d.loan(inv.s("borrow_id"));
                double price = r.d("transfer_price");
                Row rest = remaining(inv);
                if (!loan.is("is_transfer", "1") || !loan.is("nstatus", "4")) {
                    throw new Refuse("该投资不可转让");
                }
                Row open = Data.find(d.transfers, "invest_id", inv.s("invest_id"));
                if (open != null && open.is("transfer_status", "1")) {
                    throw new Refuse("该投资正在转让中");
                }
                if (price < 50 || price < Data.num(money(rest.d("fair") * 0.8)) || price > rest.d("fair")) {
                    throw new Refuse("转让价格须在公允价格的80%至100%之间，且不低于50元");
                }
                d.transfer(inv, price, System.currentTimeMillis()).put("transfer_amount", rest.d("principal"));
                return s.ok(r).with("ret_desc", "转让申请已提交");
            }
        });
        s.on("transfer_transferCancel", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row t = transferOf(r);
                if (!t.is("user_id", u.s("user_id")) || !t.is("transfer_status", "1")) {
                    throw new Refuse("该转让不能撤销");
                }
                t.put("transfer_status", t.d("invested") > 0 ? "2" : "3");
                return s.ok(r).with("ret_desc", "已撤销转让");
            }
        });
        s.on("transfer_index", new Api() {
            public Object call(Req r) {
                List<Row> list = new ArrayList<Row>();
                for (Row t : Data.where(d.transfers, "transfer_status", "1")) {
                    Row v = transferView(t);
                    long days = v.l("days_remain");
                    String bucket = days < 30 ? "1" : days < 60 ? "2" : days < 90 ? "3" : "4";
                    String loss = t.d("transfer_price") < t.d("transfer_amount") - 0.001 ? "3"
                            : t.d("transfer_price") < v.d("fair_amount") - 0.001 ? "2" : "";
                    if ((r.s("condition_duration").equals("0") || Handlers.any(r.s("condition_duration"), bucket))
                            && (r.s("condition_earn").equals("0") || Handlers.any(r.s("condition_earn"), loss))) {
                        list.add(v);
                    }
                }
                return s.page(s.ok(r), "transfer_list", list, r);
            }
        });
        s.on("transfer_detail", new Api() {
            public Object call(Req r) {
                Row out = s.ok(r);
                out.putAll(transferView(transferOf(r)));
                return out;
            }
        });
        s.on("transfer_confirmUi", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row out = s.ok(r);
                out.putAll(transferView(transferOf(r)));
                return out.with("balance_amount", money(u.d("balance"))).with("invest_min_limit", "100").with("is_auth_sign", "0")
                        .with("transfer_contract", d.base + "mobile/front_protocol.action?protocolCode=transfer").with("protocolList", transferProtocols());
            }
        });
        Api calc = new Api() {
            public Object call(Req r) {
                Row t = transferOf(r);
                Row inv = Data.find(d.invests, "invest_id", t.s("invest_id"));
                double pay = r.d("invest_amount");
                double share = pay / t.d("transfer_price") * t.d("transfer_amount");
                double apr = buyApr(inv, t.d("transfer_amount"), t.d("transfer_price"));
                double interest = pay * apr / 100 * remaining(inv).d("days") / 365;
                return s.ok(r).with("invest_interest", money(interest)).with("amount_all", money(share + interest))
                        .with("invest_amount", money(pay)).with("month_interest", money(interest / Math.max(1, remaining(inv).l("left"))));
            }
        };
        s.on("transfer_investInterest", calc);
        s.on("transfer_profitByInvestTransfer", calc);
        s.on("transfer_saveInvest", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                final Row t = transferOf(r);
                final double pay = r.d("invest_amount");
                if (t.is("user_id", u.s("user_id"))) {
                    throw new Refuse("不能购买自己的转让");
                }
                checkTransfer(u, t, pay);
                return bankForm(r, u, "creditInvest", pay, new Op() {
                    public void apply(Row order) {
                        checkTransfer(u, t, pay);
                        d.buyTransfer(u, t, pay, System.currentTimeMillis());
                    }
                });
            }
        });
        s.on("transfer_investListCopy", new Api() {
            public Object call(Req r) {
                Row t = transferOf(r);
                List<Row> list = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "from_transfer", t.s("transfer_id"))) {
                    list.add(new Row().with("invest_name", Handlers.mask(d.user(inv.s("user_id")).s("mobile")))
                            .with("invest_amount", inv.s("paid_price")).with("invest_time", inv.get("create_time")));
                }
                return s.page(s.ok(r), "invest_list", list, r).with("transfer_id", t.s("transfer_id"));
            }
        });
        s.on("transfer_transferDetailList", new Api() {
            public Object call(Req r) {
                Row t = transferOf(r);
                List<Row> list = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "from_transfer", t.s("transfer_id"))) {
                    double p = Data.num(inv.s("paid_price"));
                    list.add(new Row().with("show_name", Handlers.mask(d.user(inv.s("user_id")).s("mobile"))).with("detail_id", inv.s("invest_id"))
                            .with("invest_price", money(p)).with("invest_price_real", money(p * 0.997)).with("invest_amount", inv.s("invest_amount"))
                            .with("invest_txFee", money(p * 0.003)).with("invest_time", inv.get("create_time"))
                            .with("invest_contract", "investId=" + inv.s("invest_id")));
                }
                return s.page(s.ok(r), "transfer_detail_list", list, r).with("caption", d.loan(t.s("borrow_id")).s("caption"))
                        .with("transfer_price_real", money(t.d("invested") * 0.997)).with("transfer_price_invested", money(t.d("invested")))
                        .with("invest_amount_invested", money(t.d("invested") / t.d("transfer_price") * t.d("transfer_amount")))
                        .with("fee_debt_real", money(t.d("invested") * 0.003));
            }
        });
        Api lists = new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> can = new ArrayList<Row>(), ing = new ArrayList<Row>(), done = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                    Row loan = d.loan(inv.s("borrow_id"));
                    Row t = Data.find(d.transfers, "invest_id", inv.s("invest_id"));
                    Row rest = remaining(inv);
                    Row v = new Row().with("invest_id", inv.s("invest_id")).with("borrow_id", loan.s("borrow_id"))
                            .with("caption", loan.s("caption")).with("invest_time", inv.get("create_time")).with("invest_amount", inv.s("invest_amount"))
                            .with("invest_amount_remain", money(rest.d("principal"))).with("amount", inv.s("invest_amount"))
                            .with("amount_expect", money(rest.d("principal"))).with("term_remain", "" + rest.l("left"))
                            .with("term_total", "" + h.plan(inv).size()).with("days_remain", "" + rest.l("days")).with("pay_flag", "0")
                            .with("contract_url", "investId=" + inv.s("invest_id"));
                    if (t != null) {
                        v.putAll(transferView(t));
                        v.with("transfer_time", t.get("transfer_time")).with("transfer_finish_time", t.get(t.get("finish_time") != null ? "finish_time" : "transfer_time"));
                    }
                    if (t != null && t.is("transfer_status", "1")) {
                        ing.add(v);
                    } else if (t != null && t.is("transfer_status", "2")) {
                        done.add(v);
                    } else if (loan.is("is_transfer", "1") && loan.is("nstatus", "4") && !inv.is("invest_type", "1")) {
                        can.add(v);
                    }
                }
                Row out = s.ok(r);
                String which = r.name;
                s.page(out, "cantransfer_list", which.endsWith("canTransferList") ? can : new ArrayList<Row>(), r);
                s.page(out, "transfering_list", which.endsWith("transferingList") ? ing : new ArrayList<Row>(), r);
                return s.page(out, "transfered_list", which.endsWith("transferedList") ? done : new ArrayList<Row>(), r);
            }
        };
        s.on("transfer_canTransferList", lists);
        s.on("transfer_transferingList", lists);
        s.on("transfer_transferedList", lists);
    }

    List<Row> transferProtocols() {
        List<Row> out = new ArrayList<Row>();
        out.add(new Row().with("protocol_code", "transfer").with("protocol_id", "1").with("protocol_name", "《债权转让协议》").with("protocol_type", "1"));
        return out;
    }

    void checkTransfer(Row u, Row t, double pay) {
        if (!t.is("transfer_status", "1")) {
            throw new Refuse("该转让已结束");
        }
        if (pay < Math.min(100, t.d("transfer_price") - t.d("invested")) || pay > t.d("transfer_price") - t.d("invested") + 0.001) {
            throw new Refuse("购买金额超出可投范围");
        }
        if (pay > u.d("balance") + 0.001) {
            throw new Refuse("可用余额不足，请先充值");
        }
    }

    // ---- auto-bid ----

    Row auto(Row u) {
        Row a = u.get("auto") instanceof Row ? (Row) u.get("auto") : null;
        if (a == null) {
            a = new Row().with("auto_id", d.id()).with("is_open", "0").with("investAmount_min", "100").with("investAmount_max", "10000")
                    .with("borrowDuration_min", "1").with("borrowDuration_max", "12").with("borrow_apr", "8").with("borrow_classType", "")
                    .with("remain_balance", "0").with("is_longTerm", "0").with("is_welfare", "0").with("is_voucher", "0")
                    .with("voucher_first", "0").with("is_invite", "0").with("privilegeList", "").with("start_ms", System.currentTimeMillis())
                    .with("end_ms", System.currentTimeMillis() + 365 * DAY).with("saved", "0");
            u.put("auto", a);
        }
        return a;
    }

    Row autoView(Row a) {
        Row v = new Row();
        v.putAll(a);
        return v.with("auto_id", a.is("saved", "1") ? a.s("auto_id") : "0")
                .with("start_time", date(a.l("start_ms"))).with("end_time", date(a.l("end_ms"))).with("open_time", date(a.l("start_ms")));
    }

    void autoBid() {
        s.on("auto_index", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row a = auto(u);
                int queue = 0;
                for (Row other : d.users) {
                    queue += other.get("auto") instanceof Row && ((Row) other.get("auto")).is("is_open", "1") ? 1 : 0;
                }
                return s.ok(r).with("mobile", u.s("mobile")).with("is_balance", u.d("balance") >= a.d("investAmount_min") ? "1" : "0")
                        .with("is_open", u.is("auto_auth", "1") ? "1" : "0").with("is_autoMember", a.is("saved", "1") ? "1" : "0")
                        .with("is_autoInvest", a.s("is_open")).with("is_line", a.s("is_open")).with("status_autobid", u.is("auto_auth", "1") ? "1" : "0")
                        .with("autoMember_num", "" + queue).with("autoMember_serial", "" + queue).with("is_longTerm", a.s("is_longTerm"))
                        .with("autoMember", autoView(a));
            }
        });
        s.on("auto_borrowClassList", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("borrowClassList", d.classes);
            }
        });
        s.on("auto_privilegeList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row c : Data.where(d.coupons, "user_id", u.s("user_id"))) {
                    if (c.is("used", "0")) {
                        list.add(new Row().with("privilege_id", c.s("privilege_id")).with("reward_rate", c.s("reward_rate"))
                                .with("is_overTime", c.l("end") < System.currentTimeMillis() ? "1" : "0").with("invest_amount", "100"));
                    }
                }
                return s.page(s.ok(r), "privilegeList", list, r);
            }
        });
        s.on("auto_save", new Api() {
            public Object call(Req r) {
                Row a = auto(r.need());
                if (Data.num(r.s("investAmount_min")) > Data.num(r.s("investAmount_max"))) {
                    throw new Refuse("最小投资金额不能大于最大投资金额");
                }
                for (String k : new String[]{"investAmount_min", "investAmount_max", "borrowDuration_min", "borrowDuration_max", "borrow_apr",
                        "borrow_classType", "remain_balance", "is_longTerm", "is_welfare", "is_voucher", "voucher_first", "is_invite", "privilegeList"}) {
                    if (r.p.containsKey(k)) {
                        a.put(k, r.s(k));
                    }
                }
                long start = parseDay(r.s("start_time"), a.l("start_ms"));
                a.with("start_ms", start).with("end_ms", parseDay(r.s("end_time"), a.l("end_ms"))).with("saved", "1").with("is_open", "1");
                return s.ok(r).with("ret_desc", "自动投标设置已保存");
            }
        });
        s.on("auto_isOpen", new Api() {
            public Object call(Req r) {
                Row a = auto(r.need());
                a.put("is_open", r.s("function").equals("1") ? "1" : "0");
                return s.ok(r);
            }
        });
        s.on("auto_edit", new Api() {
            public Object call(Req r) {
                Row a = auto(r.need());
                List<Row> chosen = new ArrayList<Row>();
                for (Row c : d.classes) {
                    if (("," + a.s("borrow_classType") + ",").contains("," + c.s("class_id") + ",")) {
                        chosen.add(c);
                    }
                }
                Row out = s.ok(r);
                out.putAll(autoView(a));
                Object coupons = a.s("privilegeList").isEmpty() ? new ArrayList<Row>() : s.gson.fromJson(a.s("privilegeList"), List.class);
                return out.with("borrowClassList", chosen).with("privilegeList", coupons);
            }
        });
        s.on("auto_autoBidAuth", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                return bankForm(r, u, "autoBidAuthPlus", 0, new Op() {
                    public void apply(Row order) {
                        u.put("auto_auth", "1");
                    }
                });
            }
        });
        s.on("auto_autoBidAuthAction", new Api() {
            public Object call(Req r) {
                final Row u = openedUser(r);
                return bankForm(r, u, "autoBidAuthPlus", 0, new Op() {
                    public void apply(Row order) {
                        u.put("plan_auth", "1");
                    }
                });
            }
        });
    }

    static long parseDay(String text, long def) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() >= 13) {
            return Long.parseLong(digits.substring(0, 13));
        }
        try {
            return new java.text.SimpleDateFormat("yyyyMMdd").parse(digits.substring(0, 8)).getTime();
        } catch (Exception e) {
            return def;
        }
    }

    // ---- JX plan ----

    Row planOf(Req r) {
        Row p = Data.find(d.plans, "deptsId", r.s("deptsId"));
        if (p == null) {
            throw new Refuse("计划不存在");
        }
        return p;
    }

    Row planView(Row p) {
        Row v = new Row();
        v.putAll(p);
        double left = Data.num(p.s("amount")) - Data.num(p.s("amountUser"));
        int people = 0;
        for (Row x : d.vestments) {
            people += x.is("deptsId", p.s("deptsId")) ? 1 : 0;
        }
        double profit = 10000 * Data.num(p.s("apr")) / 100 * Data.num(p.s("daysBorrow")) / 365;
        // amount is read in 万 元, amountPercent as a fraction of 1; nstatus "0" is open, "1" full.
        return v.with("surAmount", money(left)).with("amountPercent", Data.num(p.s("amountUser")) / Data.num(p.s("amount")))
                .with("amount", money(Data.num(p.s("amount")) / 10000)).with("people", "" + people).with("profit", money(profit)).with("raise", "1").with("isAuto", "1");
    }

    void plan() {
        s.on("vest_selectDepts", new Api() {
            public Object call(Req r) {
                List<Row> list = new ArrayList<Row>();
                for (Row p : d.plans) {
                    list.add(planView(p));
                }
                return s.page(s.ok(r), "data", list, r);
            }
        });
        s.on("vest_getDeptsDetail", new Api() {
            public Object call(Req r) {
                Row out = s.ok(r);
                out.putAll(planView(planOf(r)));
                // amountUser here is the user's money free for the plan, isAuto whether the user authorized plan bidding.
                if (r.user != null) {
                    out.with("amountUser", money(r.user.d("balance"))).with("isAuto", r.user.is("plan_auth", "1") ? "1" : "0");
                }
                return out;
            }
        });
        s.on("vest_investDepts", new Api() {
            public Object call(Req r) {
                Row u = openedUser(r);
                Row p = planOf(r);
                double amount = r.d("amount");
                if (!u.is("plan_auth", "1")) {
                    throw new Refuse("请先完成自动投标授权");
                }
                if (!p.is("nstatus", "0") || amount > Data.num(p.s("amount")) - Data.num(p.s("amountUser")) + 0.001) {
                    throw new Refuse("计划可加入金额不足");
                }
                if (amount < 100 || amount > u.d("balance")) {
                    throw new Refuse(amount < 100 ? "加入金额不能少于100元" : "可用余额不足");
                }
                u.put("balance", u.d("balance") - amount);
                d.log(u, "加入" + p.s("caption"), "3", -amount, System.currentTimeMillis());
                p.put("amountUser", money(Data.num(p.s("amountUser")) + amount));
                if (Data.num(p.s("amountUser")) >= Data.num(p.s("amount")) - 0.001) {
                    p.put("nstatus", "1");
                }
                long now = System.currentTimeMillis();
                Row bought = new Row().with("vestmentId", d.id()).with("user_id", u.s("user_id")).with("deptsId", p.s("deptsId"))
                        .with("caption", p.s("caption")).with("amount", money(amount)).with("nstatus", "1")
                        .with("createTime", date(now)).with("workTime", date(Data.workTime(now))).with("created", now);
                d.vestments.add(0, bought);
                Row out = s.ok(r);
                out.putAll(planView(p));
                return out.with("amountUser", money(amount)).with("workTime", bought.get("workTime")).with("ret_desc", "加入成功");
            }
        });
        s.on("vest_center", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                double sum = 0;
                double matched = 0, unmatched = 0;
                for (Row v : Data.where(d.vestments, "user_id", u.s("user_id"))) {
                    sum += v.d("amount");
                    if (matched(v)) {
                        matched += v.d("amount");
                    } else {
                        unmatched += v.d("amount");
                    }
                }
                return s.ok(r).with("amount", money(sum)).with("matches", money(matched)).with("unmatched", money(unmatched));
            }
        });
        Api mine = new Api() {
            public Object call(Req r) {
                Row u = r.need();
                boolean wantMatched = r.name.equals("vest_matches");
                List<Row> list = new ArrayList<Row>();
                for (Row v : Data.where(d.vestments, "user_id", u.s("user_id"))) {
                    if (matched(v) == wantMatched) {
                        Row x = new Row();
                        x.putAll(v);
                        list.add(x.with("nstatus", wantMatched ? "2" : "1"));
                    }
                }
                return s.page(s.ok(r), "data", list, r);
            }
        };
        s.on("vest_matches", mine);
        s.on("vest_unmatched", mine);
        s.on("vest_getBorrow", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row p = planOf(r);
                double mineSum = 0;
                for (Row v : Data.where(d.vestments, "user_id", u.s("user_id"))) {
                    mineSum += v.is("deptsId", p.s("deptsId")) ? v.d("amount") : 0;
                }
                // A plan's money is spread over the open loans in equal parts.
                List<Row> open = Data.where(d.loans, "nstatus", "2");
                List<Row> list = new ArrayList<Row>();
                for (Row l : open) {
                    list.add(new Row().with("borrowId", l.s("borrow_id")).with("caption", l.s("caption")).with("amount", money(mineSum / open.size())));
                }
                return s.page(s.ok(r), "data", list, r);
            }
        });
        s.on("vest_borrowDetail", new Api() {
            public Object call(Req r) {
                Row loan = h.loanOf(r);
                List<Row> info = new ArrayList<Row>();
                String[][] items = {{"借款主体", loan.s("company_short") + "有限公司"}, {"借款金额", loan.s("amount") + "元"},
                        {"借款期限", loan.s("days_borrow") + loan.s("day_name")}, {"还款方式", loan.s("pay_name")}};
                for (String[] it : items) {
                    info.add(new Row().with("item_name", it[0]).with("item_value", it[1]).with("function", "1"));
                }
                return s.ok(r).with("borrow_info", info);
            }
        });
    }

    static boolean matched(Row v) {
        return System.currentTimeMillis() - v.l("created") > DAY || v.get("created") == null;
    }

    // ---- sign-in ----

    List<Row> signsOf(Row u) {
        return Data.where(d.signins, "user_id", u.s("user_id"));
    }

    int streak(Row u) {
        int n = 0;
        long day = System.currentTimeMillis();
        if (Data.find(signsOf(u), "date", fmt(day, "yyyy-MM-dd")) == null) {
            day -= DAY;
        }
        while (Data.find(signsOf(u), "date", fmt(day, "yyyy-MM-dd")) != null) {
            n++;
            day -= DAY;
        }
        return n;
    }

    Row signState(Req r, Row u) {
        Row signed = Data.find(signsOf(u), "date", fmt(System.currentTimeMillis(), "yyyy-MM-dd"));
        boolean today = signed != null;
        double all = 0;
        for (Row x : signsOf(u)) {
            all += x.d("amount");
        }
        int n = streak(u);
        return s.ok(r).with("is_signined", today ? "1" : "0").with("is_rest", "0").with("reward_all", money(all))
                .with("days_need", "" + (7 - n % 7)).with("reward_flag", !today ? "0" : n % 7 == 0 ? "2" : "1")
                .with("amount", today ? money(signed.d("amount")) : "0.00");
    }

    void signIn() {
        s.on("member_signInCheckNew", new Api() {
            public Object call(Req r) {
                return signState(r, r.need()).with("result_flag", "0");
            }
        });
        s.on("member_signInNew", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
                if (Data.find(signsOf(u), "date", today) != null) {
                    throw new Refuse("今天已经签到过了");
                }
                double amount = streak(u) % 7 == 6 ? 5 : 0.5;
                d.signins.add(0, new Row().with("user_id", u.s("user_id")).with("date", today).with("amount", amount)
                        .with("sign_type", amount > 1 ? "2" : "0").with("create_time", date(System.currentTimeMillis())));
                u.put("balance", u.d("balance") + amount);
                d.log(u, "签到奖励", "5", amount, System.currentTimeMillis());
                return signState(r, u).with("result_flag", "1");
            }
        });
        s.on("member_siginList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String month = Handlers.monthOf(r.s("date"));
                List<Row> daily = new ArrayList<Row>(), bonus = new ArrayList<Row>();
                for (Row x : signsOf(u)) {
                    if (x.s("date").startsWith(month)) {
                        (x.is("sign_type", "2") ? bonus : daily).add(new Row().with("create_time", x.s("date")));
                    }
                }
                int n = streak(u);
                return s.ok(r).with("signinaList", daily).with("signinbList", bonus).with("signincList", new ArrayList<Row>())
                        .with("days_need_first", "" + (7 - n % 7)).with("days_need_end", "" + (30 - n % 30));
            }
        });
        s.on("member_showSignin", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                double all = 0;
                for (Row x : signsOf(u)) {
                    all += x.d("amount");
                }
                List<Row> list = new ArrayList<Row>();
                for (Row x : signsOf(u)) {
                    list.add(new Row().with("sign_type", x.s("sign_type")).with("amount", money(x.d("amount"))).with("create_time", x.get("create_time")));
                }
                return s.page(s.ok(r), "siginList", list, r).with("reward_all", money(all)).with("privilege_all", "0");
            }
        });
    }

    // ---- profile, addresses, messages, feedback, shop, settings, private loans ----

    void profile() {
        final String[] fields = {"sex", "birthday", "education", "married", "income", "district", "profession", "qq", "email", "nick_name", "welcome"};
        s.on("member_perInfoCollectUi", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row out = s.ok(r);
                for (String f : fields) {
                    out.put(f, u.s(f) == null ? "" : u.s(f));
                }
                return out.with("detail_ad", u.s("address") == null ? "" : u.s("address")).with("head_pic", u.s("head_pic"));
            }
        });
        s.on("member_perInfoCollect", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                for (String f : fields) {
                    if (r.p.containsKey(f)) {
                        u.put(f, r.s(f));
                    }
                }
                u.put("address", r.s("address"));
                boolean first = !u.is("info_rewarded", "1");
                for (String f : fields) {
                    first &= u.s(f) != null && !u.s(f).isEmpty();
                }
                if (first) {
                    u.put("info_rewarded", "1");
                    d.coupon(u, "0.3", "完善资料加息券", System.currentTimeMillis() + 30 * DAY);
                }
                return s.ok(r).with("isReward", first ? "1" : "0");
            }
        });
        s.on("member_addPhoto", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (r.s("file").isEmpty()) {
                    throw new Refuse("请选择头像");
                }
                // Only a file name built from the user id and the hash of the sent text is stored.
                // The picture itself is not kept anywhere in this stub.
                u.put("head_pic", "head/" + u.s("user_id") + "_" + Math.abs(r.s("file").hashCode()) + ".jpg");
                return s.ok(r).with("head_pic", u.s("head_pic"));
            }
        });
        s.on("member_getMemberInfoAdList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>(Data.where(d.addresses, "user_id", u.s("user_id")));
                Row def = Data.find(list, "adinfo_id", u.s("default_ad"));
                if (def != null) {
                    list.remove(def);
                    list.add(0, def);
                }
                return s.ok(r).with("memberInfoAdList", list);
            }
        });
        s.on("member_saveMemberInfoAd", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (r.s("recipient").isEmpty() || !r.s("mobile").matches("1\\d{10}") || r.s("detail_ad").isEmpty()) {
                    throw new Refuse("请填写收货人、正确的手机号和详细地址");
                }
                Row a = Data.find(Data.where(d.addresses, "user_id", u.s("user_id")), "adinfo_id", r.s("adinfo_id"));
                if (a == null) {
                    a = new Row().with("adinfo_id", d.id()).with("user_id", u.s("user_id"));
                    d.addresses.add(a);
                }
                for (String k : new String[]{"recipient", "mobile", "province", "city", "area", "this_remark", "detail_ad", "postcode"}) {
                    a.put(k, r.s(k));
                }
                return s.ok(r).with("ret_desc", "地址已保存");
            }
        });
        s.on("member_deleteAdInfo", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row a = Data.find(Data.where(d.addresses, "user_id", u.s("user_id")), "adinfo_id", r.s("adinfo_id"));
                if (a == null) {
                    throw new Refuse("地址不存在");
                }
                d.addresses.remove(a);
                return s.ok(r);
            }
        });
        s.on("member_setDefault", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (Data.find(Data.where(d.addresses, "user_id", u.s("user_id")), "adinfo_id", r.s("adinfo_id")) == null) {
                    throw new Refuse("地址不存在");
                }
                u.put("default_ad", r.s("adinfo_id"));
                return s.ok(r);
            }
        });
        s.on("member_message", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row m : Data.where(d.messages, "user_id", u.s("user_id"))) {
                    if (r.s("is_read").isEmpty() || m.is("is_read", r.s("is_read"))) {
                        list.add(m);
                    }
                }
                return s.page(s.ok(r), "messageList", list, r);
            }
        });
        s.on("member_updateMessage", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row m = Data.find(Data.where(d.messages, "user_id", u.s("user_id")), "message_id", r.s("messageId"));
                if (m == null) {
                    throw new Refuse("消息不存在");
                }
                m.put("is_read", "1");
                return s.ok(r);
            }
        });
        s.on("member_messageBoardUi", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row b : d.board) {
                    if (b.is("user_id", "") || b.is("user_id", u.s("user_id"))) {
                        list.add(new Row().with("mess_type", b.s("mess_type")).with("context", b.s("context")));
                    }
                }
                return s.page(s.ok(r), "messBoardList", list, r);
            }
        });
        s.on("member_saveMessageBoard", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (r.s("context").trim().isEmpty()) {
                    throw new Refuse("请输入反馈内容");
                }
                d.board.add(new Row().with("mess_type", "2").with("context", r.s("context")).with("user_id", u.s("user_id")));
                d.board.add(new Row().with("mess_type", "1").with("context", "感谢您的反馈，我们会尽快处理。").with("user_id", u.s("user_id")));
                List<Row> list = new ArrayList<Row>();
                for (Row b : d.board) {
                    if (b.is("user_id", "") || b.is("user_id", u.s("user_id"))) {
                        list.add(new Row().with("mess_type", b.s("mess_type")).with("context", b.s("context")));
                    }
                }
                return s.ok(r).with("messBoardList", list);
            }
        });
        s.on("member_proInvestList", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                // Investing 2000 or more in a loan earns a gift that is shipped to the default address.
                List<Row> list = new ArrayList<Row>();
                for (Row inv : Data.where(d.invests, "user_id", u.s("user_id"))) {
                    if (inv.d("invest_amount") >= 2000) {
                        Row loan = d.loan(inv.s("borrow_id"));
                        list.add(new Row().with("product_id", "P" + loan.s("class_id")).with("investp_id", inv.s("invest_id"))
                                .with("EMS_nstatus", u.s("default_ad") == null ? "0" : "1").with("EMS_num", u.s("default_ad") == null ? "" : "EMS" + inv.s("invest_id"))
                                .with("adinfo_id", u.s("default_ad")).with("product_img_src", "product/" + loan.s("class_id") + ".jpg")
                                .with("product_count", "1").with("product_duration", loan.s("days_borrow")).with("product_apr", loan.s("apr"))
                                .with("product_url", d.base + "show/activity_spring.html").with("product_amount", inv.s("invest_amount"))
                                .with("product_type", "1").with("product_title1", loan.s("caption")).with("product_title2", "投资好礼"));
                    }
                }
                return s.page(s.ok(r), "investp_list", list, r);
            }
        });
        s.on("member_appPush", new Api() {
            public Object call(Req r) {
                if (r.user != null) {
                    r.user.put("push_id", r.s("pushId"));
                }
                d.pushTokens.put(r.s("pushId"), r.user == null ? "" : r.user.s("user_id"));
                return s.ok(r);
            }
        });
        s.on("member_callBack", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
                if (!today.equals(u.s("share_day"))) {
                    u.put("share_day", today);
                    d.redbox(u, "分享红包", 2, System.currentTimeMillis() + 7 * DAY);
                }
                return s.ok(r);
            }
        });
        s.on("subprivate_paymentType", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("paymentTypeList", d.payTypes.subList(0, 4));
            }
        });
        s.on("subprivate_income", new Api() {
            public Object call(Req r) {
                return s.ok(r).with("income", money(Data.interest(r.d("amount"), r.d("apr"), privateTerm(r), r.s("paytype_id"))));
            }
        });
        s.on("subprivate_subPrivate", new Api() {
            public Object call(Req r) {
                // Places the custom loan order; the answer is the user's place among today's orders.
                Row u = r.need();
                long now = System.currentTimeMillis();
                d.privateOrders.add(new Row().with("user_id", u.s("user_id")).with("amount", r.s("amount")).with("apr", r.s("apr"))
                        .with("days", r.s("days")).with("paytype_id", r.s("paytype_id")).with("income", r.s("income")).with("ms", now));
                int today = 0;
                for (Row o : d.privateOrders) {
                    today += fmt(o.l("ms"), "yyyyMMdd").equals(fmt(now, "yyyyMMdd")) ? 1 : 0;
                }
                return s.ok(r).with("sub_num", "" + today);
            }
        });
        Api borrowed = new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row l : Data.where(d.loans, "borrower_id", u.s("user_id"))) {
                    if (Handlers.any(r.s("nstatus"), l.s("nstatus"))) {
                        // term_paid: the terms fallen due since the loan opened (all of them once it is repaid).
                        int paid = 0;
                        for (Row t : Data.plan(l.d("amount"), Data.totalApr(l), Data.duration(l), l.s("paytype_id"), l.l("open_ms"))) {
                            paid += l.is("nstatus", "5") || t.l("term_ms") < System.currentTimeMillis() ? 1 : 0;
                        }
                        list.add(h.mark(l, u).with("term_paid", "" + paid));
                    }
                }
                return s.page(s.ok(r), "borrowList", list, r);
            }
        };
        s.on("subprivate_privateWait", borrowed);
        s.on("subprivate_privatePayBack", borrowed);
    }

    /** The custom loan's term in its pay type's unit: the form asks for days, month types count 30 days a month. */
    static int privateTerm(Req r) {
        int days = (int) r.d("days");
        return Data.byDay(r.s("paytype_id")) ? days : Math.max(1, days / 30);
    }

    // ---- team ----

    Row teamView(Req r, Row u) {
        Row team = d.teamOf(u);
        return s.ok(r).with("team_id", team == null ? "0" : team.s("team_id")).with("in_team_flag", team == null ? "0" : "1")
                .with("is_captain", team != null && team.is("captain_id", u.s("user_id")) ? "1" : "0").with("mobile", u.s("mobile"))
                .with("team_remind_flag", team == null ? "0" : "1");
    }

    Row memberView(Row team, Row m) {
        return new Row().with("member_userId", m.s("user_id")).with("member_userName", m.s("user_name")).with("member_mobile", m.s("mobile"))
                .with("member_realName", m.s("real_name")).with("member_showName", m.s("nick_name")).with("member_logo_src", m.s("head_pic"))
                .with("member_real_flag", m.s("real_name").isEmpty() ? "0" : "1")
                .with("is_captain", team.is("captain_id", m.s("user_id")) ? "1" : "0");
    }

    Row myTeam(Row u) {
        Row team = d.teamOf(u);
        if (team == null) {
            throw new Refuse("您还没有加入战队");
        }
        return team;
    }

    Row captainTeam(Row u) {
        Row team = myTeam(u);
        if (!team.is("captain_id", u.s("user_id"))) {
            throw new Refuse("只有队长可以操作");
        }
        return team;
    }

    double teamInvest(Row team) {
        return teamInvest(team, 0);
    }

    /** Sum the team's members invested from the given time on. */
    double teamInvest(Row team, long since) {
        double sum = 0;
        for (Row m : d.teamMembers(team)) {
            for (Row inv : Data.where(d.invests, "user_id", m.s("user_id"))) {
                sum += inv.l("ms") >= since ? inv.d("invest_amount") : 0;
            }
        }
        return sum;
    }

    static final double[] TARGETS = {10000, 50000, 100000};

    /** Start of the period a task type counts in: 2 = this month, 3 = this quarter, else all time. */
    static long since(String type) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(c.get(java.util.Calendar.YEAR), "3".equals(type) ? c.get(java.util.Calendar.MONTH) / 3 * 3 : c.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return "2".equals(type) || "3".equals(type) ? c.getTimeInMillis() : 0;
    }

    /** The team's tasks of a type with their progress; a reward is claimed by status_id. The task screen reads the last
     *  common task as counting members (task_team_data2: members still wanting), the others count money invested. */
    List<Row> tasks(Row team, String type) {
        String span = "2".equals(type) ? "本月" : "3".equals(type) ? "本季度" : "累计";
        List<Row> tasks = new ArrayList<Row>();
        for (int i = 0; i < TARGETS.length; i++) {
            boolean people = "1".equals(type) && i == TARGETS.length - 1;
            double target = people ? Data.num(team.s("team_num_limit")) : TARGETS[i];
            double done = people ? d.teamMembers(team).size() : teamInvest(team, since(type));
            boolean reached = done >= target;
            String id = team.s("team_id") + "-" + type + "-" + i;
            tasks.add(new Row().with("task_index", "" + (i + 1)).with("status_id", id).with("task_target_data", money(target))
                    .with("task_team_data", money(done)).with("task_team_data2", people ? "" + (int) Math.max(0, target - done) : money(done))
                    .with("task_team_date", fmt(System.currentTimeMillis(), "MM"))
                    .with("task_team_year", fmt(System.currentTimeMillis(), "yyyy")).with("standard_type", reached ? "1" : "0")
                    .with("reward_receive_flag", team.is("got_" + id + "_" + since(type), "1") ? "1" : "0").with("show_flag", "1")
                    .with("task_reward_type", "1").with("task_reward_flag", reached ? "1" : "0").with("show_data_type", "1")
                    .with("task_reward_data", String.format("%.1f", 0.1 * (i + 1))).with("task_target_desc", people ? "战队成员满" + (int) target + "人" : "战队" + span + "投资" + (int) target + "元")
                    .with("task_reward_desc", "全员加息" + String.format("%.1f", 0.1 * (i + 1)) + "%"));
        }
        return tasks;
    }

    void team() {
        s.on("team_index", new Api() {
            public Object call(Req r) {
                return teamView(r, r.need());
            }
        });
        s.on("team_remind", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = d.teamOf(u);
                List<Row> list = team == null ? new ArrayList<Row>() : Data.where(d.reminds, "team_id", team.s("team_id"));
                return s.page(teamView(r, u), "remindList", list, r);
            }
        });
        s.on("team_getTeamInfo", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                List<Row> members = new ArrayList<Row>();
                for (Row m : d.teamMembers(team)) {
                    members.add(memberView(team, m));
                }
                return teamView(r, u).with("team_name", team.s("team_name")).with("team_slogan", team.s("team_slogan"))
                        .with("team_num", "" + members.size()).with("memberList", members);
            }
        });
        s.on("team_saveTeamInfo", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = d.teamOf(u);
                if (r.s("team_name").trim().isEmpty()) {
                    throw new Refuse("请输入战队名称");
                }
                if (team == null) {
                    team = new Row().with("team_id", d.id()).with("captain_id", u.s("user_id")).with("team_num_limit", "5");
                    d.teams.add(team);
                    u.put("team_id", team.s("team_id"));
                } else if (!team.is("captain_id", u.s("user_id"))) {
                    throw new Refuse("只有队长可以修改战队信息");
                }
                team.with("team_name", r.s("team_name")).with("team_slogan", r.s("team_slogan"));
                Data.chatGroup("T" + team.s("team_id"), team.s("team_name"));
                return teamView(r, u).with("team_name", team.s("team_name")).with("team_slogan", team.s("team_slogan"));
            }
        });
        s.on("team_getTeamMembers", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                List<Row> members = new ArrayList<Row>();
                for (Row m : d.teamMembers(team)) {
                    members.add(memberView(team, m).with("swipeEnable", !m.is("user_id", u.s("user_id"))));
                }
                return teamView(r, u).with("memberList", members);
            }
        });
        s.on("team_signIndex", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
                List<Row> members = new ArrayList<Row>();
                int signedToday = 0;
                for (Row m : d.teamMembers(team)) {
                    boolean signed = Data.find(signsOf(m), "date", today) != null;
                    signedToday += signed ? 1 : 0;
                    members.add(memberView(team, m).with("sign_nstatus", signed ? "1" : "0"));
                }
                // member_count: the teammates who signed in today (the app shows "今天已有N位队友签到").
                return teamView(r, u).with("memberList", members).with("member_count", "" + signedToday);
            }
        });
        s.on("team_favourSign", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                Row m = d.user(r.s("favour_userId"));
                if (m == null || !team.is("team_id", m.s("team_id"))) {
                    throw new Refuse("该用户不是本战队成员");
                }
                String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
                if (Data.find(signsOf(m), "date", today) != null) {
                    throw new Refuse("该队友今天已签到");
                }
                d.signins.add(0, new Row().with("user_id", m.s("user_id")).with("date", today).with("amount", 0.5).with("sign_type", "0")
                        .with("create_time", date(System.currentTimeMillis())));
                m.put("balance", m.d("balance") + 0.5);
                d.remind(team, u, u.s("nick_name") + "帮" + m.s("nick_name") + "签到", "2");
                return teamView(r, u);
            }
        });
        s.on("team_inviteIndex", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = d.teamOf(u);
                return teamView(r, u).with("team_investAmount", team == null ? 0.0 : teamInvest(team));
            }
        });
        s.on("team_inviteByMobile", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = captainTeam(u);
                Row m = d.userByMobile(r.s("mobile"));
                // invite_result as the app reads it: 0 sent, 1 already invited today, 2 not registered, 3 wrong number.
                String result, invitedKey = "invited_" + r.s("mobile") + "_" + fmt(System.currentTimeMillis(), "yyyy-MM-dd");
                if (!r.s("mobile").matches("1\\d{10}")) {
                    result = "3";
                } else if (m == null) {
                    result = "2";
                } else if (d.teamOf(m) != null) {
                    throw new Refuse("该用户已在战队中");
                } else if (team.is(invitedKey, "1")) {
                    result = "1";
                } else {
                    result = "0";
                    team.put(invitedKey, "1");
                    d.message(m, "战队邀请", u.s("nick_name") + "邀请您加入战队" + team.s("team_name"), System.currentTimeMillis());
                    d.remind(team, m, "已邀请" + Handlers.mask(m.s("mobile")), "3");
                }
                return teamView(r, u).with("invite_result", result);
            }
        });
        s.on("team_searchTeam", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                List<Row> list = new ArrayList<Row>();
                for (Row t : d.teams) {
                    if (r.s("team_id").isEmpty() || t.s("team_id").contains(r.s("team_id")) || t.s("team_name").contains(r.s("team_id"))) {
                        List<Row> logos = new ArrayList<Row>();
                        for (Row m : d.teamMembers(t)) {
                            logos.add(new Row().with("member_logo_src", m.s("head_pic")));
                        }
                        list.add(new Row().with("team_id", t.s("team_id")).with("team_name", t.s("team_name")).with("team_slogan", t.s("team_slogan"))
                                .with("team_num", "" + logos.size()).with("team_num_limit", t.s("team_num_limit"))
                                .with("invest_amount_total", money(teamInvest(t))).with("logoSrcList", logos));
                    }
                }
                return teamView(r, u).with("teamList", list);
            }
        });
        s.on("team_searchTeamIn", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                if (d.teamOf(u) != null) {
                    throw new Refuse("您已在战队中");
                }
                Row team = Data.find(d.teams, "team_id", r.s("team_id"));
                if (team == null) {
                    throw new Refuse("战队不存在");
                }
                if (d.teamMembers(team).size() >= Data.num(team.s("team_num_limit"))) {
                    throw new Refuse("战队人数已满");
                }
                d.remind(team, u, u.s("nick_name") + "申请加入战队", "4");
                Row req = d.reminds.get(0);
                // The captain's feed offers 同意 on oper_type 4 with oper_flag 1, and sends back oper_data (the applicant).
                req.with("oper_type", 4).with("oper_flag", 1).with("oper_data", u.s("user_id"));
                return teamView(r, u).with("ret_desc", "申请已提交，等待队长同意");
            }
        });
        s.on("team_acceptOper", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = captainTeam(u);
                Row rem = Data.find(Data.where(d.reminds, "team_id", team.s("team_id")), "remind_id", r.s("remind_id"));
                if (rem == null || !rem.is("oper_flag", "1") || !rem.is("oper_data", r.s("oper_data"))) {
                    throw new Refuse("该申请已处理");
                }
                rem.put("oper_flag", 2);
                Row m = d.user(rem.s("oper_data"));
                if (m != null && d.teamOf(m) == null) {
                    m.put("team_id", team.s("team_id"));
                    d.remind(team, m, m.s("nick_name") + "加入了战队", "1");
                }
                return teamView(r, u);
            }
        });
        s.on("team_exchangeTeam", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = captainTeam(u);
                Row m = d.user(r.s("operate_userId"));
                if (m == null || !team.is("team_id", m.s("team_id"))) {
                    throw new Refuse("该用户不是本战队成员");
                }
                team.put("captain_id", m.s("user_id"));
                d.remind(team, u, m.s("nick_name") + "成为新队长", "1");
                return teamView(r, u);
            }
        });
        s.on("team_deleteTeam", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = captainTeam(u);
                for (Row m : d.teamMembers(team)) {
                    m.remove("team_id");
                }
                d.teams.remove(team);
                return teamView(r, u);
            }
        });
        s.on("team_quitTeam", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                if (team.is("captain_id", u.s("user_id")) && d.teamMembers(team).size() > 1) {
                    throw new Refuse("队长请先转让队长再退出");
                }
                u.remove("team_id");
                if (d.teamMembers(team).isEmpty()) {
                    d.teams.remove(team);
                } else {
                    d.remind(team, u, u.s("nick_name") + "退出了战队", "1");
                }
                return teamView(r, u);
            }
        });
        s.on("team_deleteMember", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = captainTeam(u);
                Row m = d.user(r.s("operate_id"));
                if (m == null || !team.is("team_id", m.s("team_id")) || m == u) {
                    throw new Refuse("不能移除该成员");
                }
                m.remove("team_id");
                List<Row> members = new ArrayList<Row>();
                for (Row x : d.teamMembers(team)) {
                    members.add(memberView(team, x));
                }
                return teamView(r, u).with("memberList", members);
            }
        });
        s.on("team_getTaskNstatusHistory", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                return s.page(teamView(r, u), "taskList", tasks(myTeam(u), r.s("task_type")), r);
            }
        });
        s.on("team_getTaskReward", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row team = myTeam(u);
                String id = r.s("status_id");
                String[] parts = id.split("-");
                if (parts.length != 3 || !parts[0].equals(team.s("team_id"))) {
                    throw new Refuse("任务不存在");
                }
                int i = Math.min(2, (int) Data.num(parts[2]));
                if (!tasks(team, parts[1]).get(i).is("task_reward_flag", "1")) {
                    throw new Refuse("任务未完成");
                }
                if (team.is("got_" + id + "_" + since(parts[1]), "1")) {
                    throw new Refuse("奖励已领取");
                }
                team.put("got_" + id + "_" + since(parts[1]), "1");
                for (Row m : d.teamMembers(team)) {
                    d.coupon(m, String.format("%.1f", 0.1 * (i + 1)), "战队任务加息券", System.currentTimeMillis() + 30 * DAY);
                }
                return teamView(r, u);
            }
        });
        s.on("team_claimCouponAgree", new Api() {
            public Object call(Req r) {
                Row u = r.need();
                Row c = Data.find(d.coupons, "exchange_id", r.s("exchange_id"));
                if (c == null || !c.is("user_id", u.s("user_id")) || !c.is("used", "0")) {
                    throw new Refuse("1", "该加息券不可赠送");
                }
                c.put("user_id", c.s("claimer_id"));
                c.remove("exchange_id");
                Data.find(d.claims, "exchange_id", r.s("exchange_id")).put("state", "5");
                Row rem = Data.find(d.reminds, "oper_data", r.s("exchange_id"));
                if (rem != null) {
                    rem.put("oper_flag", 2);
                }
                Row out = teamView(r, u);
                out.remove("ret_desc");
                return out;
            }
        });
    }

    // ---- web pages opened in WebViews ----

    String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    void pages() {
        final String[][] titles = {{"front_protocol", "协议"}, {"member_login", "登录"}, {"member_register", "注册"},
                {"member_qrcode", "我的二维码"}, {"jx_openAcct_xy", "存管开户协议"}, {"jx_subject_new", "银行存管全面上线"},
                {"member_autoInvestAgreement", "自动投标授权协议"}, {"safe", "安全保障"}, {"disclosure_entrance", "信息披露"},
                {"share_landPage", "邀请好友"}, {"after_detail", "贷后管理"}, {"member_signPage", "每日签到"},
                {"activity_spring", "春季活动"}, {"jx_forgotPwd", "找回交易密码"}, {"yian_insurance", "保险保障"},
                {"jx_bankSupport", "支持银行及限额"}};
        for (final String[] t : titles) {
            s.on(t[0], new Api() {
                public Object call(Req r) {
                    StringBuilder b = new StringBuilder();
                    Row loan = d.loan(r.s("borrowId"));
                    if (loan != null) {
                        b.append("<p>项目：").append(loan.s("caption")).append("，金额").append(loan.s("amount")).append("元，年化")
                                .append(loan.s("apr")).append("%，期限").append(loan.s("days_borrow")).append(loan.s("day_name")).append("</p>");
                    }
                    Row u = d.user(first(r, "userId", "inviteCode"));
                    if (u != null) {
                        b.append("<p>用户：").append(Handlers.mask(u.s("mobile"))).append("，邀请码").append(u.s("invite_code")).append("</p>");
                    }
                    if (!r.s("protocolCode").isEmpty()) {
                        b.append("<p>协议编号：").append(r.s("protocolCode")).append("</p>");
                    }
                    if (t[0].equals("jx_bankSupport")) {
                        for (Row br : d.bankBranches) {
                            b.append("<p>").append(br.s("bank")).append("：单笔50000元，单日500000元</p>");
                        }
                    }
                    if (t[0].equals("disclosure_entrance")) {
                        b.append("<p>累计成交").append(d.loans.size()).append("笔，注册用户").append(d.users.size()).append("人</p>");
                    }
                    return page(t[1], b.toString());
                }
            });
        }
        Api contract = new Api() {
            public Object call(Req r) {
                Row inv = Data.find(d.invests, "invest_id", first(r, "investId", "path"));
                if (inv == null) {
                    inv = Data.find(d.invests, "contract_path", r.s("path"));
                }
                if (inv == null) {
                    return page("合同", "<p>合同不存在</p>");
                }
                Row loan = d.loan(inv.s("borrow_id"));
                Row u = d.user(inv.s("user_id"));
                return page("借款协议", "<p>出借人：" + u.s("real_name") + "（" + Handlers.mask(u.s("mobile")) + "）</p><p>项目："
                        + loan.s("caption") + "</p><p>出借金额：" + inv.s("invest_amount") + "元，年化" + loan.s("apr") + "%，"
                        + loan.s("pay_name") + "</p><p>合同编号：" + inv.s("td_id") + "</p>");
            }
        };
        s.on("member_contract", contract);
        s.on("member_mmemberContract", contract);
    }
}

/*
 * Model of one listing, kept mostly as string fields, with lists of protocols, increase items,
 * banners and labels that start empty. The helper methods parse numeric strings with
 * Float.parseFloat, each in its own try, so a null or non-numeric value is skipped instead of
 * throwing (getCanInvestAmoutn falls back to amount instead). getTotalApr and getPlatApr sum rates
 * into a string. getAprList turns the positive extra rates into AprModel entries, and
 * getSingleDesc picks one description using that same priority order.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class Mark extends BaseResponse {
    /**
     * These lists start empty, so readers get an empty list rather than null unless a null is
     * assigned later.
     */
    public ArrayList<MarkProtocolList> protocolList = new ArrayList<MarkProtocolList>();
    public ArrayList<IncreatePrecent> privList = new ArrayList<IncreatePrecent>();
    public ArrayList<Banner> bannerList = new ArrayList<Banner>();
    public String borr_type;//": "G",
    public String borrow_id;
    public String invest_id;
    public String newBorrowId;// 活动标id
    /**
     * Package-private selection flag, with setSelected and isSelected as its accessors.
     */
    boolean isSelected;
    public DateModel create_time;
    public DateModel open_date;
    public DateModel expiration_date;
    public String amount;//": "4600000.0000",
    public String ticket_flag;
    public String amount_invest;//": "0.0000",
    public String apr;//": "10.000",
    public String reward;// 平台贴息率
    public String member_reward;// 组队贴息率
    public String reward_content;// 平台贴息率描述
    public String member_content;// 组队贴息率描述
    public String term_total;//": "12",
    public String invest_min;//": "50.00",
    public String invest_max; //": 100000,
    public String nstatus;//": "M",
    public String amount_percent;//": "100.00%",
    public String pay_name;//": "等额本息",
    public String is_invite;//": "01",
    public String is_target;//是否目标标 0 目标标  01 普通标
    public String days_borrow;
    public String day_name;
    public String wanInterestAmount;// 平台贴息10万利息
    public String is_aprexpr;// app使用的表达式coin  银票 收益权转让 使用 else return app用apr
    public String apr_expr;//": "$e/(10*$d)",// 银票、收益权转让 标的适用于app平台
    public String is_1an;//是否使用1/10,annual化; //1 使用 0 不使用,e.is_1an==1?"($e/10)":"$e"
    public String term_paid;//已还期数
    public String raise_days;// 已筹期数
    public String regMumberSum;//项目加入人数
    public String joinMemberCount;
    public String sumAmount;
    public String expectIncome;
    public String balance;
    public String password;
    public String contractId;
    public String card_amount;
    public String is_reward_new;
    public String cdn_path;
    public String channel;// 优惠活动配置类型 红包红的内容用
    public String is_transfer;//是否可转让
    public String caption;// 标的品牌代号 有可能为空
    public String company_short;// 简称
    public String cardAmountLimit;// 点券可用额度阈值
    public String cardProportion;// 点券可用额度计算比例
    public String cardContent;// 点券满标奖品内容
    public String function;// 0为普通项目，1为车贷项目，2为新手标项目，其他待添加
    public String ce_ping;// 新手标固定的标识
    public String is_invest;// 是否投资过
    public String gcompany_id;// 公司上级id
    public String invest_contract;// 合同编号
    public String is_new_user;// 是否是新手 团队活动调用
    public String small_label_img;// 小标签 URL
    public String big_label_img;// 大标签 URL
    public String class_id;// 项目类别：3开头的串是车贷/4开头的是商标质权/5开头的是眼科质权/6开头的是新手标/7开头的是应收账款/8开头的是大学堂/9开头的是供应链
    public ArrayList<MarkTypeModel> borrowLabelList = new ArrayList<MarkTypeModel>();
    public String btransfer_id;//债权id 用来判断 是否为 债权转让详情和普通标的详情用
    public String apr_title1;// 预期收益1筛选条件title
    public String apr_title2;// 预期收益2筛选条件title
    public String apr_label1;
    public String apr_label2;
    public String apr_label3;
    public String apr_content1;
    public String apr_content2;
    public String apr_content3;
    public String label_img_url;// 标签的url
    public String app_label_code;//    标的标签
    public String carry_interest_type;// 1代表的是，加息计息实际天数 2代表的是加息固定天数，是多少天加息就是多少天收益
    public String is_auth_sign;
    public String is_recommend;// 是否推荐

    /**
     * Remaining amount: amount minus amount_invest, computed in float and returned as a string.
     * Example: amount "4600000.0000" and amount_invest "100000.0000" give 4500000.0, returned as
     * "4500000.0". If either value is null or not a number, amount is returned as it is, which may
     * itself be null. Float keeps about seven significant digits, so large amounts with cents can
     * be rounded.
     */
    public String getCanInvestAmoutn() {
        try {
            return "" + (Float.parseFloat(amount) - Float.parseFloat(amount_invest));
        } catch (Exception e) {
            return amount;
        }
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sums apr, reward, member_reward and apr_label1 to apr_label3. Each value is joined to ""
     * first, so a null becomes "null", fails to parse and adds nothing, as does any non-numeric
     * value. Example: apr "10.000", reward "1.5" and the rest null give 11.5f, returned as "11.5".
     * With nothing parsable the result is "0.0".
     */
    public String getTotalApr() {// 总收益 包括基础利率 平台贴息 组队贴息 标签1 标签2 标签3
        String totalApr = "";
        float totalApr_f = 0f;
        try {
            totalApr_f += Float.parseFloat("" + apr);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + reward);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + member_reward);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label1);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label2);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label3);
        } catch (Exception e) {
        }
        totalApr = "" + totalApr_f;
        return totalApr;
    }

    /**
     * The same sum as getTotalApr but without apr: reward, member_reward and the three labels. It
     * returns "0.0" when none of them parse.
     */
    public String getPlatApr() { // 平台贴息 组队贴息 标签1 标签2 标签3 总和
        String totalApr = "";
        float totalApr_f = 0f;
        try {
            totalApr_f += Float.parseFloat("" + reward);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + member_reward);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label1);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label2);
        } catch (Exception e) {
        }
        try {
            totalApr_f += Float.parseFloat("" + apr_label3);
        } catch (Exception e) {
        }
        totalApr = "" + totalApr_f;
        return totalApr;
    }

    /**
     * Builds one AprModel for each strictly positive rate, in the fixed order reward,
     * member_reward, apr_label1, apr_label2. apr_label3 is not read here, though both sums include
     * it. The label entries take apr_title1 and apr_title2 as titles, and these may be null.
     */
    public ArrayList<AprModel> getAprList() {
        ArrayList<AprModel> list = new ArrayList<AprModel>();
        float reward = 0, member_reward = 0, apr_label1 = 0, apr_label2 = 0;
        // Each value is parsed on its own try. A value that fails stays 0 and is left out, and the
        // rest still count.
        try {
            reward = Float.parseFloat("" + this.reward);
        } catch (Exception e) {
        }
        try {
            member_reward = Float.parseFloat("" + this.member_reward);
        } catch (Exception e) {
        }
        try {
            apr_label1 = Float.parseFloat("" + this.apr_label1);
        } catch (Exception e) {
        }
        try {
            apr_label2 = Float.parseFloat("" + this.apr_label2);
        } catch (Exception e) {
        }
        // Zero, negative and unparsable values all end at or below 0 and add no entry, so an empty
        // list means no rate was positive.
        if (reward > 0) {
            list.add(new AprModel(reward, "平台贴息率"));
        }
        if (member_reward > 0) {
            list.add(new AprModel(member_reward, "组队贴息率"));
        }
        if (apr_label1 > 0) {
            list.add(new AprModel(apr_label1, apr_title1));
        }
        if (apr_label2 > 0) {
            list.add(new AprModel(apr_label2, apr_title2));
        }
        return list;
    }

    /**
     * 只显示单个优先 优先级 平台贴息 组队贴息 标签1 标签2
     */
    public String getSingleDesc() {
        // Returns the content for the first positive rate, or "" when none is positive. Each value
        // is parsed on its own as in getAprList, and the chosen content field may itself be null.
        String reutrnStr = "";
        float reward = 0, member_reward = 0, apr_label1 = 0, apr_label2 = 0;
        try {
            reward = Float.parseFloat("" + this.reward);
        } catch (Exception e) {
        }
        try {
            member_reward = Float.parseFloat("" + this.member_reward);
        } catch (Exception e) {
        }
        try {
            apr_label1 = Float.parseFloat("" + this.apr_label1);
        } catch (Exception e) {
        }
        try {
            apr_label2 = Float.parseFloat("" + this.apr_label2);
        } catch (Exception e) {
        }
        // The first positive value wins: with reward "0" and member_reward "0.5", member_content
        // is returned even if apr_label1 is also positive.
        if (reward > 0) {
            reutrnStr = reward_content;
        } else if (member_reward > 0) {
            reutrnStr = member_content;
        } else if (apr_label1 > 0) {
            reutrnStr = apr_content1;
        } else if (apr_label2 > 0) {
            reutrnStr = apr_content2;
        }
        return reutrnStr;
    }
}

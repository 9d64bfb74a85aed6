package com.dorsadex.jjs.model.changeReal;

import java.util.ArrayList;

/**
 * List item without BaseResponse. Codes such as transfer_status and transfer_type match
 * ChangeRealDetailMark.
 */
public class ChangeRealMark {
    public String transfer_id;//债权ID
    public String is_invest;//是否是投资
    public String transfer_price;//债权金额
    public String transfer_buy_apr;//债权额外利率
    public String days_remain;//剩余期限
    public String transfer_price_remain;//剩余债权可投金额
    public String caption;//标的名称
    public String transfer_status;//标签  0全部，1可投，2转让中，3已转让，4已收回，5已取消，6情按已取消
    public String is_1an;//是否1.0
    public String lost_type;//是否丢失	lost_type  0没有丢失 1丢失
    public String transfer_process;//转让进度
    public String is_more_flag;//是否多标
    public String is_short_flag;//是否短贷
    public String fair_amount;//债权面额
    public String transfer_type;//转让方式 0 普通 1 自动 2垫付
    public String transfer_show_type;//转让公告,转让类型（0债权转让，1保本保息）,是否可投（1可投，0不可投）
    /**
     * Tags start as an empty list.
     */
    public ArrayList<ChangeRealMarkType> tagList_transfer = new ArrayList<>();//标签列表
}

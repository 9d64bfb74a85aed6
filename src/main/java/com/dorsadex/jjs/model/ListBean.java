package com.dorsadex.jjs.model;

/**
 * The constructor fills only the display fields. Task fields are left for later assignment.
 */
public class ListBean {
    public String label;
    public String reward_receive_flag;//类型：String  必有字段  备注：领取标志，为01时代表领取成功,为00时代表未领取
    public String task_index;//类型：String  必有字段  备注：任务执行状态索引
    public String task_reward_data;//类型：String  必有字段  备注：奖励（人气值/现金）
    public String task_reward_desc;//类型：String  必有字段  备注：奖励描述
    public String task_reward_flag;//类型：String  必有字段  备注：奖励标示
    public String task_reward_type;//类型：String  必有字段  备注：奖励类型
    public String task_target_data;//类型：String  必有字段  备注：目标数
    public String task_target_desc;//类型：String  必有字段  备注：任务目标描述
    public String task_team_data;//类型：String  必有字段  备注：完成任务数
    public String task_team_data2;// 备注：任务执行对比目标（既完成时待比较数）
    public int show_data_type;// 1/2  1有左右 2只有左边的
    public boolean isShowRightText;
    public boolean isShowLeftText;
    public String rightType;// 1 标签 2 数字
    public int show_flag;// 是否能领取
    public String status_id;// 领取状态吗

    /**
     * Only label and the three display flags are set here. Task fields stay null, and
     * show_data_type and show_flag stay 0, which is neither 1 nor 2.
     */
    public ListBean(String label, boolean isShowRightText, boolean isShowLeftText, String rightType) {
        this.label = label;
        this.isShowRightText = isShowRightText;
        this.isShowLeftText = isShowLeftText;
        this.rightType = rightType;
    }
}

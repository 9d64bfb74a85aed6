/*
 * Holds one task row as thirteen values behind plain getters and setters, with the same names and
 * types as MonthListBean, task_reward_data included as an int. Accessors copy values in and out
 * unchanged and check nothing, so ranges and flag values are left to callers.
 */
package com.dorsadex.jjs.model;


/**
 * With no constructor, ints start at 0 and the two strings at null.
 */
public class NormalListBean {
  /**
   * task_index is held as given; nothing here keeps indexes unique or in order across rows.
   */
  private int task_index;

  private int status_id;

  private int reward_receive_flag;

  /**
   * task_reward_data is an int, unlike the double field of the same name in SeasonListBean, so
   * values copied across lose any fraction.
   */
  private int task_reward_data;

  private int show_data_type;

  private String task_target_desc;

  private String task_reward_desc;

  private int task_target_data;

  private int task_reward_type;

  /**
   * task_reward_flag and reward_receive_flag are separate ints; setting one leaves the other
   * unchanged.
   */
  private int task_reward_flag;

  private int show_flag;

  /**
   * task_team_data2 and task_team_data carry no enforced relation to each other or to
   * task_target_data.
   */
  private int task_team_data2;
  private int task_team_data;

  public int getReward_receive_flag() {
    return reward_receive_flag;
  }

  public void setReward_receive_flag(int reward_receive_flag) {
    this.reward_receive_flag = reward_receive_flag;
  }

  public int getStatus_id() {
    return status_id;
  }

  public void setStatus_id(int status_id) {
    this.status_id = status_id;
  }

  public String getTask_reward_desc() {
    return task_reward_desc;
  }

  public void setTask_reward_desc(String task_reward_desc) {
    this.task_reward_desc = task_reward_desc;
  }

  public String getTask_target_desc() {
    return task_target_desc;
  }

  public void setTask_target_desc(String task_target_desc) {
    this.task_target_desc = task_target_desc;
  }

  public int getTask_reward_flag() {
    return task_reward_flag;
  }

  public void setTask_reward_flag(int task_reward_flag) {
    this.task_reward_flag = task_reward_flag;
  }

  public int getShow_flag() {
    return show_flag;
  }

  public void setShow_flag(int show_flag) {
    this.show_flag = show_flag;
  }

  public int getTask_team_data2() {
    return task_team_data2;
  }

  public void setTask_team_data2(int task_team_data2) {
    this.task_team_data2 = task_team_data2;
  }

  public int getTask_index() {
    return task_index;
  }

  public void setTask_index(int task_index) {
    this.task_index = task_index;
  }

  public int getTask_reward_data() {
    return task_reward_data;
  }

  public void setTask_reward_data(int task_reward_data) {
    this.task_reward_data = task_reward_data;
  }

  public int getTask_team_data() {
    return task_team_data;
  }

  public void setTask_team_data(int task_team_data) {
    this.task_team_data = task_team_data;
  }

  public int getShow_data_type() {
    return show_data_type;
  }

  public void setShow_data_type(int show_data_type) {
    this.show_data_type = show_data_type;
  }

  public int getTask_reward_type() {
    return task_reward_type;
  }

  public void setTask_reward_type(int task_reward_type) {
    this.task_reward_type = task_reward_type;
  }

  public int getTask_target_data() {
    return task_target_data;
  }

  public void setTask_target_data(int task_target_data) {
    this.task_target_data = task_target_data;
  }
}

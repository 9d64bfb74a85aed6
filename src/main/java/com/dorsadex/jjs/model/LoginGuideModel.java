/*
 * Response with the registration page description and its reward amount and interest strings.
 */
package com.dorsadex.jjs.model;

public class LoginGuideModel extends BaseResponse {
   public  String description;//"注册页描述",
   public  String rewardAmountRegister;//"注册页金额",
   public  String rewardInterestRegister;//"注册页收益",

}

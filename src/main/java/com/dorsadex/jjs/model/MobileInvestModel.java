package com.dorsadex.jjs.model;

/**
 * Status codes are strings with leading zeros, so compare them as text: "01" is not "1".
 */
public class MobileInvestModel extends BaseResponse {
 public String is_captain;//         是否是队长  1是 0否  ": "0",
 public String invite_result;//          组队状态 未匹配: 00 已匹配:01 超时:02 错误:-1  ": "00",
 public String cdn_path;//         前缀  ": "",
 public String in_team_flag;//        是否组队 01是 00否  ": "00",
 public String mobile;//          手机号码 无前缀
 public String team_id;//          team_id  ": "common_team"
}

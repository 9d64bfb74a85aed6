package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * Borrower details for a plan listing. Every field is a String, so apr, amount, autoAmount and
 * daysBorrow need parsing before arithmetic; idcardNum holds only the last four digits.
 */
public class JxPlanBorrowerEntity extends BaseResponse {
    public String userName;//  借款人
    public String idcardNum;//身份证号后四位
    public String apr;//     利率
    public String autoAmount; // 自动投标
    public String amount;//  人民币
    public String address;//地址
    public String realName;// 真实姓名
    public String daysBorrow;// 期限
    public String sex;//性别
    public String expirationDate;
    public String contract_path;
    public String birthday;
    public String purpose;

//    | userName   | 借款人                   |           |
//    | idcardNum  | 身份证号后四位          |   |
//    | apr         | 利率         |        |
//    | autoAmount  | 自动投标                   |           |
//    | amount      | 人民币                   |           |
//    | address     | 地址            |      |
//    | realName    | 真实姓名              |        |
//    | daysBorrow  | 期限                   |           |
//    | sex         | 性别            |      |
}

/*
 * Holds request and response parameters as public fields on top of BaseResponse, plus a nested
 * ReqExtModel and a list of BorrowerDetail. ReqExt starts as a new ReqExtModel and BorrowerDetails
 * as an empty list, so neither is null until reassigned. Nothing here builds, signs or checks a
 * value; other code sets and reads the fields directly.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 汇付天下响应模型<br/>
 */
public class HuifuModel extends BaseResponse {

	/**
	 * Ids, dates and amounts below are all strings, so no numeric parsing or rounding happens in
	 * this class.
	 */
	public String MerCustId;
	public String OrdId;
	public String OrdDate;
	public String Version;
	public String CmdId;
	public String RetUrl;
	public String BgRetUrl;
	public String MaxTenderRate;
	public String DcFlag;
	/**
	 * Name依据不同FreezeTrxId 或UnFreezeTrxId ， ReqExt 进行相应赋值
	 */
	public ReqExtModel ReqExt = new ReqExtModel();
	/**
	 * Kept exactly as set, because no method here computes or compares it.
	 */
	public String ChkValue;
	public String CharSet;
	public String PageType;
	public String GateBusiId;
	public String OpenBankId;
	/**
	 * 商户开通标志
	 */
	public String OpenAcctId;
	public String IsFreeze;
	public String UsrName;
	public String IdType;
	public String IdNo;
	public String UsrMp;
	/**
	 * 用户登录的代码（仅限账号使用）
	 */
	public String UsrId;
	public String UsrEmail;
	public String CashChl;
	public String ServFeeAcctId;
	public String ServFee;
	public String FeeAcctId;
	public String MerPriv;
	/**
	 * 汇付用户
	 */
	public String UsrCustId;
	/**
	 * 预授权订单代码
	 */
	public String FreezeOrdId;
	/**
	 * 交易金额<br/>
	 * 预授权本金：请确保是 100 的倍数<br/>
	 */
	public String TransAmt;
	/**
	 * 投资人划款授权标志<br/>
	 * N-代表投资人授权开通 <br/>*
	 * Y-代表投资人授权放款*
	 */
	public String FeeObjFlag;
	public String Remark;

	/**
	 * 实际调用地址<br/>
	 */
	public String actionUrl;
	


	/**
	 * 存管集合list 
	 */

	public ArrayList<BorrowerDetail> BorrowerDetails = new ArrayList<BorrowerDetail>();

}

/*
 * Turns a HuifuModel reply into a full GET URL for four gateway operations: register, query,
 * withdraw and gateway pay. Each builder starts from model.actionUrl, appends fixed parameter
 * names in a fixed order, and adds PageType only when it is non-empty. Values go in exactly as
 * stored, so a null field shows up as the text "null".
 */
package com.dorsadex.jjs.api;

import com.dorsadex.jjs.model.HuifuModel;
import com.standard.kit.text.TextUtil;

/**
 * 构建汇付接口调用的url
 * 
 */
public class HuifuUrlBuilder {

	public static String buildRegisterUrl(HuifuModel model) {

		// actionUrl must be non-null, because the StringBuffer constructor throws on null. Its
		// first parameter is joined with "?": if actionUrl is "X" and BgRetUrl is "b", the URL
		// begins "X?BgRetUrl=b&CharSet=".
		StringBuffer buffer = new StringBuffer(model.actionUrl);
		buffer.append("?BgRetUrl=");
		buffer.append(model.BgRetUrl);
		buffer.append("&CharSet=");
		buffer.append(model.CharSet);
		buffer.append("&UsrName=");
		buffer.append(model.UsrName);
		buffer.append("&RetUrl=");
		buffer.append(model.RetUrl);
		buffer.append("&IdType=");
		buffer.append(model.IdType);
		buffer.append("&UsrMp=");
		buffer.append(model.UsrMp);
		buffer.append("&MerPriv=");
		buffer.append(model.MerPriv);
		buffer.append("&UsrId=");
		buffer.append(model.UsrId);
		buffer.append("&IdNo=");
		buffer.append(model.IdNo);
		buffer.append("&ChkValue=");
		buffer.append(model.ChkValue);
		buffer.append("&MerCustId=");
		buffer.append(model.MerCustId);
		buffer.append("&Version=");
		buffer.append(model.Version);
		buffer.append("&CmdId=");
		buffer.append(model.CmdId);
		// When PageType is null or empty it is left out, so the URL ends with the CmdId value.
		if(!TextUtil.isEmpty(model.PageType)){
			buffer.append("&PageType=");
			buffer.append(model.PageType);
		}
		return buffer.toString();
	}

	/**
	 * This is the shortest of the four. It identifies the user by UsrCustId rather than by the
	 * name and id fields the register URL sends.
	 */
	public static String buildQueryUrl(HuifuModel model) {
		StringBuffer buffer = new StringBuffer(model.actionUrl);
		buffer.append("?BgRetUrl=");
		buffer.append(model.BgRetUrl);
		buffer.append("&MerPriv=");
		buffer.append(model.MerPriv);
		buffer.append("&ChkValue=");
		buffer.append(model.ChkValue);
		buffer.append("&MerCustId=");
		buffer.append(model.MerCustId);
		buffer.append("&UsrCustId=");
		buffer.append(model.UsrCustId);
		buffer.append("&Version=");
		buffer.append(model.Version);
		buffer.append("&CmdId=");
		buffer.append(model.CmdId);
		if(!TextUtil.isEmpty(model.PageType)){
			buffer.append("&PageType=");
			buffer.append(model.PageType);
		}
		return buffer.toString();
	}

	public static String buildWithdrawUrl(HuifuModel model) {
		// The withdrawal parameters are listed in alphabetical order of name, from BgRetUrl to
		// Version, with PageType optionally added at the end.
		StringBuffer buffer = new StringBuffer(model.actionUrl);
		buffer.append("?BgRetUrl=");
		buffer.append(model.BgRetUrl);
		buffer.append("&CashChl=");
		buffer.append(model.CashChl);
		buffer.append("&CharSet=");
		buffer.append(model.CharSet);
		buffer.append("&ChkValue=");
		buffer.append(model.ChkValue);
		buffer.append("&CmdId=");
		buffer.append(model.CmdId);
		buffer.append("&FeeAcctId=");
		buffer.append(model.FeeAcctId);
		buffer.append("&FeeObjFlag=");
		buffer.append(model.FeeObjFlag);
		buffer.append("&MerCustId=");
		buffer.append(model.MerCustId);
		buffer.append("&MerPriv=");
		buffer.append(model.MerPriv);
		buffer.append("&OpenAcctId=");
		buffer.append(model.OpenAcctId);
		buffer.append("&OrdId=");
		buffer.append(model.OrdId);
		buffer.append("&Remark=");
		buffer.append(model.Remark);
		buffer.append("&ReqExt=");
		// ReqExt is converted with toString(), so unlike the other fields it must be non-null or
		// this call throws NullPointerException.
		buffer.append(model.ReqExt.toString());
		buffer.append("&RetUrl=");
		buffer.append(model.RetUrl);
		buffer.append("&ServFee=");
		buffer.append(model.ServFee);
		buffer.append("&ServFeeAcctId=");
		buffer.append(model.ServFeeAcctId);
		buffer.append("&TransAmt=");
		buffer.append(model.TransAmt);
		buffer.append("&UsrCustId=");
		buffer.append(model.UsrCustId);
		buffer.append("&Version=");
		buffer.append(model.Version);
		if(!TextUtil.isEmpty(model.PageType)){
			buffer.append("&PageType=");
			buffer.append(model.PageType);
		}
		return buffer.toString();
	}

	public static String buildGatewayPayUrl(HuifuModel model) {
		// The gateway-pay URL carries the order id and date, the amount and the bank fields on top
		// of the common merchant and signature values.
		StringBuffer buffer = new StringBuffer(model.actionUrl);
		buffer.append("?BgRetUrl=");
		buffer.append(model.BgRetUrl);
		buffer.append("&ChkValue=");
		buffer.append(model.ChkValue);
		buffer.append("&CmdId=");
		buffer.append(model.CmdId);
		buffer.append("&DcFlag=");
		buffer.append(model.DcFlag);
		buffer.append("&GateBusiId=");
		buffer.append(model.GateBusiId);
		buffer.append("&Version=");
		buffer.append(model.Version);
		buffer.append("&UsrCustId=");
		buffer.append(model.UsrCustId);
		buffer.append("&TransAmt=");
		buffer.append(model.TransAmt);
		buffer.append("&RetUrl=");
		buffer.append(model.RetUrl);
		buffer.append("&OrdId=");
		buffer.append(model.OrdId);
		buffer.append("&OrdDate=");
		buffer.append(model.OrdDate);
		buffer.append("&OpenBankId=");
		buffer.append(model.OpenBankId);
		buffer.append("&MerPriv=");
		buffer.append(model.MerPriv);
		buffer.append("&MerCustId=");
		buffer.append(model.MerCustId);
		buffer.append("&GateBusiId=");
		buffer.append(model.GateBusiId);
		// The same optional PageType rule as in the other three builders.
		if(!TextUtil.isEmpty(model.PageType)){
			buffer.append("&PageType=");
			buffer.append(model.PageType);
		}
		return buffer.toString();
	}

}

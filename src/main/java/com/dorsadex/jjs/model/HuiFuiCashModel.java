/*
 * Holds one withdrawal's details as strings and can be passed through an Android Parcel.
 * writeToParcel writes the eight fields in a fixed order, and the private Parcel constructor reads
 * them back in that same order, with CREATOR calling that constructor. Fields inherited from
 * BaseResponse are not written, so they come back unset after a round trip.
 */
package com.dorsadex.jjs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 汇付天下响应模型<br/>
 */
public class HuiFuiCashModel extends BaseResponse implements Parcelable  {
	/**
	 * 提现方式<br/>
	 * 0:普通提现；1快速提现
	 */
	public String type;
	/**
	 * 提现总金额<br/>
	 */
	public String TransAmt;
	/**
	 * 手续费<br/>
	 */
	public String FeeAmt;
	/**
	 * 银行名称<br/>
	 */
	public String bankName;
	/**
	 * 账号<br/>
	 */
	public String OpenAcctId;
	/**
	 *
	 * 提现打款时间<br/>
	 */
	public String cashDate;
	
	/**
	 * 提现打款背景积分<br/>
	 */
	public String cash_back_image;
	
	
	public String cash_back_url;


	
	
	@Override
	public String toString() {
		// Lists all eight fields by name, and null fields print as "null".
		return "HuiFuiCashModel [type=" + type + ", TransAmt=" + TransAmt
				+ ", FeeAmt=" + FeeAmt + ", bankName=" + bankName
				+ ", OpenAcctId=" + OpenAcctId + ", cashDate=" + cashDate
				+ ", cash_back_image=" + cash_back_image + ", cash_back_url="
				+ cash_back_url + "]";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor; changing one side
		// only shifts every later value into the wrong field.
		dest.writeString(type);
		dest.writeString(TransAmt);
		dest.writeString(FeeAmt);
		dest.writeString(bankName);
		dest.writeString(OpenAcctId);
		dest.writeString(cashDate);
		dest.writeString(cash_back_image);
		dest.writeString(cash_back_url);


	}
	
	/**
	 * The no-argument constructor leaves all eight fields null.
	 */
	public HuiFuiCashModel(){}
	/**
	 * Reads strings in exactly the order writeToParcel wrote them.
	 */
	private HuiFuiCashModel(Parcel in){
		type = in.readString();
		TransAmt =in.readString();
		FeeAmt = in.readString();
		bankName = in.readString();
		OpenAcctId = in.readString();
		cashDate = in.readString();
		cash_back_image = in.readString();
		cash_back_url = in.readString();

	}
	/**
	 * The Parcelable contract requires this static field, and Android finds it by name when
	 * rebuilding instances.
	 */
	public static final Parcelable.Creator<HuiFuiCashModel> CREATOR = new Parcelable.Creator<HuiFuiCashModel>() {

		@Override
		public HuiFuiCashModel createFromParcel(Parcel source) {
			return new HuiFuiCashModel(source);
		}

		@Override
		public HuiFuiCashModel[] newArray(int size) {
			// Returns an array of the given size whose slots are all null.
			return new HuiFuiCashModel[size];
		}
	};

}

/*
 * Privilege entry with four string fields that can travel between Android components as a
 * Parcelable. Only these four fields are written, so the inherited BaseResponse fields are not
 * carried across a parcel.
 */
package com.dorsadex.jjs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoBidJXQEntity extends BaseResponse implements Parcelable {

	public String privilege_id;
	public String reward_rate;
	public String is_overTime;
	public String invest_amount;

	/**
	 * Reads the four strings in exactly the order writeToParcel writes them; changing one order
	 * without the other mixes up the fields.
	 */
	protected AutoBidJXQEntity(Parcel in) {
		privilege_id = in.readString();
		reward_rate = in.readString();
		is_overTime = in.readString();
		invest_amount = in.readString();
	}

	/**
	 * Android uses this to rebuild single entries and arrays when reading a parcel.
	 */
	public static final Creator<AutoBidJXQEntity> CREATOR = new Creator<AutoBidJXQEntity>() {
		@Override
		public AutoBidJXQEntity createFromParcel(Parcel in) {
			return new AutoBidJXQEntity(in);
		}

		@Override
		public AutoBidJXQEntity[] newArray(int size) {
			return new AutoBidJXQEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(privilege_id);
		dest.writeString(reward_rate);
		dest.writeString(is_overTime);
		dest.writeString(invest_amount);
	}
}

/*
 * Extends BaseResponse with five team strings and implements Parcelable: writeToParcel writes them
 * in a fixed order, and CREATOR rebuilds an instance through the private Parcel constructor, which
 * reads them back in that same order.
 */
package com.dorsadex.jjs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamLeadingModel extends BaseResponse implements Parcelable {
	
	public String in_team_flag;
	public String is_captain;
	public String team_id;
	public String mobile;
	public String team_remind_flag;

	@Override
	public String toString() {
		return "TeamModel [in_team_flag=" + in_team_flag + ", is_captain="
				+ is_captain + ", team_id=" + team_id + ", mobile=" + mobile
				+ ", team_remind_flag=" + team_remind_flag + "]";
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these five fields are written and nothing from BaseResponse; the order must match
		// the reads in the private constructor, or values shift into the wrong fields.
		dest.writeString(in_team_flag);
		dest.writeString(is_captain);
		dest.writeString(team_id);
		dest.writeString(mobile);
		dest.writeString(team_remind_flag);
	}
	
	public static final Parcelable.Creator<TeamLeadingModel> CREATOR = new Parcelable.Creator<TeamLeadingModel>()
			  {

			   @Override
			   public TeamLeadingModel createFromParcel(Parcel source)
			   {
			    return new TeamLeadingModel(source);
			   }

			   @Override
			   public TeamLeadingModel[] newArray(int size)
			   {
			    return new TeamLeadingModel[size];
			   }
			  };
	  
	  
	  private TeamLeadingModel(Parcel source)
	  {
		  in_team_flag = source.readString();
		  is_captain = source.readString();
		  team_id = source.readString();
		  mobile = source.readString();
		  team_remind_flag = source.readString();
	  }
	  
	  /**
	   * Public no-argument constructor, needed because declaring the Parcel constructor removes
	   * the default one.
	   */
	  public TeamLeadingModel(){}
	

}

/*
 * Holds an operation reply with return code, session, invite, team and share fields plus two user
 * lists, and can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same fourteen scalar fields in one fixed order, and CREATOR calls that
 * constructor to rebuild instances. The two lists are left out of the parcel, so a rebuilt copy
 * has registerList and unRegisterList null.
 */
package com.dorsadex.jjs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RespOperate implements Parcelable{
    public String ret_code;
    public String ret_desc;
    public String APP_SESSION_KEY;
    public String qr_code;
    public String invite_code;
    public String cdn_path;
    public long nowStamp;
    public int in_team_flag;
    public int is_captain;
    public String mobile;
    public int team_id;

    public List<RegisterUser> registerList;
    public List<UnregisteUserr> unRegisterList;

    public String share_logo;
    public String share_title;
    public String share_desc;


    /**
     * Reads must follow writeToParcel exactly: team_id comes before mobile here, unlike the
     * declaration order, and any shift corrupts every later field.
     */
    protected RespOperate(Parcel in) {
        ret_code = in.readString();
        ret_desc = in.readString();
        APP_SESSION_KEY = in.readString();
        qr_code = in.readString();
        invite_code = in.readString();
        cdn_path = in.readString();
        nowStamp = in.readLong();
        in_team_flag = in.readInt();
        is_captain = in.readInt();
        team_id = in.readInt();
        mobile = in.readString();
        share_logo = in.readString();
        share_title = in.readString();
        share_desc = in.readString();


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ret_code);
        dest.writeString(ret_desc);
        dest.writeString(APP_SESSION_KEY);
        dest.writeString(qr_code);
        dest.writeString(invite_code);
        dest.writeString(cdn_path);
        dest.writeLong(nowStamp);
        dest.writeInt(in_team_flag);
        dest.writeInt(is_captain);
        dest.writeInt(team_id);
        dest.writeString(mobile);
        dest.writeString(share_logo);
        dest.writeString(share_title);
        dest.writeString(share_desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RespOperate> CREATOR = new Creator<RespOperate>() {
        @Override
        public RespOperate createFromParcel(Parcel in) {
            return new RespOperate(in);
        }

        @Override
        public RespOperate[] newArray(int size) {
            return new RespOperate[size];
        }
    };
}

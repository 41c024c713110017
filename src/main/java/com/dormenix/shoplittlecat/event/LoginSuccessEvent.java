/*
 * Carries the result of a login (an mtk string, a title and a user id) as a Parcelable. Both write
 * and read use the order mtk, title, userId.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

public class LoginSuccessEvent implements Parcelable {

    private String mtk;
    private String title;

    /**
     * Replaces a null or empty id with a single space and stores it back in the field, so a later
     * writeToParcel sends that space instead of null.
     */
    public String getUserId() {
        if (StringUtils.isEmpty(userId)) {
            userId = " ";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared after its accessors but still part of the parcel, where it is written last.
     */
    private String userId;

    public String getMtk() {
        return mtk;
    }

    public void setMtk(String mtk) {
        this.mtk = mtk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mtk);
        dest.writeString(this.title);
        dest.writeString(this.userId);
    }

    public LoginSuccessEvent() {
    }

    protected LoginSuccessEvent(Parcel in) {
        this.mtk = in.readString();
        this.title = in.readString();
        this.userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginSuccessEvent> CREATOR = new Creator<LoginSuccessEvent>() {
        @Override
        public LoginSuccessEvent createFromParcel(Parcel source) {
            return new LoginSuccessEvent(source);
        }

        @Override
        public LoginSuccessEvent[] newArray(int size) {
            return new LoginSuccessEvent[size];
        }
    };
}

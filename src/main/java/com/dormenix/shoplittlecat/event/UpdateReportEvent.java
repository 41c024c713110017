/*
 * Models an update-report response in the same shape as the login check: a result code, a data
 * block and a list of coded messages, all Parcelable. Here the data block has no fields, so only
 * the code and the messages carry content. Fields are written and read in the order code, data,
 * messages.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpdateReportEvent implements Parcelable {

    private int resCode;
    private ResData resData;
    private List<ResMsg> resMsg;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public List<ResMsg> getResMsg() {
        return resMsg;
    }

    public void setResMsg(List<ResMsg> resMsg) {
        this.resMsg = resMsg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The data block goes through writeParcelable, which records its class name even though the
     * block itself writes nothing, so the reader can rebuild an empty instance. A null block or
     * list is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resCode);
        dest.writeParcelable(this.resData, flags);
        dest.writeTypedList(this.resMsg);
    }

    public UpdateReportEvent() {
    }

    /**
     * Mirrors writeToParcel's order. The ResData class loader lets readParcelable resolve the
     * recorded class name.
     */
    protected UpdateReportEvent(Parcel in) {
        this.resCode = in.readInt();
        this.resData = in.readParcelable(ResData.class.getClassLoader());
        this.resMsg = in.createTypedArrayList(ResMsg.CREATOR);
    }

    public static final Parcelable.Creator<UpdateReportEvent> CREATOR = new Parcelable.Creator<UpdateReportEvent>() {
        @Override
        public UpdateReportEvent createFromParcel(Parcel source) {
            return new UpdateReportEvent(source);
        }

        @Override
        public UpdateReportEvent[] newArray(int size) {
            return new UpdateReportEvent[size];
        }
    };

    /**
     * Has no state: writing adds nothing past the class name, and reading consumes nothing. Any
     * field added here must be written and read in both methods in the same order.
     */
    public static class ResData implements Parcelable {

        public ResData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected ResData(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResData> CREATOR = new Creator<ResData>() {
            @Override
            public ResData createFromParcel(Parcel source) {
                return new ResData(source);
            }

            @Override
            public ResData[] newArray(int size) {
                return new ResData[size];
            }
        };
    }


    /**
     * A message code and text, both nullable strings, written and read in that order.
     */
    public static class ResMsg implements Parcelable {

        private String msgCode;
        private String msgText;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMsgText() {
            return msgText;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msgCode);
            dest.writeString(this.msgText);
        }

        public ResMsg() {
        }

        protected ResMsg(Parcel in) {
            this.msgCode = in.readString();
            this.msgText = in.readString();
        }

        /**
         * Static creator used by createTypedArrayList in the outer Parcel constructor to rebuild
         * each message.
         */
        public static final Parcelable.Creator<ResMsg> CREATOR = new Parcelable.Creator<ResMsg>() {
            @Override
            public ResMsg createFromParcel(Parcel source) {
                return new ResMsg(source);
            }

            @Override
            public ResMsg[] newArray(int size) {
                return new ResMsg[size];
            }
        };
    }
}

/*
 * Models a login-check response as a result code, a data block and a list of messages, and lets it
 * travel between Android components as a Parcelable. The data block carries a login flag and a
 * list of brand menu entries, each with ids, a nullable creation time and a resource number. Every
 * class writes its fields in a fixed order, and its Parcel constructor reads them back in that
 * same order. Each class exposes a static CREATOR that the platform uses to rebuild it, and nested
 * objects are rebuilt through their own CREATOR or class loader.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckLoginEvent implements Parcelable {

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

    /**
     * The order here is the wire format: an int, then the data block tagged with its class, then
     * the typed message list. A null resData or resMsg is written as a null marker and comes back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resCode);
        dest.writeParcelable(this.resData, flags);
        dest.writeTypedList(this.resMsg);
    }

    public CheckLoginEvent() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing one side without the other shifts
     * every later field. The class loader lets readParcelable find ResData from the class name
     * stored in the parcel.
     */
    protected CheckLoginEvent(Parcel in) {
        this.resCode = in.readInt();
        this.resData = in.readParcelable(ResData.class.getClassLoader());
        this.resMsg = in.createTypedArrayList(ResMsg.CREATOR);
    }

    /**
     * 0 means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static field by name to turn a Parcel back into an object.
     */
    public static final Creator<CheckLoginEvent> CREATOR = new Creator<CheckLoginEvent>() {
        @Override
        public CheckLoginEvent createFromParcel(Parcel source) {
            return new CheckLoginEvent(source);
        }

        @Override
        public CheckLoginEvent[] newArray(int size) {
            return new CheckLoginEvent[size];
        }
    };

    /**
     * Written and read as a nested Parcelable, so its own CREATOR rebuilds it during
     * CheckLoginEvent's Parcel constructor.
     */
    public static class ResData implements Parcelable {

        private boolean isLogin;
        private List<BrandMenus> brandMenus;

        public List<BrandMenus> getBrandMenus() {
            return brandMenus;
        }

        public void setBrandMenus(List<BrandMenus> brandMenus) {
            this.brandMenus = brandMenus;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public ResData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sent as one byte, 1 for true and 0 for false. Reading treats any nonzero byte as
            // true.
            dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.brandMenus);
        }

        protected ResData(Parcel in) {
            this.isLogin = in.readByte() != 0;
            this.brandMenus = in.createTypedArrayList(BrandMenus.CREATOR);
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

        /**
         * One menu entry. Its four fields are parcelled in declaration order.
         */
        public static class BrandMenus implements Parcelable {

            private String brandId;
            /**
             * Boxed so it can be absent. writeValue stores a type tag with the value, so null
             * survives the round trip, while resourceId is an int that reads back as 0 when it was
             * never set.
             */
            private Long createTime;
            private String refId;
            private int resourceId;

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public String getRefId() {
                return refId;
            }

            public void setRefId(String refId) {
                this.refId = refId;
            }

            public int getResourceId() {
                return resourceId;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.brandId);
                dest.writeValue(this.createTime);
                dest.writeString(this.refId);
                dest.writeInt(this.resourceId);
            }

            public BrandMenus() {
            }

            protected BrandMenus(Parcel in) {
                this.brandId = in.readString();
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.refId = in.readString();
                this.resourceId = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BrandMenus> CREATOR = new Creator<BrandMenus>() {
                @Override
                public BrandMenus createFromParcel(Parcel source) {
                    return new BrandMenus(source);
                }

                @Override
                public BrandMenus[] newArray(int size) {
                    return new BrandMenus[size];
                }
            };
        }
    }

    /**
     * Each message is a code and a text, both nullable strings written and read in that order.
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

        public static final Creator<ResMsg> CREATOR = new Creator<ResMsg>() {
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

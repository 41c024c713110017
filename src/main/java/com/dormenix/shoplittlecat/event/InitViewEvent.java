/*
 * Carries the settings for opening one page: title and colours, back button, url, opacity,
 * pull-down, navigation type, local-file flag, bar loading, a list of tool entries, page name and
 * whether the page may be opened again. Several getters normalise values on read instead of on
 * write. A blank title or title colour becomes null, the bar colour loses its '#', and the url is
 * turned into a loadable address. The Parcel constructor and writeToParcel move the raw fields in
 * the same fixed order, so the normalising happens again after each round trip.
 */
package com.dormenix.shoplittlecat.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormenix.shoplittlecat.constant.Constants;

import java.util.List;

public class InitViewEvent implements Parcelable {

    private String title;
    private String titleColor;
    private boolean hasBack = false;
    private String url;
    private String barColor;
    /**
     * Starts at 1, not 0, when never set.
     */
    private int opacity = 1;
    private boolean pullDown = false;
    private String navType;
    /**
     * Decides in getUrl whether url is treated as an asset path or a web address.
     */
    private boolean isLocal = false;
    private boolean barLoading = false;//导航栏是否显示loading
    private List<ToolswayBean> toolsWay;
    private String pageName;
    private boolean pageIsRepeat = true;//页面能否重复跳转

    public InitViewEvent() {

    }


    /**
     * Must read in exactly the order writeToParcel writes. Each boolean comes back from one byte,
     * with any nonzero value meaning true. toolsWay is rebuilt through ToolswayBean.CREATOR and is
     * null if a null list was written.
     */
    protected InitViewEvent(Parcel in) {
        title = in.readString();
        titleColor = in.readString();
        hasBack = in.readByte() != 0;
        url = in.readString();
        barColor = in.readString();
        opacity = in.readInt();
        pullDown = in.readByte() != 0;
        navType = in.readString();
        isLocal = in.readByte() != 0;
        barLoading = in.readByte() != 0;
        toolsWay = in.createTypedArrayList(ToolswayBean.CREATOR);
        pageName = in.readString();
        pageIsRepeat = in.readByte() != 0;
    }


    /**
     * Returns null for both null and empty, so callers need only one check.
     */
    public String getTitle() {
        if (title == null || title.isEmpty()) {
            return null;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same null-or-empty rule as getTitle.
     */
    public String getTitleColor() {
        if (titleColor == null || titleColor.isEmpty()) {
            return null;
        }
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isHasBack() {
        return hasBack;
    }

    public void setHasBack(boolean hasBack) {
        this.hasBack = hasBack;
    }

    public String getUrl() {
        if (url == null) {
            return " ";
        }
        String h5Path;
        if (!isLocal) {
            //判断 url 最前面是不是有http://或者https://
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("www")) {
                    h5Path = "http://" + url;
                } else if (url.startsWith("/")) {
                    //判断 url 是不是/开头的，若满足拼接HOST_URL
                    h5Path = Constants.HOST_URL + url;
                } else {
                    h5Path = " ";
                }
            } else {
                h5Path = url;
            }
        } else {
            h5Path = "file:///android_asset/" + url;
        }
        return h5Path;

    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null or empty gives null. Otherwise every '#' is removed, so '#FF8800' gives 'FF8800'.
     */
    public String getBarColor() {
        if (barColor == null || barColor.isEmpty()) {
            return null;
        }
        return barColor.replace("#", "");
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public boolean isPullDown() {
        return pullDown;
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public List<ToolswayBean> getToolsWay() {
        return toolsWay;
    }

    public void setToolsWay(List<ToolswayBean> toolsWay) {
        this.toolsWay = toolsWay;
    }

    public boolean isBarLoading() {
        return barLoading;
    }

    public void setBarLoading(boolean barLoading) {
        this.barLoading = barLoading;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isPageIsRepeat() {
        return pageIsRepeat;
    }

    public void setPageIsRepeat(boolean pageIsRepeat) {
        this.pageIsRepeat = pageIsRepeat;
    }

    /**
     * One tool entry with icon, text and name strings, parcelled in that order.
     */
    public static class ToolswayBean implements Parcelable {

        private String icon;
        private String text;
        private String name;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public ToolswayBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.text);
            dest.writeString(this.name);
        }

        protected ToolswayBean(Parcel in) {
            this.icon = in.readString();
            this.text = in.readString();
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ToolswayBean> CREATOR = new Creator<ToolswayBean>() {
            @Override
            public ToolswayBean createFromParcel(Parcel source) {
                return new ToolswayBean(source);
            }

            @Override
            public ToolswayBean[] newArray(int size) {
                return new ToolswayBean[size];
            }
        };
    }


    /**
     * Writes the raw fields, not the getter results, so an empty title stays empty and the url
     * stays unresolved until getUrl is called on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.titleColor);
        dest.writeByte(this.hasBack ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.barColor);
        dest.writeInt(this.opacity);
        dest.writeByte(this.pullDown ? (byte) 1 : (byte) 0);
        dest.writeString(this.navType);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.barLoading ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.toolsWay);
        dest.writeString(this.pageName);
        dest.writeByte(this.pageIsRepeat ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Static creator the platform looks up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<InitViewEvent> CREATOR = new Parcelable.Creator<InitViewEvent>() {
        @Override
        public InitViewEvent createFromParcel(Parcel source) {
            return new InitViewEvent(source);
        }

        @Override
        public InitViewEvent[] newArray(int size) {
            return new InitViewEvent[size];
        }
    };

}

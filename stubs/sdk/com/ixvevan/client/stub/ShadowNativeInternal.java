// Stands in for the native camera library's time helpers (NativeInternal): "yyyy-MM-dd HH:mm:ss"
// in the phone's time zone; results of other calls reach NativeInternal's on* handlers via SdkState.
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.business.NativeInternal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;

@Implements(NativeInternal.class)
public class ShadowNativeInternal {

    @Implementation
    public int init() { return 0; }

    @Implementation
    public int destroy() { return 0; }

    @Implementation
    public long dateToStamp(String time) { return SdkState.parse(SdkState.TIME, time); }

    @Implementation
    public String stampToDate(long stamp) { return SdkState.format(SdkState.TIME, stamp); }

    @Implementation
    public void parseTime(String date, TimeBean bean) {
        long t = SdkState.parse(SdkState.TIME, date);
        if (t < 0 && !SdkState.format(SdkState.TIME, t).equals(date)) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        bean.setYear(c.get(Calendar.YEAR));
        bean.setMonth(c.get(Calendar.MONTH) + 1);
        bean.setDay(c.get(Calendar.DAY_OF_MONTH));
        bean.setHour(c.get(Calendar.HOUR_OF_DAY));
        bean.setMinute(c.get(Calendar.MINUTE));
        bean.setSecond(c.get(Calendar.SECOND));
    }
}

// Stands in for com.haibin.calendarview.CalendarView of the CalendarView library (not served): a
// month grid drawn by the MonthView class named by the layout attribute month_view (and a hidden
// WeekView from week_view), with single selection inside a range, month paging and scheme days.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Calendar today = new Calendar();
    private int year;
    private int month;
    private int minDay = 19000101;
    private int maxDay = 20991231;
    Calendar selected;
    boolean onlyCurrentMode;
    final List<Calendar> monthDays = new ArrayList<>(42);
    final Map<String, Calendar> schemes = new HashMap<>();
    private final List<BaseView> views = new ArrayList<>(2);
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        year = today.getYear();
        month = today.getMonth();
        int rowHeight = (int) (46 * getResources().getDisplayMetrics().density);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("month_view".equals(name) || "week_view".equals(name)) {
                BaseView view = newView(context, attrs.getAttributeValue(i));
                view.calendarView = this;
                view.setVisibility("week_view".equals(name) ? GONE : VISIBLE);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * ("week_view".equals(name) ? 1 : 6)));
                views.add(view);
            }
        }
        buildMonth();
    }

    private static BaseView newView(Context context, String className) {
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("calendar view class " + className, e);
        }
    }

    /**
     * Days of year/month in 6 weeks starting on Sunday, with the neighbouring months' days around
     * them.
     */
    private void buildMonth() {
        monthDays.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            monthDays.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (BaseView view : views) {
            view.invalidate();
        }
    }

    boolean isInRange(Calendar calendar) {
        return calendar.toInt() >= minDay && calendar.toInt() <= maxDay;
    }

    void select(Calendar calendar, boolean isClick) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        if (calendar.getYear() != year || calendar.getMonth() != month) {
            showMonth(calendar.getYear(), calendar.getMonth());
        } else {
            buildMonth();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        buildMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setOnlyCurrentMode() {
        onlyCurrentMode = true;
        buildMonth();
    }

    /**
     * Empty in this stub, which only ever keeps one selected day, while the library's method
     * switches its select mode to single.
     */
    public void setSelectSingleMode() {
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = minYear * 10000 + minMonth * 100 + minDay;
        this.maxDay = maxYear * 10000 + maxMonth * 100 + maxDay;
        buildMonth();
    }

    /**
     * Moves one month back, unless that month ends before the range starts.
     */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here and the month changes at once, while the library's month
        // pager animates the change when it is true.
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if (y * 10000 + m * 100 + 31 >= minDay) {
            showMonth(y, m);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        // As in scrollToPre, smoothScroll is ignored here and the change is not animated, unlike
        // the library's smooth paging.
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if (y * 10000 + m * 100 + 1 <= maxDay) {
            showMonth(y, m);
        }
    }

    /**
     * Marks the days whose "yyyyMMdd" keys are in the map, replacing earlier marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        buildMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }
}

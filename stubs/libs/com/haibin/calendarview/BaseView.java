// Stands in for com.haibin.calendarview.BaseView of the CalendarView library (not served): a grid
// of 7 columns that lays out the CalendarView's days and has each cell drawn by the subclass's
// hooks. A tap selects the day under it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

abstract class BaseView extends View {
    CalendarView calendarView;
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * Every paint here gets a fixed colour and a 14sp text size, whereas in the CalendarView
     * library these colours and text sizes come from the CalendarView's attributes, such as its
     * month, selected and scheme text colours.
     */
    protected Paint mCurMonthTextPaint = paint(0xFF333333);
    protected Paint mOtherMonthTextPaint = paint(0xFFBBBBBB);
    protected Paint mCurDayTextPaint = paint(0xFF2196F3);
    protected Paint mSchemeTextPaint = paint(0xFF333333);
    protected Paint mSelectTextPaint = paint(Color.WHITE);
    protected Paint mSchemePaint = paint(0xFF2196F3);
    protected Paint mSelectedPaint = paint(0xFF2196F3);
    private final int rows;

    BaseView(Context context, int rows) {
        super(context);
        this.rows = rows;
    }

    private Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return calendar.equals(calendarView.selected);
    }

    protected boolean isInRange(Calendar calendar) {
        return calendarView.isInRange(calendar);
    }

    abstract List<Calendar> days();

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        List<Calendar> days = days();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            if (calendarView.onlyCurrentMode && !day.isCurrentMonth()) {
                continue;
            }
            drawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight,
                    calendarView.schemes.containsKey(day.toString()), isSelected(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) event.getY() / mItemHeight * 7 + Math.min(6, (int) event.getX() / mItemWidth);
            List<Calendar> days = days();
            if (index >= 0 && index < days.size()) {
                calendarView.select(days.get(index), true);
            }
        }
        return true;
    }
}

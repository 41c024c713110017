/*
 * Draws one week row of the haibin calendar view: a filled circle for the selected day, an
 * outlined circle of the same size for days with a scheme, and the day number on the shared
 * baseline. The circle radius is computed in onPreviewHook from the cell size.
 */
package com.ixvevan.client.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    private int selectedRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiplication. Example: a 100 by 120 cell gives 100 /
        // 5 * 2 = 40, and a 103-wide cell also gives 20 * 2 = 40, because the remainder is
        // dropped.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, selectedRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The scheme paint was set to stroke in onPreviewHook, so this draws a ring, not a filled
        // disc.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, selectedRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // A week row is a single line, so the baseline is used without a vertical offset.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Days that are not the current day use the same paint whether or not they fall in the
            // current month, because both branches of the month test pick the same paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ?
                    mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint
                    : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ?
                    mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);

        }

    }
}

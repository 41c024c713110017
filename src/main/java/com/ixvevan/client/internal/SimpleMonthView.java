/*
 * Draws one month of the haibin calendar view: a filled circle behind the selected day, a small
 * dot under days that carry a scheme, and the day number. The number's paint is chosen by
 * selection, scheme, current day and current month. Sizes given in dp are converted to pixels with
 * the screen density when the view is built, and onPreviewHook switches the scheme paint to stroke
 * style.
 */
package com.ixvevan.client.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.ixvevan.client.R;

public class SimpleMonthView extends MonthView {
    private Context context;
    private int previewRadius;
    private Paint dotPaint = new Paint();
    private float markRadius;
    private int indicatorRadius;
    private float schemeRadius;

    public SimpleMonthView(Context context) {
        super(context);
        this.context = context;
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        // The dot color starts as care_btn_color and is set again for each day in onDrawScheme.
        dotPaint.setColor(this.context.getResources().getColor(R.color.care_btn_color));
        markRadius = dipToPx(getContext(), 7);
        indicatorRadius = dipToPx(getContext(), 3);
        schemeRadius = dipToPx(context,3);
    }

    @Override
    protected void onPreviewHook() {
        previewRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The circle is centered in the cell with a fixed radius of 50 pixels that is not scaled
        // by density.
        canvas.drawCircle(cx, cy, 50, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // A selected day gets a white dot so that it shows against the selected circle. Other days
        // use care_btn_color.
        if (isSelected(calendar)) {
            dotPaint.setColor(Color.WHITE);
        } else {
            dotPaint.setColor(context.getResources().getColor(R.color.care_btn_color));
        }
        // The dot is centered horizontally and sits 6 dp above the bottom of the cell.
        canvas.drawCircle(x+ mItemWidth / 2, y + mItemHeight - dipToPx(getContext(), 6), schemeRadius, dotPaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        // Days outside the calendar's range are drawn a second time over the first pass, with the
        // current-day paint or the other-month paint.
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                          mOtherMonthTextPaint);
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 7 dp at density 2.0 gives 14 + 0.5, truncated to 14
     * px. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

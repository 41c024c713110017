/*
 * Shows one day as a vertical scrolling timeline, with 24:00 at the top and 0:00 at the bottom,
 * and converts between times and scroll positions through the hourToY table built in init. refresh
 * rebuilds the hour scale and base line inside contentLayout. drawMediaSlices and addEvents then
 * lay recording and event bars over it. As the view scrolls, updateTimeByY works out currentTime
 * from the currentHour anchor and reports it to ScrollListener. After a touch that moved, a
 * handler loop checks the position every 200 ms and reports onScrollStopped once scrolling stops.
 * Thumbnail taps, onTimeChanged and scrollToTime move to a given time and call TimeChangeListener
 * without a null check, so setTimeListener must come first.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.util.HMUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 垂直时间轴：从上到下为 24:00 ~ 0:00
 */
class TimeLineView2 extends ScrollView {

    /**
     * Gets each time the view jumps to; drawSlices sends an empty string when it has no slices to
     * draw.
     */
    public interface TimeChangeListener {
        /**
         * 滚动到哪个时间
         * @param time yyyy-MM-dd HH:mm:ss
         */
        void onTimeChanged(String time);
    }

    public final String tag = TimeLineView2.class.getSimpleName();
    /**
     * Handler message that compares the scroll position with the one seen at the previous check.
     */
    private static final int MSG_CHECK_SCROLL = 1000;
    /**
     * Handler message whose obj is the merged event list built by addEvents.
     */
    private static final int MSG_SHOW_EVENTS = 1001;
    /**
     * Milliseconds between two scroll-position checks.
     */
    private static final int SCROLL_IDLE_DELAY = 200;

    private HMViewer viewer;
    private TimeBean timeBean;               // 避免反复创建 TimeBean

    protected Handler handler;              // 用handler修改UI
    private ScrollListener scrollListener;  // 滚动监听器
    public boolean isTouching;              // 是否触摸中

    protected String date;              // yyyy-MM-dd
    private Scroller scroller;

    protected int screenWidth;
    private int labelLeftMargin;
    private int tickHeight;

    private int labelTextSize;
    private int labelHeight;

    /**
     * 每小时的 Y 间距
     */
    public int hourHeight;
    // 指针比刻度的偏移 = 偏移量
    public int timeLineOffset;

    private int eventWidth;
    private int sliceWidth;
    protected int picHeight;
    protected int picWidth;
    protected int leftPadding;
    protected int rightPadding;
    protected int eventLeftMargin;
    protected int picRightMargin;
    protected int picSpacing;   // 缩略图之间的间距
    protected int picMargin;

    /**
     * Every label and tick that drawScale adds; drawSlices brings them to the front so bars drawn
     * later do not cover the scale.
     */
    private List<View> labelViews = new ArrayList<>(0);
    /**
     * Each event bar that drawEvents adds, in drawing order.
     */
    private List<View> eventViews = new ArrayList<>(0);

    private float topBound;     // 滚动顶部限制（24:00）
    private float bottomBound;  // 滚动底部限制（0:00）
    protected FrameLayout contentLayout;
    protected Map<Integer, Integer> hourToY = new HashMap<>(0); // 整点对应的 Y
    protected String currentTime;           // 当前滚动位置对应的时间
    /**
     * Time last sent through onScrollStopped; the same time is not reported twice in a row.
     */
    private String lastLoadedTime;
    protected Context context;
    protected TimeChangeListener timeListener;  // timeBar 同步监听
    protected Event lastEvent;   // 上次合并后最新的事件，下次合并时一并加入

    /**
     * 每像素对应的秒数
     */
    public int secondsPerPixel;
    /**
     * Example at density 3: 10 dp is 30 px, times 4 s per pixel, times 1000, gives 120000 ms.
     */
    public long timeOffsetMs;

    // 缩略图触摸状态
    float downX;
    float downY;
    float moveX;
    float moveY;
    long downTime;

    /**
     * Scroll position seen at the previous check; two equal readings in a row mean scrolling has
     * stopped.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * Hour used as the anchor by updateTimeByY. While it is -1, hourToY has no entry for it, so
     * the lookup throws, the exception is caught and no time is reported.
     */
    private int currentHour = -1;    // 如 23:00

    protected TimeLineView2(Context context) {
        super(context);
        init(context);

    }

    protected TimeLineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected TimeLineView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewer = HMViewer.getInstance();
        timeBean = new TimeBean();
        scroller = new Scroller(context);
        // Bound to the main looper, so both message kinds update views on the UI thread whichever
        // thread sends them.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_SCROLL:
                        // If the position is unchanged, the check loop ends. It reports only a
                        // non-empty currentTime that differs from the last reported one. Otherwise
                        // it schedules another check and stores the new position.
                        if (lastScrollY == getScrollY()) {
                            if (scrollListener != null && !TextUtils.isEmpty(currentTime)
                                    && !currentTime.equals(lastLoadedTime)) {
                                lastLoadedTime = currentTime;
                                // isTouching is cleared only when a stop is actually reported.
                                isTouching = false;
                                scrollListener.onScrollStopped(currentTime, lastScrollY);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL, SCROLL_IDLE_DELAY);
                            lastScrollY = getScrollY();
                        }
                        break;
                    case MSG_SHOW_EVENTS:
                        // The cast is unchecked; the only sender in this class is addEvents, which
                        // passes a List of Event.
                        List<Event> list = (List<Event>) msg.obj;
                        drawEvents(list);
                        break;
                }
            }
        };
        contentLayout = new FrameLayout(context);

        this.context = context;
        // Full screen width in pixels, used as the width of recording bars and of the bottom
        // filler view.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        labelLeftMargin = HMUtil.dp2px(context, 10);
        tickHeight = HMUtil.dp2px(context, 1);
        // TextView.setTextSize takes scaled pixels, so this is 12 sp, not pixels.
        labelTextSize = 12;
        labelHeight = HMUtil.dp2px(context, 20);

        hourHeight = HMUtil.dp2px(this.context, 300);
        timeLineOffset = HMUtil.dp2px(this.context, 60);
        eventWidth = HMUtil.dp2px(this.context, 10);       // 事件区域宽度
        sliceWidth = HMUtil.dp2px(this.context, 13);      // 视频条宽度
        picHeight = HMUtil.dp2px(this.context, 56);  // 缩略图高度
        picWidth = HMUtil.dp2px(this.context, 100);
        leftPadding = HMUtil.dp2px(this.context, 10);
        rightPadding = HMUtil.dp2px(this.context, 10);
        // Integer division. With hourHeight 900 px (300 dp at density 3) this is 4 seconds per
        // pixel. An hourHeight that does not divide 3600 truncates, e.g. 1050 px gives 3.
        secondsPerPixel = 3600 / hourHeight;
        timeOffsetMs = HMUtil.dp2px(this.context, 10) * secondsPerPixel * 1000;   // 向内偏差10像素对应的时间戳(毫秒)
        eventLeftMargin = HMUtil.dp2px(this.context, 82);
        picRightMargin = HMUtil.dp2px(this.context, 60);
        picSpacing = HMUtil.dp2px(this.context, 4);
        picMargin = HMUtil.dp2px(this.context, 2);
        setVerticalScrollBarEnabled(false); // 去除滚动條
        // Must run after hourHeight and timeLineOffset are set, because hourToY and both bounds are
        // derived from them.
        initHourScale();
    }

    /**
     * 删除所有views，重新绘制时间刻度与基线
     */
    protected void refresh() {
        // Only the scale and base line come back, so slices and events must be drawn again after a
        // refresh.
        contentLayout.removeAllViews();     // 删除所有views
        drawScale();        // 绘制刻度
        drawBaseLine();     // 绘制基线
        // contentLayout is the ScrollView's single child, and ScrollView accepts only one, so a
        // second refresh takes it out before adding it again.
        removeView(contentLayout);
        addView(contentLayout);
    }

    protected void drawMediaSlices(List<MediaSlice> slices) {
        drawSlices(slices);
    }

    // 画事件
    protected void addEvents(List<Event> list) {
        // Null or empty input does nothing. Otherwise the newest merged group from the previous
        // call is appended to the caller's list, so an event group that spans two batches merges
        // across them.
        if (list != null && list.size() > 0) {
            if (lastEvent != null) {
                list.add(lastEvent);
            }
            /**
             * 按时间降序
             */
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // The dates are fixed-width "yyyy-MM-dd HH:mm:ss" strings, so a string comparison
            // orders them by time; e2 before e1 puts the newest first, as mergeEvents needs.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareEvents((Event) o1, (Event) o2);
                }

                public int compareEvents(Event e1, Event e2) {
                    return e2.getCreateTime().compareTo(e1.getCreateTime());
                }
            });

            list = mergeEvents(date, list);         // 合并不足30s的相邻事件
            // mergeEvents returns at least one group for a non-empty list, and index 0 is the
            // newest.
            lastEvent = list.get(0);
            // Drawing is posted to the main-thread handler rather than done inline.
            Message message = handler.obtainMessage(MSG_SHOW_EVENTS, list);
            handler.sendMessage(message);
        }

    }

    /**
     * The scroll waits 200 ms inside scrollToTimeDelayed, while the listener is told at once.
     */
    protected void onTimeChanged(String time) {
        scrollToTimeDelayed(time);
        timeListener.onTimeChanged(time);
    }

    // 工具部分（time与Y转换）
    /**
     * 初始化24小时y
     * 从24 (在上) ~ 0 (在下)
     */
    private void initHourScale() {
        // Hour h sits at (25 - h) * hourHeight, so 24:00 is at hourHeight and 0:00 at 25 *
        // hourHeight. Y grows as time goes back.
        int hour = 24;
        int y = 0;
        // Runs 25 times, for hours 24 down to 0.
        while (hour >= 0) {
            y = y + hourHeight;
            hourToY.put(hour, y);
            hour--;
        }
        // Example with hourHeight 900 and timeLineOffset 180: hourToY(24) is 900 and hourToY(0) is
        // 22500, so topBound is 720 and bottomBound is 22320. Bounds are scroll positions, which
        // is why the offset is subtracted.
        topBound = hourToY.get(24) - timeLineOffset;
        bottomBound = hourToY.get(0) - timeLineOffset;
    }

    /**
     * 滚动到某个时间（延迟滚动，用于定位）
     *
     * @param time 某个时间
     */
    private void scrollToTimeDelayed(final String time) {
        // An empty time leaves both the position and currentHour unchanged.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        viewer.parseTime(time, timeBean);
        if (timeBean != null) {
            // Sets the anchor hour before the scroll, so the onScrollChanged calls the scroll
            // produces measure from the right hour.
            currentHour = timeBean.getHour();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The position is worked out when the runnable runs on the main thread, not when
                // it is posted.
                int y = (int)timeToY(time);
                scrollTo(0, y);
            }
        }, 200);
    }
    // 绘图部分

    private void drawBaseLine() {
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.time_line_base_bg));
        // Runs from hourToY(24) to hourToY(0), so the line is 24 * hourHeight tall.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(sliceWidth, (int) (bottomBound - topBound));
        param.leftMargin = eventLeftMargin;
        // topBound plus timeLineOffset equals hourToY(24), so the line starts at the 24 tick.
        param.topMargin = (int) topBound + timeLineOffset;
        view.setLayoutParams(param);
        contentLayout.addView(view);
    }

    private void drawSlices(List<MediaSlice> slices) {
        if (slices != null && slices.size() > 0) {
            // Each slice adds a full-width background bar and a narrow bar on the axis with the
            // same height; a zero height becomes 1 dp so very short slices stay visible.
            for (int i = 0; i < slices.size(); i++) {
                String startTime = slices.get(i).getStartTime();
                String endTime = slices.get(i).getEndTime();

                float startY = timeToY(startTime);
                float endY = timeToY(endTime);
                float tempHeight = Math.abs(startY - endY);
                if (tempHeight == 0) {
                    tempHeight = HMUtil.dp2px(context, 1);
                }

                // 画有视频部分
                View sliceView = new View(getContext());
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(screenWidth, (int) tempHeight);
                // endY is the later time and therefore the smaller Y. Adding back the offset that
                // timeToY subtracted turns a scroll position into a position inside contentLayout.
                param.topMargin = (int) (endY + timeLineOffset);
                sliceView.setLayoutParams(param);
                sliceView.setBackgroundColor(getResources().getColor(R.color.time_line_video_bg));
                contentLayout.addView(sliceView);

                // 画时间轴上的对应区段
                View view = new View(getContext());
                FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(sliceWidth, (int) tempHeight);
                param2.topMargin = (int) (endY + timeLineOffset);
                param2.leftMargin = eventLeftMargin;
                view.setLayoutParams(param2);
                view.setBackgroundColor(getResources().getColor(R.color.time_line_cross_bg));
                contentLayout.addView(view);
            }
        } else {
            // Null or empty slices send an empty time to the listener, which must already be set.
            timeListener.onTimeChanged("");
        }
        // 标签刻度等一直处于最上层
        if (labelViews != null && labelViews.size() > 0) {
            for (int i = 0; i < labelViews.size(); i++) {
                labelViews.get(i).bringToFront();
            }
        }
    }

    private void drawScale() {
        int hour = 24;
        // Adds a label and a tick for each hour from 24 to 0, 25 of each.
        while (hour >= 0) {
            int y = hourToY.get(hour);
            TextView textView = new TextView(context);
            textView.setTextSize(labelTextSize);
            textView.setTextColor(context.getResources().getColor(R.color.time_line_scale));
            // Hours under 10 get a leading zero, so labels read "24" through "00".
            if (hour < 10) {
                textView.setText("0" + hour);
            } else {
                textView.setText(hour + "");
            }

            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, labelHeight);
            param.leftMargin = labelLeftMargin + HMUtil.dp2px(context, 2);
            // Moves the label up by half its height so its middle lines up with the tick at y.
            param.topMargin = y - labelHeight / 2;        // 对齐刻度位置
            textView.setLayoutParams(param);
            contentLayout.addView(textView);

            View tick = new View(context);
            FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(labelLeftMargin, tickHeight);
            param2.topMargin = y;
            tick.setLayoutParams(param2);
            tick.setBackgroundColor(context.getResources().getColor(R.color.time_line_scale));
            contentLayout.addView(tick);
            hour--;

            labelViews.add(textView);
            labelViews.add(tick);
        }

        // This view's top margin plus its height make contentLayout at least bottomBound + 6 *
        // hourHeight tall. That lets the scroll reach bottomBound, where 0:00 lies under the
        // pointer.
        View view = new View(context);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(screenWidth, hourHeight * 6);
        param.gravity = Gravity.BOTTOM;
        param.topMargin = (int)bottomBound;
        view.setLayoutParams(param);
        contentLayout.addView(view);
    }

    /**
     * 绘制事件区域
     *
     * @param events
     */
    private void drawEvents(List<Event> events) {
        if (events != null && events.size() > 0) {
            // Each event becomes a bar narrower than the axis, moved 1.5 dp right so it sits
            // inside the axis strip; a zero height becomes 1 dp.
            for (int i = 0; i < events.size(); i++) {
                String startTime = events.get(i).getCreateTime();
                String endTime = events.get(i).getEndTime();

                float startY = timeToY(startTime);
                float endY = timeToY(endTime);
                float tempHeight = Math.abs(startY - endY);
                if (tempHeight == 0) {
                    tempHeight = HMUtil.dp2px(context, 1);
                }

                // 画有事件的区域
                View eventView = new View(getContext());
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(eventWidth, (int) tempHeight);
                param.topMargin = (int) (endY + timeLineOffset);
                param.leftMargin = eventLeftMargin + HMUtil.dp2px(context, 1.5f);
                eventView.setLayoutParams(param);
                eventView.setBackgroundColor(getResources().getColor(R.color.time_line_event_area));
                contentLayout.addView(eventView);

                eventViews.add(eventView);
            }
        }
    }

    /**
     * 显示关联图片的短线
     * @param picY  短线Y轴
     */
    protected void drawPicIndicator(int picY) {
        // Draws a 1 px line from the right edge of the axis to the start of the thumbnail column,
        // which is picWidth plus picRightMargin from the right.
        View shortLine = new View(getContext());
        FrameLayout.LayoutParams linePar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        // picY is a scroll position as timeToY returns it, so the offset is added back to place
        // the line in contentLayout.
        linePar.topMargin = picY + timeLineOffset;
        linePar.leftMargin = eventLeftMargin + sliceWidth;
        linePar.rightMargin = picWidth + picRightMargin;
        shortLine.setLayoutParams(linePar);
        shortLine.setBackgroundColor(getResources().getColor(R.color.time_line_pic_indicate));
        contentLayout.addView(shortLine);
    }

    /**
     * 设置缩略图的触摸（用于触发滚动到该位置）
     * @param pic   缩略图view
     * @param time  该缩略图对应的时间
     */
    protected void setupPicTouch(RoundedImageView pic, String time) {
        // Clickable makes the view's own touch handling take the down event even though this
        // listener returns false, so move and up events still reach this listener.
        pic.setClickable(true);
        pic.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        downX = event.getX();
                        downY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // moveX and moveY add up the absolute change between successive events, so
                        // shaking back and forth counts as movement.
                        moveX = moveX + Math.abs(event.getX() - downX);
                        moveY = moveY + Math.abs(event.getY() - downY);
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - downTime;
                        Log.i(tag, "onTouch: moveTime:" + moveTime + ",moveX:" + moveX + ",moveY:" + moveY);
                        // 短按或几乎未移动时视为点击
                        if (moveTime < 200 || (moveX < 20 && moveY < 20)) {
                            scrollToTime(time);
                            isTouching = false;
                            return true;
                        }
                }

                return false;
            }
        });
    }

    /**
     * 滚动到某个时间（及时滚动）
     *
     * @param time "yyyy-MM-dd HH:mm:ss"
     */
    public void scrollToTime(String time) {
        // Scrolls at once with animation, reports the time, then stores its hour as the anchor for
        // updateTimeByY.
        smoothScrollTo(0, (int) timeToY(time));     // 滚动到相应时间
        timeListener.onTimeChanged(time);
        viewer.parseTime(time, timeBean);
        currentHour = timeBean.getHour();           // 记录整点
    }


    /**
     * 时间 yyyy-MM-dd HH:mm:ss 转为滚动条位置
     *
     * @param time
     * @return
     */
    public float timeToY(String time) {
        // Example with hourHeight 900: 13:30:00 gives 10800 - 450 - 0 - timeLineOffset. Integer
        // math drops sub-pixel parts. An hour with no hourToY entry ends in the catch and returns
        // 0.
        float y = 0;
        try {
            // hourToY is filled in init, so this check passes for any constructed view.
            if (hourToY != null && hourToY.size() > 0) {
                viewer.parseTime(time, timeBean);
                if (timeBean != null) {
                    int hour = timeBean.getHour();
                    int minute = timeBean.getMinute();
                    int second = timeBean.getSecond();
                    y = hourToY.get(hour) - minute * hourHeight / 60 - second * hourHeight / 3600 - timeLineOffset;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return y;
    }

    // 触摸事件
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Positions at or past either bound snap back to it. Only positions strictly between the
        // bounds update the time, so the time exactly at 24:00 or 0:00 is never worked out here.
        if (t <=  topBound) {
            scrollTo(0, (int) topBound);
        } else if (t >= bottomBound) {
            scrollTo(0, (int) bottomBound);
        } else {
            updateTimeByY(t);
        }

    }

    @Override
    public void fling(int velocityY) {
        // Halving the velocity makes a fling travel a shorter distance.
        super.fling(velocityY / 2);
    }

    // 根据 Y 计算当前时间并通知监听
    private void updateTimeByY(int y) {
        try {
            String hourString = (currentHour < 10) ? "0" + currentHour : currentHour + "";
            // Start of the anchor hour on the current date, in milliseconds.
            long timeStamp = viewer.dateToStamp(date + " " + hourString + ":00:00");    // 当前整点时间

            // A positive offset lies below the anchor mark, which means an earlier time. Example
            // with hourHeight 900: an offset of 450 px is 1800 s, so an anchor of 13:00 gives
            // 12:30:00. A negative offset gives a later time.
            float floatOffset = y + timeLineOffset - hourToY.get(currentHour);           // 相对整点的偏移
            // The pixel offset is cut to an int before converting. Example with hourHeight 900:
            // 451.7 px becomes 451, which is 1804 s.
            long offsetTime = (int) (floatOffset) * 3600 / hourHeight;                    // 根据hourHeight 换算秒数
            long setTimeStamp = (timeStamp - offsetTime * 1000L);
            String time = viewer.stampToDate(setTimeStamp);
            currentTime = time;
            if (scrollListener != null && !TextUtils.isEmpty(currentTime)) {
                scrollListener.onScrolling(currentTime, y);
            }
            // The anchor moves to the hour just reached, so the next offset is measured from a
            // nearby tick.
            viewer.parseTime(time, timeBean);
            if (timeBean != null) {
                currentHour = timeBean.getHour();  // 记录当前刻度
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending stop check, so a stop is not reported while the
                // finger is down.
                handler.removeMessages(MSG_CHECK_SCROLL);
                isTouching = true;
                lastTouchY = ev.getY();
                if (scrollListener != null) {
                    scrollListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                // lastTouchY holds the down position, because move events are not tracked. A
                // release at the same Y starts no stop check.
                if (ev.getY() != lastTouchY) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL, SCROLL_IDLE_DELAY);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTimeListener(TimeChangeListener timeListener) {
        this.timeListener = timeListener;
    }

    @Override
    public void computeScroll() {
        // While the Scroller still has an offset, the view moves to it and redraws, so the next
        // frame calls this again.
        if (scroller.computeScrollOffset()) {
            smoothScrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    /**
     * 合并间隔不足30s的时间段
     *
     * @param date 指定当天
     * @param list
     * @return
     */
    protected List<MediaSlice> mergeSlices(String date, List<MediaSlice> list) {
        // Expects slices newest first. "00:00:00" in both st and et marks that no slice has been
        // taken yet. Slices that neither start nor end on date are skipped.
        List<MediaSlice> temp = new ArrayList<>();
        String st = "00:00:00";
        String et = "00:00:00";
        for (int i = 0; i < list.size(); i++) {
            MediaSlice slice = list.get(i);
            String sti = slice.getStartTime();        // 当前遍历到的开始时间
            String eti = slice.getEndTime();        // 当前遍历到的结束时间
            String dayI = sti.split(" ")[0];        // st(startTime) 的天信息

            if (dayI.equals(date) || eti.split(" ")[0].equals(date)) {
                // 仅当事件的某一时间开始结束在该天
                if (dayI.equals(date) && !eti.split(" ")[0].equals(date)) {
                    // A slice that starts on date but ends on a later day is cut at the end of
                    // date.
                    eti = date + " 23:59:59";
                }
                if (!st.equals("00:00:00") || !et.equals("00:00:00")) {     // 非起始循环
                    // The gap runs from the previous slice's start back to this slice's end. A
                    // negative gap, meaning this slice ends after the previous one starts, drops
                    // the slice and leaves st unchanged.
                    long space = viewer.dateToStamp(st) - viewer.dateToStamp(eti);  // 与上个片段的间隔
                    if (space < 0) {
                        continue;
                    }
                    // A gap of 30 s or more closes the current group as [st, et] and starts a new
                    // group ending at eti. Example: a start of 10:00:40 and an end of 10:00:05 is
                    // 35 s, so it splits, while an end of 10:00:20 is 20 s and joins.
                    if (space >= 30000) {
                        MediaSlice mediaSlice = new MediaSlice();
                        mediaSlice.setStartTime(st);
                        mediaSlice.setEndTime(et);
                        temp.add(mediaSlice);
                        et = eti;
                    }
                } else {
                    et = eti;    // 第一次赋初始值
                }
                st = sti;    //无论命中否，继续推新的起点
            }
        }
        // The last group is always added. An empty list, or one with no slice on date, gives a
        // single slice from "00:00:00" to "00:00:00".
        MediaSlice slice = new MediaSlice();        //放入 最后一个片段
        slice.setStartTime(st);
        slice.setEndTime(et);
        temp.add(slice);
        return temp;
    }

    /**
     * @param date   指定当天
     * @param events 参与比较的表
     * @return 删减后的表
     */
    protected List<Event> mergeEvents(String date, List<Event> events) {
        // events must be sorted newest first. A group keeps growing while the gap from its start
        // back to the next event's end is under 30 s, and overlaps give negative gaps, so they
        // merge too. Example: with a group start of 10:00:40, an event ending 10:00:20 is 20 s
        // away and merges, while one ending 10:00:05 is 35 s away and starts a new group. Null or
        // empty input returns an empty list.
        List<Event> merged = new ArrayList<>();
        String tempStartTime = "";
        String tempEndTime = "";
        int eventType = 0;
        String cloudEid = "";
        String localEid = "";
        String deviceId = "";
        String cloudImageFileId = "";
        ExtendedProperties extendedProperties = null;
        if (events != null && events.size() > 0) {
            tempStartTime = events.get(0).getCreateTime();
            tempEndTime = events.get(0).getEndTime();
            eventType = events.get(0).getEventType();
            cloudEid = events.get(0).getCloudEid();
            localEid = events.get(0).getLocalEid();
            deviceId = events.get(0).getDeviceId();
            cloudImageFileId = events.get(0).getCloudImageFileId();
            extendedProperties = events.get(0).getExtendedProperties();

            // Only the first event's end is clipped to the end of the day given by date.
            if (!tempEndTime.split(" ")[0].equals(date)) {
                tempEndTime = date + " 23:59:59";   // 不同天事件的结束时间
            }

            int index = 1;
            while (index < events.size()) {
                Event next = events.get(index);
                String next_startTime = next.getCreateTime();
                String next_endTime = next.getEndTime();
                int nextEventType = next.getEventType();
                String nextCloudEid = next.getCloudEid();
                String nextLocalEid = next.getLocalEid();
                String nextDeviceId = next.getDeviceId();
                String nextCloudImageFileId = next.getCloudImageFileId();
                ExtendedProperties nextExtendedProperties = next.getExtendedProperties();

                // The gap runs from the group's earliest start so far back to this event's end.
                long space = viewer.dateToStamp(tempStartTime) - viewer.dateToStamp(next_endTime);
                if (space >= 30000) {   // 隔距过大
                    Event group = new Event();
                    group.setCreateTime(tempStartTime);
                    group.setEndTime(tempEndTime);
                    group.setEventType(eventType);
                    group.setCloudEid(cloudEid);
                    group.setLocalEid(localEid);
                    group.setDeviceId(deviceId);
                    group.setCloudImageFileId(cloudImageFileId);
                    group.setExtendedProperties(extendedProperties);
                    merged.add(group);
                    // The new group's end is this event's end, without clipping it to the day.
                    tempEndTime = next_endTime; // 重置合并边界
                }
                index++;
                // Start time, type, ids, file id and properties move on to each event whether or
                // not it merges, so a group carries the oldest member's data and start, but the
                // newest member's end.
                extendedProperties = nextExtendedProperties;
                tempStartTime = next_startTime;
                eventType = nextEventType;
                cloudEid = nextCloudEid;
                localEid = nextLocalEid;
                deviceId = nextDeviceId;
                cloudImageFileId = nextCloudImageFileId;
            }
            // The group still open after the loop is always added last.
            Event event = new Event();
            event.setCreateTime(tempStartTime);
            event.setEndTime(tempEndTime);
            event.setEventType(eventType);
            event.setCloudEid(cloudEid);
            event.setLocalEid(localEid);
            event.setDeviceId(deviceId);
            event.setCloudImageFileId(cloudImageFileId);
            event.setExtendedProperties(extendedProperties);
            merged.add(event);
        }
        return merged;
    }

    // listener
    public interface ScrollListener {
        void onScrollStart();

        void onScrolling(String uiTime, int y);

        void onScrollStopped(String apiTime, int y);
    }
}

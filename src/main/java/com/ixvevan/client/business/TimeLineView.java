/*
 * Fills a timeline for one device, channel and day from asynchronous media queries. The calendar
 * result goes straight to TimeLineCallback; slice results are collected page by page and drawn,
 * and the slice result then triggers the event list request, whose motion events are drawn as
 * pictures beside the line. Each result is used only when its id equals the id stored when that
 * request was issued, so stale results are dropped. resultHandler runs the slice drawing of a
 * successful result and all event drawing on the main looper, while the list fields are shared
 * with the thread that delivers results. setTimeLineParams, setDate and setCallback must run
 * before any request, and reset clears the drawn state before another day is loaded.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This view requests the calendar, slice list and event list through HMViewerMedia and matches
 * each asynchronous result to its request by id. A timeLineMode of 1003 takes the cloud path and any
 * other value the record path. Only 1002 gets slice paging and the time axis icon.
 */
final class TimeLineView extends TimeLineView2 implements
        NativeInternal.CloudEventListener,
        NativeInternal.CloudMediaListener,
        NativeInternal.LocalEventListener,
        NativeInternal.RecordMediaListener {
    /**
     * The lock is static, so it is shared by all instances. It guards the removal of single
     * elements in drawEvents, and eventList and newEventList between the thread that delivers an
     * event list and the main-looper handler that draws and reports them.
     */
    private static final Object lock = new Object();
    private static final String TAG = TimeLineView.class.getName();
    /**
     * Used without a null check by the request methods and the result paths, so setCallback must
     * run before any request.
     */
    private TimeLineCallback callback;
    /**
     * 1000 dismisses the progress dialog, 1001 draws the pictures for newEventList, and 1002
     * reports eventList and sets the initial position. onEventListLoaded sends them in that order.
     */
    Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    TimeLineView.this.callback.onDismissProgressDialog();
                    return;
                case 1001:
                    synchronized (lock) {
                        TimeLineView.this.drawEventPictures(TimeLineView.this.newEventList);
                    }
                    return;
                case 1002:
                    synchronized (lock) {
                        // eventList itself is handed over, not a copy, so a later reset or event
                        // list load changes the list the callback holds.
                        TimeLineView.this.callback.onGetTimeLineEvent(TimeLineView.this.eventList);
                        TimeLineView.this.showDefaultPosition();
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private HMViewerMedia viewerMedia;
    private Context context2;
    /**
     * sliceRequestId is a long while slice results carry an int id, which is widened for the
     * comparison.
     */
    private long sliceRequestId;
    private long calendarRequestId;
    private int eventListRequestId;
    private int iconRequestId;
    private String deviceId;
    private int channel;
    /**
     * One-element holder that getRecordTimeAxisIcon may fill with the icon path during the call.
     */
    private String[] iconPathHolder = new String[1];
    /**
     * Top of the most recently placed picture; each next picture must sit above it.
     */
    private int lastTopOffset;
    private int timeLineMode = HMTimeLineView.TIME_LINE_MODE_CLOUD;
    /**
     * A record page of this many slices is taken to mean more slices may follow.
     */
    private int pageSize = 60;
    private boolean firstLayout = true;
    /**
     * Gathers the slices of every page of the current request, then is reversed in place before
     * drawing.
     */
    public List<MediaSlice> sliceList = new ArrayList<>(0);
    public List<Event> eventList = new ArrayList<>(0);
    private List<Event> newEventList = new ArrayList<>(0);
    /**
     * Insertion-ordered, so loadEventImages can walk the pictures from the last added to the
     * first.
     */
    private Map<Event, RoundedImageView> eventImageViews = new LinkedHashMap();
    /**
     * Size of eventList after the previous load, taken as the number of events already drawn.
     */
    private int eventCount;
    /**
     * Stays false until a slice result, or an out-of-range cloud day, has been handled; new event
     * notifications are ignored until then.
     */
    private boolean loaded;
    private String defaultTime;
    private boolean positionInitialized;

    public TimeLineView(Context context) {
        super(context);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so each view receives record and cloud media results and local
     * and cloud event results in the on* overrides below.
     */
    private void init(Context context) {
        context2 = context;
        viewerMedia = HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().getNativeInternal().setRecordMediaListener(this);
        HMViewer.getInstance().getNativeInternal().setCloudMediaListener(this);
        HMViewer.getInstance().getNativeInternal().setLocalEventListener(this);
        HMViewer.getInstance().getNativeInternal().setCloudEventListener(this);
    }

    /**
     * Only stores the values; nothing is requested until one of the request methods runs.
     */
    public void setTimeLineParams(String deviceId, int channel, String defaultTime, int timeLineMode) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.defaultTime = defaultTime;
        this.timeLineMode = timeLineMode;
    }

    /**
     * date is inherited and is read by the record requests, the event list request and the
     * merging. Paging compares it with the text before the first space of a slice end time, so it
     * must be in that same form.
     */
    public void setDate(final String day) {
        date = day;
    }

    public void setCallback(TimeLineCallback callback) {
        this.callback = callback;
    }

    /**
     * onGetTimeLineCalendar and onGetIconPath run on whichever thread delivers the result. For an
     * out-of-range cloud day, onGetTimeLineEvent and onDismissProgressDialog run on the thread
     * that called requestSliceList.
     */
    interface TimeLineCallback {
        void onGetTimeLineCalendar(List<CalendarInfo> list);

        void onGetTimeLineEvent(List<Event> list);

        void onGetIconPath(String iconPath);

        void onShowProgressDialog();

        void onDismissProgressDialog();
    }

    /**
     * The dialog shown here is dismissed when an event list result arrives or when a cloud day is
     * out of range. In cloud mode the calendar starts getAvailableDays before today: with 7
     * storage days that is 6, so the begin date is six days back.
     */
    public void requestCalendar() {
        callback.onShowProgressDialog();
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            Date beginDate = HMUtil.calculateByDate(new Date(), -getAvailableDays(deviceId));
            String cloudMediaBeginDate = HMUtil.date2String("yyyy-MM-dd", beginDate);
            calendarRequestId = viewerMedia.getCloudMediaCalendar(deviceId, channel, cloudMediaBeginDate);
            return;
        }
        calendarRequestId = viewerMedia.getRecordMediaCalendar(deviceId, channel, date);
    }

    /**
     * Record mode only. The listener is set before the request is sent and reports the path for a
     * matching HM_OK result; if the call already wrote a non-empty path into the holder, it is
     * reported at once too, so onGetIconPath can run twice for one request.
     */
    public void requestTimeAxisIcon() {
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_RECORD) {
            HMViewer.getInstance().getNativeInternal().setCommonRequestListener(new NativeInternal.CommonRequestListener() {
                @Override
                public void onCommonRequestResult(int reqID, HmError err) {
                    if (TimeLineView.this.iconRequestId == reqID && err == HmError.HM_OK) {
                        TimeLineView.this.callback.onGetIconPath(TimeLineView.this.iconPathHolder[0]);
                    }
                }
            });
            iconRequestId = viewerMedia.getRecordTimeAxisIcon(deviceId, channel, date, iconPathHolder);
            if (!TextUtils.isEmpty(iconPathHolder[0])) {
                HmLog.i(TAG, "getTimeLineIconPath iconPath:" + iconPathHolder[0]);
                callback.onGetIconPath(iconPathHolder[0]);
            }
        }
    }

    /**
     * In cloud mode time must be yyyy-MM-dd HH:mm:ss, and its day is requested only when it is in
     * the storage range. Otherwise the timeline ends empty here: dialog dismissed, no slices, null
     * events, loaded set, and no event list request. In record mode time starts a page of pageSize
     * slices.
     */
    public void requestSliceList(String time) {
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            String day = HMUtil.dateString2dateString(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (isDateInStorageRange(deviceId, day)) {
                sliceRequestId = viewerMedia.getCloudMediaSliceList(deviceId, channel, day);
                return;
            }
            callback.onDismissProgressDialog();
            drawMediaSlices(null);
            callback.onGetTimeLineEvent(null);
            loaded = true;
            return;
        }
        sliceRequestId = viewerMedia.getRecordMediaSliceList(deviceId, channel, time, pageSize);
    }

    /**
     * Both modes fetch the whole day in date; the result is matched in onGetCloudEventList or
     * onGetLocalEventList.
     */
    public void requestEventList() {
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            eventListRequestId = viewerMedia.getCloudEventList(deviceId, date);
        } else {
            eventListRequestId = viewerMedia.getLocalEventList(deviceId, date);
        }
    }

    /**
     * The entries are copied to a list because a LinkedHashMap cannot be walked backwards, so the
     * newest pictures load first. Cloud pictures use the cloud image file id and record ones the
     * local and cloud eids, with snap_default shown until loaded.
     */
    public void loadEventImages() {
        if (eventImageViews != null && eventImageViews.size() > 0) {
            List<Map.Entry<Event, RoundedImageView>> list = new ArrayList<>(eventImageViews.entrySet());
            for (ListIterator<Map.Entry<Event, RoundedImageView>> it = list.listIterator(list.size()); it.hasPrevious(); ) {
                Map.Entry<Event, RoundedImageView> info = it.previous();
                Event event = info.getKey();
                RoundedImageView imageView = info.getValue();
                if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
                    GlideImageManager.getInstance().requestCloudEventImage(context2,deviceId,event.getCloudImageFileId(),imageView,R.drawable.snap_default);
                } else {
                    GlideImageManager.getInstance().requestRecordEventImage(context2,deviceId,event.getLocalEid(),event.getCloudEid(),imageView,R.drawable.snap_default);
                }
            }
        }
    }

    /**
     * Setting sliceRequestId to -1 makes a late slice result for the previous request stop
     * matching. Setting firstLayout to true lets the next drawEventPictures place its first picture
     * unconditionally. Setting eventCount to 0 makes the next event list draw in full.
     */
    public void reset() {
        removeAllViews();
        sliceRequestId = -1;
        eventCount = 0;
        firstLayout = true;
        // Clearing positionInitialized lets the next 1002 message move to the default position
        // again.
        lastEvent = null;
        positionInitialized = false;
        if (sliceList != null) {
            sliceList.clear();
        }
        if (eventList != null) {
            eventList.clear();
        }
        if (newEventList != null) {
            newEventList.clear();
        }
    }

    /**
     * Runs once per reset. The time is defaultTime, else the start of sliceList[0] (the last slice
     * received, after the reversal), else date plus an HH:mm:ss time from HMUtil when there are no
     * events, else the create time of eventList[0].
     */
    private void showDefaultPosition() {
        if (!positionInitialized) {
            positionInitialized = true;
            String time;
            if (!TextUtils.isEmpty(defaultTime)) {
                time = defaultTime;
            } else if (sliceList != null && sliceList.size() > 0) {
                time = sliceList.get(0).getStartTime();
            } else if (eventList == null || eventList.size() <= 0) {
                time = date + " " + HMUtil.parseTimeFormater("HH:mm:ss");
            } else {
                time = eventList.get(0).getCreateTime();
            }
            onTimeChanged(time);
        }
    }

    /**
     * A picture is skipped unless it lies more than picSpacing + picMargin above the last one. For
     * example, with picHeight 100, picSpacing 10, picMargin 5, lastTopOffset 500 and eventTop
     * 400: the difference 100 gives topOffsetDiff 85, left = 100 - 85 - 5 = 10, which is raised to
     * 50, so lastTopOffset becomes 350. An exception stops the remaining events from being drawn.
     */
    private void drawEventPictures(List<Event> events) {
        int left;
        try {
            if (events != null) {
                if (events.size() > 0) {
                    int len = events.size();
                    // Walk from the oldest event and only add a picture when it does not overlap the previous one
                    for (int i = len - 1; i >= 0; i--) {
                        Event event = events.get(i);
                        // Events are visited from the end of the list, and each picture has to sit
                        // higher than the one placed before it.
                        int eventTop = (int) timeToY(event.getCreateTime());
                        // Only the first batch after a reset takes this branch, centring the
                        // picture on its event. In later batches even the last event must pass the
                        // spacing test.
                        if (firstLayout && i == len - 1) {
                            firstLayout = false;
                            lastTopOffset = eventTop - (picHeight / 2);
                            addEventView(event, eventTop);
                        } else if (lastTopOffset - (eventTop) > picSpacing + picMargin) {
                            int topOffsetDiff = (lastTopOffset - (eventTop)) - picSpacing - picMargin;
                            if (topOffsetDiff >= picHeight) {
                                left = picHeight / 2;
                            } else {
                                left = picHeight - topOffsetDiff - picMargin;
                            }
                            if (left < picHeight / 2) {
                                left = picHeight / 2;
                            }
                            lastTopOffset = eventTop - left;
                            addEventView(event, eventTop);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addEventView(Event event, int top) {
        // The picture is picHeight tall and placed at lastTopOffset plus timeLineOffset, so
        // lastTopOffset must be updated before this call. Gravity.RIGHT aligns it to the right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picWidth, picHeight);
        params.gravity = Gravity.RIGHT;
        params.rightMargin = picRightMargin;
        RoundedImageView imageView = new RoundedImageView(context2);
        imageView.setCornerRadius(HMUtil.dp2px(context2, 5.0f));
        imageView.setBorderWidth((float) HMUtil.dp2px(context2, 1.0f));
        imageView.setBorderColor(getResources().getColor(R.color.time_line_pic_stroke));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Kept in the map so loadEventImages can fill the picture later; no image is loaded here.
        eventImageViews.put(event, imageView);
        params.topMargin = lastTopOffset + timeLineOffset;
        imageView.setLayoutParams(params);
        contentLayout.addView(imageView);
        drawPicIndicator(top);
        setupPicTouch(imageView, event.getCreateTime());
    }

    // Removes events created before the start of the active charge package
    private void drawEvents(List<Event> events2) {
        // Create times are compared as strings, so they and the start time must share one
        // fixed-width format for this to follow time order. An empty start time sorts before any
        // string, so nothing is removed when no package is active.
        String startTime = getChargeStartTime(deviceId);
        Iterator<Event> it = events2.iterator();
        while (it.hasNext()) {
            synchronized (lock) {
                Event evt = it.next();
                if (evt.getCreateTime().compareTo(startTime) < 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Record and cloud results share one calendar handler and one slice handler, since the view
     * keeps a single id for each.
     */
    @Override
    public void onRecordCalendar(int id, List<CalendarInfo> calendarInfos, HmError hmError) {
        HmLog.i(TAG, "onRecordCalendar: timeLineCalendarID:" + calendarRequestId + ",requestId:" + id + ",hmError:" + hmError.intValue());
        onCalendarLoaded(id, calendarInfos, hmError);
    }

    @Override
    public void onRecordSliceList(int id, List<MediaSlice> slices, HmError hmError) {
        HmLog.i(TAG, "onRecordSliceList: timeLineVideoID:" + sliceRequestId + ",requestId:" + id + ",hmError:" + hmError);
        onSliceListLoaded(id, slices, hmError);
    }

    @Override
    public void onCloudCalendar(int id, List<CalendarInfo> calendarInfos, HmError hmError) {
        HmLog.i(TAG, "onCloudCalendar: timeLineCalendarID:" + calendarRequestId + ",requestId:" + id + ",hmError:" + hmError.intValue());
        onCalendarLoaded(id, calendarInfos, hmError);
    }

    @Override
    public void onCloudSliceList(int id, List<MediaSlice> slices, HmError hmError) {
        HmLog.i(TAG, "onCloudSliceList: timeLineVideoID:" + sliceRequestId + ",requestId:" + id + ",hmError:" + hmError);
        onSliceListLoaded(id, slices, hmError);
    }

    private void onCalendarLoaded(int requestId, List<CalendarInfo> calendarInfos, HmError hmError) {
        // A stale id, an error or an empty list is dropped without any callback.
        if (calendarRequestId == requestId && hmError == HmError.HM_OK && calendarInfos != null && calendarInfos.size() > 0) {
            callback.onGetTimeLineCalendar(calendarInfos);
        }
    }

    private void onSliceListLoaded(int requestId, List<MediaSlice> slices, HmError hmError) {
        // A null list or an error still starts the event list request and clears the slice
        // drawing, so events can show without video.
        if (sliceRequestId == requestId) {
            if (slices == null || hmError != HmError.HM_OK) {
                requestEventList();
                drawMediaSlices(null);
                loaded = true;
                return;
            }
            sliceList.addAll(slices);
            // A full page of record slices for the same day means more pages follow
            if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_RECORD && slices.size() >= pageSize) {
                // With pageSize 60, a page of 60 slices whose last one ends on date requests the
                // next page from that end time, and requestSliceList stores the new id so that
                // page matches. A page of 45, or one ending on another day, finishes the list.
                String endTime = slices.get(slices.size() - 1).getEndTime();
                if (endTime.split(" ")[0].equals(date)) {
                    requestSliceList(endTime);
                    return;
                }
            }
            // Reversed on the delivering thread. The merge for date and the drawing run on the
            // main looper, and the event list is requested right after the post.
            Collections.reverse(sliceList);
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sliceList != null) {
                        if (sliceList.size() > 0) {
                            drawMediaSlices(mergeSlices(date, sliceList));
                        } else {
                            drawMediaSlices(null);
                        }
                    } else {
                        drawMediaSlices(null);
                    }
                    loaded = true;
                }
            });
            requestEventList();
        }
    }

    @Override
    public void onGetCloudEventList(int requestId, List<Event> eventInfos, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);
        if (eventListRequestId == requestId && hmError == HmError.HM_OK) {
            List<Event> motionEvents = new ArrayList<>();
            int size = eventInfos.size();
            for (int i = 0; i < size; i++) {
                Event event = eventInfos.get(i);
                // A bitwise test, so an event whose type has the MOTION bits alongside other bits
                // is kept; every other event is dropped.
                if ((event.getEventType() & EventType.MOTION.intValue()) > 0) {
                    motionEvents.add(event);
                }
            }
            onEventListLoaded(motionEvents);
        }
    }

    /**
     * Event calendars are not used; the timeline's calendar comes from onRecordCalendar and
     * onCloudCalendar.
     */
    @Override
    public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> list, HmError hmError) {
    }

    @Override
    public void onNewCloudEventNotify(String did, int count, String eid) {
        // Before the first load this is ignored; afterwards the whole day's list is fetched again.
        // did, count and eid are not checked.
        if (loaded) {
            requestEventList();
        }
    }

    @Override
    public void onGetLocalEventList(int requestId, List<Event> eventInfos, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);
        if (eventListRequestId == requestId && hmError == HmError.HM_OK) {
            // Same motion filter as the cloud list; local events skip the charge package filter in
            // onEventListLoaded.
            List<Event> motionEvents = new ArrayList<>();
            int size = eventInfos.size();
            for (int i = 0; i < size; i++) {
                Event event = eventInfos.get(i);
                if ((event.getEventType() & EventType.MOTION.intValue()) > 0) {
                    motionEvents.add(event);
                }
            }
            onEventListLoaded(motionEvents);
        }
    }

    @Override
    public void onGetLocalEventCalendar(int requestId, List<CalendarInfo> list, HmError hmError) {
    }

    @Override
    public void onNewLocalEventNotify(String did, int chn, String eid) {
        if (loaded) {
            requestEventList();
        }
    }

    private void onEventListLoaded(List<Event> events) {
        // The dialog is dismissed and 1002 is sent for every matching result. An empty list leaves
        // eventList and newEventList as they were.
        resultHandler.sendEmptyMessage(1000);
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            drawEvents(events);
        }
        if (events != null && events.size() > 0) {
            synchronized (lock) {
                eventList.clear();
                // eventList is copied before events is reversed in place, so it keeps the received
                // order.
                eventList.addAll(events);
                HmLog.i(TAG, "onGetEventList new eventList:" + events.size());
                // Only the events not drawn yet are kept for the next layout pass
                if (eventCount > 0) {
                    newEventList.clear();
                    Collections.reverse(events);
                    for (int i = eventCount; i < events.size(); i++) {
                        newEventList.add(events.get(i));
                    }
                    Collections.reverse(newEventList);
                    Log.i(TAG, "onGetEventList newTimeLineEventList:" + newEventList.size() + ",eventList:" + events.size());
                } else {
                    newEventList.clear();
                    newEventList.addAll(events);
                }
                // Set after the split, so the next load treats this many events as drawn; reset
                // sets it back to 0.
                eventCount = eventList.size();
                addEvents(mergeEvents(date, newEventList));
            }
            resultHandler.sendEmptyMessage(1001);
        }
        resultHandler.sendEmptyMessage(1002);
    }

    /**
     * Gives the start time of the first package in effect, or an empty string when there is no
     * device id, no package, or none in effect.
     */
    private String getChargeStartTime(String deviceId2) {
        if (TextUtils.isEmpty(deviceId2)) {
            return "";
        }
        List<ChargePackageInfo> packageInfos = HMViewer.getInstance().getHmViewerDevice().getAllChargePackageInfo(deviceId2);
        if (packageInfos == null || packageInfos.size() == 0) {
            return "";
        }
        for (ChargePackageInfo packageInfo2 : packageInfos) {
            if (packageInfo2.isInEffect()) {
                return packageInfo2.getStartTime();
            }
        }
        return "";
    }

    /**
     * Accepts distances from 0 through getAvailableDays: with 7 storage days, 0 through 6. A date
     * that fails to parse counts as out of range.
     */
    private boolean isDateInStorageRange(String deviceId2, String date2) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date2);
            int storeDay = getAvailableDays(deviceId2);
            long day = HMUtil.getTimeDistance(d, new Date());
            if (day < 0 || day > storeDay) {
                return false;
            }
            return true;
        } catch (ParseException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * One less than the storage days and never below 0: 7 gives 6, while 1, 0 or a negative value
     * gives 0.
     */
    private int getAvailableDays(String deviceId2) {
        int storeDay = getStorageDay(deviceId2);
        return storeDay <= 0 ? 0 : storeDay - 1;
    }

    /**
     * Gives 0 when there is no device id or the current event charge does not support storage,
     * which leaves only distance 0 in range.
     */
    private int getStorageDay(String deviceId2) {
        if (TextUtils.isEmpty(deviceId2)) {
            return 0;
        }
        EventChargeInfo eventChargeInfo = HMViewer.getInstance().getHmViewerDevice().getCurChargeInfo(deviceId2).getEventChargeInfo();
        if (eventChargeInfo.isSupport()) {
            return eventChargeInfo.getStorageDay();
        }
        return 0;
    }
}

/*
 * Plays back one device's recorded or cloud video along a scrollable one-day timeline, with an
 * event list, a calendar for picking the day, and play, pause, replay and forward controls.
 * startTimeLine sets the device and day, prepares the render view, and asks the timeline view to
 * load its slices, icons and calendar marks; the timeline view reports back through the
 * TimeLineCallback methods. Scroll and time-change listeners stop the stream and hand the chosen
 * time to playVideo, which matches it against the slice list and starts the stream. The render
 * view's first-frame, timestamp and play-ended callbacks are posted to the main thread; they move
 * the timeline, update the clock text and chain on to the next slice. curPlayTime, finalTimeStamp,
 * isPlaying and revFirstFrame carry the playback state between these paths.
 */
package com.ixvevan.client.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.internal.EventRecyclerAdapter;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full playback screen built from the timeline_view layout. The Context it is created with must be
 * an Activity, because init, orientation changes, the dialog and back handling cast it to one.
 * Call startTimeLine before any playback method: until then deviceId is null, the render view has
 * no stream, and the timeline view has no slices.
 */
class PlaybackView extends RelativeLayout implements View.OnClickListener,
        TimeLineView.TimeLineCallback, EventRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "com.ixvevan.client.business.d";
    /**
     * Time in milliseconds that the playback controls stay visible before hideControlRunnable
     * hides them again.
     */
    private final int DELAY_MILLIS = 3000;
    private ProgressDialog dialog;
    private TimeLineView timeLineView;
    private RecyclerView event_recyclerView;
    private LinearLayout time_line;
    private LinearLayout bottom_ll;
    private RelativeLayout back_rl;
    private RelativeLayout setting_rl;
    private RelativeLayout detail_container_rl;
    private RelativeLayout timeLineView_container;
    private RelativeLayout eventListView_rl;
    private ImageView full_screen;
    private ImageView line_image;
    private ImageView bottom_line_image;
    private TextView event_count_tv;
    private TextView current_day_tv;
    private TextView current_time_tv;
    private TextView title_name;
    private ImageButton timeline_sound;
    private ImageButton timeline_calendar;
    private LinearLayout calendar_layout;
    private CalendarView calendar_view;
    private TextView calendar_month_text;
    private TextView calendar_year_text;
    private ImageButton timeline_menu;
    private ConstraintLayout noneMessageView;
    private HMMediaRenderView hmMediaRenderView;
    private RelativeLayout relayout_camera_bg;
    private ImageView alarm_image_iv;
    private RelativeLayout no_video_rl;
    private RelativeLayout play_control_rl;
    private RelativeLayout progressBar_rl;
    private ImageButton replay_imgBtn;
    private ImageButton play_imgBtn;
    private ImageButton forward_imgBtn;
    private LinearLayout control_video_ll;
    private EventRecyclerAdapter eventRecyclerAdapter;
    private TimeBean mTimeBean;
    private Context context;
    /**
     * Chooses between cloud and local record playback: it picks startCloudStream or
     * startRecordStream, and it decides whether preview images come from cloudIconPathMap or from
     * files under iconDirStr.
     */
    private int timeLineMode = HMTimeLineView.TIME_LINE_MODE_CLOUD;
    private String deviceId;
    private String deviceName;
    private String mGivenTime;
    private Animation alpha_out;
    private Animation alpha_in;
    /**
     * Cleared on each day change, but nothing in the code shown ever fills it.
     */
    private Map<String, String> recordIconPathMap = new HashMap<>();
    /**
     * Maps a minute stamp such as "yyyy-MM-dd 10:42:00" to the cloud image file id of the event
     * created in that minute. It is filled by onGetTimeLineEvent and read by showImageByTime.
     */
    private Map<String, String> cloudIconPathMap = new HashMap<>();
    private int cameraIndex = 0;
    /**
     * Nothing shown ever clears this, so the first frame of each stream resumes playback rather
     * than leaving it paused.
     */
    private boolean isAutoPlay = true;
    /**
     * Tracks the orientation this view last requested or saw. It is kept separately from the
     * system configuration so that full_screen and back know which way to switch.
     */
    private int orientationStatus = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True while the timeline is shown and false while the event list is shown; the timeline_menu
     * button flips it.
     */
    private boolean isTimeLine = true;
    /**
     * Starts false, so each new stream is muted on its first frame until the sound button is
     * pressed.
     */
    private boolean isPlayVoice;
    private int width;
    /**
     * Screen size in pixels, captured only in portrait. In landscape the portrait height, which is
     * the screen's long side, sizes the control bar.
     */
    private int height;
    private RelativeLayout.LayoutParams alarmIconParam;
    private RelativeLayout.LayoutParams camera_bg_params;
    private HMViewer hmViewer;
    /**
     * Bound to the main looper, so the render view callbacks, the delayed orientation reset and
     * the auto-hide timer all touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Directory of local record thumbnails, supplied by onGetIconPath. Until it is set,
     * record-mode previews are skipped.
     */
    private String iconDirStr;
    /**
     * Day being browsed, in "yyyy-MM-dd" form. It starts as today and changes through
     * startTimeLine or a calendar pick.
     */
    private String currentDay;
    /**
     * Last known play or scroll position as "yyyy-MM-dd HH:mm:ss". Empty means nothing has been
     * chosen yet, and continueStream, playNext, replay, forward and indexCurEvent then do nothing.
     */
    private String curPlayTime;
    /**
     * End of the slice at index 0 of sliceList, refreshed on every playVideo call. The slice
     * loops treat index 0 as the newest slice and the last index as the oldest, so the list must
     * stay in that order. Playback that passes this stamp is stopped, and forward refuses to jump
     * past it.
     */
    private long finalTimeStamp;
    /**
     * True between resumeVideo and pauseVideo; the play button uses it to choose pause or resume.
     */
    private boolean isPlaying;
    /**
     * Set when the render view shows its first frame and cleared by stopStream. A tap on the video
     * only brings back the seek buttons once a frame has arrived.
     */
    private boolean revFirstFrame;
    /**
     * Set only by backPressed while the activity is finishing. Once it is set, every later
     * stopStream call returns at once.
     */
    private boolean callStopStream;

    /**
     * Each constructor only runs init after the superclass, so all three build the same view tree.
     */
    protected PlaybackView(Context context) {
        super(context);
        init(context);
    }

    protected PlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected PlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * If time is empty, currentDay keeps its earlier value, which is today after init. The adapter
     * and the render view get the device before getTimeLineData, so they are ready when the
     * timeline view starts calling back with data.
     */
    protected void startTimeLine(String deviceId, String time) {
        this.deviceId = deviceId;
        this.mGivenTime = time;
        if (!TextUtils.isEmpty(mGivenTime)) {
            // Keeps only the date part, so a given time such as "yyyy-MM-dd 10:42:37" selects that
            // whole day on the timeline.
            currentDay = HMUtil.dateString2dateString(mGivenTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        current_day_tv.setText(currentDay);
        eventRecyclerAdapter.setDevice(deviceId, timeLineMode);
        initHmGLMediaView();
        getTimeLineData();
    }

    /**
     * Sets the mode first, because startTimeLine passes timeLineMode to both the adapter and the
     * timeline view.
     */
    protected void startTimeLine(String deviceId, String time, int timeLineMode) {
        this.timeLineMode = timeLineMode;
        startTimeLine(deviceId, time);
    }

    protected void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        title_name.setText(deviceName);
    }

    /**
     * Clearing revFirstFrame here keeps the seek buttons hidden on tap until the next stream
     * delivers a frame.
     */
    protected void stopStream() {
        if (callStopStream) {
            return;
        }
        revFirstFrame = false;
        hmMediaRenderView.stopStream();
    }

    /**
     * Restarts from the last known position by running playVideo again, so the slice matching and
     * the finalTimeStamp refresh happen as they do for a fresh pick.
     */
    protected void continueStream() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        HmLog.i(TAG, "onStart: playTimeLine:" + curPlayTime);
        playVideo(curPlayTime);
    }

    /**
     * Releases the render view and drops any loading dialog, so that no dialog is left attached to
     * a window that is going away.
     */
    protected void destroy() {
        hmMediaRenderView.destroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Keeps the screen awake for as long as the host window shows this view. It also captures
     * today as the default day before the layout is built.
     */
    private void init(Context context) {
        ((Activity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.context = context;
        mTimeBean = new TimeBean();
        hmViewer = HMViewer.getInstance();
        currentDay = HMUtil.date2String("yyyy-MM-dd");
        initView(context);
    }

    /**
     * Inflates the layout into this view, wires every control to onClick, and attaches the scroll
     * and time listeners to the timeline. It then applies the starting state: timeline mode,
     * portrait back-button visibility and a 16:9 video area.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.timeline_view, this);
        timeLineView = view.findViewById(R.id.timeLineView);
        event_recyclerView = view.findViewById(R.id.event_recyclerView);
        time_line = view.findViewById(R.id.time_line);
        bottom_ll = view.findViewById(R.id.bottom_ll);
        control_video_ll = view.findViewById(R.id.control_video_ll);
        back_rl = view.findViewById(R.id.back_rl);
        setting_rl = view.findViewById(R.id.setting_rl);
        detail_container_rl = view.findViewById(R.id.detail_container_rl);
        timeLineView_container = view.findViewById(R.id.timeLineView_container);
        eventListView_rl = view.findViewById(R.id.eventListView_rl);
        relayout_camera_bg = view.findViewById(R.id.relayout_camera_bg);
        no_video_rl = view.findViewById(R.id.no_video_rl);
        play_control_rl = view.findViewById(R.id.play_control_rl);
        progressBar_rl = view.findViewById(R.id.progressBar_rl);
        full_screen = view.findViewById(R.id.full_screen);
        alarm_image_iv = view.findViewById(R.id.alarm_image_iv);
        line_image = view.findViewById(R.id.line_image);
        bottom_line_image = view.findViewById(R.id.bottom_line_image);
        event_count_tv = view.findViewById(R.id.event_count_tv);
        current_day_tv = view.findViewById(R.id.current_day_tv);
        current_time_tv = view.findViewById(R.id.current_time_tv);
        title_name = view.findViewById(R.id.title_name);
        timeline_sound = view.findViewById(R.id.timeline_sound);
        timeline_calendar = view.findViewById(R.id.timeline_calendar);
        timeline_menu = view.findViewById(R.id.timeline_menu);
        replay_imgBtn = view.findViewById(R.id.replay_imgBtn);
        play_imgBtn = view.findViewById(R.id.play_imgBtn);
        forward_imgBtn = view.findViewById(R.id.forward_imgBtn);
        noneMessageView = view.findViewById(R.id.noneMessageView);
        hmMediaRenderView = view.findViewById(R.id.hmMediaRenderView);
        alpha_in = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        alpha_out = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        alarmIconParam = (RelativeLayout.LayoutParams) alarm_image_iv.getLayoutParams();
        camera_bg_params = (RelativeLayout.LayoutParams) relayout_camera_bg.getLayoutParams();

        play_control_rl.setVisibility(VISIBLE);
        timeLineView.setCallback(this);
        timeLineView.setScrollListener(onScrollListener);
        timeLineView.setTimeListener(playTimeLineListener);
        full_screen.setOnClickListener(this);
        timeline_sound.setOnClickListener(this);
        timeline_calendar.setOnClickListener(this);
        back_rl.setOnClickListener(this);
        setting_rl.setOnClickListener(this);
        title_name.setText(deviceName);
        timeline_menu.setOnClickListener(this);
        replay_imgBtn.setOnClickListener(this);
        play_imgBtn.setOnClickListener(this);
        forward_imgBtn.setOnClickListener(this);

        eventRecyclerAdapter = new EventRecyclerAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        event_recyclerView.setAdapter(eventRecyclerAdapter);
        event_recyclerView.setLayoutManager(layoutManager);
        event_recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        eventRecyclerAdapter.setOnItemClickListener(this);
        // isTimeLine is always true during construction, so the first branch runs. The else branch
        // mirrors the event-list state that timeline_menu can switch to later.
        if (isTimeLine) {
            time_line.setVisibility(VISIBLE);
            timeLineView.setVisibility(VISIBLE);
            eventListView_rl.setVisibility(GONE);
            timeline_menu.setImageResource(R.drawable.timeline_menu_off);
        } else {
            time_line.setVisibility(GONE);
            timeLineView.setVisibility(GONE);
            eventListView_rl.setVisibility(VISIBLE);
            if (timeLineView.eventList == null || timeLineView.eventList.size() == 0) {
                event_recyclerView.setVisibility(GONE);
                noneMessageView.setVisibility(VISIBLE);
            } else {
                event_recyclerView.setVisibility(VISIBLE);
                noneMessageView.setVisibility(GONE);
            }
            timeline_menu.setImageResource(R.drawable.timeline_menu_on);
        }
        initCalendarView(view);
        // orientationStatus starts as portrait, so the back button is hidden at construction.
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            back_rl.setVisibility(GONE);
        } else {
            back_rl.setVisibility(VISIBLE);
        }
        // In portrait the video and preview image are sized 16:9 from the screen width. A width of
        // 1080 pixels gives 1080 * 9 / 16 = 607 after integer division.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;

            alarmIconParam.width = width;
            alarmIconParam.height = width * 9 / 16;

            camera_bg_params.width = width;
            camera_bg_params.height = width * 9 / 16;

            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Settings.System.getInt(context.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Loads everything for currentDay. Slices are requested from midnight, then the time-axis
     * icons and the calendar marks; the results arrive through the TimeLineCallback methods.
     */
    private void getTimeLineData() {
        // A second start must not add to what the first one loaded.
        timeLineView.reset();
        timeLineView.setTimeLineParams(deviceId, cameraIndex, mGivenTime, timeLineMode);
        timeLineView.setDate(currentDay);
        timeLineView.refresh();
        String fullDate = currentDay + " 00:00:00";
        timeLineView.requestSliceList(fullDate);
        timeLineView.requestTimeAxisIcon();
        timeLineView.requestCalendar();
    }

    /**
     * Sets up the date picker. Selection is limited to the range from year 2000 through today, so
     * future days cannot be chosen, and single-select mode allows one day at a time.
     */
    private void initCalendarView(View view) {
        calendar_layout = view.findViewById(R.id.calendar_layout);
        calendar_month_text = view.findViewById(R.id.calendar_month_text);
        calendar_year_text = view.findViewById(R.id.calendar_year_text);
        ImageButton arrow_left_btn = view.findViewById(R.id.arrow_left_btn);
        ImageButton arrow_right_btn = view.findViewById(R.id.arrow_right_btn);
        arrow_left_btn.setOnClickListener(this);
        arrow_right_btn.setOnClickListener(this);
        calendar_view = view.findViewById(R.id.calendar_view);
        calendar_year_text.setText(String.valueOf(calendar_view.getCurYear()));
        calendar_month_text.setText(String.valueOf(calendar_view.getCurMonth()));
        calendar_view.setOnlyCurrentMode();
        calendar_view.setRange(2000, 1, 1, calendar_view.getCurYear(),
                calendar_view.getCurMonth(), calendar_view.getCurDay());
        calendar_view.setSelectSingleMode();
        calendar_view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only a user tap counts; selections made by code are ignored. The library
                // Calendar prints as "yyyyMMdd", which is converted into currentDay's "yyyy-MM-dd"
                // form.
                if (isClick) {
                    String date = HMUtil.dateString2dateString(calendar.toString(),
                            "yyyyMMdd", "yyyy-MM-dd");
                    Log.i(TAG, "onDateSelected: " + date);
                    // Picking the day already shown only closes the picker, without reloading.
                    if (date.equals(currentDay)) {
                        calendar_layout.setVisibility(GONE);
                        return;
                    }
                    // selectDate stops the stream and clears the old day's images and labels
                    // before the new day's slices and icons are requested. Calendar marks are not
                    // requested again, because they do not depend on the selected day.
                    showProgressDialog();
                    currentDay = date;
                    selectDate();
                    current_day_tv.setText(currentDay);
                    current_time_tv.setText(HMUtil.date2String("HH:mm:ss"));
                    timeLineView.setDate(currentDay);
                    timeLineView.refresh();
                    String fullDate = currentDay + " 00:00:00";
                    timeLineView.requestSliceList(fullDate);
                    timeLineView.requestTimeAxisIcon();

                    calendar_layout.setVisibility(GONE);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        // Keeps the month and year header in step when the calendar is paged by swipe or by the
        // arrow buttons.
        calendar_view.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.i(TAG, "onMonthChange: " + year + "," + month);
                calendar_year_text.setText(String.valueOf(year));
                calendar_month_text.setText(String.valueOf(month));
            }
        });
    }

    /**
     * Picks the projection for the stream and registers the render view callbacks. For a fisheye
     * camera the default is SideHemisphereEx; if camera info exists, the first stream's circle
     * angle decides: above 0.5 keeps SideHemisphereEx, and 0.5 or less uses Dome180. Other cameras
     * play flat with VRMode.None.
     */
    private void initHmGLMediaView() {
        VRMode vrMode = VRMode.None;
        if (HMUtil.isFishCamera(deviceId)) {
            vrMode = VRMode.SideHemisphereEx;
            List<CameraInfo> cameraInfoList = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId);
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                List<StreamInfo> streamInfo = cameraInfoList.get(0).getStreamInfoList();
                double angle = streamInfo.get(0).getVideoCircleInfo().getAngle();
                if (angle > 0.5) {
                    vrMode = VRMode.SideHemisphereEx;
                } else {
                    vrMode = VRMode.Dome180;
                }
            }
        }
        hmMediaRenderView.initStream(deviceId, cameraIndex, 0, vrMode);
        // A tap on the video toggles the control overlay. Showing it also starts the auto-hide
        // timer, so the overlay fades out after DELAY_MILLIS unless the user taps again.
        hmMediaRenderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_control_rl.getVisibility() == GONE) {
                    play_control_rl.startAnimation(alpha_out);
                    play_control_rl.setVisibility(VISIBLE);
                    if (revFirstFrame) {
                        control_video_ll.setVisibility(VISIBLE);
                    }
                    hideControlView();
                } else {
                    play_control_rl.startAnimation(alpha_in);
                    play_control_rl.setVisibility(GONE);
                }
            }
        });
        /**
         * 第一帧显示回调
         */
        hmMediaRenderView.setFirstVideoFrameShowCallback(new HMMediaRenderView.FirstVideoFrameShowCallback() {
            @Override
            public void onFirstVideoFrameShow() {
                revFirstFrame = true;
                PlaybackView.this.onFirstVideoFrameShow();
            }
        });
        /**
         * 播放结束
         */
        hmMediaRenderView.setPlayEndedCallback(new HMMediaRenderView.PlayEndedCallback() {
            @Override
            public void onPlayEnded() {
                PlaybackView.this.onPlayEnded();
            }
        });
        /**
         * 时间戳变化
         */
        hmMediaRenderView.setTimeStampChangedCallback(new HMMediaRenderView.TimeStampChangedCallback() {
            @Override
            public void onTimeStampChanged(int timeStamp) {
                // Zero and negative stamps are dropped, so a stream that has not yet reported a
                // real position does not move the timeline.
                if (timeStamp > 0) {
                    PlaybackView.this.onTimeStampUpdated(timeStamp);
                }
            }
        });
    }

    /**
     * Runs on the main thread because render callbacks may arrive elsewhere. It applies the
     * autoplay and mute choices to the new stream and enables the replay and forward buttons that
     * startStream disabled while loading.
     */
    void onFirstVideoFrameShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar_rl.startAnimation(alpha_in);
                progressBar_rl.setVisibility(GONE);
                if (isAutoPlay) {
                    resumeVideo();
                } else {
                    pauseVideo();
                }
                // Mute state is applied again for every stream, because each startStream opens a
                // new one and isPlayVoice has to carry over.
                if (isPlayVoice) {
                    timeline_sound.setImageResource(R.drawable.timeline_sound_selector);
                    hmMediaRenderView.stopMute();
                } else {
                    timeline_sound.setImageResource(R.drawable.timeline_mute_selector);
                    hmMediaRenderView.startMute();
                }
                alarm_image_iv.setVisibility(GONE);
                replay_imgBtn.setImageResource(R.drawable.replay_selector);
                replay_imgBtn.setClickable(true);
                play_imgBtn.startAnimation(alpha_out);
                play_imgBtn.setVisibility(VISIBLE);
                forward_imgBtn.setImageResource(R.drawable.forward_selector);
                forward_imgBtn.setClickable(true);
            }
        });
    }

    /**
     * When a slice plays to its end, the stream is stopped and playback jumps to the start of the
     * next later slice; if there is none, playNext shows the no-video view.
     */
    void onPlayEnded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopStream();
                playNext();
                progressBar_rl.startAnimation(alpha_in);
                progressBar_rl.setVisibility(GONE);
                alarm_image_iv.setVisibility(GONE);
            }
        });
    }

    /**
     * Turns the stream's position into curPlayTime on currentDay. While the user's finger is on
     * the timeline, the scroll position and clock are left alone so the timeline does not fight
     * the drag; curPlayTime is still updated.
     */
    void onTimeStampUpdated(long time) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar_rl.getVisibility() == VISIBLE) {
                    progressBar_rl.startAnimation(alpha_in);
                    progressBar_rl.setVisibility(GONE);
                }
                curPlayTime = currentDay + " " + HMUtil.generateTime(time);
                if (!timeLineView.isTouching) {
                    int y = (int) timeLineView.timeToY(curPlayTime);
                    timeLineView.scrollTo(0, y);
                    refreshCurTime(curPlayTime);
                    // Positions past the newest slice's end have no recording, so playback stops
                    // there instead of running into empty time.
                    if (hmViewer.dateToStamp(curPlayTime) > finalTimeStamp) {
                        stopStream();
                        showNoVideoView();
                    }
                }
            }
        });
    }

    /**
     * Event rows map one-to-one onto timeLineView.eventList, and a click moves the timeline to
     * that event's creation time. The guard covers a click arriving after the list has been
     * emptied.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (timeLineView.eventList == null || timeLineView.eventList.size() <= 0) {
            return;
        }
        eventRecyclerAdapter.setSelectedPosition(position);
        String createTime = timeLineView.eventList.get(position).getCreateTime();
        HmLog.i(TAG, "onItemClick: " + createTime);
        timeLineView.scrollToTime(createTime);
    }

    /**
     * Shared end state for every case with nothing to play: it shows the placeholder and hides the
     * preview image, the spinner and the seek buttons.
     */
    private void showNoVideoView() {
        no_video_rl.setVisibility(VISIBLE);
        alarm_image_iv.setVisibility(GONE);
        progressBar_rl.startAnimation(alpha_in);
        progressBar_rl.setVisibility(GONE);
        control_video_ll.setVisibility(GONE);
    }

    /**
     * Shows the preview image for a timeline position. Cloud mode looks up the event image for
     * that minute in cloudIconPathMap, and record mode loads a local thumbnail file.
     * isPlayTimeLine is true when the time was picked for playback, so a missing cloud image there
     * also switches to the no-video view; plain scroll previews just stay blank.
     */
    private void showImageByTime(String time, boolean isPlayTimeLine) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            if (cloudIconPathMap == null || cloudIconPathMap.size() <= 0) {
                alarm_image_iv.setImageBitmap(null);
                if (isPlayTimeLine) {
                    showNoVideoView();
                }
                return;
            }
            // Cuts the seconds off to build the same minute key that onGetTimeLineEvent stores:
            // "yyyy-MM-dd 10:42:37" becomes "yyyy-MM-dd 10:42:00". A time without a space or colon
            // throws; createTime then stays empty and the method returns.
            String createTime = "";
            try {
                String[] dateAndTime = time.split(" ");
                String date = dateAndTime[0];
                String[] timeParts = dateAndTime[1].split(":");
                createTime = date + " " + timeParts[0] + ":" + timeParts[1] + ":00";
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(createTime)) {
                return;
            }
            String imageFileId = cloudIconPathMap.get(createTime);
            if (!TextUtils.isEmpty(imageFileId)) {
                Log.i(TAG, "showImageByTime scrollTime:" + createTime + ",imageFileId:" + imageFileId);
                alarm_image_iv.setVisibility(VISIBLE);
                GlideImageManager.getInstance().requestCloudEventImage(context,
                        deviceId, imageFileId, alarm_image_iv, -1);
            } else {
                if (isPlayTimeLine) {
                    showNoVideoView();
                }
            }
        } else {
            if (TextUtils.isEmpty(iconDirStr)) {
                return;
            }
            // Record thumbnails are named by minute with zero-padded fields and "00" seconds. Hour
            // 9 and minute 5 give a name ending in "_090500.jpg" under iconDirStr.
            hmViewer.parseTime(time, mTimeBean);
            String year = mTimeBean.getYear() + "";
            String month = (mTimeBean.getMonth() < 10 ? "0" : "") + mTimeBean.getMonth();
            String day = (mTimeBean.getDay() < 10 ? "0" : "") + mTimeBean.getDay();
            String hour = (mTimeBean.getHour() < 10 ? "0" : "") + mTimeBean.getHour();
            String min = (mTimeBean.getMinute() < 10 ? "0" : "") + mTimeBean.getMinute();
            String fileName = year + month + day + "_" + hour + min;
            fileName = fileName + "00";
            String iconName = fileName + ".jpg";
            String filePath = iconDirStr + "/" + iconName;
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (alarm_image_iv.getVisibility() == View.GONE) {
                alarm_image_iv.setVisibility(View.VISIBLE);
            }
            try {
                if (isInEditMode()) {
                    return;
                }
                // Glide rejects a destroyed Activity, so on API 17 and later the load is skipped
                // once the host is gone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                Glide.with(this).asBitmap().load(filePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        // Fisheye thumbnails are cropped before display, the same way the fisheye
                        // check shapes the live video.
                        if (HMUtil.isFishCamera(deviceId)) {
                            bitmap = HMUtil.cropFishBitmap(resource);
                        }
                        alarm_image_iv.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single click handler for every control that initView and initCalendarView wire to this.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_rl) {
            backPressed();
        } else if (id == R.id.arrow_left_btn) {
            calendar_view.scrollToPre(true);
        } else if (id == R.id.arrow_right_btn) {
            calendar_view.scrollToNext(true);
        } else if (id == R.id.full_screen) {
            if (isInEditMode()) {
                return;
            }
            // full_screen flips the requested orientation; the layout changes happen later in
            // onConfigurationChanged. After two seconds the lock is released to the sensor, but
            // only if system auto-rotate is on.
            if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
                orientationStatus = Configuration.ORIENTATION_PORTRAIT;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Settings.System.getInt(context.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }, 2000);
        } else if (id == R.id.timeline_menu) {
            // Switching to the event list also selects and scrolls to the event that contains
            // curPlayTime, so the list opens at the part being watched.
            if (isTimeLine) {
                time_line.setVisibility(GONE);
                timeLineView.setVisibility(GONE);
                eventListView_rl.setVisibility(VISIBLE);
                if (timeLineView.eventList == null || timeLineView.eventList.size() == 0) {
                    event_recyclerView.setVisibility(GONE);
                    noneMessageView.setVisibility(VISIBLE);
                } else {
                    event_recyclerView.setVisibility(VISIBLE);
                    noneMessageView.setVisibility(GONE);
                    indexCurEvent();
                }
                timeline_menu.setImageResource(R.drawable.timeline_menu_on);
            } else {
                time_line.setVisibility(VISIBLE);
                timeLineView.setVisibility(VISIBLE);
                eventListView_rl.setVisibility(GONE);
                timeline_menu.setImageResource(R.drawable.timeline_menu_off);
            }
            isTimeLine = !isTimeLine;
        } else if (id == R.id.timeline_sound) {
            // isPlayVoice is flipped after the render call, so it always names the state just
            // applied.
            if (isPlayVoice) {
                hmMediaRenderView.startMute();
                timeline_sound.setImageResource(R.drawable.timeline_mute_selector);
            } else {
                hmMediaRenderView.stopMute();
                timeline_sound.setImageResource(R.drawable.timeline_sound_selector);
            }
            isPlayVoice = !isPlayVoice;
        } else if (id == R.id.timeline_calendar) {
            if (calendar_layout.getVisibility() == View.VISIBLE) {
                calendar_layout.setVisibility(View.GONE);
            } else {
                calendar_layout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.replay_imgBtn) {
            replay();
        } else if (id == R.id.play_imgBtn) {
            if (isPlaying) {
                pauseVideo();
            } else {
                resumeVideo();
            }
        } else if (id == R.id.forward_imgBtn) {
            forward();
        }
    }

    /**
     * pauseVideo and resumeVideo keep isPlaying, the play icon and the render view in step. Resume
     * also restarts the auto-hide timer.
     */
    private void pauseVideo() {
        isPlaying = false;
        play_imgBtn.setImageResource(R.drawable.play_video_selector);
        hmMediaRenderView.pauseRecordStream();
    }

    private void resumeVideo() {
        isPlaying = true;
        play_imgBtn.setImageResource(R.drawable.pause_video_selector);
        hmMediaRenderView.resumeRecordStream();
        hideControlView();
    }

    /**
     * 播放视频
     */
    private void playVideo(String dateTime) {
        // Starts playback at dateTime or picks the nearest slice start. Without slices, cloud
        // event images can still be shown when events exist. finalTimeStamp is refreshed here from
        // the newest slice, so later timestamp and forward checks use the current list.
        if (TextUtils.isEmpty(dateTime)) {
            showNoVideoView();
            return;
        }
        if (timeLineView.sliceList == null || timeLineView.sliceList.size() == 0) {
            if (timeLineView.eventList != null && timeLineView.eventList.size() > 0) {
                progressBar_rl.startAnimation(alpha_in);
                progressBar_rl.setVisibility(GONE);
                control_video_ll.setVisibility(GONE);
                showImageByTime(dateTime, true);
            } else {
                showNoVideoView();
            }
            hideControlView();
            return;
        }
        boolean noData = false;
        String playTimeLine = dateTime;
        long timeStamp = hmViewer.dateToStamp(dateTime);
        finalTimeStamp = hmViewer.dateToStamp(timeLineView.sliceList.get(0).getEndTime());
        if (timeStamp > finalTimeStamp) {
            showNoVideoView();
            return;
        }
        // Walks from the oldest slice (last index) to the newest. A time inside [start, end) plays
        // as it is. A time that falls before a slice's start by less than timeOffsetMs snaps to
        // that start. Any other time reaches index 0 without a break and is marked noData.
        // Example: slices [10:00–10:30, 09:00–09:20] and a request for 09:50. The 09:00 slice does
        // not contain it; the 10:00 slice is 10 minutes ahead, so playback starts at 10:00:00 only
        // if timeOffsetMs exceeds 600000.
        for (int i = timeLineView.sliceList.size() - 1; i >= 0; i--) {
            MediaSlice mediaSlice = timeLineView.sliceList.get(i);
            String startTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            long sliceStartStamp = hmViewer.dateToStamp(startTime);
            long sliceEndStamp = hmViewer.dateToStamp(endTime);
            if (timeStamp < sliceStartStamp) {
                if (sliceStartStamp - timeStamp < timeLineView.timeOffsetMs) {
                    playTimeLine = startTime;
                    break;
                }
            } else {
                if (timeStamp >= sliceStartStamp && timeStamp < sliceEndStamp) {
                    break;
                }
            }
            if (i == 0) {
                noData = true;
            }
        }
        HmLog.i(TAG, "playTimeLine:" + playTimeLine + ",needPlay:" + !noData);
        if (!noData) {
            // The timeline scrolls before the stream starts, so the marker already sits on the
            // chosen time when frames begin to arrive.
            scrollTo(playTimeLine);
            startStream(playTimeLine);
        } else {
            showNoVideoView();
        }
    }

    /**
     * Scans from the oldest slice forward and takes the first slice that starts after curPlayTime.
     * With slices [10:00–10:30, 09:00–09:20] and curPlayTime 09:20:00, the next start is 10:00:00.
     * If no later slice exists, the no-video view is shown.
     */
    private void playNext() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        if (timeLineView.sliceList == null || timeLineView.sliceList.size() == 0) {
            showNoVideoView();
            return;
        }
        String playNext = "";
        long stamp = hmViewer.dateToStamp(curPlayTime);
        for (int i = timeLineView.sliceList.size() - 1; i >= 0; i--) {
            MediaSlice mediaSlice = timeLineView.sliceList.get(i);
            String startTime = mediaSlice.getStartTime();
            long sliceStartStamp = hmViewer.dateToStamp(startTime);
            if (sliceStartStamp > stamp) {
                playNext = startTime;
                break;
            }
        }
        HmLog.i(TAG, "playNext:" + playNext);
        if (TextUtils.isEmpty(playNext)) {
            showNoVideoView();
        } else {
            scrollTo(playNext);
            startStream(playNext);
        }
    }

    /**
     * Jumps back 30 seconds. Slices are scanned from newest to oldest, and the first slice
     * starting at or before the target decides: inside it, play the target; past its end, play
     * from that slice's start. Example: curPlayTime 10:00:10 gives 09:59:40; the 10:00 slice
     * starts later, and the 09:00–09:20 slice ends earlier, so playback restarts at 09:00:00.
     */
    private void replay() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        if (timeLineView.sliceList == null || timeLineView.sliceList.size() == 0) {
            showNoVideoView();
            return;
        }
        stopStream();
        boolean over = false;
        String replay = "";
        long timeStamp = hmViewer.dateToStamp(curPlayTime) - 30 * 1000;
        int size = timeLineView.sliceList.size();
        for (int i = 0; i < size; i++) {
            MediaSlice mediaSlice = timeLineView.sliceList.get(i);
            String startTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            long sliceStartStamp = hmViewer.dateToStamp(startTime);
            long sliceEndStamp = hmViewer.dateToStamp(endTime);
            if (timeStamp < sliceStartStamp) {
                over = true;
            } else {
                over = false;
                if (timeStamp <= sliceEndStamp) {
                    replay = hmViewer.stampToDate(timeStamp);
                } else {
                    replay = startTime;
                }
                break;
            }
        }
        // over stays true only when the target is earlier than every slice start, so playback
        // falls back to the oldest slice's start.
        if (over) {
            replay = timeLineView.sliceList.get(size - 1).getStartTime();
        }
        HmLog.i(TAG, "replay:" + replay);
        if (TextUtils.isEmpty(replay)) {
            showNoVideoView();
        } else {
            scrollTo(replay);
            startStream(replay);
        }
    }

    /**
     * Jumps ahead 30 seconds. If that reaches finalTimeStamp or beyond, it returns early and the
     * current stream keeps playing untouched. Slices are scanned newest first; in the first slice
     * starting at or before the target, a target inside it plays as is, and a target past its end
     * moves to the start of the next newer slice (index i - 1). Example: 09:19:50 gives 09:20:20,
     * which is past the 09:00–09:20 slice, so playback goes to 10:00:00.
     */
    private void forward() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        if (timeLineView.sliceList == null || timeLineView.sliceList.size() == 0) {
            showNoVideoView();
            return;
        }
        long timeStamp = hmViewer.dateToStamp(curPlayTime) + 30 * 1000;
        if (timeStamp >= finalTimeStamp) {
            return;
        }
        stopStream();
        String forward = "";
        int size = timeLineView.sliceList.size();
        for (int i = 0; i < size; i++) {
            MediaSlice mediaSlice = timeLineView.sliceList.get(i);
            String startTime = mediaSlice.getStartTime();
            String endTime = mediaSlice.getEndTime();
            long sliceStartStamp = hmViewer.dateToStamp(startTime);
            long sliceEndStamp = hmViewer.dateToStamp(endTime);
            if (timeStamp >= sliceStartStamp) {
                if (timeStamp <= sliceEndStamp) {
                    forward = hmViewer.stampToDate(timeStamp);
                    break;
                } else if (i - 1 >= 0) {
                    forward = timeLineView.sliceList.get(i - 1).getStartTime();
                    break;
                }
            }
        }
        // A target earlier than every slice start leaves forward empty, and the no-video view is
        // shown.
        if (TextUtils.isEmpty(forward)) {
            showNoVideoView();
        } else {
            HmLog.i(TAG, "forward:" + forward);
            scrollTo(forward);
            startStream(forward);
        }
    }

    /**
     * Shared start for every path that plays. It shows the spinner and disables replay and forward
     * until onFirstVideoFrameShow turns them back on; the mode chooses a cloud or a local record
     * stream.
     */
    private void startStream(String playTimeLine) {
        refreshCurTime(playTimeLine);
        play_imgBtn.setVisibility(INVISIBLE);
        no_video_rl.setVisibility(GONE);
        replay_imgBtn.setImageResource(R.drawable.replay_30_selected);
        replay_imgBtn.setClickable(false);
        forward_imgBtn.setImageResource(R.drawable.forward_30_selected);
        forward_imgBtn.setClickable(false);
        progressBar_rl.setVisibility(VISIBLE);
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            hmMediaRenderView.startCloudStream(playTimeLine);
        } else {
            hmMediaRenderView.startRecordStream(playTimeLine);
        }
    }

    /**
     * smoothScrollTo animates the move for user-visible jumps, while onTimeStampUpdated uses an
     * instant scrollTo for frame-by-frame tracking.
     */
    private void scrollTo(String timeString) {
        int y = (int) timeLineView.timeToY(timeString);
        timeLineView.smoothScrollTo(0, y);
    }

    /**
     * Drops everything tied to the previous day before another is loaded: the stream, the timeline
     * contents, the event count and both image maps. Stale minute keys therefore never match the
     * new day.
     */
    private void selectDate() {
        stopStream();
        timeLineView.reset();
        progressBar_rl.startAnimation(alpha_in);
        progressBar_rl.setVisibility(GONE);
        event_count_tv.setText("");
        cloudIconPathMap.clear();
        recordIconPathMap.clear();
        alarm_image_iv.setBackground(null);
        alarm_image_iv.setImageBitmap(null);
    }

    /**
     * Shows only the clock part, zero-padded: hour 9, minute 5 and second 7 print as "09:05:07".
     * An empty string leaves the label unchanged.
     */
    private void refreshCurTime(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return;
        }
        hmViewer.parseTime(timeString, mTimeBean);
        String hour = (mTimeBean.getHour() < 10 ? "0" : "") + mTimeBean.getHour();
        String minute = (mTimeBean.getMinute() < 10 ? "0" : "") + mTimeBean.getMinute();
        String second = (mTimeBean.getSecond() < 10 ? "0" : "") + mTimeBean.getSecond();
        current_time_tv.setText(String.format("%s:%s:%s", hour, minute, second));
    }

    /**
     * Removing the pending runnable first restarts the countdown, so repeated calls keep the
     * overlay up for DELAY_MILLIS after the last call instead of stacking several hides.
     */
    private void hideControlView() {
        handler.removeCallbacks(hideControlRunnable);
        handler.postDelayed(hideControlRunnable, DELAY_MILLIS);
    }

    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (play_control_rl.getVisibility() == VISIBLE) {
                play_control_rl.startAnimation(alpha_in);
                play_control_rl.setVisibility(GONE);
            }
        }
    };

    /**
     * Selects the first event whose [createTime, endTime] range, inclusive at both ends, contains
     * curPlayTime. If none does, the list keeps its previous selection.
     */
    private void indexCurEvent() {
        if (TextUtils.isEmpty(curPlayTime)) {
            return;
        }
        if (timeLineView.eventList == null || timeLineView.eventList.size() == 0) {
            return;
        }
        int size = timeLineView.eventList.size();
        for (int i = 0; i < size; i++) {
            Event event = timeLineView.eventList.get(i);
            long startStamp = hmViewer.dateToStamp(event.getCreateTime());
            long endStamp = hmViewer.dateToStamp(event.getEndTime());
            long curStamp = hmViewer.dateToStamp(curPlayTime);
            if (curStamp >= startStamp && curStamp <= endStamp) {
                Log.i(TAG, "indexCurEvent: position:" + i);
                event_recyclerView.scrollToPosition(i);
                eventRecyclerAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Applies the layout for the new orientation. Portrait leaves fullscreen, restores the 16:9
     * video area and shows the timeline and details. Landscape goes fullscreen, lets the video
     * fill the view, and hides everything else apart from the back button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isInEditMode()) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) context).getWindow().setAttributes(params);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            alarmIconParam.width = width;
            alarmIconParam.height = width * 9 / 16;

            camera_bg_params.width = width;
            camera_bg_params.height = width * 9 / 16;

            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
            // In portrait the seek bar spans the full screen width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) control_video_ll.getLayoutParams();
            layoutParams.width = width;
            control_video_ll.setLayoutParams(layoutParams);
            bottom_ll.setVisibility(VISIBLE);
            orientationStatus = Configuration.ORIENTATION_PORTRAIT;
            hideControlView();
            detail_container_rl.setVisibility(VISIBLE);
            timeLineView_container.setVisibility(VISIBLE);
            line_image.setVisibility(VISIBLE);
            bottom_line_image.setVisibility(VISIBLE);
            back_rl.setVisibility(GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                relayout_camera_bg.setPadding(0, 0, 0, 0);

            camera_bg_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            camera_bg_params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            alarmIconParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            alarmIconParam.height = ViewGroup.LayoutParams.MATCH_PARENT;

            alarm_image_iv.setLayoutParams(alarmIconParam);
            relayout_camera_bg.setLayoutParams(camera_bg_params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) control_video_ll.getLayoutParams();
            // In landscape the seek bar takes two thirds of the height captured in portrait, which
            // is the long side now running across. A height of 1920 gives 1280 pixels.
            layoutParams.width = height * 2 / 3;
            control_video_ll.setLayoutParams(layoutParams);
            bottom_ll.setVisibility(GONE);
            orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
            hideControlView();
            detail_container_rl.setVisibility(GONE);
            timeLineView_container.setVisibility(GONE);
            line_image.setVisibility(GONE);
            bottom_line_image.setVisibility(GONE);
            back_rl.setVisibility(VISIBLE);
        }
    }

    /**
     * Back is handled by backPressed and is still passed on to the superclass, so other handlers
     * also see the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In landscape, back only returns to portrait. In portrait it sets callStopStream and finishes
     * the host activity.
     */
    private void backPressed() {
        if (isInEditMode()) {
            return;
        }
        if (orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
            orientationStatus = Configuration.ORIENTATION_PORTRAIT;
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            callStopStream = true;
            stopStream();
            ((Activity) context).finish();
        }
    }

    @Override
    public void onShowProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        dismissDialog();
    }

    /**
     * Each day string "yyyy-MM-dd" is split into year, month and day to build a scheme Calendar,
     * keyed by its own toString, so days with recordings are marked. An empty or null list leaves
     * the earlier marks in place.
     */
    @Override
    public void onGetTimeLineCalendar(List<CalendarInfo> calendarInfoList) {
        if (calendarInfoList != null && calendarInfoList.size() > 0) {
            Map<String, Calendar> map = new HashMap<>(0);
            for (CalendarInfo info : calendarInfoList) {
                HmLog.i(TAG, "onGetTimeLineCalendar: " + info.getDay());
                Calendar calendar = getSchemeCalendar(Integer.parseInt(HMUtil.dateString2dateString(info.getDay(),
                        "yyyy-MM-dd", "yyyy")),
                        Integer.parseInt(HMUtil.dateString2dateString(info.getDay(),
                                "yyyy-MM-dd", "MM")),
                        Integer.parseInt(HMUtil.dateString2dateString(info.getDay(),
                                "yyyy-MM-dd", "dd")));
                map.put(calendar.toString(), calendar);
            }
            calendar_view.setSchemeDate(map);
        }
    }

    /**
     * Stored for showImageByTime's record-mode lookup; nothing is loaded here.
     */
    @Override
    public void onGetIconPath(String iconDirStr) {
        this.iconDirStr = iconDirStr;
    }

    /**
     * Fills the event list and count label. In cloud mode it also builds cloudIconPathMap keyed by
     * creation minute, so two events in the same minute keep only the later one's image. Event
     * images on the timeline are requested 500 milliseconds later, and an empty list shows the
     * no-events tip instead.
     */
    @Override
    public void onGetTimeLineEvent(List<Event> eventList) {
        if (eventList != null && eventList.size() > 0) {
            eventRecyclerAdapter.setEvents(eventList);
            event_count_tv.setText(String.format(getResources().getString(R.string.client_timeline_event_count_label),
                    eventList.size()));
            event_recyclerView.setVisibility(VISIBLE);
            noneMessageView.setVisibility(GONE);
            if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
                for (int i = 0; i < eventList.size(); i++) {
                    String createTime = "";
                    try {
                        // A creation time that does not split into a date and an hh:mm part throws
                        // here; the event is then skipped and gets no map entry.
                        String[] dateAndTime = eventList.get(i).getCreateTime().split(" ");
                        String date = dateAndTime[0];
                        String[] timeParts = dateAndTime[1].split(":");
                        createTime = date + " " + timeParts[0] + ":" + timeParts[1] + ":00";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(createTime)) {
                        Log.i(TAG, "onGetTimeLineEvent: createTime:" + createTime);
                        cloudIconPathMap.put(createTime, eventList.get(i).getCloudImageFileId());
                    }
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeLineView.loadEventImages();
                }
            }, 500);
        } else {
            event_count_tv.setText(R.string.no_events_tips);
            event_recyclerView.setVisibility(GONE);
            noneMessageView.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取时间轴滚动监听
     */
    TimeLineView2.ScrollListener onScrollListener = new TimeLineView2.ScrollListener() {
        // A scroll start hides the overlay and spinner, since the position that is about to change
        // no longer matches them.
        @Override
        public void onScrollStart() {
            if (play_control_rl.getVisibility() == VISIBLE) {
                play_control_rl.startAnimation(alpha_in);
                play_control_rl.setVisibility(GONE);
            }
            if (progressBar_rl.getVisibility() == VISIBLE) {
                progressBar_rl.startAnimation(alpha_in);
                progressBar_rl.setVisibility(GONE);
            }
        }

        // While the finger is down, the clock and preview image follow the drag without starting
        // playback. Scrolls driven by code are ignored here.
        @Override
        public void onScrolling(String time, int y) {
            if (!timeLineView.isTouching) {
                return;
            }
            refreshCurTime(time);
            showImageByTime(time, false);
        }

        // When scrolling stops, playback is restarted at the new position. At the ends of the axis
        // the clock shows "24:00:00" (y at or above the hour-24 mark, which has the smaller y) or
        // "00:00:00" (y at or below the hour-0 mark). Any other position shows the time reported
        // by the scroll.
        @Override
        public void onScrollStopped(String time, int y) {
            if (timeLineView.hourToY != null && timeLineView.hourToY.size() > 0) {
                if (y <= timeLineView.hourToY.get(24) - timeLineView.timeLineOffset) {
                    current_time_tv.setText("24:00:00");
                } else if (y >= timeLineView.hourToY.get(0) - timeLineView.timeLineOffset) {
                    current_time_tv.setText("00:00:00");
                } else {
                    refreshCurTime(time);
                }
            } else {
                refreshCurTime(time);
            }
            curPlayTime = time;
            showImageByTime(time, false);
            stopStream();
            playVideo(time);
        }
    };
    /**
     * 外部获取时间轴滚动位置
     */
    TimeLineView2.TimeChangeListener playTimeLineListener = new TimeLineView2.TimeChangeListener() {
        // Handles a time set from outside the drag gesture. The seek buttons come back only when
        // slices exist; an empty time shows the no-video view. Otherwise the preview is shown with
        // isPlayTimeLine true, so a missing cloud image also counts as no video.
        @Override
        public void onTimeChanged(String time) {
            HmLog.i(TAG, "playTimeLineListener: playTimeLine:" + time);
            stopStream();
            if (timeLineView.sliceList != null && timeLineView.sliceList.size() > 0) {
                control_video_ll.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(time)) {
                showNoVideoView();
                return;
            }
            curPlayTime = time;
            showImageByTime(time, true);
            refreshCurTime(time);
            playVideo(time);
        }
    };

    /**
     * 根据年月日返回一个Calendar
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * One dialog is reused across calls and only its message is reset. It is not shown when the
     * activity is finishing, because a dialog needs a live window.
     */
    private void showProgressDialog() {
        if (isInEditMode()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(context.getString(R.string.loading_label));
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The dialog is dismissed and dropped only while it is showing; otherwise it is kept for the
     * next showProgressDialog call.
     */
    private void dismissDialog() {
        if (isInEditMode()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

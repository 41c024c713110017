/*
 * Rows are inflated from timeline_list_item and bound from the adapter's own copy of the event
 * list. setEvents and setSelectedPosition both redraw the whole list. Clicks go to an optional
 * listener with the row's layout position. Thumbnails are requested through GlideImageManager,
 * with snap_default as the placeholder drawable.
 */
package com.ixvevan.client.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMTimeLineView;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.util.HMUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists events with type, time, duration and a thumbnail, and highlights the selected row.
 * setDevice must run before binding because the thumbnail request uses deviceId and timeLineMode.
 */
public class EventRecyclerAdapter extends RecyclerView.Adapter {

  private OnItemClickListener onItemClickListener;
  private Context context;
  private List<Event> events = new ArrayList<>();
  /**
   * -1 means no row is highlighted, because positions start at 0.
   */
  private int selectedPosition = -1;
  private String deviceId;
  /**
   * Compared with HMTimeLineView.TIME_LINE_MODE_CLOUD at bind time to choose which thumbnail
   * request to make.
   */
  private int timeLineMode;

  public EventRecyclerAdapter(Context context) {
    this.context = context;
  }

  public void setDevice(String deviceId, int timeLineMode) {
    this.deviceId = deviceId;
    this.timeLineMode = timeLineMode;
  }

  public void setEvents(List<Event> events) {
    // Copies the events into the adapter's own list, so later changes to the caller's list do not
    // reach the adapter until setEvents runs again. A null argument throws from addAll.
    this.events.clear();
    this.events.addAll(events);
    notifyDataSetChanged();
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // Rebinds every row so that the row highlighted before also loses its highlight color.
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * duration is in seconds. Example: 3725 gives hours 1, minutes 62 - 60 = 2, seconds 3725 - 62 *
   * 60 = 5, and uses the hour label. 45 gives minutes 0, so only the seconds label is shown.
   */
  private void setDurationText(EventViewHolder holder, int duration) {
    int hours = duration / 3600;
    int minutes = duration / 60 - hours * 60;
    int seconds = duration - (duration / 60) * 60;
    if (hours != 0) {
      holder.durationText.setText(String.format(
          context.getString(R.string.record_video_hour_min_sec),
          hours, minutes, seconds));
    } else {
      if (minutes == 0) {
        holder.durationText
            .setText(String.format(
                context.getString(
                    R.string.video_list_video_time_duration_label_sec),
                seconds));
      } else {
        holder.durationText
            .setText(String.format(
                context.getString(R.string.video_list_video_time_duration_label),
                minutes, seconds));
      }
    }
  }

  private void bindClickListener(final EventViewHolder holder) {
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read when the click happens, so the listener gets the row's current
        // position, not the one it had when it was bound.
        int position = holder.getLayoutPosition();
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(holder.rootView, position);
        }
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return onCreateEventViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    onBindEventViewHolder((EventViewHolder) viewHolder, position);
  }

  @NonNull
  public EventViewHolder onCreateEventViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.timeline_list_item, parent, false);
    return new EventViewHolder(view);
  }

  public void onBindEventViewHolder(@NonNull EventViewHolder holder, int position) {
    // A new click listener is set on each bind, replacing the one left on this recycled holder.
    bindClickListener(holder);
    Event event = events.get(position);
    if (event.getEventType() == EventType.MOTION.intValue()) {
      holder.typeText.setText(R.string.alarm_motion_detect_label);
    } else {
      holder.typeText.setText(R.string.push_body_detected_alert_title);
    }
    // Reformats the event's full date-time string to show only the time of day.
    holder.createTimeText.setText(
        HMUtil.dateString2dateString(event.getCreateTime(), "yyyy-MM-dd HH:mm:ss",
            "HH:mm:ss"));
    setDurationText(holder, event.getExtendedProperties().getDuration());
    // The cloud timeline mode loads the thumbnail by cloud image file id. All other modes load it
    // by local and cloud eid.
    if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
      GlideImageManager.getInstance().requestCloudEventImage(context, deviceId,
          event.getCloudImageFileId(), holder.iconView, R.drawable.snap_default);
    } else {
      GlideImageManager.getInstance().requestRecordEventImage(context, deviceId,
          event.getLocalEid(), event.getCloudEid(), holder.iconView, R.drawable.snap_default);
    }
    // Rows are recycled, so both branches set a background. A reused row must not keep an old
    // highlight.
    if (position == selectedPosition) {
      holder.rootView.setBackgroundResource(R.color.camera_list_btn);
    } else {
      holder.rootView.setBackgroundResource(R.color.white);
    }
  }

  @Override
  public int getItemCount() {
    return events == null ? 0 : events.size();
  }

  public interface OnItemClickListener {

    void onItemClick(View view, int position);
  }

  /**
   * Holds the row's child views, looked up once per inflate so that binding does not search the
   * view tree again.
   */
  class EventViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView iconView;
    TextView typeText;
    TextView createTimeText;
    TextView durationText;

    public EventViewHolder(View view) {
      super(view);
      this.rootView = view;
      iconView = view.findViewById(R.id.event_icon_iv);
      typeText = view.findViewById(R.id.event_type_tv);
      createTimeText = view.findViewById(R.id.event_createtime_tv);
      durationText = view.findViewById(R.id.event_duration_tv);
    }
  }
}

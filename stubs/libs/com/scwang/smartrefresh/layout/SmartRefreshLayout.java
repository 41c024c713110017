// Stands in for SmartRefreshLayout 1.0's SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served):
// a pull-down-to-refresh container with no header art and no load-more. A downward drag over its
// content at the top (farther than the header height) or autoRefresh() starts a refresh and calls
// the listener; finishRefresh() ends it. Refresh off: no refresh; over-scroll drag off as well: no drag.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int headerHeight;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableOverScrollDrag = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        enableHeaderTranslationContent = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        enableOverScrollDrag = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        return this; // no load-more here, so nothing to finish
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        // The refresh starts and the listener is called at once, inside this call, while the
        // library first animates the header down and calls the listener only once it has reached
        // the refreshing state.
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        // Does nothing in this stub, which has no load-more, while the library ends its footer's
        // loading state.
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (!refreshing && atTop && (enableRefresh || enableOverScrollDrag)
                        && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, ev.getY() - downY) * DRAG_RATE;
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (enableRefresh && !refreshing && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && offset >= headerHeight) {
                    startRefresh();
                } else if (!refreshing) {
                    moveContent(0);
                }
                offset = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        moveContent(headerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void moveContent(float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(enableHeaderTranslationContent ? y : 0);
        }
    }
}

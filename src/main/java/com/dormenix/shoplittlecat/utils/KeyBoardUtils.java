/*
 * Shrinks the activity's root content view to the visible window area while the soft keyboard is
 * up, and restores it to full height when the keyboard goes. getInstance captures the first child
 * of the content frame. changeForKeyBoard registers a layout listener that compares the visible
 * frame's bottom edge with the root view's height on every layout pass.
 */
package com.dormenix.shoplittlecat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹出时把页面内容的高度缩到可见区域，避免输入框被键盘挡住
 */
public class KeyBoardUtils {
    private final View childOfContent;
    private int usableHeightPrevious;

    private KeyBoardUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view given to setContentView, so create
        // this helper only after setContentView; otherwise getChildAt(0) returns null.
        childOfContent = content.getChildAt(0);
    }

    public static KeyBoardUtils getInstance(Activity activity) {
        return new KeyBoardUtils(activity);
    }

    /**
     * Each call adds another listener that is never removed, so call it once per activity.
     */
    public void changeForKeyBoard() {
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                childOfContent.getWindowVisibleDisplayFrame(r);
                // The bottom edge of the visible frame, measured from the window's top, serves as
                // the usable height.
                int usableHeightNow = r.bottom;
                // Skipping unchanged heights matters because requestLayout triggers another global
                // layout; without the check the listener would relayout on every pass.
                if (usableHeightNow != usableHeightPrevious) {
                    ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
                    // Example: fullHeight 1920 and visible bottom 1100 give a gap of 820, which is
                    // more than 480, so the height becomes 1100; a bottom of 1920 gives a gap of
                    // 0, so the height goes back to MATCH_PARENT.
                    int fullHeight = childOfContent.getRootView().getHeight();
                    //可见高度小于3/4屏幕时认为键盘弹出
                    params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
                    childOfContent.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
    }
}

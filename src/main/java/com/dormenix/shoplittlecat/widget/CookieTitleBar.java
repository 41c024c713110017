/*
 * Builds a title bar in code: a back icon pinned left, a centred title with an optional arrow, a
 * row of right-hand action icons and a bottom divider. The back icon and arrow start hidden and
 * appear only once their listener setters are called. The divider starts at height 0 and has no
 * colour until setDividerHeight and setDividerColor are called. addAction appends icons to the
 * right row in call order, and removeAllActions empties that row.
 */
package com.dormenix.shoplittlecat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormenix.shoplittlecat.R;

/**
 * Title bar of a page: back button on the left, title (optionally a drop-down) in the centre,
 * action icons on the right and a divider along the bottom.
 */
public class CookieTitleBar extends RelativeLayout {

    private final ImageView leftView;
    private final LinearLayout centerLayout;
    private final TextView titleView;
    private final ImageView dropDownView;
    private final LinearLayout rightLayout;
    private final View dividerView;

    public CookieTitleBar(Context context) {
        this(context, null);
    }

    public CookieTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One padding value from resources is shared by the back icon and every action icon, so
        // they keep the same horizontal spacing.
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_padding);

        leftView = new ImageView(context);
        leftView.setImageResource(R.drawable.title_bar_back);
        leftView.setPadding(padding, 0, padding, 0);
        // Kept GONE so it takes no space until setLeftClickListener gives it a listener.
        leftView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.title_bar_title));
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        centerLayout.addView(titleView);
        dropDownView = new ImageView(context);
        dropDownView.setImageResource(R.drawable.title_bar_drop_down);
        // Stays GONE, with no space taken beside the title, until addCenterDropDown is called.
        dropDownView.setVisibility(GONE);
        centerLayout.addView(dropDownView);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar, not between the left and right views, so the title stays in
        // the middle whatever the widths of the back icon and actions are.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerLayout, centerParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        dividerView = new View(context);
        // Height 0 keeps the divider invisible until setDividerHeight sets a height.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(dividerView, dividerParams);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Shows the back button, which calls listener when tapped.
     */
    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
        // Setting the listener also makes the icon visible; there is no method that hides it
        // again.
        leftView.setVisibility(VISIBLE);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    /**
     * Height in pixels.
     */
    public void setDividerHeight(int height) {
        // Changes the layout params made in the constructor in place, so requestLayout is needed
        // for the new height to take effect.
        dividerView.getLayoutParams().height = height;
        dividerView.requestLayout();
    }

    /**
     * Marks the title as a drop-down: an arrow follows it and a tap on it calls listener.
     */
    public void addCenterDropDown(OnClickListener listener) {
        dropDownView.setVisibility(VISIBLE);
        // The listener goes on the whole centre layout, so a tap on either the title or the arrow
        // triggers it.
        centerLayout.setOnClickListener(listener);
    }

    /**
     * Returns the created icon view so the caller can change or remove it later; each call adds
     * one more icon to the right of the previous ones.
     */
    public View addAction(final Action action) {
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_padding);
        ImageView view = new ImageView(getContext());
        view.setPadding(padding, 0, padding, 0);
        // UrlAction icons load through Glide from their URL. All other actions use getDrawable as
        // a resource id, which is why UrlAction's getDrawable of 0 is never passed to
        // setImageResource.
        if (action instanceof UrlAction) {
            Glide.with(this).load(((UrlAction) action).getUrl()).into(view);
        } else {
            view.setImageResource(action.getDrawable());
        }
        // Passes the tapped icon view to performAction.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        rightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        rightLayout.removeAllViews();
    }

    /**
     * An icon in the right row: getDrawable supplies the icon resource, and performAction runs on
     * tap with the tapped view.
     */
    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    /**
     * An action shown as a drawable resource.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    /**
     * An action whose icon is loaded from a URL.
     */
    public static abstract class UrlAction implements Action {
        private final String url;

        public UrlAction(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int getDrawable() {
            // Returns 0 because addAction loads UrlAction icons from the URL and does not read
            // this value.
            return 0;
        }
    }
}

/*
 * Lays out tabs side by side as equal-width columns, each built by a ViewHolder from a BottomTab.
 * The holders list keeps them in insertion order, and that order is also their position number. A
 * tap finds its holder's position and goes through setSelected. setSelected asks the listener
 * first, and only on approval rebinds the old and new holders and records selectedPosition.
 */
package com.welnotix.base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.base.R;
import com.welnotix.base.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of icon+title tabs. Tapping a tab, or setSelected, asks the listener; the tab
 * becomes the selected one when the listener returns true.
 */
public class BottomTabLayout extends LinearLayout {

    private final List<ViewHolder> holders = new ArrayList<>();
    private OnItemSelectedListener listener;
    /**
     * -1 means nothing is selected yet; every tab starts unselected until the first accepted
     * setSelected.
     */
    private int selectedPosition = -1;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomTab<?> tab) {
        final ViewHolder holder = new ViewHolder(getContext(), tab);
        holders.add(holder);
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured. indexOf compares
                // by reference, so each holder finds its own slot.
                setSelected(holders.indexOf(holder));
            }
        });
        // Width 0 with weight 1 shares the bar's width equally, so three tabs take a third each.
        addView(holder.itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        holder.bind(false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        // An out-of-range position, including any call made before tabs are added, is ignored
        // without calling the listener.
        if (position < 0 || position >= holders.size()) {
            return;
        }
        int oldPosition = selectedPosition;
        ViewHolder oldHolder = oldPosition >= 0 ? holders.get(oldPosition) : null;
        ViewHolder newHolder = holders.get(position);
        // With no listener every selection is accepted; a listener returning false vetoes it and
        // leaves the views and selectedPosition untouched. Reselecting the current tab still asks
        // the listener, and on approval binds it unselected and then selected again.
        if (listener != null && !listener.onItemSelected(position, oldPosition, oldHolder, newHolder)) {
            return;
        }
        if (oldHolder != null) {
            oldHolder.bind(false);
        }
        newHolder.bind(true);
        selectedPosition = position;
    }

    public interface OnItemSelectedListener {
        boolean onItemSelected(int position, int oldPosition, ViewHolder oldHolder, ViewHolder newHolder);
    }

    public static class ViewHolder {
        public final LinearLayout itemView;
        public final ImageView iconView;
        public final TextView titleView;
        public final BottomTab<?> tab;

        ViewHolder(Context context, BottomTab<?> tab) {
            this.tab = tab;
            itemView = new LinearLayout(context);
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            int size = DisplayUtil.dp2px(context, 24);
            itemView.addView(iconView, new LayoutParams(size, size));
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setText(tab.getTitle());
            itemView.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void bind(boolean selected) {
            iconView.setImageResource(selected ? tab.getSelectedIcon() : tab.getUnselectedIcon());
            titleView.setTextColor(itemView.getResources().getColor(selected ? R.color.base_tab_selected : R.color.base_tab_unselected));
            // Setting the view's own selected state lets state-list drawables and callers such as
            // tests read the selection from the view.
            itemView.setSelected(selected);
        }
    }
}

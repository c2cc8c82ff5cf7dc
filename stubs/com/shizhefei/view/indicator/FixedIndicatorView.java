// Small working replacement for shizhefei ViewPagerIndicator 1.1.x's FixedIndicatorView (library not
// served here): a horizontal row of equal-width tabs from the adapter, a tap selects a tab, the
// transition listener styles each tab by selection and the scroll bar is drawn under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int current, pre = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.observer = this::build;
        build();
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(v -> {
                int preSelect = current;
                setCurrentItem(position, true);
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(v, position, preSelect);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= getChildCount()) current = 0;
        transition();
    }

    private void transition() {
        if (onTransitionListener != null) {
            // Passes only 0 or 1; the library also passes fractions while the pager scrolls
            // between tabs.
            for (int i = 0; i < getChildCount(); i++) onTransitionListener.onTransition(getChildAt(i), i, i == current ? 1 : 0);
        }
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransitionListener = listener;
        transition();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // anim is ignored, so the bar jumps at once; the library slides it to the new tab when
        // anim is true.
        if (item == current) return;
        pre = current;
        current = item;
        transition();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public int getPreSelectItem() {
        return pre;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (scrollBar == null || tab == null) return;
        Drawable bar = scrollBar.getSlideView().getBackground();
        int w = scrollBar.getWidth(tab.getWidth()), h = scrollBar.getHeight(tab.getHeight());
        int left = tab.getLeft() + (tab.getWidth() - w) / 2;
        // Always at the bottom edge, whatever gravity the scroll bar reports, unlike the library.
        bar.setBounds(left, getHeight() - h, left + w, getHeight());
        bar.draw(canvas);
    }
}

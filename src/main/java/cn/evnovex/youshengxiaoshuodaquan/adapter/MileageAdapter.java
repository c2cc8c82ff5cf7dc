/*
 * Feeds an IndicatorViewPager from two parallel inputs: a list of fragments for the pages and an
 * array of tab labels. The page count comes from the fragment list alone, and tab position i reads
 * titles[i], so titles must hold at least as many entries as there are fragments.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.evnovex.youshengxiaoshuodaquan.R;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages and tabs for IndicatorViewPager: page i is fragments[i], its tab the text titles[i].
 */
public class MileageAdapter<F extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final List<F> fragments;
    private final String[] titles;

    public MileageAdapter(FragmentManager fragmentManager, List<F> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab is only relabelled. A new one is inflated from item_tab_novel, whose root
        // must be a TextView for the cast below to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_tab_novel, container, false);
        }
        ((TextView) convertView).setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}

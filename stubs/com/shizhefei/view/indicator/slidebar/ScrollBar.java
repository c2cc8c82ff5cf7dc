// Stands in for shizhefei ViewPagerIndicator 1.1.x's ScrollBar (library not served here): the bar
// drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();
}

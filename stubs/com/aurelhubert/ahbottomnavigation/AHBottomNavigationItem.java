package com.aurelhubert.ahbottomnavigation;

/**
 * Stands in for AHBottomNavigation's item (the library is not served): a tab's title and icon.
 */
public class AHBottomNavigationItem {
    final String title;
    final int drawableRes;

    public AHBottomNavigationItem(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }
}

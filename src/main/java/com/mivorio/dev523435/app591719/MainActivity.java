/*
 * Fills in DashboardActivity's hooks: the content ad is shown, the action bar is kept, the app
 * name is the title, and the tile targets come from the activity_000_classes array.
 */
package com.mivorio.dev523435.app591719;

/**
 * The launcher: the dashboard of the app's sections.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}

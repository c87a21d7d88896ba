/*
 * Subclasses supply the title, layout, tile classes and ad flags through the abstract hooks.
 * onCreate applies the application theme before the window exists. A subclass then calls
 * initializeActivity after super.onCreate; it sets content, title and Up, and calls loadAds only
 * when both isAdSupported and isAdEnabled hold. Up in the options menu goes through
 * NavigationMenuHandler, which finishes the screen.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, Up and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides from a screen's ad setting whether it loads ads; "none" allows none.
     */
    public static class AdGate {
        public boolean isEnabled(final Context context, final String setting) {
            // Only the exact string "none" disables ads; null or any other value enables them.
            return !"none".equals(setting);
        }
    }

    protected abstract String getActivityTitle();
    public abstract String[] getActivityClasses();
    protected abstract void setContentLayout();
    protected abstract boolean isAdSupported();
    protected abstract boolean isAdEnabled();

    public int getThemeResId() {
        return NavigationMenuHandler.getThemeResId(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before the window is created in super.onCreate.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout, the title and Up, then loads ads where the screen supports them and its
     * gate allows.
     */
    protected void initializeActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is null when the theme has none, and Up is then simply not shown.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdSupported() && isAdEnabled()) {
            loadAds();
        }
    }

    /**
     * Subclasses place their own ads after calling this; the base screen has none to place.
     */
    public void loadAds() {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Falls back to the superclass only when the handler did not consume the item.
        return NavigationMenuHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}

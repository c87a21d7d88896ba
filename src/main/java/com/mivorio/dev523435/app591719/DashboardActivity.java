/*
 * Base screen for dashboard activities. On create it either hides the action bar or finds this
 * class's position in the activity class list. It then optionally shows a content ad and notifies
 * AdManager. The options menu adds a share item, and selections go first to the share intent, then
 * to NavigationMenuHandler, then to the superclass.
 */
package com.mivorio.dev523435.app591719;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

	private ImageView logoImage;

	/**
	 * Index of this class in getActivityClasses(), or -1 when no entry matches or the lookup was
	 * skipped.
	 */
	int currentIndex = -1;

	protected abstract boolean shouldShowContentAd();
	protected abstract boolean shouldHideActionBar();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the action bar is hidden, the index lookup is skipped and currentIndex stays -1.
		if (shouldHideActionBar()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (currentIndex == -1) {
			// An entry matches when package name + "." + entry equals the runtime class name, for
			// example entry "HomeActivity" against packageName.HomeActivity; the first match wins.
			final String[] activityClasses = getActivityClasses();
			final String className = getClass().getName();
			final String prefix = getPackageName() + ".";
			for (int i = 0, len = activityClasses.length; i < len; ++i) {
				if (className.equals(prefix + activityClasses[i])) {
					currentIndex = i;
					break;
				}
			}
		}
		if(shouldShowContentAd()){
			// The layout must contain contentAdLayout whenever shouldShowContentAd() returns true.
			final LinearLayout bannerLayout = findViewById(R.id.contentAdLayout);
			AdManager.showContentAd(this, bannerLayout);
		}
		AdManager.onDashboardCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu options) {
		final MenuInflater mi = getMenuInflater();
		if (mi != null) {
			mi.inflate(R.menu.dashboard_options_menu, options);
		}
		// Added in code after the menu resource is inflated, so it appears alongside the inflated
		// items.
		final MenuItem shareItem = options.add(0, R.id.share,
				0, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(options);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears drawables so the view no longer holds bitmaps after the activity ends.
		if (this.logoImage != null) {
			this.logoImage.setImageDrawable(null);
			this.logoImage.setBackgroundDrawable(null);
			this.logoImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Share is handled here before the navigation handler sees the item.
		if (item.getItemId() == R.id.share) {
			DashboardActivity.this.startActivity(DeviceCheck
					.createShareIntent(this));
			return true;
		} else if (NavigationMenuHandler.handleMenuItem(this, item)) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

/*
 * Finds the launcher activity the way Android does, from a MAIN/LAUNCHER intent limited to this
 * package, then runs it through Robolectric and prints its title and the text of each tile. It
 * asserts nothing; it fails only if a step throws.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the launcher activity found through the PackageManager) and
 * prints its screen. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if the manifest declares no launcher activity the list is
        // empty and get throws IndexOutOfBoundsException.
        final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        final Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the recycler
        // has laid out its tiles before they are read.
        final Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("Title: " + activity.getTitle());
        final RecyclerView tiles = activity.findViewById(R.id.recycler);
        // getChildCount counts only the tiles the RecyclerView has laid out, not every adapter
        // item, so tiles beyond the screen are not printed.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Each tile must hold a TextView with android.R.id.text1; a tile without one throws
            // NullPointerException.
            System.out.println("Tile: " + ((TextView) tiles.getChildAt(i).findViewById(android.R.id.text1)).getText());
        }
    }
}

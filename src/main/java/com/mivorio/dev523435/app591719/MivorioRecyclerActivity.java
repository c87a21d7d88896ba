/*
 * Builds a grid of tiles from getActivityClasses. Each name is resolved to an activity in this
 * package and labelled from the manifest, and a tap starts it through ActivityLauncher. onCreate
 * runs the base setup first, so the layout exists before the RecyclerView is looked up. Ads are
 * off for these screens because both ad hooks return false.
 */
package com.mivorio.dev523435.app591719;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen showing one tile per entry of getActivityClasses(); a tap launches that activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeActivity calls setContentLayout, which must happen before findViewById can
        // find R.id.recycler.
        initializeActivity();
        final RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new TileAdapter(getActivityClasses()));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isAdSupported() {
        return false;
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    private final class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {
        /**
         * Class names are relative to the package, one tile per entry, in the array's order.
         */
        private final String[] classNames;

        TileAdapter(final String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public TileHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new TileHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(final TileHolder holder, final int position) {
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + classNames[position]);
            CharSequence label = classNames[position];
            try {
                final PackageManager pm = getPackageManager();
                // The manifest label replaces the raw name when the activity is declared there.
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            } catch (final PackageManager.NameNotFoundException e) {
                // Not in the manifest: the tile keeps the listed name.
            }
            holder.title.setText(label);
            // Kept on the holder because the click listener is set once at creation and has to
            // launch whatever tile is bound now.
            holder.component = component;
        }

        final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView title;
            ComponentName component;

            TileHolder(final View v) {
                super(v);
                title = v.findViewById(android.R.id.text1);
                // The holder itself is the listener, so rebinding never adds another listener.
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {
                // Each tap builds a fresh explicit intent and sends it through the interstitial,
                // so the start may come later than the tap.
                ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
            }
        }
    }
}

/*
 * Builds its screen in code rather than from a layout: the tab fragment goes straight into the
 * content area, and the one menu item needs no id because a selection never checks which item it
 * was.
 */
package com.ah.musicaerobics;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity: shows the calorie tab and opens the About Us dialog from its menu.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the fragment manager restores the tab itself, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, Fragment_2.newInstance(1, "Calories")).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("About Us");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new Fragment_AboutUs().show(getFragmentManager(), "AboutUs");
        return true;
    }
}

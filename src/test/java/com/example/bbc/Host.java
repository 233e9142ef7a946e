/*
 * Hosts a single fragment, chosen by class name, inside a minimal activity so Robolectric tests
 * can drive it. start passes the name as an intent extra and builds the activity; onCreate
 * instantiates and attaches the fragment; onNewIntent forwards later intents.
 */
package com.example.bbc;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.WorkOrdersFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A bare activity showing the drawer fragment named by the extra "Fragment" in content_frame, and
 * handing search intents to a WorkOrdersFragment, as MainActivity does.
 */
public class Host extends AppCompatActivity {
    public Fragment fragment;

    public static ActivityController<Host> start(Class<? extends Fragment> fragment) {
        // setup drives the activity through create, start and resume, so tests get it already in
        // the foreground.
        return Robolectric.buildActivity(Host.class, new Intent().putExtra("Fragment", fragment.getName())).setup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView inflates views, so the layout picks up its
        // attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The extra must name a Fragment subclass with a public no-argument constructor, as
        // Fragment.instantiate requires.
        fragment = Fragment.instantiate(this, getIntent().getStringExtra("Fragment"));
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the fragment's, see this intent rather
        // than the launching one.
        setIntent(intent);
        if (fragment instanceof WorkOrdersFragment)
            ((WorkOrdersFragment) fragment).handleIntent(intent);
    }
}

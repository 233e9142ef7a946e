package com.example.bbc.ipos.optical;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.fragments.WorkOrdersFragment;

/**
 * A bare activity showing the drawer fragment named by the extra "Fragment" in content_frame, and
 * handing search intents to a WorkOrdersFragment, as MainActivity does.
 */
public class Host extends AppCompatActivity {
    public Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_orders);
        fragment = Fragment.instantiate(this, getIntent().getStringExtra("Fragment"));
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((WorkOrdersFragment) fragment).handleIntent(intent);
    }
}

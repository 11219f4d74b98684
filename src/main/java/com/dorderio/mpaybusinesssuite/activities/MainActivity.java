package com.dorderio.mpaybusinesssuite.activities;

import android.os.Bundle;
import android.app.Activity;
import android.view.View;

import com.dorderio.mpaybusinesssuite.R;
import com.dorderio.mpaybusinesssuite.fragments.DashboardFragment;
import com.dorderio.mpaybusinesssuite.fragments.OnFragmentInteractionListener;

/**
 * The launcher: shows the dashboard, and an entry that fetches the account url and opens account
 * management through UrlLoadTask.
 */
public class MainActivity extends Activity implements OnFragmentInteractionListener {
    /** Written by UrlLoadTask; a failed fetch leaves it as it was. */
    String accountUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a first start. After recreation the fragment manager restores the dashboard
        // itself, and adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.dashboard_container, DashboardFragment.newInstance(null, null))
                    .commit();
        }

        findViewById(R.id.button_account_management).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh task on each click, because an AsyncTask runs only once. execute()
                // queues it on AsyncTask's serial executor, which AccountTest waits on.
                new UrlLoadTask(MainActivity.this).execute();
            }
        });
    }
}

/*
 * Handles taps on cards whose app is not available yet by showing the fragment's coming-soon
 * message as a long toast; the dashboard attaches it to the ParcelPay card.
 */
package com.dorderio.mpaybusinesssuite.fragments;

import android.view.View;
import android.widget.Toast;

import com.dorderio.mpaybusinesssuite.R;

class ComingSoonClickListener implements View.OnClickListener
{
    final DashboardFragment fragment;
    ComingSoonClickListener(DashboardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.dashboard_fragment_coming_soon),
                Toast.LENGTH_LONG).show();
    }
}

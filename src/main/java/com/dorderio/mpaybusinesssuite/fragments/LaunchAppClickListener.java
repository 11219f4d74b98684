/*
 * Launches the installed app that belongs to the tapped dashboard card. The card's view id is
 * mapped to a package name from resources and passed to DashboardFragment.launchApp; a view with
 * any other id is ignored.
 */
package com.dorderio.mpaybusinesssuite.fragments;

import android.view.View;

import com.dorderio.mpaybusinesssuite.R;

class LaunchAppClickListener implements View.OnClickListener
{
    final DashboardFragment fragment;
    LaunchAppClickListener(DashboardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardview_mattakad:
                fragment.launchApp(fragment.getResources().getString(R.string.package_name_mattakad));
                break;
            case R.id.cardview_mpaypro:
                fragment.launchApp(fragment.getResources().getString(R.string.package_name_mpaypro));
                break;
            case R.id.cardview_mtrader:
                fragment.launchApp(fragment.getResources().getString(R.string.package_name_mtrader));
                break;
            case R.id.cardview_parcelpay:
                fragment.launchApp(fragment.getResources().getString(R.string.package_name_parcelpay));
                break;
            case R.id.cardview_ecpos:
                fragment.launchApp(fragment.getResources().getString(R.string.package_name_ecpos));
                break;
        }
    }
}

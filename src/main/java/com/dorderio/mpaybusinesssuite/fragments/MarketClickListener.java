package com.dorderio.mpaybusinesssuite.fragments;

import android.net.Uri;
import android.view.View;

import com.dorderio.mpaybusinesssuite.R;

class MarketClickListener implements View.OnClickListener
{
    final DashboardFragment fragment;
    MarketClickListener(DashboardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardview_mattakad:
                fragment.openUri(Uri.parse("market://details?id="+fragment.getResources().getString(R.string.package_name_mattakad)));
                    break;
            case R.id.cardview_mpaypro:
                fragment.openUri(Uri.parse("market://details?id="+fragment.getResources().getString(R.string.package_name_mpaypro)));
                    break;
            case R.id.cardview_mtrader:
                fragment.openUri(Uri.parse("market://details?id="+fragment.getResources().getString(R.string.package_name_mtrader)));
                    break;
            case R.id.cardview_parcelpay:
                fragment.openUri(Uri.parse("market://details?id="+fragment.getResources().getString(R.string.package_name_parcelpay)));
                    break;
            case R.id.cardview_ecpos:
                fragment.openUri(Uri.parse("market://details?id=" + fragment.getResources().getString(R.string.package_name_ecpos)));
                    break;
        }
    }
}

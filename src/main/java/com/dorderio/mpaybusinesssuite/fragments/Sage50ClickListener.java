/*
 * Opens the Sage 50 web page from its dashboard card by starting WebViewActivity with a title and
 * a url taken from string resources.
 */
package com.dorderio.mpaybusinesssuite.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorderio.mpaybusinesssuite.R;
import com.dorderio.mpaybusinesssuite.activities.WebViewActivity;

class Sage50ClickListener implements View.OnClickListener
{
    final DashboardFragment fragment;
    Sage50ClickListener(DashboardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardview_sage50:
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                Bundle extra  = new Bundle();

                extra.putString("actionbar_title", fragment.getResources().getString(R.string.webview_actionbar_title_sage50));
                extra.putString("url", fragment.getResources().getString(R.string.url_sage50));

                // These keys must match the ones WebViewActivity reads: actionbar_title and url.
                intent.putExtras(extra);
                fragment.startActivity(intent);
                // The host activity is finished, so back handling in WebViewActivity starts
                // MainActivity rather than returning to a kept instance.
                fragment.getActivity().finish();
                break;
        }
    }
}

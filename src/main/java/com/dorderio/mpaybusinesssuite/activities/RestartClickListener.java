/*
 * Closes the permission dialog, then finishes the account activity and starts it again with its
 * original intent. The new instance has urlLoaded false, so it loads the url again.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener
{
    final AccountManagement activity;
    RestartClickListener(AccountManagement activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}

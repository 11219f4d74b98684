/*
 * Holds the account activity and a context for the object that is exposed to page scripts as
 * Android; it declares no methods of its own.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.content.Context;

public class JsBridge {
    final AccountManagement activity;
    Context context;

    JsBridge(AccountManagement accountManagement, Context context) {
        this.activity = accountManagement;
        this.context = context;
    }
}

// Stand-in for the support library's fragment under its shrunk names: the library is not served by
// Maven Central, so this is a framework android.app.Fragment whose lifecycle callbacks call the shrunk
// methods that subclasses override, and whose other shrunk methods hand on to the framework.
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class x extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        q();
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onCreate */
    public void d(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onDetach */
    public void q() {
    }

    /** setArguments */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** getArguments */
    public Bundle b() {
        return getArguments();
    }

    /** getContext */
    public Context c() {
        return getContext();
    }

    /** getActivity */
    public Activity d() {
        return getActivity();
    }

    /** getResources */
    public Resources e() {
        return getResources();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }
}

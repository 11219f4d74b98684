/*
 * Builds the dashboard grid of app cards, sizes each card as a square that fits the configured
 * column count, and attaches a click listener to each card. For four of the app cards, an
 * installed check chooses between launching the app and opening its store page. The Sage 50 card
 * opens a web page, and the ParcelPay card shows a coming-soon toast. The listeners are shared by
 * all cards and tell them apart by view id, calling back into openUri and launchApp here to start
 * activities. onAttach requires the host to implement OnFragmentInteractionListener.
 */
package com.dorderio.mpaybusinesssuite.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorderio.mpaybusinesssuite.R;
import com.dorderio.mpaybusinesssuite.display.DensityUtils;

/**
 * Dashboard fragment showing a card for each app.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 * Use the {@link DashboardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashboardFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings for onCreate to read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardFragment.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once with the fragment and shared by every card; each listener switches on the
     * clicked view's id to pick the package.
     */
    View.OnClickListener launchAppListener = new LaunchAppClickListener(this);
    View.OnClickListener marketListener = new MarketClickListener(this);
    View.OnClickListener sage50Listener = new Sage50ClickListener(this);
    View.OnClickListener comingSoonListener = new ComingSoonClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_dashboard, container, false);

        CardView mattakadCard = view.findViewById(R.id.cardview_mattakad);
        CardView mpayProCard = view.findViewById(R.id.cardview_mpaypro);
        CardView mTraderCard = view.findViewById(R.id.cardview_mtrader);
        CardView parcelPayCard = view.findViewById(R.id.cardview_parcelpay);
        CardView ecPosCard = view.findViewById(R.id.cardview_ecpos);
        CardView sage50Card = view.findViewById(R.id.cardview_sage50);

        // The window metrics give the full screen width in pixels, which is the base for the card
        // size.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The column count is a resource, so it can differ by screen configuration.
            int columns = getResources().getInteger(R.integer.grid_columns);
            // card size: screen width in dp minus the gaps, split per column, then converted to pixels
            int cardSize = (int) DensityUtils.dpToPx(getContext(),
                    (DensityUtils.pxToDp(getContext(), metrics.widthPixels) - 12 * (columns + 1)) / columns);

            // Worked example: a screen 360 dp wide with 2 columns leaves 360 − 12 × 3 = 324 dp
            // after the three 12 dp gaps, so each card is 162 dp before it is converted to pixels.
            mattakadCard.getLayoutParams().width = cardSize;
            mpayProCard.getLayoutParams().width = cardSize;
            mTraderCard.getLayoutParams().width = cardSize;
            parcelPayCard.getLayoutParams().width = cardSize;
            ecPosCard.getLayoutParams().width = cardSize;
            sage50Card.getLayoutParams().width = cardSize;

            // The height uses the same value, so every card is square.
            mattakadCard.getLayoutParams().height = cardSize;
            mpayProCard.getLayoutParams().height = cardSize;
            mTraderCard.getLayoutParams().height = cardSize;
            parcelPayCard.getLayoutParams().height = cardSize;
            ecPosCard.getLayoutParams().height = cardSize;
            sage50Card.getLayoutParams().height = cardSize;

        // App card click listeners
        if (DensityUtils.isPackageInstalled(getContext(), getResources().getString(R.string.package_name_mattakad))) {
            // When the app is installed, a tap launches it; the else branch opens its store page
            // instead.
            mattakadCard.setOnClickListener(launchAppListener);
        }
        else {
            mattakadCard.setOnClickListener(marketListener);
        }

        if (DensityUtils.isPackageInstalled(getContext(), getResources().getString(R.string.package_name_mpaypro))) {
            mpayProCard.setOnClickListener(launchAppListener);
        }
        else {
            mpayProCard.setOnClickListener(marketListener);
        }

        if (DensityUtils.isPackageInstalled(getContext(), getResources().getString(R.string.package_name_mtrader))) {
            mTraderCard.setOnClickListener(launchAppListener);
        }
        else {
            mTraderCard.setOnClickListener(marketListener);
        }

        if (DensityUtils.isPackageInstalled(getContext(), getResources().getString(R.string.package_name_ecpos))) {
            ecPosCard.setOnClickListener(launchAppListener);
        }
        else {
            ecPosCard.setOnClickListener(marketListener);
        }

        // These two cards skip the installed check.
        sage50Card.setOnClickListener(sage50Listener);

        parcelPayCard.setOnClickListener(comingSoonListener);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    public void openUri(Uri uri) {
        // ACTION_VIEW hands the uri to whichever app handles its scheme. If no app does,
        // startActivity throws ActivityNotFoundException.
        Intent intent =  new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    public void launchApp(String packageName) {
        PackageManager manager = getContext().getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
        // The app may have been removed since; then there is nothing to start.
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; the default
        // constructor leaves both fields null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host reference is dropped so the fragment does not hold the activity after detach.
        listener = null;
    }


}

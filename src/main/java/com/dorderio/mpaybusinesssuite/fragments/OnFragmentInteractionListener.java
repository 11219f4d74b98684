package com.dorderio.mpaybusinesssuite.fragments;

/**
 * This interface must be implemented by activities that contain
 * {@link DashboardFragment}.
 */
public interface OnFragmentInteractionListener {

}

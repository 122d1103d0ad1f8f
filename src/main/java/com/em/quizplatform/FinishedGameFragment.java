/*
 * Shows the end-of-game view and hands a click on its main-menu button to the hosting activity.
 * onAttach takes the activity as the listener before any click can arrive, and onDetach clears it
 * again.
 */
package com.em.quizplatform;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shown when no level is left. Its main-menu button goes back through the hosting activity, which
 * must implement OnFragmentInteractionListener.
 */
public class FinishedGameFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach and cleared in onDetach; onClick depends on it being non-null while the view
	 * is attached.
	 */
	private OnFragmentInteractionListener mListener;

	public interface OnFragmentInteractionListener {
		public void onMainMenuButtonClick(Uri uri);
	}

	public static FinishedGameFragment newInstance() {
		return new FinishedGameFragment();
	}

	public FinishedGameFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_finished_game, container, false);
		v.findViewById(R.id.main_menu_button).setOnClickListener(this);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity's name, so a host lacking the interface fails as soon as
			// it attaches rather than on the first click.
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onClick(View v) {
		// Always passes null; this screen sends no Uri to the listener.
		mListener.onMainMenuButtonClick(null);
	}
}

/*
 * Builds the splash shown for each level. newInstance stores the level id in the fragment
 * arguments, and onCreateView reads it back to show the localized level label, a space and that
 * id; for example, id 2 gives the label followed by " 2".
 */
package com.em.quizplatform;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown at the start of each level: the level text and the level id, until the hosting activity
 * swaps in the first question.
 */
public class LevelSplashFragment extends Fragment {
	/**
	 * Arguments key; newInstance and onCreateView must use the same one.
	 */
	private static final String ARG_LEVEL_ID = "levelid";

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	public static LevelSplashFragment newInstance(int levelid) {
		LevelSplashFragment fragment = new LevelSplashFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_LEVEL_ID, levelid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework re-creates fragments through this no-argument constructor, so the level id
	 * must travel in the arguments and not in a field.
	 */
	public LevelSplashFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_level_splash, container, false);
		((TextView) v.findViewById(R.id.splash_level_text)).setText(
				getResources().getString(R.string.quiz_level_text) + " " +
				String.valueOf(getArguments().getInt(ARG_LEVEL_ID)));
		return v;
	}
}

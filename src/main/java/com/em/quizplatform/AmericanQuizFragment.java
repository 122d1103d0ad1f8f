/*
 * Shows one quiz question from an Asset: its title, its first image read from the app's bundled
 * assets, and four answer buttons. The asset and the starting hint count travel in the fragment
 * arguments. They are read back in onCreate and drawn into the view in onStart. Every click goes
 * through onClick, which compares the button with the asset's 1-based correct answer and reports
 * to the host activity through OnFragmentInteractionListener. A hint asks the host for a
 * HintResult, updates the shown count and, if the hint is granted, hides two of the three wrong
 * buttons at random.
 */
package com.em.quizplatform;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.em.quizplatform.dto.Asset;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import utils.em.com.utils.FileUtils;

public class AmericanQuizFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "AmericanQuizFragment";
	private static final String ARG_ASSET = "asset";
	/**
	 * Shared by all instances and seeded once, so each hint draws a fresh shuffle.
	 */
	private static Random mRandom = new Random(System.nanoTime());
	private static final String ARG_HINTS = "hints";

	private OnFragmentInteractionListener mListener;
	private Asset mAsset;
	private int mInitialHints;

	/**
	 * The host activity must implement this; onAttach casts the activity to it.
	 */
	public interface OnFragmentInteractionListener {
		public void onCorrectAnswer();
		public void onWrongAnswer();
		public HintResult onHint();
	}

	/**
	 * Values go into the argument Bundle rather than fields, so they are there again in onCreate
	 * when the framework recreates the fragment through the empty constructor.
	 */
	public static AmericanQuizFragment newInstance(Asset levelAsset, int numberOfHints) {
		AmericanQuizFragment fragment = new AmericanQuizFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_ASSET, levelAsset);
		Log.d(TAG, "setting hints " + numberOfHints);
		args.putInt(ARG_HINTS, numberOfHints);
		fragment.setArguments(args);
		return fragment;
	}

	public AmericanQuizFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments mAsset stays null, and onStart dereferences it, so the fragment must
		// be built through newInstance.
		if (getArguments() != null) {
			mAsset 			= (Asset) getArguments().getSerializable(ARG_ASSET);
			mInitialHints 	= getArguments().getInt(ARG_HINTS);
			Log.d(TAG, "Number of initial hints is " + mInitialHints);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_american_quiz, container, false);

		// One listener serves all five buttons; onClick tells them apart by view id.
		v.findViewById(R.id.answer1_button).setOnClickListener(this);
		v.findViewById(R.id.answer2_button).setOnClickListener(this);
		v.findViewById(R.id.answer3_button).setOnClickListener(this);
		v.findViewById(R.id.answer4_button).setOnClickListener(this);
		v.findViewById(R.id.hint_button).setOnClickListener(this);

		return v;
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();

		// INVISIBLE hides an empty or null title while keeping its space in the layout.
		if (mAsset.getTitle() == null || mAsset.getTitle().length() == 0) {
			getView().findViewById(R.id.question_text).setVisibility(View.INVISIBLE);
		} else {
			((TextView) getView().findViewById(R.id.question_text)).setText(mAsset.getTitle());
		}

		try {
			// Only the first image is shown, and only the file-name part of its URL is used as the
			// path inside the app assets. An IOException leaves the image view unchanged.
			String assetName = FileUtils.getFileName(mAsset.getImages().get(0).getUrl());
			Log.d(TAG, "Loading asset:" + assetName);
			InputStream ims = getActivity().getAssets().open(assetName);
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			// set image to ImageView
			((ImageView) getView().findViewById(R.id.quizimage)).setImageDrawable(d);
		} catch(IOException ex) {
			ex.printStackTrace();
		}

		((Button) getView().findViewById(R.id.answer1_button)).setText(mAsset.getAnswers().get(0).getText());
		((Button) getView().findViewById(R.id.answer2_button)).setText(mAsset.getAnswers().get(1).getText());
		((Button) getView().findViewById(R.id.answer3_button)).setText(mAsset.getAnswers().get(2).getText());
		((Button) getView().findViewById(R.id.answer4_button)).setText(mAsset.getAnswers().get(3).getText());

		((TextView) getView().findViewById(R.id.hint_count)).setText(String.valueOf(mInitialHints));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener fails here with a ClassCastException naming
		// the activity.
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to the detached activity.
		mListener = null;
	}

	protected void onHint() {
		HintResult result = mListener.onHint();
		// Kept, so that onStart shows the hints left when the screen comes back.
		mInitialHints = result.hints;
		((TextView) getView().findViewById(R.id.hint_count)).setText(String.valueOf(result.hints));
		// The count above is refreshed even when the host refuses the hint; only a granted hint
		// removes answers.
		if (result.ok) {
			ArrayList<Integer> wrongAnswers = new ArrayList<Integer>();
			// Collects the ids of the three wrong buttons. A correct answer outside 1 to 4 leaves
			// the list empty, and get(0) below then fails. For example, correct answer 3 gives
			// [answer1, answer2, answer4]; a shuffle to [answer4, answer1, answer2] hides buttons
			// 4 and 1, leaving 2 and 3.
			switch(mAsset.getCorrectAnswer()) {
			case 1:
				wrongAnswers.add(R.id.answer2_button);
				wrongAnswers.add(R.id.answer3_button);
				wrongAnswers.add(R.id.answer4_button);
				break;
			case 2:
				wrongAnswers.add(R.id.answer1_button);
				wrongAnswers.add(R.id.answer3_button);
				wrongAnswers.add(R.id.answer4_button);
				break;

			case 3:
				wrongAnswers.add(R.id.answer1_button);
				wrongAnswers.add(R.id.answer2_button);
				wrongAnswers.add(R.id.answer4_button);
				break;

			case 4:
				wrongAnswers.add(R.id.answer1_button);
				wrongAnswers.add(R.id.answer2_button);
				wrongAnswers.add(R.id.answer3_button);
				break;
			}

			Collections.shuffle(wrongAnswers, mRandom);

			// Each hint reshuffles on its own, so a later hint may hide an already hidden button
			// again.
			getView().findViewById(wrongAnswers.get(0)).setVisibility(View.INVISIBLE);
			getView().findViewById(wrongAnswers.get(1)).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "fragment - onClick");
		// The correct-answer test comes first. The hint button's id matches none of its four
		// cases, so it reaches the second branch, and every other click counts as wrong.
		if ((v.getId() == R.id.answer1_button && mAsset.getCorrectAnswer() == 1) ||
				(v.getId() == R.id.answer2_button && mAsset.getCorrectAnswer() == 2) ||
				(v.getId() == R.id.answer3_button && mAsset.getCorrectAnswer() == 3) ||
				(v.getId() == R.id.answer4_button && mAsset.getCorrectAnswer() == 4)) {
			mListener.onCorrectAnswer();
		} else if (v.getId() == R.id.hint_button) {
			onHint();
		} else {
			mListener.onWrongAnswer();
		}
	}

	/**
	 * Fetches a bitmap from a URL on a background thread and sets it on the given ImageView on the
	 * UI thread. Any failure yields a null bitmap, which is set as is.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

}

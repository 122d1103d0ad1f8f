/*
 * Shows the stored high scores as a list, one row per Score from AssetsManager, under a header row
 * that cannot be selected. onCreate fetches the scores once. When there are none, it shows the
 * no-scores text and sets up no adapter. ScoresAdapter fills each row with the score, the level
 * and the creation date, and reuses recycled row views.
 */
package com.em.quizplatform;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.em.quizplatform.dto.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScoresActivity  extends AppCompatActivity
{
	private static final String TAG = "ScoresActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

		//get user data and display using listview in case of results
		ArrayList<Score> scores = AssetsManager.getInstance().getScores();
		//put to list adapter
		if(scores == null || scores.size() == 0)
		{
			//show no scores text
			findViewById(R.id.no_scores).setVisibility(View.VISIBLE);
			// A null list and an empty list are handled alike: the method returns here before any
			// adapter is set, so the list stays empty and only the no-scores text is visible.
			return;
		}

		ScoresAdapter adapter = new ScoresAdapter(getApplicationContext(), scores);
		ListView list = (ListView) findViewById(R.id.highscores_list);
		
		//set the header
		View header = getLayoutInflater().inflate(R.layout.scores_header, list, false);
		// The ListView wraps the adapter to place this header first, so the adapter still sees the
		// first score at position 0.
		list.addHeaderView(header,null,false);

		list.setAdapter(adapter);
		Log.d(TAG, "Scores count " + scores.size());
	}

    public class ScoresAdapter extends ArrayAdapter<Score> {
        private final ArrayList<Score> values;
        
		public ScoresAdapter(Context context,	ArrayList<Score> scores)
		{
			super(context, R.layout.scores_row, scores);
			// This is the same list handed to super, so values.get(position) returns the same item
			// as the adapter's getItem.
			this.values = scores;
		}

		@Override //create custom view for each row
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Log.d(TAG, "ScoresAdapter index " + position);
			View view = convertView;
	        if (view == null) 
	        {
	        	// A row is inflated only when no recycled view is passed in. All three text fields
	        	// are overwritten below, so a reused row keeps no values from an earlier score.
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.scores_row, null);
	        }
	        
	        TextView score = (TextView)view.findViewById(R.id.score);
	        TextView scoreLevel = (TextView) view.findViewById(R.id.scorelevel);
	        Score s = values.get(position);

	        TextView date = (TextView) view.findViewById(R.id.scoredate);
	        // The pattern gives a short month name, a two-digit day and a four-digit year, in the
	        // device's default locale.
	        SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy");
	        Log.d(TAG, "Date is " + s.getCreatedateAsDate().getYear());
	        date.setText(df.format(s.getCreatedateAsDate()));
	        score.setText(String.valueOf(s.getScore()));
	        scoreLevel.setText(String.valueOf(s.getLevel()));
	        return view;
		}
    }
}

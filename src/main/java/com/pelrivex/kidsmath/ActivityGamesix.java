/*
 * Runs a clock-reading game. newRound sets the hands to a random time and puts that time's text on
 * one of three buttons, with two random times on the others. checkans compares the tapped label
 * with expectedTime: a wrong tap disables that button and play goes on, while a right tap disables
 * all three and posts nextRoundTask, which restores them and starts a new round. After every fifth
 * right answer the rating dialog opens, and the right and wrong totals drive the star image.
 */
package com.pelrivex.kidsmath;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

public class ActivityGamesix extends AppCompatActivity implements RatingDialogListener {

	Handler handler;
	MainMyApplication app;
	// points collected in the current round
	RatingDialog resultDialog;
	/**
	 * newRound sets this to 0 each time, and it is passed to the rating dialog.
	 */
	float score = 0;
	/**
	 * Right answers since the dialog last opened; it goes back to 0 when it reaches five.
	 */
	int roundCount = 0;

	// to show game progress and rating while playing
	ImageView starRatingImage;
	ImageView soundImage;

	TextView correctView;
	TextView wrongView;
	Button answerButton1;
	Button answerButton2;
	Button answerButton3;
	/**
	 * Correct time text for the current round, built with the same format as the button labels so
	 * checkans can compare the strings.
	 */
	String expectedTime;
	int wrongCount = 0;
	int correctCount = 0;
	int starLevel = 0;
	int shownStarLevel = -1;

	/**
	 * Re-enables and recolors the buttons that checkans disabled or marked in the round just
	 * finished.
	 */
	private Runnable nextRoundTask = new Runnable() {
		public void run() {
			if ( shownStarLevel != starLevel)
				starRatingImage.animate().alpha(1f).setDuration(500L);
			updateStarRating();
			newRound();
			answerButton1.setEnabled(true);
			answerButton2.setEnabled(true);
			answerButton3.setEnabled(true);
			answerButton1.setTextColor(getResources().getColor(R.color.white));
			answerButton2.setTextColor(getResources().getColor(R.color.white));
			answerButton3.setTextColor(getResources().getColor(R.color.white));
		}
	};
	private void newRound() {
		score = 0;
		resultDialog = new RatingDialog(this, this,"Break Time","You are doing good","Continue","Menu");
		//  clock hand images
		ImageView minuteHand = findViewById(R.id.mini);
		ImageView hourHand = findViewById(R.id.hour);
		int randomTime = app.randomInt(0,59);   // minutes
		int randomHour = app.randomInt(1, 12);
		// The minute hand turns 6 degrees per minute, and the hour hand turns 30 degrees per hour
		// plus half a degree per minute, using integer division. Example: 3:40 gives 240 and 90 +
		// 20 = 110 degrees.
		minuteHand.setRotation( randomTime * 6);
		hourHand.setRotation(randomHour*30 + (randomTime/2));
		//create the expected time string
		expectedTime = String.format(" %02d", randomHour)+":"+String.format("%02d ", randomTime);
		// prepare 3 random times
		randomTime= app.randomInt(0,59);   // minutes
		// The distractors are separate random times; the switch below then overwrites one button
		// with the correct time.
		String workingTime= String.format(" %02d", app.randomInt(1, 12))+":"
				+String.format("%02d ", randomTime);
		answerButton1.setText(workingTime);
		randomTime= app.randomInt(0,59);   // minutes
		workingTime= String.format(" %02d", app.randomInt(1, 12))+":"
				+String.format("%02d ", randomTime);
		answerButton2.setText(workingTime);
		randomTime= app.randomInt(0,59);   // min
		workingTime= String.format(" %02d", app.randomInt(1, 12))+":"
				+String.format("%02d ", randomTime);
		answerButton3.setText(workingTime);
		// change one button with correct value
		switch (app.randomInt(1,3)) {
			case 1:
				answerButton1.setText(expectedTime);
				break;
			case 2:
				answerButton2.setText(expectedTime);
				break;
			case 3:
				answerButton3.setText(expectedTime);
				break;
		}
	}

	/**
	 * Percentages above 0, 20, 40, 70 and 95 give 1 to 5 stars. Example: 3 right and 1 wrong give
	 * 75, so 4 stars. The image is redrawn only when the level changed.
	 */
	private void updateStarRating() {
		int perc;
		int total = correctCount + wrongCount;
		if (total == 0) {
			perc = 0;
		} else {
			perc = correctCount * 100 / (correctCount + wrongCount);
		}
		if (perc <= 0) { starLevel = 0; }
		if (perc > 0) { starLevel = 1; }
		if (perc > 20) { starLevel = 2; }
		if (perc > 40) { starLevel = 3; }
		if (perc > 70) { starLevel = 4; }
		if (perc > 95) { starLevel = 5; }
		if (shownStarLevel == starLevel )
			return;
		if (starLevel <= 0 ) { starRatingImage.setImageResource(0); }
		if (starLevel == 1 ) { starRatingImage.setImageResource(R.drawable.istar); }
		if (starLevel == 2 ) { starRatingImage.setImageResource(R.drawable.iistar); }
		if (starLevel == 3 ) { starRatingImage.setImageResource(R.drawable.iiistar); }
		if (starLevel == 4 ) { starRatingImage.setImageResource(R.drawable.iiiistar); }
		if (starLevel == 5 ) { starRatingImage.setImageResource(R.drawable.iiiiistar); }
		shownStarLevel = starLevel;
	}

	public void playSound(int uri) {
		if ( ! app.soundEnabled) { return; }
		MediaPlayer soundPlayer = MediaPlayer.create(ActivityGamesix.this, uri);
		soundPlayer.setOnCompletionListener(MediaPlayer::release);
		soundPlayer.start();
	}

	public void checkans(View view) {
		Button answerButton =  (Button) view;
		// The label must match expectedTime character for character, including its leading and
		// trailing spaces.
		if(((String )answerButton.getText()).equals(expectedTime)) {
			playSound(R.raw.correct);
			answerButton1.setEnabled(false);
			answerButton2.setEnabled(false);
			answerButton3.setEnabled(false);
			answerButton.setTextColor(getResources().getColor(R.color.green));
			correctCount++;
			correctView.setText(String.format(" %02d", correctCount));
			// The next round is posted before the round count check, so it starts one second later
			// even when the dialog opens.
			handler.postDelayed(nextRoundTask, 1000);
			roundCount++;
			if (roundCount >= 5) {
				resultDialog.setRatingAndShow(score);
				roundCount = 0;
			} else {
				app.countActionAndShowAd();
			}
		} else {
			wrongCount++;
			playSound(R.raw.wrong);
			wrongView.setText(String.format(" %02d", wrongCount));
			// Only the wrong button is disabled, so the player can still try the others.
			answerButton.setEnabled(false);
			answerButton.setTextColor(getResources().getColor(R.color.red));
		}
		// Runs after both right and wrong taps, so the stars follow every change in the totals.
		updateStarRating();
	}

	@Override
	public void onPositiveClicked() {
		// Starts a fresh round with new hands and labels.
		newRound();
	}

	@Override
	public void onNegativeClicked() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamesix);
		app = (MainMyApplication) getApplicationContext();
		correctView = findViewById(R.id.correct);
		wrongView = findViewById(R.id.wrong);
		starRatingImage = findViewById(R.id.starrating);
		soundImage = findViewById(R.id.sound);
		handler = new Handler();
		correctView.setText("0");
		wrongView.setText("0");

		answerButton1 = findViewById(R.id.ans1);
		answerButton2 = findViewById(R.id.ans2);
		answerButton3 = findViewById(R.id.ans3);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(answerButton1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(answerButton2, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(answerButton3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		// newRound needs app and the buttons bound first, since it draws random values from app
		// and writes the labels.
		newRound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending next-round post so it cannot touch views after the activity is gone.
		handler.removeCallbacks(nextRoundTask);
	}

	public void  resetscore(View view) {
		// Only the totals are cleared; roundCount keeps counting toward the dialog.
		correctCount = 0 ;
		wrongCount = 0 ;
		correctView.setText("0");
		wrongView.setText("0");
		starRatingImage.setImageResource(0);
		newRound();
	}

	public void setsound(View view) {
		// The flag is shared through app and saved under SOUND.
		app.soundEnabled = ! app.soundEnabled;
		if (app.soundEnabled) {
			soundImage.setImageResource(R.drawable.soundon);
		} else {
			soundImage.setImageResource(R.drawable.soundoff);
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("SOUND", app.soundEnabled);
		editor.apply();
	}
}

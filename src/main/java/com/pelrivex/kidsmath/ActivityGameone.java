/*
 * Runs an arithmetic drill whose numbers are drawn as digit images. onCreate restores the saved
 * totals for the current operation and level, builds 50 questions and shows the first one. Each
 * tap on an answer goes to checkans, which scores it, saves progress and shows the correct result.
 * After that it either posts nextQuestionTask on the handler or, on the fifth answer, opens the
 * rating dialog, whose buttons resume play or leave. Every step shares the question arrays,
 * questionIndex and the right, wrong and star counters, and the views must be bound in onCreate
 * before any of them run.
 */
package com.pelrivex.kidsmath;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityGameone extends AppCompatActivity implements RatingDialogListener {

	/**
	 * Posts nextQuestionTask after the feedback delay; onDestroy removes any post still pending.
	 */
	Handler handler;
	/**
	 * Level prefix taken from the SubMenu extra; generateQuestions uses it to pick the multiplier
	 * set, and it is appended to the operation to form the preference key.
	 */
	String subMenu;
	MainMyApplication app;

	//	operator image array
	int [] operatorIcons = { R.drawable.plus, R.drawable.minus , R.drawable.multiply, R.drawable.dvide};
	// points are added on every correct answer and removed on every wrong one
	RatingDialog resultDialog;
	float score;
	/**
	 * Answers given since the rating dialog was last dismissed; checkans opens the dialog when
	 * this reaches five and onPositiveClicked sets it back to zero.
	 */
	int answeredCount;
	int roundSize = 10;

	// to show game progress and rating while playing
	ImageView operatorImage;
	/**
	 * Digit images for the first operand; the hundreds image stays blank unless the value is 100
	 * or more.
	 */
	ImageView firstHundredsImage;
	ImageView firstTensImage;
	ImageView firstOnesImage;
	ImageView secondTensImage;
	ImageView secondOnesImage;
	/**
	 * Result digit images, filled by showNumber and blanked by clearResultDigits before each
	 * question.
	 */
	ImageView resultThousandsImage;
	ImageView resultHundredsImage;
	ImageView resultTensImage;
	ImageView resultOnesImage;
	/**
	 * Shows the right or wrong message; checkans fades it in and nextQuestionTask fades it out.
	 */
	ImageView resultImage;

	ImageView starRatingImage;
	ImageView soundImage;

	TextView answerView1;
	TextView answerView2;
	TextView answerView3;
	TextView correctView;
	TextView wrongView;

	//  decleare arrays to hold questions
	int questionIndex = 0;
	/**
	 * Parallel arrays of 50 entries filled by parseQuestions; one index gives a question's
	 * operands, its three options and its answer, all as decimal strings.
	 */
	String[] operands1;
	String[] operands2;
	String[] options1;
	String[] options2;
	String[] options3;
	String[] correctAnswers;
	/**
	 * Totals kept in shared preferences across sessions, unlike answeredCount and score, which
	 * cover only the current round of five.
	 */
	int wrongCount = 0;
	int rightCount = 0;
	int starLevel = 0;			// current star rating
	/**
	 * Star level last drawn; starting at -1 makes the first updateStarImage call always draw.
	 */
	int shownStarLevel = -1;	// avoid re star change

	/**
	 * Runs after the feedback delay. If checkans faded the star image out for a level change, it
	 * fades back in here and is redrawn before the index moves on.
	 */
	private Runnable nextQuestionTask = new Runnable() {
		public void run() {
			resultImage.animate().alpha(0f).setDuration(500L) ;
			if ( shownStarLevel != starLevel)
				starRatingImage.animate().alpha(1f).setDuration(500L);
			updateStarImage();
			questionIndex++;	//show the next question
			// Once the index passes the last of the 50 questions it goes back to the first.
			if (questionIndex > 49) { questionIndex = 0; }
			// checkans disabled the buttons so a second tap cannot score the answered question
			// twice; they are enabled again only once the new question is in place.
			showQuestion(questionIndex);
			//make options clickable
			answerView1.setEnabled(true);
			answerView2.setEnabled(true);
			answerView3.setEnabled(true);
		}
	};

	/**
	 * Restores the totals that saveProgress wrote under keys built from the operation and level,
	 * for example additionopt1-RIGHTANS; a missing key gives zero, and sound defaults to on.
	 */
	private void loadProgress(Context context) {

		String progressKey = app.operation+subMenu;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		rightCount = prefs.getInt(progressKey+"-RIGHTANS", 0);
		wrongCount = prefs.getInt(progressKey+"-WRONGANS", 0);
		starLevel = prefs.getInt(progressKey+"-STARRATING", 0);
		// The sound flag sits under one key shared by every operation and level.
		app.soundEnabled = prefs.getBoolean("SOUND", true);
		if (questionIndex > 49 ) { questionIndex = 0; }
		// soundImage must already be bound, so onCreate calls this after findViewById.
		if (app.soundEnabled) {
			soundImage.setImageResource(R.drawable.soundon);
		} else {
			soundImage.setImageResource(R.drawable.soundoff);
		}	}

	/**
	 * Builds 50 comma-joined records: prefix, first operand, second operand, three options and the
	 * correct answer. The prefix picks the set the second operand comes from, and app.operation
	 * decides how the first operand and the answer are formed. A prefix that matches no case keeps
	 * 10 as the second operand.
	 */
	private String[] generateQuestions(String prefix) {
		String[] questionPool = new String[50];
		for ( int i = 0 ; i < 50 ; i++ ) {
			//          set correct answer at random position
			int correctPosition = app.randomInt(1,3);
			// prepare options
			List<Integer> options = new ArrayList<>();
			// prepare questions
			int multiplicand = app.randomInt(0,80);		// select upto 2 digit
			int multiplier = 10 ;
			switch (prefix) {
				case "opt1":
					if (app.randomInt(0,1) == 0 ) {
						multiplier = 1;
					} else { multiplier = 10 ; }
					break;
				case "opt2":
					if (app.randomInt(0,1) == 0 ) {
						multiplier = 2;
					} else { multiplier = 20 ; }
					break;
				case "opt3":
					switch (app.randomInt(0,2)) {
						case 0:
							multiplier = 3;
							break;
						case 1:
							multiplier = 5;
							break;
						default:
							multiplier = 30 ;
							break;
					}
					break;
				case "opt4":
					switch (app.randomInt(0,2)) {
						case 0:
							multiplier = 9;
							break;
						case 1:
							multiplier = 3;
							break;
						default:
							multiplier = 4 ;
							break;
					}
					break;
				// for random  6, 7, or 8
				case "opt5":
					switch (app.randomInt(0,2)) {
						case 0:
							multiplier = 6;
							break;
						case 1:
							multiplier = 7;
							break;
						default:
							multiplier = 8 ;
							break;
					}
					break;
				}
			// prepare correct value
			int correctValue = 0;
			// Example: 47 and 20 give 67 for addition and 940 for multiplication.
			if (app.operation.equals("addition")) {
				correctValue = multiplicand + multiplier;
			}
			if (app.operation.equals("multiplication")) {
				correctValue = multiplicand * multiplier;
			}
			if (app.operation.equals("substration")) {
				//  keep the result from going below zero
				multiplicand = app.randomInt(multiplier, 100);
				correctValue = multiplicand - multiplier;
			}
			if (app.operation.equals("divide")) {
				//  correctValue < multiplicand  check the division can be revarted
				correctValue = app.randomInt(multiplier, 100) / multiplier;
				// multiplicand should be exact multiply correctvalue
				multiplicand = correctValue * multiplier;
				// The first operand is correctValue times the second, so this division gives back
				// the same second operand, for example 36 / 9 = 4.
				multiplier = multiplicand / correctValue; // to replace 2 x 10 = 20 as 10 x 2 = 20
			}
			// create random options and shuffel and put correct at right place
			options.add(correctValue + 1);
			options.add(correctValue - 10);
			options.add(app.randomInt(0, 80));
			Collections.shuffle(options);
			if (correctPosition == 1) {
				options.set(0, correctValue);
			}
			if (correctPosition == 2) {
				options.set(1, correctValue);
			}
			if (correctPosition == 3) {
				options.set(2, correctValue);
			}
			// parseQuestions splits on these commas; a negative option's minus sign keeps it
			// inside one field.
			questionPool[i] = prefix+"," +multiplicand + "," + multiplier + ","
					+ options.get(0)+","+options.get(1)+","+options.get(2) +","+ correctValue;

		}
		return questionPool;
	}
	//   pass opt1 or opt2 ....
	private void parseQuestions(String level) {
//  this will selcted from random function
		String[] genaratedQuestions = generateQuestions(level);
		// Fresh arrays replace any earlier set, so each call restarts the question data.
		operands1 = new String[50];
		operands2 = new String[50];
		options1 = new String[50];
		options2 = new String[50];
		options3 = new String[50];
		correctAnswers = new String[50];
		int count = 0;
		for (String line: genaratedQuestions) {
			// chop the string to get values
			String[] temp = line.split(",");
			// Every record from generateQuestions carries the same prefix, so all 50 pass this
			// check and count ends at 50.
			if (level.equals(temp[0])) {
				operands1[count] = temp[1];
				operands2[count] = temp[2];
				options1[count] = temp[3];
				options2[count] = temp[4];
				options3[count] = temp[5];
				correctAnswers[count] = temp[6];
				count++;
			}
		}
	}
	/*  All parts are set whith the data*/

	private void showQuestion(int pos) {
		app.countActionAndShowAd();
		clearResultDigits();
		// A new dialog is built for each question; checkans uses whichever one is current when the
		// fifth answer arrives.
		resultDialog = new RatingDialog(this, this,"Completed","You are doing good","Next Level","Main Menu");
		// set operator symbol
		switch (app.operation) {
			case "substration":
				operatorImage.setImageResource(operatorIcons[1]);
				break;
			case "multiplication":
				operatorImage.setImageResource(operatorIcons[2]);
				break;
			case "divide":
				operatorImage.setImageResource(operatorIcons[3]);
				break;
			case "addition":
			default:
				operatorImage.setImageResource(operatorIcons[0]);
				break;
		}

		// divide the question into digits

		// set mulcand
		int temp;
		// Digits are picked from the decimal string. Values under 10 show a leading zero in the
		// tens place. The hundreds image is blanked first and set only for values of 100 or more.
		int value = Integer.parseInt(operands1[pos]);
		// Blanking the hundreds image first stops a digit from an earlier three-digit operand from
		// staying on screen. Example: 7 shows 0 and 7, 57 shows 5 and 7, and 100 shows 1, 0 and 0.
		firstHundredsImage.setImageResource(R.drawable.blank);
		if (value < 10) {
			firstTensImage.setImageResource(app.digitImages[0]);
			firstOnesImage.setImageResource(app.digitImages[value]);
		} else
		if (value < 100) {
			temp = Integer.parseInt(operands1[pos].substring(0,1));
			firstTensImage.setImageResource(app.digitImages[temp]);
			value = Integer.parseInt(operands1[pos].substring(1,2));
			firstOnesImage.setImageResource(app.digitImages[value]);
		} else
		{
			temp = Integer.parseInt(operands1[pos].substring(0,1));
			firstHundredsImage.setImageResource(app.digitImages[temp]);
			temp = Integer.parseInt(operands1[pos].substring(1,2));
			firstTensImage.setImageResource(app.digitImages[temp]);
			value = Integer.parseInt(operands1[pos].substring(2,3));
			firstOnesImage.setImageResource(app.digitImages[value]);
		}
		// The second operand uses only the tens and ones images; every multiplier set in
		// generateQuestions is 30 or less.
		int multiplier = Integer.parseInt(operands2[pos]);
		if (multiplier < 10) {
			secondTensImage.setImageResource(app.digitImages[0]);
			secondOnesImage.setImageResource(app.digitImages[multiplier]);
		} else {
			temp = Integer.parseInt(operands2[pos].substring(0,1));
			secondTensImage.setImageResource(app.digitImages[temp]);
			value = Integer.parseInt(operands2[pos].substring(1,2));
			secondOnesImage.setImageResource(app.digitImages[value]);
		}
//  the tag holds the option value for checking the answer
		answerView1.setText(options1[pos]);
		answerView1.setTag(options1[pos]);
		answerView2.setText(options2[pos]);
		answerView2.setTag(options2[pos]);
		answerView3.setText(options3[pos]);
		answerView3.setTag(options3[pos]);

	}

	/**
	 * Sets only the places the number needs, leaving the others blank from clearResultDigits.
	 * Example: 2400 puts 2 in thousands, then the remaining 400 shows 4, 0 and 0.
	 */
	private void showNumber(int number) {
		int temp;
		String numberStr = String.valueOf(number);
		resultHundredsImage.animate().alpha(1f).setDuration(500L);
		resultTensImage.animate().alpha(1f).setDuration(500L);
		resultOnesImage.animate().alpha(1f).setDuration(500L);
		// A product such as 75 x 20 has four digits: the first goes to the thousands image.
		if (number > 999) {
			temp = Integer.parseInt(numberStr.substring(0, 1));
			resultThousandsImage.setImageResource(app.digitImages[temp]);
			// Dropping the leading digit leaves three characters, so the next branch, which tests
			// the full number, reads the right digits.
			numberStr = numberStr.substring(1);
		}
		if (number > 99) {
			temp = Integer.parseInt(numberStr.substring(0, 1));
			resultHundredsImage.setImageResource(app.digitImages[temp]);
			temp = Integer.parseInt(numberStr.substring(1, 2));
			resultTensImage.setImageResource(app.digitImages[temp]);
			temp = Integer.parseInt(numberStr.substring(2, 3));
			resultOnesImage.setImageResource(app.digitImages[temp]);
		} else if (number > 9) {
			temp = Integer.parseInt(numberStr.substring(0, 1));
			resultTensImage.setImageResource(app.digitImages[temp]);
			temp = Integer.parseInt(numberStr.substring(1, 2));
			resultOnesImage.setImageResource(app.digitImages[temp]);
		} else {
			resultOnesImage.setImageResource(app.digitImages[number]);
		}
	}

	private void clearResultDigits() {
			resultThousandsImage.setImageResource(R.drawable.blank);
			resultHundredsImage.setImageResource(R.drawable.blank);
			resultTensImage.setImageResource(R.drawable.blank);
			resultOnesImage.setImageResource(R.drawable.blank);
	}

	/**
	 * Derives the star level from the percentage of right answers, with integer division, and
	 * saves it with the totals. Example: 7 right and 3 wrong give 70, which is not above 70, so 3
	 * stars. 19 right and 1 wrong give 95, so 4 stars. Zero answers give 0 stars.
	 */
	private void saveProgress() {

		if ( questionIndex > 49 ) { questionIndex = 0; }
		String progressKey = app.operation+subMenu;
		int total = rightCount + wrongCount;
		int avg;
		if (total == 0 ) {
			avg = 0;
		} else {
			avg = rightCount * 100 / (rightCount + wrongCount);
		}
		if (avg <= 0 ) { starLevel = 0; }
		if (avg > 0 ) { starLevel = 1; }
		if (avg > 20) { starLevel = 2; }
		if (avg > 40) { starLevel = 3; }
		if (avg > 70) { starLevel = 4; }
		if (avg > 95) { starLevel = 5; }
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(progressKey+"-CURRPOS", questionIndex);
		editor.putInt(progressKey+"-RIGHTANS", rightCount);
		editor.putInt(progressKey+"-WRONGANS", wrongCount);
		editor.putInt(progressKey+"-STARRATING", starLevel);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Skips the redraw when the level is unchanged; level 0 clears the image by passing resource
	 * 0.
	 */
	private void updateStarImage() {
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

	/**
	 * A new player is created for each sound and released when it finishes.
	 */
	public void playSound(int uri) {
		// When sound is off, no player is created.
		if ( ! app.soundEnabled) { return; }
		MediaPlayer soundPlayer = MediaPlayer.create(ActivityGameone.this, uri);
		soundPlayer.setOnCompletionListener(MediaPlayer::release);
		soundPlayer.start();
	}

	/**
	 * Handles a tap on an answer. The tapped view's tag, set in showQuestion, is compared as a
	 * string with the stored answer. All three options are disabled first so that only one tap per
	 * question counts. A right answer waits 1500 ms before the next question and a wrong one waits
	 * 1000 ms.
	 */
	public void checkans(View view) {
		int delay;		//  milli sec
		answerView1.setEnabled(false);
		answerView2.setEnabled(false);
		answerView3.setEnabled(false);
		answeredCount++;		// total answer attents
		if( correctAnswers[questionIndex].equals(view.getTag())) {
			playSound(R.raw.correct);
			rightCount++;
			score++;
			correctView.setText(String.format(" %02d", rightCount) + " ");
			// show correct on result image
			resultImage.setImageResource(R.drawable.correctmsg);		// show correct msg
			delay = 1500;
			resultImage.animate().alpha(1f).setDuration(500L);
		} else {
			playSound(R.raw.wrong);
			wrongCount++;
			score--;
			resultImage.setImageResource(R.drawable.wrongmsg);		// show wrong msg
			resultImage.animate().alpha(1f).setDuration(500L);
			wrongView.setText(String.format(" %02d", wrongCount) + "  ");
			delay = 1000;
		}
		// saveProgress must run before the star check because it recomputes starLevel from the new
		// totals. The star image fades out only when the level changed, and nextQuestionTask fades
		// it back in after redrawing.
		saveProgress();
		// The correct result is shown whether the answer was right or wrong.
		showNumber(Integer.parseInt(correctAnswers[questionIndex]));
		if ( shownStarLevel != starLevel )
			starRatingImage.animate().alpha(0f).setDuration(500L);
		// On the fifth answer no next question is posted. The dialog shows the round score, which
		// lies between -5 and 5, and play resumes only through onPositiveClicked.
		if (answeredCount >= 5) {
			resultDialog.setRatingAndShow(score);

		}	else  {  handler.postDelayed(nextQuestionTask, delay);  }
	}

//  on positive dialog button click
	@Override
	public void onPositiveClicked() {
		// Resets answeredCount and score so the next five answers are rated as a new round.
		handler.postDelayed(nextQuestionTask, 1000);
		answeredCount = 0;	//reset
		score = 0;
	}

	@Override
	public void onNegativeClicked() {
		// Leaves the game the same way the back button does.
		onBackPressed();
	}

	/**
	 * The intent must carry extras holding SubMenu, since getExtras is used without a check. Views
	 * are bound before loadProgress, parseQuestions and showQuestion because each of them writes
	 * to these views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameone);
		handler = new Handler();
		Bundle extras = getIntent().getExtras();
		app = (MainMyApplication) getApplicationContext();
		subMenu = extras.getString("SubMenu");


		firstHundredsImage = findViewById(R.id.a1);
		firstTensImage = findViewById(R.id.a2);
		firstOnesImage = findViewById(R.id.a3);
		operatorImage = findViewById(R.id.b1);
		secondTensImage = findViewById(R.id.b2);
		secondOnesImage = findViewById(R.id.b3);
		resultThousandsImage = findViewById(R.id.c0);
		resultHundredsImage = findViewById(R.id.c1);
		resultTensImage = findViewById(R.id.c2);
		resultOnesImage = findViewById(R.id.c3);
		answerView1 = findViewById(R.id.ans1);
		answerView2 = findViewById(R.id.ans2);
		answerView3 = findViewById(R.id.ans3);
		correctView = findViewById(R.id.correct);
		wrongView = findViewById(R.id.wrong);
		starRatingImage = findViewById(R.id.starrating);
		resultImage = findViewById(R.id.result);
		soundImage = findViewById(R.id.sound);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(correctView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(wrongView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		correctView.setText("0");
		wrongView.setText("0");
		loadProgress(this);

		parseQuestions(subMenu);	// prepare array
		//add question to images
		showQuestion(questionIndex);
		// The loaded totals replace the zeros set above.
		correctView.setText(String.valueOf(rightCount));
		wrongView.setText(String.valueOf(wrongCount));
		updateStarImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending next-question post so it cannot touch views after the activity is
		// gone.
		handler.removeCallbacks(nextQuestionTask);
	}
// to reset working score
	public void  resetscore(View view) {
		// Calling saveProgress with zero totals also sets starLevel to 0 and stores the cleared
		// counts.
		questionIndex = 0;
		rightCount = 0;
		wrongCount = 0;
		saveProgress();
		correctView.setText("0");
		wrongView.setText("0");
		starRatingImage.setImageResource(0);
		showQuestion(questionIndex);
	}
// to enable / disable sound
	public void setsound(View view) {
		// Sound is one global flag stored under SOUND, which loadProgress reads back.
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

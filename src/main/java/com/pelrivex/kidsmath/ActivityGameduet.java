/*
 * Runs a two-player math quiz on one screen, where both players see the same question and each
 * player has a row of three answer buttons. onCreate reads the level key from the launching
 * intent. loadLevel then fills six parallel 50-slot arrays, either from generateQuestions or from
 * a string-array resource, keeping only entries tagged with that level. showQuestion writes the
 * current entry to both players' halves, and checkans scores the first tap and locks every button.
 * A runnable posted one second later advances questionIndex and unlocks the buttons; the shared
 * application object supplies the operation, random numbers and sound setting.
 */
package com.pelrivex.kidsmath;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityGameduet extends AppCompatActivity {
    /**
     * Level key from the intent extra, such as opt1; it selects the second-operand set and filters
     * entries in loadLevel.
     */
    String subMenu;
    MainMyApplication app;
    /**
     * Parallel arrays indexed by question number; slot i of each holds one field of the same
     * question, filled by loadLevel.
     */
    String[] firstOperands;
    String[] secondOperands;
    String[] firstChoices;
    String[] secondChoices;
    String[] thirdChoices;
    String[] answers;
    /**
     * Scores start at zero and move up one per right answer and down one per wrong one, so they
     * can go negative.
     */
    int player2Score = 0;
    int player1Score = 0;
    Handler handler;
    TextView questionView;
    TextView questionView2;
    String operatorSign = "+";
    String displayText;
    /**
     * Posted by checkans after each tap; it moves to the next question and unlocks the six buttons
     * that checkans disabled.
     */
    private Runnable nextQuestionRunnable = new Runnable() {
        @Override
        public void run() {

            questionIndex++;

            // Wraps to 0, so every round shows all 50 questions.
            if (questionIndex > 49) {
                questionIndex = 0;
            }

            showQuestion(questionIndex);

            answer1View.setEnabled(true);
            answer2View.setEnabled(true);
            answer3View.setEnabled(true);
            answer1View2.setEnabled(true);
            answer2View2.setEnabled(true);
            answer3View2.setEnabled(true);
        }
    };
    TextView answer1View;
    TextView answer2View;
    TextView answer3View;
    TextView scoreView;
    TextView scoreView2;
    /**
     * Index of the question on screen; checkans reads it to find the right answer, and only
     * nextQuestionRunnable advances it.
     */
    int questionIndex = 0;
    int baseNumber = 10;
    /**
     * Default size; onCreate replaces it with a value derived from the screen width before
     * loadLevel applies it.
     */
    int textSize = 20;
    TextView answer1View2;
    TextView answer2View2;
    TextView answer3View2;

    // Each entry: level,firstOperand,secondOperand,choice1,choice2,choice3,answer
    private String[] generateQuestions(String level) {
        // Builds 50 entries in the format loadLevel parses, all prefixed with the given level so
        // that none are filtered out.
        String[] questions = new String[50];
        for (int i = 0; i < 50; i++) {
            int answerSlot = app.randomInt(1, 3);
            List<Integer> choices = new ArrayList<>();
            int firstOperand = app.randomInt(0, 80);
            // Maps the level key to 0 through 4; any other key leaves -1, which falls to the
            // default second operand of 10.
            int levelIndex = -1;
            switch (level) {
                case "opt1":
                    levelIndex = 0;
                    break;
                case "opt2":
                    levelIndex = 1;
                    break;
                case "opt3":
                    levelIndex = 2;
                    break;
                case "opt4":
                    levelIndex = 3;
                    break;
                case "opt5":
                    levelIndex = 4;
                    break;
            }
            int secondOperand;
            // Each level draws the second operand from a small fixed set: opt1 uses 1 or 10, opt2
            // uses 2 or 20, opt3 uses 3, 5 or 30, opt4 uses 9, 3 or 4, and opt5 uses 6, 7 or 8.
            switch (levelIndex) {
                case 0:
                    secondOperand = app.randomInt(0, 1);
                    if (secondOperand == 0) {
                        secondOperand = 1;
                    } else {
                        secondOperand = 10;
                    }
                    break;
                case 1:
                    secondOperand = app.randomInt(0, 1);
                    if (secondOperand == 0) {
                        secondOperand = 2;
                    } else {
                        secondOperand = 20;
                    }
                    break;
                case 2:
                    secondOperand = app.randomInt(0, 2);
                    switch (secondOperand) {
                        case 0:
                            secondOperand = 3;
                            break;
                        case 1:
                            secondOperand = 5;
                            break;
                        default:
                            secondOperand = 30;
                            break;
                    }
                    break;
                case 3:
                    secondOperand = app.randomInt(0, 2);
                    switch (secondOperand) {
                        case 0:
                            secondOperand = 9;
                            break;
                        case 1:
                            secondOperand = 3;
                            break;
                        default:
                            secondOperand = 4;
                            break;
                    }
                    break;
                case 4:
                    secondOperand = app.randomInt(0, 2);
                    switch (secondOperand) {
                        case 0:
                            secondOperand = 6;
                            break;
                        case 1:
                            secondOperand = 7;
                            break;
                        default:
                            secondOperand = 8;
                            break;
                    }
                    break;
                default:
                    secondOperand = 10;
                    break;
            }
            // The result stays 0 if the operation matches none of the four names.
            int result = 0;
            if (app.operation.equals("addition")) {
                result = firstOperand + secondOperand;
            }
            if (app.operation.equals("multiplication")) {
                result = firstOperand * secondOperand;
            }
            if (app.operation.equals("substration")) {
                firstOperand = app.randomInt(secondOperand, 100);
                result = firstOperand - secondOperand;
            }
            if (app.operation.equals("divide")) {
                result = app.randomInt(secondOperand, 100) / secondOperand;
                firstOperand = secondOperand * result;
                secondOperand = firstOperand / result;
            }
            // Two distractors close to the result plus one random value; for example, a result of
            // 57 gives 58, 47 and a random number before shuffling.
            choices.add(Integer.valueOf(result + 1));
            choices.add(Integer.valueOf(result - 10));
            choices.add(Integer.valueOf(app.randomInt(0, 80)));
            Collections.shuffle(choices);
            // After shuffling, the slot chosen by answerSlot is overwritten with the correct
            // value, replacing one distractor. With addition, a first operand of 37 and a second
            // operand of 20, the entry reads opt2,37,20, then the three choices, then 57.
            if (answerSlot == 1) {
                choices.set(0, result);
            }
            if (answerSlot == 2) {
                choices.set(1, result);
            }
            if (answerSlot == 3) {
                choices.set(2, result);
            }
            questions[i] = level + "," + firstOperand + "," + secondOperand + "," + choices.get(0) + "," + choices.get(1) + "," + choices.get(2) + "," + result;
        }
        return questions;
    }

    private void loadLevel(String level) {
        String[] questions;
        // Only addition and unknown operations use generated questions; the other three read a
        // fixed string array, whose entries must use the same comma format and level prefix.
        switch (app.operation) {
            case "addition":
                questions = generateQuestions(level);
                break;
            case "substration":
                questions = getResources().getStringArray(R.array.SubstractLevels);
                break;
            case "multiplication":
                questions = getResources().getStringArray(R.array.MultiplyLevels);
                break;
            case "divide":
                questions = getResources().getStringArray(R.array.DivideLevels);
                break;
            default:
                questions = generateQuestions(level);
                break;
        }
        // Fresh arrays are made on each call; slots beyond the number of matching entries stay
        // null.
        this.firstOperands = new String[50];
        this.secondOperands = new String[50];
        this.firstChoices = new String[50];
        this.secondChoices = new String[50];
        this.thirdChoices = new String[50];
        this.answers = new String[50];
        int i = 0;
        // Copies only entries whose first field equals the level, packing them from index 0 in
        // array order.
        for (String question : questions) {
            String[] parts = question.split(",");
            if (level.equals(parts[0])) {
                this.firstOperands[i] = parts[1];
                this.secondOperands[i] = parts[2];
                this.firstChoices[i] = parts[3];
                this.secondChoices[i] = parts[4];
                this.thirdChoices[i] = parts[5];
                this.answers[i] = parts[6];
                i++;
            }
        }
        // Applies the computed size to all six answer buttons, and half of it by integer division
        // to both score views, so loadLevel must run after the views are found.
        this.answer1View.setTextSize(this.textSize);
        this.answer2View.setTextSize(this.textSize);
        this.answer3View.setTextSize(this.textSize);
        this.answer1View2.setTextSize(this.textSize);
        this.answer2View2.setTextSize(this.textSize);
        this.answer3View2.setTextSize(this.textSize);
        this.scoreView.setTextSize(this.textSize / 2);
        this.scoreView2.setTextSize(this.textSize / 2);
    }

    private void showQuestion(int i) {
        // Called for every question shown, including the first one from onCreate.
        app.countActionAndShowAd();

        // Picks the sign from the operation name; any unmatched name shows a plus sign.
        if (app.operation.equals("addition")) {
            this.operatorSign = "+";
        } else if (app.operation.equals("substration")) {
            this.operatorSign = "-";
        } else if (app.operation.equals("multiplication")) {
            this.operatorSign = "X";
        } else if (app.operation.equals("divide")) {
            this.operatorSign = "÷";
        } else {
            this.operatorSign = "+";
        }
        // Both players' question views get the same padded text, for example three spaces, then 37
        // + 20 = ?, then three more spaces.
        this.displayText = "   " + this.firstOperands[i] + " " + this.operatorSign + " " + this.secondOperands[i] + " = ?   ";
        this.questionView.setText(this.displayText);
        this.questionView2.setText(this.displayText);
        // Tag suffix "1" or "2" tells which player's buttons were tapped
        this.answer1View.setText(this.firstChoices[i]);
        // A choice of 57 gets tag 571 here and tag 572 on the second player's matching button.
        this.answer1View.setTag(this.firstChoices[i] + "1");
        this.answer2View.setText(this.secondChoices[i]);
        this.answer2View.setTag(this.secondChoices[i] + "1");
        this.answer3View.setText(this.thirdChoices[i]);
        this.answer3View.setTag(this.thirdChoices[i] + "1");
        this.answer1View2.setText(this.firstChoices[i]);
        this.answer1View2.setTag(this.firstChoices[i] + "2");
        this.answer2View2.setText(this.secondChoices[i]);
        this.answer2View2.setTag(this.secondChoices[i] + "2");
        this.answer3View2.setText(this.thirdChoices[i]);
        this.answer3View2.setTag(this.thirdChoices[i] + "2");
    }

    private int pxToDp(int i) {
        // Divides by the density ratio; 720 px at 320 xdpi gives 360.
        return Math.round(i / (getResources().getDisplayMetrics().xdpi / 160.0f));
    }

    /**
     * Plays a raw sound resource unless sound is switched off in the shared application state.
     */
    public void playSound(int audioAssetId) {

        if (!app.soundEnabled) return;

        // A new MediaPlayer is created for each tap and released when it finishes.
        MediaPlayer mp = MediaPlayer.create(this, audioAssetId);
        // Releasing on completion frees each player without this activity keeping a reference to
        // it.
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    public void checkans(View view) {

        // Locks both players' buttons so that only the first tap on a question is scored, until
        // the runnable unlocks them.
        answer1View.setEnabled(false);
        answer2View.setEnabled(false);
        answer3View.setEnabled(false);
        answer1View2.setEnabled(false);
        answer2View2.setEnabled(false);
        answer3View2.setEnabled(false);

        // The tag suffix sends the tap to player 1 or player 2.
        if (view.getTag().toString().endsWith("1")) {
            // Appending the same suffix to the answer lets one string comparison check both the
            // value and the player: an answer of 57 matches tag 571 only.
            if ((this.answers[questionIndex] + "1").equals(view.getTag())) {
                playSound(R.raw.correct);
                this.player1Score = this.player1Score + 1;
            } else {
                playSound(R.raw.wrong);
                this.player1Score = this.player1Score - 1;
            }
            // Score text ends with two spaces, the same format onCreate uses.
            this.displayText = this.player1Score + "  ";
            this.scoreView.setText(this.displayText);
        } else {
            if ((this.answers[questionIndex] + "2").equals(view.getTag())) {
                playSound(R.raw.correct);
                this.player2Score = this.player2Score + 1;
            } else {
                playSound(R.raw.wrong);
                this.player2Score = this.player2Score - 1;
            }
            this.displayText = this.player2Score + "  ";
            this.scoreView2.setText(this.displayText);
        }
        // The next question appears 1000 ms after the tap, and all buttons stay disabled until
        // then.
        this.handler.postDelayed(this.nextQuestionRunnable, 1000);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views must be looked up before loadLevel, which sets their text sizes, and loadLevel
        // must run before showQuestion, which reads the arrays.
        setContentView(R.layout.gameduet);
        this.handler = new Handler();
        Bundle extras = getIntent().getExtras();
        app = (MainMyApplication) getApplicationContext();
        // The launching intent must supply extras containing SubMenu, because getExtras is
        // dereferenced directly.
        this.subMenu = extras.getString("SubMenu");

        this.answer1View = findViewById(R.id.ans1);
        this.answer2View = findViewById(R.id.ans2);
        this.answer3View = findViewById(R.id.ans3);
        this.answer1View2 = findViewById(R.id.ans12);
        this.answer2View2 = findViewById(R.id.ans22);
        this.answer3View2 = findViewById(R.id.ans32);
        this.scoreView = findViewById(R.id.correct);
        this.scoreView2 = findViewById(R.id.correct2);
        this.questionView = findViewById(R.id.question);
        this.questionView2 = findViewById(R.id.question2);
        this.scoreView.setText("0");
        this.scoreView2.setText("0");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // One seventh of the screen width, converted to dp, minus 10; for example, 1080 px wide at
        // 480 xdpi gives 154 px, then 51 dp, then 41.
        this.textSize = pxToDp(displayMetrics.widthPixels / 7) - 10;
        loadLevel(this.subMenu);
        showQuestion(this.questionIndex);
        this.displayText = this.player1Score + "  ";
        this.scoreView.setText(this.displayText);
        this.displayText = this.player2Score + "  ";
        this.scoreView2.setText(this.displayText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen stays on only while the activity is in the foreground, because onResume sets
        // the flag and onPause clears it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending next-question runnable so it cannot run after the activity is
        // destroyed.
        this.handler.removeCallbacks(this.nextQuestionRunnable);
    }
}

/*
 * Runs a three-choice arithmetic quiz for one operation and level. onCreate restores saved
 * counters from SharedPreferences, generates 50 questions into parallel arrays and shows the
 * question at the saved index. Each tap in checkans scores the choice and saves progress and the
 * star rating. It then either posts nextQuestionTask after a delay or, after five attempts, opens
 * the rating dialog, whose positive button resumes the cycle. Progress is stored under keys built
 * from app.operation plus the level tag, and ActivitySubMenu reads the same keys to show stars.
 */
package com.pelrivex.kidsmath;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityGametwo extends AppCompatActivity implements RatingDialogListener {
    TextView questionText;
    TextView answerView1;
    TextView answerView2;
    TextView answerView3;

    TextView correctText;
    TextView wrongText;
    Handler handler;
    int currentIndex =0 ;
  
    int answerLimit =10;
    int wrongCount=0; 
    int rightCount=0;  
    int starRating=0;
    /**
     * Starts at -1 so that the first updateStarImage call is not skipped for a saved rating of 0
     * or more. After that it holds the rating last drawn, and the stars are redrawn or faded only
     * when the rating changes.
     */
    int lastStarRating=-1;
    String subMenu;
    String operatorSymbol="+";
     
    String[] firstOperands;
    String[] secondOperands;    
    String[] choice1;
    String[] choice2;
    String[] choice3; 
    String[] correctAnswers; 
    ImageView starImage;
    ImageView resultImage;
    
    /**
     * scoreValue moves up or down by one per answer, and attemptCount counts answers since the
     * last dialog. onPositiveClicked clears both, so each dialog receives a value from -5 to 5.
     */
    float scoreValue=0;
    int attemptCount=0;
    ImageView soundIcon;
    
    RatingDialog resultDialog;
    MainMyApplication app;   
 
	/**
	 * Fades the feedback, refreshes the stars and shows the next question; after index 49 it wraps
	 * to 0.
	 */
	private Runnable nextQuestionTask = new Runnable() {
      public void run() {                     	 
              resultImage.animate().alpha(0.0f).setDuration(500);
              // This check runs before updateStarImage updates lastStarRating, so the fade-in only
              // follows a fade-out that checkans started for a changed rating.
              if(lastStarRating!=starRating)
              starImage.animate().alpha(1.0f).setDuration(500);
              updateStarImage();
          currentIndex=currentIndex+1;
          if(currentIndex>49) currentIndex=0;
          showQuestion(currentIndex);        	
          answerView1.setEnabled(true);
          answerView2.setEnabled(true);
          answerView3.setEnabled(true); 
        }
      };

      /**
       * Reads the index, counts and rating that saveProgress stored under keys such as
       * additionopt1-CURRPOS, each defaulting to 0, plus the app-wide SOUND flag, which defaults
       * to true. It needs app, subMenu and soundIcon set first.
       */
      private void loadProgress(Context con){       
              String keyName = app.operation + subMenu;
              SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(con);              
              currentIndex = prefs.getInt(keyName+"-CURRPOS", 0);
              rightCount = prefs.getInt(keyName+"-RIGHTANS", 0);
              wrongCount = prefs.getInt(keyName+"-WRONGANS", 0);
              starRating= prefs.getInt(keyName+"-STARRATING", 0);             
              app.soundEnabled = prefs.getBoolean("SOUND",true);              
              if(currentIndex>49) currentIndex=0;                           
              int resId=R.drawable.soundoff;
              if(app.soundEnabled) resId=R.drawable.soundon;
              soundIcon.setImageResource(resId);
      }
        
  	/**
  	 * Builds 50 comma-joined entries of the form
  	 * category,first,second,choice1,choice2,choice3,answer. The level tag picks the second operand
  	 * from a small set, app.operation picks how the answer is computed, and a random slot from 1
  	 * to 3 receives the answer.
  	 */
  	private String[] generateQuestions(String category){ 
  		int size=80;
  		String[] questionSet=new String[50];
  		for(int i=0; i<50; i++) {  			
  		
              int answerPosition = app.randomInt(1,3); 
              
              List< Integer> answerList = new ArrayList<Integer>();
              
              int firstNumber=app.randomInt(0,size);
              int secondNumber ;
              
              // A tag other than opt1 to opt5 leaves -1, which falls to the default second operand
              // of 10.
              int category_code=-1;
              switch (category) {
  				case "opt1":
  					category_code=1;
  					break;
  				case "opt2":
  					category_code=2;
  					break;
  				case "opt3":
  					category_code=3;
  					break;
  				case "opt4":
  					category_code=4;
  					break;
  				case "opt5":
  					category_code=5;
  					break;
  			}  			
              
              switch (category_code) {
			case 1:
				secondNumber=app.randomInt(0,1);
				if(secondNumber==0) secondNumber=1; else secondNumber=10;				
				break;

			case 2:
				secondNumber=app.randomInt(0,1);
				if(secondNumber==0) secondNumber=2; else secondNumber=20;	
				break;
				
			case 3:
				secondNumber=app.randomInt(0,2);
				if(secondNumber==0) secondNumber=3; 
				else if(secondNumber==1) secondNumber=5;
				else secondNumber=30;		 																														
				break;
	
			case 4:
				secondNumber=app.randomInt(0,2);
				if(secondNumber==0) secondNumber=9; 
				else if(secondNumber==1) secondNumber=3;
				else secondNumber=4;				
				break;					
		
			case 5:
				secondNumber=app.randomInt(0,2);
				if(secondNumber==0) secondNumber=6; 
				else if(secondNumber==1) secondNumber=7;
				else secondNumber=8;				
				break;			
				
			default:
				secondNumber=10;
				break;
		}
 
  		       	
              int result = 0;
              if(app.operation.equals("addition"))
                  result = (firstNumber + secondNumber);  
              if(app.operation.equals("multiplication"))
                  result = (firstNumber * secondNumber);   
              if(app.operation.equals("substration")){
                  firstNumber=app.randomInt(secondNumber,100);
                  result = (firstNumber - secondNumber);   
              }
              // Division works backwards from a quotient, so the first operand is an exact
              // multiple. With secondNumber 7 and a draw of 50, result is 50/7 = 7, firstNumber is
              // 49, and secondNumber is 49/7 = 7 again.
              if(app.operation.equals("divide")){
                  result = app.randomInt(secondNumber,100) / secondNumber;                     
                  firstNumber = result * secondNumber;    
                  secondNumber= firstNumber / result;
              }                 
  					
              
             // Two choices are derived from the answer and one is random. After the shuffle, the
             // slot named by answerPosition is overwritten with the answer. For 12 + 10 the
             // candidates are 23, 12 and a random value, and with answerPosition 2 the middle slot
             // becomes 22.
             answerList.add(Integer.valueOf(result+1));  
             answerList.add(Integer.valueOf(result-10));
             answerList.add(Integer.valueOf(app.randomInt(0,size)));  
              
             Collections.shuffle(answerList);
             
             if(answerPosition==1) answerList.set(0, Integer.valueOf(result));
             if(answerPosition==2) answerList.set(1, Integer.valueOf(result)); 
             if(answerPosition==3) answerList.set(2, Integer.valueOf(result));
           

  			questionSet[i]=category+","+firstNumber +","+ secondNumber+","+answerList.get(0)+","+answerList.get(1)+","+answerList.get(2)+","+result;  			
  		}
  		return questionSet;
  	}

  	
    /**
     * Splits each entry into the six parallel arrays that showQuestion and checkans index by
     * currentIndex. Entries from generateQuestions carry this category as their first field, so
     * they fill slots 0 to 49 in order.
     */
    private void loadQuestionSet(String mcategory)
    {  
    	String[] questions=generateQuestions(mcategory);
		firstOperands=new String[50];   
		secondOperands=new String[50];
		choice1=new String[50];
		choice2=new String[50];
		choice3=new String[50];
		correctAnswers=new String[50];

    	 int count=0;
    	 for (String question : questions) {
    	 if(mcategory.equals(question.split(",")[0])){
			firstOperands[count]=question.split(",")[1];   
			secondOperands[count]=question.split(",")[2];
			choice1[count]=question.split(",")[3];
			choice2[count]=question.split(",")[4];
			choice3[count]=question.split(",")[5];
			correctAnswers[count]=question.split(",")[6]; 
			count=count+1;
    	 		}
    	 }
    }
    
    /**
     * Rebuilds the result dialog and calls app.countActionAndShowAd for each question shown. Each
     * choice's text is also stored as its tag, which checkans compares with the correct answer.
     */
    private void showQuestion(int currPosition) {   
      resultDialog=new RatingDialog(this,this, "Completed", "You are doing good", "Next Level", "Main Menu");
      app.countActionAndShowAd();
      switch (app.operation) {
  		case "addition":
  			operatorSymbol="+";
  			break;
  		case "substration":
  			operatorSymbol="-";
  			break;
  		case "multiplication":
  			operatorSymbol="X";
  			break;
  		case "divide":
  			operatorSymbol="\u00F7";
  			break;
  	
  		default:
  			operatorSymbol="+";
  			break;
  		}
     
      String question="  " + firstOperands[currPosition] + " " + operatorSymbol + " " +secondOperands[currPosition]+ " = ?  ";
      questionText.setText(question); 
      answerView1.setText(choice1[currPosition]);
      answerView1.setTag(choice1[currPosition]);
      answerView2.setText(choice2[currPosition]);
      answerView2.setTag(choice2[currPosition]);
      answerView3.setText(choice3[currPosition]);
      answerView3.setTag(choice3[currPosition]);     

    }
    
    /**
     * Integer percentage of right answers, then thresholds set the rating. For example, 7 right
     * and 3 wrong gives 70, which is above 40 but not above 70, so the rating is 3. With no
     * answers the rating stays 0.
     */
    private void saveProgress(){
        if(currentIndex>49) currentIndex=0;
        String keyName=app.operation + subMenu;    
        int percent=0;
        if(rightCount+wrongCount!=0) percent=rightCount*100/(rightCount+wrongCount) ;
        if(percent<=0) starRating=0;
        if(percent>0) starRating=1;
        if(percent>20) starRating=2;
        if(percent>40) starRating=3;
        if(percent>70) starRating=4;
        if(percent>95) starRating=5;

        SharedPreferences  prefs  = PreferenceManager.getDefaultSharedPreferences(this) ;
        SharedPreferences.Editor settingsEditor = prefs.edit();
        settingsEditor.putInt(keyName+"-CURRPOS", currentIndex);
        settingsEditor.putInt(keyName+"-RIGHTANS", rightCount);
        settingsEditor.putInt(keyName+"-WRONGANS", wrongCount);
        settingsEditor.putInt(keyName+"-STARRATING", starRating); 
        settingsEditor.apply();
    }    
        
    // update starrating progress
    private void updateStarImage(){
    	if(lastStarRating==starRating){
    		return;
    	}    	

        if(starRating<=0)   	    
        starImage.setImageResource(0);

        if(starRating==1)
        	starImage.setImageResource(R.drawable.istar);
             
        if(starRating==2)
        	starImage.setImageResource(R.drawable.iistar);

        if(starRating==3)
        	starImage.setImageResource(R.drawable.iiistar);

        if(starRating==4)
            starImage.setImageResource(R.drawable.iiiistar);

        if(starRating==5)
            starImage.setImageResource(R.drawable.iiiiistar);  
        
        lastStarRating=starRating;
    }
        

    
   
    /**
     * Each call creates its own MediaPlayer and releases it when playback completes.
     */
    public void playSound(int res){
    	if(!app.soundEnabled) return;    	
    	MediaPlayer mp = MediaPlayer.create(ActivityGametwo.this, res);
    	mp.setOnCompletionListener(MediaPlayer::release);
    	mp.start();
    }
    
    // user select the answer button event
    public void checkans(View v){
        // The choices stay disabled until nextQuestionTask re-enables them, so the same question
        // cannot be scored twice during the delay.
        answerView1.setEnabled(false);
        answerView2.setEnabled(false);
        answerView3.setEnabled(false);
        attemptCount=attemptCount+1;  
        
        int btnDelay=1000;
        if(correctAnswers[currentIndex].equals(v.getTag())){        	
            playSound(R.raw.correct);
            rightCount=rightCount+1; 
            scoreValue=scoreValue+1;          
            correctText.setText(String.format(" %02d", rightCount) + " ");
            resultImage.setImageResource(R.drawable.correctmsg);
            btnDelay=1500;            
            resultImage.animate().alpha(1.0f).setDuration(500);
        }
        else
        {        	
            playSound(R.raw.wrong);
            wrongCount=wrongCount+1;
            scoreValue=scoreValue-1;
            resultImage.setImageResource(R.drawable.wrongmsg);
            resultImage.animate().alpha(1.0f).setDuration(500);
            wrongText.setText(String.format(" %02d", wrongCount) + " ");
        }

        // update progress 
        saveProgress();
        // update star rating 
        if(lastStarRating!=starRating){
                // Fades the old stars out when saveProgress changed the rating; nextQuestionTask
                // fades them back in with the new image.
                starImage.animate().alpha(0.0f).setDuration(500);
        }
        
        // The fifth attempt stops the automatic advance. The question stays until the dialog's
        // positive button posts nextQuestionTask.
        if(attemptCount>=5){
        	resultDialog.setRatingAndShow(scoreValue); // show rating dialog
        }
        else
        	handler.postDelayed(nextQuestionTask, btnDelay);         
    }  
     
 	// user chose to continue with the next questions
	@Override
	public void onPositiveClicked() {
		handler.postDelayed(nextQuestionTask, 1000);
		attemptCount=0;
		scoreValue=0;
		 
	}

	@Override
	public void onNegativeClicked() {
		 onBackPressed();
	}	
   
    /**
     * Views and app must be set before loadProgress, and loadQuestionSet must fill the arrays
     * before showQuestion reads the restored index.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.gametwo); 
        handler=new Handler();         
        Bundle extras = getIntent().getExtras();    
    	app =(MainMyApplication)getApplicationContext();  
    	subMenu=extras.getString("SubMenu");
        answerView1  = findViewById(R.id.ans1);            
        answerView2 = findViewById(R.id.ans2); 
        answerView3 = findViewById(R.id.ans3); 
        correctText=findViewById(R.id.correct);
        wrongText=findViewById(R.id.wrong);
        starImage=findViewById(R.id.starrating);
        resultImage=findViewById(R.id.result);
        soundIcon=findViewById(R.id.sound);  
        questionText=findViewById(R.id.question); 
        TextViewCompat.setAutoSizeTextTypeWithDefaults(correctText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(wrongText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        loadProgress(this);

        loadQuestionSet(subMenu);
        
        showQuestion(currentIndex);
                      
        correctText.setText(String.valueOf(rightCount));
        wrongText.setText(String.valueOf(wrongCount));
        updateStarImage();

    }
        
    @Override
    public void onPause() {
        super.onPause();   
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
        // Drops a pending nextQuestionTask so it does not run against views of a destroyed
        // activity.
        handler.removeCallbacks(nextQuestionTask);
    }

    /**
     * Saving zero counts stores index 0 and rating 0 for this level. The question arrays are
     * reused, not regenerated.
     */
    public void resetscore(View v) {
    	currentIndex=0;
    	rightCount=0;
    	wrongCount=0;    	
    	saveProgress();
    	correctText.setText("0");
    	wrongText.setText("0");
    	starImage.setImageResource(0);
        showQuestion(currentIndex);
    }

    // on/off the Sound
    public void setsound(View v){
    	// Stores the toggled flag under SOUND, the key loadProgress reads on the next start.
    	app.soundEnabled=!app.soundEnabled;
    	int resId=R.drawable.soundoff;
    	if(app.soundEnabled) resId=R.drawable.soundon;
    	soundIcon.setImageResource(resId);   
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);			
		SharedPreferences.Editor settingsEditor = prefs.edit();			
		settingsEditor.putBoolean("SOUND",app.soundEnabled);
		settingsEditor.apply();
    }    
   
}

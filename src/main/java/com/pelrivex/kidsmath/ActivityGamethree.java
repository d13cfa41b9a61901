package com.pelrivex.kidsmath;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

 /**
  * Grid game of 25 buttons: the player taps the numbers in sequence order, and each correct tap
  * swaps that number into the current slot and moves the slot forward.
  */
 public class ActivityGamethree extends AppCompatActivity implements RatingDialogListener  {
    ArrayList<Integer> numbers=new ArrayList<Integer>();
    ArrayList<Integer> shuffled=new ArrayList<Integer>();
    Button buttons[] = new Button[25];
    int position =0; // current position
    int answerIndex =0; // current count 
    int startValue=1; // start value 
    int wrongCount=0;    
    float score =0; 
    boolean ascending=false;  
    RatingDialog resultDialog; // result dialog 
    MainMyApplication app;
    // what to do on button click
    public void buttonclicked(View v){		
        Button tapped = (Button)v;
        String tappedText = (String) tapped.getText();
        String slotText = (String)buttons[position].getText();
        
        // numbers holds the expected order and shuffled holds what is displayed, so a tap is
        // correct only if its text equals the next expected number.
        if(String.valueOf(numbers.get(answerIndex)).equals(tappedText))
        {
        	tapped.setText(slotText);
        	tapped.setTag(slotText);
        	buttons[position].setText(tappedText);	
        	// Capped at 24 so buttons[position] stays inside the 25-slot array after the last
        	// correct tap.
        	if(position<24) position++;
        	answerIndex++;
            // Reads position-1 after the increment; this stops the previous slot blinking before
            // the new one starts.
            buttons[position-1].clearAnimation();
            animateButton(buttons[position]);
            app.loadSound(R.raw.correct);
       	    score =score+1;
        	
        }
        else
        {
        	setGridBorder(wrongCount);
            app.loadSound(R.raw.wrong);
        }
        
        // The round ends when the last slot is reached or after the fifth miss, since
        // setGridBorder has already incremented wrongCount.
        if(position>=24 || wrongCount>4)
        {
            // load dialog
            resultDialog.setRatingAndShow(score);
        }        
    }  
 
    // load game 
    private void setupGame(){
    	score=0;
    	wrongCount=0;
    	position =0;
        answerIndex=0;
        resultDialog  = new RatingDialog(this, this,"Game Over", "You are doing good", "Replay", "Menu");
        int ids[]=new int[26];
        numbers.clear();
        shuffled.clear();
        
        // generate the sequence of numbers and store in array lists
    	if(ascending)
    	{
        	// Ascending from startValue=1 gives 1..25; the descending branch gives 1 down to -23.
        	for(int i=startValue;i<startValue+25;i++){
        		numbers.add(Integer.valueOf(i)); 	
        		shuffled.add(Integer.valueOf(i));	   		
        	}
    	}
    	else
    	{
        	for(int i=startValue;i>startValue-25;i--){ 
        			numbers.add(Integer.valueOf(i));
                  	shuffled.add(Integer.valueOf(i));     
        	}    		
    	}

    	//shuffled the array list 
    	Collections.shuffle(shuffled);   	
    	
    	//set numbers to button 
    	for(int i=0;i<25;i++){ 
    		String buttonID = "n" + (i +1);
            ids[i] = getResources().getIdentifier(
            		buttonID, "id", getPackageName());
            buttons[i] = findViewById(ids[i]);
            // The tag holds the expected value for the slot, while the text holds the shuffled
            // value shown.
            buttons[i].setTag(numbers.get(i));
            buttons[i].setText(shuffled.get(i).toString());
    	} 
    	animateButton(buttons[position]);
    }
 	
    // animate the button 
    public void animateButton(Button b ){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        b.startAnimation(anim);        
    }
    
    // Set the grid border color
    public void setGridBorder(int missCount){    
    	// Green is used for 0 and for any count of 5 or more; counts 1 to 4 each pick their own
    	// colour.
    	int color=R.drawable.selector_gridboder_green;
    	if(missCount==1)  color=R.drawable.selector_gridboder_blue;
    	if(missCount==2)  color=R.drawable.selector_gridboder_yellow;
    	if(missCount==3)  color=R.drawable.selector_gridboder;
    	if(missCount==4)  color=R.drawable.selector_gridboder_pink;
    	
        for(int i=0;i<25;i++){ 
            buttons[i].setBackgroundResource(color);
        }  
        // The counter is bumped here, so every call counts as a miss; onCreate clears the count of
        // its own call.
        wrongCount=wrongCount+1;
    }

	
	// result show dialog positive click event 
    @Override
    public void onPositiveClicked() {
    	 buttons[position].clearAnimation();
    	 setupGame();
    }
	 
     // result show dialog negative click event 
	@Override
	public void onNegativeClicked() {
		 onBackPressed();
	}
	
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);  
        setContentView(R.layout.gamethree);
        ImageView opt = findViewById(R.id.subtitle);
        int imgId=R.drawable.decending;
        if(ascending) imgId=R.drawable.ascending_header;
        opt.setImageResource(imgId);
        setupGame();
        
      	setGridBorder(wrongCount);
      	wrongCount=0;	// the starting border is not a miss
      	
      	animateButton(buttons[position]);
      	
      	// app is assigned last, so a sound played before this point would hit a null app.
      	app = (MainMyApplication) getApplicationContext();
    }

    // replay button click 
    public void resetscore(View v){
    	buttons[position].clearAnimation();
    	setupGame();
    }

     
}

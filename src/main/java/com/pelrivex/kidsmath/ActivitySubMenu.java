/*
 * Shows the level menu for the chosen arithmetic operation. optionClick sets app.operation and the
 * header, layoutchange cycles app.orientation, and submenuclick starts the game activity that
 * matches the orientation and level, passing the level tag as the SubMenu extra. Star images for
 * each level are read from SharedPreferences under operation plus level tag. They are refreshed on
 * each resume, so results saved by a game appear on return.
 */
package com.pelrivex.kidsmath;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivitySubMenu extends AppCompatActivity {
	MainMyApplication app;	
	Intent pendingIntent;
	
	// set star image based on progress rating
	private void setStarImage(ImageView staricon,int rating){
		if(rating==0)
			staricon.setImageBitmap(null);
		
		if(rating==1)
			staricon.setImageResource(R.drawable.istar);
		
		if(rating==2)
			staricon.setImageResource(R.drawable.iistar);
		
		if(rating==3)
			staricon.setImageResource(R.drawable.iiistar);
		
		if(rating==4)
			staricon.setImageResource(R.drawable.iiiistar);   
		
		if(rating==5)
			staricon.setImageResource(R.drawable.iiiiistar);
		
		if(rating==6)
			staricon.setImageResource(R.drawable.iiiiistar);
	}
	
	// load progress star ratings
	private void loadStarRatings(){
      ImageView starRating1=findViewById(R.id.opt1b);
      ImageView starRating2=findViewById(R.id.opt2b);
      ImageView starRating3=findViewById(R.id.opt3b);
      ImageView starRating4=findViewById(R.id.opt4b);
      ImageView starRating5=findViewById(R.id.opt5b);    
      ImageView starRating6=findViewById(R.id.opt6b);            
      String mathOpt=app.operation;
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);               
      int rating1=prefs.getInt(mathOpt+"opt1-STARRATING", 0);
      int rating2=prefs.getInt(mathOpt+"opt2-STARRATING", 0);
      int rating3=prefs.getInt(mathOpt+"opt3-STARRATING", 0);
      int rating4=prefs.getInt(mathOpt+"opt4-STARRATING", 0);
      int rating5=prefs.getInt(mathOpt+"opt5-STARRATING", 0);
      int rating6=prefs.getInt(mathOpt+"opt6-STARRATING", 0);
         
      setStarImage(starRating1,  rating1);
      setStarImage(starRating2,  rating2);
      setStarImage(starRating3,  rating3);
      setStarImage(starRating4,  rating4);
      setStarImage(starRating5,  rating5);
      setStarImage(starRating6,  rating6);
	}
    
	// app selected event
    public void appclick(View v) {    	
    	String webURL=v.getTag().toString();
    	
    	if(webURL.equals("LearnTime")){
			pendingIntent =new Intent(this, ActivityGamesix.class);					  
			startActivity(pendingIntent);
    	}
    	else
    	{
		pendingIntent =new Intent(Intent.ACTION_VIEW);
        pendingIntent.setData(Uri.parse(webURL));
        showGoogleAppsDialog();
    	}
    }
	 
    // layout option click
    public void layoutchange(View v){
    	ImageView opt = findViewById(R.id.layout);
    	String tag="Vertical";
    	int img=R.drawable.linerlayout;
    	if(v.getTag().equals(tag)){    
    		app.orientation="Linear";
    		opt.setImageResource(img);
    	}
    	else
    	{ 
    		tag="Linear";
        	img=R.drawable.twoplayer;
        	if(v.getTag().equals(tag)){
        		app.orientation="TwoPlayer";	     
                opt.setImageResource(img);
        	}
        	else 
        	{
        		tag="TwoPlayer";
            	img=R.drawable.verticallayout;
            	if(v.getTag().equals(tag)){
            		app.orientation="Vertical";
            		opt.setImageResource(img);
            	}        		
        	}
    	}
    	// The layout image's tag then names the current mode.
    	opt.setTag(app.orientation);        	
    }

    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.menu_sub);
        app =(MainMyApplication)getApplicationContext();        
        // Each creation resets the operation to addition before the stars are loaded.
        app.operation="addition";  
        loadStarRatings();
    }

	@Override
	public void onResume() {
		  super.onResume();
		  // Reloading here shows ratings saved by a game that just finished.
		  loadStarRatings();
	}
	
	//math option click event 
	public void optionClick(View v){
		// Resets all four operator buttons to the dark background before highlighting the tapped
		// one. An unknown tag returns after the highlight, leaving the operation and header
		// unchanged.
		ImageView opt = findViewById(R.id.opt_plus);
		opt.setBackgroundResource(R.drawable.selector_purpledark);
		opt = findViewById(R.id.opt_minus);
		opt.setBackgroundResource(R.drawable.selector_purpledark);
		opt = findViewById(R.id.opt_mul);
		opt.setBackgroundResource(R.drawable.selector_purpledark);
		opt = findViewById(R.id.opt_div);
		opt.setBackgroundResource(R.drawable.selector_purpledark);
		v.setBackgroundResource(R.drawable.ract_purplelight);
		opt= findViewById(R.id.subhead);
	
		int title=R.drawable.haddition;	
		switch (v.getTag().toString()) {
		case "plus":
			app.operation="addition";
			title=R.drawable.haddition;
			break;
		case "minus":
			app.operation="substration";
			title=R.drawable.hsubstraction;
			break;
		case "multi":
			app.operation="multiplication";
			title=R.drawable.hmultiply;
			break;
		case "div":
			app.operation="divide";
			title=R.drawable.hdivide;
			break;
		default:
			return;
		}	
		opt.setImageResource(title);
		loadStarRatings();
	}
	
	
    public void showGoogleAppsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("This will take you to Google Apps page. Click Yes to continue.");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int id) {
            	 // Launches the view intent that appclick prepared.
            	 startActivity(pendingIntent); 
                 dialog.dismiss();
             }
         });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int id) {                           
                 dialog.dismiss();
             }
         });
        builder.create().show();    		  
    }	
	
	// level select click event 
	public void submenuclick(View v){
    	 // Orientation picks ActivityGameone by default, ActivityGameduet for TwoPlayer or
    	 // ActivityGametwo for Linear, and opt6 overrides all of these with ActivityGamesix. The
    	 // tag also goes to app.label and to the SubMenu extra that ActivityGametwo uses for its
    	 // progress keys.
    	 Intent intent = new Intent(this, ActivityGameone.class);    	 
    	 if(app.orientation.equals("TwoPlayer"))
    	  intent = new Intent(this, ActivityGameduet.class);
    	 if(app.orientation.equals("Linear"))
    	   intent = new Intent(this, ActivityGametwo.class);    	 
    	 if(v.getTag().equals("opt6"))
    		 intent = new Intent(this,ActivityGamesix.class);    	 
    	 String subTag=v.getTag().toString();
    	 app.label=subTag;    	 
         Bundle extras = new Bundle();
         extras.putString("SubMenu",subTag); 	    
         intent.putExtras(extras);
         startActivity(intent);    	 
	}
}

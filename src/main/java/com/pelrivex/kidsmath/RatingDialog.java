/*
 * Builds a non-cancelable AlertDialog with a title, a message, a five-star rating bar and a banner
 * ad in a custom layout. Its two buttons forward to a RatingDialogListener. The constructor only
 * builds the dialog. Callers then use setRatingAndShow to set a clamped rating and display it.
 */
package com.pelrivex.kidsmath;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RatingDialog {
	
	Context context;
	AlertDialog.Builder dialogBuilder;
	RatingDialogListener listener;
	AdRequest adRequest;
	private AdView adView;
	RatingBar ratingBar;
	
	/**
	 * Despite its name, showDialog only builds the dialog here. Nothing appears until
	 * setRatingAndShow is called.
	 */
	RatingDialog(Context context,RatingDialogListener listener,String title,String body,String sTrue,String sFalse) {
		this.context=context;
		this.listener=listener;
		showDialog(title,body,sTrue,sFalse);
	}
	
	private void buildDialog(String title,String body,String sTrue,String sFalse) {

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	  adRequestBuilder.b(true);
		adRequestBuilder.addTestDevice("CDD92F0A15A3992BF597E4D87A75DF64");

        adRequest = adRequestBuilder.build();
		
        dialogBuilder = new AlertDialog.Builder(context);
        
    	// load values from constructor
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(body);
		// The back button and outside taps do not dismiss it, so the user must press one of the
		// two buttons.
		dialogBuilder.setCancelable(false);

		dialogBuilder.setPositiveButton(sTrue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				listener.onPositiveClicked();
			}
		});

		dialogBuilder.setNegativeButton(sFalse, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				listener.onNegativeClicked();
			}
		});
		
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.nextlevel_bannerad,null);

        // A view inflated with a null root has no parent, so this branch normally does nothing.
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
        	parent.removeAllViews();
        }

        dialogBuilder.setView(layout);
		
		adView = layout.findViewById(R.id.bannerAdView);

        ratingBar = layout.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
		// The returned dialog is not kept. setRatingAndShow calls show on the builder, which
		// creates a new dialog from the same settings.
		dialogBuilder.create();
		// The banner starts loading at build time, before the dialog is shown.
		adView.loadAd(adRequest);
		
	}
	
	public void setRating(float rating) {
		ratingBar.setRating(rating);
	}
	
	protected void showDialog(String title,String body,String sTrue,String sFalse) {
			buildDialog(title,body,sTrue,sFalse);
	}

	public void setRatingAndShow(float rating) {
		// Clamps to the bar's 1–5 range, so 0 becomes 1, 7.5 becomes 5, and 3.5 stays 3.5.
		if (rating<1) rating=1.0F;
		if (rating>5) rating=5.0F;
		setRating(rating);
		dialogBuilder.show();
	}

}

/*
 * Application-wide state for sound playback, random numbers and interstitial ad pacing, shared
 * across the app through one Application object. onCreate loads the first interstitial and sets
 * the ad interval to 7 while ads are enabled, then calls initSounds. initSounds must run before
 * loadSound, because it creates the SoundPool. Each finished load sets soundLoaded and plays the
 * sample at once, so a loadSound call both loads and plays. countActionAndShowAd counts user
 * actions and, when online with ads enabled, shows an interstitial once the count reaches
 * adInterval.
 */
package com.pelrivex.kidsmath;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainMyApplication extends Application {
	AudioManager audioManager;
	private SoundPool soundPool;
	private int soundId;
	float volume;
	float maxVolume;
	int playCount;
	boolean adsEnabled=true;
	boolean soundEnabled=true;
	String label;
	int adInterval=10;
	int actionCount=0;
	String operation = "addition";
	private InterstitialAd interstitialAd;
	AdRequest adRequest;
	int[] digitImages = new int[]{R.drawable.szero,R.drawable.sone,R.drawable.stwo,R.drawable.sthree,R.drawable.sfour,R.drawable.sfive,R.drawable.ssix,R.drawable.sseven,R.drawable.seight,R.drawable.snine};
	String orientation="Vertical";
	
   
    
    // Random number between min and max, both inclusive
    public int randomInt(int min,int max){
    	Random rand = new Random();
    	// nextInt(max + 1 - min) gives 0..max-min, so min=3, max=7 yields 3..7. This requires
    	// max >= min, or nextInt throws.
    	return min + rand.nextInt(max + 1 - min);
    }

	public void initSounds() {

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Get the volume
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The volume starts at the music stream's maximum index, and playSound uses it for both
		// the left and right channels.
		volume = maxVolume;
		playCount = 0;

		// Allows up to 10 simultaneous streams on the music stream. The third argument is the
		// sample-rate quality, where 0 is the default.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
									   int status) {
				// Fires when a load started by loadSound finishes, so the sample plays as soon as
				// it is ready.
				soundLoaded = true;
				playSound();
			}

		});


	}
	/**
	 * Becomes true after a sample finishes loading. playSound does nothing until then.
	 */
	boolean soundLoaded=false;
	public void loadSound(int filename)
	{
		// When sound is disabled no sample is loaded, so the load-complete callback never fires
		// and nothing plays.
		if (!soundEnabled) {
			return;
		}
		// soundId holds only the most recently loaded sample, and playSound always plays that one.
		soundId = soundPool.load(this, filename, 1);
	}

	/**
	 * Replaces both the ad interval and the current action count. onCreate passes 7 and 0.
	 */
	public void setAdFrequency(int interval, int actionCount, int fromXPercent){
		this.adInterval = interval;
		this.actionCount = actionCount;
	}
	
	public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
           // There are no active networks.
           return false;
        } else
           return ni.isConnected();
    }
	private void showInterstitial() {
        if (adsEnabled) {// Show the ad if it's ready
            // When an ad is ready, it is shown, the next one is requested at once, and the counter
            // is reset. Otherwise a load is requested and the count is kept, so the next counted
            // action tries again.
            if (interstitialAd.isLoaded()) {
            	interstitialAd.show();
            	interstitialAd.loadAd(adRequest);
               actionCount=0; //reset counter
            } else {
        		interstitialAd.loadAd(adRequest);
            }
        }
    }

	private void loadInterstitialAd() {
		// Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.adunitid));

        // The request is built once and reused for every later loadAd call.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    	adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    	adRequestBuilder.addTestDevice("CDD92F0A15A3992BF597E4D87A75DF64");
		adRequest = adRequestBuilder.build();
		// Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
              @Override
              public void d() {
              }
        });
	}

	public void playSound() {
		if (soundLoaded) {
				// Priority 1, loop 0 (play once), rate 1f (normal speed).
				soundPool.play(soundId, volume, volume, 1, 0, 1f);
				playCount++;
	       }
		}
	
	public void countActionAndShowAd() {
		
		// The counter rises even when offline or with ads off. With interval 7, the seventh action
		// shows an ad if one is loaded, and each later action retries until one is.
		actionCount++;
		//no network check
		if (!isNetworkConnected()) {
			return;
		}
		if (!adsEnabled) {
			return;
		}
		
		if (actionCount >= adInterval) {
	    	showInterstitial();
		}
		
	}
	
	 
	@Override
	 public void onCreate() {
	  super.onCreate();
	  String fontPath = "fonts/font.ttf";
	  Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

		if (adsEnabled) {
	  	loadInterstitialAd();
		}
		if (adsEnabled) {
			setAdFrequency(7, 0, 100);
		}

	  // The SoundPool exists only after this call, so loadSound must not run before onCreate
	  // finishes.
	  initSounds();
	 }
	
}

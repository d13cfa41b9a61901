/*
 * Text view that auto-sizes its text uniformly and draws it with the font at fonts/font.ttf in the
 * app's assets.
 */
package com.pelrivex.kidsmath;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class CustomTextView extends AppCompatTextView {
	

	public CustomTextView(Context context) {
		// The shorter constructors chain to the three-argument one, which sets the font; the
		// auto-size call repeats after each chain.
		this(context, null);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

	}

	public CustomTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}

public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
     super(context, attrs, defStyle);	  
     TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
     
		// shared font loaded once from assets
		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getAssets(),"fonts/font.ttf");	
		}

		this.setTypeface(typeface);
	}

	/**
	 * Static, so instances share it; the first construction fills it, and the asset is read once
	 * per process.
	 */
	private static Typeface typeface;

}

/*
 * Callbacks for RatingDialog's positive and negative buttons.
 */
package com.pelrivex.kidsmath;

public interface RatingDialogListener {
	public void onPositiveClicked();
	public void onNegativeClicked();
}

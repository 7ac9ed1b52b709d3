/*
 * Callbacks fired when a DropDownView starts and finishes sliding down or up.
 */
package com.bravalix.towerdefense.tools.view;

public interface SliderListener {
	void onSlideDownStarted(DropDownView pDropDownView);
	void onSlideDownFinished(DropDownView pDropDownView);
	void onSlideUpStarted(DropDownView pDropDownView);
	void onSlideUpFinished(DropDownView pDropDownView);
}

package com.bravalix.towerdefense.gson.classes.facebook;

/**
 * Graph paging links; a null next ends the paging.
 */
public class Paging {

	private String next;

	public String getNext() {
		return next;
	}
}

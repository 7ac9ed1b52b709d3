/*
 * Holds a page of FacebookUser entries plus its paging data, and trims the user list in place.
 */
package com.bravalix.towerdefense.gson.classes.facebook;

import java.util.ArrayList;
import java.util.Iterator;

public class Friends {

	private ArrayList<FacebookUser> data = new ArrayList<FacebookUser>();
	private Paging paging = new Paging();

	public ArrayList<FacebookUser> getData() {
		return data;
	}

	public void setData(ArrayList<FacebookUser> data) {
		this.data = data;
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	/**
	 * Removes every user whose isInstalled is false, using the iterator's remove so iteration
	 * stays valid.
	 */
	public void stripDownInfidels(){
		Iterator<FacebookUser> i = data.iterator();
		while( i.hasNext() ){
			if( !( i.next().isInstalled() ) ){
				i.remove();
			}
		}
	}
	
	/**
	 * Keeps indices 0 to pMaxValue: with five users and pMaxValue 2, the fourth is removed at
	 * index 3, then the fifth shifts down to index 3 and is removed too, leaving three.
	 */
	public void stripDownTo(int pMaxValue){
		Iterator<FacebookUser> i = data.iterator();
		while( i.hasNext() ){
			if( data.indexOf( i.next() ) > pMaxValue ){
				i.remove();
			}
		}
	}
	
}

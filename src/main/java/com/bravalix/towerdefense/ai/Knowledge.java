package com.bravalix.towerdefense.ai;

import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Route;

import java.util.ArrayList;

/**
 * Routes the AI reasons over; tower marks and risk factors are kept per route.
 */
public class Knowledge {

	/******************************/
	/***		MEMBERS			***/
	/******************************/
	public ArrayList<Route> mRoutes;										

	
	/******************************/
	/***		CTOR, GET, SET		***/
	/******************************/
	public Knowledge(ArrayList<Route> pRoutes) {
		this.mRoutes = pRoutes;
	}
	
	
	/******************************/
	/***		METHODS				***/
	/******************************/
	
	public void markTower(Point pLocation, Tower pTower) {
		// A tower is marked on every route, not just one.
		for (Route path : mRoutes) {
			path.markTower(pLocation, pTower);
		}
	}
	
	/**
	 * Recomputes the risk factors once for a tower whose upgrade level
	 * has not been taken into account yet.
	 * @param pTower
	 */	
	public void updateRiskFactor(Tower pTower) {
		// The flag makes each tower's upgrade count toward risk only once.
		if ( !pTower.isUpgradeLevelConsidered() ) {
			pTower.setUpgradeLevelConsidered(true);
			updateRiskFactor();
		}
	}
	
	/**
	 * Recomputes the risk factor of every route from its tower density
	 * and the average upgrade level of its towers.
	 */	
	public void updateRiskFactor() {
		
		for (Route path : mRoutes) {
			float tilesFactor = (float) path.getTileCount();
			
			float upgradesFactor = 0f;
			try {
				// Zero towers yields 0 here, because float division would give NaN rather than
				// throw.
				upgradesFactor = path.getTowersNumber() == 0 ? 0 : path.getUpgradeLevelSum() / (float)path.getTowersNumber(); 
			} catch (ArithmeticException e) {
				
			}
			
			// Example: 4 towers on 20 tiles with an upgrade sum of 6 gives 4/20 + 0.1 * 1.5 =
			// 0.35. Zero tiles gives Infinity or NaN.
			float riskFactor = path.getTowersNumber() / tilesFactor + 0.1f * upgradesFactor;
			path.setRiskFactor(riskFactor);			
		}
		
	}
	
	public Route getMinimumRiskRoute() {
		// Throws on an empty list. On equal risk, the route with fewer tiles wins.
		Route returned = mRoutes.get(0);
		float min = mRoutes.get(0).getRiskFactor();
		for (Route route : mRoutes) {
			if (route.getRiskFactor() < min) {
				min = route.getRiskFactor();
				returned = route;
			} else if (min == route.getRiskFactor() &&
					   route.getTileCount() < returned.getTileCount()) {
				returned = route;
			}
		}
		return returned;
	}
	
	public Route getMaximumRiskRoute() {
		// Throws on an empty list. On equal risk, the earlier route is kept.
		Route returned = mRoutes.get(0);
		float min = mRoutes.get(0).getRiskFactor();
		for (Route route : mRoutes) {
			if (route.getRiskFactor() > min) {
				min = route.getRiskFactor();
				returned = route;
			}
		}
		return returned;
	}
	
}

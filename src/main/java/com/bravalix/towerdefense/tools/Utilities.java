package com.bravalix.towerdefense.tools;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.tools.extensions.MyJumpModifier;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class Utilities 
{
	/**
	 * Needs at least one argument: an empty array throws ArrayIndexOutOfBoundsException at
	 * floats[0]. A NaN is returned only if it comes first, since every comparison with NaN is
	 * false.
	 */
	public static float max(float... floats)
	{
		float max=floats[0];
		for (int i=1;i<floats.length;i++)
			if (floats[i]>max)
				max=floats[i];
		return max;
	}

	/**
	 * Same rules as max: at least one argument, and a NaN is returned only when it comes first.
	 */
	public static float min(float... floats)
	{
		float min=floats[0];
		for (int i=1;i<floats.length;i++)
			if (floats[i]<min)
				min=floats[i];
		return min;
	}

	/**
	 * Tell the point where blast will hit: the point of the circle around p0
	 * that lies on the line through p0 and p2, on p2's side.
	 * 
	 * @param radius , the circle's radius
	 * @param p0 , the circle's center
	 * @param p2 , the point that gives the direction
	 */
	public static Point getBlastCoordinates(float radius,Point p0,Point p2)
	{
		//If the line is "vertical" then it has no slope, so p2 is moved slightly aside.
		if (p0.getX()==p2.getX()) p2.setX(p2.getX()-1);	//It doesn't matter if it's going "up" or "down"

		// The shift above changes the caller's p2 object. Example: with p0=(0,0) and p2=(3,4) the
		// slope is 4/3.
		float slope=(p2.getY()-p0.getY())/(p2.getX()-p0.getX());
		/*	The line is y=slope*(x-x2)+y2 and the circle is (x-x0)^2+(y-y0)^2=r^2.
		 *  Substituting the line into the circle gives A*x^2+B*x+C=0.
		 *  x1=(-B+sqrt(Δ))/(2A) , x2=(-B-sqrt(Δ))/(2A)
		 * */
		//Abc formula will be used.
		float A=1+(float) Math.pow(slope,2);
		float B=-2*(float)(p0.getX()+Math.pow(slope,2)*p2.getX()-p2.getY()*slope+p0.getY()*slope);
		float C=(float)(Math.pow(p0.getX(),2)+Math.pow(p0.getY(),2)+Math.pow(p2.getY(),2)
				+Math.pow(slope,2)*Math.pow(p2.getX(),2)-Math.pow(radius,2)
				-2*slope*p2.getX()*p2.getY()+2*p0.getY()*slope*p2.getX()-2*p0.getY()*p2.getY());
		// The line passes through the center p0, so with a positive radius it always crosses the
		// circle twice and Delta is positive. For radius 5, p0=(0,0) and p2=(3,4): A=25/9, B=0,
		// C=-25, Delta=2500/9.
		float Delta=(float) (Math.pow(B,2)-4*A*C);

		// In the example the roots are x1=3 and x2=-3.
		float x1=(float) ( -B + Math.sqrt(Delta) )/(2*A);
		float x2=(float) ( -B - Math.sqrt(Delta) )/(2*A);
		if (!(p2.getX()<p0.getX())) x2=x1; //x1 is the bigger root, so it lies on p2's side when p2 is not left of p0
		// y is read off the same line. In the example x=3 gives y=4, so the blast point is (3,4).
		float y2=(x2-p2.getX())*slope+p2.getY();
		return new Point(x2,y2);
	}

	/**
	 * Calculates half of the distance between two points along each axis
	 * 
	 * @param p0x , first point's x value
	 * @param p0y , first point's y value
	 * @param p1x , seconds point's x value
	 * @param p1y , seconds point's y value
	 * @return half of the absolute x and y distances
	 */
	public static Point middlePoint(final float p0x,final float p0y,
			final float p1x,final float p1y)
	{
		// The result is an offset, not a position: (0,0) and (10,-4) give (5,2). Add it to the
		// smaller coordinate on each axis to get the midpoint.
		return new Point(Math.abs((p0x - p1x)/2), Math.abs((p0y - p1y)/2));
	}

	/**
	 * Calculates 3/4 of the distance between two points along each axis.
	 * 
	 * @param p0x , first point's x value
	 * @param p0y , first point's y value
	 * @param p1x , seconds point's x value
	 * @param p1y , seconds point's y value
	 * @return 3/4 of the absolute x and y distances
	 */
	public static Point threeQuartersPoint(final float p0x,final float p0y,
			final float p1x,final float p1y)
	{
		// (0,0) and (8,-4) give (6,3). Like middlePoint, both values are never negative.
		return new Point(Math.abs((p0x - p1x)*3/4), Math.abs((p0y - p1y)*3/4));
	}

	/**
	 * Calculates 7/8 of the distance between two points along each axis.
	 * 
	 * @param p0x , first point's x value
	 * @param p0y , first point's y value
	 * @param p1x , seconds point's x value
	 * @param p1y , seconds point's y value
	 * @return 7/8 of the absolute x and y distances
	 */
	public static Point sevenEightsPoint(final float p0x,final float p0y,
			final float p1x,final float p1y)
	{
		// (0,0) and (8,-16) give (7,14).
		return new Point(Math.abs((p0x - p1x)*7/8), Math.abs((p0y - p1y)*7/8));
	}

	/**
	 * This blast modifier has a jump height of one tile_height and
	 * a single jump
	 * 
	 * @param p0x :
	 *            in Sprites means the center point x
	 * @param p0y :
	 *            in Sprites means the center point y
	 * @param p1x :
	 *            the target point x
	 * @param p1y :
	 *            the target point y
	 * @param pFinishListener
	 *            the finish listener of the modifier
	 * @return a jump modifier lasting half a second
	 */
	public static MyJumpModifier getBlastModifier(final float p0x,
			final float p0y, final float p1x, final float p1y,
			final IEntityModifier.IEntityModifierListener pFinishListener)
	{
		float distance=MathUtils.distance(p0x, p0y, p1x, p1y);
		float radius=1*S.dimm.tile_width;
		float duration=0.5f;
		float jumpHeight=S.dimm.tile_height;
		int jumpCount=1;
		// The coordinates are passed as the x pair first, then the y pair.
		return new MyJumpModifier(duration, p0x, p1x, p0y, p1y, jumpHeight, jumpCount,pFinishListener);

	}

	/**
	 * Merely a jump modifier with --half the tile_height height-- jumping to a random nearby point,
	 * followed by a short slide.
	 * 
	 * @param x : the sprite (or any entity) that wants to jump's x
	 * @param y : the sprite (or any entity) that wants to jump's y
	 */
	public static MyJumpModifier getGoodiesJumpModifier(final float x,final float y,
			final float pDistance,final IEntityModifier.IEntityModifierListener pFinishListener)
	{
		//start and end coordinates:
		Random r=new Random();
		// x lands anywhere within 2*pDistance on either side of the start. y moves one way only,
		// by 0 up to pDistance. A new Random is created on each call.
		float targetX=x+(r.nextBoolean()?1:-1)*r.nextFloat()*2*pDistance;
		float targetY=y+r.nextFloat()*pDistance;
		float jumpHeight=S.dimm.tile_height/2f;
		float duration=1f;

		// Three bounces within one second. pFinishListener is not given to the jump; it fires only
		// when the slide below ends.
		return new MyJumpModifier(duration,x,targetX,y,targetY,jumpHeight,3,
				new IEntityModifier.IEntityModifierListener(){

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// nothing to do yet.
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						//something so to make it pretty.
						float duration=0.5f;
						// The slide keeps x and shifts y by a tenth of a tile height from wherever
						// the jump left the entity.
						float toX=pItem.getX();
						float toY=pItem.getY()+0.1f*S.dimm.tile_height;
						pItem.registerEntityModifier(new MoveModifier(duration,pItem.getX(),toX,pItem.getY(),
								toY,pFinishListener,EaseCircularOut.getInstance()));
					}

		}
				);

	}


}

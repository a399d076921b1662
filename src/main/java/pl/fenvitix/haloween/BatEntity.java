/*
 * Builds one animated bat from a body sprite and two wing sprites, then flies the whole group
 * across the screen. Each wing loops a down-and-up rotation about a fixed pivot, and the body bobs
 * up and down in a loop. All three loops share one random stroke time, so flaps and bobs stay in
 * step. The entity itself moves from a random point on the left to x 1400 while it grows.
 */
package pl.fenvitix.haloween;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

public class BatEntity extends Entity{

	 Sprite body_s,l_wing_s,r_wing_s;
	 RotationAtModifier lMod, rMod;
	 MoveYModifier bodyMod;
	 MoveModifier entityMod;
	 boolean remove = false;
	
	

	 
	 
	 /**
	  * Replaced in the constructor by a random 0.3 to 0.5 seconds; it is the length of one
	  * half-stroke for both wings and the body bob.
	  */
	 float time =0.4f;
	 
	 
	 public BatEntity(final TextureRegion l_wing_t, final TextureRegion r_wing_t, final TextureRegion body_t, final HalloweenLiveWalpaper ac)
		{
		
		body_s = new Sprite(13, 	0,body_t, ac.getVertexBufferObjectManager());
		body_s.setFlippedHorizontal(true);

		
		//LEFT WING
		l_wing_s = new Sprite(body_s.getWidth()/2 -(l_wing_t.getWidth() -20)	,-(l_wing_t.getHeight()) +body_s.getHeight()/2	,l_wing_t, ac.getVertexBufferObjectManager());
		//RIGHT WING
		r_wing_s = new Sprite(body_s.getWidth()/2 + 10	,-(r_wing_t.getHeight()) + body_s.getHeight()/2	,r_wing_t, ac.getVertexBufferObjectManager());
		
		
		
		this.attachChild(l_wing_s);
		this.attachChild(r_wing_s);
		// The body is attached last, so AndEngine draws it over the wing roots.
		this.attachChild(body_s);

			

		// One value drives all three loops, so a full flap (down plus up) and a full bob both last
		// 2 × time, for example 0.8 s when time is 0.4.
		time = MathUtils.random(0.3f, 0.5f);
		  
		  
		// Swings the left wing from 0 to -70 degrees about point (65, 42) in the wing's own
		// coordinates, then back; a loop count of -1 repeats forever.
		RotationAtModifier rdl = new RotationAtModifier(time, 0, -70, 65, 42); 
		RotationAtModifier rul = new RotationAtModifier(time, -70,	0, 65, 42); 
		SequenceEntityModifier seql = new SequenceEntityModifier(rdl,rul);
		l_wing_s.registerEntityModifier(new LoopEntityModifier(seql, -1));
		
		// The right wing mirrors the left with +70 degrees about its own pivot (5, 52), so both
		// wings close toward the body together.
		RotationAtModifier rdr = new RotationAtModifier(time, 0, 70, 5, 52); 
		RotationAtModifier rur = new RotationAtModifier(time, 70,	0, 5, 52); 
		SequenceEntityModifier seqr = new SequenceEntityModifier(rdr,rur);
		r_wing_s.registerEntityModifier(new LoopEntityModifier(seqr, -1));
		
		// Moves the body between y -6 and -11 in step with each wing stroke, which gives the
		// lift-and-drop look.
		MoveYModifier bmu = new MoveYModifier(time, -6, -11);
		MoveYModifier bmd = new MoveYModifier(time, -11, -6);
		SequenceEntityModifier seqb = new SequenceEntityModifier(bmu,bmd);
		body_s.registerEntityModifier(new LoopEntityModifier(seqb, -1));
		
		
		
		
		
		// Flight time of 12 to 22 s; for example, 15 s with fx 50 covers 1350 px, about 90 px per
		// second.
		float time2 = MathUtils.random(12, 22);
		// Start and end scales (0.1 to 0.3 growing to 0.8 to 1.0) make the bat seem to come closer
		// as it crosses.
		float sc	= MathUtils.random(0.1f, 0.3f);
		float ec =MathUtils.random(0.8f, 1.0f);
		float fx = MathUtils.random(10, 100);
		float fy = MathUtils.random(10, 200);
		float ty = MathUtils.random(100, 350);
		float tx = 1400;
		
		ScaleModifier sMod = new ScaleModifier(time2, sc, ec);
		
		MoveModifier mMod = new MoveModifier(
				time2, fx, tx, fy, ty); 
		
		
		 // Running scale and move in parallel with the same time2 makes them start and finish
		 // together.
		 ParallelEntityModifier path = new ParallelEntityModifier(sMod,mMod);
		 
		 registerEntityModifier(path);
		 
		 
		 
		
		
	
	}
	
	 
	
}

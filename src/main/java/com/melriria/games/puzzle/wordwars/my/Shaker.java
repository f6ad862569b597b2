/*
 * Runs repeating scene2d actions that shake, rotate or blink MyImage, MyLabel, MyLetter and Image
 * actors a set number of times, then settle them. Each method clears the actor's actions and
 * queues a looping sequence. An inline Action in that loop decrements shakeCounter once per cycle;
 * at zero it clears the loop, adds a move or rotation back to rest where the effect has one, and
 * runs onfinish if it is given. shakeCounter belongs to the Shaker instance, so starting a second
 * effect on the same Shaker resets the count the first one is also decrementing.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Shaker {

   /**
    * Cycles left in the current effect; isShaking reports whether it is above zero.
    */
   private int shakeCounter;
   public void shakeImage(final MyImage image,
         float width, float height, float left, float top,float x1,float y1, int count, float speed, final Runnable onfinish){
       
       this.shakeCounter = count;
	   
	   // Places the actor first, so tx and ty are its rest position in stage coordinates.
	   Positioner.setPositionImage(image, width, height, left, top);
	   
	   final float tx  = Positioner.getScaledX( left );
       // Converts the top-based top to a bottom edge, 1000 - height - top; e.g. top 100 and height
       // 50 give 850 before scaling.
       final float ty = Positioner.getScaledY( 1000 - height - top );
	   
       // x1 and y1 are the swing amplitude: the actor moves between rest minus this offset and
       // rest plus it.
       final float x = Positioner.getScaledX( x1 );
       final float y = Positioner.getScaledY( y1 );
       
       Interpolation interp = Interpolation.sine;
       
       image.image.clearActions();
       image.image.addAction(Actions.forever(
             Actions.sequence(
                   Actions.moveTo(tx - x,ty - y, speed, interp),
                   Actions.moveTo(tx + x,ty + y, speed, interp),
                   new Action(){
                         public boolean act(float delta) {
                                // Predecrement, so count 3 gives three full swings, and a count of
                                // 0 or 1 still runs one swing before stopping.
                                if (--Shaker.this.shakeCounter <= 0){
                                       
                                                // Clearing removes the forever loop, including this
                                                // action, so nothing decrements the counter again.
                                                image.image.clearActions();
                                                
                                                image.image.addAction(Actions.moveTo(tx, ty, speed, interp));
                                                
                                                if (onfinish != null){
                                                    // Runs as soon as the return move is queued, not
                                                    // when that move finishes.
                                                    onfinish.run();
                                                }
                                }
                                // Returning true marks this step done, so the forever loop starts
                                // the next cycle.
                                return true;
                         }
                         
                   }
             )
             ));
       
               
   }
   /**
    * Moves relative to wherever the letter is, so no rest position is stored: half a swing out,
    * full swings back and forth, then half a swing back. E.g. x 10 moves +5, then -10 and +10 each
    * cycle, then -5, ending where it started. There is no onfinish in this version.
    */
   public void shakeImage(final MyLetter image,
         float x1,float y1, int count, float speed){
       
       this.shakeCounter = count;
       
       final float x = Positioner.getScaledX( x1 );
       final float y = Positioner.getScaledY( y1 );
       
       Interpolation interp = Interpolation.sine;
       
       image.clearActions();
       image.addAction(
             Actions.sequence(
                   Actions.moveBy(x/2,y/2, speed/2,interp),
                   Actions.forever(
             Actions.sequence(
                   Actions.moveBy(-x,-y, speed, interp),
                   Actions.moveBy(x,y, speed, interp),
                   new Action(){
                         public boolean act(float delta) {
                                if (--Shaker.this.shakeCounter <= 0){
                                                image.clearActions();
                                                // Cancels the +x/2 offset left by the opening move.
                                                image.addAction(Actions.moveBy(-x/2,-y/2, speed/2,interp));
                                }
                                return true;
                         }
                         
                   }
             )
             )));
       
               
   }
   public void shakeLabel(final MyLabel label,
         float width, float height, float left, float top,float x1,float y1, int count, float speed, final Runnable onfinish){
       
       this.shakeCounter = count;
       
       // Same pattern as the MyImage version: place the label first, then swing it about its
       // scaled rest position.
       Positioner.setPositionLabel(label, width, height, left, top);
       
       final float tx  = Positioner.getScaledX( left );
       
       final float ty = Positioner.getScaledY( 1000 - height - top );
       
       final float x = Positioner.getScaledX( x1 );
       final float y = Positioner.getScaledY( y1 );
       
       Interpolation interp = Interpolation.sine;
       
       label.label.clearActions();
       label.label.addAction(Actions.forever(
             Actions.sequence(
                   Actions.moveTo(tx - x,ty - y, speed, interp),
                   Actions.moveTo(tx + x,ty + y, speed, interp),
                   new Action(){
                         public boolean act(float delta) {
                                if (--Shaker.this.shakeCounter <= 0){
                                       
                                                label.label.clearActions();
                                                
                                                label.label.addAction(Actions.moveTo(tx, ty, speed, interp));
                                                
                                                if (onfinish != null){
                                                    onfinish.run();
                                                }
                                }
                                return true;
                         }
                         
                   }
             )
             ));
       
               
   }
   
   /**
    * Relative version for labels: it moves -x at half speed, then +2x and -2x each cycle, so every
    * cycle returns to the -x offset that the final moveBy(x,y) cancels.
    */
   public void shakeLabel(final MyLabel label,
         float x1,float y1, int count, float speed, final Runnable onfinish){
       
       this.shakeCounter = count;
       
       
       final float x = Positioner.getScaledX( x1 );
       final float y = Positioner.getScaledY( y1 );
       
       Interpolation interp = Interpolation.sine;
       
       label.label.clearActions();
       label.label.addAction(
             Actions.sequence(
                   Actions.moveBy(-x,-y, speed/2,interp),
                   Actions.forever(
             Actions.sequence(
                   Actions.moveBy(x*2,y*2, speed, interp),
                   Actions.moveBy(-x*2,-y*2, speed, interp),
                   new Action(){
                         public boolean act(float delta) {
                                if (--Shaker.this.shakeCounter <= 0){
                                							label.label.clearActions();
                                							label.label.addAction(Actions.moveBy(x,y, speed,interp));
                                							
                                							if (onfinish != null){
                                							    onfinish.run();
                                							}
                                }
                                return true;
                         }
                         
                   }
             )
             )));
       
               
   }

   
   /**
    * Swings between the absolute angles dx and -dx, starting with a half-speed turn to dx and
    * ending with a turn to 0, whatever rotation the image started with.
    */
   public void shakeRotateImage(final MyImage image,float x, int count, float speed, Runnable onfinish){
	   this.shakeCounter = count;

       Interpolation interp = Interpolation.sine;

       final float dx = x;
       
       image.image.clearActions();
       image.image.addAction(
             Actions.sequence(
                   Actions.rotateTo(dx,speed/2,interp),
                   Actions.forever(
             Actions.sequence(
                   Actions.rotateTo(-dx,speed, interp),
                   Actions.rotateTo(dx,speed, interp),
                   new Action(){
                         public boolean act(float delta) {
                                       
                        	    if (--Shaker.this.shakeCounter <= 0){
                        	    
                                							image.image.clearActions();
                                							
                                							image.image.addAction(Actions.rotateTo(0,speed, interp));
                                							
                                							if (onfinish != null){
                                							    onfinish.run();
                                								}
                        	    }
                        	    				
                                return true;
                         }
                         
                   }
             )
             )));
   }
   
   
   /**
    * Reads the shared counter, so it reports on whichever effect last set it.
    */
   public boolean isShaking(){
           return shakeCounter > 0;
   }
   
   /**
    * Fades between alpha 0.4 and 1.0 each cycle; the counter is checked after the fade back, so
    * the image ends fully opaque.
    */
   public void blinkImage(final Image image,
         int count, float speed, final Runnable onfinish){
       
       this.shakeCounter = count;
       
       image.clearActions();
       image.addAction(Actions.forever(
             Actions.sequence(
                   Actions.alpha(0.4f,speed),
                   Actions.alpha(1.0f,speed),
                   new Action(){
                         public boolean act(float delta) {
                                if (--Shaker.this.shakeCounter <= 0){
                                       
                                                image.clearActions();
                                                
                                                if (onfinish != null){
                                                    onfinish.run();
                                                }
                                }
                                return true;
                         }
                         
                   }
             )
             ));
       
               
   }
   /**
    * Toggles visibility instead of alpha: the letter is hidden for speed seconds, then shown and
    * counted, then a further delay runs. The count comes right after showing, so the letter ends
    * visible, and the last delay is cleared before it runs.
    */
   public void blinkImage(final MyLetter image,
         int count, float speed, final Runnable onfinish){
       
       this.shakeCounter = count;
       
       image.clearActions();
       image.addAction(Actions.forever(
             Actions.sequence(
                   new Action(){public boolean act(float delta) {
                        image.setVisible(false);
                        return true;
                       }},
                   Actions.delay(speed),
                   new Action(){
                         public boolean act(float delta) {
                               
                                   image.setVisible(true);
                                   
                                   if (--Shaker.this.shakeCounter <= 0){
                                       
                                                image.clearActions();
                                                
                                                if (onfinish != null){
                                                    onfinish.run();
                                                }
                                   }
                                return true;
                         }
                         
                   },
                   Actions.delay(speed)
             )
             ));
       
               
   }

}

/*
 * Maps a layout coordinate space onto the screen through one shared scale factor, and places
 * MyImage and MyLabel actors with it. init or setDisplayWidthHeight fixes the real size in DWidth
 * and DHeight. setDisplayHeight or setDisplayWidth must follow, since each divides that size by
 * the chosen layout extent to get pixelScale and derives the other extent. The placing methods
 * take a top-left layout position, multiply it by pixelScale and flip y into the bottom-up stage
 * coordinates the actors use.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Scaling;

public class Positioner1x1 {

    /**
     * Real screen size in pixels; it stays 1000 by 1000 until init or setDisplayWidthHeight runs.
     */
    public static int DWidth = 1000;
    public static int DHeight = 1000;
    
    private static int displayWidth;
    private static int displayHeight;
    
    /**
     * Screen pixels per layout unit; zero until setDisplayHeight or setDisplayWidth runs, so every
     * scaled size comes out zero before that.
     */
    private static float pixelScale;
    
    
    public static void init(){
        
        DWidth  = Gdx.graphics.getWidth();
        DHeight = Gdx.graphics.getHeight();
    }
    
    public static void setDisplayWidthHeight(int DWidth, int DHeight){
        Positioner1x1.DWidth = DWidth;
        Positioner1x1.DHeight = DHeight;
    }
    
    public static void setDisplayHeight(int displayHeight){
        Positioner1x1.displayHeight = displayHeight;
        // E.g. DHeight 1920 and displayHeight 1000 give pixelScale 1.92, and DWidth 1080 then
        // gives displayWidth (int)(1080/1.92)+1 = 563; the +1 rounds the truncated width up.
        pixelScale = (float)(DHeight)/displayHeight;
        displayWidth = (int)((float)DWidth/pixelScale)+1;
    }
    
    public static void setDisplayWidth(int displayWidth){
        Positioner1x1.displayWidth = displayWidth;
        pixelScale = (float)(DWidth) /displayWidth;
        displayHeight = (int)((float)DHeight/pixelScale) + 1;
    }
    
    public static float getScaledWidth(int width){
        return width * pixelScale;
    }
    
    public static float getScaledHeight(int height){
        return height * pixelScale;
    }
    
    public static float getScreenX(float x){
        return x / pixelScale;
    }
    
    public static float getScreenY(float y){
        return y / pixelScale;
    }
    
    public static int getDisplayHeight(){
        return displayHeight;
    }
    
    public static int getDisplayWidth(){
        return displayWidth;
    }
    
    public static void setPositionImage(MyImage image,int width, int height, float x, float y){
        
        int dWidth  = (int)(width*pixelScale);
        int dHeight = (int)(height*pixelScale);
        
        float screenX = x * pixelScale;
        float screenY = y * pixelScale;
        
        
        // Layout y runs down from the top while stage y runs up; e.g. y 100, height 50 and scale
        // 1.92 on a 1920-pixel screen give a top of 1728 and a bottom edge of 1632.
        screenY = DHeight - screenY;
        
        image.image.setBounds(screenX, screenY - dHeight, dWidth, dHeight);
        
        // Centres the origin so rotation and scaling act about the middle of the actor.
        image.image.setOrigin(dWidth / 2.0f, dHeight / 2.0f);
    }
    
    public static MyImage Image(Group group, String name, int width, int height, int x, int y, Scaling alignment){
        // The 100 by 100 size at 0,0 passed to the constructor is replaced at once by
        // setPositionImage.
        MyImage ret = new MyImage(group,name,100,100,0,0,alignment);
        
        setPositionImage(ret, width, height, x, y);
        
        return ret;
    }
    
    
    public static MyLabel Label(Group group, String text, int width, int height, int x, int y, int fontSize, int align, Color color){
        MyLabel ret = new MyLabel(group,text,width,height,x,y,fontSize,align,color,true);
        
        // With int x and y, Java picks the int overload, which reapplies the text but does not set
        // the origin.
        setPositionLabel(ret, width, height, x, y);
        
        return ret;
    }
    
    public static void setPositionLabel(MyLabel label,int width, int height, float x, float y){
        
        int dWidth  = (int)(width*pixelScale);
        int dHeight = (int)(height*pixelScale);
        
        float screenX = x * pixelScale;
        float screenY = y * pixelScale;
        
        screenY = DHeight - screenY;
        
        label.label.setBounds(screenX, screenY - dHeight, dWidth, dHeight);
        
        label.label.setOrigin(dWidth / 2.0f, dHeight / 2.0f);
    }
    
    public static void setPositionLabel(MyLabel label,int width, int height, int x, int y){
        
        int dWidth  = (int)(width*pixelScale);
        int dHeight = (int)(height*pixelScale);
        
        float screenX = x * pixelScale;
        float screenY = y * pixelScale;
        
        
        screenY = DHeight - screenY;
        
        label.label.setBounds(screenX, screenY - dHeight, dWidth, dHeight);
        
        // Reapplies the current text after the resize; the origin is left as it was, unlike in the
        // float overload.
        label.setText(label.text);
        
    }
}

package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Scaling;

public class MyImage 
{
	public Image image;
	private Texture loadedTexture;
	
	public void setVisible(boolean flag)
	{
		image.setVisible(flag);
	}
	
	public MyImage (Group group, String name, int scaleWidth,
			int scaleHeight, int scaleX, int scaleY, Scaling scaling)
	{
		//Convert the size and position, given in units of 1000 per screen side, to screen pixels
		//and then set the image's bounds.
		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		
		int height = scaleHeight * screenHeight / 1000;
		int width = scaleWidth * screenWidth / 1000;
				
		float x = screenWidth * scaleX / 1000;
		float y = screenHeight * scaleY / 1000;		
		
		Texture texture = new Texture (name);
		image = new Image (texture);
		image.setScaling(scaling);
		image.setBounds(x, y, width, height);
		if (group != null) {
			group.addActor (image);
		}			
	}
	
	public MyImage (Group group, Texture texture, int scaleWidth,
			int scaleHeight, int scaleX, int scaleY, Scaling scaling) 
	{
		//We did the above.. But with using a texture instead of its name.
		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		
		int height = scaleHeight * screenHeight / 1000;
		int width = scaleWidth * screenWidth / 1000;
		
		float x = screenWidth * scaleX / 1000;
		float y = screenHeight * scaleY / 1000;		
		
		image = new Image (texture);
		image.setScaling(scaling);
		image.setBounds(x, y, width, height);
		if (group != null) {
			group.addActor (image);
		}			
	}
	
	public MyImage (Group group, TextureRegion region, int scaleWidth,
			int scaleHeight, int scaleX, int scaleY, Scaling scaling) 
	{
		//Same as above. Only this is the one used for texture regions. 
		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		
		int height = scaleHeight * screenHeight / 1000;
		int width = scaleWidth * screenWidth / 1000;
		
		float x = screenWidth * scaleX / 1000;
		float y = screenHeight * scaleY / 1000;		
		
		image = new Image (region);
		image.setScaling(scaling);
		image.setBounds(x, y, width, height);
		if (group != null) {
			group.addActor (image);
		}			
	}
	
	public void setImage(String name)
	{
		//Simplest way to set the image using the name; the texture it loaded last time is freed
		if (loadedTexture != null) loadedTexture.dispose();
		Texture t = loadedTexture = new Texture (name);
		image.setDrawable (new SpriteDrawable (new Sprite (t)));
	}
	
	public void setImage(Texture t) {
		image.setDrawable (new SpriteDrawable (new Sprite (t)));		
	}

	public void setImage(TextureRegion region) {
		image.setDrawable (new SpriteDrawable (new Sprite (region)));		
	}
	

	public void clearActions() {
		image.clearActions ();
	}
	
	public void setX (float x)
	{
		image.setX (x);
	}
	
	public void setXScaled (float x)
	{
		x = Positioner.getScaledX (x);
		image.setX (x);
	}
	
	public void setY (float y)
	{
		image.setY (y);
	}
	
	public void setYScaled (float y)
	{
		y = Positioner.getScaledY (1000 - y) - image.getHeight ();
		image.setY (y);
	}
	
	public void setPosition (float x, float y)
	{					
		//x and y are scaled values with the origin at the top left; y is flipped to the bottom-left origin.
		x = Positioner.getScaledX (x);
		y = Positioner.getScaledY (1000 - y) - image.getHeight ();							
		image.setPosition (x, y);
	}
}

/*
 * Draws a horizontal progress bar as a scene2d widget whose image is rebuilt into a texture
 * whenever the value changes. The constructor converts sizes and offsets given in thousandths of
 * the screen into pixels and creates an empty texture. setPercentage paints the back color over
 * the whole bar, then a left-aligned fill whose width and color follow the value; draw only blits
 * the latest texture. Colors and threshold are read when painting, so they must be set before
 * setPercentage.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class Percentage extends Widget {

	private Texture pixmapTexture;
	private float width;
	private float height;
	private float top;
	private float left;
	private float emptyR;
	private float emptyG;
	private float emptyB;

	private float fullR;
	private float fullG;
	private float fullB;

	private Color backColor;

	/**
	 * The fill color is blended from the empty color up to this percentage, and the plain full
	 * color is used above it; the default of 100 blends across the whole range.
	 */
	private int colorChangeThreshold = 100;
	private int percentage = 0;

	public Percentage(float width, float height, float leftX, float topY) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();

		// Example on an 800x600 screen: width 500 and height 50 give a 400x30 pixel bar, and topY
		// 100 puts its bottom edge at 600 - 30 - 60 = 510, since stage y grows upward.
		this.width = (int) (width * screenWidth / 1000);
		this.height = (int) (height * screenHeight / 1000);
		this.left = leftX * screenWidth / 1000;
		this.top = screenHeight - this.height - topY * screenHeight / 1000;

		setSize(this.width, this.height);
		setPosition(left, top);

		// Gives setPercentage a texture to dispose on its first call.
		Pixmap pixmap = new Pixmap((int) this.width, (int) this.height, Pixmap.Format.RGBA8888);

		pixmapTexture = new Texture(pixmap);
		pixmap.dispose();

	}

	public int getPercentage() {
		return percentage;
	}

	public void setColorChangeThreshold(int percentage) {
		if (percentage > 100)
			percentage = 100;
		if (percentage < 0)
			percentage = 0;
		this.colorChangeThreshold = percentage;

	}

	public void setEmptyColor(float r, float g, float b) {
		this.emptyR = r;
		this.emptyG = g;
		this.emptyB = b;
	}

	public void setFullColor(float r, float g, float b) {
		this.fullR = r;
		this.fullG = g;
		this.fullB = b;
	}

	public void setBackColor(float r, float g, float b) {
		this.backColor = new Color(r,g,b,1);

	}

	public void setBackColor(Color color) {
		this.backColor = color;
	}

	public void setPercentage(int percentage) {


		if (percentage > 100)
			percentage = 100;
		if (percentage < 0)
			percentage = 0;
		this.percentage = percentage;

		// Each call replaces the texture, releasing the old one first.
		pixmapTexture.dispose();

		Pixmap pixmap = new Pixmap((int)width,(int) height, Pixmap.Format.RGBA8888);
		// Example: a 400 pixel bar at 30 percent gets a 120 pixel fill.
		float fullWidth = width * percentage / 100;
		float cr;
		float cg;
		float cb;

		pixmap.setColor(backColor);
		pixmap.fillRectangle(0, 0, (int)width, (int)height);
		
		// With threshold 50 and percentage 25, each channel is (full*25 + empty*25)/50, halfway
		// between the two colors; at 0 it is the empty color, and at the threshold it is the full
		// color.
		if (percentage > colorChangeThreshold) {
			cr = fullR;
			cg = fullG;
			cb = fullB;

		}

		else {
			// blend from the empty color towards the full color up to the threshold
			cr = (fullR * percentage + (this.colorChangeThreshold - percentage) * emptyR) / colorChangeThreshold;
			cg = (fullG * percentage + (this.colorChangeThreshold - percentage) * emptyG) / colorChangeThreshold;
			cb = (fullB * percentage + (this.colorChangeThreshold - percentage) * emptyB) / colorChangeThreshold;
		}
		
		pixmap.setColor(cr, cg, cb, 1);
		pixmap.fillRectangle(0, 0, (int)fullWidth, (int)height);

		pixmapTexture = new Texture(pixmap);
		pixmap.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		float alpha = getColor().a;
		// Uses the smaller of the widget's own alpha and the parent alpha, not their product.
		if (alpha < parentAlpha)
			batch.setColor(1, 1, 1, alpha);
		else
			batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(pixmapTexture, getX(), getY(), width, height);
	}
}

/*
 * Draws a segmented horizontal bar whose texture is rebuilt on each setPercentage. Evenly spaced
 * filled segments run from the left up to the value's width, tinted from red at zero toward green
 * when full.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class PercentageImage extends Widget {

	private Texture pixmapTexture;
	private float width;
	private float height;
	private float top;
	private float left;
	private float step;

	private int percentage = 0;

	public PercentageImage(float width, float height, float leftX, float topY) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();

		this.width = (int) (width * screenWidth / 1000);
		this.height = (int) (height * screenHeight / 1000);
		this.left = leftX * screenWidth / 1000;
		this.top = screenHeight - this.height - topY * screenHeight / 1000;
		// Each segment is a twentieth of the width; segments start 1.3 steps apart, leaving gaps
		// of 0.3 step.
		this.step = this.width / 20;

		setSize(this.width, this.height);
		setPosition(left, top);

		Pixmap pixmap = new Pixmap((int) this.width, (int) this.height, Pixmap.Format.RGBA8888);
		pixmapTexture = new Texture(pixmap);

		pixmap.dispose();

	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {

		this.percentage = percentage;

		pixmapTexture.dispose();

		Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA8888);

		float fullWidth = width * percentage / 100;
		float cr;
		float cg;
		float cb;

		// Example: 50 percent gives red 0.5 and green 0.5.
		cr = 1 - fullWidth / width;
		cg = fullWidth / width;
		cb = 0;

		pixmap.setColor(cr, cg, cb, 1);

		// draw separated segments up to the filled width
		for (float i = 0; i <= fullWidth; i += step * 1.3f) {
			float tempStep=step; 
			// Trims the last segment so it ends at the fill width. For a 200 pixel bar at 50
			// percent, segments start at 0, 13, 26 and so on, and the one at 91 is cut to 9
			// pixels.
			if (i+step>fullWidth)
				tempStep=fullWidth-i;
				
			pixmap.fillRectangle((int) i, 0, (int) (tempStep), (int) height);
		}

		pixmapTexture = new Texture(pixmap);
		pixmap.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();

		batch.setColor(1, 1, 1, getColor().a);
		batch.draw(pixmapTexture, getX(), getY(), width, height);

	}
}

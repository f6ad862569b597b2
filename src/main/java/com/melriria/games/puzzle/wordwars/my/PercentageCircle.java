/*
 * Draws a round indicator, optionally inside a ring, whose empty-colored arc grows clockwise from
 * the top as the value drops. init sizes a square pixmap from the screen height, paints the ring
 * into it and keeps that pixmap for later calls. setPercentage paints onto the same pixmap
 * incrementally: 100 refills the inner disc with the fill color, and any other value paints spokes
 * only over the arc between the previous and the new value. It then rebuilds the texture that draw
 * shows.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class PercentageCircle extends Widget {

	private Texture pixmapTexture;
	private float width;
	private float height;
	private float top;
	private float left;
	private float radius;
	private float bigRadius;
	private float percentage;
	private Pixmap pixmap;
	private Color fillColor;
	private Color emptyColor;
	private double angleStep;

	public PercentageCircle(float x, float y, float diameter, Color fillColor, Color emptyColor) {
		// Delegates to init with the ring drawn.
		init(x, y, diameter, fillColor, emptyColor, true);
	}

	public PercentageCircle(float x, float y, float diameter, Color fillColor, Color emptyColor, boolean hasRingActual) {
		init(x, y, diameter, fillColor, emptyColor, hasRingActual);
	}

	public void init(float x, float y, float diameter, Color fillColor, Color emptyColor, boolean hasRing) {
		percentage = 0;
		// one hundredth of a degree, in radians
		angleStep = Math.toRadians(0.01);

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		// Both sides use the screen height, so the pixmap is square in pixels whatever the aspect
		// ratio.
		this.width = (int) (diameter * screenHeigth / 1000);
		this.height = (int) (diameter * screenHeigth / 1000);

		this.left = x * screenWidth / 1000;
		this.top = screenHeigth - this.height - y * screenHeigth / 1000;

		this.bigRadius = diameter * screenHeigth / 1000 / 2;
		// The band between this radius and bigRadius becomes the ring.
		this.radius = bigRadius * 0.9f;

		this.fillColor = fillColor;
		this.emptyColor = emptyColor;

		setSize(this.width, this.height);
		setPosition(left, top);

		pixmap = new Pixmap((int) this.width, (int) this.height, Pixmap.Format.RGBA8888);
		if (hasRing) {
			pixmap.setColor(fillColor);
			pixmap.fillCircle((int) this.width / 2, (int) this.height / 2, (int) bigRadius);
			pixmap.setColor(emptyColor);
			pixmap.fillCircle((int) this.width / 2, (int) this.height / 2, (int) radius);
			// Spokes and the full disc are drawn at 0.7 of the outer radius, leaving an
			// empty-colored gap inside the ring.
			radius = bigRadius * 0.7f;

		} else {
			radius = bigRadius;
		}
		pixmapTexture = new Texture(pixmap);

	}

	public float getPercentage() {
		return percentage;
	}

	public void setPercentage(float percentage) {

		pixmapTexture.dispose();

		if (percentage < 0)
			percentage = 0;

		if (percentage == 100) {
			pixmap.setColor(fillColor);
			pixmap.fillCircle((int) this.width / 2, (int) this.height / 2, (int) radius);

		} else {
			pixmap.setColor(emptyColor);

			// Angles start at 90 degrees for 100 percent and grow by 3.6 degrees per percent lost.
			// Because the pixmap's y axis points down, 90 degrees is the top and 180 is the right.
			// Going from 100 to 75 sweeps 90 to 180 degrees, about 9000 spokes at the 0.01 degree
			// step.
			double startAngle = (90 + 3.6f * (100 - this.percentage)) * Math.PI / 180;
			double finishAngle = (90 + 3.6f * (100 - percentage)) * Math.PI / 180;

			// sweep radial lines from the previous angle to the new one
			double angle = startAngle;
			do {
				pixmap.drawLine((int) this.width / 2, (int) this.height / 2,
						(int) ((this.width / 2 - Math.cos(angle) * radius)),
						(int) ((this.height / 2 - Math.sin(angle) * radius)));
				angle += angleStep;
			} while (angle <= finishAngle);
			// Draws one more spoke at the angle just past the loop's end.
			pixmap.drawLine((int) this.width / 2, (int) this.height / 2,
					(int) ((this.width / 2 - Math.cos(angle) * radius)),
					(int) ((this.height / 2 - Math.sin(angle) * radius)));

		}

		pixmapTexture = new Texture(pixmap);
		// Stored only after drawing, because the sweep start is computed from the previous value.
		this.percentage = percentage;

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();

		batch.setColor(1, 1, 1, getColor().a);

		batch.draw(pixmapTexture, getX(), getY(), width, height);
	}
}

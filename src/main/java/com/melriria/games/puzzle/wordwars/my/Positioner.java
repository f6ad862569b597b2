/*
 * Static helpers that lay out scene2d actors in a 1000 by 1000 layout space covering the screen,
 * with top offsets measured downward. Positioning helpers convert layout sizes to pixels and turn
 * the top offset into the bottom-left y that scene2d expects, as screenHeight -
 * top*screenHeight/1000 - height. The Image and Label factories build the wrapper first and then
 * apply these bounds. The move and shake helpers queue scene2d actions between converted positions
 * and can run a callback at the end.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class Positioner {

	/**
	 * Converts layout units to pixels: on a 1280 pixel wide screen, 250 gives 320.
	 */
	public static float getScaledX(float x) {
		return Gdx.graphics.getWidth() * x / 1000;
	};

	public static float getScaledY(float y) {
		return Gdx.graphics.getHeight() * y / 1000;
	}

	/**
	 * Converts pixels back to layout units, the inverse of getScaledX.
	 */
	public static float getPixelToX(float x) {
		return x * 1000 / Gdx.graphics.getWidth();
	};

	public static float getPixelToY(float y) {
		return y * 1000 / Gdx.graphics.getHeight();
	}

	/**
	 * Cached height-to-width ratio of the screen; 0 means it has not been computed yet.
	 */
	static float scaledYX = 0;

	/**
	 * Computed once, on first use, and reused afterwards. Multiplying a height in layout units by
	 * this ratio gives the x layout units of the same pixel length: on a 1000x500 screen, 400 y
	 * units (200 px) equal 200 x units.
	 */
	public static float getScaledYX() {
		if (scaledYX == 0) {

			float width = Gdx.graphics.getWidth();
			float height = Gdx.graphics.getHeight();

			scaledYX = height / width;
		}
		return scaledYX;
	}

	public static void setPositionImage(MyImage image, float width, float height, float left, float top) {
		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		// Example on a screen 800 pixels high: height 100 and top 50 become 80 pixels tall at y =
		// 800 - 40 - 80 = 680.
		height = height * screenHeigth / 1000;
		width = width * screenWidth / 1000;
		left = screenWidth * left / 1000;
		top = screenHeigth - top * screenHeigth / 1000 - height;

		image.image.setBounds(left, top, width, height);
		// Puts the origin at the top center of the image, the point that rotation and scaling use.
		image.image.setOrigin(width / 2, height);

	}

	public static MyImage Image(Group group, String path, float width, float height, float left, float top, Scaling mode) {
		// The wrapper is built with fixed bounds, then setPositionImage moves it to the requested
		// ones.
		MyImage image = new MyImage(group, path, 100, 100, 0, 0, mode);
		setPositionImage(image, width, height, left, top);
  	
		return image;
	}

	public static MyImage Image(Group group, Texture texture, float width, float height, float left, float top, Scaling mode) {
		MyImage image = new MyImage(group, texture, 100, 100, 0, 0, mode);
		setPositionImage(image, width, height, left, top);
		return image;
	}

	public static MyImage Image(Group group, TextureRegion textureRegion, float width, float height, float left, float top, Scaling mode) {
		MyImage image = new MyImage(group, textureRegion, 100, 100, 0, 0, mode);
		setPositionImage(image, width, height, left, top);
		return image;
	}

	public static MyImage Image(Group group, Texture texture, float width, float height, float left, float top, Scaling mode, Runnable onClickRunnable) {
		MyImage image = new MyImage(group, texture, 100, 100, 0, 0, mode);
		setPositionImage(image, width, height, left, top);

		if (onClickRunnable != null) {
			image.image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Queued with postRunnable, so the callback runs on the rendering thread
					// before a later render call rather than inside the listener.
					Gdx.app.postRunnable(onClickRunnable);
				};
			});
		}
		return image;
	}

	public static MyImage ImageFitScreen(Group group, Texture texture, float width, float height, float left, float top, Scaling mode,
			Runnable onClickRunnable) {
		MyImage image = new MyImage(group, texture, 100, 100, 0, 0, mode);
		// Keeps the texture's shape in pixels: the height is converted into x layout units,
		// multiplied by the ratio from Misc.getTextureRatio, and the image is centered on the
		// layout point 500,500.
		float imageHeight = getScaledYX() * height;
		float imageRatio = Misc.getTextureRatio(texture);
		float imageWidth = imageHeight * imageRatio;
		setPositionImage(image, imageWidth, height, 500 - imageWidth / 2, 500 - height / 2);

		if (onClickRunnable != null) {
			image.image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Gdx.app.postRunnable(onClickRunnable);
				};
			});
		}
		return image;
	}

	public static MyImage ImageFitScreen(Group group, Texture texture, float width, float height, float left, float top, Scaling mode) {
		MyImage image = new MyImage(group, texture, 100, 100, 0, 0, mode);
		float imageHeight = getScaledYX() * height;
		float imageRatio = Misc.getTextureRatio(texture);
		float imageWidth = imageHeight * imageRatio;
		setPositionImage(image, imageWidth, height, 500 - imageWidth / 2, 500 - height / 2);
		return image;
	}

	public static MyImage ImageMidPointAndHeight(Group group, Texture texture, float height,  float midPointX, float midPointY, Scaling mode) {
		MyImage image = new MyImage(group, texture, 100, 100, 0, 0, mode);

		float imageRatio = Misc.getTextureRatio(texture);
		// Same width conversion as ImageFitScreen, but centered on the given midpoint.
		float imageWidth = getScaledYX() * height * imageRatio;
		setPositionImage(image, imageWidth, height, midPointX - imageWidth / 2 , midPointY - height / 2 );
		return image;
	}

	public static MyLabel Label(Group group, String text, float width, float height, float left, float top, float font, int alignment, Color color) {
		MyLabel label = new MyLabel(group, text, width, height, left, top, font, alignment, color, true);
		setPositionLabel(label, width, height, left, top);
		return label;
	}

	public static MyLabel Label(Group group, BitmapFont bitmapFont, String text, float width, float height, float left, float top, float font, int alignment,
			Color color) {
		MyLabel label = new MyLabel(group, bitmapFont, text, width, height, left, top, font, alignment, color, true);
		setPositionLabel(label, width, height, left, top);
		return label;
	}

	public static MyLabel Label(Group group, BitmapFont bitmapFont, String text, float width, float height, float left, float top, float font, int alignment,
			Color color, boolean pack) {
		MyLabel label = new MyLabel(group, bitmapFont, text, width, height, left, top, font, alignment, color, pack);
		setPositionLabel(label, width, height, left, top);
		return label;
	}

	public static void setPositionLabel(MyLabel myLabel, float width, float height, float left, float top) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		float scaledHeight = height * screenHeigth / 1000;
		float scaledLeft = screenWidth * left / 1000;
		// Same top-to-bottom-left conversion as for images.
		float scaledTop = screenHeigth - top * screenHeigth / 1000 - scaledHeight;
		float scaledWidth = screenWidth * width / 1000;

		myLabel.label.setBounds(scaledLeft, scaledTop, scaledWidth, scaledHeight);
		// the label keeps its size in the 0..1000 layout units
		myLabel.width = (int) width;
		myLabel.height = (int) height;
		// Re-applies the current text after the stored size is updated.
		myLabel.setText(myLabel.text);

	}

	public static void setPositionLabelWithBackGround(LabelWithBackGround myLabel, float width, float height, float left, float top) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		float scaledHeight = height * screenHeigth / 1000;
		float scaledLeft = screenWidth * left / 1000;
		float scaledTop = screenHeigth - top * screenHeigth / 1000 - scaledHeight;
		float scaledWidth = screenWidth * width / 1000;

		myLabel.label.setBounds(scaledLeft, scaledTop, scaledWidth, scaledHeight);
		// the label keeps its bounds in the 0..1000 layout units
		myLabel.width = (int) width;
		myLabel.height = (int) height;
		myLabel.left = (int) left;
		myLabel.top = (int) top;
		myLabel.setText(myLabel.text);

		// Runs only after the stored bounds have been updated.
		myLabel.positionBackImage();

	}

	public static void setPositionGroup(Group group, float width, float height, float left, float top) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		height = height * screenHeigth / 1000;
		left = screenWidth * left / 1000;
		top = screenHeigth - top * screenHeigth / 1000 - height;
		width = screenWidth * width / 1000;

		group.setBounds(left, top, width, height);

	}

	public static Table createTable(float width, float height, float left, float top) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		height = height * screenHeigth / 1000;
		left = screenWidth * left / 1000;
		top = screenHeigth - top * screenHeigth / 1000 - height;
		width = screenWidth * width / 1000;

		Table table = new Table();

		table.setBounds(left, top, width, height);
		return table;

	}

	/**
	 * Same size conversion, with the table placed at 0,0.
	 */
	public static Table createTable(float width, float height) {

		int screenWidth = Gdx.graphics.getWidth();
		float screenHeigth = Gdx.graphics.getHeight();

		height = height * screenHeigth / 1000;
		width = screenWidth * width / 1000;
		Table table = new Table();

		table.setBounds(0, 0, width, height);
		return table;

	}

	public static Image getImage(String path) {
		// Each call loads a new Texture from the path.
		Texture texture = new Texture(path);
		return new Image(texture);
	}

	public static void moveImage(MyImage image, float width, float height, float left, float top, float destinationLeft, float destinationTop, float speed,
			final Runnable onFinishRunnable) {
		// The image is first placed at left and top. Going by the code, originX and originY hold
		// the converted target, while destinationX and destinationY hold the converted start.
		setPositionImage(image, width, height, left, top);
		float originX = getScaledX(destinationLeft);
		float originY = getScaledY(1000 - height - destinationTop);
		float destinationX = getScaledX(left);
		float destinationY = getScaledY(1000 - top - height);

		image.image.setOrigin(1);
		// Moves to the midpoint with sineIn over half the time, then to the target with sineOut
		// over the other half. The final action runs the callback once and returns true to end the
		// sequence.
		image.image.addAction(Actions.sequence(
				Actions.moveTo(((destinationX + originX) / 2), ((destinationY + originY) / 2), speed / 2,
						Interpolation.sineIn),
				Actions.moveTo(originX, originY, speed / 2, Interpolation.sineOut), new Action() {
					public boolean act(float delta) {
						if (onFinishRunnable != null)
							onFinishRunnable.run();
						return true;
					};
				}));

	}

	public static void moveImage(MyImage image, float width, float height, float left, float top, float speed, final Runnable onFinishRunnable) {
		// 1000 - height - top is the bottom edge measured upward. Unlike the other overload, this
		// one does not reposition the image first, so it moves from wherever it currently is.
		float destinationX = getScaledX(left);
		float destinationY = getScaledY(1000 - height - top);
		// Alignment value 1 is libGDX's Align.center.
		image.image.setOrigin(1);
		image.image.addAction(Actions.sequence(
				Actions.moveTo(destinationX, destinationY, speed, Interpolation.sineOut), new Action() {
					public boolean act(float delta) {
						if (onFinishRunnable != null)
							onFinishRunnable.run();
						return true;
					};
				}));

	}

	public static MyTextField TextField(Group group, float width, float height, float left, float top, float font, Color color) {
		return new MyTextField(group, width, height, left, top, font, color);
	}
  
	public static void shakeImage(final MyImage image, float width, float height, float left, float top, float shakeVectorX, float shakeVectorY,
			int shakeNumber, float shakeSpeed, final Runnable onfinish) {
		// Each shake counts its own cycles.
		final int[] shakeImageCounter = {shakeNumber};
		setPositionImage(image, width, height, left, top);
		final float originX = getScaledX(left);
		final float originY = getScaledY(1000 - height - top);
		float vectorX = getScaledX(shakeVectorX);
		float vectorY = getScaledY(shakeVectorY);
		final float duration = shakeSpeed;
		final Interpolation interpolation = Interpolation.sine;
		// Each cycle moves to origin minus the vector, then to origin plus it, then decrements the
		// counter. At 0 the forever action is cleared, the image eases back to its origin, and
		// onfinish runs as that move starts. Example: shakeNumber 3 with speed 0.1 gives three 0.2
		// second cycles, then a 0.1 second return. Values of 0 or less still give one cycle,
		// because the check follows the first decrement.
		image.image.addAction(Actions.forever(Actions.sequence(Actions.moveTo(originX - vectorX, originY - vectorY, duration, interpolation),
				Actions.moveTo(originX + vectorX, originY + vectorY, duration, interpolation), new Action() {
					public boolean act(float delta) {
						shakeImageCounter[0]--;
						if (shakeImageCounter[0] <= 0) {
							image.image.clearActions();
							image.image.addAction(Actions.moveTo(originX, originY, duration, interpolation));
							if (onfinish != null)
								onfinish.run();
						}

						return true;
					};
				})));

	}

	public static void shakeLabel(MyLabel label, float width, float height, float left, float top, float shakeVectorX, float shakeVectorY,
			int shakeNumber, float shakeSpeed) {
		// As in shakeImage, a one-element array lets the anonymous action change the count.
		final int[] shakeLabelCounter = {shakeNumber};
		setPositionLabel(label, width, height, left, top);
		final float originX = getScaledX(left);
		final float originY = getScaledY(1000 - height - top);
		float vectorX = getScaledX(shakeVectorX);
		float vectorY = getScaledY(shakeVectorY);
		final float duration = shakeSpeed;
		final Interpolation interpolation = Interpolation.sine;
		// Same cycle as shakeImage, ending with a move back to the origin and no callback.
		label.label.addAction(Actions.forever(Actions.sequence(Actions.moveTo(originX - vectorX, originY - vectorY, duration, interpolation),
				Actions.moveTo(originX + vectorX, originY + vectorY, duration, interpolation), new Action() {
					public boolean act(float delta) {
						shakeLabelCounter[0]--;
						if (shakeLabelCounter[0] <= 0) {
							label.label.clearActions();
							label.label.addAction(Actions.moveTo(originX, originY, duration, interpolation));
						}

						return true;
					};
				})));

	}

}

/*
 * Draws one frame of a sprite-sheet texture as a scene2d widget and advances the animation itself
 * from wall-clock time during draw, not through act. Size and position are given in thousandths of
 * the screen, with top measured down from the top edge, and are converted to pixels. Frames are
 * read row by row from a grid of frameColumnCount columns, each srcX by srcY pixels. start begins
 * playback at loopStartFrame. actMy then steps between loopStartFrame and loopEndFrame, either
 * stopping on finishFrame and posting onFinish, or looping, optionally back and forth, with an
 * extra delay per cycle.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class AnimatedImage extends Widget {
    /**
     * Pixel values after conversion from thousandths of the screen; draw uses width and height
     * directly.
     */
    private float width = 0;
    private float height = 0;
    private float left = 0;
    private float top = 0;
    private int srcX = 0;
    private int srcY = 0;
    private int frameColumnCount = 0;
    private int frameCount = 0;
    private int frameCounter = 0;
    /**
     * Seconds per frame; intervalCounter accumulates elapsed seconds toward the next frame change.
     */
    private float frameInterval = 0;
    private float intervalCounter = 0;
    /**
     * Subtracted from intervalCounter once per cycle, so the next frame change waits this many
     * seconds longer.
     */
    private float delay = 0;
    private boolean running = false;
    private boolean forever = false;
    private Runnable onFinish = null;
    private Texture texture;
    private boolean alphaBlended = false;
    private boolean mirrorLoop = false;
    private boolean delayInLastFrame = false;
    private int loopStartFrame = 0;
    private int loopEndFrame;
    private int frameDirection = 1;
    /**
     * Frame shown after a non-forever run ends; it defaults to loopEndFrame.
     */
    private int finishFrame;
    private boolean flipX;
    private boolean flipY;
    /**
     * Starts at 0, so the first actMy delta is huge and is then clamped to zero.
     */
    private long lastTime;
    private float offsetX;
    private float offsetY;

    private int nextFrameCounter;

    public AnimatedImage(Texture texture, float width, float height, float left, float top, int srcX, int srcY,
                         int frameColumnCount, int frameCount, float frameInterval) {

        this.texture = texture;

        int sw = Gdx.graphics.getWidth();
        int sh = Gdx.graphics.getHeight();
        // For example, with a 1080x1920 screen, width 500 gives 540 px; height 100 gives 192 px
        // and top 50 gives y = 1920 - 192 - 96 = 1632, because scene2d y grows upward.
        this.width = sw * width / 1000;
        this.height = sh * height / 1000;
        this.left = sw * left / 1000;
        this.top = sh - this.height - sh * top / 1000;
        setSize(this.width, this.height);

        this.srcX = srcX;
        this.srcY = srcY;
        this.frameColumnCount = frameColumnCount;
        this.frameCount = frameCount;
        loopEndFrame = frameCount - 1;
        finishFrame = loopEndFrame;
        this.frameInterval = frameInterval;
        intervalCounter = 0;
        setPosition(this.left, this.top);
        flipX = false;
        flipY = false;
    }

    public AnimatedImage(Texture texture, float width, float height, float left, float top, int srcX, int srcY,
                         float frameInterval) {

        this.texture = texture;

        int sw = Gdx.graphics.getWidth();
        int sh = Gdx.graphics.getHeight();
        this.width = sw * width / 1000;
        this.height = sh * height / 1000;
        this.left = sw * left / 1000;
        this.top = sh - this.height - sh * top / 1000;
        setSize(this.width, this.height);

        this.srcX = srcX;
        this.srcY = srcY;
        // Treats the texture as a single row of frames: a 512-pixel-wide texture with srcX 64
        // gives 8 columns and 8 frames.
        frameColumnCount = frameCount = texture.getWidth() / srcX;
        loopEndFrame = frameCount - 1;
        finishFrame = loopEndFrame;
        this.frameInterval = frameInterval;
        intervalCounter = 0;
        setPosition(this.left, this.top);
        flipX = false;
        flipY = false;
    }

    public void setMirrorLoop(boolean mirrorLoop) {
        this.mirrorLoop = mirrorLoop;
    }

    public void setAlphaBlended(boolean alphaBlended) {
        this.alphaBlended = alphaBlended;
    }

    public void setDelayInLastFrame(boolean delayInLastFrame) {
        this.delayInLastFrame = delayInLastFrame;
    }

    /**
     * Changes only the source rectangle size; frame and column counts stay as they were.
     */
    public void setFrameSize(int sw, int sh) {
        srcX = sw;
        srcY = sh;
    }

    public int getLoopEndFrame() {
        return loopEndFrame;
    }

    public void setFrameColumnCount(int frameColumnCount) {
        this.frameColumnCount = frameColumnCount;
    }

    /**
     * Resets the loop range to the whole sheet but leaves finishFrame unchanged.
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
        loopEndFrame = frameCount - 1;
        loopStartFrame = 0;
    }

    /**
     * Also moves finishFrame to the loop end, so call setFinishFrame afterwards to override it.
     */
    public void setLoopFrames(int loopStartFrame, int loopEndFrame) {
        this.loopStartFrame = loopStartFrame;
        this.loopEndFrame = loopEndFrame;
        finishFrame = this.loopEndFrame;
    }

    public void setDelayAfterLoop(float delay) {
        this.delay = delay;
    }

    public void setFinishFrame(int finishFrame) {
        this.finishFrame = finishFrame;
    }

    public void setFrameInterval(float frameInterval) {
        this.frameInterval = frameInterval;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only the position is pushed to the actor, but draw renders at the new width and height.
     */
    public void setPosition(float width, float height, float left, float top) {
        int sw = Gdx.graphics.getWidth();
        int sh = Gdx.graphics.getHeight();
        this.width = sw * width / 1000;
        this.height = sh * height / 1000;
        this.left = sw * left / 1000;
        this.top = sh - this.height - sh * top / 1000;
        setPosition(this.left, this.top);
    }

    public void setXY(float x, float y) {
        int sw = Gdx.graphics.getWidth();
        int sh = Gdx.graphics.getHeight();
        this.left = sw * x / 1000;
        // Uses the current height so that y stays the offset of the top edge from the screen top.
        this.top = sh - this.height - sh * y / 1000;
        setPosition(this.left, this.top);
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void flip(boolean x, boolean y) {
        flipX = x;
        flipY = y;
    }

    public void actMy() {
        // Wall-clock timing: a gap over 0.2 s counts as zero, so a pause or the first call does
        // not jump frames.
        long currentTime = System.currentTimeMillis();
        long millisPassed = currentTime - lastTime;
        float delta = millisPassed / 1000.0f;
        lastTime = currentTime;

        if (running) {
            if(delta > 0.2) {
                delta = 0;
            }

            intervalCounter += delta;
            if (intervalCounter >= frameInterval) {
                // Discards whole intervals but advances at most one frame per call; for example,
                // with interval 0.1 a counter of 0.25 becomes 0.05.
                while (intervalCounter >= frameInterval) {
                    intervalCounter -= frameInterval;
                }
                // Reached the loop boundary in the current direction.
                if (frameDirection == 1 && frameCounter == loopEndFrame ||
                        frameDirection == -1 && frameCounter == loopStartFrame) {
                    // One-shot run: stop, run onFinish later on the render thread through
                    // postRunnable, and rest on finishFrame.
                    if (forever == false) {
                        running = false;
                        if (onFinish != null) {
                            Gdx.app.postRunnable(onFinish);
                        }
                        frameCounter = finishFrame;
                    } else {
                        // Ping-pong: only the direction flips, so the boundary frame stays for one
                        // more interval; the delay applies only when turning forward at
                        // loopStartFrame.
                        if (mirrorLoop) {
                            frameDirection *= -1;
                            if (frameDirection == 1) {
                                intervalCounter -= delay;
                            }
                        } else {
                            // Wraps to the other end. The delay is applied here unless
                            // delayInLastFrame moves it onto loopEndFrame, and onFinish is posted
                            // after every cycle.
                            frameCounter = frameDirection == 1 ? loopStartFrame : loopEndFrame;
                            if (delayInLastFrame == false)
                                intervalCounter -= delay;
                            if (onFinish != null)
                                Gdx.app.postRunnable(onFinish);
                        }
                    }
                } else {
                    frameCounter += frameDirection;

                    if (alphaBlended) {
                        // Neighbouring frame in the current direction, clamped into the loop
                        // range.
                        nextFrameCounter = frameCounter + frameDirection;
                        if (nextFrameCounter > loopEndFrame) {
                            nextFrameCounter = loopEndFrame;
                        }

                        if (nextFrameCounter < loopStartFrame) {
                            nextFrameCounter = loopStartFrame;
                        }
                    }

                    // Holds loopEndFrame for the extra delay when the delay is placed in the last
                    // frame.
                    if (delayInLastFrame && !mirrorLoop && frameCounter == loopEndFrame) {
                        intervalCounter -= delay;
                    }
                }
            }
        }
    }

    public void setOffset(float offsetXPer, float offsetYPer) {
        // Percent of the current pixel size, for example width 200 with 10 gives 20 px; later size
        // changes do not update it.
        this.offsetX = width * offsetXPer / 100;
        this.offsetY = height * offsetYPer / 100;
    }


    /**
     * Resets the frame and timer but not frameDirection, so a previous reverse setting persists.
     */
    public void start(boolean forever, Runnable onFinish) {
        frameCounter = loopStartFrame;
        intervalCounter = 0;
        running = true;
        this.forever = forever;
        this.onFinish = onFinish;
    }

    public void stop() {
        running = false;
    }

    /**
     * Forces forward playback as well.
     */
    public void setFrame(int frame) {
        frameCounter = frame;
        frameDirection = 1;
    }

    public int getFrame() {
        return frameCounter;
    }

    public void setFrameDirectionForward(boolean forward) {
        frameDirection = forward ? 1 : -1;
    }

    @Override
    public void layout() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Advancing inside draw ties the animation to rendering; a hidden widget does not advance.
        actMy();
        validate();
        // Grid lookup: frame 7 with 3 columns gives row 2, column 1, so the source origin is
        // (srcX, 2*srcY).
        int row = frameCounter / frameColumnCount;
        int col = frameCounter % frameColumnCount;
        float currentAlpha = getColor().a;
        // Tints white with the smaller of the actor's and the parent's alpha, not their product.
        batch.setColor(1, 1, 1, currentAlpha < parentAlpha ? currentAlpha : parentAlpha);
        batch.draw(texture, getX() + offsetX, getY() + offsetY, getOriginX(), getOriginY(), width, height, getScaleX(), getScaleY(),
                getRotation(), srcX * col, srcY * row, srcX, srcY, flipX, flipY);

    }
}

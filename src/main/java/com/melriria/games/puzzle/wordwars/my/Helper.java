/*
 * A one-time help overlay that dims everything except a highlighted rectangle, types a hint beside
 * it and waits for the user to dismiss it. init builds the shared static widgets once and
 * registers a back-key handler, so it must run before showHelp or hideHelp, which use those
 * widgets. showHelp frames the rectangle with four black panels, animates them, types the text and
 * then enables either the tick button (normal help) or clicks on the rectangle (forced help).
 * hideHelp collapses the panels and hides the layers after 0.65 s. The static flags enabled and
 * closeHelper gate clicks and let a new showHelp cancel a pending hide.
 */
package com.melriria.games.puzzle.wordwars.my;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

public class Helper {

    /**
     * Gates the fore-layer and tick click listeners; it stays false while text is typing and while
     * the overlay collapses.
     */
    private static boolean enabled;

    private static MyImage backImage;
    private static MyImage foreImage;
    private static MyLabel helpText;
    private static MyImage tickImage;
    /**
     * Set by hideHelp and cleared by showHelp, so hide callbacks still pending from an earlier
     * hide do nothing if help is shown again within 0.65 s.
     */
    private static boolean closeHelper;
    private static Runnable onFinish;
    private static Runnable onForce;
    /**
     * In forced mode no tick is shown and the back key is not armed, so only a click on the
     * highlighted area moves on.
     */
    private static boolean isForced;
    /**
     * Panels in order: 0 above, 1 below, 2 left of and 3 right of the highlighted rectangle.
     */
    private static MyImage[] backs = new MyImage[4];

    private static String HELPER_BACK_STRING = "helperback";

    /**
     * Makes init run only once, so the widgets live in the first group passed and later calls are
     * ignored.
     */
    private static boolean initialized = false;

    public static void init(Group group) {
        if (!initialized) {
            initialized = true;
            closeHelper = false;
            isForced = false;

            // Touchable full-size layer added before everything else, so touches that miss the
            // widgets above it land here rather than on actors added earlier to the group.
            backImage = Positioner.Image(group, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch);
            backImage.image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                }
            });
            backImage.setVisible(false);

            // Panels ignore touches so they fall through to backImage beneath them.
            for (int i = 0; i < backs.length; i++) {
                backs[i] = Positioner.Image(group, Generic.blackTexture, 100, 100, 0, 0, Scaling.stretch);
                backs[i].setVisible(false);
                backs[i].image.setTouchable(Touchable.disabled);
            }

            helpText = Positioner.Label(group, Generic.font_bold, "", 800, 150, 0, 0, 30, Align.center | Align.top, Color.WHITE, false);
            helpText.label.setWrap(true);
            helpText.setVisible(false);
            helpText.label.setTouchable(Touchable.disabled);

            // Added after the panels and label, so it lies above them; showHelp sizes it around
            // the highlight so a click there runs onForce.
            foreImage = Positioner.Image(group, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch);
            foreImage.image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Back-key bookkeeping is settled only for non-forced help, because only then
                    // did showHelp call putBack; onForce runs after 0.6 s, when the panels have
                    // finished collapsing.
                    if (enabled) {
                        if (onForce != null) {
                            hideHelp();
                            if (!isForced)
                                BackHashMap.backHandled(HELPER_BACK_STRING);

                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    onForce.run();
                                }
                            }, 0.6f);
                        }
                    }
                }
            });
            foreImage.setVisible(false);


            // Added last, so the tick sits above foreImage and receives its own clicks.
            tickImage = Positioner.Image(group, Generic.tickTexture, 200, 80, 0, 0, Scaling.fit);
            tickImage.setVisible(false);
            tickImage.image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (enabled) {
                        if (onFinish != null) {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    onFinish.run();
                                }
                            }, 0.6f);
                        }
                        // The overlay hides even when no onFinish was given.
                        hideHelp();
                        BackHashMap.backHandled(HELPER_BACK_STRING);
                    }
                }
            });

            // The back key follows the same path as the tick: hide, then onFinish after the 0.6 s
            // collapse.
            BackHashMap.register(HELPER_BACK_STRING, new Runnable() {
                @Override
                public void run() {

                    hideHelp();
                    if (onFinish != null) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                onFinish.run();
                            }
                        }, 0.6f);
                    }
                }
            });
        }
    }

    public static void showHelp(float width, float height, float left, float top, float distToEnlarge,
                                float helpTextPadding, float tickPadding, final String text, Runnable doOnClick, Runnable actionOnFinish, boolean forced) {

        // Only the horizontal panels use this scaled distance; the vertical panels pulse by the
        // raw distToEnlarge.
        float scaledDist = Positioner.getScaledYX() * distToEnlarge;

        // Each panel runs from the rectangle to 200 units beyond the screen edge (-200 to 1200).
        // Example: left 100, top 300, width 400, height 200 gives up 500 (-200..300), down 700
        // (500..1200), left 300 (-200..100) and right 700 (500..1200).
        float levelsUpHeight = top + 200;
        float levelsDownHeight = 1200 - top - height;
        float levelsRightWidth = 1200 - left - width;
        float levelsLeftWidth = left + 200;
        Positioner.setPositionImage(backs[0], 1000, levelsUpHeight, 0, -200);
        Positioner.setPositionImage(backs[1], 1000, levelsDownHeight, 0, top + height);
        Positioner.setPositionImage(backs[2], levelsLeftWidth, 1000, -200, 0);
        Positioner.setPositionImage(backs[3], levelsRightWidth, 1000, left + width, 0);

        // Each origin is on the panel's outer edge, so scaling keeps that edge fixed and moves
        // only the edge facing the highlight.
        backs[1].image.setOrigin(Positioner.getScaledX(500), 0);
        backs[0].image.setOrigin(Positioner.getScaledX(500), Positioner.getScaledY(levelsUpHeight));
        backs[2].image.setOrigin(0, Positioner.getScaledY(500));
        backs[3].image.setOrigin(Positioner.getScaledX(levelsRightWidth), Positioner.getScaledY(500));

        // Each panel starts at 0.1 of its depth, grows to full size in 0.6 s, then pulses forever
        // between (depth−d)/depth and (depth+d)/depth in 0.5 s steps; with an up depth of 500 and
        // d = 20 that is 0.96 to 1.04.
        backs[0].image.addAction(sequence(scaleTo(1, 0.1f), scaleTo(1, 1, 0.6f, Interpolation.sineOut), forever(sequence(
                scaleTo(1, (levelsUpHeight - distToEnlarge) / levelsUpHeight, 0.5f, Interpolation.sineOut),
                scaleTo(1, (levelsUpHeight + distToEnlarge) / levelsUpHeight, 0.5f, Interpolation.sineOut)))));
        backs[1].image.addAction(sequence(scaleTo(1, 0.1f), scaleTo(1, 1, 0.6f, Interpolation.sineOut), forever(sequence(
                scaleTo(1, (levelsDownHeight - distToEnlarge) / levelsDownHeight, 0.5f, Interpolation.sineOut),
                scaleTo(1, (levelsDownHeight + distToEnlarge) / levelsDownHeight, 0.5f, Interpolation.sineOut)))));
        backs[2].image.addAction(sequence(scaleTo(0.1f, 1), scaleTo(1, 1, 0.6f, Interpolation.sineOut), forever(sequence(
                scaleTo((levelsLeftWidth - scaledDist) / levelsLeftWidth, 1, 0.5f, Interpolation.sineOut),
                scaleTo((levelsLeftWidth + scaledDist) / levelsLeftWidth, 1, 0.5f, Interpolation.sineOut)))));
        backs[3].image.addAction(sequence(scaleTo(0.1f, 1), scaleTo(1, 1, 0.6f, Interpolation.sineOut), forever(sequence(
                scaleTo((levelsRightWidth - scaledDist) / levelsRightWidth, 1, 0.5f, Interpolation.sineOut),
                scaleTo((scaledDist + levelsRightWidth) / levelsRightWidth, 1, 0.5f, Interpolation.sineOut)))));

        // The text goes on the side with more room. Above, the label is clamped to y 0 and the
        // tick goes 80 + tickPadding above the unclamped y; below, the tick goes 150 + tickPadding
        // under the label.
        if (levelsUpHeight > levelsDownHeight) {//Place text above
            float y = top - 150 - helpTextPadding;
            float textY = y;
            if (textY < 0) {
                textY = 0;
            }
            Positioner.setPositionLabel(helpText, 800, 100, 100, textY);
            Positioner.setPositionImage(tickImage, 200, 80, 400, y - 80 - tickPadding);
        } else {//Place text below
            float y = top + height + helpTextPadding;
            float textY = y;
            if (textY < 0) {
                textY = 0;
            }
            Positioner.setPositionLabel(helpText, 800, 100, 100, textY);
            Positioner.setPositionImage(tickImage, 200, 80, 400, y + 150 + tickPadding);
        }

        backs[0].setVisible(true);
        backs[1].setVisible(true);
        backs[2].setVisible(true);
        backs[3].setVisible(true);
        backImage.setVisible(true);
        foreImage.setVisible(true);

        // Clearing closeHelper cancels the hide timer and panel-hiding actions left by an earlier
        // hideHelp.
        closeHelper = false;
        // Clicks and the back key stay off until typing completes.
        enabled = false;
        BackHashMap.enableBack(false);
        onFinish = actionOnFinish;
        onForce = doOnClick;
        isForced = forced;

        helpText.setVisible(true);
        helpText.setText("");
        // Typing starts once the panels have grown (0.6 s). When it ends, normal help waits 0.7 s
        // more and then arms the back key and shows the tick; forced help turns on clicks at once.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                TextCharByChar.writeText(helpText, text, 0.025f, 1, new Runnable() {
                    @Override
                    public void run() {
                        if (!isForced) {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    BackHashMap.enableBack(true);
                                    BackHashMap.putBack(HELPER_BACK_STRING);
                                    tickImage.setVisible(true);
                                    enabled = true;

                                }
                            }, 0.7f);
                        } else {
                            enabled = true;
                        }

                    }
                });
                // The tick pulses between 1.1 and 0.9 about its centre (100, 40 of its 200 by 80
                // size).
                tickImage.image.setOrigin(Positioner.getScaledX(100), Positioner.getScaledY(40));
                tickImage.image.addAction(forever(

                        sequence(
                                scaleTo(1.1f, 1.1f, 0.5f, Interpolation.sineOut),
                                scaleTo(0.9f, 0.9f, 0.5f, Interpolation.sineOut)
                        )
                ));
            }
        }, 0.6f);
        // The click area is twice the rectangle and centred on it: a 400 by 200 rectangle at (100,
        // 300) gives 800 by 400 at (-100, 200).
        Positioner.setPositionImage(foreImage, width * 2, height * 2, left - width / 2, top - height / 2);
    }

    /**
     * Each panel shrinks back to 0.1 of its depth over 0.6 s; the trailing action hides it only if
     * no showHelp has cleared closeHelper meanwhile, and returning true ends the sequence.
     */
    public static void hideHelp() {
        for (int i = 0; i < 2; i++) {
            backs[i].image.clearActions();
            final int which = i;
            backs[i].image.addAction(sequence(
                    scaleTo(1, 0.1f, 0.6f, Interpolation.sineOut),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (closeHelper) {
                                backs[which].setVisible(false);
                            }
                            return true;
                        }
                    }));
        }
        for (int i = 2; i < 4; i++) {
            backs[i].image.clearActions();
            final int which = i;
            backs[i].image.addAction(sequence(
                    scaleTo(0.1f, 1, 0.6f, Interpolation.sineOut),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (closeHelper) {
                                backs[which].setVisible(false);
                            }
                            return true;
                        }
                    }));
        }
        // Input is off during the collapse; the 0.65 s timer turns it back on unless a new
        // showHelp reset closeHelper.
        enabled = false;
        BackHashMap.enableBack(false);

        closeHelper = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (closeHelper) {
                    backImage.setVisible(false);
                    foreImage.setVisible(false);
                    BackHashMap.enableBack(true);
                    enabled = true;
                }
            }
        }, 0.65f);
        // Clearing the tick actions stops each showHelp from stacking another forever pulse on the
        // tick.
        helpText.setVisible(false);

        tickImage.setVisible(false);
        tickImage.image.clearActions();

    }
}

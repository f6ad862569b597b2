/*
 * Keeps a single modal dialog as static state. initDialog builds one scene2d group with a box,
 * three stacked text lines, one large text and OK, yes and no buttons, and it must run before any
 * show call. Every show method fills those actors and then calls showMessageCore to pop the group
 * open. Button listeners close the dialog with hideMessage and run the stored callback. A queue of
 * tagged messages defers dialogs, and checkOrderedMessages, polled by the caller, shows the next
 * one whenever no dialog is open.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class MessageDialog {

    public static Group dialogGroup;
    /**
     * True from showMessageCore until hideMessage starts closing; checkOrderedMessages waits for
     * it to be false.
     */
    public static boolean isOpen;
    private static MyImage emptyImage;
    private static MyLabel infoText;
    private static MyLabel info2Text;
    private static MyImage buttonOkayImage;
    private static Runnable onClick;
    private static Runnable yesClick;
    private static Runnable noClick;
    private static MyImage noButtonImage;
    private static MyImage yesButtonImage;
    private static MyLabel info3Text;
    private static MyLabel infoBigText;


    /**
     * Deferred messages, at most one per tag, shown one at a time.
     */
    private static ArrayList<OrderedMessage> orderedMessages = new ArrayList<OrderedMessage>();
    private static boolean dontShowMessage;
    /**
     * Seconds before the OK button appears on the next dialog; while it is nonzero, hideMessage
     * does nothing.
     */
    private static float buttonDelay = 0;

    public static void initDialog() {
        isOpen = false;

        dialogGroup = new Group();

        emptyImage = new MyImage(dialogGroup, "common/emptytrans.png",
                1000, 1000, 0, 0, Scaling.stretch);

        emptyImage.image.setOrigin(Align.center);
        // Enlarged tenfold about its centre, so at the 0.1 group scale used when opening, 10 × 0.1
        // keeps it at full-area size.
        emptyImage.image.setScale(10);

        new MyImage(dialogGroup, Generic.boxTexture, 800, 450, 100,
                275, Scaling.stretch);

        // The three lines sit 100 units apart (tops at 575, 475 and 375) and wrap inside 750
        // units. infoBigText overlaps them and is used alone for single-text dialogs.
        infoText = new MyLabel(dialogGroup, Generic.font_bold, " ", 750, 100, 125, 575, 25,
                Align.top, Color.WHITE, false);
        infoText.label.setWrap(true);

        info2Text = new MyLabel(dialogGroup, Generic.font_bold, " ", 750, 100, 125, 475, 25,
                Align.top, Color.WHITE, false);
        info2Text.label.setWrap(true);

        info3Text = new MyLabel(dialogGroup, Generic.font_bold, " ", 750, 100, 125, 375, 25,
                Align.top, Color.WHITE, false);
        info3Text.label.setWrap(true);


        infoBigText = new MyLabel(dialogGroup, Generic.font_bold, " ", 750, 325, 125, 400, 25,
                Align.center, Color.WHITE, false);
        infoBigText.label.setWrap(true);


        buttonOkayImage = new MyImage(dialogGroup, Generic.checkTexture,
                800, 100, 100, 305, Scaling.fit);
        buttonOkayImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The callback waits 0.3 s so the 0.2 s shrink in hideMessage finishes first.
                // It is this dialog's onClick, even if a dialog opened in between sets a new one.
                hideMessage();
                final Runnable click = onClick;
                if (click != null) {
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            click.run();
                        }
                    }, 0.3f);
                }
            }
        });

        yesButtonImage = new MyImage(dialogGroup, Generic.checkTexture,
                300, 100, 150, 305, Scaling.fit);
        yesButtonImage.image.addListener(new ClickListener() {
            // The yes and no callbacks run as soon as closing starts, with no delay, unlike the OK
            // button.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideMessage();
                if (yesClick != null) {
                    yesClick.run();
                }
            }
        });
        yesButtonImage.image.setVisible(false);

        noButtonImage = new MyImage(dialogGroup, Generic.redTexture,
                300, 100, 550, 305, Scaling.fit);
        noButtonImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideMessage();
                if (noClick != null) {
                    noClick.run();
                }
            }
        });
        noButtonImage.image.setVisible(false);


        dialogGroup.setVisible(false);
        // The group scales about the screen centre, so the pop animation grows from the middle.
        dialogGroup.setOrigin(Positioner.getScaledX(500),
                Positioner.getScaledY(500));
    }

    public static void dispose() {
        // Only the group reference is dropped; initDialog must run again before the next show.
        dialogGroup = null;
    }

    public static void buttonShowDelay(float delay) {
        buttonDelay = delay;
    }

    public static void showBigYesNoDialog(CharSequence message, Runnable yes, Runnable no) {
        infoBigText.setText(message);

        yesClick = yes;
        noClick = no;

        showMessageCore("", "", "");
        // The buttons are switched after showMessageCore, which always resets the dialog to OK
        // only.
        buttonOkayImage.image.setVisible(false);
        yesButtonImage.image.setVisible(true);
        noButtonImage.image.setVisible(true);
    }

    public static void showYesNoDialog(CharSequence message, CharSequence message2,
                                       CharSequence message3, Runnable yes, Runnable no) {

        infoBigText.setText("");

        yesClick = yes;
        noClick = no;

        showMessageCore(message, message2, message3);
        buttonOkayImage.image.setVisible(false);
        yesButtonImage.image.setVisible(true);
        noButtonImage.image.setVisible(true);
    }

    /**
     * Every show ends here. It resets to OK only, sets the three lines, and scales the group from
     * 0.1 to 1.06, then 0.96, then 1 over 0.33 seconds.
     */
    private static void showMessageCore(CharSequence message, CharSequence message2, CharSequence message3) {
        isOpen = true;
        buttonOkayImage.image.setVisible(true);
        yesButtonImage.image.setVisible(false);
        noButtonImage.image.setVisible(false);
        infoText.setText(message);
        info2Text.setText(message2);
        info3Text.setText(message3);

        dialogGroup.setScale(0.1f);
        dialogGroup.setVisible(true);

        dialogGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.06f, 1.06f, 0.2f),
                Actions.scaleTo(0.96f, 0.96f, 0.05f),
                Actions.scaleTo(1, 1, 0.08f)));

        // With a delay set, OK stays hidden until the timer fires, then bounces in unless the yes
        // and no buttons are showing; the yes/no callers switch those on after this method
        // returns. The delay is reset afterwards, so it applies to one dialog only.
        if (buttonDelay != 0) {
            buttonOkayImage.image.setVisible(false);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // A yes/no dialog keeps its own buttons.
                    buttonOkayImage.image.setVisible(!yesButtonImage.image.isVisible());
                    buttonOkayImage.image.setScale(0.1f);
                    buttonOkayImage.image.setOrigin(Align.center);
                    buttonOkayImage.image.addAction(Actions.scaleTo(1, 1, 0.3f,
                            Interpolation.bounceOut));
                    buttonDelay = 0;
                }
            }, buttonDelay);
        }
    }


    public static void showMessage(CharSequence message) {
        onClick = null;
        infoBigText.setText(message);
        showMessageCore("", "", "");
    }

    public static void showMessage(CharSequence message, int align) {
        infoBigText.setText("");
        onClick = null;
        infoText.label.setAlignment(align);
        showMessageCore("", message, "");
    }

    public static void showMessage(CharSequence message, int align, Runnable onClick) {
        infoBigText.setText("");
        MessageDialog.onClick = onClick;
        infoText.label.setAlignment(align);
        showMessageCore("", message, "");
    }


    public static void showMessage(CharSequence message, Runnable onClick) {
        MessageDialog.onClick = onClick;
        infoBigText.setText(message);
        showMessageCore("", "", "");
    }

    public static void showMessage(CharSequence message, CharSequence message2,
                                   CharSequence message3, Runnable onClick) {
        infoBigText.setText("");
        MessageDialog.onClick = onClick;
        infoText.label.setAlignment(Align.center);
        info2Text.label.setAlignment(Align.center);
        info3Text.label.setAlignment(Align.center);
        showMessageCore(message, message2, message3);
    }

    public static void showMessage(CharSequence message, CharSequence message2,
                                   CharSequence message3) {
        infoBigText.setText("");
        onClick = null;
        infoText.label.setAlignment(Align.center);
        showMessageCore(message, message2, message3);
    }

    public static void hideMessage() {
        // Ignored while closed or while the OK button is still delayed. The group shrinks to 0.1
        // in 0.2 seconds and is then hidden, unless a show call reopened it during the shrink.
        if (isOpen && buttonDelay == 0) {
            isOpen = false;
            dialogGroup.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f, 0.2f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            if (!isOpen) {
                                dialogGroup.setVisible(false);
                            }
                            return true;
                        }
                    }));
        }
    }

    private static boolean isThereAMessageWithTag(int messageTag) {
        int size = orderedMessages.size();
        if (size == 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            OrderedMessage om = orderedMessages.get(i);
            if (om.messageTag == messageTag) {
                return true;
            }
        }

        return false;
    }

    /**
     * Queues an OK dialog whose OK button runs onNo. If the tag is already queued, the call does
     * nothing, so repeated requests are dropped.
     */
    public static void showOrderedMessage(CharSequence message,
                                          CharSequence message2, CharSequence message3, Runnable onShow,
                                          Runnable onNo, int messageTag) {
        if (!isThereAMessageWithTag(messageTag)) {
            OrderedMessage m = new OrderedMessage();
            m.message = message;
            m.message2 = message2;
            m.message3 = message3;
            m.onShow = onShow;
            m.onNo = onNo;
            m.dialogType = 0;
            m.messageTag = messageTag;
            orderedMessages.add(m);
        }
    }

    public static void showOrderedYesNoDialog(CharSequence message, CharSequence message2,
                                              CharSequence message3, Runnable yes, Runnable no,
                                              Runnable onShow, int messageTag) {
        if (!isThereAMessageWithTag(messageTag)) {
            OrderedMessage m = new OrderedMessage();
            m.message = message;
            m.message2 = message2;
            m.message3 = message3;
            m.onShow = onShow;
            m.onNo = no;
            m.onYes = yes;
            m.dialogType = 1;
            m.messageTag = messageTag;
            orderedMessages.add(m);
        }
    }

    /**
     * Called from an onShow callback, it makes checkOrderedMessages drop the current message
     * without showing it.
     */
    public static void dontShowThisMessage() {
        dontShowMessage = true;
    }

    static class OrderedMessage {
        public CharSequence message;
        public CharSequence message2;
        public CharSequence message3;
        public Runnable onShow;
        public Runnable onYes;
        public Runnable onNo;
        /**
         * 0 shows an OK dialog; any other value shows a yes/no dialog.
         */
        public int dialogType;
        public int messageTag;
    }

    /**
     * Returns the index of the first message with a positive tag, else 0, or -1 for an empty
     * queue. Example: tags 0, -2 and 5 give index 2, so tag 5 is shown before the earlier ones.
     */
    public static int messageToShow() {
        int messagesLeft = orderedMessages.size();
        if (messagesLeft > 0) {
            //first try to pick a message with a positive tag
            for (int i = 0; i < messagesLeft; i++) {
                OrderedMessage m = orderedMessages.get(i);
                if (m.messageTag > 0) {
                    return i;
                }
            }

            return 0;
        } else {
            return -1;
        }
    }

    public static void checkOrderedMessages() {
        if (!isOpen && orderedMessages.size() > 0) {
            int actualMessage = messageToShow();
            OrderedMessage message = orderedMessages.get(actualMessage);
            // The flag is cleared before onShow, so a dontShowThisMessage call made inside onShow
            // is seen here.
            dontShowMessage = false;
            if (message.onShow != null) {
                message.onShow.run();
            }

            if (!dontShowMessage) {
                if (message.dialogType == 0) {
                    showMessage(message.message, message.message2, message.message3, message.onNo);
                } else {
                    showYesNoDialog(message.message, message.message2,
                            message.message3, message.onYes, message.onNo);
                }
            }

            // The message is removed whether it was shown or skipped, so each queued message gets
            // exactly one onShow call.
            orderedMessages.remove(actualMessage);
        }
    }


}

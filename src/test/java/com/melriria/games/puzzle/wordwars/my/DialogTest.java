/*
 * Exercises MessageDialog, TextCharByChar and Wait in an English game started before each test and
 * stopped after it. Dialog buttons and labels are private static fields of MessageDialog, read by
 * reflection through button or GameHarness.field. Each action runs through the harness, and pauses
 * give the dialog's delayed steps time to run before state is checked.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.utils.Align;
import com.melriria.games.puzzle.wordwars.GameHarness;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared dialog, the typed help text and the wait overlay, in the running game. */
public class DialogTest {
    @Before
    public void setUp() {
        GameHarness.startAtMainMenu("en", 0);
    }

    @After
    public void tearDown() {
        GameHarness.stop();
    }

    private static MyImage button(String name) {
        // Looks up a MessageDialog field by name, such as buttonOkayImage or yesButtonImage.
        return GameHarness.field(MessageDialog.class, name);
    }

    @Test
    public void okayRunsItsOwnDialogsCallbackWhenAnotherDialogOpensMeanwhile() {
        AtomicInteger first = new AtomicInteger();
        GameHarness.run(() -> MessageDialog.showMessage("first", first::incrementAndGet));
        // The first dialog's okay is tapped and a second dialog opens at once; after the pause the
        // first callback must have run exactly once.
        GameHarness.tap(button("buttonOkayImage").image);
        GameHarness.run(() -> MessageDialog.showMessage("second"));
        GameHarness.sleep(600);
        assertEquals(1, (int) GameHarness.onRender(first::get));
    }

    @Test
    public void aYesNoDialogShownAfterAButtonDelayKeepsOnlyItsOwnButtons() {
        GameHarness.run(() -> {
            // The button delay is set before the yes/no dialog opens; after the pause only the yes
            // button may show, not the okay button of a plain message.
            MessageDialog.buttonShowDelay(0.2f);
            MessageDialog.showYesNoDialog("", "retreat?", "", null, null);
        });
        GameHarness.sleep(500);
        assertFalse(GameHarness.onRender(() -> button("buttonOkayImage").image.isVisible()));
        assertTrue(GameHarness.onRender(() -> button("yesButtonImage").image.isVisible()));
    }

    @Test
    public void aLineShownAfterABigMessageClearsTheBigText() {
        GameHarness.run(() -> MessageDialog.showMessage("big"));
        GameHarness.tap(button("buttonOkayImage").image);
        // The line is shown with left alignment after the big message is closed, and the big text
        // field must be empty.
        GameHarness.run(() -> MessageDialog.showMessage("line", Align.left));
        assertEquals("", GameHarness.<MyLabel>field(MessageDialog.class, "infoBigText").text.toString());
    }

    @Test
    public void aTapAfterTheWholeTextIsShownDoesNotFinishAgain() {
        AtomicInteger finished = new AtomicInteger();
        MyLabel label = GameHarness.field(MessageDialog.class, "infoText");
        GameHarness.run(() -> TextCharByChar.writeText(label, "ab", 10, 10, finished::incrementAndGet));
        // The first clickToPass shows the whole text at once; the second must not call the finish
        // callback again, so it is counted exactly once.
        GameHarness.run(TextCharByChar::clickToPass);
        assertEquals("ab", label.text.toString());
        GameHarness.run(TextCharByChar::clickToPass);
        assertEquals(1, finished.get());
    }

    @Test
    public void theWaitShownTwiceInOneFrameGivesTheBackActionBackOnHide() {
        GameHarness.run(() -> {
            // Back is enabled and the wait is shown twice in one harness step; a single hide must
            // still leave back enabled.
            BackHashMap.enableBack(true);
            Wait.show();
            Wait.showEmpty();
        });
        GameHarness.run(Wait::hide);
        assertTrue(GameHarness.onRender(BackHashMap::isBackEnabled));
    }
}

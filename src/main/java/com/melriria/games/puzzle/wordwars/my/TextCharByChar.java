/*
 * Types a string into a label one character at a time, with all state in static fields so only one
 * text runs at once. writeText resets that state and shows the first character at once. Each later
 * step is a libGDX Timer task, and clickToPass runs the next step early. After the last character
 * the pending task is cancelled and the optional onFinish callback runs.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public class TextCharByChar
{
    private static String currentText;
    private static int textCounter;
    private static MyLabel label;
    private static String text;
    private static Timer.Task timer;
    private static float charDelay,clearDelay;
    private static Runnable onFinish;

    public static void clickToPass()
    {
        // Once the whole text is shown, a tap has nothing left to pass.
        if(text!=null&&textCounter<text.length())textHandler();
    }

    /**
     * Shows one character and schedules the next. For "ab\rc", 'a' and 'b' appear charDelay apart.
     * '\r' then empties currentText without updating the label and waits clearDelay, so the old
     * page stays on screen until 'c' replaces it.
     */
    private static void textHandler()
    {
        if(text!=null)
        {
            float delay = charDelay;
            if(textCounter<text.length())
            {
                String s = text.substring(textCounter, textCounter + 1);
                // a carriage return starts a new page of text after clearDelay
                if(s.equals("\r")) {
                    currentText="";
                    delay = clearDelay;
                }
                else {
                    currentText = currentText + s;
                    label.setText(currentText);
                }
            }
            textCounter++;

            if(textCounter<text.length())
            {
                // Cancelling first keeps only one step pending, which matters when clickToPass
                // runs a step before the old task fires.
                if(timer!=null)timer.cancel();
                timer = Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The Timer task runs off the render thread, so the step is posted back
                        // before it touches the label.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                textHandler();
                            }
                        });
                    }
                },delay);
            }
            else
            {
                if(timer!=null)timer.cancel();
                if(onFinish!=null)
                    onFinish.run();
            }
        }

    }
    public static void writeText(MyLabel l_,String text_,float charInterval,float clearInterval,Runnable onFinish_)
    {
        textCounter = 0;
        currentText = "";
        label = l_;
        text = text_;
        charDelay = charInterval;
        clearDelay = clearInterval;
        onFinish = onFinish_;
        textHandler();
    }
}

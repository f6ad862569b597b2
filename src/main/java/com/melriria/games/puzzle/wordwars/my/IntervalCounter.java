/*
 * A rate limiter whose state is saved in preferences under the prefix followed by an index. In
 * handleAll mode it keeps the last itemCount use times as a sliding window; otherwise it keeps a
 * window start time and a count of uses. Callers record a use with action and check isAvailable
 * before the next one. A stored 0 means an empty slot.
 */
package com.melriria.games.puzzle.wordwars.my;

public class IntervalCounter {
    private boolean handleAll;
    private String name;
    private int itemCount;
    private int interval;
    int[] times;

    public IntervalCounter(String pref, int itemCount, int interval, boolean handleAll) {
        this.handleAll = handleAll;
        this.name = pref;
        this.itemCount = itemCount;
        this.interval = interval;
        if (handleAll) {
            //zaman damgalari eksiksiz tutuluyor
            times = new int[itemCount];
            for (int i = 0; i < itemCount; i++) {
                times[i] = PrefManager.GetPrefInt(pref + i, 0);
            }
        } else {
            times = new int[2];
            for (int i = 0; i < 2; i++) {
                times[i] = PrefManager.GetPrefInt(pref + i, 0);
            }
        }
    }

    /**
     * In handleAll mode the first empty slot is filled; when all are full the times shift left,
     * dropping the oldest. Example with three slots: [100, 130, 150] and a use at 200 give [130,
     * 150, 200], and all of them are saved.
     */
    public void action() {
        int seconds = (int) Misc.GetCurrentSecond();
        if (handleAll) {
            boolean emptyExists = false;
            for (int i = 0; i < itemCount; i++) {
                if (times[i] == 0) {
                    PrefManager.SetPrefInt(name + i, seconds);
                    times[i] = seconds;
                    emptyExists = true;
                    break;
                }
            }
            if (!emptyExists) {
                for (int i = 0; i < itemCount - 1; i++) {
                    times[i] = times[i + 1];
                }
                times[itemCount - 1] = seconds;
                for (int i = 0; i < itemCount; i++) {
                    PrefManager.SetPrefInt(name + i, times[i]);
                }
            }
        } else {
            //zaman damgasi ve sayac tutuluyor
            if (seconds > times[0] + interval) {
                // Once the window has passed, a new one starts now with a count of 1; otherwise
                // only the count grows and is saved.
                times[0] = seconds;
                times[1] = 1;
                for (int i = 0; i < 2; i++) {
                    PrefManager.SetPrefInt(name + i, times[i]);
                }
            } else {
                times[1]++;
                PrefManager.SetPrefInt(name + 1, times[1]);
            }
        }
    }

    /**
     * In handleAll mode a use is allowed while any slot is empty or once the oldest time is older
     * than interval.
     */
    public boolean isAvailable() {
        int seconds = (int) Misc.GetCurrentSecond();
        if (handleAll) {
            for (int i = 0; i < itemCount; i++) {
                if (times[i] == 0)
                    return true;
            }
            return seconds > times[0] + interval;
        } else {
            // The count mode blocks only inside the window with the count at itemCount. Example:
            // itemCount 5, interval 3600, start 1000 and count 5 block at 2000 and allow at 4601.
            return !(seconds <= times[0] + interval && times[1] >= itemCount);
        }
    }
}

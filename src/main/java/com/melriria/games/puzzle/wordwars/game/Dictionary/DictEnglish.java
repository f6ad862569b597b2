/*
 * Holds the English word list, read from the internal file dict-eng.txt with one word per line.
 * isIn searches it by halving and assumes the lines are sorted in String.compareTo order. load
 * must have run and found the file before isIn is called.
 */
package com.melriria.games.puzzle.wordwars.game.Dictionary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.melriria.games.puzzle.wordwars.my.Misc;

public class DictEnglish {
    private static String[] dict;

    public static void load(){
    	FileHandle f = Gdx.files.internal("dict-eng.txt");
    	if(f.exists()){
    		String data = f.readString();
    		// Lines are split on CRLF only, so each word ends up without its line break.
    		dict = data.split("\r\n");
    	}
    }

    public static boolean isIn(String value){
        int first = 0;
        int last = dict.length - 1;
        int position = (last + first) / 2;
        // Binary search narrows the range, then a linear scan finishes it
        do {
            int res = value.compareTo(dict[position]);
            if (res > 0) {
                first = position;
            } else if (res < 0) {
                last = position;
            } else {
                return true;
            }
            position = (last + first) / 2;
        } while (Math.abs(first - last) > 50);
        for (int i = first; i <= last; i++) {
            // The final pass compares with Misc.compareString rather than compareTo and checks
            // every index from first to last inclusive.
            if (Misc.compareString(value, dict[i]) == 0) {
                return true;
            }
        }
        return false;
    }
}

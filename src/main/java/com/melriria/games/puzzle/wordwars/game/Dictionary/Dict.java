/*
 * Checks whether a word is valid for the current language. For "tr" it asks ten lists in turn and
 * stops at the first match. For any other language it asks the English list, which init must load
 * before isIn is called.
 */
package com.melriria.games.puzzle.wordwars.game.Dictionary;

import com.melriria.games.puzzle.wordwars.my.LanguageManager;

public class Dict {
	public static boolean isIn(String key){
		if(LanguageManager.getInstance().getLanguage().equals("tr")){
			if(Dict1.isIn(key)) return true;
			if(Dict2.isIn(key)) return true;
			if(Dict3.isIn(key)) return true;
			if(Dict4.isIn(key)) return true;
			if(Dict5.isIn(key)) return true;
			if(Dict6.isIn(key)) return true;
			if(Dict7.isIn(key)) return true;
			if(Dict8.isIn(key)) return true;
			if(Dict9.isIn(key)) return true;
			if(Dict10.isIn(key)) return true;
			return false;
		}else{
			return DictEnglish.isIn(key);
		}
	}
	
	public static void findBadCharWords(){
		Dict1.findBadCharWords();
		Dict2.findBadCharWords();
		Dict3.findBadCharWords();
		Dict4.findBadCharWords();
		Dict5.findBadCharWords();
		Dict6.findBadCharWords();
		Dict7.findBadCharWords();
		Dict8.findBadCharWords();
		Dict9.findBadCharWords();
		Dict10.findBadCharWords();
	}
	
	/**
	 * Only the English list is loaded here; for "tr" nothing is loaded by this method.
	 */
	public static void init(){
		if(!LanguageManager.getInstance().getLanguage().equals("tr")){
			DictEnglish.load();
		}
	}
}

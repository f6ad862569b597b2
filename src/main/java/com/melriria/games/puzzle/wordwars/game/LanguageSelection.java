/*
 * Shows a full-screen language picker with two flags, which set selectedLanguage to "en" or "tr"
 * and close the picker. open seeds the value from the saved preference. close hides the group and
 * runs onClose. Tapping outside the flags closes the picker unless forced is set.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

public class LanguageSelection {
	public static String selectedLanguage="";
	public static Runnable onClose;
	public static boolean forced;
	
	public static void init(Group group){
		Positioner.Image(group,new Texture("common/empty.png"),1000,1000,0,0,Scaling.stretch,new Runnable(){public void run(){
		if(!forced)close();
		}});
		// A 70% opaque black strip behind the flags.
		Positioner.Image(group,"common/black.png",1000,250,0,375,Scaling.stretch).image.getColor().a=0.7f;
		
		Texture texture=new Texture("flags/en.png");
		float scale=Positioner.getScaledYX()*Misc.getTextureRatio(texture);
		// The flag height is 300/scale, so this centres the flags vertically on y=500. Their
		// labels sit 50 units below.
		float y=500-300/scale/2;
		Positioner.Image(group,texture,300,300/scale,100,y,Scaling.stretch,new Runnable(){public void run(){
		selectedLanguage="en";
		close();
		}});
		Positioner.Label(group,Generic.font_bold,"ENGLISH",300,40,100,y-50,25,Align.bottom|Align.center,Color.WHITE);
		
		texture=new Texture("flags/tr.png");
		Positioner.Image(group,texture,300,300/scale,600,y,Scaling.stretch,new Runnable(){public void run(){
		selectedLanguage="tr";
		close();
		}});
		Positioner.Label(group,Generic.font_bold,"TÜRKÇE",300,40,600,y-50,25,Align.bottom|Align.center,Color.WHITE);
	}
	
	public static void open(){
		selectedLanguage=PrefManager.getUserSelectedLanguage();
		Main.languageSelectionGroup.setVisible(true);
	}
	
	public static void close(){
		Main.languageSelectionGroup.setVisible(false);
		if(onClose!=null)onClose.run();
	}
}

/*
 * Builds the main menu into the given group and keeps its widgets in static fields: the rank
 * image, the name and gold labels, three mode buttons (offline, online, daily) and a hidden blur
 * overlay. init must run first, because the other methods reposition or retexture the images it
 * stores. todayIs records a new daily-puzzle day and resets the streak when needed.
 * checkDailyPuzzle reads saved preferences to pick two or three mode buttons, and showMenuButtons
 * stacks that many buttons in a vertically centered column. Starting a game fades the game group
 * in and hides the menu once the fade ends.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

public class MainMenu
{

public static MyLabel userName,goldLabel;
private static MyImage rankImage,offlineImage,onlineImage,dailyImage,goldImage;
/**
 * Rank currently shown by rankImage, so updateRankImage reloads the texture only when the rank
 * changes.
 */
private static int previousRank;
public static MyImage mainMenuBlurImage;

public static void init(Group mainMenuGroup)
{
	// Width comes from the rank0 texture's ratio times the screen scale factor, while the height
	// stays fixed at 120.
	float rankWidth = 120*Positioner.getScaledYX()*Misc.getTextureRatio(Main.textureManager.getTexture("rank/rank0"));
	float goldWidth = 40*Positioner.getScaledYX();
	
	Positioner.ImageMidPointAndHeight(mainMenuGroup, Main.textureManager.getTexture("texture/mainback"), 1000, 500, 500, Scaling.stretch);

	previousRank = RankLevel.getMyRank();
	// The texture name is built from the rank number; for example, rank 3 loads "rank/rank3".
	rankImage = Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("rank/rank"+String.valueOf(previousRank)), rankWidth, 120, 30,20,Scaling.stretch);
	rankImage.image.setOrigin(Align.center);

	// The name label fills the space from the rank image's right edge (rankWidth+30) up to x=630.
	userName = Positioner.Label(mainMenuGroup,Generic.font_bold,PrefManager.getUserNameIfEmptyGuest(), 600-rankWidth, 40, rankWidth+30, 60, 25, Align.left, Color.WHITE, true);
	
	goldImage = Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/gold"), goldWidth, 40, 970-goldWidth, 60, Scaling.stretch);	
	goldLabel = Positioner.Label(mainMenuGroup,Generic.font_bold, String.valueOf(PrefManager.getGold()), 265-goldWidth, 40, 700, 60, 20, Align.right, Color.WHITE, true);

	// An image with the empty texture spans the rank and name area as an invisible touch target
	// that opens the rank view.
	Positioner.Image(mainMenuGroup,Generic.emptyTexture, 500, 120, 30,20,Scaling.stretch, new Runnable(){@Override public void run()
		{
			RankLevel.openLevel(null);
		}});

	float exitWidth = 40*Positioner.getScaledYX()*Misc.getTextureRatio(Main.textureManager.getTexture("texture/exit"));
	Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/exit"), exitWidth, 40, 970-exitWidth, 10, Scaling.stretch);	
	Positioner.Label(mainMenuGroup,Generic.font_bold, LanguageManager.getStr("exit"), exitWidth*0.5f, 32, 970-exitWidth*0.9f, 14, 20, Align.center, Color.WHITE, true);
	// A wider invisible hit area around the exit icon and its label, so taps near them also halt
	// the app.
	Positioner.Image(mainMenuGroup,Generic.emptyTexture, exitWidth+100, 80, 900-exitWidth,0,Scaling.stretch, new Runnable(){public void run()
		{
			Main.platformController.haltApplication();
		}});

	
	float boxWidth = 120*Positioner.getScaledYX();
	// Worked example with scale s=2: boxWidth=240, margin=80, leftTotalSpace=20,
	// leftMargin=20-120=-100. Because that is negative, margin becomes 20/1.5≈13.3 and leftMargin
	// becomes 0.
	float margin = boxWidth/3;
	float leftTotalSpace = 500-2*boxWidth;
	float leftMargin = leftTotalSpace - margin*1.5f;
	if(leftMargin < 0)
	{
		margin = leftTotalSpace/1.5f;
		leftMargin = 0;
	}	
	// Top row height: 960 minus the banner, a 20-unit gap and 180 more.
	float posY = 960-Misc.getBannerHeight()-20-180;
	
	Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/settings"), boxWidth, 120, leftMargin, posY, Scaling.stretch, new Runnable(){  @Override public void run()
		{
			Settings.openSettings();
		}});
	Positioner.Label(mainMenuGroup,Generic.font_bold,LanguageManager.getInstance().getString("settings"), boxWidth*0.6f, 15, leftMargin+boxWidth*0.2f, (posY-5), 12, Align.bottom, Color.WHITE);
	
	Texture toplistTexture = Main.textureManager.getTexture("texture/order");
	// Settings' right edge is 500-boxWidth-1.5*margin and this x is 500+boxWidth+1.5*margin, so
	// the two buttons mirror each other about x=500.
	Positioner.Image(mainMenuGroup, toplistTexture, boxWidth, 120, 500+boxWidth+margin*1.5f, posY, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			TopList.openTopList();
	}});
	Positioner.Label(mainMenuGroup,Generic.font_bold,LanguageManager.getInstance().getString("toplist"), boxWidth*0.6f, 15, 500+boxWidth+margin*1.5f+boxWidth*0.2f, (posY-5), 12, Align.bottom, Color.WHITE);
	
	Texture marketTexture = Main.textureManager.getTexture("texture/market");
	// Market and share sit 60 units above the outer buttons, on either side of x=500 with a gap of
	// margin between them.
	Positioner.Image(mainMenuGroup, marketTexture, boxWidth, 120, 500-margin/2-boxWidth, posY+60, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			Market.openMarket();
	}});
	
	Positioner.Label(mainMenuGroup,Generic.font_bold,LanguageManager.getInstance().getString("market"), boxWidth*0.6f, 15, 500-margin/2-boxWidth+boxWidth*0.2f, (posY+60-5), 12, Align.bottom, Color.WHITE);
	
	Texture shareTexture = Main.textureManager.getTexture("texture/sharebutton");
	Positioner.Image(mainMenuGroup, shareTexture, boxWidth, 120, 500+margin/2, posY+60, Scaling.stretch, new Runnable(){
		@Override public void run()
		{
			Share.openShare();
		}});
	Positioner.Label(mainMenuGroup,Generic.font_bold,LanguageManager.getInstance().getString("share"), boxWidth*0.6f, 15, 500+margin/2+boxWidth*0.2f, (posY+60-5), 12, Align.bottom, Color.WHITE);
	
	// The flag file is loaded only to read its aspect ratio and is disposed straight away; the
	// image shown uses the "texture/flag" texture.
	Texture flagTexture = new Texture("flags/"+PrefManager.getUserSelectedLanguage()+".png");	
	float flagWidth = 24*(Positioner.getScaledYX()*Misc.getTextureRatio(flagTexture))*1.5f;
	flagTexture.dispose();
	float flagHeight = flagWidth/Positioner.getScaledYX();
	Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/flag"),flagWidth, flagHeight, 500-flagWidth/2,  posY, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			LanguageSelection.forced = false;
			LanguageSelection.open();
		}});

	
	// The size and position given here are overwritten when checkDailyPuzzle calls showMenuButtons
	// below.
	offlineImage = Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/offline"), 100, 100, 0 , 0, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			// Once the current puzzle index equals the total count, a congratulations message is
			// shown instead of a new game.
			if(PrefManager.getCurrentPuzzle() == PuzzleManager.getTotalNumberOfPuzzles())
				MessageDialog.showMessage(LanguageManager.getInstance().getString("congratulations"), LanguageManager.getInstance().getString("finishedall"), "");
			else
			{
				Game.startGame();
				// Alpha is zeroed before the group becomes visible so the fade starts transparent.
				// After the fade, the extra action shows found words, hides the menu and returns
				// true so it runs once.
				Main.gameGroup.getColor().a = 0;
				Main.gameGroup.setVisible(true);
				Main.gameGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action(){ @Override public boolean act(float delta)
					{
						Game.showFounds();
						Main.mainMenuGroup.setVisible(false);
						return true;
					}}));	
			}
		}});
	onlineImage = Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/online"), 100, 100, 0 , 0, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			// Names shorter than 3 characters open the name dialog first. Its callback continues
			// only if a name was actually set.
			if(PrefManager.getUsername().length() < 3)
				NameChange.openNameChange(new Runnable(){@Override public void run()
					{
						if(PrefManager.getUsername().length() > 0)
							OnlineSelection.openOnlineSelection();
					}});
			else
				OnlineSelection.openOnlineSelection();
		}});
	dailyImage = Positioner.Image(mainMenuGroup, Main.textureManager.getTexture("texture/daily"), 100, 100, 0 , 0, Scaling.stretch, new Runnable(){ @Override public void run()
		{
			// todayIs raises this flag on each new day, so only the first tap shows the daily info
			// screen.
			if(PrefManager.getNeedToShowDailyInfo())
			{
				PrefManager.setNeedToShowDailyInfo(false);
				DailyPuzzle.openDailyPuzzle();
			}
			else
				startDailyPuzzle();
		}});

	// Must run after the three mode images exist, since showMenuButtons moves them.
	checkDailyPuzzle();
	
	mainMenuBlurImage = Positioner.ImageFitScreen(mainMenuGroup, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch);
	mainMenuBlurImage.setVisible(false);
	
	// Priority is 1 while the menu is visible and 0 otherwise, and the action halts the app only
	// while the menu is showing.
	Back.registerAction(new BackAction(){ 
		@Override public void action() {
			if(Main.mainMenuGroup.isVisible())
				Main.platformController.haltApplication();
		}
		@Override public int priority() {
			return Main.mainMenuGroup.isVisible() ? 1 : 0;
		}
	});
}

/**
 * Uses the same fade-in sequence as the offline button but for the daily game, then hides the
 * menu.
 */
public static void startDailyPuzzle()
{
	Game.startDailyPuzzle();
	
	Main.gameGroup.getColor().a = 0;
	Main.gameGroup.setVisible(true);
	Main.gameGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action(){ @Override public boolean act(float delta)
	{
		Game.showDailyFounds();
		Main.mainMenuGroup.setVisible(false);
		return true;
	}}));	
}

public static void checkDailyPuzzle()
{
	// Day 0 means no daily day has been recorded, and a completed puzzle also hides the daily
	// button. Only an unfinished recorded day shows three buttons.
	if(PrefManager.getLastDailyPuzzleDay() == 0 )
		showMenuButtons(2);
	else
	{
		if(PrefManager.getDailyPuzzleCompleted())
			showMenuButtons(2);
		else
			showMenuButtons(3);
	} 
}


public static void todayIs(int d,String puzzle)
{
	// Nothing changes when d equals the stored day, so repeated calls on the same day are
	// harmless.
	int previousDay = PrefManager.getLastDailyPuzzleDay();
	if(previousDay != d)
	{
		// the streak breaks if yesterday's puzzle was not finished or a day was skipped
		if(PrefManager.getDailyPuzzleCompleted())
		{
			// Example: with previousDay 10 and completed, d=11 keeps the streak while d=13 resets
			// it.
			if(d > previousDay+1)
			{
				PrefManager.setDailyPuzzleInARow(0);
				PrefManager.setResetDailyPuzzle(true);
			}
		}
		else
		{
			PrefManager.setDailyPuzzleInARow(0);
			PrefManager.setResetDailyPuzzle(true);
		}
		// A new day clears the daily hint counter for the current language, the completion flag
		// and the stored puzzle, then shows the daily button.
		PrefManager.SetPrefInt("hinthowmany"+PrefManager.getLanguage()+"daily", 0);
		PrefManager.setNeedToShowDailyInfo(true);
		PrefManager.setLastDailyPuzzleDay(d);
		PrefManager.setDailyPuzzleCompleted(false);
		PrefManager.setTodaysPuzzle(puzzle);
		showMenuButtons(3);	
	}
}

public static void updateRankImage()
{
	int currentRank = RankLevel.getMyRank();
	if(currentRank != previousRank)
	{
		previousRank = currentRank;
		// The texture name follows the same "rank/rank<n>" scheme as init.
		rankImage.setImage(Main.textureManager.getTexture("rank/rank"+String.valueOf(previousRank)));

	}
}

public static void showMenuButtons(int total)
{
	float startY = 960-Misc.getBannerHeight()-20-180;
	// Three buttons get tighter spacing (30) than two (50).
	float betweenVertical = total == 2 ? 50 : 30;
	
	float imageHeight = 120;
	float imageWidth = 120*Positioner.getScaledYX()*Misc.getTextureRatio(Main.textureManager.getTexture("texture/offline"));
	// Width is capped at 800, and the height is recomputed from the same ratio so the offline
	// texture keeps its proportions.
	if(imageWidth > 800)
	{
		imageWidth = 800;
		imageHeight = 800/(Positioner.getScaledYX()*Misc.getTextureRatio(Main.textureManager.getTexture("texture/offline")));
	}
	// center the button column vertically between y=140 and the top row
	startY = 140 + (startY-140-((total*imageHeight))-(betweenVertical*(total-1)))/2;
	// Example with no banner and no cap: startY=760. For two buttons, 140+(620-240-50)/2=305, with
	// online at 475. For three, 140+(620-360-60)/2=240, with rows at 240, 390 and 540.
	Positioner.setPositionImage(offlineImage, imageWidth, imageHeight, 500-imageWidth/2,startY);
	Positioner.setPositionImage(onlineImage, imageWidth, imageHeight, 500-imageWidth/2,startY+betweenVertical+imageHeight);
	if(total == 3)
	{
		// The daily button is the top row and appears only in the three-button layout.
		Positioner.setPositionImage(dailyImage, imageWidth, imageHeight, 500-imageWidth/2,startY+betweenVertical*2+imageHeight*2);
		dailyImage.setVisible(true);
	}
	else
		dailyImage.setVisible(false);
	
}
}

/*
 * Holds a fixed-grid bitmap font: its texture, the characters it contains and each glyph's cell
 * size.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.graphics.Texture;

public class MyFont 
{
	public Texture texture;
	public String letters;
	public int fontWidth, fontHeight, colCount;
	
	public MyFont(Texture tex, String chars, int fw, int fh) 
	{
		texture = tex;
		letters = chars;
		fontWidth = fw;
		fontHeight = fh;
		// Integer division: a 512-pixel texture with 32-pixel cells gives 16 columns.
		colCount = texture.getWidth() / fw;
	}

	public void setLetters(String string) 
	{
		letters = string;
	}
	
}

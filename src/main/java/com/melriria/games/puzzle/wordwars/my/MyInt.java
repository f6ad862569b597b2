/*
 * Keeps an int only as val * multiplier + sum, with both factors random per run, and get reverses
 * that.
 */
package com.melriria.games.puzzle.wordwars.my;

public class MyInt 
{
		private static int multiplier = Misc.getRandomBetween(10, 20), sum = Misc.getRandomBetween(30, 50); 
		
		private int value = 0;
		
		public MyInt ()
		{
			set (0);
		}
		
		public MyInt (int val)
		{
			set (val); 			
		}
		
		public void set (int val)
		{
			value = val * multiplier + sum;
		}
		
		public int get ()
		{
			int t = value - sum;
			// E.g. multiplier 12, sum 40: set(5) stores 100, and get returns (100 - 40) / 12 = 5.
			int s = t / multiplier;
			return s;
		}
		
		public void add (int val)
		{
			set (get () + val);
		}
		
		public String getAsString ()
		{
			return String.valueOf (get ());
		}
}

/*
 * Decides when an interstitial may be shown, keeping elapsed time and attempt counts in
 * preferences across runs. A repeating timer adds time while counting is on and runs loadInst once
 * shortly before the minimum; adsShowed resets everything.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.utils.Timer;

public class MyAds 
{
	public static int MIN_TIME_TO_SHOW_INST = 180; 
	public static int MAX_TIME_TO_SHOW_INST = 420; //7 mins
	public static int MIN_SHOW_COUNT = 3;
	public static int COUNTING_PERIOD = 15;
	
	private static boolean counting, loaded;
	private static Runnable loadInst;
	
	public static void init ()
	{		 
		loaded = false;
		counting = false;
		Timer.schedule (new Timer.Task() 
		{				
			@Override
			public void run() 
			{					
				if (counting) 
				{
					int passed = PrefManager.GetPrefInt ("passed", 0);
					passed += COUNTING_PERIOD;					
					PrefManager.SetPrefInt ("passed", passed);
					// With a 180-second minimum this fires at 150 seconds, at most once until
					// adsShowed clears loaded.
					if (passed >= (MIN_TIME_TO_SHOW_INST - 30) && !loaded) 
					{
						if (loadInst != null) 
						{
							loadInst.run ();
						}
						loaded = true;
					}
				}				
			}
		}, COUNTING_PERIOD, COUNTING_PERIOD);
	}
	
	public static void setLoadInst (Runnable inst)
	{
		loadInst = inst;
	}
	
	public static void setCounting (boolean is)
	{
		counting = is;
	}
	
	public static boolean isShowableNow ()
	{
		int passed = PrefManager.GetPrefInt ("passed", 0);

		// Every call counts as an attempt, even one that returns false.
		int showCount = PrefManager.GetPrefInt ("showcount", 0);
		showCount++;
		PrefManager.SetPrefInt ("showcount", showCount);

		// E.g. passed 200 on the third attempt gives true; passed 420 gives true on any attempt.
		return (passed >= MIN_TIME_TO_SHOW_INST && showCount >= MIN_SHOW_COUNT) || passed >= MAX_TIME_TO_SHOW_INST;
	}
	
	public static void adsShowed ()
	{
		PrefManager.SetPrefInt ("showcount", 0);
		PrefManager.SetPrefInt ("passed", 0);
		loaded = false;
	}
}

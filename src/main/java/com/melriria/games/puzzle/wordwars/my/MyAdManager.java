/*
 * Fetches one ad from a web server, caches its image under images/, and shows it in a scene2d
 * group with a frame and a delayed cancel button. init resends any unconfirmed show and click
 * counts for the last shown ad, then calls request. A good reply goes through handleRequest to
 * loadImage on the render thread, which sets isLoaded so isAvailable can report true once the ad's
 * cooldown has passed. showAd records the showing, adClicked opens the click URL, and closeAd runs
 * the caller's callback and requests the next ad, all through shared static state.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MyAdManager 
{
	  /**
	   * Created in init, so init must run before showAd or closeAd touch it.
	   */
	  public static Group adGroup;

		/**
		 * Name of the image loaded most recently, and the key suffix for the per-ad preference
		 * entries.
		 */
		private static String currentImageName = "none"; 
		private static String clickUrl;
		private static MyImage adImage, frameImage, cancelImage;
		/**
		 * REQUEST_STATE_IDLE is 0 by default and requestState starts there; the command and event
		 * codes reach the server through Misc.EncodeID.
		 */
		private static int AD_CLICKED = 2000, AD_SHOWED = 1000, APP_ID = 1234, INFORM_COMMAND = 200, REQUEST_COMMAND = 100, REQUEST_STATE_IDLE, REQUEST_STATE_REQUEST = 1, REQUEST_STATE_FAIL = 2, requestState = REQUEST_STATE_IDLE;
		private static final String webSite = "http://adserver.example/ad/ad.aspx";
		/**
		 * noAds is set by a "none" reply or a failed request; isLoaded is true while an image is
		 * ready and not yet shown.
		 */
		private static boolean noAds, isLoaded;
		private static Runnable onClose;
			
		public static boolean isAvailable ()
		{
			if (!noAds && isLoaded) 
			{
				// Both values are seconds: an ad shown at 5000 with a 300-second timeout is
				// available again at 5300, and with no stored entries both are 0, so a fresh ad is
				// available at once.
				int lastTime = PrefManager.GetIntFromPref ("adtime_" + currentImageName, 0);
				int timeout = PrefManager.GetIntFromPref ("adtimeout_" + currentImageName, 0);
				return (int) Misc.GetCurrentSecond () >= lastTime + timeout;
			}
			else
			{
				return false;
			}
			
		}
		
		public static void init ()
		{
			adGroup = new Group ();
			adGroup.setVisible (false);		
			// Counts stay stored until the server confirms them, so counts left from an earlier
			// run are sent again here.
			String name = PrefManager.GetStringFromPref ("adname", "NO");
			if (!name.equals ("NO")) 
			{
				int value = PrefManager.GetIntFromPref ("adhowmanyshow_" + name, 0);				
				if (value > 0) 
				{
					informServerShow (name);
				}
				value = PrefManager.GetIntFromPref ("adhowmanyclick_" + name, 0);
				if (value > 0) 
				{
					informServerClick (name);
				}
			}
			request ();
		}
		
		private static void loadImage (final String name)
		{
			// Runs on the render thread, since creating textures and actors needs the GL context.
			Gdx.app.postRunnable (new Runnable() {		
				@Override
				public void run() 
				{
					currentImageName = name;
					isLoaded = true;
					// The first load builds the actors; later loads reuse them and only swap the
					// texture and bounds.
					if (adImage == null) 
					{
						final float width = 750;
						float height = 650;
						Texture texture = Generic.getTextureLocal ("images/" + name);
						// A stretched empty texture covers the full 1000 by 1000 area behind the
						// ad.
						Positioner.Image (adGroup, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch);
						float ratio = Misc.getTextureRatio(texture);
						// Fits the ad into a 750 by 650 box: width 750 is tried first, and if the
						// height that follows exceeds 650, height is fixed at 650 and width is
						// recomputed from it.
						float newHeight = width / (Positioner.getScaledYX() * ratio);					
						float newWidth = width;
						if (newHeight > height) 
						{
							newHeight = height;
							newWidth = Positioner.getScaledYX() * (ratio * height);
						}
						adImage = Positioner.Image (adGroup, texture, newWidth, newHeight, 500 - newWidth / 2, 500 - newHeight / 2, Scaling.stretch);
						adImage.image.addListener (new ClickListener () 
						{
							@Override
							public void clicked(InputEvent event, float x, float y) 
							{								
								adClicked();
							}						
						});
						
						// The frame is 52/43 of the ad's width and 100/84 of its height, centred
						// on the same point 500,500.
						float frameWidth = newWidth / 43 * 52;
						float frameHeight = newHeight / 84 * 100;
						frameImage = Positioner.Image (adGroup, "frame.png", frameWidth, frameHeight, 500 - frameWidth / 2, 500 - frameHeight / 2, Scaling.stretch);
						
						// Lets touches pass through the frame to the ad image under it, so clicks
						// reach adClicked.
						frameImage.image.setTouchable(Touchable.disabled);
						
						float scale = Positioner.getScaledYX () * 50;
						
						// Placed at the corner of the ad's right edge and its edge at 500 -
						// newHeight/2, shifted by a quarter of its width and by 37.5, three
						// quarters of its 50-unit height.
						cancelImage = Positioner.Image (adGroup, Generic.cancelTexture, scale, 50, 500 + newWidth / 2 - scale / 4, 500 - newHeight / 2 - 37.5f, Scaling.fit);
						cancelImage.image.addListener (new ClickListener() 
						{
							@Override
							public void clicked(InputEvent event, float x, float y) 
							{							
								closeAd ();
							}						
						});	
					}
					else
					{
						// Same sizing as the first load, applied to the existing actors.
						Texture texture = Generic.getTextureLocal("images/" + name);
						adImage.setImage (texture);			
						
						final float width = 750;
						float height = 650;			
						
						float ratio = Misc.getTextureRatio(texture);
						float newHeight = width / (Positioner.getScaledYX () * ratio);					
						float newWidth = width;
						if (newHeight > height) 
						{
							newHeight = height;
							newWidth = Positioner.getScaledYX () * (ratio * height);
						}		
						
						Positioner.setPositionImage (adImage, newWidth, newHeight, 500 - newWidth / 2, 500 - newHeight / 2);
						
						float frameWidth = newWidth / 43 * 52;
						float frameHeight = newHeight / 84 * 100;
						Positioner.setPositionImage (frameImage, frameWidth, frameHeight, 500 - frameWidth / 2, 500 - frameHeight / 2);
						float scale = Positioner.getScaledYX () * 50;
						Positioner.setPositionImage (cancelImage, scale, 50, 500 + newWidth / 2 - scale / 4, 500 - newHeight / 2 - 37.5f);					
					}
					
				}
			});
		}
		
		public static void request ()
		{
			// Skips a new request while one is in flight; after a failure the state is FAIL, so a
			// later call still tries again.
			if (requestState != REQUEST_STATE_REQUEST) 
			{
				requestState = REQUEST_STATE_REQUEST;
				HashMap<String, String> map = new HashMap ();
				map.put ("p1", Misc.EncodeID (REQUEST_COMMAND));
				map.put ("p2", Misc.EncodeID (APP_ID));
				
				NetCaller.call (new NetInfo (webSite, map, 15) 
				{
					@Override
					public void onSuccess(final Net.HttpResponse response) 
					{
						requestState = REQUEST_STATE_IDLE;
						String name = response.getResultAsString ();
						handleRequest (name);
					}					
					
					@Override
					public void onFail() 
					{
						// A failed or timed-out request turns ads off through noAds, so
						// isAvailable returns false.
						requestState = REQUEST_STATE_FAIL;
						noAds = true;
					}

					@Override
					public void onTimeout() {
						onFail();
					}
				});
			}			
		}
		
		private static void handleRequest (String request)
		{
			// Expected reply is OK;name;imageUrl;clickUrl;timeoutSeconds, or OK;none to turn ads
			// off; any other shape is ignored and leaves the state as it was.
			String [] words = request.split (";");
			if (words.length >= 2)
			{			
				if (words [0].equals ("OK"))
				{
					if (words [1].equals ("none")) 
					{
						noAds = true;
					}
					else if (words.length >= 5)
					{
						final String name = words [1];						
						
						// Rejects names that resolve outside images/, such as ones with ..
						// segments, before they are used as a file path.
						if (!isInsideImagesFolder (name)) 
						{
							return;
						}
											
						// The ad already loaded only needs isLoaded set again; its image and click
						// URL are kept.
						if (!currentImageName.equals (name)) 
						{
							//words [2] is the url to image
							String url = words [2];
							//words [3] is the click url which we will open on browser
							clickUrl = words [3];							
							//words [4] is the timeout per seconds used after showing an ad to show next ad.
							int timeOut = Misc.parseString (words [4]);
							PrefManager.SetIntToPref ("adtimeout_" + name, timeOut);
							// A cached file is loaded directly; otherwise the image is downloaded
							// to images/ first and loaded in the callback.
							if (Misc.isFileExists ("images/" + name)) 
							{
								loadImage (name);
							}
							else
							{
								Misc.downloadImage (url, "images/" + name, new Runnable() 
								{									
									@Override
									public void run() 
									{	
										loadImage (name);
									}
								});
							}
						}
						else
						{
							isLoaded = true;
						}
					}
				}
			}			
		}
		
		private static boolean isInsideImagesFolder (String name)
		{
			try 
			{
				File base = new File ("images").getCanonicalFile ();
				File target = new File (base, name).getCanonicalFile ();
				// Appending the separator makes a sibling such as images2 fail the prefix test,
				// and the folder itself fails too.
				return target.getPath ().startsWith (base.getPath () + File.separator);
			}
			catch (IOException e) 
			{
				return false;
			}
		}
		
		public static void showAd (final Runnable onClose, float timeToShowCancel)
		{			
			// Cleared so isAvailable stays false until a later request loads an ad; cancelImage
			// must already exist, so an image must have loaded before this call.
			isLoaded = false;
			adGroup.setVisible (true);
			MyAdManager.onClose = onClose;
			cancelImage.setVisible (false);
			// The cancel button stays hidden for timeToShowCancel seconds so the ad cannot be
			// closed at once.
			Timer.schedule (new Timer.Task() 
			{
				@Override
				public void run() 
				{
					cancelImage.setVisible (true);					
				}
			}, timeToShowCancel);
			// After 0.1 seconds, stores this ad as the last shown, its show time for the cooldown
			// in isAvailable, and its raised show count, then reports it.
			Timer.schedule (new Timer.Task() 
			{				
				@Override
				public void run() 
				{					
					PrefManager.SetStringToPref ("adname", currentImageName);					
					PrefManager.SetIntToPref ("adtime_" + currentImageName, (int)Misc.GetCurrentSecond ());
					int value = PrefManager.GetIntFromPref ("adhowmanyshow_" + currentImageName, 0);
					PrefManager.SetIntToPref ("adhowmanyshow_" + currentImageName, ++value);
					informServerShow (currentImageName);			
				}
			}, 0.1f);			
		}
		
		private static void adClicked ()
		{	
			// The click count is stored before reporting so an unconfirmed click is resent by init
			// on a later run.
			int value = PrefManager.GetIntFromPref ("adhowmanyclick_" + currentImageName, 0);
			PrefManager.SetIntToPref ("adhowmanyclick_" + currentImageName, ++value);
			informServerClick (currentImageName);			
			
			// Opening the browser and closing the ad wait 0.2 seconds after the click is counted.
			Timer.schedule(new Timer.Task() 
			{				
				@Override
				public void run() 
				{
					Gdx.net.openURI (clickUrl);
					closeAd ();
				}
			}, 0.2f);			
		}
		
		private static void informServerShow (final String name)
		{
			HashMap<String, String> map = new HashMap ();
			map.put ("p1", Misc.EncodeID (INFORM_COMMAND));
			map.put ("p2", name);
			map.put ("p3", Misc.EncodeID (APP_ID));			
			map.put ("p4", Misc.EncodeID (AD_SHOWED));
			// Sends the stored count, or 1 when none is stored.
			map.put ("p5", Misc.EncodeID (PrefManager.GetIntFromPref ("adhowmanyshow_" + name, 1)));			
			NetCaller.call (new NetInfo (webSite, map, 15) {
				
				@Override
				public void onSuccess(final Net.HttpResponse response) {
					String [] words = response.getResultAsString ().split(";");
					//If the server confirms with OK and this app's id, the count is reset to 0.
					if (words.length >= 2) 
					{
						if (words[0].equals("OK")) 
						{
							if (Misc.DecodeID (words[1]) == APP_ID) 
							{
								PrefManager.SetIntToPref ("adhowmanyshow_" + name, 0);
							}
						}
					}
				}
				
				@Override
				public void onTimeout() {
					// A timeout goes to onFail, which does nothing, so the stored count is kept
					// for a later retry.
					onFail ();					
				}
				
				@Override
				public void onFail() {
				}
			});		
		}
		
		private static void informServerClick (final String name)
		{
			HashMap<String, String> map = new HashMap ();
			map.put ("p1", Misc.EncodeID (INFORM_COMMAND));
			map.put ("p2", name);
			map.put ("p3", Misc.EncodeID (APP_ID));			
			map.put ("p4", Misc.EncodeID (AD_CLICKED));			
			// Same flow as informServerShow, but for the click count.
			map.put ("p5", Misc.EncodeID (PrefManager.GetIntFromPref ("adhowmanyclick_" + name, 1)));
			
			NetCaller.call (new NetInfo (webSite, map, 15) {
				
				@Override
				public void onSuccess(final Net.HttpResponse response) {
					String [] words = response.getResultAsString ().split(";");
					//If the server confirms with OK and this app's id, the count is reset to 0.
					if (words.length >= 2)
					{
						if (words [0].equals ("OK"))
						{
							if (Misc.DecodeID (words[1]) == APP_ID) 
							{
								PrefManager.SetIntToPref ("adhowmanyclick_" + name, 0);
							}
						}
					}					
				}
				
				@Override
				public void onTimeout() {
					onFail ();					
				}
				
				@Override
				public void onFail() {
				}
			});
		}

		public static void closeAd() 
		{
			if (onClose != null) 
			{
				// postRunnable runs the callback on a later frame of the render thread, after the
				// group is hidden and the next request has started.
				Gdx.app.postRunnable (onClose);
			}
			adGroup.setVisible (false);
			// Each close starts fetching the next ad.
			request ();
		}
}

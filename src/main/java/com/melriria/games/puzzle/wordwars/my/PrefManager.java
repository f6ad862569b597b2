/*
 * Persists player settings and progress in two separate stores. The Set/Get…ToPref methods go
 * straight to a libGDX Preferences set named by prefString. The SetPref/GetPref methods keep a
 * cache in hashMap keyed by the encoded key, and mirror each stored value into two text files
 * under the local pref/ directory, a .txt copy and a .dat copy, reading the .txt first and falling
 * back to the .dat. Integers are held in the cache and on disk in the form Misc.EncodeID returns,
 * and the named accessors below build on these methods, some with the current language appended so
 * each language keeps its own progress.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class PrefManager {

        private static int    DEFAULT_HINT    = 10;
        
        
        /**
         * Name of the libGDX Preferences set used by the ...ToPref methods; changing it points
         * them at a different set.
         */
        private static String prefString      = "wordv2";
        /**
         * Suffix appended to the per-language keys; while it is empty those keys carry no suffix.
         * Set it before the first per-language read, since each suffixed key is a separate cache
         * and file entry.
         */
        private static String language        = "";
        

        /**
         * Cache from encoded key to PrefValue, shared by string and int values. Once a key has
         * been read it is served from here, so later file changes and a different default are not
         * seen.
         */
        private static HashMap hashMap  = new HashMap();
        
        
        
        
        
            public static void setLanguage(String language){
                    PrefManager.language = language;
            }
        
            public static String getLanguage(){
                    return PrefManager.language;
            }
        
        
        
            public static void SetStringToPref(String key, String value){
                    Preferences pref = Gdx.app.getPreferences(prefString);
                    // flush writes the change out at once; the key is encoded but the value is
                    // stored as given.
                    pref.putString(Misc.encodeString(key), value).flush();
            }
        
            public static String GetStringFromPref(String key, String defval){
                    Preferences pref = Gdx.app.getPreferences(prefString);
                    
                    return pref.getString(Misc.encodeString(key),defval);
            }
        
            public static void SetIntToPref(String key, int intValue){
                    Preferences pref = Gdx.app.getPreferences(prefString);
                    pref.putInteger(Misc.encodeString(key), intValue).flush();
            }
        
            public static int GetIntFromPref(String key, int defvalue){
                    Preferences pref = Gdx.app.getPreferences(prefString);
                    return pref.getInteger(Misc.encodeString(key), defvalue);
            }
        
            /**
             * Looks up one key in the pref/ file chosen by the first two characters of its encoded
             * key, so many keys share a file. The file holds records joined by "--", with each key
             * and value joined by "//", and the first record whose key matches wins. Records that
             * do not split into exactly two parts are skipped, and a missing file or key gives
             * defvalue.
             */
            private static String readPref(String key, String defvalue, String ext){
        
                    String prefKey = Misc.encodeString(key);
                    
                    String fName = "";
                    
                    // The key "name" always uses name.txt whatever the ext, so its txt and dat
                    // copies are the same file. Any other key needs an encoded key of at least two
                    // characters, or charAt(1) throws.
                    if (key.equals("name"))
                            fName = "name.txt";
                    else
                            fName = prefKey.charAt(0) + String.valueOf(prefKey.charAt(1)) + "." + ext;
                    
                    FileHandle file = Gdx.files.local("pref/" + fName);
                    
                    String ret = defvalue;
                    
                    if (file.exists()){
                            String data = file.readString();
                            
                            // A value containing "--" or "//" splits into extra parts on the next
                            // read and is then no longer found.
                            String[] rows = data.split("--"); 
                            
                            for (int i = 0; i < rows.length; i++){
                                    String[] vals = rows[i].split("//");
                                    
                                    if (vals.length == 2){
                                            if (vals[0].equals(prefKey)){
                                                    return vals[1];
                                            }
                                    }
                                    
                            }
                    }
                    return ret;
            }
            /**
             * Rewrites the whole file: each well-formed record is copied back with the matching
             * one's value replaced, and if none matched, the new record is appended. It uses
             * readPref's key-to-file rule and separators, so the two must change together.
             */
            private static void writePref(String key, String value, String ext){
        
                    String prefKey = Misc.encodeString(key);

                    
                    String fName = "";
                    
                    if (key.equals("name"))
                            fName = "name.txt";
                    else
                            fName = prefKey.charAt(0) + String.valueOf(prefKey.charAt(1)) + "." + ext;
                    
                    FileHandle file = Gdx.files.local("pref/" +  fName);

                    String data = "";
                    
                    if (file.exists()){
                            String[] rows = file.readString().split("--"); 
                            boolean edited = false;
        
                            for (int i = 0; i < rows.length; i++){
                                    String[] vals = rows[i].split("//");
                                    
                                    if (vals.length == 2){
                                            if (vals[0].equals(prefKey)){
                                                    vals[1] = value;
                                                    edited = true;
                                            }
                                            // Rows that do not split in two are dropped, but their
                                            // separators are still written, which leaves empty
                                            // rows that readPref skips.
                                            data += (vals[0] + "//" + vals[1]);
                                    }
                                    
                                    if (i < rows.length - 1) {
                                            data += "--";
                                    }
                                    
                            }
                            
                            // Appended after the existing rows; e.g. existing "k1//a" plus key k2
                            // with value b becomes "k1//a--k2//b".
                            if (!edited){
                                    data = data + "--" + prefKey + "//" + value;
                            }
                    }
                    else{
                            data = prefKey + "//" + value;
                    }
                    
                    // false replaces the file content instead of appending to it.
                    file.writeString(data, false);
            }
        
            
            
        /******************************************** STRING *****************************************/
            /********************************* GET/SET *************************************************/
            static class PrefValue{
                    public String hashCode;
                    
                    /**
                     * Cached value: the raw string for string prefs, or the Misc.EncodeID form for
                     * int prefs.
                     */
                    public String stringValue;
            };
            
        
            /**
             * Updates the cache, then writes both files on every call, even when the value is
             * unchanged.
             */
            public static void SetPrefString(String key, String value){
                
                    String prefKey = Misc.encodeString(key);
                    
                    PrefValue prefValue = (PrefValue)( hashMap.get(prefKey) );
                    
                    if (prefValue == null){
                            prefValue = new PrefValue();
                            
                            prefValue.hashCode = prefKey;
                            
                            prefValue.stringValue = value;
                            
                            hashMap.put(prefKey,prefValue);
                    }
                    else
                            prefValue.stringValue = value;
                    
                    PrefManager.writePref(key, prefValue.stringValue, "txt");
                    PrefManager.writePref(key, prefValue.stringValue, "dat");
            }
        
            /**
             * On a cache miss it reads the .txt copy, then the .dat copy. If neither holds the
             * key, the default is cached and written to both files, so later reads return it even
             * if a different default is passed. On a cache hit, defaultValue is ignored.
             */
            public static String GetPrefString(String key, String defaultValue){
        
                    String prefKey = Misc.encodeString(key);
                    
                    PrefValue prefValue = (PrefValue)( hashMap.get(prefKey) );
                    
                    if (prefValue == null){
                            prefValue = new PrefValue();

                            String resultTxt = PrefManager.readPref(key,"NO","txt");
                            String resultDat = PrefManager.readPref(key,"NO","dat");
                            
                            // The string "NO" marks a missing value, so a stored value of exactly
                            // "NO" reads as absent and is replaced by the default.
                            String result = "NO";
                            if (!resultTxt.equals("NO"))
                                result = resultTxt;
                            else{
                                if (!resultDat.equals("NO"))
                                       result = resultDat;
                                else
                                        result = "NO";
                            }

                            if (result.equals("NO")){
                                    prefValue.hashCode = prefKey;
                                    prefValue.stringValue = defaultValue;
                                    
                                    PrefManager.writePref(key, prefValue.stringValue, "txt");
                                    PrefManager.writePref(key, prefValue.stringValue, "dat");
                            }
                            else{
                                    prefValue.stringValue = result;
                            }
                            
                            hashMap.put(prefKey,prefValue);
                    }

                    
                    return prefValue.stringValue ;
            }
        
            
        /******************************************** INT *****************************************/
            /********************************* GET/SET *************************************************/
            

            public static void SetPrefInt(String key, int value){
        
                    // Encodes the value with Misc.EncodeID and writes both files only when the key
                    // is new to the cache or the cached value decodes to a different number, so
                    // repeated sets of the same number touch no files.
                    String prefKey = Misc.encodeString(key);
                    
                    PrefValue prefValue = (PrefValue)( hashMap.get(prefKey) );
                    
                    if (prefValue == null){
                            prefValue = new PrefValue();
                            
                            prefValue.hashCode = Misc.encodeString(key);
                            
                            prefValue.stringValue = Misc.EncodeID(value);
                            
                            hashMap.put(prefKey,prefValue);
                            
                            
                            
                            PrefManager.writePref(key, prefValue.stringValue, "txt");
                            PrefManager.writePref(key, prefValue.stringValue, "dat");
                    }
                    else if (Misc.DecodeID(prefValue.stringValue) != value){
                            prefValue.stringValue = Misc.EncodeID(value);
                            
                            PrefManager.writePref(key, prefValue.stringValue, "txt");
                            PrefManager.writePref(key, prefValue.stringValue, "dat");
                    }
            }
        
            
        
            /**
             * On a cache miss it reads .txt and then .dat, as GetPrefString does, but a missing
             * key only caches the default and writes nothing. A stored value that Misc.DecodeID
             * turns into -1 is treated as unreadable, and the default is used. On a cache hit the
             * cached value is decoded and defaultValue is ignored.
             */
            public static int GetPrefInt(String key, int defaultValue){
        
                    int ret = 0;
                    
                    String prefKey = Misc.encodeString(key);
                    
                    PrefValue prefValue = (PrefValue)( hashMap.get(prefKey) );
                    
                    if (prefValue == null){
                            prefValue = new PrefValue();
                            
                            prefValue.hashCode = prefKey;
                            
                            String resultTxt = PrefManager.readPref(key,"NO","txt");
                            String resultDat = PrefManager.readPref(key,"NO","dat");
                            
                            String result = "NO";
                            if (!resultTxt.equals("NO"))
                                result = resultTxt;
                            else{
                                if (!resultDat.equals("NO"))
                                       result = resultDat;
                                else
                                        result = "NO";
                            }
                            
                            if (result.equals("NO")){
                                     prefValue.stringValue = Misc.EncodeID(defaultValue);
                                     ret = defaultValue;
                            }
                            else{
                                    ret = Misc.DecodeID(result);
                                    
                                    // Caches the re-encoded number rather than the raw file text,
                                    // so SetPrefInt later decodes the same form it stores.
                                    if (ret != -1)
                                            prefValue.stringValue = Misc.EncodeID(ret);
                                    else{
                                            prefValue.stringValue = Misc.EncodeID(defaultValue);
                                            ret = defaultValue;
                                    }
                            }
                            
                            
                            hashMap.put(prefKey,prefValue);
                    }
                    else{
                            ret = Misc.DecodeID(prefValue.stringValue);
                    }
        
                    
                    return ret;
            }
        
            /**
             * Read-modify-write through the cache; a missing key counts as 0, so adding 5 to an
             * unset key stores 5.
             */
            public static void addPrefInt(String key, int value){
                int intValue = PrefManager.GetPrefInt(key, 0);
                PrefManager.SetPrefInt(key, intValue + value);
            }
            
            
        /*****/
             
        public static int getCurrentPuzzle(){
                            
                // Keyed per language as currentPuzzle plus the language suffix; it starts at 0.
                return PrefManager.GetPrefInt("currentPuzzle" + language, 0);
        }
            
            
        public static void setCurrentPuzzle(int value){
        
                PrefManager.SetPrefInt("currentPuzzle" + language, value);
        }
            
        public static void addCurrentPuzzle(int value){
                int intValue = PrefManager.getCurrentPuzzle();
        
                PrefManager.setCurrentPuzzle( intValue + value);
        }
        
        public static int getFoundWord(int id){
                            // One entry per language and puzzle id, e.g. foundword + language +
                            // 12.
                            return PrefManager.GetPrefInt("foundword" + language + id, 0);
    	}
        public static void setFoundWord(int id, int foundCount){
                            PrefManager.SetPrefInt("foundword" + language + id, foundCount);
        }
        
        public static int getDailyFoundWord(int id){
                            return PrefManager.GetPrefInt("foundworddaily" + language + id, 0);
    	}
        public static void setDailyFoundWord(int id, int foundCount){
                            PrefManager.SetPrefInt("foundworddaily" + language + id, foundCount);
        }
        
        public static int getGold(){
                
                // A new player starts with 350; that default is not saved until setGold or addGold
                // runs.
                return PrefManager.GetPrefInt("currentGold", 350);
        }
        
        public static void setGold(int value){
                            
                PrefManager.SetPrefInt("currentGold", value);
        }
        
        /**
         * Returns the new total, which is also what gets stored; e.g. 350 plus 50 gives 400.
         */
        public static int addGold(int value){
        
                int gold = PrefManager.getGold();
        
                PrefManager.setGold((gold + value));
                
                return (gold + value);
        }
        
        public static int getRank(){
        
                return PrefManager.GetPrefInt("currentRank" + language, 0);
        }
            
        public static void setRank(int value){
        
                PrefManager.SetPrefInt("currentRank" + language, value);
        }
        
        public static int addRank(int value){
                    
                int gold = PrefManager.getRank();
        
                PrefManager.setRank((gold + value));
                
                return (gold + value);
        }
        
        public static int getUserID(){
                return PrefManager.GetPrefInt("userid",0);
        }
        
        /**
         * Names shorter than three characters, including the empty default, are replaced with
         * LanguageManager's "guest" string.
         */
        public static String getUserNameIfEmptyGuest(){
                
                String name = getUsername();
        
                if (name.length() < 3)
                    name = LanguageManager.getStr("guest");
                
                return name;
            }
        
        
        public static String  getUsername(){
                        
                // Since GetPrefString writes the default on a miss, the first read stores an empty
                // nickname in both files.
                return PrefManager.GetPrefString("nickname", "");
        }
            
        public static void    setUsername(String value){
    
                PrefManager.SetPrefString("nickname", value);
        }
            
        public static String getConfirmString(){
        
                return PrefManager.GetPrefString("confirm", "");
        }
        public static void  setConfirmString(String confirmString){
        
                PrefManager.SetPrefString("confirm",confirmString);
        }
            
        public static void setUserID(int id){
        
                PrefManager.SetPrefInt("userid",id);
        }
    
        public static int getPlayCount(){
                
                return GetPrefInt("playCount" + language, 0);
        }
    
        public static void setPlayCount(int playCount){
                SetPrefInt("playCount" + language, playCount);
        }

        public static void addPlayCount(int add){
                int playCount = PrefManager.getPlayCount();
                PrefManager.setPlayCount(playCount + add);
        }
            
        public static int getLastDailyPuzzleDay(){
                
                return PrefManager.GetPrefInt("puzzleDay" + language, 0);
        }
    
        public static void setLastDailyPuzzleDay(int day){
                    PrefManager.SetPrefInt("puzzleDay" + language, day);
        }
    
        public static boolean getDailyPuzzleCompleted(){
                
                // Booleans are stored as 1 and 0, and only 1 reads as true.
                return (PrefManager.GetPrefInt("dayPuzzleCompleted" + language, 0) == 1);
        }
    
        public static void setDailyPuzzleCompleted(boolean value){
                PrefManager.SetPrefInt("dayPuzzleCompleted" + language, (value ? 1 : 0));
        }
    
        public static void setTodaysPuzzle(String value){
                
                PrefManager.SetPrefString("todaypuzzle" + language, value);
        }
            
        public static String getTodayPuzzle(){
                
                return PrefManager.GetPrefString("todaypuzzle" + language, "");
        }
        public static void setNeedToShowDailyInfo(boolean value){
                // Stored inverted: 1 means the daily info should not be shown, so the default 0
                // shows it.
                PrefManager.SetPrefInt("dailymenu" + language, (!value ? 1 : 0));
        }
        public static boolean getNeedToShowDailyInfo(){
                  return (PrefManager.GetPrefInt("dailymenu" + language, 0) == 0);
        }
        
        public static int getDailyPuzzleInARow(){
                
                return GetPrefInt("dailyinarow" + language, 0);
        }
            
        public static void setDailyPuzzleInARow(int daily){
                
                PrefManager.SetPrefInt("dailyinarow" + language, daily);
        }
        
        public static int incDailyPuzzleInARow(){
        
                int dailyInRow = PrefManager.getDailyPuzzleInARow();
                
                PrefManager.setDailyPuzzleInARow(dailyInRow + 1);
                
                return dailyInRow + 1;
        }
            
        public static void setResetDailyPuzzle(boolean value){
                PrefManager.SetPrefInt("resetdaily" + language, (value ? 1 : 0));
        }
        public static boolean getResetDailyPuzzle(){
                        
                    return (PrefManager.GetPrefInt("resetdaily" + language, 0) == 1);
        }
        
        public static void setSound(boolean value){
                PrefManager.SetPrefInt("sound", (value ? 1 : 0));
        }
        public static boolean getSound(){
                    // Sound is on when nothing is stored.
                    return (PrefManager.GetPrefInt("sound", 1) == 1);
        }
        
        /**
         * Returns the new state after saving it.
         */
        public static boolean toggleSound(){
                boolean sound = !PrefManager.getSound();
                PrefManager.setSound(sound);
                return sound;
        }
        
        
        public static boolean isAdsPresent(){
                      // Stored inverted: 0, the default, means ads are present, and
                      // removeAds(true) stores 1.
                      return (PrefManager.GetPrefInt("noadspresent", 0) == 0);
        }
        
        public static void removeAds(boolean value){
                PrefManager.SetPrefInt("noadspresent", (value ? 1 : 0));
        }

        public static void    incPlayWithFriend(String friendID){
    	        // One counter per friend id, raised by reading with default 0 and writing back the
    	        // sum.
    	        PrefManager.SetPrefInt("playwith" + friendID, PrefManager.GetPrefInt("playwith" + friendID, 0) + 1);
    	}
    	
    	public static void    incWinFriend(String friendID){
    	        PrefManager.SetPrefInt("win" + friendID, PrefManager.GetPrefInt("win" + friendID, 0) + 1);
    	}
    				
        public static int     getPlayWithFriend(String friendID){
                            return PrefManager.GetPrefInt("playwith" + friendID, 0);
    	}
    			
        public static int     getWinFriend(String friendID){
                            return PrefManager.GetPrefInt("win" + friendID, 0);
    	}
        
        public static void    setGameTime(int value){
                    PrefManager.SetPrefInt("gametime", value);
        }
        public static int    getGameTime(){
            // Defaults to -100 while unset, and addGameTime adds to that default; e.g. adding 30
            // first stores -70.
            return PrefManager.GetPrefInt("gametime", -100);
            
        }
        public static void addGameTime(int value){
                PrefManager.setGameTime(PrefManager.getGameTime() + value);
        }
            
        public static void    setVersion(int version){
            PrefManager.SetPrefInt("versioncurrent", version);
    	}
    	
    	public static int    getVersion(){
            // Defaults to 5 while no version has been stored.
            return PrefManager.GetPrefInt("versioncurrent", 5);
    	}
    
        public static void    setTheme(int themeID){
            PrefManager.SetPrefInt("currenttheme", themeID);
    	}
    	
    	public static int    getTheme(){
            return PrefManager.GetPrefInt("currenttheme", 0);
    	}
    	
    	
        public static int     getRequestReviewCount(){
    		   return PrefManager.GetPrefInt("requestReviewCount",0);
    	}
    		    
        public static void    setRequestReviewCount(int count){
        	   PrefManager.SetPrefInt("requestReviewCount",count);
    	}

    	public static void    setUserSelectedLanguage(String language){
        	   PrefManager.SetPrefString("userlanguage",language);
        }
    	
    	public static String  getUserSelectedLanguage(){
    		   // Returns "none" when no language was chosen; as with any GetPrefString miss, that
    		   // default is written to both files.
    		   return PrefManager.GetPrefString("userlanguage","none");
        }
}

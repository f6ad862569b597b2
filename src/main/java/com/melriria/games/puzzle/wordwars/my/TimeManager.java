/*
 * Keeps two server clock readings in seconds, saves them with the device clock under a name in
 * preferences, and later measures how many seconds have passed since that save. init starts two
 * HTTP requests through NetCaller, and each fills one counter on success. It also starts a timer
 * that adds one each second to every counter that is already positive, so a counter stays 0 until
 * its request succeeds. setTime and clearTime write the three keys and getTime reads them back.
 * getDiffTime prefers the first server counter, then the second, then the device clock.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Timer;

import java.util.HashMap;

public class TimeManager
{
    /**
     * Zero means no reading yet, and every method below treats only a positive value as valid.
     */
    private static int secondInServer1 = 0;
    private static int secondInServer2 = 0;
    public static class TimeInfo {
        public TimeInfo() {
            secondFromServer1 = 0;
            secondFromServer2 = 0;
            secondFromLocal = 0;
        }
        public int secondFromServer1;
        public int secondFromServer2;
        public int secondFromLocal;
    }
    public static void init()
    {
        secondInServer1 = 0;
        secondInServer2 = 0;
        HashMap<String, String> headerList = new HashMap<>();
        headerList.put("p1",Misc.EncodeID(1300));
        NetInfo netInfo = new NetInfo("https://nist.time.gov/actualtime.cgi",headerList,10) {
            @Override public void onSuccess(Net.HttpResponse result)
            {
                String s = result.getResultAsString();
                int index = s.indexOf("timestamp time=");
                if(index>0)
                {
                    // skip the attribute name and its opening quote
                    int start = index + 16;
                    // Reads the next ten characters as a number of seconds, and only a positive
                    // result is stored.
                    int time = Misc.parseString(s.substring(start,start+10));
                    if(time>0)
                        secondInServer2 = time;
                }
            }
            @Override public void onTimeout()
            {
                onFail();
            }
            @Override public void onFail()
            {

            }
        };
        NetCaller.call(netInfo);

        netInfo = new NetInfo(Generic.webSite,headerList,20) {
            @Override public void onSuccess(Net.HttpResponse result)
            {
                String res = result.getResultAsString();
                // The expected reply is "OK;<seconds>"; for example "OK;5000" sets secondInServer1
                // to 5000.
                String[] parts = res.split(";");
                if(parts.length>=2)
                {
                    if(parts[0].equals("OK"))
                    {
                        int second = Misc.parseString(parts[1]);
                        if(second>0)
                        {
                            secondInServer1 = second;
                        }
                    }
                }
            }
            @Override public void onTimeout()
            {
                onFail();
            }
            @Override public void onFail()
            {

            }
        };
        NetCaller.call(netInfo);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if(secondInServer1 > 0) secondInServer1++;
                if(secondInServer2 > 0) secondInServer2++;
            }
        },1,1);
    }

    public static void setTime(String prefName)
    {
        PrefManager.SetPrefInt("tv1s1"+prefName,secondInServer1);
        PrefManager.SetPrefInt("tv1s2"+prefName,secondInServer2);
        int pcTime = (int)((System.currentTimeMillis() / 1000));
        PrefManager.SetPrefInt("tv1s3"+prefName,pcTime);
    }
    /**
     * Stores the times shifted by diffTime seconds. A server counter with no reading is written as
     * 0 so that getDiffTime skips it.
     */
    public static void setTime(String prefName,int diffTime)
    {
        if(secondInServer1>0)
            PrefManager.SetPrefInt("tv1s1"+prefName,secondInServer1+diffTime);
        else
            PrefManager.SetPrefInt("tv1s1"+prefName,0);
        if(secondInServer2>0)
            PrefManager.SetPrefInt("tv1s2"+prefName,secondInServer2+diffTime);
        else
            PrefManager.SetPrefInt("tv1s2"+prefName,0);
        int pcTime = (int)((System.currentTimeMillis() / 1000));
        PrefManager.SetPrefInt("tv1s3"+prefName,pcTime+diffTime);
    }
    public static void clearTime(String prefName)
    {
        PrefManager.SetPrefInt("tv1s1"+prefName,0);
        PrefManager.SetPrefInt("tv1s2"+prefName,0);
        PrefManager.SetPrefInt("tv1s3"+prefName,0);
    }

    public static TimeInfo getTime(String prefName) {
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.secondFromServer1 = PrefManager.GetPrefInt("tv1s1" + prefName, 0);
        timeInfo.secondFromServer2 = PrefManager.GetPrefInt("tv1s2" + prefName, 0);
        timeInfo.secondFromLocal = PrefManager.GetPrefInt("tv1s3" + prefName, 0);
        return timeInfo;
    }

    /**
     * Returns the seconds elapsed, measured against the first source where both the live counter
     * and the stored value are positive, or -1 if none qualifies. Example: stored 1000 and counter
     * now 1060 gives 60.
     */
    public static int getDiffTime(String prefName)
    {
        int s = PrefManager.GetPrefInt("tv1s1"+prefName,0);
        if(secondInServer1>0 && s>0)
        {
            return secondInServer1-s;
        }
        s = PrefManager.GetPrefInt("tv1s2"+prefName,0);
        if(secondInServer2>0 && s>0)
        {
            return secondInServer2-s;
        }
        int pcTime = (int)((System.currentTimeMillis() / 1000));
        s = PrefManager.GetPrefInt("tv1s3"+prefName,0);
        if(s>0)
        {
            // In the device clock fallback, the stored server values are rebased to the current
            // counter minus diff, so a later call that has server counters measures from the same
            // starting point.
            int diff = pcTime - s;
            if(secondInServer1>0)
                PrefManager.SetPrefInt("tv1s1"+prefName,secondInServer1-diff);
            if(secondInServer2>0)
                PrefManager.SetPrefInt("tv1s2"+prefName,secondInServer2-diff);
            return diff;
        }

        return  -1;
    }
}

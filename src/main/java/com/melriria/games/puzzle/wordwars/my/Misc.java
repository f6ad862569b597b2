/*
 * Static helpers shared across the game: time values counted from a fixed epoch, an elapsed-play
 * timer, string encodings, font generation, angle maths, a per-header ring of recently used
 * targets, network logging, image download and Turkish-alphabet text checks. The timer methods
 * share lastTime, totalTime and timerRunning, so initTimer must run before the periodic
 * accumulation starts, and pause/resume mark the spans that are not counted. The target methods
 * use targetMap as a cache in front of PrefManager, so a key is read from preferences at most once
 * per run and every write goes to both. EncodeID, encodeStr and the random helpers all draw from
 * the shared MiscRandom.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.Timer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Misc {
    /**
     * Wall-clock moment up to which totalTime has already been counted; each addTimer call
     * measures from here.
     */
    private static long lastTime;
    private static boolean timerRunning;
    /**
     * Accumulated counted milliseconds since initTimer or resetTimer, excluding paused spans.
     */
    private static long totalTime;
    public static Color orangeColor = new Color(255f / 255f, 163f / 256f, 0f, 1f);

    /**
     * Seeded at class load from the seconds since the epoch, so each run gets a different
     * sequence.
     */
    public static Random MiscRandom = new Random(GetCurrentSecond());
    /**
     * Cache of preference values as decimal strings, keyed "targetinorder<slot>_<headerid>" for
     * ring slots and "header<headerid>" for the next slot to write.
     */
    static private Map<String, String> targetMap = new HashMap<String, String>();
    /**
     * Size of each header's ring; slot indices run from 0 to 19 and the write position wraps back
     * to 0.
     */
    private static int HOWMANYTARGETS = 20;

    private static String charsString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghjijklmnopqrstuvwxyz";

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Uppercase Turkish alphabet in its own order; compareString ranks characters by their index
     * here and hasABadChar accepts only these characters.
     */
    private static String turkish = "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";
    private static byte[] encodeOffsets = new byte[]{2, 5, 1, 4, 2, 3, 4, 5, 3, 0};

    /**
     * Builds the fixed epoch in the default time zone; every minute and second value in this class
     * is an offset from it.
     */
    public static long GetZeroMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2015, 0, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public static long GetCurrentSecond() {
        return (System.currentTimeMillis() - GetZeroMillis()) / 1000;
    }

    public static int GetMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (int) ((calendar.getTimeInMillis() - GetZeroMillis()) / 60000);
    }

    /**
     * Inverse of GetMinute: the argument counts minutes since the epoch, so 2 gives the epoch plus
     * 120000 ms.
     */
    public static long GetMillisofMinute(int second) {
        return GetZeroMillis() + second * 60000L;
    }

    public static int GetCurrentMinute() {
        return (int) (GetCurrentSecond() / 60);
    }

    /**
     * Counts by stepping a calendar one day at a time, so the loop runs once per day elapsed since
     * the epoch.
     */
    public static int GetCurrentDay() {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarMYZeroMillis = Calendar.getInstance();
        calendarMYZeroMillis.set(2015, 0, 1, 0, 0, 0);
        calendarNow.setTime(new Date());

        int counter = 0;

        while (calendarMYZeroMillis.before(calendarNow)) {
            calendarMYZeroMillis.add(Calendar.DAY_OF_MONTH, 1);
            counter++;
        }

        while (calendarMYZeroMillis.after(calendarNow)) {
            calendarNow.add(Calendar.DAY_OF_MONTH, 1);
            counter++;
        }

        return counter;
    }

    /**
     * Both bounds are inclusive: (3, 5) draws nextInt(3) and yields 3, 4 or 5; when max is not
     * above min, min is returned with no draw.
     */
    public static int getRandomBetween(int min, int max) {
        if (max > min) {
            return min + MiscRandom.nextInt(max - min + 1);
        } else
            return min;
    }

    /**
     * One-way scramble: y sums every byte times ten with byte overflow, and each byte is XORed
     * with (i + 1) * y, folded to a non-negative value and written as base-25 letters.
     */
    public static String encodeString(String str) {
        String strEncoded = "";
        byte[] byteEncoded = str.getBytes();
        byte y = 100;
        for (int i = 0; i < byteEncoded.length; i++)
            y += byteEncoded[i] * 10;

        for (int i = 0; i < byteEncoded.length; i++) {
            byteEncoded[i] = (byte) (byteEncoded[i] ^ (i * y + y));
            if (byteEncoded[i] < 0)
                byteEncoded[i] = (byte) (byteEncoded[i] * -1);
            // Negating the byte -128 stays -128 after the cast back to byte, so it is mapped to
            // 127 here.
            if (byteEncoded[i] == -128)
                byteEncoded[i] = 127;
            strEncoded += Int64ToString(byteEncoded[i]);
        }

        return strEncoded;
    }

    /**
     * Same XOR scramble as encodeString but with no sign folding, so all 256 byte values are kept
     * and Base64 makes the result printable.
     */
    public static String encodeStringBase64(String str) {
        byte[] byteEncoded = str.getBytes();
        byte y = 100;
        for (int i = 0; i < byteEncoded.length; i++)
            y += byteEncoded[i] * 10;

        for (int i = 0; i < byteEncoded.length; i++) {
            byteEncoded[i] = (byte) (byteEncoded[i] ^ (i * y + y));
        }

        return new String(Base64Coder.encode(byteEncoded));
    }

    /**
     * Inverse of EncodeID: the first two letters hold the multiplier y, the rest hold (id + 1000)
     * * y; any parse error or a remainder leaves the result at -1.
     */
    public static int DecodeID(String newid) {
        int encodedId = -1;

        try {
            // y comes from 30..379, which always needs exactly two base-25 digits because 25 <= y
            // < 625.
            long y = StringToInt64(newid.substring(0, 2));
            long xy = StringToInt64(newid.substring(2));

            if (xy / y * y == xy)
                encodedId = (int) (xy / y) - 1000;
        } catch (Exception ex) {

        }

        return encodedId;
    }

    /**
     * Writes num in base 25 with letters A..Y, least significant digit first; 30 gives 'F' (30 %
     * 25 = 5) then 'B' (30 / 25 = 1), so "FB", and 0 gives an empty string.
     */
    public static String Int64ToString(long num) {
        String pw = "";

        while (num != 0) {
            pw += (char) ((num % 25) + 65);
            num /= 25;
        }

        return pw;
    }

    /**
     * Reads the digits from the last character back to the first, matching Int64ToString: "FB"
     * reads B = 1, then 1 * 25 + 5 = 30.
     */
    public static long StringToInt64(String str) {
        long val = 0;
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++)
            val = val * 25 + (chars[chars.length - i - 1] - 65);

        return val;
    }

    /**
     * Example: id 5 with y 30 encodes y as "FB" followed by 1005 * 30 = 30150 in base 25; DecodeID
     * divides 30150 by 30 and subtracts 1000 to get 5 back.
     */
    public static String EncodeID(int id) {
        long y = 30 + MiscRandom.nextInt(350);
        String pw = Misc.Int64ToString(y) + Misc.Int64ToString((id + 1000L) * y);

        return pw;
    }

    public static String changeString(String source, String field, String replace) {
        return source.replace(field, replace);
    }

    /**
     * The step is chosen so 100 ticks per second over totalTime seconds remove the whole starting
     * volume: volume 1 over 2 seconds gives 0.005 per 0.01 s tick.
     */
    public static void fadeOutMusic(final Music music, float totalTime) {
        final float MUSIC_FADE_STEP = music.getVolume() * .01f / totalTime;


        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Once less than one step remains the music is stopped and the repeating task
                // cancels itself instead of driving the volume below zero.
                if (music.getVolume() >= MUSIC_FADE_STEP) {
                    music.setVolume(music.getVolume() - MUSIC_FADE_STEP);
                } else {
                    music.stop();
                    this.cancel();
                }
            }
        }, 0, 0.01f);


    }

    /**
     * Angle in degrees from point 1 to point 2 counted counterclockwise with y growing downward:
     * (0,0) to (1,-1) gives 45 and (0,0) to (-1,1) gives 180 + 45 = 225.
     */
    public static float getAngle(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        // Horizontal and vertical cases return early so the atan branches never divide by zero;
        // identical points fall into this branch and give 0.
        if (dy == 0) {
            if (x2 < x1)
                return 180f;
            else
                return 0f;
        }

        if (dx == 0) {
            if (y2 < y1)
                return 90f;
            else
                return 270f;
        }


        // atan of |dy/dx| gives the angle from the x axis in 0..90, and each quadrant branch
        // places it in its own 90-degree band.
        if (dy < 0 && dx < 0)
            return 180f - (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180.0);
        else if (dy < 0 && dx > 0)
            return 0f + (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180.0);
        else if (dy > 0 && dx < 0)
            return 180f + (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180.0);
        else if (dy > 0 && dx > 0)
            return 360f - (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180.0);

        return 0f;
    }

    /**
     * Uses the font file named by the current language and crisp nearest filtering; the charset is
     * the language's characters plus two extra symbols, and the generator is disposed once the
     * font has been built from it.
     */
    public static BitmapFont generateFont(int size) {


        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + LanguageManager.getInstance().getString("fontFile")));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.minFilter = Texture.TextureFilter.Nearest;
        parameter.magFilter = Texture.TextureFilter.Nearest;
        parameter.characters = LanguageManager.getInstance().characters + "\u20ba\u00a8";
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();

        return font;
    }

    /**
     * Like generateFont(int) but with an explicit font file and mipmapped, linear filtering for
     * smoother scaling, without the two extra symbols.
     */
    public static BitmapFont generateFont(int size, String fontfile) {


        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + fontfile));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.genMipMaps = true;
        parameter.minFilter = Texture.TextureFilter.MipMap;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.characters = LanguageManager.getInstance().characters;
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();

        return font;
    }

    /**
     * Adds an outline of the given width and colour to the mipmapped variant.
     */
    public static BitmapFont generateFont(int size, String fontfile, int border, Color borderColor) {


        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + fontfile));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.borderColor = borderColor;
        parameter.borderWidth = border;
        parameter.genMipMaps = true;
        parameter.minFilter = Texture.TextureFilter.MipMap;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.characters = LanguageManager.getInstance().characters;
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();

        return font;
    }

    public static void inputDialog() {
        Input.TextInputListener listener = new Input.TextInputListener() {
            @Override
            public void input(String text) {
            }

            @Override
            public void canceled() {
            }
        };

        Gdx.input.getTextInput(listener, "Dialog Title", "", "Hint Value");
    }

    /**
     * Adds the time since lastTime to totalTime; a non-positive difference, such as a clock step
     * backwards, is ignored.
     */
    private static void addTimer() {
        long difTime = System.currentTimeMillis() - lastTime;

        if (difTime > 0)
            totalTime += difTime;
    }

    /**
     * Starts counting from zero and schedules a task every second that folds elapsed time into
     * totalTime; lastTime is moved on every tick, paused or not, so paused spans are never added
     * later.
     */
    public static void initTimer() {
        timerRunning = true;
        Misc.lastTime = System.currentTimeMillis();
        Misc.totalTime = 0l;

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (timerRunning)
                    addTimer();

                lastTime = System.currentTimeMillis();
            }
        }, 1, 1);
    }

    /**
     * Clears the total without touching timerRunning, so a paused timer stays paused.
     */
    public static void resetTimer() {
        Misc.lastTime = System.currentTimeMillis();
        Misc.totalTime = 0L;
    }

    /**
     * Counts the time up to the pause before stopping, so no running time is lost.
     */
    public static void pauseTimer() {
        addTimer();
        timerRunning = false;
    }

    /**
     * Moving lastTime to now keeps the paused interval out of the total.
     */
    public static void resumeTimer() {
        lastTime = System.currentTimeMillis();
        timerRunning = true;
    }

    /**
     * Brings totalTime up to date between the one-second ticks so readers get millisecond
     * precision.
     */
    private static void refreshTimer() {
        if (timerRunning)
            addTimer();

        lastTime = System.currentTimeMillis();
    }

    public static long getTime() {
        refreshTimer();
        return totalTime;
    }

    public static float getTimeFloat() {
        refreshTimer();

        return totalTime / 1000f;
    }

    /**
     * Example: 65432 gives milliseconds 432, 65 whole seconds, second 5, minute 1, so "01:05.432";
     * minutes are not wrapped into hours.
     */
    public static String timeToStr(int msecfulltime) {
        long milliseconds = msecfulltime % 1000;
        int rest = msecfulltime / 1000;
        long second = rest % 60;
        long minute = rest / 60;
        return String.format("%02d", minute) + ":" + String.format("%02d", second) + "." + String.format("%03d", milliseconds);
    }

    /**
     * Reads a ring slot for a header, loading it from preferences (default 0) into targetMap on
     * first use.
     */
    private static int getTargetInOrder(int id, int headerid) {
        String text = "targetinorder" + String.valueOf(id) + "_" + String.valueOf(headerid);
        String value = targetMap.get(text);

        if (value != null) {
            return Integer.parseInt(value);
        } else {
            int targetid = PrefManager.GetPrefInt(text, 0);
            targetMap.put(text, String.valueOf(targetid));

            return targetid;
        }
    }

    private static void setTargetInOrder(int order, int target, int headerid) {
        String text = "targetinorder" + String.valueOf(order) + "_" + String.valueOf(headerid);
        targetMap.put(text, String.valueOf(target));
        PrefManager.SetPrefInt("targetinorder" + String.valueOf(order) + "_" + String.valueOf(headerid), target);
    }

    /**
     * Current write position in the header's ring, cached the same way as the slots.
     */
    private static int getHeader(int headerid) {
        String text = "header" + String.valueOf(headerid);
        String value = targetMap.get(text);

        if (value != null) {
            return Integer.parseInt(value);
        } else {
            int header = PrefManager.GetPrefInt(text, 0);
            targetMap.put(text, String.valueOf(header));

            return header;
        }
    }

    private static void setHeader(int headerid, int value) {
        String text = "header" + String.valueOf(headerid);
        targetMap.put(text, String.valueOf(value));
        PrefManager.SetPrefInt("header" + headerid, value);
    }

    /**
     * Advances the write position and wraps 19 back to 0, so the ring keeps only the last 20
     * targets.
     */
    private static void incHeader(int headerid) {
        int value = getHeader(headerid) + 1;

        if (value == HOWMANYTARGETS)
            value = 0;

        setHeader(headerid, value);
    }

    /**
     * Scans all 20 slots of the header's ring; a target stored in any slot counts as recently
     * used.
     */
    public static boolean isTargetAvailable(int target, int headerid) {
        for (int i = 0; i < HOWMANYTARGETS; i++)
            if (getTargetInOrder(i, headerid) == target)
                return false;

        return true;
    }

    /**
     * Overwrites the oldest slot with the target, then advances the position; the twenty-first use
     * for a header replaces the first.
     */
    public static void targetUsed(int target, int headerid) {
        setTargetInOrder(getHeader(headerid), target, headerid);
        incHeader(headerid);
    }

    /**
     * Each character is drawn uniformly from charsString; length 0 or less gives an empty string.
     */
    public static String generateRandomString(int length) {
        char[] chars = charsString.toCharArray();
        String str = "";

        for (int i = 0; i < length; i++)
            str += chars[Misc.getRandomBetween(0, chars.length - 1)];

        return str;
    }

    public static void runInTimer(Timer.Task task) {
        // Runs the task once on the libGDX timer after a 0.01 s delay rather than immediately.
        Timer.schedule(task, 0.01f);
    }

    public static float getTextureRatio(Texture texture) {
        return (float) texture.getWidth() / (float) texture.getHeight();
    }

    /**
     * Sends the log text and its destination to Generic.webSite through NetCaller; success,
     * failure and timeout are all ignored, so the caller gets no feedback.
     */
    public static void LogToServer(String logTo, String log) {
        HashMap<String, String> dic = new HashMap<String, String>();
        dic.put("log", log);
        dic.put("logto", logTo);
        NetInfo info = new NetInfo(Generic.webSite, dic, 4f) {

            @Override
            public void onSuccess(Net.HttpResponse httpResponse) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onTimeout() {

            }
        };
        NetCaller.call(info);
    }

    public static String getDeviceType() {
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            return "Android";

        if (Gdx.app.getType() == Application.ApplicationType.iOS)
            return "IOS";

        return "None";
    }


    /**
     * Any text Integer.parseInt rejects, including null, yields -1.
     */
    public static int parseString(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Each byte becomes two uppercase hex digits: 0xAF gives v = 175, high nibble 10 is 'A' and
     * low nibble 15 is 'F'.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns negative bytes into 0..255 before the nibble shifts.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * HMAC-SHA256 of message keyed by secret, both as UTF-8, returned as 64 uppercase hex
     * characters.
     */
    public static String getSha256(final String secret, final String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");

        SecretKeySpec secretKey = new SecretKeySpec(
                secret.getBytes("UTF-8"), "HmacSHA256");
        mac.init(secretKey);

        return bytesToHex(mac.doFinal(message.getBytes("UTF-8")));
    }

    /**
     * Downloads on a new thread into a 200 KB buffer and writes the bytes to the local file only
     * when the download returns a non-zero size; onComplete then runs on the render thread, and on
     * any failure it is never called.
     */
    public static void downloadImage(final String fileURL, final String localFileName, final Runnable onComplete) {
        Thread thread = new Thread(new Runnable() {
            private int download(byte[] buffer, String fileURL) {
                int downloadedTotal = 0;
                InputStream input = null;
                try {
                    URL url = new URL(fileURL);
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    c.setDoInput(true);
                    c.setDoOutput(false);
                    c.setUseCaches(true);

                    c.connect();
                    input = c.getInputStream();

                    int downloaded = 0;

                    // read keeps filling the buffer from the current offset; it returns 0 only
                    // once the buffer is full, and -1 at the end of the stream.
                    while ((downloaded = input.read(buffer, downloadedTotal, buffer.length - downloadedTotal)) > 0) {
                        downloadedTotal += downloaded;
                    }
                    // A full buffer with more to come is a body that does not fit: a failure.
                    if (downloaded == 0 && input.read() != -1) {
                        downloadedTotal = 0;
                    }
                } catch (Exception e) {
                    // Any connection or read error counts as a failed download, as does an empty
                    // body.
                    downloadedTotal = 0;
                } finally {
                    StreamUtils.closeQuietly(input);
                }

                return downloadedTotal;
            }

            @Override
            public void run() {
                byte[] tmpBuffer = new byte[200 * 1024];

                int totalSize = download(tmpBuffer, fileURL);

                if (totalSize != 0) {
                    FileHandle localFile = Gdx.files.local(localFileName);
                    // Overwrites any existing local file rather than appending.
                    localFile.writeBytes(tmpBuffer, 0, totalSize, false);

                    if (onComplete != null)
                        Gdx.app.postRunnable(onComplete);
                }
            }
        });

        thread.start();
    }

    public static boolean isFileExists(String fileName) {
        return Gdx.files.local(fileName).exists();
    }

    public static void runInThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Maps six uppercase Turkish letters to plain Latin ones; lowercase letters and every other
     * character pass through unchanged.
     */
    public static String TurkishToEnglish(String str) {
        str = str.replace('Ş', 'S');
        str = str.replace('İ', 'I');
        str = str.replace('Ö', 'O');
        str = str.replace('Ü', 'U');
        str = str.replace('Ç', 'C');
        str = str.replace('Ğ', 'G');

        return str;
    }

    /**
     * True at the first character missing from the turkish string, which rejects lowercase
     * letters, digits, spaces and Q, W, X; an empty string gives false.
     */
    public static boolean hasABadChar(String str) {
        boolean hasBad = false;

        for (char c : str.toCharArray()) {
            boolean isGood = false;
            for (int i = 0; i < turkish.length(); i++)
                if (c == turkish.charAt(i)) {
                    isGood = true;
                    break;
                }

            if (!isGood) {
                hasBad = true;
                break;
            }
        }

        return hasBad;
    }

    /**
     * Orders by position in the Turkish alphabet; characters outside it get index -1 and sort
     * first, among themselves by character code. With an equal prefix, the shorter string comes
     * first.
     */
    public static int compareString(String s1, String s2) {
        int length = Math.min(s1.length(), s2.length());

        char[] s1c = s1.toCharArray();
        char[] s2c = s2.toCharArray();

        for (int i = 0; i < length; i++) {
            if (s1c[i] != s2c[i]) {
                int indexof1 = turkish.indexOf(s1c[i]);
                int indexof2 = turkish.indexOf(s2c[i]);

                // Example: 'Ç' against 'D' compares indexes 3 and 4 and returns -1, so Ç sorts
                // before D as in the Turkish alphabet.
                if (indexof1 > indexof2 || indexof1 == indexof2 && s1c[i] > s2c[i]) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }

        if (s1.length() == s2.length()) {
            return 0;
        } else if (s1.length() >= s2.length()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Converts the screen height to density-independent units and picks 32, 50 or 90 from it: 1920
     * px at density 2 is 960, above 720, so 90, scaled back by density and passed to
     * Positioner.getPixelToY.
     */
    public static float getBannerHeight() {
        float height = (float) Gdx.graphics.getHeight() / Gdx.graphics.getDensity();
        float bannerHeight;

        if (height <= 720f && height > 400f)
            bannerHeight = 50f;
        else if (height > 720f)
            bannerHeight = 90f;
        else
            bannerHeight = 32f;

        return Positioner.getPixelToY(bannerHeight * Gdx.graphics.getDensity());
    }

    // Base64 text shifted by a random offset into encodeOffsets; the offset digit is prepended
    public static String encodeStr(String s) {
        // The offset ranges over the 10 table positions, so it is always a single digit 0..9 and
        // fits in one prepended character.
        int num = getRandomBetween(0, encodeOffsets.length - 1);
        String encodedData = Base64Coder.encodeString(s);
        byte[] byteEncoded = encodedData.getBytes();

        for (int i = 0; i < byteEncoded.length; i++)
            byteEncoded[i] -= encodeOffsets[(i + num) % encodeOffsets.length];

        encodedData = String.valueOf(num) + new String(byteEncoded);

        return encodedData;
    }

    /**
     * Reverses encodeStr: the first character gives the offset ('0' is 48), and data byte i lines
     * up with encoded position i - 1; an empty input throws because the array size becomes -1.
     */
    public static String decodeStr(String s) {
        byte[] byteEncoded = s.getBytes();
        byte[] newData = new byte[byteEncoded.length - 1];

        int num = byteEncoded[0] - 48;

        for (int i = 1; i < byteEncoded.length; i++) {
            byteEncoded[i] += encodeOffsets[(i + num - 1) % encodeOffsets.length];
            newData[i - 1] = byteEncoded[i];
        }

        String decodedData = Base64Coder.decodeString(new String(newData));

        return decodedData;
    }

    /**
     * Operator 1 multiplies, 2 adds and 3 subtracts val2 from val1; any other code returns val1
     * unchanged.
     */
    public static int doOperation(int val1, int val2, int operator) {
        if (operator == 1) {
            val1 *= val2;
        } else if (operator == 2) {
            val1 += val2;
        } else if (operator == 3) {
            val1 -= val2;
        }

        return val1;
    }

    /**
     * Strict bounds; the +360 shifts let a range that crosses zero be given as, for example, 350
     * to 370: angle 5 fails the first two tests but 350 < 365 < 370 passes the third.
     */
    public static boolean isAngleBetween(float angle, float zeroAngle, float angle2) {
        if ((zeroAngle < angle && angle2 > angle) || (zeroAngle + 360f < angle && angle2 + 360f > angle) || (zeroAngle < angle + 360f && angle2 > angle + 360f)) {
            return true;
        }

        return false;
    }
}

/*
 * Computes a SHA-1 digest of each certificate the app is signed with, then prints it in Base64 and
 * as colon-separated hex. Each result also goes to an appended log file in an "sha" folder on
 * external storage. LogToFile adds a timestamp and writes each line on a background thread of its
 * own, so lines from one getSHA call may reach the file in any order.
 */
package com.melriria.games.puzzle.wordwars;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceBookSHA {
    /**
     * Returns "" when the external storage root does not exist, which leaves the log path as a
     * plain relative "Log.txt". The mkdir result is ignored because the folder may already exist.
     */
    private static String getFileFolder(){
        String path = Environment.getExternalStorageDirectory().toString();
        java.io.File fdRoot = new java.io.File(path);
        if(!fdRoot.exists()) return "";
        java.io.File dirSD = Environment.getExternalStorageDirectory();
        java.io.File dirProgram = new java.io.File(dirSD.getAbsoluteFile(), "sha");
        boolean ok = dirProgram.mkdir();
        return fdRoot.getPath() + "/sha/";
    }
    private static void LogToFile(String message){
        // The timestamp is taken on the calling thread, so it records when the message was logged
        // rather than when it was written.
        final SimpleDateFormat df = new SimpleDateFormat("dd.MM HH:mm:ss");
        final Date curDate = new Date();
        final String OutTxt = df.format(curDate) + " : " + message + "\n";
        new Thread() {
            @Override
            public void run() {
                try {
                    File Logs = new File(getFileFolder() + "Log.txt");
                    if (!Logs.exists()) {
                        Logs.createNewFile();
                    }
                    FileWriter Output = new FileWriter(Logs, true);
                    Output.append(OutTxt);
                    Output.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();
    }
    // Logs the app's signing key hash in Base64 and as colon-separated hex
    public static void getSHA(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign=Base64.encodeToString(md.digest(), Base64.DEFAULT);
                LogToFile(sign);
                System.out.println("SHA : "+sign);

                // Decoding the Base64 text gives back the raw 20-byte digest for the hex form.
                byte[] sha1=Base64.decode(sign, Base64.DEFAULT);
                int[] intArray = new int[sha1.length];

                String keyhash = "SHA1: ";
                for(int i = 0; i < sha1.length; i++) {
                    // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
                    // Values are not zero-padded, so 10 prints as "a", and the string ends with a
                    // trailing colon.
                    if(sha1[i] < 0){
                        intArray[i] = sha1[i] +256;
                    }else {
                        intArray[i] = sha1[i];
                    }
                    keyhash = keyhash+Integer.toString(intArray[i], 16) + ":";
                }
                LogToFile(keyhash);
                System.out.println(keyhash);
            }
            // Logged after every signature has been handled, but its own write thread may finish
            // before the earlier ones.
            LogToFile("finish");
        } catch (PackageManager.NameNotFoundException e) {
            LogToFile("namenotfound " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogToFile("nosuch " + e.getMessage());
        }
    }
}

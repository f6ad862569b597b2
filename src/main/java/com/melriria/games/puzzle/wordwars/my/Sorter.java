/*
 * Returns a random ordering of 0 to count-1 as a dash-joined string, built by inserting each i at
 * index Misc.getRandomBetween(0, i); e.g. count 3 may give "1-2-0", and count 0 gives an empty
 * string.
 */
package com.melriria.games.puzzle.wordwars.my;

import java.util.ArrayList;

public class Sorter {

   
   public static String sortIndexes(int count){
       
       
       ArrayList array = new ArrayList();
       
       String res="";
       
       for (int i=0;i<count; i++){
           int sortIndex = Misc.getRandomBetween(0, i);
           array.add(sortIndex, i);
       }
       
       for (int i=0;i<count; i++){
           res+=array.get(i);
           
           if (i<count-1)
               res+="-";
       }
       return res;
   }
}

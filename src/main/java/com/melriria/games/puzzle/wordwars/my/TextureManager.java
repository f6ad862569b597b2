/*
 * Loads every .png in an internal folder as a Texture and looks each one up by a key. Two parallel
 * lists pair a key and its texture at the same index. The key is the file name without .png,
 * prefixed with prefix and a slash unless folder is "."; for folder "ui" and file "btn.png" the
 * key is "ui/btn".
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class TextureManager {
    private ArrayList<Texture> textures = new ArrayList<>();
    private ArrayList<String> filenames = new ArrayList<>();

    public void load(String folder)
    {
        load(folder,folder);
    }
    public void load(String folder,String prefix)
    {
        FileHandle[] files = Gdx.files.internal(folder).list();
        for (FileHandle fileHandle : files) {
            String fileName = fileHandle.file().getName();
            if (fileName.contains(".png")) {
                Texture t = new Texture(folder + "/" + fileName);
                textures.add(t);
                fileName = fileName.replace(".png", "");
                if(!folder.equals("."))
                    fileName = prefix+"/"+fileName;
                filenames.add(fileName);
            }
        }
    }

    /**
     * This is a linear search. If keys repeat, the first one loaded wins, and an unknown key
     * returns null.
     */
    public Texture getTexture(String filename)
    {
        for(int n=0;n<filenames.size();n++)
        {
            if(filenames.get(n).equals(filename))
            {
                return textures.get(n);
            }
        }
        return  null;
    }
    public void disposeAll()
    {
        for(int n=0;n<filenames.size();n++)
        {
            textures.get(n).dispose();
        }
        filenames.clear();
        textures.clear();
    }
    /**
     * Every entry with a matching key has its old texture disposed before it is replaced.
     */
    public void setTexture(String filename,String filePath)
    {
        for(int n=0;n<filenames.size();n++)
        {
            if(filenames.get(n).equals(filename))
            {
                textures.get(n).dispose();
                textures.set(n, new Texture(filePath));
            }
        }
    }
}

/*
 * Loads one language's key-to-string table from an XML asset into a lazily built singleton and
 * answers lookups from it. Each load also rebuilds characters, which holds the printable ASCII
 * range plus every distinct character found in the loaded strings.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Locale;

public class LanguageManager {

    private static final String DEFAULT_LANGUAGE = "en";
    private static final String LANGUAGES_FILE = "data/languages.xml";
    private static LanguageManager _instance;
    private HashMap<String, String> _language = null;
    private String _languageName = null;
    public String characters = "";

    private LanguageManager() {
        _language = new HashMap<String, String>();
        Locale.getDefault();
        String userSelection = PrefManager.getUserSelectedLanguage();
        String prefSelection = PrefManager.getUserSelectedLanguage();

        //decide which language is selected; a selection other than EN is preferred
        _languageName = userSelection;
        if (!userSelection.equals(prefSelection)) {
            if (!userSelection.equals(DEFAULT_LANGUAGE)) {
                _languageName = userSelection;
            } else if (!prefSelection.equals(DEFAULT_LANGUAGE)) {
                _languageName = prefSelection;
            }
        }

        boolean loadedWell = loadLanguage(_languageName);
        // If the chosen language is missing or the file fails to parse, English is loaded instead
        // and becomes the reported language.
        if (!loadedWell) {
            //if for whatever reason the language was not loaded well
            //force load EN

            loadLanguage(DEFAULT_LANGUAGE);
            _languageName = DEFAULT_LANGUAGE;
        }
    }

    public static void dispose() {
        // The next getInstance builds a new instance, which rereads the preference and the XML
        // file.
        _instance = null;
    }

    /**
     * Appends each character not yet present, in order of first appearance: "ab" plus "bca"
     * becomes "abc".
     */
    private void addToCharacters(String newSetOfCharacters) {
        char chars[] = newSetOfCharacters.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (characters.indexOf(chars[i]) == -1) {
                characters = characters + chars[i];
            }
        }
    }


    public static LanguageManager getInstance() {
        if (null == _instance) {
            _instance = new LanguageManager();
        }
        return _instance;
    }

    public String getLanguage() {
        return _languageName;
    }

    public static String getStr(String key) {
        return getInstance().getString(key);
    }

    /**
     * A missing key, or an empty table, returns the key itself. A stored two-character backslash-n
     * becomes a real line break.
     */
    public String getString(String key) {

        if (null != _language) {
            String str = _language.get(key);
            if (null != str) {
                return str.replace("\\n", "\n");
            }
        }
        return key;
    }

    private String defaultCharacters() {
        String result = "";
        // Codes 32 to 126, from space to tilde.
        for (int i = 32; i < 127; i++) {
            result = result + (char) i;
        }
        return result;
    }

    /**
     * Expects a root holding language elements with a name attribute, each holding string elements
     * with key and value attributes. The table is cleared only when a matching language is found,
     * so a failed call keeps the previous strings, although characters has already been reset. Any
     * exception, including a missing attribute, returns false.
     */
    public boolean loadLanguage(String language) {
        characters = defaultCharacters();
        try {
            XmlReader reader = new XmlReader();

            XmlReader.Element root = reader.parse(Gdx.files.internal(LANGUAGES_FILE).reader("UTF-8"));

            Array<XmlReader.Element> languages = root.getChildrenByName("language");

            for (int i = 0; i < languages.size; i++) {
                XmlReader.Element curLang = languages.get(i);

                if (curLang.getAttribute("name").equals(language)) {
                    _language.clear();

                    Array<XmlReader.Element> strings = curLang.getChildrenByName("string");
                    for (int j = 0; j < strings.size; j++) {
                        XmlReader.Element elem = strings.get(j);

                        String key = elem.getAttribute("key");
                        String value = elem.getAttribute("value");
                        value = value.replace("&lt;br /&gt;&lt;br /&gt;", "\n");
                        _language.put(key, value);
                        addToCharacters(value);
                    }


                    return true;
                }
            }

            return false;
        } catch (Exception ex) {
            System.out.println("Error loading languages file " + LANGUAGES_FILE);
            return false; //Language is not loaded
        }
    }


}

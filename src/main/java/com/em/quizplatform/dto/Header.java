/*
 * Holds the list of header entries, each with a level and a language, and lets callers find one
 * entry by level and language. HeaderSerializer fills the list from JSON.
 */
package com.em.quizplatform.dto;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class Header implements Serializable{
    private ArrayList<HeaderEntry> entries;

    public ArrayList<HeaderEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<HeaderEntry> entries) {
        this.entries = entries;
    }

    public static class HeaderHelper {
        /**
         * Returns the first entry whose level matches exactly and whose language matches ignoring
         * case, so "EN" finds "en". It returns null when the list is null or when no entry
         * matches.
         */
        public static HeaderEntry getEntryByLevelAndLang(Header header, int level, String lang) {
            if(header.getEntries() == null) {
                return null;
            }
            for(HeaderEntry entry : header.getEntries()) {
                Log.d("me","Entry:"+entry.getLang() + " " + entry.getLevel()+ " wanted:"+lang + " "+level);
                if(entry.getLevel() == level && entry.getLang().equalsIgnoreCase(lang)) {
                    return entry;
                }
            }
            return null;
        }
    }
}

/*
 * Reads a Header from a JSON object whose "header" key holds an array of entry objects.
 */
package com.em.quizplatform.json.serializer;

import com.em.quizplatform.dto.Header;
import com.em.quizplatform.dto.HeaderEntry;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HeaderSerializer implements JsonDeserializer<Header>{


    @Override
    public Header deserialize(final JsonElement je, final Type type, JsonDeserializationContext jdc) throws JsonParseException {
        Header header = new Header();

        // The input must be a JSON object with a "header" array. If the key is missing, get
        // returns null and the next call fails.
        JsonElement content = je.getAsJsonObject().get("header").getAsJsonArray();
        // A plain Gson instance is used, so adapters registered on the calling Gson do not apply
        // to the entries.
        Gson gson = new Gson();

        // The TypeToken keeps the ArrayList<HeaderEntry> element type, which erasure would
        // otherwise lose.
        ArrayList<HeaderEntry> entries = gson.fromJson(content, new TypeToken<ArrayList<HeaderEntry>>(){}.getType());
        header.setEntries(entries);

        return header;
    }
}

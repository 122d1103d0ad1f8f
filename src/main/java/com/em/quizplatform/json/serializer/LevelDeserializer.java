/*
 * Reads a Level from JSON shaped as an object with a "level" key. The level's own fields are
 * mapped by a plain Gson, and then its "assets" array is parsed separately into Asset objects.
 */
package com.em.quizplatform.json.serializer;

import android.util.Log;

import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.Level;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LevelDeserializer implements JsonDeserializer<Level>
{
    @Override
    public Level deserialize(final JsonElement je, final Type type, JsonDeserializationContext jdc) throws JsonParseException {

        // The level's fields come from the nested "level" object, not from the top-level element.
        Level level = new Gson().fromJson(je.getAsJsonObject().getAsJsonObject("level"), Level.class);
        // The same "level" object must also hold an "assets" array. If it does not, content is
        // null and the logging below fails.
        JsonElement content = je.getAsJsonObject().getAsJsonObject("level").getAsJsonArray("assets");
        Log.d("LevelDeserializer", "deserialize:" + je.toString());
        Log.d("LevelDeserializer", "deserialize:" + content.toString());
        // The TypeToken keeps the Asset element type. The parsed list then replaces the level's
        // asset list through setAssets.
        ArrayList<Asset> assets = new Gson().fromJson(content, new TypeToken<ArrayList<Asset>>(){}.getType());
        level.setAssets(assets);
        Log.d("LevelDeserializer", "assets:" + level.getAssets().size());
        return level;
    }
}

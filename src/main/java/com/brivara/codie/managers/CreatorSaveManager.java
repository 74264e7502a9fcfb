package com.brivara.codie.managers;

import android.graphics.Point;

import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the canvas program as JSON in the app's files directory, replacing the last save. Only
 * the @Expose fields are written: each block's class name, its final centre, its chain (through
 * nextBlock) and a group's blocks. Chains are written from their first block.
 */
public class CreatorSaveManager {
    public static final String FILE_NAME = "program.json";

    public static void save(List<BaseBlockFrameLayout> blocks) {
        // The blocks' context gives the files directory; an empty canvas has nothing to save.
        if (blocks.isEmpty())
            return;

        List<BaseBlockFrameLayout> heads = new ArrayList<>();
        for (BaseBlockFrameLayout block : blocks) {
            if (block.needSave() && block.getPrevBlock() == null)
                heads.add(block);
        }

        // Point's own fields carry no @Expose, so it is written by hand.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Point.class, new JsonSerializer<Point>() {
                    @Override
                    public JsonElement serialize(Point src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("x", src.x);
                        object.addProperty("y", src.y);
                        return object;
                    }
                }).create();

        File file = new File(blocks.get(0).getContext().getFilesDir(), FILE_NAME);
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(heads, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

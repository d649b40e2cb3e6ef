/*
 * Records ad material maps as timestamped JSON entries in one JSON array file, under an "adsuyi"
 * folder in the app's external files directory, or its internal files directory when external is
 * unavailable. Each dump builds a base record with buildRecord, adds the material and an empty
 * flag, then hands it to appendRecord. appendRecord reads the whole array back, appends the new
 * entry and rewrites the file, all under one static lock. Both public methods return at once when
 * isEnabled reports false, and they log failures instead of throwing them.
 */
package cn.zalretro.adsuyi.adapter.toutiao.storage;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialDebugDumper {
    private static final String DUMP_DIR_NAME = "adsuyi";
    private static final String FILE_NAME = "material_debug_result.json";
    /**
     * Guards the read, append and rewrite sequence so that two dumps in the same process cannot
     * each read the old array and drop the other's entry.
     */
    private static final Object lock = new Object();

    /**
     * Checked first by both dump methods, before any JSON is built or any file is touched.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * A null material is stored as JSON null with empty true; an empty map is stored as {} and is
     * also marked empty.
     */
    public static void dumpMaterial(String channel, String scene, Map<String, Object> material) {
        try {
            if (!isEnabled()) {return;}
            JSONObject item = buildRecord(channel, scene);
            item.put("empty", material == null || material.isEmpty());
            item.put("material", material == null ? JSONObject.NULL : new JSONObject(material));
            appendRecord(ADSuyiSdk.getInstance().getContext(), item);
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug dump failed: " + e.getMessage());
        }
    }

    /**
     * A null list becomes an empty array marked empty. Null elements are kept as JSON null in
     * their positions, so a list holding one null gives a one-element array with empty false.
     */
    public static void dumpMaterialList(String channel, String scene, List<Map<String, Object>> materials) {
        try {
            if (!isEnabled()) {return;}
            JSONArray materialArray = new JSONArray();
            if (materials != null) {
                for (Map<String, Object> material : materials) {
                    materialArray.put(material == null ? JSONObject.NULL : new JSONObject(material));
                }
            }
            JSONObject item = buildRecord(channel, scene);
            item.put("empty", materialArray.length() == 0);
            item.put("material", materialArray);
            appendRecord(ADSuyiSdk.getInstance().getContext(), item);
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug dump list failed: " + e.getMessage());
        }
    }

    /**
     * time is epoch milliseconds. Android's JSONObject.put drops the key when the value is null,
     * so a null channel or scene leaves that key out of the record.
     */
    private static JSONObject buildRecord(String channel, String scene) throws Exception {
        JSONObject item = new JSONObject();
        item.put("time", System.currentTimeMillis());
        item.put("channel", channel);
        item.put("scene", scene);
        return item;
    }

    /**
     * The file is rewritten in full on every call, so each append costs time in proportion to the
     * number of records already stored.
     */
    private static void appendRecord(Context context, JSONObject item) throws Exception {
        synchronized (lock) {
            File dir = getDumpDir(context);
            if (dir == null) {return;}
            // When there is no usable directory, or it cannot be created, the record is dropped
            // without an error.
            if (!dir.exists() && !dir.mkdirs()) {return;}
            File file = new File(dir, FILE_NAME);
            JSONArray records = readRecords(file);
            records.put(item);
            OutputStreamWriter writer = null;
            try {
                // Overwrite mode rather than append, because records already holds every earlier
                // entry plus the new one.
                FileOutputStream outputStream = new FileOutputStream(file, false);
                writer = new OutputStreamWriter(outputStream, "UTF-8");
                // Pretty-printed with an indent of 2; readRecords joins the lines again, and that
                // works because the JSON output escapes any newline inside a string.
                writer.write(records.toString(2));
                writer.flush();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    /**
     * Returns an empty array when the file is missing, empty or unparseable. In the last case the
     * next appendRecord overwrites the old content with an array holding only the new record.
     */
    private static JSONArray readRecords(File file) {
        if (file == null || !file.exists()) {
            return new JSONArray();
        }
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            if (sb.length() == 0) {
                return new JSONArray();
            }
            return new JSONArray(sb.toString());
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug read result failed: " + e.getMessage());
            return new JSONArray();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * Returns null for a null context. getExternalFilesDir can return null when shared storage is
     * unavailable, and that is when the internal files directory is used instead.
     */
    private static File getDumpDir(Context context) {
        if (context == null) {return null;}
        File rootDir = context.getExternalFilesDir(null);
        if (rootDir == null) {
            rootDir = context.getFilesDir();
        }
        return rootDir == null ? null : new File(rootDir, DUMP_DIR_NAME);
    }
}

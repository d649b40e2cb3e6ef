/*
 * Appends ad material snapshots to a single JSON array file under the app's files directory. Each
 * record carries time, channel, scene, an empty flag and the material. Both dump methods return at
 * once while ENABLED is false. Otherwise they build a record with newDebugRecord and pass it to
 * appendToResultFile, which reads the existing array, adds the record and rewrites the whole file
 * under fileLock. Failures are logged and never reach the caller.
 */
package cn.zalretro.adsuyi.adapter.msad.helper;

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

/**
 * ADSuyi 美数素材结构调试工具（默认关闭）
 *
 * <p>开启后，调试数据累积写入设备的
 * {@code Android/data/<包名>/files/adsuyi/material_debug_result.json}。</p>
 */
public class MaterialDebugDumper {

    /** 调试开关：true=开启写入，false=关闭 */
    private static final boolean ENABLED = false;

    private static final String FILE_NAME = "material_debug_result.json";

    /**
     * Serializes the read-modify-write of the result file across threads in this process; without
     * it two dumps could read the same array and one record would be lost.
     */
    private static final Object fileLock = new Object();

    public static boolean isEnabled() {
        return ENABLED;
    }

    /** 单个广告素材落盘 */
    public static void dumpMaterial(String channel, String scene, Map<String, Object> material) {
        try {
            // ENABLED is a compile-time false, so this returns before any JSON or file work is
            // done.
            if (!isEnabled()) return;
            JSONObject record = newDebugRecord(channel, scene);
            // empty is true for a null or zero-entry map, and a null map is written as JSON null.
            record.put("empty", material == null || material.isEmpty());
            record.put("material", material == null ? JSONObject.NULL : new JSONObject(material));
            appendToResultFile(ADSuyiSdk.getInstance().getContext(), record);
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug dump failed: " + e.getMessage());
        }
    }

    /** 列表式广告素材落盘 */
    public static void dumpMaterialList(String channel, String scene, List<Map<String, Object>> materials) {
        try {
            if (!isEnabled()) return;
            JSONArray materialArray = new JSONArray();
            if (materials != null) {
                for (Map<String, Object> slot : materials) {
                    materialArray.put(slot == null ? JSONObject.NULL : new JSONObject(slot));
                }
            }
            JSONObject record = newDebugRecord(channel, scene);
            // Null entries still count toward the length, so a list [null] is not marked empty,
            // while a null or empty list is.
            record.put("empty", materialArray.length() == 0);
            record.put("material", materialArray);
            appendToResultFile(ADSuyiSdk.getInstance().getContext(), record);
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug dump list failed: " + e.getMessage());
        }
    }

    private static JSONObject newDebugRecord(String channel, String scene) throws Exception {
        JSONObject record = new JSONObject();
        record.put("time", System.currentTimeMillis());
        record.put("channel", channel);
        record.put("scene", scene);
        return record;
    }

    private static void appendToResultFile(Context context, JSONObject item) throws Exception {
        synchronized (fileLock) {
            File dir = getDebugDir(context);
            if (dir == null) return;
            // If the directory is missing and cannot be created, the record is dropped without any
            // log.
            if (!dir.exists() && !dir.mkdirs()) return;
            File file = new File(dir, FILE_NAME);
            JSONArray array = readResultArray(file);
            array.put(item);
            OutputStreamWriter writer = null;
            try {
                // Opening with append false truncates the file, so it always holds the full array,
                // written with a two-space indent.
                writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
                writer.write(array.toString(2));
                writer.flush();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    private static JSONArray readResultArray(File file) {
        // A missing file, an empty file or one that fails to parse all yield a new array, so
        // unreadable content is overwritten on the next write.
        if (file == null || !file.exists()) return new JSONArray();
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which keeps the JSON valid because line
                // breaks in the written output are only whitespace.
                builder.append(line);
            }
            if (builder.length() == 0) return new JSONArray();
            return new JSONArray(builder.toString());
        } catch (Exception e) {
            ADSuyiLogUtil.e("ADSuyiMaterialDebug read result failed: " + e.getMessage());
            return new JSONArray();
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (Exception ignore) {}
            }
        }
    }

    private static File getDebugDir(Context context) {
        if (context == null) return null;
        File baseDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (baseDir == null) baseDir = context.getFilesDir();
        if (baseDir == null) return null;
        return new File(baseDir, "adsuyi");
    }
}

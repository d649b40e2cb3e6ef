/*
 * Finds a price through two nested reflective scans of an ad object. For each field of the object
 * and its superclasses, collectCandidates walks into com.bytedance objects and into lists,
 * gathering Comparable objects from com.bytedance.msdk packages together with the chain of fields
 * that led to each one. A candidate qualifies when it has a primitive double field and a String
 * field equal to preEcpm. Each qualifying candidate contributes its largest double, which is also
 * recorded as a price path in priceResult. The highest value is returned, or 0.0 when none
 * qualify; values gathered before an exception are still used.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通过遍历所有成员属性 找到价格
 */
public final class ReflectPriceSearcher {

    public final Double searchPrice(Object baseObject, String preEcpm, PriceResult priceResult) {
        // priceResultNodes is never added to, so every path begins with the top-level field's
        // node.
        ArrayList<PriceResult.PricePathNode> priceResultNodes = new ArrayList<>();
        List<Double> priceCache = new ArrayList<>();
        try {
            if (baseObject != null) {
                // 获取当前类全部父类 及其成员
                Pair<ArrayList<Field>, ArrayList<Integer>> lists = listFields(baseObject);
                List<Field> allFields = lists.first;
                List<Integer> allDepth = lists.second;
                for (int i = 0; i < allFields.size(); i++) {
                    // 父类的反射深度层数
                    Integer integer = allDepth.get(i);
                    Field fieldKBase = allFields.get(i);
                    fieldKBase.setAccessible(true);
                    Object fieldIKBase = fieldKBase.get(baseObject);
                    if (fieldIKBase != null) {
                        // 每次都重新启用一个历史路径集合
                        WeakHashMap<Object, Object> accessedObjects = new WeakHashMap<>();
                        List<Object> sharedTags = new ArrayList<>();
                        List<List<PriceResult.PricePathNode>> sharePathList = new ArrayList<>();
                        // 收集当前成员变量下的候选对象及其链路
                        collectCandidates(fieldIKBase, accessedObjects, sharedTags, sharePathList, new ArrayList<>());
                        // 清除当前成员变量的相关缓存
                        accessedObjects.clear();
                        if (sharePathList.isEmpty()) {
                            continue;
                        }
                        // sharedTags and sharePathList are always appended together, so index j
                        // pairs each candidate with its own path.
                        for (int j = 0; j < sharePathList.size(); j++) {
                            Object tag = sharedTags.get(j);
                            List<PriceResult.PricePathNode> logPath = sharePathList.get(j); //当前成员隶属的上游对象的链路信息
                            Pair<ArrayList<Field>, ArrayList<Integer>> subFieldLists = listFields(tag);
                            List<Field> subFields = subFieldLists.first;
                            List<Integer> subDepth = subFieldLists.second;
                            if (subFields.isEmpty()) {
                                continue;
                            }
                            boolean hasDouble = false;
                            boolean hasTarget = false;
                            boolean b = false;
                            // 查找同时含有double成员和目标广告位ID的对象
                            for (Field subField : subFields) {
                                subField.setAccessible(true);
                                if (subField.getType().equals(double.class)) {
                                    hasDouble = true;
                                }
                                if (subField.getType().equals(String.class)) {
                                    String value = (String) subField.get(tag);
                                    if (!TextUtils.isEmpty(value) && TextUtils.equals(value, preEcpm)) {
                                        hasTarget = true;
                                    }
                                }
                                if (hasDouble && hasTarget) {
                                    b = true;
                                    break;
                                }
                            }
                            if (b) {
                                List<PriceResult.PricePathNode> priceResultNodeList = buildPath(fieldKBase, integer, priceResultNodes, logPath);
                                // isClass is true when the class name contains $ or the superclass
                                // is not Object; a top-level class extending Object directly is
                                // skipped even when it matched.
                                boolean isClass = !(!tag.getClass().getName().contains("$") && tag.getClass().getSuperclass() == Object.class);
                                if (isClass) {
                                    double priceValue = extractMaxPrice(subFields, tag, priceResult, priceResultNodeList, subDepth);
                                    priceCache.add(priceValue);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!priceCache.isEmpty()) {
            // Sorted descending so index 0 is the largest; e.g. [3.0, 12.5, 7.0] returns 12.5.
            Collections.sort(priceCache, ReflectPriceSearcher::compareDescending);
            return priceCache.get(0);
        }
        return 0.0;
    }

    /**
     * Arguments are swapped relative to natural order, which gives descending sort.
     */
    private static int compareDescending(Double o1, Double o2) {
        return Double.compare(o2, o1);
    }

    // 构建当前成员变量的链路基本信息
    private static List<PriceResult.PricePathNode> buildPath(Field field, int depth, List<PriceResult.PricePathNode> priceResultNodes, List<PriceResult.PricePathNode> logPath) {
        // The path is a copy of the prefix, then a node for the top-level field with no index or
        // tag, then the candidate's own chain.
        List<PriceResult.PricePathNode> currentPath = new ArrayList<>(priceResultNodes);
        Class c = field.getDeclaringClass();
        currentPath.add(new PriceResult.PricePathNode(c.getName(), field.getType().getName(), field.getName(), null, null, depth));
        currentPath.addAll(logPath);
        return currentPath;
    }

    /**
     * 递归收集com.bytedance.msdk下的Comparable对象及其链路
     * TAG_MATCH_TARGET 成员本身即为目标对象
     * TAG_LIST_ITEM 集合中的指定元素
     * TAG_BYTE_DANCE_OBJ 继续深入遍历的com.bytedance对象
     */
    private void collectCandidates(Object currentObject, WeakHashMap<Object, Object> accessedObjects, List<Object> sharedTags, List<List<PriceResult.PricePathNode>> sharePathList, List<PriceResult.PricePathNode> priceResultNodes) {
        if (currentObject == null) return;
        try {
            // Marking an object visited before its fields are walked stops cycles from recursing
            // forever.
            if (!accessedObjects.containsKey(currentObject)) {
                // 添加当前遍历成员到历史路径集合
                accessedObjects.put(currentObject, null);
                // 获取当前类全部父类 及其成员
                Pair<ArrayList<Field>, ArrayList<Integer>> lists = listFields(currentObject);
                List<Field> allFields = lists.first;
                List<Integer> allDepth = lists.second;
                for (int i = 0; i < allFields.size(); i++) {
                    // 父类的反射深度层数
                    Integer integer = allDepth.get(i);
                    Field fieldKBase = allFields.get(i);
                    fieldKBase.setAccessible(true);
                    Object fieldIK = fieldKBase.get(currentObject);
                    List<PriceResult.PricePathNode> currentPath = new ArrayList<>(priceResultNodes);
                    // TAG_MATCH_TARGET 匹配的目标对象
                    if (fieldIK instanceof Comparable) {
                        if (fieldIK.getClass().getName().startsWith("com.bytedance.msdk")) {
                            sharedTags.add(fieldIK);
                            currentPath.add(new PriceResult.PricePathNode(fieldKBase.getDeclaringClass().getName(), fieldKBase.getType().getName(), fieldKBase.getName(), null, "TAG_MATCH_TARGET", integer));
                            sharePathList.add(currentPath);
                        }
                    }
                    // TAG_LIST_ITEM 集合中的指定元素
                    if (fieldIK instanceof List) {
                        int j = -1;
                        // Iterating over a copy keeps changes to the live list from breaking the
                        // loop; j is stored on the node as the element's index. Every element,
                        // candidate or not, is walked into, with the list-level path rather than
                        // the item node as its prefix.
                        for (Object o : new CopyOnWriteArrayList((List) fieldIK)) {
                            j++;
                            if (o instanceof Comparable) {
                                if (o.getClass().getName().startsWith("com.bytedance.msdk")) {
                                    sharedTags.add(o);
                                    List<PriceResult.PricePathNode> currentPath0 = new ArrayList<>(currentPath);
                                    currentPath0.add(new PriceResult.PricePathNode(fieldKBase.getDeclaringClass().getName(), fieldKBase.getType().getName(), fieldKBase.getName(), j, "TAG_LIST_ITEM", integer));
                                    sharePathList.add(currentPath0);
                                }
                            }
                            collectCandidates(o, accessedObjects, sharedTags, sharePathList, currentPath);
                        }
                    }
                    // TAG_BYTE_DANCE_OBJ 穿山甲强相关
                    if (fieldIK != null && fieldIK.getClass().getName().startsWith("com.bytedance") && !accessedObjects.containsKey(fieldIK)) {
                        List<PriceResult.PricePathNode> currentPath0 = new ArrayList<>(currentPath);
                        currentPath0.add(new PriceResult.PricePathNode(fieldKBase.getDeclaringClass().getName(), fieldKBase.getType().getName(), fieldKBase.getName(), null, "TAG_BYTE_DANCE_OBJ", integer));
                        collectCandidates(fieldIK, accessedObjects, sharedTags, sharePathList, currentPath0);
                    }
                }
            }
        } catch (Throwable e) {
            // A reflection failure abandons this object's remaining fields, but candidates already
            // gathered stay in the shared lists.
            e.printStackTrace();
        }
    }

    /**
     * 提取对象中最大的double成员值 并记录价格路径
     */
    private static double extractMaxPrice(List<Field> source, Object sub, PriceResult priceResult, List<PriceResult.PricePathNode> priceResultNodes, List<Integer> sDepth) {
        // Keeps the strictly largest positive double and its field, so ties keep the first; e.g.
        // a=2.0, b=9.0 gives 9.0 with b as the price field. Its depth comes from sDepth at the
        // same index, which holds because both lists come from one listFields call.
        double maxPrice = 0.0;
        Field keyField = null;
        int deepKey = -1;
        try {
            for (int i = 0; i < source.size(); i++) {
                Field field = source.get(i);
                field.setAccessible(true);
                if (field.getType().equals(double.class)) {
                    // Only double-typed fields reach here, and get boxes the value, so the cast to
                    // Double holds.
                    Double price = (Double) field.get(sub);
                    if (price > maxPrice) {
                        maxPrice = price;
                        keyField = field;
                        deepKey = sDepth.get(i);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 此处补充价格路径
        if (maxPrice > 0.0 && priceResult != null && keyField != null) {
            List<PriceResult.PricePathNode> priceResultNodeList = new ArrayList<>(priceResultNodes);
            Class c = keyField.getDeclaringClass();
            priceResultNodeList.add(new PriceResult.PricePathNode(c.getName(), keyField.getType().getName(), keyField.getName(), null, "TAG_STEP_PRICE_FIELD", deepKey));
            priceResult.addPricePath(priceResultNodeList, maxPrice);
        }
        return maxPrice;
    }

    /**
     * 获取变量成员以及其父类
     */
    private static Pair<ArrayList<Field>, ArrayList<Integer>> listFields(Object obj) {
        // 初始化获取当前类
        Class<?> cls = obj.getClass();
        // Returns parallel lists of each non-synthetic field from the object's class upward,
        // tagged with depth 0 for the class itself, 1 for its parent, and so on; e.g. for C
        // extends B, C's fields get 0 and B's get 1.
        ArrayList<Field> fields = new ArrayList<>();
        ArrayList<Integer> depth = new ArrayList<>();
        int _depth = 0;
        // 遍历当前类的父类
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isSynthetic()) {
                    fields.add(field);
                    depth.add(_depth);
                }
            }
            cls = cls.getSuperclass();
            _depth++;
        }
        return new Pair<>(fields, depth);
    }
}

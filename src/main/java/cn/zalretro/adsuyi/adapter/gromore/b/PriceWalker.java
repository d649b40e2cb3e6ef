package cn.zalretro.adsuyi.adapter.gromore.b;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 方案A - 按字段名遍历: walks the ad object's fields, going into the com.bytedance objects held
 * in fields and lists (MAX_DEPTH levels at most). In an object that holds the slot id in a String field, a
 * field named like a price (ecpm / cpm / price) holding a positive number or numeric text is a
 * price; the highest one found is the result's price.
 */
public class PriceWalker {

    static final int MAX_DEPTH = 6;

    public void walk(Object obj, String slotId, PriceResult result, ArrayList<PriceResult.PricePathNode> path,
                     HashSet<Object> visited, int depth) {
        if (obj == null || depth > MAX_DEPTH || !visited.add(new Identity(obj))) {
            return;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && open(f)) {
                    fields.add(f);
                }
            }
        }
        boolean holdsSlot = false;
        for (Field f : fields) {
            if (f.getType() == String.class && slotId.equals(read(f, obj))) {
                holdsSlot = true;
            }
        }
        for (Field f : fields) {
            Object v = read(f, obj);
            if (v == null) {
                continue;
            }
            ArrayList<PriceResult.PricePathNode> here = new ArrayList<>(path);
            here.add(new PriceResult.PricePathNode(f.getDeclaringClass().getName(), f.getType().getName(), f.getName(), null, null, depth));
            if (holdsSlot && isPriceName(f.getName())) {
                double price = toPrice(v);
                if (price > 0) {
                    result.addPricePath(here, price);
                    if (price > result.getPrice()) {
                        result.setPrice(price);
                    }
                }
            } else if (v instanceof List) {
                int i = 0;
                for (Object o : new ArrayList<>((List<?>) v)) {
                    ArrayList<PriceResult.PricePathNode> item = new ArrayList<>(path);
                    item.add(new PriceResult.PricePathNode(f.getDeclaringClass().getName(), f.getType().getName(), f.getName(), i++, null, depth));
                    if (isBytedance(o)) {
                        walk(o, slotId, result, item, visited, depth + 1);
                    }
                }
            } else if (isBytedance(v)) {
                walk(v, slotId, result, here, visited, depth + 1);
            }
        }
    }

    private static boolean isBytedance(Object o) {
        return o != null && o.getClass().getName().startsWith("com.bytedance");
    }

    /** A field the runtime does not let us read is left out. */
    private static boolean open(Field f) {
        try {
            f.setAccessible(true);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isPriceName(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.contains("cpm") || n.contains("price");
    }

    private static double toPrice(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static Object read(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }

    /** Visited objects are told apart by identity, not by their own equals. */
    private static final class Identity {
        private final Object o;

        Identity(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }
}

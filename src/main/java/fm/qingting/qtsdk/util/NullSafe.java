/*
 * Returns the given item, or the default when the item is null.
 */
package fm.qingting.qtsdk.util;

public class NullSafe {
    public static <T> T firstNonNull(T item, T defaultItem) {
        if (item == null) {
            return defaultItem;
        }
        return item;
    }
}

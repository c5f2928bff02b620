package android.databinding;

/**
 * Unboxing for binding expressions: a null box reads as the type's default value.
 */
public class DynamicUtil {

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    public static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }
}

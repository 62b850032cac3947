package textutil;

/**
 * Joins two strings, a followed by b (CreationsAdapter builds its share text with it).
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String a, String b) {
        return a + b;
    }
}

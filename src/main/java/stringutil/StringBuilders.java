package stringutil;

/**
 * Hands out a new, empty StringBuilder (the creations fragments build their log tags with it).
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create() {
        return new StringBuilder();
    }
}

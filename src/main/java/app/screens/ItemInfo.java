/*
 * Immutable holder of an integer id with a text and a detail string.
 */
package app.screens;

public final class ItemInfo {
    public final String detail;
    public final int id;
    public final String text;

    public ItemInfo(int i, String str, String str2) {
        this.text = str;
        this.detail = str2;
        this.id = i;
    }
}

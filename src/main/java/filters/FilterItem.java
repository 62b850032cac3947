package filters;

/**
 * One preset of the effect strip: its thumbnail and its name.
 */
public class FilterItem {
    public final int thumb;
    public final String name;

    public FilterItem(int thumb, String name) {
        this.thumb = thumb;
        this.name = name;
    }
}

/*
 * Holds three fixed arrays of attribute ids for shared use. Each lists its ids in ascending
 * numeric order, with the small values before the larger ones.
 */
package ui.attrs;

// Styleable attribute id arrays.
public abstract class ThemeAttrs {
    public static final int[] appBarAttrs = {
            16843173,
            16843551,
            16844359,
            2130903081,
            2130903196
    };
    public static final int[] iconAttrs = {
            2130903171,
            2130903172,
            2130903173,
            2130903174,
            2130903175,
            2130903176,
            2130903177
    };
    public static final int[] textAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903169,
            2130903178,
            2130903179,
            2130903180,
            2130903316
    };
}

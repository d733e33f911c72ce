// Stand-in for the UI library that the app bundled: the bundle's fonts, as MIDP fonts sized by the
// number in the name (none: small, 12: medium, 14: large).
package unnamed;

import javax.microedition.lcdui.Font;

public class FontStore {
    public Font c(final String name) {
        final int size = name.endsWith("14") ? Font.SIZE_LARGE : name.endsWith("12") ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
    }
}

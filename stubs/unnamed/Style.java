// Stand-in for the UI library that the app bundled: a border, a line or a rounded one.
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Style {
    int t, c, w, h; // thickness, colour, arc width and height

    public static Style a(final int t) {
        return a(t, 0);
    }

    public static Style a(final int t, final int c) {
        final Style s = new Style();
        s.t = t;
        s.c = c;
        return s;
    }

    public static Style b(final int w, final int h) {
        return a(w, h, 0);
    }

    public static Style a(final int w, final int h, final int c) {
        final Style s = a(1, c);
        s.w = w;
        s.h = h;
        return s;
    }

    void a(final Graphics g, final int x, final int y, final int w, final int h) {
        g.setColor(c);
        for (int i = 0; i < t; i++) {
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, this.w, this.h);
        }
    }
}

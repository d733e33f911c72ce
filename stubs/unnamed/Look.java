// Stand-in for the UI library that the app bundled: how an item looks in one state
// (border, font, colours, padding, background opacity).
package unnamed;

import javax.microedition.lcdui.Font;

public class Look {
    Style s;
    Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int bg = 0xFFFFFF, fg, t = 1, b = 1, l = 1, r = 1, o = 255;

    public void a(final Style s) {
        this.s = s;
    }

    public void a(final Font f) {
        this.f = f;
    }

    public void a(final int bg) {
        this.bg = bg;
    }

    public void b(final int fg) {
        this.fg = fg;
    }

    public void b(final int t, final int b, final int l, final int r) {
        this.t = t;
        this.b = b;
        this.l = l;
        this.r = r;
    }

    public void c(final int o) {
        this.o = o;
    }
}

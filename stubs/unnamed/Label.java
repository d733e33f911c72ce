// Stand-in for the UI library that the app bundled: a line of text or a picture.
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Label extends Item {
    String a; // text
    Image i; // icon, shown in place of the text
    int m; // alignment: 4 centres it

    public Label(final String a) {
        this.a = a;
    }

    public Label(final Image i) {
        this("");
        this.i = i;
    }

    public void a(final Image i) {
        this.i = i;
    }

    public void m(final int m) {
        this.m = m;
    }

    int pw() {
        return i != null ? i.b() : s.f.stringWidth(a);
    }

    int ph() {
        return i != null ? i.c() : s.f.getHeight();
    }

    void c(final Graphics g, final Look l, final int x, final int y, final int w, final int h) {
        final int left = m == 4 ? x + (w - (i != null ? i.b() : l.f.stringWidth(a))) / 2 : x;
        final int top = y + (h - (i != null ? i.c() : l.f.getHeight())) / 2;
        if (i != null) {
            g.drawImage(i.i, left, top, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(a, left, top, Graphics.TOP | Graphics.LEFT);
        }
    }
}

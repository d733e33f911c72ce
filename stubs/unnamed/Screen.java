// Stand-in for the UI library that the app bundled: a full screen of items over a background picture.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen extends Panel {
    Image i; // background

    public void ay() {
        if (c == null) {
            final Vector v = new Vector();
            f(v);
            y(v.size() > 0 ? (Item) v.elementAt(0) : null);
        }
        Device.a().a(this);
    }

    public void i() {
        a.removeAllElements();
    }

    public void a(final Image i) {
        this.i = i;
    }

    public void a(final au l) {
        this.l = l;
    }

    void c(final Graphics g, final Look look, final int x, final int y, final int w, final int h) {
        if (i != null) {
            g.drawImage(i.i, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        super.c(g, look, x, y, w, h);
    }
}

// Stand-in for the UI library that the app bundled: text word-wrapped to its width, which may scroll
// and may be edited in MIDP's TextBox. The app sets each field's size, so rows and columns go unused.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextField extends Item {
    String a, e = ""; // text, hint
    boolean c = true, d; // editable, scrolls
    int m, o; // alignment (4: centred), first line shown

    public TextField(final String a) {
        this.a = a;
        k = true;
    }

    public TextField(final String a, final int rows, final int columns) {
        this(a);
    }

    public String d() {
        return a;
    }

    public void d(final String a) {
        this.a = a;
        o = 0;
        X();
    }

    public void e(final String e) {
        this.e = e;
    }

    public void k(final boolean c) {
        this.c = c;
    }

    public void g(final boolean d) {
        this.d = d;
    }

    public void n(final int m) {
        this.m = m;
    }

    // the lines of its text (or hint), wrapped to the width
    Vector l(final Font f, final int w) {
        final Vector v = new Vector();
        final String t = a.length() > 0 ? a : e;
        String line = "";
        for (int i = 0; i <= t.length();) {
            final int j = t.indexOf(' ', i) < 0 ? t.length() : t.indexOf(' ', i);
            final String word = t.substring(i, j);
            if (line.length() > 0 && f.stringWidth(line + " " + word) > w) {
                v.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            i = j + 1;
        }
        v.addElement(line);
        return v;
    }

    void c(final Graphics g, final Look l, final int x, final int y, final int w, final int h) {
        final Vector v = l(l.f, w);
        if (a.length() == 0) {
            g.setColor(0x808080);
        }
        for (int i = o; i < v.size(); i++) {
            final String line = (String) v.elementAt(i);
            final int left = m == 4 ? x + (w - l.f.stringWidth(line)) / 2 : x;
            g.drawString(line, left, y + (i - o) * l.f.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    boolean k(final int action, final boolean pressed) {
        final Look l = q();
        final int lines = l(l.f, ww() - l.l - l.r).size(), shown = (hh() - l.t - l.b) / l.f.getHeight();
        if (d && pressed && (action == Canvas.UP && o > 0 || action == Canvas.DOWN && o + shown < lines)) {
            o += action == Canvas.UP ? -1 : 1;
            X();
            return true;
        }
        if (c && action == Canvas.FIRE) {
            if (!pressed) {
                Device.a().a(this);
            }
            return true;
        }
        return false;
    }
}

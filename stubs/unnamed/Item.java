// Stand-in for the UI library that the app bundled: the base of every component.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Item {
    int x, y, w, h; // where it stands in its panel, and its size (0: as it prefers)
    boolean k; // focusable
    final Look s = new Look(), t = new Look(), u = new Look(); // normal, focused, disabled
    final Vector v = new Vector(); // focus listeners
    Item n; // where Down goes from here
    Panel r; // the panel that holds it

    public void d(final int x) {
        this.x = x;
    }

    public void e(final int y) {
        this.y = y;
    }

    public void f(final int w) {
        this.w = w;
    }

    public void g(final int h) {
        this.h = h;
    }

    public void b(final boolean k) {
        this.k = k;
    }

    public Look p() {
        return s;
    }

    public Look ac() {
        return t;
    }

    public Look ab() {
        return u;
    }

    public void a(final FocusListener l) {
        v.addElement(l);
    }

    public void d(final Item n) {
        this.n = n;
    }

    public void ad() {
        z().y(this);
    }

    public void X() {
        Device.a().repaint();
    }

    // the panel at the top: a Screen or a dialog
    Panel z() {
        return r == null ? (Panel) this : r.z();
    }

    // the look it has now
    Look q() {
        return z().c == this ? t : s;
    }

    // the size of its content, without padding
    int pw() {
        return 0;
    }

    int ph() {
        return 0;
    }

    int ww() {
        return w > 0 ? w : pw() + s.l + s.r;
    }

    int hh() {
        return h > 0 ? h : ph() + s.t + s.b;
    }

    void a(final Graphics g, final int x, final int y, final int w, final int h) {
        final int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        final Look l = q();
        final int arc = l.s == null ? 0 : l.s.w;
        if (l.o > 0) {
            g.setColor(l.bg);
            g.fillRoundRect(x, y, w, h, arc, arc);
        }
        if (l.s != null) {
            l.s.a(g, x, y, w, h);
        }
        g.setColor(l.fg);
        g.setFont(l.f);
        c(g, l, x + l.l, y + l.t, w - l.l - l.r, h - l.t - l.b);
        g.setClip(cx, cy, cw, ch);
    }

    // paints the content
    void c(final Graphics g, final Look l, final int x, final int y, final int w, final int h) {
    }

    // a key on it while it has the focus (FIRE, UP, ...); true when it used the key
    boolean k(final int action, final boolean pressed) {
        return false;
    }
}

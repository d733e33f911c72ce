// Stand-in for the UI library that the app bundled: a panel of items, each where its d/e/f/g put it,
// or stacked from the top when a layout is set. At the top (a Screen or a dialog) it holds the focus.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Panel extends Item {
    final Vector a = new Vector(); // items
    Size b; // preferred size
    au l; // layout
    Item c; // the focused item, at the top

    public void a(final Size b) {
        this.b = b;
    }

    public void e(final Item i) {
        a.addElement(i);
        i.r = this;
    }

    int pw() {
        return b == null ? 0 : b.w;
    }

    // as tall as its size says, or as its items reach
    int ph() {
        int h = b == null ? 0 : b.h;
        for (int i = 0; l == null && i < a.size(); i++) {
            h = Math.max(h, ((Item) a.elementAt(i)).y + ((Item) a.elementAt(i)).hh());
        }
        return h;
    }

    void c(final Graphics g, final Look look, final int x, final int y, final int w, final int h) {
        final Item[] items;
        synchronized (a) {
            items = new Item[a.size()];
            a.copyInto(items);
        }
        int top = y;
        for (int i = 0; i < items.length; i++) {
            if (l != null) {
                items[i].a(g, x, top, w, items[i].hh());
                top += items[i].hh();
            } else {
                items[i].a(g, x + items[i].x, y + items[i].y, items[i].ww(), items[i].hh());
            }
        }
    }

    // adds the focusable items within, in order
    void f(final Vector v) {
        for (int i = 0; i < a.size(); i++) {
            final Item item = (Item) a.elementAt(i);
            if (item.k) {
                v.addElement(item);
            }
            if (item instanceof Panel) {
                ((Panel) item).f(v);
            }
        }
    }

    // moves the focus to i, telling the listeners of the item that lost it and of the one that gained it
    void y(final Item i) {
        final Item old = c;
        c = i;
        if (old != i) {
            for (int j = 0; old != null && j < old.v.size(); j++) {
                ((FocusListener) old.v.elementAt(j)).b_(old);
            }
            for (int j = 0; i != null && j < i.v.size(); j++) {
                ((FocusListener) i.v.elementAt(j)).a_(i);
            }
        }
        X();
    }

    // moves the focus a step on (Down, Right) or back (Up, Left), wrapping round; Down goes to d(Item)'s
    void m(final int step, final boolean down) {
        final Vector v = new Vector();
        f(v);
        if (down && c != null && c.n != null) {
            y(c.n);
        } else if (v.size() > 0) {
            y((Item) v.elementAt((v.indexOf(c) + step + v.size()) % v.size()));
        }
    }
}

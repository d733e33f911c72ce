// Stand-in for the UI library that the app bundled: a Label that FIRE presses.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public class Button extends Label {
    final Look o = new Look(); // while FIRE is held on it
    final Vector c = new Vector(); // command listeners
    boolean d; // FIRE held

    public Button(final String a) {
        super(a);
        k = true;
    }

    public Button(final Image i) {
        super(i);
        k = true;
    }

    public void a(final CommandListener l) {
        c.addElement(l);
    }

    public Look o() {
        return o;
    }

    public String av() {
        return a;
    }

    Look q() {
        return d ? o : super.q();
    }

    boolean k(final int action, final boolean pressed) {
        if (action != Canvas.FIRE) {
            return false;
        }
        if (pressed || d) {
            d = pressed;
            X();
            if (!pressed) {
                for (int j = 0; j < c.size(); j++) {
                    ((CommandListener) c.elementAt(j)).a(new CommandEvent(this));
                }
            }
        }
        return true;
    }
}

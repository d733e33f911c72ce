// Stand-in for the UI library that the app bundled: the phone's screen. One full-screen MIDP Canvas
// paints the shown Screen, an open dialog, the soft-key bar and the busy indicator; keys and the text
// box's commands are queued and handled on one toolkit thread.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class Device extends Canvas implements javax.microedition.lcdui.CommandListener, Runnable {
    private static Device d;
    final Display a; // the MIDlet's display
    final Vector q = new Vector(); // events not yet handled
    final Thread t = new Thread(this); // the toolkit thread
    Screen s; // shown
    Dialogs o; // open
    boolean b; // busy
    TextField e; // the field that the text box edits
    TextBox x;

    private Device(final MIDlet m) {
        a = Display.getDisplay(m);
        setFullScreenMode(true);
    }

    // joins the toolkit to the MIDlet
    public static void a(final MIDlet m) {
        d = new Device(m);
        d.a.setCurrent(d);
        d.t.setDaemon(true);
        d.t.start();
    }

    public static Device a() {
        return d;
    }

    public int l() {
        return getWidth();
    }

    public int m() {
        return getHeight();
    }

    void a(final Screen s) {
        this.s = s;
        repaint();
    }

    // shows the dialog until it closes or the timeout passes: on the toolkit thread it goes on
    // handling events meanwhile, on another thread it waits
    void a(final Dialogs n, final long timeout) {
        final Dialogs before = o;
        final long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
        o = n;
        repaint();
        if (Thread.currentThread() == t) {
            for (Object event; !n.i && (event = c(end)) != null;) {
                h(event);
            }
        } else {
            synchronized (this) {
                for (long now; !n.i && (now = System.currentTimeMillis()) < end;) {
                    try {
                        wait(end - now);
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
            }
        }
        o = before;
        repaint();
    }

    // opens MIDP's text box on the field
    void a(final TextField f) {
        e = f;
        x = new TextBox(null, f.d(), 1000, javax.microedition.lcdui.TextField.ANY);
        x.addCommand(new Command("OK", Command.OK, 1));
        x.addCommand(new Command("Cancel", Command.CANCEL, 1));
        x.setCommandListener(this);
        a.setCurrent(x);
    }

    // the next event, or null once the end has passed
    synchronized Object c(final long end) {
        for (long now; q.isEmpty(); ) {
            now = System.currentTimeMillis();
            try {
                if (now >= end) {
                    return null;
                }
                wait(end - now);
            } catch (InterruptedException ex) {
                return null;
            }
        }
        final Object event = q.elementAt(0);
        q.removeElementAt(0);
        return event;
    }

    synchronized void c(final Object event) {
        q.addElement(event);
        notifyAll();
    }

    public void run() {
        while (true) {
            try {
                h(c(Long.MAX_VALUE));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    void h(final Object event) {
        if (event instanceof Command) {
            if (((Command) event).getCommandType() == Command.OK) {
                e.d(x.getString());
            }
            a.setCurrent(this);
            return;
        }
        final int code = ((int[]) event)[0];
        final boolean pressed = ((int[]) event)[1] == 1;
        final Panel p = o != null ? o : s;
        if (o != null && o.q && o.o != null && (code == -6 || code == -7)) {
            if (pressed && (code == -6 ? 0 : 1) < o.o.length) {
                o.h(o.o[code == -6 ? 0 : 1]);
            }
            return;
        }
        final int action = getGameAction(code);
        if (p == null || p.c != null && p.c.k(action, pressed) || !pressed) {
            return;
        }
        if (action == UP || action == LEFT) {
            p.m(-1, false);
        } else if (action == DOWN || action == RIGHT) {
            p.m(1, action == DOWN);
        }
    }

    protected void keyPressed(final int code) {
        c(new int[] {code, 1});
    }

    protected void keyReleased(final int code) {
        c(new int[] {code, 0});
    }

    public void commandAction(final Command c, final Displayable d) {
        c(c);
    }

    protected void paint(final Graphics g) {
        final int width = getWidth(), height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (s != null) {
            s.a(g, 0, 0, width, height);
        }
        final Dialogs n = o;
        if (n != null) {
            n.a(g, n.x, n.y, n.w, n.h);
            if (n.q && n.o != null) {
                final Font f = n.p().f;
                final int top = height - f.getHeight() - 4;
                g.setColor(0x202020);
                g.fillRect(0, top, width, height - top);
                g.setColor(0xFFFFFF);
                g.setFont(f);
                g.drawString(n.o[0].t, 3, top + 2, Graphics.TOP | Graphics.LEFT);
                if (n.o.length > 1) {
                    g.drawString(n.o[1].t, width - 3, top + 2, Graphics.TOP | Graphics.RIGHT);
                }
            }
        }
        if (b) {
            final Font f = Font.getDefaultFont();
            final int w = f.stringWidth("Loading...") + 20, h = f.getHeight() + 16;
            g.setColor(0xFFFFFF);
            g.fillRect((width - w) / 2, (height - h) / 2, w, h);
            g.setColor(0);
            g.drawRect((width - w) / 2, (height - h) / 2, w, h);
            g.setFont(f);
            g.drawString("Loading...", (width - w) / 2 + 10, (height - h) / 2 + 8, Graphics.TOP | Graphics.LEFT);
        }
    }
}

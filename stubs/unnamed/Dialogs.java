// Stand-in for the UI library that the app bundled: modal dialogs. The call returns when the dialog
// closes; its commands are buttons inside it (p(true)) or stand on the soft-key bar (p(false)).
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Dialogs extends Panel implements CommandListener {
    static boolean z = true; // commands as buttons inside
    final String j; // title
    final Command[] o; // commands
    final boolean q; // commands on the soft-key bar
    Command d; // the chosen one
    boolean i; // closed

    public static void p(final boolean z) {
        Dialogs.z = z;
    }

    public static boolean a(final String title, final String text, final String ok, final String cancel) {
        final TextField body = new TextField(text);
        body.b(false);
        body.f(Device.a().l() - 30);
        body.g(body.l(body.s.f, body.w - 2).size() * body.s.f.getHeight() + 2);
        final Command[] c = cancel == null ? new Command[] {new Command(ok)} : new Command[] {new Command(ok), new Command(cancel)};
        return a(title, body, c, 0) == c[0];
    }

    public static Command a(final String title, final Panel body, final Command[] c) {
        return a(title, body, c, 0);
    }

    public static Command a(final String title, final Panel body, final Command[] c, final int type, final Image icon, final long timeout) {
        return a(title, body, c, timeout);
    }

    static Command a(final String title, final Item body, final Command[] c, final long timeout) {
        final Dialogs d = new Dialogs(title, body, c);
        Device.a().a(d, timeout);
        return d.d;
    }

    Dialogs(final String title, final Item body, final Command[] c) {
        j = title;
        o = c;
        q = !z;
        final int top = p().f.getHeight() + 4;
        body.d(3);
        body.e(top);
        e(body);
        int width = body.ww() + 6, height = top + body.hh() + 3;
        if (!q && c != null) {
            int left = 3, tall = 0;
            for (int i = 0; i < c.length; i++) {
                final Button b = new Button(c[i].t);
                b.p().b(3, 3, 6, 6);
                b.ac().b(3, 3, 6, 6);
                b.ac().a(Style.a(2, 0x0000FF));
                b.d(left);
                b.e(height);
                b.a((CommandListener) this);
                e(b);
                left += b.ww() + 3;
                tall = b.hh();
            }
            width = Math.max(width, left);
            height += tall + 3;
        }
        f(Math.min(width, Device.a().l()));
        g(Math.min(height, Device.a().m()));
        d((Device.a().l() - w) / 2);
        e((Device.a().m() - h) / 2);
        p().a(Style.a(1));
        m(1, false);
    }

    void c(final Graphics g, final Look l, final int x, final int y, final int w, final int h) {
        g.drawString(j, x + (w - l.f.stringWidth(j)) / 2, y + 1, Graphics.TOP | Graphics.LEFT);
        g.drawLine(x, y + l.f.getHeight() + 2, x + w, y + l.f.getHeight() + 2);
        super.c(g, l, x, y, w, h);
    }

    // FIRE on a command's button
    public void a(final CommandEvent e) {
        h(o[a.indexOf(e.a()) - 1]);
    }

    // chooses c and closes
    void h(final Command c) {
        d = c;
        synchronized (Device.a()) {
            i = true;
            Device.a().notifyAll();
        }
    }
}

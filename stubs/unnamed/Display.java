// Stand-in for the UI library that the app bundled: the busy indicator over the screen.
package unnamed;

public class Display {
    public static void m(final boolean busy) {
        Device.a().b = busy;
        Device.a().repaint();
    }
}

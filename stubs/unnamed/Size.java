// Stand-in for the UI library that the app bundled: a preferred size.
package unnamed;

public class Size {
    final int w, h;

    public Size(final int w, final int h) {
        this.w = w;
        this.h = h;
    }
}

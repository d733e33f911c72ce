// Stand-in for the UI library that the app bundled: a Screen's layout. The app uses only 2, which
// stacks the items from the top, each as wide as the screen and as tall as it prefers.
package unnamed;

public class au {
    public au(final int axis) {
    }
}

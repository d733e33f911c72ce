// Stand-in for the UI library that the app bundled: a press of a Button.
package unnamed;

public class CommandEvent {
    private final Object s;

    CommandEvent(final Object s) {
        this.s = s;
    }

    public Object a() {
        return s;
    }
}

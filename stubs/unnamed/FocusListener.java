// Stand-in for the UI library that the app bundled: told when an item gains (a_) or loses (b_) the focus.
package unnamed;

public interface FocusListener {
    void a_(Item item);

    void b_(Item item);
}

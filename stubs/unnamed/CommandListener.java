// Stand-in for the UI library that the app bundled: told when a Button is pressed.
package unnamed;

public interface CommandListener {
    void a(CommandEvent e);
}

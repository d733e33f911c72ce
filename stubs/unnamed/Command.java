// Stand-in for the UI library that the app bundled: a dialog's command.
package unnamed;

public class Command {
    final String t;

    public Command(final String t) {
        this.t = t;
    }
}

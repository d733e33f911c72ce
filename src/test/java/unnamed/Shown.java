// Test helper: what the toolkit shows now.
package unnamed;

public final class Shown {
    public static Screen screen() {
        return Device.a().s;
    }

    public static String dialog() {
        // Null when no dialog is open, otherwise the open dialog's title.
        return Device.a().o == null ? null : Device.a().o.j;
    }

    public static Item focused() {
        // Like Device.h, this looks at the open dialog before the screen, since that is where the
        // keys go.
        return (Device.a().o != null ? Device.a().o : Device.a().s).c;
    }

    public static int iconWidth(final Item item) {
        return ((Label) item).i.b();
    }

    // the texts of the open dialog, or else of the screen
    public static String text() {
        return text(Device.a().o != null ? Device.a().o : Device.a().s);
    }

    private static String text(final Item item) {
        // Labels and TextFields give their text and other items give none; a Panel adds each
        // child's text on its own line, depth first.
        String text = item instanceof Label ? ((Label) item).a : item instanceof TextField ? ((TextField) item).a : "";
        for (int i = 0; item instanceof Panel && i < ((Panel) item).a.size(); i++) {
            text += "\n" + text((Item) ((Panel) item).a.elementAt(i));
        }
        return text;
    }
}

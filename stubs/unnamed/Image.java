// Stand-in for the UI library that the app bundled: a picture, from the jar or from bytes, and scaled.
package unnamed;

import java.io.IOException;

public class Image {
    final javax.microedition.lcdui.Image i;

    Image(final javax.microedition.lcdui.Image i) {
        this.i = i;
    }

    public static Image a(final String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image a(final byte[] data, final int offset, final int length) {
        return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
    }

    public int b() {
        return i.getWidth();
    }

    public int c() {
        return i.getHeight();
    }

    public Image a(final int w, final int h) {
        final int[] from = new int[b() * c()];
        final int[] to = new int[w * h];
        i.getRGB(from, 0, b(), 0, 0, b(), c());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                to[y * w + x] = from[(y * c() / h) * b() + x * b() / w];
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(to, w, h, true));
    }
}

// Stand-in for the app's REST backend (see BackendServer): the pictures the seed names
// ("img/..."), each a small plain PNG in a light colour of its own (so the seed's dark label
// colours stay readable over it), so that no image is fetched from an outside host.
package ru.quasafen.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Images {

    private Images() {
    }

    static Reply png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x3F3F3F) | 0xC0C0C0;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.raw(200, "image/png", out.toByteArray());
    }
}

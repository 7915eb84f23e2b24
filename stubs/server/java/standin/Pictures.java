/*
 * Part of the backend stand-in (a plain stand-in for the product's server, see BackendStandIn):
 * the pictures it draws with java.awt (headless): the image captcha and the WMS placeholder tiles.
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

class Pictures {
    private static final Random RANDOM = new Random();

    /** The captcha text drawn on a light ground with a few noise lines, as PNG bytes. */
    static byte[] captcha(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(236, 240, 245));
        g.fillRect(0, 0, 120, 44);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            double angle = (RANDOM.nextInt(31) - 15) * Math.PI / 180;
            int x = 10 + i * 26, y = 33;
            g.rotate(angle, x + 8, y - 10);
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            g.rotate(-angle, x + 8, y - 10);
        }
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        }
        g.dispose();
        return png(image);
    }

    /**
     * A transparent tile with one half-transparent band of a fixed colour per requested layer, top
     * to bottom in the order asked; the colour depends only on the layer name.
     */
    static byte[] tile(List<String> layers, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (int i = 0; i < layers.size(); i++) {
            int rgb = layers.get(i).hashCode() & 0xffffff;
            g.setColor(new Color(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, 110));
            int top = height * i / layers.size();
            g.fillRect(0, top, width, height * (i + 1) / layers.size() - top);
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

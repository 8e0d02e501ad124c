/*
 * Paints VideoComponent off screen into ARGB images. One test checks that, with no scale set, an
 * image is centred with unpainted bars; the other checks that mirroring swaps its halves.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VideoComponentTest
{
    private static final int RED = Color.RED.getRGB();
    private static final int BLUE = Color.BLUE.getRGB();

    /**
     * Paints a component of a size into a transparent image.
     */
    static BufferedImage paint(Component component, int width, int height)
    {
        component.setSize(width, height);
        // A new ARGB image is all zero, so pixels the component leaves unpainted read 0.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = image.createGraphics();
        component.paint(graphics);
        graphics.dispose();
        return image;
    }

    @Test
    void containCentresTheImageAndLeavesTheBarsUnpainted()
    {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                image.setRGB(x, y, RED);
        VideoComponent view = new VideoComponent();
        view.setImage(image);

        // A 40x20 image in a 40x40 component keeps its full size and is centred at y = (40 − 20) /
        // 2 = 10, so rows 10 to 29 are red and rows 9 and 30 are bare.
        BufferedImage painted = paint(view, 40, 40);
        assertEquals(0, painted.getRGB(20, 9));
        assertEquals(RED, painted.getRGB(20, 10));
        assertEquals(RED, painted.getRGB(20, 29));
        assertEquals(0, painted.getRGB(20, 30));
    }

    @Test
    void mirrorTradesTheLeftAndRightHalves()
    {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                image.setRGB(x, y, x < 20 ? RED : BLUE);
        VideoComponent view = new VideoComponent();
        view.setImage(image);
        view.setMirror(true);

        // Mirrored, the red left half lands on the right, so x 5 reads blue and x 35 reads red.
        BufferedImage painted = paint(view, 40, 20);
        assertEquals(BLUE, painted.getRGB(5, 10));
        assertEquals(RED, painted.getRGB(35, 10));
    }
}

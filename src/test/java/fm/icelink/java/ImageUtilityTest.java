/*
 * Checks ImageUtility's conversions both ways. A BGR image becomes a BGR buffer whose bytes run
 * blue, green, red, and it converts back to the same colours. A buffer in RGB order becomes an
 * image with the right pixels.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fm.icelink.DataBuffer;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ImageUtilityTest
{
    @Test
    void bgrImageBecomesBgrBufferAndComesBackWithItsColours() throws Exception
    {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_3BYTE_BGR);
        image.setRGB(0, 0, 0xC86432);
        image.setRGB(1, 0, 0x1020F0);

        VideoBuffer buffer = ImageUtility.bufferedImageToBuffer(image);
        DataBuffer data = buffer.getDataBuffer();
        assertSame(VideoFormat.getBgr(), buffer.getFormat());
        // 0xC86432 is red C8, green 64, blue 32, so its BGR bytes are 32, 64, C8; only the
        // buffer's region from its index is compared.
        assertArrayEquals(new byte[] { 0x32, 0x64, (byte)0xC8, (byte)0xF0, 0x20, 0x10 },
            Arrays.copyOfRange(data.getData(), data.getIndex(), data.getIndex() + data.getLength()));

        BufferedImage back = ImageUtility.bufferToBufferedImage(buffer);
        // getRGB adds an opaque alpha byte, so the mask keeps only the colour.
        assertEquals(0xC86432, back.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x1020F0, back.getRGB(1, 0) & 0xFFFFFF);
    }

    @Test
    void rgbBufferBecomesImageWithItsColours()
    {
        byte[] bytes = { (byte)0xC8, 0x64, 0x32, 0x10, 0x20, (byte)0xF0 };
        // One pixel wide and two tall, as the reads at (0,0) and (0,1) show; the RGB bytes map
        // straight onto 0xC86432 and 0x1020F0.
        VideoBuffer buffer = new VideoBuffer(1, 2, DataBuffer.wrap(bytes, 0, bytes.length), VideoFormat.getRgb());

        BufferedImage image = ImageUtility.bufferToBufferedImage(buffer);
        assertEquals(0xC86432, image.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x1020F0, image.getRGB(0, 1) & 0xFFFFFF);
    }
}

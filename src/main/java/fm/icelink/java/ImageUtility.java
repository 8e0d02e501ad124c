/*
 * Converts between byte-backed AWT images and raw video buffers in both directions. Going out, the
 * image raster's byte array, offset and size are wrapped into a video buffer labelled BGR or RGB.
 * Coming back, the buffer's bytes become the backing store of a three-band, opaque sRGB raster
 * whose band offsets follow the buffer's format.
 */
package fm.icelink.java;

import fm.icelink.DataBuffer;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

/**
 * Defines a utility to convert raw video buffers.
 */
public class ImageUtility
{
    /**
     * Convert a buffered image to a raw video buffer.
     */
    public static VideoBuffer bufferedImageToBuffer(BufferedImage image) throws Exception
    {
        int width = image.getWidth();
        int height = image.getHeight();

        WritableRaster raster = image.getRaster();
        // The cast needs a byte-backed raster, so an image with int pixels, such as TYPE_INT_RGB,
        // throws ClassCastException here.
        DataBufferByte dataBuffer = (DataBufferByte)raster.getDataBuffer();
        byte[] data = dataBuffer.getData();
        int index = dataBuffer.getOffset();
        int length = dataBuffer.getSize();

        // Only TYPE_3BYTE_BGR is labelled BGR; every other byte-backed image type is labelled RGB,
        // whatever its real channel order.
        return new VideoBuffer(width, height, DataBuffer.wrap(data, index, length), image.getType() == BufferedImage.TYPE_3BYTE_BGR ? VideoFormat.getBgr() : VideoFormat.getRgb());
    }

    /**
     * Convert a raw video buffer to a buffered image.
     */
    public static BufferedImage bufferToBufferedImage(VideoBuffer buffer)
    {
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        DataBuffer dataBuffer = buffer.getDataBuffer();
        int stride = buffer.getStride();

        byte[] data = dataBuffer.getData();
        int index = dataBuffer.getIndex();
        int length = dataBuffer.getLength();

        // A stride of 0 means rows are tightly packed: at width 640 each row takes 640 x 3 = 1920
        // bytes.
        if (stride == 0)
            stride = width * 3;

        // The band offsets give the byte of red, green and blue within each 3-byte pixel. RGB puts
        // red at byte 0, and any other format is read as BGR, with red at byte 2.
        int[] bandOffsets;
        if (buffer.getFormat() == VideoFormat.getRgb())
            bandOffsets = new int[] { 0, 1, 2 };
        else
            bandOffsets = new int[] { 2, 1, 0 };

        ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
            false, false,
            Transparency.OPAQUE,
            java.awt.image.DataBuffer.TYPE_BYTE);
        SampleModel sampleModel = new ComponentSampleModel(java.awt.image.DataBuffer.TYPE_BYTE,
            width, height,
            3, stride,
            bandOffsets);
        // The AWT buffer uses the given array directly, starting at index, so the image reads the
        // video buffer's own bytes.
        DataBufferByte dataBufferAwt = new DataBufferByte(data, length, index);
        WritableRaster raster = Raster.createWritableRaster(sampleModel, dataBufferAwt, null);
        return new BufferedImage(cm, raster, true, null);
    }
}

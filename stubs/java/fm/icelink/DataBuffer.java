// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A region of a byte array.
 */
public class DataBuffer
{
    private byte[] data;
    private int index;
    private int length;
    private boolean littleEndian;

    /**
     * Wraps a region of a byte array without copying it.
     */
    public static DataBuffer wrap(byte[] data, int index, int length)
    {
        DataBuffer buffer = new DataBuffer();
        buffer.data = data;
        buffer.index = index;
        buffer.length = length;
        return buffer;
    }

    /**
     * Gets the byte array.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Gets the index of the region's first byte.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Gets the region's length in bytes.
     */
    public int getLength()
    {
        return length;
    }

    /**
     * Sets whether multi-byte values are little-endian.
     */
    public void setLittleEndian(boolean littleEndian)
    {
        this.littleEndian = littleEndian;
    }
}

/*
 * A Swing component that draws the latest image given to it, fitted by a layout scale and
 * optionally mirrored horizontally. setImage stores the image and schedules a repaint.
 * paintComponent computes the target frame from the component and image sizes and draws the image
 * there, wrapping the draw in a cached mirror transform when mirroring is on.
 */
package fm.icelink.java;

import fm.icelink.LayoutFrame;
import fm.icelink.LayoutScale;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Defines a video component that draws images with scaling and mirroring.
 */
public class VideoComponent extends JComponent
{
    /**
    * Gets the scale.
    * @return Scale.
    */
    public LayoutScale getScale() {
        return _scale;
    }

    /**
    * Sets the scale.
    * @param scale Scale.
    */
    public void setScale(final LayoutScale scale) {
        _scale = scale;
    }

    /**
    * Gets the mirror flag.
    * @return Mirror flag.
    */
    public boolean getMirror() {
        return _mirror;
    }

    /**
    * Sets the mirror flag.
    * @param mirror Mirror flag.
    */
    public void setMirror(final boolean mirror) {
        _mirror = mirror;
    }

    private static final long serialVersionUID = 1L;
    private LayoutScale _scale;
    private boolean _mirror;
    private Image _image;

    /**
     * Initializes a new instance of the VideoComponent class.
     */
    public VideoComponent()
    {
        _scale = LayoutScale.Contain;
        _mirror = false;
        // Not opaque, so Swing paints whatever lies beneath in the areas the scaled image leaves
        // uncovered.
        setOpaque(false);
    }



    public void setImage(Image image) {
        _image = image;
        repaint();
    }

    private AffineTransform mirrorTransform;
    private int mirrorTransformWidth = 0;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Read once into a local, so a concurrent setImage cannot swap the image partway through
        // this paint.
        Image image = _image;
        if (image != null)
        {
            int width = getWidth();
            int height = getHeight();
            int imageWidth = image.getWidth(null);
            int imageHeight = image.getHeight(null);

            LayoutFrame frame = LayoutFrame.getScaledFrame(_scale, width, height, imageWidth, imageHeight);

            if (_mirror)
            {
                Graphics2D g2 = (Graphics2D)g;
                AffineTransform originalTransform = g2.getTransform();

                // The transform is rebuilt only when the width changes. At width 200 it maps x to
                // 200 - x, so x = 0 lands on the right edge.
                if (mirrorTransform == null || mirrorTransformWidth != getWidth())
                {
                    mirrorTransformWidth = getWidth();

                    mirrorTransform = new AffineTransform();
                    mirrorTransform.translate(mirrorTransformWidth, 0);
                    mirrorTransform.scale(-1.0, 1.0);
                }

                g2.transform(mirrorTransform);

                drawImage(g, image, frame);

                // Restoring the saved transform keeps later painting on this Graphics from being
                // mirrored.
                g2.setTransform(originalTransform);
            }
            else
            {
                drawImage(g, image, frame);
            }
        }
    }

    /**
     * Passing this as the image observer lets the component repaint when more data arrives for an
     * image that is still loading.
     */
    private void drawImage(Graphics g, Image image, LayoutFrame frame)
    {
        g.drawImage(
            image,
            frame.getX(),
            frame.getY(),
            frame.getWidth(),
            frame.getHeight(),
            this);
    }
}

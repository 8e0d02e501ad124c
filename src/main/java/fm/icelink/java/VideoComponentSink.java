package fm.icelink.java;

import fm.icelink.IVideoSource;
import fm.icelink.LayoutScale;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.ViewSink;

import java.awt.Image;

public class VideoComponentSink extends ViewSink<VideoComponent> {
	
	// Backing property. 
	private VideoComponent _view;
	public VideoComponent getView() { return _view; }
	
	/**
	 * Scale and mirror are stored on the view itself. Every constructor assigns _view, so these
	 * never see null.
	 */
	public LayoutScale getViewScale() { return _view.getScale(); }
	public void setViewScale(LayoutScale value) { _view.setScale(value); }
	
	public boolean getViewMirror() { return _view.getMirror(); }
	public void setViewMirror(boolean value) { _view.setMirror(value); }
	
	public String getLabel() { return "VideoComponent Sink"; }
	
	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 */
	public VideoComponentSink() { super(VideoFormat.getRgb()); initialize(null); }

	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 * @param source Source.
	 */
	public VideoComponentSink(IVideoSource source) { super(source); initialize(null); }
	
	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 * @param sources Sources.
	 */
	public VideoComponentSink(IVideoSource[] sources) { super(sources); initialize(null); }
	
	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 * @param view View.
	 */
	public VideoComponentSink(VideoComponent view) { super(VideoFormat.getRgb()); initialize(view); }
	
	
	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 * @param view View.
	 * @param source Source.
	 */
	public VideoComponentSink(VideoComponent view, IVideoSource source) { super(source); initialize(view); }
	
	/**
	 * Initializes a new instance of the VideoComponentSink class.
	 * @param view View.
	 * @param sources Sources.
	 */
	public VideoComponentSink(VideoComponent view, IVideoSource[] sources) { super(sources); initialize(view); }
	
	/**
	 * Runs after the superclass constructor, so the input format is already fixed. Any format
	 * other than BGR or RGB makes construction throw. Constructors without a source use RGB, which
	 * always passes.
	 */
	private void initialize(VideoComponent view) {
		
		// Ensure the input format is BGR or RGB.
		if (!(getInputFormat().getName().equals(VideoFormat.getBgrName()) || getInputFormat().getName().equals(VideoFormat.getRgbName()))) {
			throw new RuntimeException("Input format must be BGR or RGB.");
		}
		
		// Default backing view.
		if (view == null) {
			// With no view supplied, a new one is created; callers reach it through getView.
			view = new VideoComponent();
		}
		_view = view;
	}
	
	@Override
	protected void renderBuffer(VideoBuffer buffer) {
		renderImage(ImageUtility.bufferToBufferedImage(buffer));
	}
	
	/** 
	 Renders the provided image.
	 
	 @param image The image to render; ignored if null.
	*/
	public void renderImage(Image image) {
		// A null image leaves the previously set image in place.
		if (image != null) {
			_view.setImage(image);
		}
	}
	
}

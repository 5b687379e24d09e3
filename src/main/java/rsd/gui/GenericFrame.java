/*
 * A JFrame that can place itself in the middle of the screen; its setVisible override only passes
 * the call through to JFrame.
 */
package rsd.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

import rsd.math.Geometry;

public class GenericFrame extends JFrame {

	public GenericFrame() {
		super();
	}
	
	public GenericFrame(String title) {		
		super(title);
	}
	
	@Override
  public void setVisible(boolean visible) {
		super.setVisible(visible);		
	}
	
	public void setCenter() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle screenRect = new Rectangle(screenDim);
		Rectangle frameBounds = this.getBounds();
		// The screen size comes from the default toolkit, and the bounds applied next are whatever
		// frameBounds holds after the Geometry call.
		Geometry.centerRectangle(screenRect, frameBounds);
		this.setBounds(frameBounds);
	}
		
}

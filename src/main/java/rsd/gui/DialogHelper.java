/*
 * Sets a dialog's position from its parent frame's position and size.
 */
package rsd.gui;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class DialogHelper {	
	
	public static void centerDialog(JDialog dialog, JFrame frame) {
		if (frame != null) {
			Dimension parentSize = frame.getSize();
	    Point p = frame.getLocation();
	    // Offsets the dialog by a quarter of the frame's size. For example, a frame at (100,50)
	    // sized 800x600 puts the dialog at (300,200).
	    dialog.setLocation(p.x + parentSize.width / 4, p.y + parentSize.height / 4);
		}
	}	
	
}

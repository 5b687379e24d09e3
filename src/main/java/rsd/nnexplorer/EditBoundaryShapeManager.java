package rsd.nnexplorer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * The boundary drawn around neurons to move them together. Modes: 1 rectangle select drag,
 * 2 oval select drag, 3 rectangle select, 4 oval select.
 */
public class EditBoundaryShapeManager {

	private boolean bEditMode;
	private int mode;

	public void setMode(boolean bEdit, int mode) {
		this.bEditMode = bEdit;
		this.mode = mode;
	}

	public boolean isEditMode() {
		return bEditMode;
	}

	/**
	 * The boundary spanning the two points, whichever corner each is.
	 */
	public Shape getShape(Point start, Point end) {
		Rectangle r = new Rectangle(start);
		r.add(end);
		if (mode == 2 || mode == 4) {
			return new Ellipse2D.Double(r.x, r.y, r.width, r.height);
		}
		return r;
	}
}

package rsd.nnexplorer;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Creates the shapes of the graph view, each placed by the centre point of its neuron.
 * Neuron shapes are saved with the graph, so they are serializable.
 */
public class NNEShapeFactory {

	public static Shape createNeuronShape(Point p) {
		return new Ellipse2D.Double(p.x - 10, p.y - 10, 20, 20);
	}

	public static Shape createInputSignalShape(Point p) {
		return new Rectangle2D.Double(p.x - 12, p.y - 12, 24, 24);
	}

	public static Shape createInputSignalTagShape(Point p) {
		return createTagShape(p, -70, 5);
	}

	public static Shape createOutputSignalTagShape(Point p) {
		return createTagShape(p, 33, 5);
	}

	public static Shape createExpectedOutputSignalTagShape(Point p) {
		return createTagShape(p, 33, -16);
	}

	public static Shape createHiddenSignalTagShape(Point p) {
		return createTagShape(p, -15, -21);
	}

	/**
	 * A box around the value whose text baseline starts at p + (xOffset, yOffset).
	 */
	private static Shape createTagShape(Point p, int xOffset, int yOffset) {
		return new Rectangle2D.Double(p.x + xOffset - 4, p.y + yOffset - 12, 46, 16);
	}
}

/*
 * Declares what the controller may ask of the graph view: adding and removing neuron shapes and
 * connections by ID, highlighting, showing signal tags, capturing an image and switching the edit
 * boundary. setNNControllerReference gives the view its way back to the controller.
 */
package rsd.nnexplorer;

import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * The graph view, as the controller sees it.
 */
public interface NNView {

	public void setNNControllerReference(NNController nnController);

	/**
	 * Takes the same two kinds of object that NNEMemory saves, a shape map keyed by neuron ID and
	 * a connection manager.
	 */
	public void setMemoryMaps(Map<String, Shape> shapeMap, NNViewConnectionManager connectionManager);

	public void addShape(String uniqueName);

	public void removeShape(String uniqueName);

	public void removeConnections(String uniqueName);

	public void disconnect(String uniqueName1, String uniqueName2);

	public void highLightNeuron(String uniqueName);

	public void refresh();

	public void reset();

	public BufferedImage captureImage();

	/**
	 * Uses the mode numbers of EditBoundaryShapeManager, 1 to 4.
	 */
	public void setEditBoundaryShapeMode(boolean bEdit, int mode);

	public void showInputSignalShapes(boolean bShow);

	public void showHiddenSignalShapes(boolean bShow);

	public void showOutputSignalShapes(boolean bShow);

	public void showExpectedOutputSignalShapes(boolean bShow);

	public void setShowInputWeights(boolean bShow);

	public void setEnabled(boolean bEnable);
}

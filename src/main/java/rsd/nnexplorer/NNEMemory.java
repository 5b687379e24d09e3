/*
 * Holds everything written to a .nne file as one serializable object: the preferences, the ID
 * list, the neurons and the shapes keyed by ID, and the view's connection manager. It only stores
 * and returns the references it is given, and each field stays null until its setter is called.
 * Because a Neuron's input weights are keyed by neuron identity, the neurons have to be written in
 * this one object graph to keep them linked.
 */
package rsd.nnexplorer;

import java.awt.Shape;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import rsd.anatomy.nerve.Neuron;

/**
 * The saved graph: preferences, neurons, their shapes and the view's connections, written whole
 * to a .nne file.
 */
public class NNEMemory implements Serializable {
	private static final long serialVersionUID = 1L;

	private Properties preferences;
	private List<String> neuronIDList;
	/**
	 * Neurons point at one another through their inputs and outputs, so writing them together
	 * makes the read weights keyed by the read neurons.
	 */
	private Map<String, Neuron> neuronMap;
	/**
	 * Every shape must be serializable, like the Ellipse2D.Double and Rectangle2D.Double objects
	 * that NNEShapeFactory returns.
	 */
	private Map<String, Shape> shapeMap;
	private NNViewConnectionManager connectionManager;

	public Properties getPreferences() {
		return preferences;
	}

	public void setPreferences(Properties preferences) {
		this.preferences = preferences;
	}

	public List<String> getNeuronIDList() {
		return neuronIDList;
	}

	public void setNeuronIDList(List<String> neuronIDList) {
		this.neuronIDList = neuronIDList;
	}

	public Map<String, Neuron> getNeuronMap() {
		return neuronMap;
	}

	public void setNeuronMap(Map<String, Neuron> neuronMap) {
		this.neuronMap = neuronMap;
	}

	public Map<String, Shape> getShapeMap() {
		return shapeMap;
	}

	public void setShapeMap(Map<String, Shape> shapeMap) {
		this.shapeMap = shapeMap;
	}

	public NNViewConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public void setConnectionManager(NNViewConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
	}
}

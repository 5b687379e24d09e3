package rsd.nnexplorer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rsd.anatomy.nerve.Neuron;

/**
 * The adjacency matrix of the directed graph: [i][j] is 1.0 when neuron i signals neuron j.
 * Rows and columns follow the neuron IDs in NeuronIDComparator order.
 */
public class AdjacencyMatrix {

	private Map<String, Neuron> neuronMap;
	private List<String> neuronIDList = new ArrayList<String>();

	public AdjacencyMatrix(Map<String, Neuron> neuronMap) {
		this.neuronMap = neuronMap;
	}

	/**
	 * @return the matrix, or null when there are no neurons
	 */
	public double[][] calculateMatrix() {
		if (neuronMap.isEmpty()) {
			return null;
		}
		neuronIDList = new ArrayList<String>(neuronMap.keySet());
		Collections.sort(neuronIDList, new NeuronIDComparator());
		int n = neuronIDList.size();
		double[][] matrix = new double[n][n];
		for (int i = 0; i < n; i++) {
			Neuron neuron = neuronMap.get(neuronIDList.get(i));
			for (int j = 0; j < n; j++) {
				if (neuron.isOutputConnectedTo(neuronMap.get(neuronIDList.get(j)))) {
					matrix[i][j] = 1.0;
				}
			}
		}
		return matrix;
	}

	/**
	 * @return the neuron IDs in the order of the rows and columns
	 */
	public List<String> getNeuronIDList() {
		return neuronIDList;
	}
}

package rsd.nnexplorer;

import rsd.anatomy.nerve.Neuron;

/**
 * The controller, as the graph view sees it.
 */
public interface NNController {

	public Neuron getNeuron(String neuronID);

	public void selectNeuron(String neuronID);

	public void reSelectNeuron(String neuronID);

	public void setConnectionStatus(String msg);

	public void viewerMouseCoordinates(int x, int y);
}

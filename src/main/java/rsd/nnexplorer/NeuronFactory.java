/*
 * Creates a neuron of the given kind with a new ID made from the kind's prefix and the lowest
 * positive number not yet in the list; for example, the list [S1, S3] gives S2. A kind that
 * matches no case returns null.
 */
package rsd.nnexplorer;

import java.util.List;

import rsd.anatomy.nerve.InputSignal;
import rsd.anatomy.nerve.InterNeuron;
import rsd.anatomy.nerve.MotorNeuron;
import rsd.anatomy.nerve.Neuron;
import rsd.anatomy.nerve.NeuronEnum;
import rsd.anatomy.nerve.SensoryNeuron;

/**
 * Creates neurons with new IDs: the kind's prefix (X, S, I, M) and the lowest free number, e.g. S1.
 */
public class NeuronFactory {

	public static Neuron createNeuron(NeuronEnum ne, List<String> neuronIDList) {
		switch (ne) {
		case INPUTSIGNAL:
			return new InputSignal(nextNeuronID("X", neuronIDList));
		case SENSORYNEURON:
			return new SensoryNeuron(nextNeuronID("S", neuronIDList));
		case INTERNEURON:
			return new InterNeuron(nextNeuronID("I", neuronIDList));
		case MOTORNEURON:
			return new MotorNeuron(nextNeuronID("M", neuronIDList));
		default:
			return null;
		}
	}

	/**
	 * Only reads the list, so two calls made without adding the first ID to the list return the
	 * same ID.
	 */
	private static String nextNeuronID(String prefix, List<String> neuronIDList) {
		int number = 1;
		while (neuronIDList.contains(prefix + number)) {
			number++;
		}
		return prefix + number;
	}
}

package rsd.nnexplorer;

import java.util.Comparator;

/**
 * Orders neuron IDs by their prefix, then by their number as a number, so S2 comes before S10.
 */
public class NeuronIDComparator implements Comparator<String> {

	@Override
	public int compare(String id1, String id2) {
		String number1 = id1.replaceAll("^\\D*", "");
		String number2 = id2.replaceAll("^\\D*", "");
		int result = id1.substring(0, id1.length() - number1.length()).compareTo(id2.substring(0, id2.length() - number2.length()));
		if (result == 0) {
			// the shorter number is the smaller
			result = Integer.compare(number1.length(), number2.length());
		}
		return result != 0 ? result : number1.compareTo(number2);
	}
}

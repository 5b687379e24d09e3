package rsd.nnexplorer;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The view's directed connections, each a (source ID, target ID) pair.
 */
public class NNViewConnectionManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private Set<List<String>> connections = new LinkedHashSet<List<String>>();

	public void connect(String sourceID, String targetID) {
		connections.add(Arrays.asList(sourceID, targetID));
	}

	public void disconnect(String sourceID, String targetID) {
		connections.remove(Arrays.asList(sourceID, targetID));
	}

	/**
	 * Removes every connection that names the given ID, at either end.
	 */
	public void disconnectAllOccurances(String uniqueID) {
		connections.removeIf(connection -> connection.contains(uniqueID));
	}

	/**
	 * @return one {source, target} row per connection
	 */
	public String[][] getConnectionArrays() {
		return connections.stream().map(connection -> connection.toArray(new String[2])).toArray(String[][]::new);
	}
}

package rsd.nnexplorer;

import java.awt.Color;

/**
 * The colours of the graph view.
 */
public class NNColorManager {

	private static NNColorManager instance = new NNColorManager();

	public static final Color GRAPH_BKG_EDIT = new Color(250, 250, 240);
	public static final Color BLACK = Color.BLACK;
	public static final Color BLACKISH = new Color(40, 40, 40);
	public static final Color RED = Color.RED;
	// setNeuronColor assigns the neuron colours
	public static Color SENSORY_NEURON_COLOR = new Color(60, 140, 60);
	public static Color MOTOR_NEURON_COLOR = new Color(200, 60, 60);
	public static Color INTER_NEURON_COLOR = new Color(60, 90, 200);
	public static final Color HIGHLIGHT_NEURON_COLOR = Color.ORANGE;
	public static final Color HIGHLIGHT_INPUT_SIGNAL_COLOR = Color.ORANGE;
	// translucent, because the boundary is painted over the neurons
	public static final Color EDIT_BOUNDARY_COLOR = new Color(100, 150, 255, 60);

	private NNColorManager() {
	}

	public static NNColorManager getInstance() {
		return instance;
	}
}

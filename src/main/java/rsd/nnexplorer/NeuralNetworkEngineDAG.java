package rsd.nnexplorer;

import javax.swing.SwingUtilities;

import rsd.anatomy.nerve.LayerClassification;
import rsd.anatomy.nerve.Neuron;
import rsd.math.SignalOutputDecimalFormat;

/**
 * The thread that drives the engine: while the explorer's engine flag is set, it computes the
 * outputs of the output layer about once a second and posts them.
 */
public class NeuralNetworkEngineDAG extends Thread {

	private NeuralNetworkExplorer explorer;

	public NeuralNetworkEngineDAG(NeuralNetworkExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public void run() {
		SignalOutputDecimalFormat format = new SignalOutputDecimalFormat();
		int pass = 0;
		while (explorer.checkNeuralNetworkEngineDAGState()) {
			StringBuilder sb = new StringBuilder("pass " + (++pass));
			for (Neuron neuron : explorer.neuronMap.values()) {
				if (neuron.getLayerClassification() == LayerClassification.OUTPUT) {
					sb.append("  " + neuron.getNeuronID() + " = " + format.format(neuron.computeTransferFunction()));
				}
			}
			SwingUtilities.invokeLater(() -> explorer.updateNeuralNetworkEngineMsg(sb.toString()));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
		}
		SwingUtilities.invokeLater(() -> {
			explorer.setNeuralNetworkEngineDAGState(false);
			explorer.updateNeuralNetworkEngineMsg("stopped");
		});
	}
}

/*
 * JUnit tests of Neuron: the activation formulas, the weighted net input, setting weights, layer
 * classification, cycle detection and serialization.
 */
package rsd.anatomy.nerve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rsd.math.ActivationFunctionEnum.GAUSSIAN;
import static rsd.math.ActivationFunctionEnum.LINEAR;
import static rsd.math.ActivationFunctionEnum.PIECEWISE_LINEAR;
import static rsd.math.ActivationFunctionEnum.SIGMOIDAL;
import static rsd.math.ActivationFunctionEnum.UNIT_STEP;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import rsd.math.ActivationFunctionEnum;

public class NeuronTest {

	/**
	 * A neuron with no inputs uses its external signal as its net input, so v goes straight into
	 * the activation function. The 0.5 threshold matters only for UNIT_STEP.
	 */
	private static double out(ActivationFunctionEnum f, double v) {
		Neuron n = new InterNeuron("I1");
		n.setActivationFunctionSelection(f);
		n.setActivationFunctionThreshold(0.5);
		n.setExternalInputSignal(v);
		return n.computeTransferFunction();
	}

	@Test
	public void activationFunctions() {
		assertEquals(1.0, out(GAUSSIAN, 0), 1e-12);
		assertEquals(Math.exp(-4), out(GAUSSIAN, -2), 1e-12);
		assertEquals(-1.5, out(LINEAR, -1.5), 0);
		assertEquals(0.5, out(SIGMOIDAL, 0), 1e-12);
		assertEquals(1 / (1 + Math.exp(-2)), out(SIGMOIDAL, 2), 1e-12);
		// PIECEWISE_LINEAR clamps v + 0.5 to the range 0 to 1: -1 gives 0, -0.5 gives 0, 0.25
		// gives 0.75, and both 0.5 and 3 give 1.
		assertEquals(0.0, out(PIECEWISE_LINEAR, -1), 0);
		assertEquals(0.0, out(PIECEWISE_LINEAR, -0.5), 0);
		assertEquals(0.75, out(PIECEWISE_LINEAR, 0.25), 1e-12);
		assertEquals(1.0, out(PIECEWISE_LINEAR, 0.5), 0);
		assertEquals(1.0, out(PIECEWISE_LINEAR, 3), 0);
		// The step compares with >=, so a v equal to the 0.5 threshold gives 1.0 and 0.49 gives
		// 0.0.
		assertEquals(1.0, out(UNIT_STEP, 0.5), 0);
		assertEquals(0.0, out(UNIT_STEP, 0.49), 0);
	}

	@Test
	public void netInputIsWeightedSumOfInputs() {
		Neuron x1 = new InputSignal("X1"), x2 = new InputSignal("X2"), n = new MotorNeuron("M1");
		x1.setExternalInputSignal(2);
		x2.setExternalInputSignal(3);
		// This external signal of 100 is ignored once the neuron has inputs.
		n.setExternalInputSignal(100);
		n.connectInput(x1);
		n.connectInput(x2);
		n.setInputWeight(x1, 0.5);
		n.setInputWeight(x2, -1);
		n.setActivationFunctionSelection(LINEAR);
		// The net input is 0.5 × 2 + (-1) × 3 = -2, since each InputSignal returns its external
		// signal unchanged, and LINEAR passes -2 through.
		assertEquals(-2.0, n.computeTransferFunction(), 1e-12);
		// an input signal ignores its activation function (UNIT_STEP would give 1.0)
		x1.setExternalInputSignal(0.3);
		assertEquals(0.3, x1.computeTransferFunction(), 0);
	}

	@Test
	public void setInputWeightLeavesNonInputAlone() {
		Neuron x = new InputSignal("X1"), n = new SensoryNeuron("S1");
		// replace does nothing for a neuron that is not an input, so no weight and no input is
		// added.
		n.setInputWeight(x, 2);
		assertNull(n.getInputWeight(x));
		assertTrue(n.getInputs().isEmpty());
		n.connectInput(x);
		// connectInput gives a new input the weight 1.0.
		assertEquals(1.0, n.getInputWeight(x), 0);
	}

	@Test
	public void layerFollowsConnections() {
		Neuron a = new SensoryNeuron("S1"), n = new InterNeuron("I1"), c = new MotorNeuron("M1");
		// Having an output alone still counts as EXTERNAL_INPUT. Adding an input makes the neuron
		// HIDDEN, removing the output makes it OUTPUT, and removing the input makes it
		// EXTERNAL_INPUT again.
		n.connectOutput(c);
		assertEquals(LayerClassification.EXTERNAL_INPUT, n.getLayerClassification());
		n.connectInput(a);
		assertEquals(LayerClassification.HIDDEN, n.getLayerClassification());
		n.disconnectOutput(c);
		assertEquals(LayerClassification.OUTPUT, n.getLayerClassification());
		n.disconnectInput(a);
		assertEquals(LayerClassification.EXTERNAL_INPUT, n.getLayerClassification());
	}

	@Test
	public void circularConnection() {
		Neuron a = new SensoryNeuron("S1"), b = new InterNeuron("I1"), c = new MotorNeuron("M1");
		a.connectOutput(b);
		b.connectOutput(c);
		// a reaches c through b, so connecting c to a would close a cycle.
		assertTrue(c.isCircularConnection(a));
		// A neuron connected to itself counts as circular.
		assertTrue(a.isCircularConnection(a));
		// c has no outputs, so the search finds no path back to a.
		assertFalse(a.isCircularConnection(c));
	}

	@Test
	public void saveAndReadKeepsWeightsKeyedByReadNeurons() throws Exception {
		Neuron a = new SensoryNeuron("S1"), b = new MotorNeuron("M1");
		a.connectOutput(b);
		b.connectInput(a);
		b.setInputWeight(a, 0.7);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			// Both neurons are written in one array so that their shared references survive the
			// round trip.
			oos.writeObject(new Neuron[] { a, b });
		}
		Neuron[] r = (Neuron[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The read weight map is keyed by the read r[0], so looking it up by identity finds 0.7.
		assertEquals(0.7, r[1].getInputWeight(r[0]), 0);
		assertSame(r[1], r[0].getOutputs().get(0));
	}
}

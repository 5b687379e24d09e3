/*
 * Checks the model-side rules without any window: id ordering, id allocation by the neuron
 * factory, connection bookkeeping, the adjacency matrix, and boundary shapes. Each test builds its
 * own objects and checks results directly.
 */
package rsd.nnexplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rsd.anatomy.nerve.InputSignal;
import rsd.anatomy.nerve.InterNeuron;
import rsd.anatomy.nerve.Neuron;
import rsd.anatomy.nerve.NeuronEnum;
import rsd.anatomy.nerve.SensoryNeuron;

public class RulesTest {

	@Test
	public void idComparatorOrdersPrefixThenNumber() {
		NeuronIDComparator c = new NeuronIDComparator();
		// Suffixes compare as numbers, so S2 comes before S10, while the prefix is compared first,
		// so I9 comes before S1.
		assertTrue(c.compare("S2", "S10") < 0);
		assertTrue(c.compare("S10", "S2") > 0);
		assertTrue(c.compare("S12", "S13") < 0);
		assertTrue(c.compare("I9", "S1") < 0);
		assertEquals(0, c.compare("S10", "S10"));
	}

	@Test
	public void factoryTakesLowestFreeNumberAndKindPrefix() {
		// The lowest number not taken is used: with S1 and S3 taken, the new id is S2.
		assertEquals("S2", NeuronFactory.createNeuron(NeuronEnum.SENSORYNEURON, Arrays.asList("S1", "S3")).getNeuronID());
		List<String> ids = Arrays.asList("X1", "S1", "I1", "M1");
		String[] expected = { "X2", "S2", "I2", "M2" };
		// The expected array follows the enum's ordinal order: input signal, sensory, inter,
		// motor.
		for (NeuronEnum ne : NeuronEnum.values()) {
			Neuron n = NeuronFactory.createNeuron(ne, ids);
			assertEquals(expected[ne.ordinal()], n.getNeuronID());
			assertEquals(ne, n.getType());
		}
		assertTrue(NeuronFactory.createNeuron(NeuronEnum.INPUTSIGNAL, ids) instanceof InputSignal);
	}

	@Test
	public void connectionManagerKeepsPairsOnce() {
		NNViewConnectionManager m = new NNViewConnectionManager();
		m.connect("A", "B");
		m.connect("A", "B");
		m.connect("B", "C");
		m.connect("C", "D");
		// The repeated A to B connection is stored once, and pairs keep the order they were added
		// in.
		assertArrayEquals(new String[][] { { "A", "B" }, { "B", "C" }, { "C", "D" } }, m.getConnectionArrays());
		m.disconnect("D", "C");
		m.disconnectAllOccurances("B");
		// disconnect("D", "C") leaves the pair C, D in place, so a pair is matched in the order it
		// was given; disconnectAllOccurances removes both pairs that include B.
		assertArrayEquals(new String[][] { { "C", "D" } }, m.getConnectionArrays());
	}

	@Test
	public void adjacencyMatrix() {
		Map<String, Neuron> map = new HashMap<>();
		// An empty map gives a null matrix.
		assertNull(new AdjacencyMatrix(map).calculateMatrix());
		Neuron i1 = new InterNeuron("I1"), s2 = new SensoryNeuron("S2"), s10 = new SensoryNeuron("S10");
		map.put("S10", s10);
		map.put("S2", s2);
		map.put("I1", i1);
		s2.connectOutput(s10);
		i1.connectOutput(s2);
		AdjacencyMatrix am = new AdjacencyMatrix(map);
		// Rows and columns follow the sorted ids I1, S2, S10, so I1 to S2 is at [0][1] and S2 to
		// S10 is at [1][2].
		assertEquals("[[0.0, 1.0, 0.0], [0.0, 0.0, 1.0], [0.0, 0.0, 0.0]]", Arrays.deepToString(am.calculateMatrix()));
		assertEquals(Arrays.asList("I1", "S2", "S10"), am.getNeuronIDList());
	}

	@Test
	public void boundaryShapeSpansPointsWhicheverCorner() {
		EditBoundaryShapeManager m = new EditBoundaryShapeManager();
		Rectangle bounds = new Rectangle(10, 5, 20, 15);
		for (int mode = 1; mode <= 4; mode++) {
			// Odd modes give rectangles and even modes give ellipses; either pair of opposite
			// corners, in either order, spans x 10, y 5, width 20, height 15.
			m.setMode(true, mode);
			Shape s = m.getShape(new Point(30, 5), new Point(10, 20));
			assertEquals(bounds, s.getBounds());
			assertEquals(bounds, m.getShape(new Point(10, 20), new Point(30, 5)).getBounds());
			assertEquals(mode % 2 == 0, s instanceof Ellipse2D);
			assertEquals(mode % 2 == 1, s instanceof Rectangle);
		}
	}
}

/*
 * Drives the whole explorer through its own window, the way a user would, with one test per job:
 * creating, connecting, editing, deleting, saving, opening, measuring and capturing neurons. Each
 * test starts a fresh explorer on the Swing thread and disposes its frame afterwards. The helpers
 * click buttons by text or tooltip, send mouse and key events straight to the view and lists, and
 * read results back from the explorer's lists, maps and labels. Work that touches components goes
 * through edt, which runs it on the event thread and waits for it. Dialogs are found by polling
 * every showing window.
 */
package rsd.nnexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rsd.anatomy.nerve.LayerClassification;
import rsd.anatomy.nerve.Neuron;
import rsd.gui.TableDialog;
import rsd.math.ActivationFunctionEnum;
import rsd.math.Geometry;

/**
 * One test a job, driving the program's own window as a user would.
 */
public class ExplorerJobsTest {

	/**
	 * A unit of work for edt that, unlike Runnable, may throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	NeuralNetworkExplorer nne;
	JFrame frame;
	NNPanel view;

	@Before
	public void start() throws Exception {
		// Removes the memory file so each test starts with an empty graph; closing the window
		// writes this file and the next start reads it back.
		new File("NNEMemory.nne").delete();
		startExplorer();
	}

	@After
	public void dispose() throws Exception {
		edt(() -> frame.dispose());
	}

	void startExplorer() throws Exception {
		edt(() -> {
			nne = new NeuralNetworkExplorer("NeuralNetworkExplorer", "en", "US");
			// The frame is reached through the neuron list's window ancestor, and the view is the
			// first NNPanel found in it.
			frame = (JFrame) SwingUtilities.getWindowAncestor(nne.neuronJList);
			view = find(frame, NNPanel.class, v -> true);
		});
	}

	/**
	 * Runs the step on the event thread and blocks until it ends, then rethrows any Exception the
	 * step threw on the calling thread. An AssertionError or other Error escapes the inner catch,
	 * and invokeAndWait reports it wrapped in an InvocationTargetException.
	 */
	static void edt(Step step) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	/**
	 * Depth-first search that returns the first component of the given type that passes the test,
	 * checking the component itself before its children, or null if none matches.
	 */
	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			return type.cast(c);
		}
		// A JMenu keeps its items in a popup rather than among its own components, so
		// getMenuComponents is needed to reach menu items; a component that is not a container has
		// no children.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A button or menu item by its text or tooltip, clicked on the Swing thread. */
	void click(String textOrTip) throws Exception {
		// A NullPointerException here means no button has that text or tooltip.
		edt(() -> find(frame, AbstractButton.class, b -> textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText())).doClick());
	}

	String label(String prefix) {
		// Returns the text of the first label starting with the prefix, so callers get the prefix
		// together with the value that follows it.
		return find(frame, JLabel.class, l -> l.getText() != null && l.getText().startsWith(prefix)).getText();
	}

	Neuron neuron(String id) {
		return nne.neuronMap.get(id);
	}

	Point center(String id) {
		return Geometry.getCenterOfShape(view.shapeMap.get(id));
	}

	void mouse(int id, Point p, int clicks) {
		// The event is built with no modifiers and button 1, and it is dispatched straight to the
		// view. When called on the event thread, the view's listeners have handled it by the time
		// this returns.
		view.dispatchEvent(new MouseEvent(view, id, 0, 0, p.x, p.y, clicks, false, MouseEvent.BUTTON1));
	}

	void create(String... buttons) throws Exception {
		for (String b : buttons) {
			click(b);
		}
	}

	/** Double-click the sender, then the receiver; returns the connection status. */
	String connect(String from, String to) throws Exception {
		edt(() -> {
			for (String id : new String[] { from, to }) {
				// A move to the neuron's centre comes before each double-click, so the view has
				// seen the pointer over that neuron when the click arrives.
				mouse(MouseEvent.MOUSE_MOVED, center(id), 0);
				mouse(MouseEvent.MOUSE_CLICKED, center(id), 2);
			}
		});
		return label("Connection State:");
	}

	void select(String id) throws Exception {
		edt(() -> {
			// Clearing first makes setSelectedValue change the selection even when the id is
			// already selected, so the panel is refilled each time; the tests rely on this when
			// they select the same neuron twice in a row.
			nne.neuronJList.clearSelection();
			nne.neuronJList.setSelectedValue(id, true);
		});
	}

	static void pressDelete(JComponent c) {
		// Calls the key listeners directly instead of posting the event, so it works whether or
		// not the list has focus; key bindings are not reached this way.
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : c.getKeyListeners()) {
			l.keyPressed(e);
		}
	}

	int connections() {
		return view.connectionManager.getConnectionArrays().length;
	}

	/**
	 * Polls every showing window up to 100 times, 50 ms apart (about five seconds), for a
	 * component of the type, and fails if none appears.
	 */
	static <T extends Component> T waitForWindowPart(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type, c -> true) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window shows a " + type.getSimpleName());
	}

	/** Clicks a menu item that opens a file chooser, then picks the file in it. */
	void chooseFile(String menuItem, File file) throws Exception {
		// The click is queued with invokeLater rather than run through edt, so this thread stays
		// free to find the chooser and approve it even if the click's handler blocks while the
		// chooser is open.
		SwingUtilities.invokeLater(() -> find(frame, AbstractButton.class, b -> menuItem.equals(b.getText())).doClick());
		JFileChooser chooser = waitForWindowPart(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// An empty step waits until the events queued by the approval have been handled, so the
		// save or open is finished before the caller checks the result.
		edt(() -> {
		});
	}

	BufferedImage capture() throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		edt(() -> image[0] = view.captureImage());
		return image[0];
	}

	/**
	 * Compares every ARGB pixel. Images of different sizes give arrays of different lengths and so
	 * never match.
	 */
	static boolean samePixels(BufferedImage a, BufferedImage b) {
		return Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()), b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()));
	}

	@Test
	public void startShowsTheBundleLabelsAndAnEmptyGraph() throws Exception {
		// With the memory file deleted, the title names the default file.
		assertEquals("Neural Network Explorer - NNEMemory.nne", frame.getTitle());
		for (String menu : new String[] { "File", "Metrics", "Help", "Open", "Save As", "Adjacency Matrix", "License" }) {
			assertNotNull(menu, find(frame, AbstractButton.class, b -> menu.equals(b.getText())));
		}
		// No label may show text with a word framed by question marks.
		assertNull(find(frame, JLabel.class, l -> l.getText() != null && l.getText().matches(".*\\?\\w+\\?.*")));
		// Every Swing button must have either text without a ?word? form or, when its text is
		// empty, an icon.
		assertNull(find(frame, AbstractButton.class, b -> b.getClass().getName().startsWith("javax.swing.J") && (b.getText().isEmpty() ? b.getIcon() == null : b.getText().matches(".*\\?\\w+\\?.*"))));
		assertTrue(nne.neuronIDList.isEmpty());
		// the X server may resize the frame late, so the row is laid out again at the start size
		edt(() -> {
			frame.setSize(950, 660);
			frame.validate();
			Rectangle pane = new Rectangle(frame.getContentPane().getSize());
			Container row = find(frame, AbstractButton.class, b -> "Image Capture of Graph".equals(b.getToolTipText())).getParent();
			for (Component button : row.getComponents()) {
				if (button instanceof AbstractButton) {
					// Each button's bounds, converted into content-pane coordinates, must lie
					// wholly inside the pane, so no button in the toolbar row is cut off at the
					// start size.
					assertTrue(((AbstractButton) button).getToolTipText(), pane.contains(SwingUtilities.convertRectangle(row, button.getBounds(), frame.getContentPane())));
				}
			}
		});
	}

	@Test
	public void createButtonsAddNeuronsToTheListAndTheView() throws Exception {
		create("INPUT", "SENS", "INTER", "MOTOR");
		// The list model is compared as a set because only its members matter here, while
		// neuronIDList must be in sorted id order: prefix first, so I, M, S, X.
		assertEquals(new HashSet<>(Arrays.asList("X1", "S1", "I1", "M1")), new HashSet<>(Arrays.asList(nne.neuronListModel.toArray())));
		assertEquals(Arrays.asList("I1", "M1", "S1", "X1"), nne.neuronIDList);
		assertEquals(nne.neuronIDList.size(), view.shapeMap.size());
		assertTrue(label("[TOTAL:").startsWith("[TOTAL: 4 ] [ SENS: 1  MOTOR: 1   INTER: 1  ] [  INPUT: 1"));
	}

	@Test
	public void listOrHoverSelectsANeuronIntoThePanelAndTheView() throws Exception {
		create("INPUT", "SENS");
		connect("X1", "S1");
		select("X1");
		assertEquals("Neuron ID:  X1", nne.neuronIDLabel.getText());
		assertTrue(nne.externalInputSpinner.isEnabled());
		assertEquals(Arrays.asList("S1"), Arrays.asList(nne.neuronOutputListModel.toArray()));
		BufferedImage x1Highlighted = capture();
		edt(() -> mouse(MouseEvent.MOUSE_MOVED, center("S1"), 0));
		assertEquals("Neuron ID:  S1", nne.neuronIDLabel.getText());
		assertEquals("Layer: OUTPUT", label("Layer:"));
		assertFalse(nne.externalInputSpinner.isEnabled());
		assertEquals(Arrays.asList("X1"), Arrays.asList(nne.neuronInputListModel.toArray()));
		assertEquals(1.0, (Double) nne.dendriteWeightSpinner.getValue(), 0);
		// The net input is the weight 1.0 times X1's default external input of 1.0.
		assertEquals("\u03A3 = 1.0", nne.netInputFunctionField.getText());
		assertEquals(ActivationFunctionEnum.UNIT_STEP, nne.activationFunctionComboBox.getSelectedItem());
		assertNotNull(nne.transferFunctionLabel.getIcon());
		assertTrue(nne.thresholdSpinner.isEnabled());
		// The capture taken while X1 was selected must differ from the one taken after hovering
		// over S1, so the highlight follows the selection.
		assertFalse(samePixels(x1Highlighted, capture()));
	}

	@Test
	public void doubleClicksConnectNeuronsAndRefuseBadConnections() throws Exception {
		create("INPUT", "SENS", "MOTOR");
		assertTrue(connect("X1", "S1").contains("SUCCESS"));
		assertTrue(connect("S1", "M1").contains("SUCCESS"));
		assertEquals(Arrays.asList(neuron("X1")), Arrays.asList(neuron("S1").getInputs().toArray()));
		assertEquals(Arrays.asList(neuron("M1")), neuron("S1").getOutputs());
		// A neuron with outputs and no inputs is EXTERNAL_INPUT, one with both is HIDDEN, and one
		// with only inputs is OUTPUT.
		assertEquals(LayerClassification.EXTERNAL_INPUT, neuron("X1").getLayerClassification());
		assertEquals(LayerClassification.HIDDEN, neuron("S1").getLayerClassification());
		assertEquals(LayerClassification.OUTPUT, neuron("M1").getLayerClassification());
		assertEquals("Layer: OUTPUT", label("Layer:"));

		// Each refused request names its reason: a self-link, a link into an InputSignal, a
		// duplicate, and M1 to S1, which would close the loop S1 to M1 to S1.
		assertTrue(connect("S1", "S1").contains("cannot connect to itself"));
		assertTrue(connect("S1", "X1").contains("InputSignal cannot receive"));
		assertTrue(connect("X1", "S1").contains("already connected"));
		assertTrue(connect("M1", "S1").contains("circular connection"));
		// Only the two accepted links are drawn, and no refused link was added to the model.
		assertEquals(2, connections());
		assertTrue(neuron("M1").getOutputs().isEmpty());
	}

	@Test
	public void selectionPanelControlsSetValuesThatTheOutputsFollow() throws Exception {
		create("INPUT", "SENS");
		connect("X1", "S1");
		select("X1");
		edt(() -> nne.externalInputSpinner.setValue(0.5));
		select("S1");
		edt(() -> {
			nne.dendriteWeightSpinner.setValue(0.8);
			nne.activationFunctionComboBox.setSelectedItem(ActivationFunctionEnum.SIGMOIDAL);
		});
		// Selecting S1 again refills the panel, so the field shows the new net input: 0.5 × 0.8 =
		// 0.4.
		select("S1");
		assertEquals("\u03A3 = 0.4", nne.netInputFunctionField.getText());
		// The sigmoid of 0.4 is 1 / (1 + e^-0.4), about 0.5987.
		assertEquals(1 / (1 + Math.exp(-0.4)), neuron("S1").computeTransferFunction(), 1e-9);

		edt(() -> nne.activationFunctionComboBox.setSelectedItem(ActivationFunctionEnum.UNIT_STEP));
		select("S1");
		edt(() -> nne.thresholdSpinner.setValue(0.5));
		// With a unit step, a net input of 0.4 under a threshold of 0.5 gives 0, while a threshold
		// of 0.4 gives 1, so the step fires when the input equals the threshold.
		assertEquals(0.0, neuron("S1").computeTransferFunction(), 0);
		edt(() -> nne.thresholdSpinner.setValue(0.4));
		assertEquals(1.0, neuron("S1").computeTransferFunction(), 0);
	}

	@Test
	public void removeButtonsAndDeleteKeysDropConnections() throws Exception {
		create("INPUT", "SENS", "MOTOR");
		connect("X1", "S1");
		connect("S1", "M1");
		select("S1");
		click("Remove All Input Connections For Selected Neuron");
		assertTrue(neuron("S1").getInputs().isEmpty() && neuron("X1").getOutputs().isEmpty());
		// With its inputs gone but its output kept, S1 is now classified EXTERNAL_INPUT; only the
		// S1 to M1 link remains drawn.
		assertEquals(LayerClassification.EXTERNAL_INPUT, neuron("S1").getLayerClassification());
		assertEquals("[[S1, M1]]", Arrays.deepToString(view.connectionManager.getConnectionArrays()));

		connect("X1", "S1");
		select("S1");
		click("Remove All Outupt Connections For Selected Neuron");
		assertTrue(neuron("M1").getInputs().isEmpty() && neuron("S1").getOutputs().isEmpty());
		// With only its input left, S1 becomes OUTPUT.
		assertEquals(LayerClassification.OUTPUT, neuron("S1").getLayerClassification());
		assertEquals("[[X1, S1]]", Arrays.deepToString(view.connectionManager.getConnectionArrays()));

		connect("S1", "M1");
		select("S1");
		click("Remove All Connections For Selected Neuron");
		assertTrue(neuron("S1").getInputs().isEmpty() && neuron("S1").getOutputs().isEmpty() && neuron("M1").getInputs().isEmpty());
		assertEquals(0, connections());

		connect("X1", "S1");
		connect("S1", "M1");
		select("S1");
		// Deleting an entry from the dendrite list drops that input link, and deleting one from
		// the axon list drops that output link.
		edt(() -> {
			nne.dendriteJList.setSelectedValue("X1", false);
			pressDelete(nne.dendriteJList);
			nne.axonOutputJList.setSelectedValue("M1", false);
			pressDelete(nne.axonOutputJList);
		});
		assertTrue(neuron("X1").getOutputs().isEmpty() && neuron("M1").getInputs().isEmpty());
		// A neuron left with no links at all reports EXTERNAL_INPUT.
		assertEquals(LayerClassification.EXTERNAL_INPUT, neuron("S1").getLayerClassification());
		assertEquals(LayerClassification.EXTERNAL_INPUT, neuron("M1").getLayerClassification());
		assertEquals(0, connections());
	}

	@Test
	public void deleteButtonAndDeleteKeyRemoveNeurons() throws Exception {
		create("INPUT", "SENS", "MOTOR");
		connect("X1", "S1");
		connect("S1", "M1");
		select("S1");
		click("Delete Neuron");
		// Deleting S1 also removes its links, its shape and its count, and the list stays in
		// sorted order.
		assertEquals(Arrays.asList("M1", "X1"), nne.neuronIDList);
		assertEquals(Arrays.asList("M1", "X1"), Arrays.asList(nne.neuronListModel.toArray()));
		assertTrue(neuron("X1").getOutputs().isEmpty() && neuron("M1").getInputs().isEmpty());
		assertFalse(view.shapeMap.containsKey("S1"));
		assertEquals(0, connections());
		assertTrue(label("[TOTAL:").startsWith("[TOTAL: 2 ] [ SENS: 0"));

		select("M1");
		// The Delete key on the neuron list removes the selected neuron just as the button does.
		edt(() -> pressDelete(nne.neuronJList));
		assertEquals(Arrays.asList("X1"), nne.neuronIDList);
	}

	@Test
	public void resetNeuronRestoresTheDefaults() throws Exception {
		create("INPUT", "SENS");
		connect("X1", "S1");
		select("X1");
		edt(() -> nne.externalInputSpinner.setValue(0.5));
		click("Reset Neuron");
		// Resetting an input signal puts its external input back to 1.0.
		assertEquals(1.0, neuron("X1").getExternalInputSignal(), 0);

		Neuron s1 = neuron("S1");
		// These values are set on the model directly rather than through the panel, so the reset
		// below is tested on its own.
		s1.setInputWeight(neuron("X1"), 0.3);
		s1.setActivationFunctionSelection(ActivationFunctionEnum.LINEAR);
		s1.setActivationFunctionThreshold(0.2);
		s1.setExpectedOutputSignal(0.7);
		select("S1");
		click("Reset Neuron");
		assertEquals(1.0, s1.getInputWeight(neuron("X1")), 0);
		assertEquals(ActivationFunctionEnum.UNIT_STEP, s1.getActivationFunctionSelection());
		assertEquals(0.0, s1.getActivationFunctionThreshold(), 0);
		assertEquals(0.0, s1.getExpectedOutputSignal(), 0);
	}

	@Test
	public void graphIsSavedOnCloseAndWithTheFileMenu() throws Exception {
		create("INPUT", "SENS");
		connect("X1", "S1");
		select("S1");
		edt(() -> {
			nne.dendriteWeightSpinner.setValue(0.3);
			nne.activationFunctionComboBox.setSelectedItem(ActivationFunctionEnum.SIGMOIDAL);
			frame.setSize(1000, 700);
		});
		// The shape bounds are recorded before closing so the restart can be checked against them.
		String shapes = view.shapeMap.get("X1").getBounds() + " " + view.shapeMap.get("S1").getBounds();
		// closing saves the graph and the preferences, which the next start reads; without a
		// window manager the X server may still resize the frame, so the size is read at close
		Dimension[] size = new Dimension[1];
		edt(() -> {
			size[0] = frame.getSize();
			// DISPOSE_ON_CLOSE lets the close event save and dispose the frame without ending the
			// test run, whatever close action the program had set.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		// The restart reads back the graph saved on close.
		startExplorer();
		assertEquals(Arrays.asList("S1", "X1"), nne.neuronIDList);
		Neuron s1 = neuron("S1");
		assertEquals(0.3, s1.getInputWeight(neuron("X1")), 0);
		assertEquals(ActivationFunctionEnum.SIGMOIDAL, s1.getActivationFunctionSelection());
		assertEquals(LayerClassification.OUTPUT, s1.getLayerClassification());
		assertEquals("[[X1, S1]]", Arrays.deepToString(view.connectionManager.getConnectionArrays()));
		assertEquals(shapes, view.shapeMap.get("X1").getBounds() + " " + view.shapeMap.get("S1").getBounds());
		assertEquals(size[0], nne.getPropertiesPrefs().get("frameSize"));

		File other = new File("other.nne");
		other.delete();
		// The name is given without an extension, and the saved file is expected as other.nne.
		chooseFile("Save As", new File("other"));
		assertTrue(other.exists());
		assertTrue(frame.getTitle().endsWith("other.nne"));
		// M1 is saved into other.nne; I1 is added only after the save, so opening the file again
		// drops it and leaves M1, S1 and X1.
		create("MOTOR");
		click("Save");
		create("INTER");
		chooseFile("Open", other.getAbsoluteFile());
		assertEquals(Arrays.asList("M1", "S1", "X1"), Arrays.asList(nne.neuronListModel.toArray()));
		assertTrue(label("[TOTAL:").startsWith("[TOTAL: 3 ]"));
		// the file opened stays the current one, though its preferences name the file it came from
		assertTrue(frame.getTitle().endsWith("other.nne"));
		// a file that cannot be read leaves the graph and the current file as they were
		File bad = new File("bad.nne");
		// This content is not a graph the program can read.
		Files.writeString(bad.toPath(), "not a graph");
		chooseFile("Open", bad.getAbsoluteFile());
		bad.delete();
		assertEquals(Arrays.asList("M1", "S1", "X1"), Arrays.asList(nne.neuronListModel.toArray()));
		assertTrue(frame.getTitle().endsWith("other.nne"));
	}

	@Test
	public void metricsShowTheAdjacencyListAndMatrix() throws Exception {
		create("INPUT", "SENS", "MOTOR");
		connect("X1", "S1");
		connect("X1", "M1");
		connect("S1", "M1");
		click("Adjacency List");
		// The rows may come in any order, so each row's id picks its expected output list: X1
		// sends to S1 and M1, S1 to M1, and M1 to none.
		JTable list = find(waitForWindowPart(TableDialog.class), JTable.class, t -> true);
		assertEquals(3, list.getRowCount());
		for (int row = 0; row < 3; row++) {
			String expected = new String[] { "", "M1", "S1,M1" }[Arrays.asList("M1", "S1", "X1").indexOf(list.getValueAt(row, 0))];
			assertEquals(expected, list.getValueAt(row, 1));
		}
		click("Adjacency Matrix");
		JTable matrix = find(waitForWindowPart(AdjacencyMatrixDialog.class), JTable.class, t -> true);
		// Column 0 holds the ids in sorted order; the other columns hold one row per sender and
		// one column per receiver in the same order, so row S1 has 1 under M1.
		assertEquals("[M1, S1, X1]", Arrays.toString(new Object[] { matrix.getValueAt(0, 0), matrix.getValueAt(1, 0), matrix.getValueAt(2, 0) }));
		double[][] expected = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 } };
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// The j + 1 offset skips the id column.
				assertEquals(expected[i][j], (Double) matrix.getValueAt(i, j + 1), 0);
			}
		}
	}

	@Test
	public void boundaryDragMovesTheNeuronsInsideAndPlainDragMovesOne() throws Exception {
		create("SENS", "MOTOR");
		connect("S1", "M1");
		Point s1 = center("S1");
		Point m1 = center("M1");
		click("Rectangle Select Drag");
		edt(() -> {
			Point end = new Point(Math.max(s1.x, m1.x) + 15, Math.max(s1.y, m1.y) + 15);
			// a click draws no boundary and leaves the next drag free to draw one
			mouse(MouseEvent.MOUSE_PRESSED, end, 1);
			mouse(MouseEvent.MOUSE_RELEASED, end, 1);
			// This drag draws a boundary from 15 px above and left of both centres to 15 px below
			// and right, enclosing both neurons.
			mouse(MouseEvent.MOUSE_PRESSED, new Point(Math.min(s1.x, m1.x) - 15, Math.min(s1.y, m1.y) - 15), 1);
			mouse(MouseEvent.MOUSE_DRAGGED, end, 1);
			mouse(MouseEvent.MOUSE_RELEASED, end, 1);
			// After the boundary is drawn, dragging from (end - 10, end - 10) to (end + 10, end)
			// moves everything inside by the difference, 20 across and 10 down.
			mouse(MouseEvent.MOUSE_DRAGGED, new Point(end.x - 10, end.y - 10), 1);
			mouse(MouseEvent.MOUSE_DRAGGED, new Point(end.x + 10, end.y), 1);
		});
		assertEquals(new Point(s1.x + 20, s1.y + 10), center("S1"));
		assertEquals(new Point(m1.x + 20, m1.y + 10), center("M1"));

		click("Rectangle Select Drag");
		edt(() -> {
			mouse(MouseEvent.MOUSE_MOVED, center("S1"), 0);
			// In plain mode a hover picks S1, and a drag puts its centre at the pointer while M1
			// stays where the boundary drag left it.
			mouse(MouseEvent.MOUSE_DRAGGED, new Point(s1.x + 5, s1.y + 60), 1);
		});
		assertEquals(new Point(s1.x + 5, s1.y + 60), center("S1"));
		assertEquals(new Point(m1.x + 20, m1.y + 10), center("M1"));
	}

	@Test
	public void captureWritesTheViewAsAnImage() throws Exception {
		// The capture is written to this file in the working directory, so any earlier copy is
		// removed first.
		File image = new File("NNGraph.jpg");
		image.delete();
		Dimension[] size = new Dimension[1];
		edt(() -> {
			find(frame, AbstractButton.class, b -> "Image Capture of Graph".equals(b.getToolTipText())).doClick();
			size[0] = view.getSize();
		});
		BufferedImage read = ImageIO.read(image);
		// The written image must be exactly the size of the view.
		assertEquals(size[0], new Dimension(read.getWidth(), read.getHeight()));
	}

	@Test
	public void helpShowsTheAboutPageAndTheLicense() throws Exception {
		click("About");
		JEditorPane about = waitForWindowPart(JEditorPane.class);
		// The page text may arrive after the pane is shown, so it is polled for up to about five
		// seconds.
		for (int i = 0; i < 100 && !about.getText().contains("Version: Beta"); i++) {
			Thread.sleep(50);
		}
		assertTrue(about.getText().contains("Version: Beta"));
		assertFalse(about.getText().contains("Sorry"));
		click("License");
		// The license text sits in a JTextArea, and its dialog is reached through the area's
		// window ancestor.
		JDialog license = (JDialog) SwingUtilities.getWindowAncestor(waitForWindowPart(JTextArea.class));
		assertEquals("Software License", license.getTitle());
	}

	@Test
	public void displayTogglesChangeWhatTheViewPaints() throws Exception {
		create("INPUT", "SENS");
		connect("X1", "S1");
		BufferedImage shown = capture();
		click("Hide Input Signals");
		BufferedImage hidden = capture();
		// Each toggle must change the painted pixels compared with the capture taken before it.
		assertFalse(samePixels(shown, hidden));
		click("Show Input Weights");
		assertFalse(samePixels(hidden, capture()));
	}
}

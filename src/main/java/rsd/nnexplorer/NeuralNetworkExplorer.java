/*
 * Builds a Swing editor for a directed graph of neurons. A selection panel on the left edits the
 * chosen neuron's input weights, activation function, threshold, external input and expected
 * output. A drawing view in the centre shows the graph, and a menu bar opens it, saves it and
 * reports its adjacency. The graph lives in four shared structures (neuronIDList, neuronMap,
 * shapeMap and nnViewConnectionManager). They are read from a serialized memory file at start or
 * by File, Open, handed to the view, and written back on Save, Save As, Exit and window close.
 * Edits go from a list selection to activeNeuronID, then to that Neuron object, then to
 * nnView.refresh, while structural edits also rebuild the list model and the counts. While the
 * engine runs, every component registered in componentsNonEngine, and the view, is disabled.
 */
package rsd.nnexplorer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.Document;

import rsd.anatomy.nerve.InputSignal;
import rsd.anatomy.nerve.InterNeuron;
import rsd.anatomy.nerve.LayerClassification;
import rsd.anatomy.nerve.MotorNeuron;
import rsd.anatomy.nerve.Neuron;
import rsd.anatomy.nerve.NeuronEnum;
import rsd.anatomy.nerve.SensoryNeuron;
import rsd.gui.DecimalSpinner;
import rsd.gui.DialogHelper;
import rsd.gui.GenericFrame;
import rsd.gui.HTMLDialog;
import rsd.gui.TableDialog;
import rsd.gui.ToggleButtonGroupManager;
import rsd.math.ActivationFunctionEnum;

/**
 * Neural Network Explorer.
 */
public class NeuralNetworkExplorer implements NNController {

	/**
	 * Localized text loaded from a classpath properties file; getProperty answers from it, with a
	 * "?key?" marker for keys it lacks.
	 */
	private Properties propsRB;
	private String resourceBundleName;
	/**
	 * Language and region stay null unless given as the second and third program arguments;
	 * extractResourceBundle builds locale from them.
	 */
	private String language;
	private String region;
	private Locale locale;

	/**
	 * Preferences carried inside the memory module; serializeMemoryModule stores this object, and
	 * in the fresh-graph case userPreferences names the same object.
	 */
	private Properties propsPrefs;
	private NNEMemory nneMemory;

	/**
	 * Holds a "defaultFile" path string and a "frameSize" Dimension; the constructor reads
	 * frameSize, and savePreferences writes both on close.
	 */
	private Properties userPreferences;
	/**
	 * Current memory file: the title shows it, Save writes to it, both file choosers open in its
	 * folder, and readMemoryFile sets it to each file it tries.
	 */
	private File defaultFile;
	/**
	 * Appended by Save As when the chosen name does not already end with it.
	 */
	private String fileExt = ".nne";
	/**
	 * Used only by getImageURL, as a path relative to this class's package; getImageIcon reads
	 * from the classpath root instead.
	 */
	private String iconsPath = "../../resources/";

	private GenericFrame gf;
	private HTMLDialog aboutDialog;
	private JDialog licenseDialog;
	private TableDialog adjacencyDialog;
	private AdjacencyMatrixDialog adjacencyMatrixDialog;

	/**
	 * Main list of neuron IDs; its single selection sets activeNeuronID and drives every editing
	 * control below it.
	 */
	JList<String> neuronJList;
	JList<String> dendriteJList;
	/**
	 * Shows the IDs the active neuron sends its output to; Delete or Backspace on it removes the
	 * selected connection.
	 */
	JList<String> axonOutputJList;
	/**
	 * Shows the active neuron's net input as a sigma line, cut to three decimals by
	 * updateNetInputFunction.
	 */
	JLabel netInputFunctionField;

	/**
	 * Enabled only once a neuron has been selected from the main list.
	 */
	JButton resetNueronBtn;

	DecimalSpinner externalInputSpinner;
	DecimalSpinner dendriteWeightSpinner;
	DecimalSpinner expectedOutputSpinner;
	DecimalSpinner thresholdSpinner;

	/**
	 * Backs neuronJList; it is rebuilt from the sorted neuronIDList after each create and delete,
	 * so its order follows neuronIDComparator.
	 */
	DefaultListModel<String> neuronListModel;
	DefaultListModel<String> neuronInputListModel;
	DefaultListModel<String> neuronOutputListModel;

	/**
	 * Neuron IDs kept sorted with neuronIDComparator; it drives the list model, the adjacency map
	 * and the layer pass after a load.
	 */
	List<String> neuronIDList;
	/**
	 * ID last selected in the main list; the spinner listeners, the combo box and resetNeuron all
	 * write to the neuron it names.
	 */
	String activeNeuronID;
	NeuronIDComparator neuronIDComparator = new NeuronIDComparator();

	/**
	 * ID to Neuron lookup for the whole graph; it is replaced together with neuronIDList, shapeMap
	 * and the connection manager when a file loads.
	 */
	Map<String, Neuron> neuronMap;
	Map<String, Shape> shapeMap;
	NNViewConnectionManager nnViewConnectionManager;

	/**
	 * Per-type counts shown in neuronCountLabel; initializeNeuronCount rebuilds them from
	 * neuronMap, and updateNeuronCount moves them by a signed step.
	 */
	private int sensoryNeuronCount = 0;
	private int motorNeuronCount = 0;
	private int interNeuronCount = 0;
	private int inputSignalCount = 0;
	private int totalNueronCount = 0;

	/**
	 * A new engine is created on each start and given this controller.
	 */
	private NeuralNetworkEngineDAG nnEngine;
	/**
	 * True while the engine is meant to run; the start and stop buttons are always set to opposite
	 * states from it.
	 */
	private boolean bNeuralNetworkEngineDAG;
	JButton startEngineButton;
	JButton stopEngineButton;
	JLabel engineMessageLabel;
	// disable NNView and other components here while engine is running.
	List<Component> componentsNonEngine = new ArrayList<Component>();
	/**
	 * Prefix for every message put on engineMessageLabel through updateNeuralNetworkEngineMsg.
	 */
	String nnEngineRootMessage = "Neural Network Engine: ";

	// /////////////////////////////////////////
	// Selection Panel stuff
	// /////////////////////////////////////////
	JPanel selectionPanel;
	JLabel neuronIDLabel;
	JLabel neuronLayerLabel;
	JLabel transferFunctionLabel;
	/**
	 * Lists every ActivationFunctionEnum value; choosing one stores it on the active neuron and
	 * swaps the transfer-function picture.
	 */
	JComboBox<ActivationFunctionEnum> activationFunctionComboBox;

	// /////////////////////////////////////////
	// NNView stuff
	// /////////////////////////////////////////
	private NNView nnView = new NNPanel();
	/**
	 * Text is "Connection State:" plus whatever setConnectionStatus is given.
	 */
	private JLabel connectionStatusLabel;
	private JLabel coordinatesLabel;
	private JLabel neuronCountLabel;

	// /////////////////////////////////////////
	// Status Panel stuff
	// /////////////////////////////////////////
	private String statusStr;
	/**
	 * Text area in the status panel; only the Clear button writes to it here, while setStatusText
	 * stores its text in statusStr.
	 */
	private JTextArea statusTA;

	/**
	 * Constructor
	 */
	public NeuralNetworkExplorer() {
	}

	/**
	 * Constructor
	 * 
	 * @param args
	 */
	public NeuralNetworkExplorer(String... args) {
		this();
		// The bundle is read first because every label, menu and tooltip built below is looked up
		// through getProperty.
		extractResourceBundle(args);
		// defaultFile is still null here, so NNEMemory.nne in the working directory is tried; if
		// it cannot be read, an empty graph is set up.
		deSerializeMemoryModule(defaultFile);
		// Runs after the read, so defaultFile already names the file that was read or tried.
		configurePreferences();
		// Counts are computed before buildGraphicPanel writes them into neuronCountLabel, and with
		// the GUI flag off, because that label does not exist yet.
		initializeNeuronCount();

		// The title shows defaultFile, the file read or tried at start.
		gf = new GenericFrame(getProperty("ApplicationTitle") + " - " + defaultFile);
		// Saves preferences and the graph when the window is closed; listeners hear windowClosing
		// before the frame applies EXIT_ON_CLOSE, so the save finishes before the JVM exits.
		WindowAdapter wa = new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				shutDownCleanUp();
			}
		};

		gf.addWindowListener(wa);

		JMenuBar menuBar = new JMenuBar();
		buildMenuBar(menuBar, gf);
		gf.setJMenuBar(menuBar);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		gf.setContentPane(mainPanel);

		selectionPanel = new JPanel();
		buildSelectionPanel(selectionPanel, gf);
		mainPanel.add(selectionPanel, BorderLayout.WEST);

		JPanel graphicPanelHolder = new JPanel();
		buildGraphicPanel(graphicPanelHolder);
		mainPanel.add(graphicPanelHolder, BorderLayout.CENTER);

		JPanel statusPanel = new JPanel();
		buildStatusPanel(statusPanel);

		// Gives the three main panels the same black line border.
		setBordersStandard(selectionPanel, (JPanel) nnView, statusPanel);
		
		gf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		gf.pack();
		// The minimum size applies before the stored size, so a stored size below 950 by 660 is
		// raised to it.
		gf.setMinimumSize(new Dimension(950, 660));
		try {
			// A missing entry gives null, and setSize(null) throws, as does a value that is not a
			// Dimension; either way the catch falls back to 950 by 660.
			Dimension dim = (Dimension) userPreferences.get("frameSize");
			gf.setSize(dim);
		} catch (Exception ex) {
			gf.setSize(new Dimension(950, 660));
		}
		// Centred only after the final size is known, so the placement uses that size.
		gf.setCenter();
		gf.setVisible(true);
	}

	public String getStatusText() {
		return statusStr;
	}

	/**
	 * Read the resource bundle.
	 * 
	 * @param args
	 */
	private void extractResourceBundle(String... args) {

		// Arguments are bundle name, then language, then region; extra arguments past three are
		// ignored, and none gives the bundle "NeuralNetworkExplorer" with the default locale.
		if (args.length == 1) {
			resourceBundleName = args[0];

		} else if (args.length == 2) {
			resourceBundleName = args[0];
			language = args[1];

		} else if (args.length >= 3) {
			resourceBundleName = args[0];
			language = args[1];
			region = args[2];

		} else {
			resourceBundleName = "NeuralNetworkExplorer";
		}

		// Both language and region set gives, for example, fr_CA; a language alone gives fr.
		// Locale.Builder throws IllformedLocaleException for an ill-formed value, and that
		// exception leaves this method.
		if (language != null && language.length() > 0 && region != null && region.length() > 0) {
			locale = new Locale.Builder().setLanguage(language).setRegion(region).build();

		} else if (language != null && language.length() > 0) {
			locale = new Locale.Builder().setLanguage(language).build();

		} else {
			locale = Locale.getDefault();
		}

		// The file name comes from the locale's string form. Bundle "NeuralNetworkExplorer" with
		// language "fr" and region "CA" reads "/NeuralNetworkExplorer_fr_CA.properties" from the
		// classpath root, with no fallback to a less specific file.
		// Retrieve the Resource Boundle for the proper locale
		try (InputStream is = this.getClass().getResourceAsStream("/" + resourceBundleName + "_" + locale + ".properties")) {
			// Read in the properties
			propsRB = new Properties();
			// A missing resource gives a null stream, and load then throws; the catch prints it
			// and propsRB stays an empty Properties, so every lookup returns its "?key?" marker.
			propsRB.load(is);

			if (propsRB == null) {
				System.out.println("extractResourceBundle propsRB == null ");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null key gives "?"; a key absent from the bundle gives it wrapped in question marks, so
	 * "File" shows as "?File?" and the label stays readable.
	 */
	public String getProperty(String key) {
		if (key == null) {
			return "?";
		}

		if (propsRB == null) {
			return "?" + key + "?";
		}

		return propsRB.getProperty(key, "?" + key + "?");
	}

	/**
	 * Main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		new NeuralNetworkExplorer(args);
	}

	/**
	 * Configure the menu bar.
	 * 
	 * @param mb
	 * @param frame
	 */
	private void buildMenuBar(JMenuBar mb, final JFrame frame) {

		// FILE - menu
		JMenu menuFile = new JMenu(getProperty("File"));
		// The File and Metrics menus are registered for disabling while the engine runs; the Help
		// menu is not, so About and License stay available.
		componentsNonEngine.add(menuFile);
		new JMenuItem(getProperty("New"));
		JMenuItem menuFileOpen = new JMenuItem(getProperty("Open"));
		JMenuItem menuFileSave = new JMenuItem(getProperty("Save"));
		JMenuItem menuFileSaveAs = new JMenuItem(getProperty("SaveAs"));
		new JMenuItem(getProperty("Preferences"));
		JMenuItem menuFileExit = new JMenuItem(getProperty("Exit"));
		menuFile.add(menuFileOpen);
		menuFile.add(menuFileSave);
		menuFile.add(menuFileSaveAs);
		menuFile.add(menuFileExit);

		// METRICS - menu
		JMenu menuMetrics = new JMenu(getProperty("Metrics"));
		componentsNonEngine.add(menuMetrics);
		JMenuItem menuMetricsAdjacencyList = new JMenuItem(getProperty("AdjacencyList"));
		menuMetrics.add(menuMetricsAdjacencyList);
		JMenuItem menuMetricsAdjacencyMatrix = new JMenuItem(getProperty("AdjacencyMatrix"));
		menuMetrics.add(menuMetricsAdjacencyMatrix);

		// HELP - menu
		JMenu menuHelp = new JMenu(getProperty("Help"));
		JMenuItem menuHelpAbout = new JMenuItem(getProperty("About"));
		JMenuItem menuHelpLicense = new JMenuItem(getProperty("License"));
		menuHelp.add(menuHelpAbout);
		menuHelp.add(menuHelpLicense);

		// Menu Bar
		mb.add(menuFile);
		mb.add(menuMetrics);
		mb.add(menuHelp);

		// ///////////////////////////////////////////////////////
		// FILE menu Action Listeners
		// ///////////////////////////////////////////////////////
		menuFileOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});
		menuFileSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveFile();
			}
		});
		menuFileSaveAs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAsFile();
			}
		});

		// ///////////////////////////////////////////////////////
		// HELP menu Action Listeners
		// ///////////////////////////////////////////////////////
		menuHelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAboutDialog(frame);
			}
		});
		menuHelpLicense.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showLicenseDialog(frame);
			}
		});
		// Exit saves the preferences and the graph the same way a window close does, then ends the
		// JVM at once.
		menuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				shutDownCleanUp();
				System.exit(0);
			}
		});

		// METRICS - menu - Action Listeners
		menuMetricsAdjacencyList.addActionListener(new ActionListener() {
			// The list dialog is reused between calls, while the matrix dialog is built afresh
			// each time.
			public void actionPerformed(ActionEvent e) {
				showAdjacencyListDialog();
			}
		});
		menuMetricsAdjacencyMatrix.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAdjacencyMatrixDialog();
			}
		});
	}

	/*
	 * This refers to File -> Open
	 */
	private void openFile() {
		// The filter only limits which files the chooser lists; the chosen file is read whatever
		// its extension.
		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Neural Network Explorer", "nne");

		chooser.setFileFilter(filter);
		// Given a file rather than a folder, JFileChooser opens in that file's parent folder.
		chooser.setCurrentDirectory(defaultFile);
		int returnVal = chooser.showOpenDialog(gf);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// On cancel nothing is read, but the steps below still run, rebuilding the list,
			// counts and view from the graph already loaded.
			deSerializeMemoryModule(chooser.getSelectedFile());
		}
		// After a failed read, deSerializeMemoryModule has already put back the previous graph and
		// file, so the title below names the file actually shown.
		configurePreferences();
		// The counts start again from zero and are summed from the new neuronMap, so counts from
		// the old graph do not carry over.
		initializeNeuronCount();
		// the list and the count line show the graph now loaded; a zero change only rewrites the line
		neuronListModel.removeAllElements();
		loadNeuronListModel();
		updateNeuronCount(NeuronEnum.INPUTSIGNAL, 0, true);
		// deSerializeMemoryModule replaced the map and manager fields, so the view is handed the
		// new objects before it is reset.
		nnView.setMemoryMaps(shapeMap, nnViewConnectionManager);
		gf.setTitle(getProperty("ApplicationTitle") + " - " + defaultFile);
		resetViewer();
	}

	/*
	 * This refers to File -> Save
	 */
	private void saveFile() {
		serializeMemoryModule(defaultFile);
	}

	/*
	 * This refers to File -> Save As
	 */
	private void saveAsFile() {
		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter(getProperty("NeuralNetworkExplorer"), "nne");
		chooser.setFileFilter(filter);
		chooser.setCurrentDirectory(defaultFile);

		int returnVal = chooser.showSaveDialog(gf);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// The chosen file becomes the current file at once, so a later Save and the window
			// title both use it.
			defaultFile = chooser.getSelectedFile();
			String tmpName = defaultFile.getName();
			// Case matters: "net" becomes "net.nne" and "net.nne" is kept as is, but "net.NNE"
			// becomes "net.NNE.nne".
			if (!tmpName.endsWith(fileExt)) {
				defaultFile = new File(defaultFile.getAbsolutePath() + fileExt);
			}
			serializeMemoryModule(defaultFile);
			// The title changes only when the dialog is approved; a cancel leaves the current file
			// and title as they were.
			gf.setTitle(getProperty("ApplicationTitle") + " - " + defaultFile);
		}
	}

	private void preferences() {
	}

	/**
	 * Returns an adjacency map of the edges in the graph. The map contains the
	 * neuron unique identifier for the origin and destination points of a
	 * directed edge for all the edges in the graph.
	 */
	public Map<String, String> getAdjacencyMap() {
		// A TreeMap orders keys in natural String order, which can differ from the
		// neuronIDComparator order used by the lists.
		Map<String, String> adjacencyMap = new TreeMap<String, String>();
		for (String uniqueID : neuronIDList) {
			Neuron neuron = neuronMap.get(uniqueID);
			// An ID with no neuron in the map is skipped instead of producing an entry.
			if (neuron == null) {
				continue;
			}
			StringBuffer sb = new StringBuffer();
			List<Neuron> neuronList = neuron.getOutputs();
			for (Neuron n : neuronList) {
				// The separator goes before every ID but the first, so outputs A, B and C give
				// "A,B,C"; a neuron with no outputs still gets an entry with an empty string.
				if (sb.length() > 0) {
					sb.append("," + n.getNeuronID());
				} else {
					sb.append(n.getNeuronID());
				}
			}
			adjacencyMap.put(uniqueID, sb.toString());
		}
		return adjacencyMap;
	}

	private void showAdjacencyListDialog() {
		Map<String, String> adjacencyMap = getAdjacencyMap();
		// The dialog is built once, on first use; later calls refill it through reloadData with a
		// map computed from the current graph.
		if (adjacencyDialog == null) {
			adjacencyDialog = new TableDialog(gf, getProperty("DirectedGraphAdjacencyList"), null, this, new String[] { "Neuron", "Signal To" }, adjacencyMap);
			adjacencyDialog.setTableLabel("List of Neurons and Directed Signals");
			adjacencyDialog.pack();
		} else {
			adjacencyDialog.reloadData(adjacencyMap);
		}
		adjacencyDialog.setResizable(false);
		adjacencyDialog.setVisible(true);
	}

	private void showAdjacencyMatrixDialog() {
		AdjacencyMatrix adjacencyMatrix = new AdjacencyMatrix(neuronMap);
		double[][] matrix = adjacencyMatrix.calculateMatrix();
		// A null matrix shows nothing and leaves any earlier matrix dialog as it was.
		if (matrix == null) {
			return;
		}
		adjacencyMatrixDialog = new AdjacencyMatrixDialog(gf, getProperty("DirectedGraphAdjacencyMatrix"), null, this, adjacencyMatrix);
		adjacencyMatrixDialog.setVisible(true);
	}

	// /////////////////////////////////////////////////////////
	// SELECTION panel section
	// /////////////////////////////////////////////////////////
	private void buildSelectionPanel(JPanel pnl, JFrame frame) {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		pnl.setLayout(gbl);
		// These insets are shared by every cell of the grid below.
		Insets insets = new Insets(2, 5, 2, 5);

		// /////////////////////////////////////
		// INPUT Signal Button creation
		// /////////////////////////////////////
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.ipadx = 1;
		gbc.ipady = 1;
		gbc.insets = insets;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		JButton createInputSignalBtn = new JButton(getProperty("INPUT"));
		componentsNonEngine.add(createInputSignalBtn);
		createInputSignalBtn.setToolTipText(getProperty("CreateInputSignal"));
		gbl.setConstraints(createInputSignalBtn, gbc);
		pnl.add(createInputSignalBtn);
		// /////////////////////////////////////
		// Neuron Creation Panel
		// /////////////////////////////////////
		JPanel creationPanel = new JPanel();
		creationPanel.setLayout(new BoxLayout(creationPanel, BoxLayout.X_AXIS));
		gbc.gridx = 0;
		gbc.gridy = 1;
		// The three neuron buttons share a row that spans all three columns.
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.ipadx = 1;
		gbc.ipady = 1;
		gbc.insets = insets;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(creationPanel, gbc);
		// ////////////////////////////////////
		// Neuron Creation Buttons
		// ////////////////////////////////////
		JButton createSensoryNeuronBtn = new JButton(getProperty("SENS"));
		componentsNonEngine.add(createSensoryNeuronBtn);
		createSensoryNeuronBtn.setToolTipText(getProperty("CreateSensoryNeuron"));
		JButton createInterNeuronBtn = new JButton(getProperty("INTER"));
		componentsNonEngine.add(createInterNeuronBtn);
		createInterNeuronBtn.setToolTipText(getProperty("CreateInterNeuron"));
		JButton createMotorNeuronBtn = new JButton(getProperty("MOTOR"));
		componentsNonEngine.add(createMotorNeuronBtn);
		createMotorNeuronBtn.setToolTipText(getProperty("CreateMotorNeuron"));

		creationPanel.add(createSensoryNeuronBtn);
		creationPanel.add(createInterNeuronBtn);
		creationPanel.add(createMotorNeuronBtn);
		pnl.add(creationPanel);

		// /////////////////////////////////////
		// Neuron List, JList<String> and Label
		// /////////////////////////////////////
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		// The neuron list spans rows 2 to 7, so the ID label below starts at row 8.
		gbc.gridheight = 6;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.LINE_START;

		// Create an instance of JList
		neuronListModel = new DefaultListModel<String>();
		// The model is filled from the loaded IDs before the JList is built over it.
		loadNeuronListModel();
		// Create an instance of JList
		neuronJList = new JList<String>(neuronListModel);
		componentsNonEngine.add(neuronJList);
		// Single selection, because activeNeuronID can track only one neuron.
		neuronJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		neuronJList.setVisibleRowCount(6);
		JScrollPane sp = new JScrollPane(neuronJList);
		gbl.setConstraints(sp, gbc);
		pnl.add(sp);

		// NeuronID label
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		neuronIDLabel = new JLabel(getProperty("NeuronID"));
		componentsNonEngine.add(neuronIDLabel);
		gbl.setConstraints(neuronIDLabel, gbc);
		pnl.add(neuronIDLabel);

		// /////////////////////////////////////
		// Neuron Layer Label, External Input Signal Spinner
		// /////////////////////////////////////
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		JPanel layerAndInputPanel = new JPanel();
		layerAndInputPanel.setLayout(new BoxLayout(layerAndInputPanel, BoxLayout.LINE_AXIS));
		layerAndInputPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		neuronLayerLabel = new JLabel(getProperty("Layer"));
		componentsNonEngine.add(neuronLayerLabel);
		// external input
		externalInputSpinner = new DecimalSpinner(0.0, -1.0, 1.0, 0.01, 3);
		componentsNonEngine.add(externalInputSpinner);
		externalInputSpinner.setValue(new Double(0.0));
		// Kept disabled until neuronSelectedFromList picks a neuron whose layer is EXTERNAL_INPUT.
		externalInputSpinner.setEnabled(false);
		layerAndInputPanel.add(neuronLayerLabel);
		layerAndInputPanel.add(Box.createHorizontalGlue());
		layerAndInputPanel.add(externalInputSpinner);
		layerAndInputPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		gbl.setConstraints(layerAndInputPanel, gbc);
		pnl.add(layerAndInputPanel);
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) externalInputSpinner.getEditor();
		final JTextField textField = editor.getTextField();
		// Only insertions act: the whole field text is parsed with Double.valueOf and stored as
		// the active neuron's external input. Text that does not parse, such as a lone minus sign,
		// throws and is only printed, and nothing is stored while no neuron is active.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				try {
					Document doc = e.getDocument();
					int len = doc.getLength();
					String str = doc.getText(0, len);
					if (activeNeuronID != null) {
						Neuron n = neuronMap.get(activeNeuronID);
						Double d = Double.valueOf(str);
						n.setExternalInputSignal(d);
						nnView.refresh();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		// ///////////////////////////////////////////
		// Dendrite Input Weight Panel (JList and Spinner and Function)
		// ///////////////////////////////////////////
		gbc.gridx = 0;
		// The dendrite panel takes rows 10 to 19 and the axon panel rows 20 to 29.
		gbc.gridy = 10;
		gbc.gridwidth = 3;
		gbc.gridheight = 10;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		JPanel inputWeightPanel = new JPanel();
		buildDendriteInputWeightPanel(inputWeightPanel);
		gbl.setConstraints(inputWeightPanel, gbc);
		pnl.add(inputWeightPanel);

		// ///////////////////////////////////////////
		// Axon Output Panel (JList and ComboBox
		// ///////////////////////////////////////////
		gbc.gridx = 0;
		gbc.gridy = 20;
		gbc.gridwidth = 3;
		gbc.gridheight = 10;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		JPanel axonOutputPanel = new JPanel();
		buildAxonOutputPanel(axonOutputPanel);
		gbl.setConstraints(axonOutputPanel, gbc);
		pnl.add(axonOutputPanel);

		// ///////////////////////////////////////////
		// Expected Output Signal Panel
		// ///////////////////////////////////////////
		gbc.gridx = 0;
		// Rows 30 and 31 hold nothing, and GridBagLayout gives empty rows no height, so no gap
		// shows.
		gbc.gridy = 32;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		JPanel expectedOutputPnl = new JPanel();
		setBordersStandard(expectedOutputPnl);
		expectedOutputPnl.setLayout(new BoxLayout(expectedOutputPnl, BoxLayout.LINE_AXIS));
		expectedOutputPnl.add(Box.createRigidArea(new Dimension(4, 0)));
		JLabel expectedOutputLbl = new JLabel(getProperty("ExpectedOutput"));
		componentsNonEngine.add(expectedOutputLbl);
		expectedOutputSpinner = new DecimalSpinner(0.0, -1.0, 1.0, 0.01, 3);
		componentsNonEngine.add(expectedOutputSpinner);
		expectedOutputSpinner.setValue(new Double(0.0));
		// Kept disabled until neuronSelectedFromList picks a neuron whose layer is OUTPUT.
		expectedOutputSpinner.setEnabled(false);
		expectedOutputPnl.add(expectedOutputLbl);
		expectedOutputPnl.add(Box.createHorizontalGlue());
		expectedOutputPnl.add(expectedOutputSpinner);
		expectedOutputPnl.add(Box.createRigidArea(new Dimension(4, 0)));
		gbl.setConstraints(expectedOutputPnl, gbc);
		pnl.add(expectedOutputPnl);
		JSpinner.NumberEditor editorExpectedOutput = (JSpinner.NumberEditor) expectedOutputSpinner.getEditor();
		final JTextField textFieldExpectedOutput = editorExpectedOutput.getTextField();
		// Same pattern as the external-input listener, but the parsed value becomes the active
		// neuron's expected output signal.
		textFieldExpectedOutput.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				try {
					Document doc = e.getDocument();
					int len = doc.getLength();
					String str = doc.getText(0, len);
					if (activeNeuronID != null) {
						Neuron n = neuronMap.get(activeNeuronID);
						Double d = Double.valueOf(str);
						n.setExpectedOutputSignal(d);
						nnView.refresh();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		// ///////////////////////////////////////////
		// Reset Neuron Panel
		// ///////////////////////////////////////////
		gbc.gridx = 0;
		gbc.gridy = 33;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.LINE_START;
		JPanel resetNueronPnl = new JPanel();
		gbl.setConstraints(resetNueronPnl, gbc);
		setBordersStandard(resetNueronPnl);
		resetNueronPnl.setLayout(new BoxLayout(resetNueronPnl, BoxLayout.X_AXIS));
		resetNueronPnl.add(Box.createHorizontalGlue());
		resetNueronBtn = new JButton(getProperty("ResetNeuron"));
		resetNueronBtn.setToolTipText(getProperty("ResetNeuron"));
		componentsNonEngine.add(resetNueronBtn);
		// Enabled by neuronSelectedFromList once a neuron is chosen.
		resetNueronBtn.setEnabled(false);
		resetNueronPnl.add(resetNueronBtn);
		resetNueronPnl.add(Box.createHorizontalGlue());
		pnl.add(resetNueronPnl);

		// BUTTONS ACTION LISTENER HERE
		// ///////////////////////////////////////////
		// Create Component Buttons
		// ///////////////////////////////////////////
		createInputSignalBtn.addActionListener(new ActionListener() {
			// Each create button passes its own type, and createNeuron selects the new neuron so
			// the panels show it at once.
			public void actionPerformed(ActionEvent e) {
				createNeuron(NeuronEnum.INPUTSIGNAL);
			}
		});
		createSensoryNeuronBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createNeuron(NeuronEnum.SENSORYNEURON);
			}
		});
		createMotorNeuronBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createNeuron(NeuronEnum.MOTORNEURON);
			}
		});
		createInterNeuronBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createNeuron(NeuronEnum.INTERNEURON);
			}
		});

		// ///////////////////////////////////////////
		// JList (neuronJList)
		// ///////////////////////////////////////////
		neuronJList.addListSelectionListener(new ListSelectionListener() {
			// Clearing the selection also fires this listener, with a null value, which
			// neuronSelectedFromList ignores.
			public void valueChanged(ListSelectionEvent e) {
				String str = neuronJList.getSelectedValue();
				neuronSelectedFromList(str);
			}
		});
		KeyAdapter kba = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Delete and Backspace both remove the selected neuron; with nothing selected the
				// null ID is not in neuronIDList, so deleteNeuron returns.
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					String str = neuronJList.getSelectedValue();
					deleteNeuron(str);
				}
			}
		};
		neuronJList.addKeyListener(kba);

		// ///////////////////////////////////////////
		// Reset Neuron
		// ///////////////////////////////////////////
		resetNueronBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				resetNeuron();
			}
		});

	}

	/**
	 * Update the input list tied to the selected neuron.
	 * 
	 * @param neuronID
	 */
	private void updateNeuronInputList(String neuronID) {
		// Cleared first, so a neuron with no inputs shows an empty list and a zero net input.
		neuronInputListModel.clear();
		// Set after the clear, so the weight listener finds no selected input and writes this zero
		// to no connection.
		dendriteWeightSpinner.setValue(new Double(0.0));
		netInputFunctionField.setText("\u03A3 = " + Double.valueOf(0.0));
		Neuron neuron = neuronMap.get(neuronID);
		// An input signal has no dendrites, so the weight controls are disabled and the net input
		// stays at zero.
		if (neuron instanceof InputSignal) {
			setEnabledInputGUIElements(false);
			return;
		}
		Set<Neuron> set = neuron.getInputs();
		// With no inputs the method returns before updateNetInputFunction, so the zero sigma line
		// set above remains.
		if (set.size() == 0) {
			setEnabledInputGUIElements(false);
			return;
		}
		Iterator<Neuron> iterator = set.iterator();
		List<String> uniqueNames = new ArrayList<String>();
		while (iterator.hasNext()) {
			uniqueNames.add(iterator.next().getNeuronID());
		}
		// Sorted so the order follows neuronIDComparator and not the iteration order of the input
		// set.
		Collections.sort(uniqueNames, neuronIDComparator);
		for (String uniqueName : uniqueNames) {
			// The contains test keeps an ID from being listed twice.
			if (!neuronInputListModel.contains(uniqueName)) {
				neuronInputListModel.addElement(uniqueName);
			}
		}
		if (neuronInputListModel.size() > 0) {
			// Selecting the first input fires neuronSelectedFromInputList, which loads that
			// connection's weight into the spinner.
			dendriteJList.setSelectedIndex(0);
			setEnabledInputGUIElements(true);
		}
		updateNetInputFunction(neuron);
	}

	private void setEnabledInputGUIElements(boolean bEnabled) {
		dendriteWeightSpinner.setEnabled(bEnabled);
		netInputFunctionField.setEnabled(bEnabled);
	}

	private void updateNetInputFunction(Neuron neuron) {
		Double netInputValue = neuron.computeNetInput();
		// The value is truncated, not rounded: 0.123789 shows as 0.123, -1.9999 as -1.999, and 0.5
		// stays 0.5. An exponent is kept: 1.23456E-5 shows as 1.234E-5.
		String netInputValueStr = netInputValue.toString();
		// ensures there are no more than 3 digits after the decimal place.
		if (netInputValueStr.contains(".")) {
			// For 0.123789 the point is at index 1 and, with no E, the end is the length 8; the
			// digits after are 123789, and the prefix up to index 5 gives 0.123.
			int indexOfDecimal = netInputValueStr.indexOf(".");
			int indexOfExponent = netInputValueStr.contains("E") ? netInputValueStr.indexOf("E") : netInputValueStr.length();
			String digitsAfterDecimal = netInputValueStr.substring(indexOfDecimal + 1, indexOfExponent);
			if (digitsAfterDecimal.length() > 3) {
				netInputValueStr = netInputValueStr.substring(0, indexOfDecimal + 4) + netInputValueStr.substring(indexOfExponent);
			}
		}
		// NaN and Infinity contain no point, so they are shown unchanged.
		netInputFunctionField.setText("\u03A3 = " + netInputValueStr);
	}

	private void updateAxonOutputList(String neuronID) {
		neuronOutputListModel.clear();
		Neuron neuron = neuronMap.get(neuronID);
		// Input signals get no activation-function choice; every other neuron can change it.
		if (neuron instanceof InputSignal) {
			activationFunctionComboBox.setEnabled(false);
		} else {
			activationFunctionComboBox.setEnabled(true);
		}
		List<Neuron> list = neuron.getOutputs();
		// With no outputs the list has already been cleared, so it stays empty.
		if (list.size() == 0) {
			return;
		}
		List<String> uniqueNames = new ArrayList<String>();
		for (Neuron n : list) {
			uniqueNames.add(n.getNeuronID());
		}
		// Sorted with the same comparator as the other lists so all three read in one order.
		Collections.sort(uniqueNames, neuronIDComparator);
		for (String uniqueName : uniqueNames) {
			if (!neuronOutputListModel.contains(uniqueName)) {
				neuronOutputListModel.addElement(uniqueName);
			}
		}
	}

	private void buildDendriteInputWeightPanel(JPanel pnl) {
		TitledBorder tbDendritesInputs = BorderFactory.createTitledBorder("Dendrites, Inputs");
		pnl.setBorder(tbDendritesInputs);
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));

		// ///////////////////////////////////////////
		// INPUT List
		// ///////////////////////////////////////////
		neuronInputListModel = new DefaultListModel<String>();

		// Create an instance of JList
		dendriteJList = new JList<String>(neuronInputListModel);
		componentsNonEngine.add(dendriteJList);
		dendriteJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dendriteJList.setVisibleRowCount(6);
		JScrollPane sp = new JScrollPane(dendriteJList);
		// The list is kept narrow with no horizontal scroll bar, so long IDs are cut off at the
		// right edge.
		sp.setPreferredSize(new Dimension(50, 80));
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pnl.add(sp);

		// ///////////////////////////////////////////
		// Weight Spinner with Function
		// ///////////////////////////////////////////
		JPanel p2 = new JPanel();
		p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
		TitledBorder tbWeight = BorderFactory.createTitledBorder("Weight");
		p2.setBorder(tbWeight);
		JPanel dendriteValuePanel = new JPanel();
		dendriteValuePanel.setLayout(new BoxLayout(dendriteValuePanel, BoxLayout.Y_AXIS));
		dendriteWeightSpinner = new DecimalSpinner(0.0, -1.0, 1.0, 0.01, 3);
		componentsNonEngine.add(dendriteWeightSpinner);
		dendriteValuePanel.add(dendriteWeightSpinner);
		dendriteValuePanel.add(Box.createVerticalGlue());
		dendriteValuePanel.add(Box.createVerticalGlue());
		netInputFunctionField = new JLabel("\u03A3 = ");
		dendriteValuePanel.add(netInputFunctionField);
		dendriteValuePanel.add(Box.createVerticalGlue());
		p2.add(dendriteValuePanel);
		// Starts disabled; updateNeuronInputList enables the controls when the chosen neuron has
		// at least one input.
		setEnabledInputGUIElements(false);
		pnl.add(p2);

		// ///////////////////////////////////////////
		// ACTION LISTENERS
		// ///////////////////////////////////////////
		dendriteJList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				String str = dendriteJList.getSelectedValue();
				neuronSelectedFromInputList(str);
			}
		});
		KeyAdapter kba = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Removes the connection from the selected input into the active neuron; a null on
				// either side makes removeInputConnection return.
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					String str = dendriteJList.getSelectedValue();
					removeInputConnection(activeNeuronID, str);
				}
			}
		};
		dendriteJList.addKeyListener(kba);
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) dendriteWeightSpinner.getEditor();
		final JTextField textField = editor.getTextField();
		// Only insertions act: the ID at the selected index is looked up in the model, and the
		// parsed text becomes that input's weight on the active neuron. With no input selected
		// nothing is written.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				try {
					Document doc = e.getDocument();
					int len = doc.getLength();
					String str = doc.getText(0, len);
					int sel = dendriteJList.getSelectedIndex();
					if (sel < 0) {
						return;
					}
					ListModel<String> list = dendriteJList.getModel();
					String nStr = list.getElementAt(sel);
					if (activeNeuronID != null) {
						Neuron n = neuronMap.get(activeNeuronID);
						Neuron nIn = neuronMap.get(nStr);
						Double d = Double.valueOf(str);
						n.setInputWeight(nIn, d);
						nnView.refresh();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	private void buildAxonOutputPanel(JPanel pnl) {
		TitledBorder tbOutputs = BorderFactory.createTitledBorder(getProperty("AxonOutputs"));
		pnl.setBorder(tbOutputs);
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		// axon activation function combo box
		activationFunctionComboBox = new JComboBox<ActivationFunctionEnum>(ActivationFunctionEnum.values());
		componentsNonEngine.add(activationFunctionComboBox);
		activationFunctionComboBox.setEditable(false);
		pnl.add(activationFunctionComboBox);

		JPanel p2 = new JPanel();
		p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));
		JPanel p3 = new JPanel();
		p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
		// Shows the Gaussian picture until a function is chosen; setActivationFunctionSelection
		// swaps it.
		transferFunctionLabel = new JLabel(getImageIcon("transfer_gaussian.png"));
		componentsNonEngine.add(transferFunctionLabel);
		transferFunctionLabel.setPreferredSize(new Dimension(100, 100));
		p3.add(transferFunctionLabel);
		thresholdSpinner = new DecimalSpinner(0.0, -1.0, 1.0, 0.01, 3);
		// Enabled only when the selected neuron uses UNIT_STEP; see neuronSelectedFromList.
		thresholdSpinner.setEnabled(false);
		p3.add(thresholdSpinner);
		p2.add(p3);

		/**
		 * OUTPUT List
		 */
		neuronOutputListModel = new DefaultListModel<String>();

		// Create an instance of JList
		axonOutputJList = new JList<String>(neuronOutputListModel);
		axonOutputJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		axonOutputJList.setVisibleRowCount(6);
		JScrollPane sp = new JScrollPane(axonOutputJList);
		sp.setPreferredSize(new Dimension(50, 80));
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		p2.add(sp);
		pnl.add(p2);

		// ///////////////////////////////////////////
		// ACTION LISTENERS
		// ///////////////////////////////////////////
		KeyAdapter kba = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Removes the connection from the active neuron to the selected output; a null on
				// either side makes removeOutputConnection return.
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					String str = axonOutputJList.getSelectedValue();
					removeOutputConnection(activeNeuronID, str);
				}
			}
		};
		axonOutputJList.addKeyListener(kba);
		// setSelectedItem in neuronSelectedFromList also fires this listener, which is how the
		// picture follows each selected neuron. An exception, such as when no neuron is active, is
		// swallowed and leaves the picture as it was.
		activationFunctionComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Object obj = activationFunctionComboBox.getSelectedItem();
				try {
					ActivationFunctionEnum afe = (ActivationFunctionEnum) obj;
					setActivationFunctionSelection(afe);
				} catch (Exception ex) {
				}
			}
		});
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) thresholdSpinner.getEditor();
		final JTextField textField = editor.getTextField();
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				try {
					Document doc = e.getDocument();
					int len = doc.getLength();
					String str = doc.getText(0, len);
					// This gate checks the main list's selection, not activeNeuronID. The zero shown
					// while the spinner is disabled is not stored.
					int sel = neuronJList.getSelectedIndex();
					if (sel < 0 || !thresholdSpinner.isEnabled()) {
						return;
					}
					// The main list's selection and activeNeuronID name the same neuron here,
					// because a selection sets activeNeuronID.
					Neuron n = neuronMap.get(activeNeuronID);
					Double d = Double.valueOf(str);
					n.setActivationFunctionThreshold(d);
					nnView.refresh();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	private void setActivationFunctionSelection(ActivationFunctionEnum afe) {
		// The choice is stored on the neuron before the picture changes; a missing neuron throws
		// here and the combo box listener swallows it.
		Neuron neuron = neuronMap.get(activeNeuronID);
		neuron.setActivationFunctionSelection(afe);
		switch (afe) {
		case GAUSSIAN:
			transferFunctionLabel.setIcon(getImageIcon("transfer_gaussian.png"));
			break;
		case LINEAR:
			transferFunctionLabel.setIcon(getImageIcon("transfer_linear.png"));
			break;
		case PIECEWISE_LINEAR:
			transferFunctionLabel.setIcon(getImageIcon("transfer_piecewiselinear.png"));
			break;
		case SIGMOIDAL:
			transferFunctionLabel.setIcon(getImageIcon("transfer_sigmoid.png"));
			break;
		case UNIT_STEP:
			transferFunctionLabel.setIcon(getImageIcon("transfer_unitstep.png"));
			break;
		// Any other enum value leaves the current picture in place.
		default:
			break;
		}
	}

	// /////////////////////////////////////////////////////////
	// GRAPHIC panel section
	// /////////////////////////////////////////////////////////
	private void buildGraphicPanel(JPanel pnl) {
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		// ///////////////////////////////////////////
		// NNView panel
		// ///////////////////////////////////////////
		nnView.setNNControllerReference(this);
		// The view gets the maps loaded at start; openFile hands it the new ones after each load.
		nnView.setMemoryMaps(shapeMap, nnViewConnectionManager);

		JPanel neuralEnginePanel = new JPanel();
		buildNeuralEnginePanel(neuralEnginePanel);
		JPanel graphEditingPanel = new JPanel();
		buildGraphEditingPanel(graphEditingPanel);
		JPanel connectionStatusPanel = new JPanel();
		setBordersStandard(connectionStatusPanel);
		connectionStatusPanel.setLayout(new BoxLayout(connectionStatusPanel, BoxLayout.X_AXIS));
		connectionStatusLabel = new JLabel("Connection State:  standing by");
		connectionStatusPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		connectionStatusPanel.add(connectionStatusLabel);
		connectionStatusPanel.add(Box.createHorizontalGlue());
		JPanel totalsPanel = new JPanel();
		setBordersStandard(totalsPanel);
		totalsPanel.setLayout(new BoxLayout(totalsPanel, BoxLayout.X_AXIS));
		neuronCountLabel = new JLabel();
		// Built from the counts initializeNeuronCount summed in the constructor; updateNeuronCount
		// rewrites it in the same format.
		neuronCountLabel.setText("[TOTAL: " + totalNueronCount + " ] [ SENS: " + sensoryNeuronCount + "  " + "MOTOR: " + motorNeuronCount + "   " + "INTER: " + interNeuronCount + "  ] [  " + "INPUT: " + inputSignalCount + "  ]   ");
		coordinatesLabel = new JLabel("[0,0]  ");
		totalsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		totalsPanel.add(neuronCountLabel);
		totalsPanel.add(Box.createHorizontalGlue());
		totalsPanel.add(coordinatesLabel);
		totalsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// Top to bottom: engine buttons, editing tools, the graph view, connection status, and the
		// counts with mouse coordinates.
		pnl.add(neuralEnginePanel);
		pnl.add(graphEditingPanel);
		pnl.add((JPanel) nnView);
		pnl.add(connectionStatusPanel);
		pnl.add(totalsPanel);
	}

	/**
	 * Create the Neural Network Engine Buttons.
	 * 
	 * @param pnl
	 */
	private void buildNeuralEnginePanel(JPanel pnl) {
		setBordersStandard(pnl);
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));

		// start engine
		startEngineButton = new JButton(getImageIcon("start_btn.png"));
		// stop engine
		stopEngineButton = new JButton(getImageIcon("stop_btn.png"));
		// The start message is set here; startNeuralNetworkEngineDAG and
		// updateNeuralNetworkEngineMsg replace it later.
		engineMessageLabel = new JLabel(nnEngineRootMessage + " Automatic Calculation Mode");
		// Toggle logging on and off
		JToggleButton loggingToggle = new JToggleButton(getImageIcon("logging_btn.png"));
		// disabled until start engine
		stopEngineButton.setEnabled(false);
		pnl.add(startEngineButton);
		pnl.add(Box.createRigidArea(new Dimension(5, 0)));
		pnl.add(stopEngineButton);
		pnl.add(Box.createRigidArea(new Dimension(5, 0)));
		pnl.add(loggingToggle);
		pnl.add(Box.createRigidArea(new Dimension(10, 0)));
		pnl.add(engineMessageLabel);
		pnl.add(Box.createHorizontalGlue());

		// ///////////////////////////////////////////
		// disabled
		startEngineButton.setEnabled(false);
		stopEngineButton.setEnabled(false);
		loggingToggle.setEnabled(false);
		// ///////////////////////////////////////////
		// Action Listeners
		// ///////////////////////////////////////////
		startEngineButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startNeuralNetworkEngineDAG();
			}
		});
		stopEngineButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopNeuralNetworkEngineDAG();
			}
		});
		// After each click the tooltip names the action the next click will take.
		loggingToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (loggingToggle.isSelected()) {
					loggingToggle.setToolTipText(getProperty("TurnLoggingOff"));
				} else {
					loggingToggle.setToolTipText(getProperty("TurnLoggingOn"));
				}
				setLogging(loggingToggle.isSelected());
			}
		});
	}

	/**
	 * Create the Graph Editing Panel Holder.
	 * 
	 * @param pnl
	 */
	private void buildGraphEditingPanel(JPanel pnl) {
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
		JToggleButton inputSignalToggle = new JToggleButton(getImageIcon("inputsignal.png"));
		// The signal toggles start selected, which means shown, so their first tooltips offer to
		// hide; the expected-output toggle starts unselected.
		inputSignalToggle.setSelected(true);
		componentsNonEngine.add(inputSignalToggle);
		JToggleButton hiddenSignalToggle = new JToggleButton(getImageIcon("hiddensignal.png"));
		hiddenSignalToggle.setSelected(true);
		componentsNonEngine.add(hiddenSignalToggle);
		JToggleButton outputSignalToggle = new JToggleButton(getImageIcon("outputsignal.png"));
		outputSignalToggle.setSelected(true);
		componentsNonEngine.add(outputSignalToggle);
		JToggleButton expectedOutputSignalToggle = new JToggleButton(getImageIcon("expectedoutputsignal.png"));
		expectedOutputSignalToggle.setSelected(false);
		componentsNonEngine.add(expectedOutputSignalToggle);
		JToggleButton weightsToggle = new JToggleButton(getImageIcon("weights.png"));
		componentsNonEngine.add(weightsToggle);
		inputSignalToggle.setToolTipText("Hide Input Signals");
		hiddenSignalToggle.setToolTipText("Hide Hidden Signals");
		outputSignalToggle.setToolTipText("Hide Output Signals");
		expectedOutputSignalToggle.setToolTipText("Show Expected Output Signals");
		weightsToggle.setToolTipText("Show Input Weights");
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(inputSignalToggle);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(hiddenSignalToggle);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(outputSignalToggle);
		pnl.add(Box.createRigidArea(new Dimension(5, 0)));
		pnl.add(weightsToggle);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(expectedOutputSignalToggle);
		pnl.add(Box.createHorizontalGlue());

		// selection/movement toggles
		JToggleButton rectangleSelectDrag = new JToggleButton(getImageIcon("rectangleSelectDrag.png"));
		componentsNonEngine.add(rectangleSelectDrag);
		JToggleButton ovalSelectDrag = new JToggleButton(getImageIcon("ovalSelectDrag.png"));
		componentsNonEngine.add(ovalSelectDrag);
		JToggleButton rectangleSelect = new JToggleButton(getImageIcon("rectangleSelect.png"));
		JToggleButton ovalSelect = new JToggleButton(getImageIcon("ovalSelect.png"));
		// The four selection toggles are put under one manager.
		new ToggleButtonGroupManager(rectangleSelectDrag, ovalSelectDrag, rectangleSelect, ovalSelect);
		rectangleSelectDrag.setToolTipText("Rectangle Select Drag");
		ovalSelectDrag.setToolTipText("Oval Select Drag");
		rectangleSelect.setToolTipText("Rectangle Select");
		ovalSelect.setToolTipText("Oval Select ");

		pnl.add(Box.createHorizontalGlue());
		pnl.add(rectangleSelectDrag);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(ovalSelectDrag);
		pnl.add(Box.createHorizontalGlue());

		// remove individual and all connections
		JButton removeAllInputConnectionsBtn = new JButton(getImageIcon("removeallinputconnections_icon.png"));
		componentsNonEngine.add(removeAllInputConnectionsBtn);
		JButton removeAllConnectionsBtn = new JButton(getImageIcon("removeallconnections_icon.png"));
		componentsNonEngine.add(removeAllConnectionsBtn);
		JButton removeAllOutputConnectionsBtn = new JButton(getImageIcon("removealloutputconnections_icon.png"));
		componentsNonEngine.add(removeAllOutputConnectionsBtn);
		JButton deleteBtn = new JButton(getImageIcon("delete_icon.png"));
		componentsNonEngine.add(deleteBtn);
		removeAllInputConnectionsBtn.setToolTipText("Remove All Input Connections For Selected Neuron");
		removeAllConnectionsBtn.setToolTipText("Remove All Connections For Selected Neuron");
		removeAllOutputConnectionsBtn.setToolTipText("Remove All Outupt Connections For Selected Neuron");
		deleteBtn.setToolTipText("Delete Neuron");
		pnl.add(removeAllInputConnectionsBtn);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(removeAllConnectionsBtn);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(removeAllOutputConnectionsBtn);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(deleteBtn);
		pnl.add(Box.createHorizontalGlue());

		JButton captureGraphBtn = new JButton(getImageIcon("capture_icon.png"));
		componentsNonEngine.add(captureGraphBtn);
		JButton resetBtn = new JButton(getImageIcon("reset_icon.png"));
		componentsNonEngine.add(resetBtn);
		// This button shares its action and tooltip with the Reset Neuron button in the selection
		// panel.
		resetBtn.setToolTipText(getProperty("ResetNeuron"));
		captureGraphBtn.setToolTipText("Image Capture of Graph");
		pnl.add(resetBtn);
		pnl.add(Box.createRigidArea(new Dimension(2, 0)));
		pnl.add(captureGraphBtn);
		pnl.add(Box.createHorizontalGlue());

		// ///////////////////////////////////////////
		// Action Listeners
		// ///////////////////////////////////////////
		inputSignalToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (inputSignalToggle.isSelected()) {
					inputSignalToggle.setToolTipText("Hide Input Signals");
				} else {
					inputSignalToggle.setToolTipText("Show Input Signals");
				}
				setShowInputSignalShapes(inputSignalToggle.isSelected());
			}
		});
		hiddenSignalToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (hiddenSignalToggle.isSelected()) {
					hiddenSignalToggle.setToolTipText("Hide Hidden Signals");
				} else {
					hiddenSignalToggle.setToolTipText("Show Hidden Signals");
				}
				setShowHiddenSignalShapes(hiddenSignalToggle.isSelected());
			}
		});
		outputSignalToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (outputSignalToggle.isSelected()) {
					outputSignalToggle.setToolTipText("Hide Output Signals");
				} else {
					outputSignalToggle.setToolTipText("Show Output Signals");
				}
				setShowOutputSignalShapes(outputSignalToggle.isSelected());
			}
		});
		expectedOutputSignalToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (expectedOutputSignalToggle.isSelected()) {
					expectedOutputSignalToggle.setToolTipText("Hide Expected Output Signals");
				} else {
					expectedOutputSignalToggle.setToolTipText("Show Expected Output Signals");
				}
				setShowExpectedOutputSignalShapes(expectedOutputSignalToggle.isSelected());
			}
		});
		weightsToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (weightsToggle.isSelected()) {
					weightsToggle.setToolTipText("Hide Input Weights");
				} else {
					weightsToggle.setToolTipText("Show Input Weights");
				}
				setShowInputWeights(weightsToggle.isSelected());
			}
		});
		rectangleSelectDrag.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rectangleSelectDrag(rectangleSelectDrag.isSelected());
			}
		});
		ovalSelectDrag.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ovalSelectDrag(ovalSelectDrag.isSelected());
			}
		});
		rectangleSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rectangleSelect(rectangleSelect.isSelected());
			}
		});
		ovalSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ovalSelect(ovalSelect.isSelected());
			}
		});
		removeAllInputConnectionsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// These buttons act on the main list's selection and do nothing when none is
				// selected.
				String str = neuronJList.getSelectedValue();
				if (str == null) {
					return;
				}
				removeAllInputConnections(str);
			}
		});
		removeAllConnectionsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String str = neuronJList.getSelectedValue();
				if (str == null) {
					return;
				}
				removeAllConnections(str);
			}
		});
		removeAllOutputConnectionsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String str = neuronJList.getSelectedValue();
				if (str == null) {
					return;
				}
				removeAllOutputConnections(str);
			}
		});
		deleteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String str = neuronJList.getSelectedValue();
				if (str == null) {
					return;
				}
				deleteNeuron(str);
			}
		});
		resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetNeuron();
			}
		});
		// Writes the view as an image to a file in the working directory.
		captureGraphBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				captureView();
			}
		});
	}

	// /////////////////////////////////////////////////////////////////
	// Neural Network Engine Methods and Data Manipulation
	// /////////////////////////////////////////////////////////////////
	/**
	 * Start the thread that drives the Neural Network Engine.
	 */
	private void startNeuralNetworkEngineDAG() {
		// A new engine is made on each start, bound to this controller.
		nnEngine = new NeuralNetworkEngineDAG(this);
		// The flag is set before the components are disabled and the engine starts, so
		// checkNeuralNetworkEngineDAGState already reports true when it runs.
		bNeuralNetworkEngineDAG = true;
		startEngineButton.setEnabled(!bNeuralNetworkEngineDAG);
		stopEngineButton.setEnabled(bNeuralNetworkEngineDAG);
		engineMessageLabel.setText("neural network engine running");
		// Editing components and the view are disabled for the run; the engine buttons are not in
		// componentsNonEngine, so they were set on their own above.
		setEnabledComponentsEngineState(!bNeuralNetworkEngineDAG);
		nnEngine.start();
	}

	/**
	 * Stop the thread that drives the Neural Network Engine.
	 */
	private void stopNeuralNetworkEngineDAG() {
		// Only the flag changes here; setNeuralNetworkEngineDAGState is the method that switches
		// the buttons and components back.
		bNeuralNetworkEngineDAG = false;
	}

	/**
	 * Enable/disable components based on the state of the Neural Network Engine.
	 * 
	 * @param bState
	 */
	private void setEnabledComponentsEngineState(boolean bState) {
		// Every registered component follows the flag; anything left out of the list, such as the
		// Help menu, keeps its state.
		for (Component c : componentsNonEngine) {
			c.setEnabled(bState);
		}
		nnView.setEnabled(bState);
	}

	public void setLogging(boolean bLogging) {
	}

	// /////////////////////////////////////////////////////////////////
	// Public class API, a few of these methods have to do with the Neural
	// Network Engine
	// /////////////////////////////////////////////////////////////////
	/**
	 * Set the Neural Network Engine state flag.
	 * 
	 * @param bState
	 */
	public void setNeuralNetworkEngineDAGState(boolean bState) {
		// Start is enabled exactly when stop is not, and the editing components follow start.
		bNeuralNetworkEngineDAG = bState;
		startEngineButton.setEnabled(!bNeuralNetworkEngineDAG);
		stopEngineButton.setEnabled(bNeuralNetworkEngineDAG);
		setEnabledComponentsEngineState(!bNeuralNetworkEngineDAG);
	}

	/**
	 * Get the Neural Network Engine state flag.
	 */
	public boolean checkNeuralNetworkEngineDAGState() {
		return bNeuralNetworkEngineDAG;
	}

	/**
	 * Update the Neural Network Engine message in the status panel.
	 * 
	 * @param msg
	 */
	public void updateNeuralNetworkEngineMsg(String msg) {
		// For "idle" the label reads "Neural Network Engine: idle".
		engineMessageLabel.setText(nnEngineRootMessage + msg);
	}

	/**
	 * Show the mouse coordinates relative to the view.
	 * 
	 * @param x
	 * @param y
	 */
	public void viewerMouseCoordinates(int x, int y) {
		// The view reports mouse positions here, and they are shown in the counts panel.
		updateViewerCoordinates(x, y);
	}

	// /////////////////////////////////////////////////////////
	// NNView Controls
	// /////////////////////////////////////////////////////////
	private void setShowInputSignalShapes(boolean b) {
		nnView.showInputSignalShapes(b);
		nnView.refresh();
	}

	private void setShowHiddenSignalShapes(boolean b) {
		nnView.showHiddenSignalShapes(b);
		nnView.refresh();
	}

	private void setShowOutputSignalShapes(boolean b) {
		nnView.showOutputSignalShapes(b);
		nnView.refresh();
	}

	private void setShowExpectedOutputSignalShapes(boolean b) {
		nnView.showExpectedOutputSignalShapes(b);
		nnView.refresh();
	}

	private void setShowInputWeights(boolean b) {
		// b is the state of the toggle
		nnView.setShowInputWeights(b);
		nnView.refresh();
	}

	private void rectangleSelectDrag(boolean b) {
		// b is the state of the toggle; 1 = rectangle select drag
		nnView.setEditBoundaryShapeMode(b, 1);
		nnView.refresh();
	}

	private void ovalSelectDrag(boolean b) {
		// b is the state of the toggle; 2 = oval select drag
		nnView.setEditBoundaryShapeMode(b, 2);
		nnView.refresh();
	}

	private void rectangleSelect(boolean b) {
		// b is the state of the toggle; 3 = rectangle select
		nnView.setEditBoundaryShapeMode(b, 3);
		nnView.refresh();
	}

	private void ovalSelect(boolean b) {
		// b is the state of the toggle; 4 = oval select
		nnView.setEditBoundaryShapeMode(b, 4);
		nnView.refresh();
	}

	/**
	 * Reset the view.
	 */
	private void resetViewer() {
		// Called after a load and after structural edits so the view redraws from its maps.
		nnView.reset();
	}

	private void captureView() {
		BufferedImage buffImg = nnView.captureImage();
		try {
			// The same NNGraph.jpg is overwritten on each capture; an IOException is printed and
			// nothing else is reported.
			ImageIO.write(buffImg, "jpg", new File("NNGraph.jpg"));
		} catch (IOException exp) {
			exp.printStackTrace();
		}
	}

	private void neuronSelectedFromList(String neuronID) {
		// A null ID comes from a cleared selection and leaves all panels as they were.
		if (neuronID == null) {
			return;
		}
		neuronIDLabel.setText("Neuron ID:  " + neuronID);
		// Set before the spinners change, so their listeners write to this neuron and not the one
		// selected before.
		activeNeuronID = neuronID;
		nnView.highLightNeuron(neuronID);
		nnView.refresh();
		Neuron neuron = neuronMap.get(neuronID);
		LayerClassification c = neuron.getLayerClassification();
		neuronLayerLabel.setText("Layer: " + c);
		// Only one spinner can be enabled at a time: external-input neurons get the input spinner,
		// output neurons the expected-output spinner, and any other layer neither, with both
		// showing zero.
		if (c == LayerClassification.EXTERNAL_INPUT) {
			externalInputSpinner.setValue(neuron.getExternalInputSignal());
			externalInputSpinner.setEnabled(true);
			expectedOutputSpinner.setValue(new Double(0.0));
			expectedOutputSpinner.setEnabled(false);
		} else if (c == LayerClassification.OUTPUT) {
			externalInputSpinner.setValue(new Double(0.0));
			externalInputSpinner.setEnabled(false);
			expectedOutputSpinner.setValue(neuron.getExpectedOutputSignal());
			expectedOutputSpinner.setEnabled(true);
		} else {
			externalInputSpinner.setValue(new Double(0.0));
			externalInputSpinner.setEnabled(false);
			expectedOutputSpinner.setValue(new Double(0.0));
			expectedOutputSpinner.setEnabled(false);
		}
		// Selecting the neuron's own function fires the combo box listener, which stores the same
		// choice again and updates the picture.
		activationFunctionComboBox.setSelectedItem(neuron.getActivationFunctionSelection());
		updateNeuronInputList(neuronID);
		updateAxonOutputList(neuronID);
		if (neuron.getActivationFunctionSelection() == ActivationFunctionEnum.UNIT_STEP) {
			// Enabled before the value is set, so the threshold listener, which ignores a disabled
			// spinner, stores the neuron's own threshold; the other branch disables first, so its
			// zero is not stored.
			thresholdSpinner.setEnabled(true);
			thresholdSpinner.setValue(neuron.getActivationFunctionThreshold());
		} else {
			thresholdSpinner.setEnabled(false);
			thresholdSpinner.setValue(new Double(0.0));
		}
		resetNueronBtn.setEnabled(true);
	}

	private void neuronSelectedFromInputList(String neuronID) {
		// the selected is the post synaptic
		if (neuronID == null) {
			return;
		}
		// The weight belongs to the neuron chosen in the main list, so with no main selection
		// nothing is shown.
		String selectedNeuron = neuronJList.getSelectedValue();
		if (selectedNeuron == null) {
			return;
		}
		// selected
		Neuron postSynapticNeron = neuronMap.get(selectedNeuron);
		// the input
		Neuron preSynapticNeron = neuronMap.get(neuronID);
		// get the weight value of the post neuron
		Double dValue = postSynapticNeron.getInputWeight(preSynapticNeron);
		dendriteWeightSpinner.setValue(dValue);
	}

	private void buildStatusPanel(JPanel pnl) {
		JButton clearBtn = new JButton(getProperty("Clear"));
		// Two visible rows, seventy columns wide, with word wrapping and no horizontal scroll bar.
		statusTA = new JTextArea(2, 70);
		statusTA.setLineWrap(true);
		statusTA.setWrapStyleWord(true);
		JScrollPane scrollpane = new JScrollPane(statusTA);
		scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pnl.add(clearBtn);
		pnl.add(scrollpane);
		clearBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				statusTA.setText("");
			}
		});
	}

	private void buildToolPanel(JPanel pnl, final JFrame frame) {
	}

	private void updateViewerCoordinates(int x, int y) {
		// Mouse position 12, 40 shows as "coord: [ 12 , 40 ]".
		coordinatesLabel.setText("coord: [ " + x + " , " + y + " ]");
	}

	public Properties getPropertiesRB() {
		return propsRB;
	}

	public Properties getPropertiesPrefs() {
		return propsPrefs;
	}

	private void setBordersStandard(JPanel... pnls) {
		for (JPanel pnl : pnls) {
			// Each panel gets its own black line border; any border it had before is replaced.
			pnl.setBorder(BorderFactory.createLineBorder(Color.black));
		}
	}

	private void enableComponentsConnection(boolean b) {
	}

	private synchronized void createNeuron(NeuronEnum ne) {
		// NeuronFactory receives the current ID list; a null result adds nothing and leaves the
		// counts unchanged.
		Neuron neuron = NeuronFactory.createNeuron(ne, neuronIDList);
		if (neuron != null) {
			loadNeuron(neuron);
			// The count uses the type the new neuron reports and adds one to that type and to the
			// total.
			updateNeuronCount(neuron.getType(), 1, true);
		}
	}

	private synchronized void removeAllConnections(String neuronId) {
		// An ID not in the list, null included, is ignored.
		if (!neuronIDList.contains(neuronId)) {
			return;
		}
		Neuron neuron = neuronMap.get(neuronId);
		// remove yourself as the output of the upstream neurons
		Set<Neuron> inputNeurons = neuron.getInputs();
		if (inputNeurons != null) {
			// Neighbours drop their links first, because that loop walks this neuron's own input
			// and output collections, which are cleared only afterwards.
			for (Neuron n : inputNeurons) {
				n.disconnectOutput(neuron);
			}
		}
		// remove yourself as the input for the downstream neurons
		List<Neuron> neuronList = neuron.getOutputs();
		if (neuronList != null) {
			for (Neuron n : neuronList) {
				n.disconnectInput(neuron);
			}
		}
		neuron.disconnectAllOutputs();
		neuron.disconnectAllInputs();
		// The layer is recomputed after the change, and the two panels are refilled for this
		// neuron.
		neuron.updateLayerClassification();
		updateNeuronInputList(neuronId);
		updateAxonOutputList(neuronId);
		// The view drops every line touching this neuron before it is reset.
		nnView.removeConnections(neuronId);
		nnView.reset();
	}

	private synchronized void removeAllInputConnections(String neuronId) {
		if (!neuronIDList.contains(neuronId)) {
			return;
		}
		Neuron neuron = neuronMap.get(neuronId);
		if (neuron == null) {
			return;
		}
		// input end
		Set<Neuron> inputNeurons = neuron.getInputs();
		if (inputNeurons != null) {
			// Each upstream neuron drops this one from its outputs, and the view erases the line
			// from it to this neuron.
			for (Neuron n : inputNeurons) {
				// remove yourself as the output of the upstream neurons
				n.disconnectOutput(neuron);
				nnView.disconnect(n.getNeuronID(), neuronId);
			}
		}
		// This neuron's own inputs are cleared only after the loop that walks them.
		neuron.disconnectAllInputs();
		neuron.updateLayerClassification();
		updateNeuronInputList(neuronId);
		nnView.reset();
	}

	private synchronized void removeAllOutputConnections(String neuronId) {
		if (!neuronIDList.contains(neuronId)) {
			return;
		}
		Neuron neuron = neuronMap.get(neuronId);
		if (neuron == null) {
			return;
		}
		// output end
		List<Neuron> neuronList = neuron.getOutputs();
		// nnView.disconnect takes the origin first and the destination second, so this neuron is
		// named first here, while the input-side method names it second.
		for (Neuron n : neuronList) {
			// remove yourself as the input for the downstream neurons
			n.disconnectInput(neuron);
			nnView.disconnect(neuronId, n.getNeuronID());
		}
		neuron.disconnectAllOutputs();
		neuron.updateLayerClassification();
		updateAxonOutputList(neuronId);
		nnView.reset();
	}

	private synchronized void deleteNeuron(String neuronId) {
		if (!neuronIDList.contains(neuronId)) {
			return;
		}
		int selectedIndex = 0;
		try {
			selectedIndex = neuronJList.getSelectedIndex();
		} catch (Exception e) {
		}
		Neuron neuron = neuronMap.get(neuronId);
		// The neuron leaves the map, the view and the ID list before its links are cut; the local
		// reference keeps it reachable for that work.
		neuronMap.remove(neuronId);
		nnView.removeShape(neuronId);
		neuronIDList.remove(neuronId);
		Collections.sort(neuronIDList, neuronIDComparator);
		// ////////////////////////////////////////////////////////////
		// remove neurons from each other in both directions
		// ////////////////////////////////////////////////////////////
		// remove yourself as the output of the upstream neurons
		Set<Neuron> neuronsInputs = neuron.getInputs();
		if (neuronsInputs != null) {
			for (Neuron n : neuronsInputs) {
				n.disconnectOutput(neuron);
			}
		}
		// remove yourself as the input for the downstream neurons
		List<Neuron> neuronList = neuron.getOutputs();
		for (Neuron n : neuronList) {
			n.disconnectInput(neuron);
		}
		neuron.disconnectAllOutputs();
		neuron.disconnectAllInputs();
		// ////////////////////////////////////////////////////////////
		// update neuron counts
		if (neuron instanceof SensoryNeuron) {
			updateNeuronCount(NeuronEnum.SENSORYNEURON, -1, true);
		} else if (neuron instanceof MotorNeuron) {
			updateNeuronCount(NeuronEnum.MOTORNEURON, -1, true);
		} else if (neuron instanceof InterNeuron) {
			updateNeuronCount(NeuronEnum.INTERNEURON, -1, true);
		} else if (neuron instanceof InputSignal) {
			updateNeuronCount(NeuronEnum.INPUTSIGNAL, -1, true);
		}
		neuron = null;
		// First Remove the elements from the JList Model
		neuronListModel.removeAllElements();
		// Then Repopulate the model as necessary
		for (String nID : neuronIDList) {
			addNeuronToList(nID);
		}
		Collections.sort(neuronIDList, neuronIDComparator);
		try {
			// Selects the first remaining neuron and loads its panels; with none left the index is
			// out of range and JList ignores it.
			neuronJList.setSelectedIndex(0);
		} catch (Exception e) {
		}
		nnView.reset();
	}

	private synchronized void removeInputConnection(String neuronID1, String neuronID2) {
		// neuronID1 is the receiving neuron and neuronID2 its input, matching how the dendrite
		// list calls this.
		if (neuronID1 == null || neuronID2 == null) {
			return;
		}
		Neuron neuron1 = neuronMap.get(neuronID1);
		Neuron neuron2 = neuronMap.get(neuronID2);
		if (neuron1 == null || neuron2 == null) {
			return;
		}
		// drop neuron2 from the inputs of neuron1
		neuron1.disconnectInput(neuron2);
		// drop neuron1 from the outputs of neuron2
		neuron2.disconnectOutput(neuron1);
		updateNeuronInputList(neuronID1);
		// The view line runs from the input neuron to the receiving one, so the ID order flips
		// here.
		nnView.disconnect(neuronID2, neuronID1);
		nnView.reset();
	}

	private synchronized void removeOutputConnection(String neuronID1, String neuronID2) {
		// neuronID1 is the sending neuron and neuronID2 the receiver, matching how the axon list
		// calls this.
		if (neuronID1 == null || neuronID2 == null) {
			return;
		}
		Neuron neuron1 = neuronMap.get(neuronID1);
		Neuron neuron2 = neuronMap.get(neuronID2);
		if (neuron1 == null || neuron2 == null) {
			return;
		}
		// drop neuron2 from the outputs of neuron1
		neuron1.disconnectOutput(neuron2);
		// drop neuron1 from the inputs of neuron2
		neuron2.disconnectInput(neuron1);
		updateAxonOutputList(neuronID1);
		// The sender is passed first, as the view's disconnect expects origin then destination.
		nnView.disconnect(neuronID1, neuronID2);
		nnView.reset();
	}

	private synchronized void resetNeuron() {
		if (activeNeuronID == null) {
			return;
		}
		Neuron neuron = neuronMap.get(activeNeuronID);
		if (neuron == null) {
			return;
		}
		// An external-input neuron is reset only by setting its external input to 1.0; its other
		// settings are kept.
		if (neuron.getLayerClassification() == LayerClassification.EXTERNAL_INPUT) {
			neuron.setExternalInputSignal(1.0);
			// The list fires no event when the same value is selected again, so the selection is
			// cleared first and the panels then reload with the new values.
			neuronJList.clearSelection();
			selectNeuron(activeNeuronID);
			nnView.refresh();
			return;
		}
		// Any other neuron gets UNIT_STEP with threshold 0.0, a weight of 1.0 on every input and
		// an expected output of 0.0.
		neuron.setActivationFunctionSelection(ActivationFunctionEnum.UNIT_STEP);
		neuron.setActivationFunctionThreshold(0.0);
		Set<Neuron> set = neuron.getInputs();
		if (set != null && set.size() > 0) {
			Iterator<Neuron> iterator = set.iterator();
			while (iterator.hasNext()) {
				Neuron n = iterator.next();
				neuron.setInputWeight(n, 1.0);
			}
		}
		neuron.setExpectedOutputSignal(0.0);
		neuronJList.clearSelection();
		selectNeuron(activeNeuronID);
		nnView.refresh();
	}

	private void loadNeuron(Neuron n) {
		// The ID is added and the list is sorted before the model is rebuilt, so the new neuron
		// appears in comparator order.
		neuronIDList.add(n.getNeuronID());
		Collections.sort(neuronIDList, neuronIDComparator);
		neuronMap.put(n.getNeuronID(), n);
		// The view gets a shape for the new ID and redraws.
		nnView.addShape(n.getNeuronID());
		nnView.refresh();
		// First Remove the elements from the JList Model
		neuronListModel.removeAllElements();
		// Then Repopulate the model as necessary
		for (String nID : neuronIDList) {
			addNeuronToList(nID);
		}
		// Selecting the new neuron scrolls it into view and loads it into the editing panels.
		neuronJList.setSelectedValue(n.getNeuronID(), true);
	}

	// Populate the neurons List for the first time
	private void loadNeuronListModel() {
		// Nothing can be listed before buildSelectionPanel creates the model, so a null model only
		// records a status message.
		if (neuronListModel == null) {
			setStatusText("Neuron List Model was null, cannot load List");
			return;
		}
		if (neuronIDList != null) {
			for (String un : neuronIDList) {
				addNeuronToList(un);
			}
		}
	}

	private void addNeuronToList(String uniqueName) {
		// The contains test keeps an ID from appearing twice in the list.
		if (!neuronListModel.contains(uniqueName)) {
			neuronListModel.addElement(uniqueName);
		}
	}

	/**
	 * Clean up...
	 */
	private void shutDownCleanUp() {
		// Preferences are stored first, so when userPreferences and propsPrefs are the same object
		// the written file already holds the new frame size and path.
		savePreferences();
		serializeMemoryModule(defaultFile);
	}

	private void configurePreferences() {
		try {
			// A path stored in the preferences stands only while there is no current file: the file
			// just read, or the one chosen in openFile, stays the one saved to. A missing entry, or a
			// null userPreferences whose get throws, leaves defaultFile as it was.
			String  defaultFileStr = (String) userPreferences.get("defaultFile");
			if(defaultFileStr != null && defaultFile == null)
			{
				defaultFile = new File(defaultFileStr) ;
			}
		}
		catch (Exception e) {
		}
	}

	/*
	 * Read in the memory.
	 */
	public NNEMemory readMemoryFile(File file) throws IOException
	{
		// The assertion is checked only when assertions are enabled; without that, a null file
		// fails when the stream opens and ends in the catch below.
		assert(file != null) : "Destination File is null." ;
		
		NNEMemory memory =null;
		// Set before reading, so even a failed read leaves this file as the current one;
		// deSerializeMemoryModule puts back the previous file when a graph was already shown.
		defaultFile = file;
		
		try(ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file))))
		{
		   // the memory module holds only application and platform classes
		   ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("rsd.**;java.**;!*"));
		   try
		   {
			   // A class that the filter rejects makes readObject throw InvalidClassException,
			   // which reaches the outer catch and gives a null result.
			   Object obj = ois.readObject();
			   if(obj != null)
			   {
				   memory = (NNEMemory)obj;
			   }
		   }
		   catch(ClassCastException ex)
		   {
			   memory = null;
		   }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return memory;
	}
	
	/**
	 * Store the default file and the frame size in the preferences.
	 */
	private void savePreferences() {
		try {
			// Nothing is stored while no file is current; a null userPreferences throws inside the
			// try and is swallowed.
			if (defaultFile != null) {
				userPreferences.put("defaultFile", defaultFile.getPath());
				Dimension dim = gf.getSize();
				// The size goes in as a Dimension object and is read back the same way by the
				// constructor at the next start.
				userPreferences.put("frameSize", dim);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Read in the serialized object from file - only assign if the file was
	 * found - give warning
	 * 
	 * @param file
	 */
	private void deSerializeMemoryModule(File file) {
		// The graph and file on show are kept so that a failed load can put them back.
		NNEMemory shownMemory = nneMemory;
		File shownFile = defaultFile;
		try {
			if (file == null) {
				nneMemory = readMemoryFile(new File("NNEMemory.nne"));
			} else {
				nneMemory = readMemoryFile(file);
			}
			if (nneMemory != null) {
				// The fields are replaced only when a module was read, and all five come from the
				// same module.
				userPreferences = nneMemory.getPreferences();
				propsPrefs = nneMemory.getPreferences();
				neuronIDList = nneMemory.getNeuronIDList();
				neuronMap = nneMemory.getNeuronMap();
				shapeMap = nneMemory.getShapeMap();
				nnViewConnectionManager = nneMemory.getConnectionManager();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatusText(e.toString());
			System.out.println(e);
		} finally {
			// A file that cannot be read leaves a graph already shown, and its file, in place.
			if (nneMemory == null && shownMemory != null) {
				nneMemory = shownMemory;
				defaultFile = shownFile;
			}
			// At start, a null result from a missing, unreadable or rejected file leaves an empty
			// graph with fresh collections. userPreferences names the same fresh preferences, so
			// the ones stored on close are the ones saved.
			if (nneMemory == null) {
				nneMemory = new NNEMemory();

				// Set up file defaults ...
				// preferences
				propsPrefs = new Properties();
				userPreferences = propsPrefs;

				// Central Graph
				neuronIDList = new ArrayList<String>();
				neuronMap = new Hashtable<String, Neuron>();
				shapeMap = new Hashtable<String, Shape>();
				nnViewConnectionManager = new NNViewConnectionManager();
			}
		}
		// The layer of each loaded neuron is recomputed once the graph is complete, before any
		// panel shows it.
		for (String uniqueID : neuronIDList) { // if no neurons this will not
												// execute
			Neuron neuron = neuronMap.get(uniqueID);
			neuron.updateLayerClassification();
		}
	}

	private void serializeMemoryModule(File file) {
		// A module is made if none exists, so there is always something to write.
		if (nneMemory == null) {
			nneMemory = new NNEMemory();
		}
		// The current references are copied into the module before writing, so the file holds the
		// graph as it now stands.
		nneMemory.setPreferences(propsPrefs);
		nneMemory.setNeuronIDList(neuronIDList);
		nneMemory.setNeuronMap(neuronMap);
		nneMemory.setShapeMap(shapeMap);
		nneMemory.setConnectionManager(nnViewConnectionManager);
		try {
			// A non-null argument selects defaultFile as the target; every call in this class
			// passes defaultFile, so the two agree.
			if (file == null) {
				serializeMemoryToFile(new File("NNEMemory.nne"), nneMemory);
			} else {
				serializeMemoryToFile(defaultFile, nneMemory);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Serialize an object.
	 */
	public void serializeMemoryToFile(File file, NNEMemory memory) throws IOException
	{
		assert(file != null) : "Destination File is null." ;
		assert(memory != null) : "object is null." ;
		// Opening the stream replaces any content the file had; a failure is printed and not
		// rethrown, despite the throws clause.
		try(ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file))))
		{
			oos.writeObject(memory);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Set the status text.
	 * 
	 * @param statusStr
	 */
	public void setStatusText(String statusStr) {
		// Only stored; getStatusText returns it, and the status text area does not show it.
		this.statusStr = statusStr;
	}

	public URL getImageURL(String imageName) {
		// A relative name is resolved against this class's package, so "start_btn.png" becomes
		// rsd/nnexplorer/../../resources/start_btn.png.
		URL imgURL = getClass().getResource(iconsPath + imageName);
		return imgURL;
	}

	public ImageIcon getImageIcon(String imageName) {
		ImageIcon imgIcon = null;
		try {
			// Images are read from the classpath root; a missing resource makes ImageIO.read
			// throw, which is swallowed, so the caller gets null and shows no picture.
			try (InputStream is = this.getClass().getResourceAsStream("/" + imageName)) {
				BufferedImage bi = ImageIO.read(is);
				imgIcon = new ImageIcon(bi);
			}
		} catch (Exception e) {
		}
		return imgIcon;
	}

	private void showAboutDialog(JFrame frame) {
		// The dialog is built once; later calls bring it to the front when it is showing, or show
		// it again when it is hidden.
		if (aboutDialog == null) {
			aboutDialog = new HTMLDialog(frame, getProperty("DialogTitleAbout"), "Select", "nnexplorer_about.html");
			aboutDialog.setVisible(true);
		} else {
			if (aboutDialog.isVisible()) {
				aboutDialog.toFront();
			} else {
				aboutDialog.setVisible(true);
			}
		}
	}

	private void showLicenseDialog(JFrame frame) {
		if (licenseDialog == null) {
			// A non-modal dialog, so the main window stays usable while the licence is open.
			licenseDialog = new JDialog(frame, getProperty("SoftwareLicense"), false);
			Container container = licenseDialog.getContentPane();
			JTextArea ta = new JTextArea();
			ta.setMargin(new Insets(5, 5, 5, 5));
			ta.setEditable(false);
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			// The licence text is fixed here and is not read from the resource bundle.
			StringBuffer sb = new StringBuffer();
			sb.append("Licensing for\nNeural Network Explorer, Version: Beta\n");
			sb.append("Copyright (c) 2017 Example Corp\nAuthor: Alex Sample\n\n");
			sb.append("Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation files \u201cNeural Network Explorer, Version: Beta\u201d, to use, copy, publish or distribute copies of the Software, and to permit persons to whom the Software is furnished to do so, subject to the following conditions: \n");
			sb.append("\nThe above copyright notice and this permission notice shall be included in all copies or substantial portions of the Software.");
			sb.append("\n\nTHE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.");
			ta.setText(sb.toString());
			JScrollPane sp = new JScrollPane(ta);
			sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			sp.setPreferredSize(new Dimension(400, 400));
			container.add(sp);
			licenseDialog.pack();
			// Hidden on close instead of disposed, so later calls only show it again.
			licenseDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			DialogHelper.centerDialog(licenseDialog, frame);
			licenseDialog.setVisible(true);
		} else {
			licenseDialog.setVisible(true);
		}
	}

	/**
	 * Update the neuron view counts.
	 * 
	 * @param neuron
	 * @param x
	 * @param gui
	 */
	public void updateNeuronCount(NeuronEnum neuron, int x, boolean gui) {
		// The step can be negative, as deleteNeuron passes minus one; a type not in the switch
		// still changes the total.
		switch (neuron) {
		case SENSORYNEURON:
			sensoryNeuronCount += x;
			break;
		case MOTORNEURON:
			motorNeuronCount += x;
			break;
		case INTERNEURON:
			interNeuronCount += x;
			break;
		case INPUTSIGNAL:
			inputSignalCount += x;
			break;
		default:
			break;
		}
		totalNueronCount += x;
		// The label is left alone when gui is false, as in the constructor where it does not exist
		// yet. With 2 sensory, 1 motor and 3 inputs it reads "[TOTAL: 6 ] [ SENS: 2  MOTOR: 1
		// INTER: 0  ] [  INPUT: 3  ]".
		if (gui) {
			neuronCountLabel.setText("[TOTAL: " + totalNueronCount + " ] [ SENS: " + sensoryNeuronCount + "  " + "MOTOR: " + motorNeuronCount + "   " + "INTER: " + interNeuronCount + "  ] [  " + "INPUT: " + inputSignalCount + "  ]   ");
		}
	}

	private void initializeNeuronCount() {
		// counts are rebuilt from the neuron map, so start from zero
		sensoryNeuronCount = 0;
		motorNeuronCount = 0;
		interNeuronCount = 0;
		inputSignalCount = 0;
		totalNueronCount = 0;
		// Walks the map's keys rather than neuronIDList, so the counts match the neurons actually
		// stored.
		Set<String> set = neuronMap.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			Neuron n = neuronMap.get(iterator.next());
			NeuronEnum neuronType = n.getType();
			switch (neuronType) {
			case SENSORYNEURON:
				updateNeuronCount(NeuronEnum.SENSORYNEURON, 1, false);
				break;
			case MOTORNEURON:
				updateNeuronCount(NeuronEnum.MOTORNEURON, 1, false);
				break;
			case INTERNEURON:
				updateNeuronCount(NeuronEnum.INTERNEURON, 1, false);
				break;
			case INPUTSIGNAL:
				updateNeuronCount(NeuronEnum.INPUTSIGNAL, 1, false);
				break;
			}
		}
	}

	// /////////////////////////////////////////////////////////////
	// public access methods
	// /////////////////////////////////////////////////////////////
	public Neuron getNeuron(String neuronID) {
		// A null map or a null ID gives null instead of a lookup.
		if (neuronMap != null && neuronID != null) {
			return neuronMap.get(neuronID);
		}
		return null;
	}

	public void selectNeuron(String neuronID) {
		if (neuronMap != null && neuronID != null) {
			// Selecting the value fires the list listener, which makes this neuron active and
			// loads the panels.
			neuronJList.setSelectedValue(neuronID, true);
		}
	}

	public void reSelectNeuron(String neuronID) {
		// Clearing first makes the list fire a selection event even when activeNeuronID is already
		// selected, so the panels reload.
		neuronJList.clearSelection();
		selectNeuron(activeNeuronID);
	}

	public void setConnectionStatus(String msg) {
		// For "linking" the label reads "Connection State:  linking".
		this.connectionStatusLabel.setText("Connection State:  " + msg);
	}

} // class

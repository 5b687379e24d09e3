/*
 * Builds a non-modal dialog that shows an AdjacencyMatrix as a table. The header and the first
 * column hold the neuron IDs, and each cell holds 1.0 when the row's neuron signals the column's
 * neuron, otherwise 0.0.
 */
package rsd.nnexplorer;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rsd.gui.DialogHelper;

/**
 * Shows the adjacency matrix as a table headed by the neuron IDs.
 */
public class AdjacencyMatrixDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public AdjacencyMatrixDialog(JFrame parent, String title, String message, Object controller, AdjacencyMatrix adjacencyMatrix) {
		super(parent, title, false);

		if (parent != null) {
			DialogHelper.centerDialog(this, parent);
		}

		// calculateMatrix must run before getNeuronIDList, because that call refills the ID list
		// whose order sets both the rows and the columns.
		double[][] matrix = adjacencyMatrix.calculateMatrix();
		List<String> neuronIDList = adjacencyMatrix.getNeuronIDList();
		int n = neuronIDList.size();
		// Column 0 holds each row's ID, so there are n + 1 columns. For example, with IDs M1, S1
		// where S1 signals M1, the header is Neuron, M1, S1 and row 1 is S1, 1.0, 0.0.
		Object[] colNames = new Object[n + 1];
		colNames[0] = "Neuron";
		Object[][] rows = new Object[n][n + 1];
		for (int i = 0; i < n; i++) {
			colNames[i + 1] = neuronIDList.get(i);
			rows[i][0] = neuronIDList.get(i);
			for (int j = 0; j < n; j++) {
				rows[i][j + 1] = matrix[i][j];
			}
		}

		JTable jTable = new JTable(new DefaultTableModel(rows, colNames));
		JScrollPane scrollPane = new JScrollPane(jTable);
		scrollPane.setPreferredSize(new Dimension(400, 250));
		this.getContentPane().add(scrollPane);
		// Closing only hides the dialog rather than disposing of it.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}
}

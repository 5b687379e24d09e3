/*
 * Shows a map of string pairs as a two-column table in a non-modal dialog, with a label above the
 * table and extra panels stacked below it. loadTable turns the map into a new DefaultTableModel,
 * both at construction and in reloadData. The constructor packs the dialog but does not show it,
 * so callers must make it visible.
 */
package rsd.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class TableDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	JPanel verticalPanel;
	JScrollPane scrollPane;

	@SuppressWarnings("unused")
	private Object controller;
	private DefaultTableModel defaultTableModel;
	private JTable jTable;
	private JLabel tableLabel;

	/**
	 * Used as the column headers only when it has exactly two entries; otherwise loadTable uses
	 * default names.
	 */
	String[] colTitle;		// array length is 2

	public TableDialog(JFrame parent, String title, String message, 
			Object controller, String[] colTitle, Map<String, String> map) {

		super(parent, title, false);
		this.controller = controller;
		// colTitle must be set before loadTable runs below, because loadTable reads it for the
		// headers.
		this.colTitle = colTitle;

		if (parent != null) {
			DialogHelper.centerDialog(this, parent);
		}

		defaultTableModel = loadTable(map);

		jTable = new JTable(defaultTableModel);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable.setCellSelectionEnabled(true);

		scrollPane =new JScrollPane(jTable);		
		scrollPane.setPreferredSize(new Dimension(400, 250));
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		verticalPanel = new JPanel();		
		verticalPanel.setLayout(new BoxLayout(verticalPanel, BoxLayout.Y_AXIS));
		verticalPanel.add(tableLabel = new JLabel(""));
		verticalPanel.add(scrollPane);

		JPanel mainPanel = new JPanel();
		mainPanel.add(verticalPanel);
		this.getContentPane().add(mainPanel);
		setDefaultCloseOperation(HIDE_ON_CLOSE);   
		pack();        
	}

	public void setTableLabel(String str) {
		tableLabel.setText(str);
	}

	public void setHorizontalScrollBarPolicy(int policy) {
		scrollPane.setHorizontalScrollBarPolicy(policy);
	}

	/**
	 * New panels go below the table in the vertical box, and pack resizes the dialog to fit them.
	 */
	public void addPanel(JPanel pnl) {
		verticalPanel.add(pnl);
		pack();
	}

	public void setColumnWidth(int col, int width) {
		jTable.getColumnModel().getColumn(col).setPreferredWidth(width);
	}

	public void reloadData(Map<String, String> map) {
		// A whole new model replaces the old one, so the table may rebuild its columns and lose
		// widths set through setColumnWidth.
		defaultTableModel = loadTable(map);
		jTable.setModel(defaultTableModel);
	}

	public void clearHistory() {
		System.out.println("clearHistory");
	}

	public DefaultTableModel loadTable(Map<String, String> map) {		
		Object[] colNames = new Object[2];		
		if (this.colTitle == null || this.colTitle.length != 2) {
			colNames[0] = "Property";
			colNames[1] = "Value";
		} else {
			colNames[0] = this.colTitle[0];
			colNames[1] = this.colTitle[1];
		}
		// Rows follow the map's own key order. For example, a map iterated as a=1 then b=2 gives
		// rows [a,1] and [b,2]. A null map throws here.
		Object[] keyArray = map.keySet().toArray();
		Object[][] rows = new Object[keyArray.length][2];
		
		for (int i = 0; i < keyArray.length; i++) {
			rows[i][0] = keyArray[i];
			rows[i][1] = map.get(keyArray[i]);
		}				
		return new DefaultTableModel(rows, colNames); 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b == false) {
			clearHistory();
		}
	}
}

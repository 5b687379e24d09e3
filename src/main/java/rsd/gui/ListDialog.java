/*
 * Offers a non-modal pick list of earlier entries and writes the chosen entry into a given text
 * component. A double click or the Enter key copies the selected value into that component. Hiding
 * the dialog, by closing it or through an action event, empties the list, so entries must be added
 * again with loadHistory or addToHistory before it is next shown.
 */
package rsd.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

public class ListDialog extends JDialog implements ActionListener {

	private DefaultListModel<String> listModel;
	private JList<String> selectionList;
	private JTextComponent compListener; 
	
	public ListDialog(JFrame parent, String title, String message, JTextComponent compListener, List<String> history) {		
		super(parent, title, false);
		this.compListener = compListener;
		
		if (parent != null) {
			DialogHelper.centerDialog(this, parent);
		}
				
		listModel = new DefaultListModel<String>();		
		if (history != null) {
			loadHistory(history);
		} else {
			// With no history, a single row of spaces is added so the packed list still has some
			// width.
			String str = "                                             ";
			listModel.addElement(str);
		}
			
		// Create a list that allows only one thing at a time to be selected.
    selectionList = new JList<String>(listModel);    
    selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    MouseAdapter mouseAdapter = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
        	// getSelectedValue returns null when no row is selected, and that null is passed
        	// straight to setText.
        	String str = selectionList.getSelectedValue();
        	compListener.setText(str);        	
        }
      }
    };
    selectionList.addMouseListener(mouseAdapter);
    KeyAdapter keyAdapter = new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        	String str = selectionList.getSelectedValue();
        	compListener.setText(str);
        }
      }
    };
    selectionList.addKeyListener(keyAdapter);
     
    this.getContentPane().add(new JScrollPane(selectionList));
		setDefaultCloseOperation(HIDE_ON_CLOSE);		
    pack();        
    // Pack runs first, and a window smaller than its new minimum is then enlarged to at least
    // 300x50.
    this.setMinimumSize(new Dimension(300, 50));
    setVisible(true);
	}
	
	public JComponent getComponentForFocus() {
		return selectionList;
	}
	
	public void clearHistory() {
		System.out.println("clearHistory");
		listModel.clear();
	}
	
	public void loadHistory(List<String> history) {
		for (String h : history) {
			listModel.addElement(h);
		}
	}
	
	/**
	 * Entries are compared with equals, so a string already in the list is not added again.
	 */
	public void addToHistory(String str) {
		if (listModel.contains(str) == false) {
			listModel.addElement(str);
		}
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

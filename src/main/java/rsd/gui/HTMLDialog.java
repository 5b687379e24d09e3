/*
 * Shows a read-only HTML page from the classpath in a non-modal dialog with a 400x400 scrolling
 * pane. The constructor builds the pane, loads the page, offsets the dialog from the parent and
 * packs it, then shows it at once. Closing it or any action event only hides it, so it can be
 * shown again.
 */
package rsd.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class HTMLDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JEditorPane htmlPane;

	public HTMLDialog(JFrame parent, String title, String message, String strPath) {
		super(parent, title, false);
		htmlPane = new JEditorPane();
		htmlPane.setEditable(false);
		htmlPane.setContentType("text/html");
		htmlPane.setMargin(new Insets(5, 5, 5, 5));
		loadHTML(strPath);

		JScrollPane htmlSP = new JScrollPane(htmlPane);
		htmlSP.setPreferredSize(new Dimension(400, 400));
		htmlSP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.getContentPane().add(htmlSP);
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		if (parent != null) {
			Dimension parentSize = parent.getSize();
			Point p = parent.getLocation();
			setLocation(p.x + parentSize.width / 4, p.y + parentSize.height / 4);
		}

		pack();
		setMinimumSize(new Dimension(400, 400));
		setVisible(true);
	}

	public void loadHTML(String strPath) {
		try {
			// A leading slash makes the path absolute on the classpath. A missing resource makes
			// getResource return null, so toURI throws and the catch puts a fallback message in
			// the pane instead.
			URI uri = this.getClass().getResource("/" + strPath).toURI();
			URL url = uri.toURL();
			htmlPane.setPage(url);
		} catch (Exception ex) {
			htmlPane.setText("Sorry, could not find information");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}
}

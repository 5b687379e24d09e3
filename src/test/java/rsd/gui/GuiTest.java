/*
 * Tests TableDialog and ListDialog. Each is built with a null parent and disposed of in finally so
 * that no window outlives the test.
 */
package rsd.gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class GuiTest {

	@Test
	public void tableColumnTitlesDefaultUnlessTwo() {
		// Column titles default to Property and Value. colTitle replaces them only when it has
		// exactly two entries, so three titles still give Value.
		TableDialog d = new TableDialog(null, "t", "m", null, null, Map.of("k", "v"));
		try {
			DefaultTableModel m = d.loadTable(Map.of("k", "v"));
			assertEquals("Property", m.getColumnName(0));
			assertEquals("Value", m.getColumnName(1));
			assertEquals("v", m.getValueAt(0, 1));
			d.colTitle = new String[] { "A", "B", "C" };
			assertEquals("Value", d.loadTable(Map.of()).getColumnName(1));
			d.colTitle = new String[] { "A", "B" };
			assertEquals("B", d.loadTable(Map.of()).getColumnName(1));
		} finally {
			d.dispose();
		}
	}

	@Test
	public void addToHistorySkipsDuplicates() {
		// The history must be a mutable list. Adding "a" again is skipped, so only "b" is added,
		// at index 1.
		ListDialog d = new ListDialog(null, "t", "m", null, new ArrayList<>(List.of("a")));
		try {
			d.addToHistory("a");
			d.addToHistory("b");
			// getComponentForFocus is expected to return the dialog's JList.
			JList<?> list = (JList<?>) d.getComponentForFocus();
			assertEquals(2, list.getModel().getSize());
			assertEquals("b", list.getModel().getElementAt(1));
		} finally {
			d.dispose();
		}
	}
}

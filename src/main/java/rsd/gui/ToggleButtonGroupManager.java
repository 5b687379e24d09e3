package rsd.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * Keeps at most one of its toggles selected: selecting one deselects the others.
 * Unlike ButtonGroup, the selected toggle can be clicked off again.
 */
public class ToggleButtonGroupManager implements ItemListener {

	private JToggleButton[] buttons;

	public ToggleButtonGroupManager(JToggleButton... buttons) {
		this.buttons = buttons;
		for (JToggleButton button : buttons) {
			button.addItemListener(this);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			for (JToggleButton button : buttons) {
				if (button != e.getSource()) {
					button.setSelected(false);
				}
			}
		}
	}
}

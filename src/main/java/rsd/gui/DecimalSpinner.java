package rsd.gui;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.NumberFormatter;

public class DecimalSpinner extends JSpinner {
	
	SpinnerNumberModel spinnerModel;
	DecimalFormat decimalFormat;
	
	double minVal;
	double maxVal;
		
	/*  
	 * 	defaultVal -- the currentValue of the spinner
	 *  minVal, maxVal -- the min and max values
	 *  stepVal - increment by step val
	 *  fractionalDigits -- precision or # digits to right of decimal -- e.g. 2
	 *      should result in format of: ####.00
	 */
	public DecimalSpinner(double defaultVal, double minVal, double maxVal, double stepVal, int fractionalDigits) {
		spinnerModel = new SpinnerNumberModel(defaultVal, minVal, maxVal, stepVal);	
		setModel(spinnerModel);  	
		// decimal formatter
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor)getEditor();
		
		decimalFormat = editor.getFormat();		
		decimalFormat.setMinimumFractionDigits(fractionalDigits); 
		
		this.minVal = minVal;
		this.maxVal = maxVal;
		
		JFormattedTextField txt = editor.getTextField();
		((NumberFormatter)txt.getFormatter()).setAllowsInvalid(false);
	}	
}

package rsd.math;

import java.text.DecimalFormat;

/**
 *
 * This class is used to format a decimal number of a signal output.
 *
 */
public class SignalOutputDecimalFormat extends DecimalFormat
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public SignalOutputDecimalFormat()
    {
        // The pattern forces at least one integer digit and exactly three decimals, so 0.5 prints
        // as "0.500". DecimalFormat rounds half-even by default.
        super("0.000");
    }
}

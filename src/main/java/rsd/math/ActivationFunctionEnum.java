package rsd.math;

/**
 * 
 * This is the enumeration of the possible activation functions.
 * 
 */
public enum ActivationFunctionEnum
{
    // @formatter:off
    GAUSSIAN, 
    /**
     * Constants stay in alphabetical order; inserting one shifts the ordinal() of every later
     * constant.
     */
    LINEAR, 
    PIECEWISE_LINEAR, 
    SIGMOIDAL, 
    UNIT_STEP;
    // @formatter:on
}

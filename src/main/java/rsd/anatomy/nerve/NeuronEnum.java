package rsd.anatomy.nerve;

/**
 * 
 * This is the enumeration of the kinds of neuron.
 * 
 */
public enum NeuronEnum
{
    // @formatter:off
    INPUTSIGNAL, 
    SENSORYNEURON, 
    INTERNEURON, 
    MOTORNEURON;
    // @formatter:on
}

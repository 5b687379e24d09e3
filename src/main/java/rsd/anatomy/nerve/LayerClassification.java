package rsd.anatomy.nerve;

/**
 * 
 * This is the enumeration of the layers a neuron can belong to,
 * as given by its connections.
 * 
 */
public enum LayerClassification
{
    // @formatter:off
    EXTERNAL_INPUT, 
    HIDDEN, 
    OUTPUT;
    // @formatter:on
}

package rsd.anatomy.nerve;

/**
 * 
 * This class portrays a sensory neuron.
 * 
 */
public class SensoryNeuron extends Neuron
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param neuronID the unique ID of the neuron
     */
    public SensoryNeuron(String neuronID)
    {
        super(neuronID, NeuronEnum.SENSORYNEURON);
    }
}

package rsd.anatomy.nerve;

/**
 * 
 * This class portrays an inter neuron.
 * 
 */
public class InterNeuron extends Neuron
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param neuronID the unique ID of the neuron
     */
    public InterNeuron(String neuronID)
    {
        super(neuronID, NeuronEnum.INTERNEURON);
    }
}

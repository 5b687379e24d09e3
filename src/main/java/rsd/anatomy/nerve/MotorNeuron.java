package rsd.anatomy.nerve;

/**
 * 
 * This class portrays a motor neuron.
 * 
 */
public class MotorNeuron extends Neuron
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param neuronID the unique ID of the neuron
     */
    public MotorNeuron(String neuronID)
    {
        super(neuronID, NeuronEnum.MOTORNEURON);
    }
}

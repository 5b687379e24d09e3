package rsd.anatomy.nerve;

/**
 * 
 * This class portrays an input signal, which passes its external input signal on unchanged.
 * 
 */
public class InputSignal extends Neuron
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param neuronID the unique ID of the neuron
     */
    public InputSignal(String neuronID)
    {
        super(neuronID, NeuronEnum.INPUTSIGNAL);
    }

    /**
     * An input signal has no activation function.
     * 
     * @return the external input signal
     */
    @Override
    public Double computeTransferFunction()
    {
        return getExternalInputSignal();
    }
}

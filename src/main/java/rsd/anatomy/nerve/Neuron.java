package rsd.anatomy.nerve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rsd.math.ActivationFunctionEnum;

/**
 * 
 * This class portrays a neuron of the network: its connections, the
 * weights on its inputs, its signals and its activation function.
 * Neurons keep object identity for equality, so each input neuron
 * keys the weight on its input.
 * 
 */
public abstract class Neuron implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String neuronID;
    private final NeuronEnum type;

    /**
     * Input neurons mapped to the weight on each input
     */
    private final Map<Neuron, Double> inputWeights = new LinkedHashMap<Neuron, Double>();
    private final List<Neuron> outputs = new ArrayList<Neuron>();
    private LayerClassification layerClassification = LayerClassification.EXTERNAL_INPUT;

    private double externalInputSignal = 1.0;
    private double expectedOutputSignal = 0.0;
    private ActivationFunctionEnum activationFunctionSelection = ActivationFunctionEnum.UNIT_STEP;
    private double activationFunctionThreshold = 0.0;

    /**
     * Constructor
     * 
     * @param neuronID the unique ID of the neuron
     * @param type the kind of neuron
     */
    protected Neuron(String neuronID, NeuronEnum type)
    {
        this.neuronID = neuronID;
        this.type = type;
    }

    /**
     * @return the unique ID of the neuron
     */
    public String getNeuronID()
    {
        return neuronID;
    }

    /**
     * @return the kind of neuron
     */
    public NeuronEnum getType()
    {
        return type;
    }

    /**
     * Adds the given neuron as an input, with weight 1.0.
     * 
     * @param n the neuron that signals this neuron
     */
    public void connectInput(Neuron n)
    {
        inputWeights.put(n, 1.0);
        updateLayerClassification();
    }

    /**
     * Adds the given neuron to the outputs.
     * 
     * @param n the neuron this neuron signals
     */
    public void connectOutput(Neuron n)
    {
        outputs.add(n);
        updateLayerClassification();
    }

    /**
     * Removes the given neuron and its weight from the inputs.
     * 
     * @param n the input neuron
     */
    public void disconnectInput(Neuron n)
    {
        inputWeights.remove(n);
        updateLayerClassification();
    }

    /**
     * Removes the given neuron from the outputs.
     * 
     * @param n the output neuron
     */
    public void disconnectOutput(Neuron n)
    {
        outputs.remove(n);
        updateLayerClassification();
    }

    /**
     * Removes every input with its weight.
     */
    public void disconnectAllInputs()
    {
        inputWeights.clear();
        updateLayerClassification();
    }

    /**
     * Removes every output.
     */
    public void disconnectAllOutputs()
    {
        outputs.clear();
        updateLayerClassification();
    }

    /**
     * @return the neurons that signal this neuron, empty when none
     */
    public Set<Neuron> getInputs()
    {
        return inputWeights.keySet();
    }

    /**
     * @return the neurons this neuron signals, empty when none
     */
    public List<Neuron> getOutputs()
    {
        return outputs;
    }

    /**
     * @param n the neuron to look for
     * @return true when this neuron signals the given neuron
     */
    public boolean isOutputConnectedTo(Neuron n)
    {
        return outputs.contains(n);
    }

    /**
     * Tells whether a connection from this neuron to the target would close
     * a cycle, that is whether the target already reaches this neuron
     * through its outputs.
     * 
     * @param target the neuron that would receive the signal
     * @return true when the connection would be circular
     */
    public boolean isCircularConnection(Neuron target)
    {
        // The graph is kept acyclic, so the search over the outputs ends.
        if (target == this)
        {
            return true;
        }
        for (Neuron n : target.outputs)
        {
            if (isCircularConnection(n))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @param n the input neuron
     * @return the weight on the input from n, or null when n is no input
     */
    public Double getInputWeight(Neuron n)
    {
        return inputWeights.get(n);
    }

    /**
     * Sets the weight on the input from the given neuron; a neuron that is
     * no input is left alone.
     * 
     * @param n the input neuron
     * @param weight the new weight
     */
    public void setInputWeight(Neuron n, double weight)
    {
        inputWeights.replace(n, weight);
    }

    /**
     * @return the layer given by the connections
     */
    public LayerClassification getLayerClassification()
    {
        return layerClassification;
    }

    /**
     * Classifies the neuron by its connections: with no inputs it takes an
     * external input, with inputs and no outputs it is an output, otherwise
     * it is hidden.
     */
    public void updateLayerClassification()
    {
        if (inputWeights.isEmpty())
        {
            layerClassification = LayerClassification.EXTERNAL_INPUT;
        }
        else if (outputs.isEmpty())
        {
            layerClassification = LayerClassification.OUTPUT;
        }
        else
        {
            layerClassification = LayerClassification.HIDDEN;
        }
    }

    /**
     * @return the external input signal
     */
    public Double getExternalInputSignal()
    {
        return externalInputSignal;
    }

    /**
     * @param signal the new external input signal
     */
    public void setExternalInputSignal(double signal)
    {
        externalInputSignal = signal;
    }

    /**
     * @return the expected output signal
     */
    public Double getExpectedOutputSignal()
    {
        return expectedOutputSignal;
    }

    /**
     * @param signal the new expected output signal
     */
    public void setExpectedOutputSignal(double signal)
    {
        expectedOutputSignal = signal;
    }

    /**
     * @return the activation function
     */
    public ActivationFunctionEnum getActivationFunctionSelection()
    {
        return activationFunctionSelection;
    }

    /**
     * @param afe the new activation function
     */
    public void setActivationFunctionSelection(ActivationFunctionEnum afe)
    {
        activationFunctionSelection = afe;
    }

    /**
     * @return the threshold of the unit step function
     */
    public Double getActivationFunctionThreshold()
    {
        return activationFunctionThreshold;
    }

    /**
     * @param threshold the new threshold of the unit step function
     */
    public void setActivationFunctionThreshold(double threshold)
    {
        activationFunctionThreshold = threshold;
    }

    /**
     * Computes the net input: the external input signal when there are no
     * inputs, otherwise the sum of each input's output times its weight.
     * 
     * @return the net input
     */
    public Double computeNetInput()
    {
        if (inputWeights.isEmpty())
        {
            return externalInputSignal;
        }
        double sum = 0.0;
        for (Map.Entry<Neuron, Double> input : inputWeights.entrySet())
        {
            sum += input.getValue() * input.getKey().computeTransferFunction();
        }
        return sum;
    }

    /**
     * Computes the output: the activation function of the net input.
     * 
     * @return the output signal
     */
    public Double computeTransferFunction()
    {
        double v = computeNetInput();
        switch (activationFunctionSelection)
        {
            case GAUSSIAN:
                return Math.exp(-v * v);
            case LINEAR:
                return v;
            case PIECEWISE_LINEAR:
                return Math.max(0.0, Math.min(1.0, v + 0.5));
            case SIGMOIDAL:
                return 1.0 / (1.0 + Math.exp(-v));
            default: // UNIT_STEP
                return v >= activationFunctionThreshold ? 1.0 : 0.0;
        }
    }
}

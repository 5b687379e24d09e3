package rsd.math;

/**
 * 
 * This class portrays and implements the concept of
 * a mathematical vector.
 * 
 */
public class Vector
{
    /**
     * Data array
     */
    private final double[] data;
    
    /**
     * Length of vector
     */
    public final int length;
    
    /**
     * Constructor - new zero vector
     * 
     * @param len the vector length
     */
    public Vector(int len)
    {
        // Elements start at 0.0. A negative len throws NegativeArraySizeException.
        data = new double[len];
        length = len;
    }
    
    /**
     * Constructor - new vector with given data
     * 
     * @param data data array
     */
    public Vector(double[] data)
    {
        length = data.length;
        // The array is copied, so later changes to the caller's array do not reach this vector.
        // data is only written on a vector still being built, so instances never change after
        // construction.
        this.data = new double[length];
        
        for(int i=0; i<length; i++)
        {
            this.data[i] = data[i];
        }
    }
    
    /**
     * @return vector length
     */
    public int getLength()
    {
        return length;
    }
    
    /**
     * Computes the scalar dot product for this vector and that vector
     * 
     * @param vect the given vector
     * @return the scalar dot product of this vector and that vector
     */
    public double dot(Vector vect)
    {
        // dot, add, subtract and distance all require equal lengths and throw
        // IllegalArgumentException otherwise.
        if (length != vect.length)
        {
            throw new IllegalArgumentException("Vector lengths not equivalent");
        }

        double sum = 0.0;
        for (int i=0; i<length; i++)
        {
            // vect.data is reachable here because private access applies per class, not per
            // instance.
            sum += data[i] * vect.data[i];
        }
        
        return sum;
    }
    
    /**
     * @return the magnitude of the vector (length)
     */
    public double magnitude()
    {
        // For example, [3,4] gives sqrt(25) = 5.
        return java.lang.Math.sqrt(this.dot(this));
    }
    
    /**
     * Computes the vector addition (vector resultant) with the given vector
     * 
     * @param vect the addition vector
     * @return the resulting vector
     */
    public Vector add(Vector vect)
    {
        if (length != vect.length)
        {
            throw new IllegalArgumentException("Vector lengths not equivalent");
        }
        
        // Results go into a new vector; both operands are left unchanged.
        Vector v = new Vector(length);
        for (int i=0; i<length; i++)
        {
            v.data[i] = data[i] + vect.data[i];
        }
        
        return v;
    }
    
    /**
     * Computes the vector addition (subtraction) with the given vector
     * 
     * @param vect the subtraction vector
     * @return the resulting vector
     */
    public Vector subtract(Vector vect)
    {
        if (length != vect.length)
        {
            throw new IllegalArgumentException("Vector lengths not equivalent");
        }

        Vector v = new Vector(length);
        for (int i=0; i<length; i++)
        {
            v.data[i] = data[i] - vect.data[i];
        }
        
        return v;
    }
    
    /**
     * Computes the vector scaling with the given scale factor
     * 
     * @param s the given scale factor
     * @return the resulting vector
     */
    public Vector scale(double s)
    {
        Vector v = new Vector(length);
        for (int i=0; i<length; i++)
        {
            v.data[i] = data[i] * s;
        }
        
        return v;
    }
    
    /**
     * Computes and returns a unit vector (rescaled to length 1)
     * 
     * @return the resulting unit vector
     */
    public Vector unitVector()
    {
        double mag = this.magnitude();
        // Only an exact 0.0 is rejected; a tiny magnitude still divides.
        if (mag == 0.0)
        {
            throw new IllegalArgumentException("zero length Vector");
        }
        
        // For example, [3,4] becomes [0.6,0.8].
        return this.scale(1/mag);
    }
    
    /**
     * Node Distance
     * 
     * @param vect the given vector
     * @return the distance between this vector and that vector
     */
    public double distance(Vector vect)
    {
        if (length != vect.length)
        {
            throw new IllegalArgumentException("Vector lengths not equivalent");
        }
        
        // For example, [1,2,3,4] to [4,8,2,9] gives sqrt(9+36+1+25) = sqrt(71) ≈ 8.43.
        return (this.subtract(vect)).magnitude();
    }
    
    /**
     * Converts this vector into a string.
     */
    @Override
    public String toString()
    {
        // An empty vector prints as "[  ]".
        StringBuilder sb = new StringBuilder("[ ");
        for(int i=0; i<length; i++)
        {
            if(i > 0)
            {
                sb.append(", ");
            }
            sb.append(data[i]);
        }
        sb.append(" ]");
        return sb.toString();
    }
    
    /**
     * Tests the implementation of the class vector
     * with the given sample vector x and y.
     * 
     * @param args unused
     */
    public static void main(String[] args)
    {
        double[] xdata = new double[]{1,2,3,4};
        double[] ydata = new double[]{4,8,2,9};
        Vector x = new Vector(xdata);
        Vector y = new Vector(ydata);
        
        System.out.println("x        =  " + x);
        System.out.println("y        =  " + y);
        System.out.println("x + y    =  " + x.add(y));
        System.out.println("10x      =  " + x.scale(10));
        System.out.println("|x|      =  " + x.magnitude());
        System.out.println("x dot y  =  " + x.dot(y));
        System.out.println("|x - y|  =  " + x.subtract(y).magnitude());
    }
}

package rsd.math;

/**
 * Composes a polar coordinate, (r, T)
 * 
 */
public class PolarCoord
{
    private double len, angle;
    
    /**
     * Default constructor
     */
    public PolarCoord()
    {
        len = 0.0;
        angle = 0.0;
    }
    
    /**
     * Base constructor
     * @param len the value of r
     * @param angle the value of T
     */
    public PolarCoord(double len, double angle)
    {
        // The length is stored as its absolute value.
        this.len = java.lang.Math.abs(len);
        
        // Only angles above 2π are reduced, e.g. 7π/2 becomes 3π/2. Exactly 2π and negative angles
        // are kept as given.
        if(angle > (2*java.lang.Math.PI))
        {
            this.angle = angle % (2*java.lang.Math.PI);
        }
        else
        {
            this.angle = angle;
        }
    }
    
    /**
     * Converts a PolarCoord into a PointDouble.
     * @return the cartesian point
     */
    public PointDouble toCartesianCoord()
    {
        double x = len * java.lang.Math.cos(angle);
        double y = len * java.lang.Math.sin(angle);
        return new PointDouble(x, y);
    }
}

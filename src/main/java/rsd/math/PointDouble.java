package rsd.math;

/**
 * 
 * This class portrays a point whose coordinates are doubles.
 * 
 */
public class PointDouble
{
    /**
     * The x coordinate
     */
    public double x;

    /**
     * The y coordinate
     */
    public double y;

    /**
     * Base constructor
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public PointDouble(double x, double y)
    {
        this.x = x;
        this.y = y;
    }
}

package rsd.math;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 
 * This class contains a list of static helper functions
 * for working with various math geometry.
 *
 */
public class Geometry
{
    /**
     * Centers the smaller rectangle inside the larger rectangle, if possible
     * @param larger the larger rectangle to be centered around. 
     * @param smaller the smaller rectangle to be centered inside larger.
     */
    public static void centerRectangle(Rectangle larger, Rectangle smaller)
    {
        // A null argument leaves smaller unchanged. So does a larger that is not strictly bigger
        // in both width and height.
        if(larger != null && smaller != null)
        {
            int wDiff = larger.width - smaller.width;
            int hDiff = larger.height - smaller.height;
            
            if(wDiff > 0 && hDiff > 0)
            {
                // The location is relative to larger's own origin, not to larger.x/y. Integer
                // division drops an odd pixel: 100x50 around 40x20 gives (30,15).
                smaller.setLocation(wDiff/2, hDiff/2);    
            }
        }
    }

    /**
     * Gets the center of a shape.
     * @param shape the shape to get the center of.
     * @return the center point.
     */
    public static Point getCenterOfShape(Shape shape)
    {
        Point point = new Point();
        // getBounds() gives the enclosing integer Rectangle, so the centre is that box's centre.
        // The int casts truncate toward zero, so x=0, width=5 gives 2.
        Rectangle2D r2d = shape.getBounds();
        double x = r2d.getX() + r2d.getWidth() / 2;
        double y = r2d.getY() + r2d.getHeight() / 2;
        point.x = (int) x;
        point.y = (int) y;
        return point;
    }

    /**
     * Get a new shape which has been translated the given deltas (x and y).
     * @param neuronShape the shape to translate.
     * @param xDiff the amount of x displacement.
     * @param yDiff the amount of y displacement.
     * @return the new neuron shape which has been translated by the given deltas.
     */
    public static Shape translateShape(Shape neuronShape, int xDiff, int yDiff)
    {
        AffineTransform at = new AffineTransform();
        at.translate(xDiff, yDiff); 
        // Returns a new shape; neuronShape itself is not moved.
        return at.createTransformedShape(neuronShape);
    }
    
    /**
     * Calculates and returns the triangle property for drawing an arrow using a triangle 
     * @param p1 a point on the ray. (as in p1 and p2 forms a ray)
     * @param p2 a point on the ray. (p2 is past p1)
     * @param s the side length of the triangle.
     * @param stop the distance from p2 at which the triangle is placed.
     * @return the general purpose shape.
     */
    public static Shape drawTriangleEndOfLine(Point2D p1, Point2D p2, double s, double stop)
    {
        Shape triangle = drawEquillateralTriangle(s);
        AffineTransform at = new AffineTransform();
 
        double x1 = p1.getX();
        double y1 = p1.getY();
        double x2 = p2.getX();
        double y2 = p2.getY();
        
        // Intersects the p1-p2 line with a circle of radius stop around p2 and takes the first
        // point. That point lies stop back from p2 toward p1, e.g. (0,0), (10,0), stop 3 gives
        // (7,0). With p2 on the line the list is never empty unless p1 equals p2.
        List<PointDouble> listPD = getCircleLineIntersectionPoint(new PointDouble(x1, y1), new PointDouble(x2, y2), new PointDouble(x2, y2), stop);
        
        PointDouble finalPoint = listPD.get(0);
        
        // AffineTransform concatenates, so the rotation acts on the triangle first and the
        // translation second. The tip starts at +x, so after rotating by the angle of p1→p2 it
        // points along the line.
        at.translate(finalPoint.x, finalPoint.y);   
        
        double x1Translate = -p1.getX();
        double y1Translate = -p1.getY();
        double p2NewX = p2.getX() + x1Translate;
        double p2NewY = p2.getY() + y1Translate;
        double atanResult = java.lang.Math.atan2(p2NewY, p2NewX);
        at.rotate(atanResult);
            
        return at.createTransformedShape(triangle);
    }
    
    
    /**
     * Points are A + t(B-A) for the infinite line, with t = pBy2 ∓ sqrt(disc) and t not clamped to
     * the segment. The first point returned has the smaller t. The result is empty if the line
     * misses the circle and a singleton if it touches. If A equals B, a is 0 and both points come
     * back as NaN.
     */
    public static List<PointDouble> getCircleLineIntersectionPoint(PointDouble pointA, PointDouble pointB, PointDouble center, double radius) {
        double baX = pointB.x - pointA.x;
        double baY = pointB.y - pointA.y;
        double caX = center.x - pointA.x;
        double caY = center.y - pointA.y;

        double a = baX * baX + baY * baY;
        double bBy2 = baX * caX + baY * caY;
        double c = caX * caX + caY * caY - radius * radius;

        double pBy2 = bBy2 / a;
        double q = c / a;

        double disc = pBy2 * pBy2 - q;
        if (disc < 0) {
            return Collections.emptyList();
        }
        // if disc == 0 ... dealt with later
        double tmpSqrt = java.lang.Math.sqrt(disc);
        double abScalingFactor1 = -pBy2 + tmpSqrt;
        double abScalingFactor2 = -pBy2 - tmpSqrt;

        PointDouble p1 = new PointDouble(pointA.x - baX * abScalingFactor1, pointA.y - baY * abScalingFactor1);
        if (disc == 0) { // abScalingFactor1 == abScalingFactor2
            return Collections.singletonList(p1);
        }
        PointDouble p2 = new PointDouble(pointA.x - baX * abScalingFactor2, pointA.y - baY * abScalingFactor2);
        return Arrays.asList(p1, p2);
    }
    
    /**
     * Return a equillateral triangle whose line lengths are equal to the given s.
     * @param s the length of each side of the triangle.
     * @return the newly created triangle.  If unable, null is returned.
     */
    public static Shape drawEquillateralTriangle(double s)
    {
        Shape shape = null; 
        try
        {        
            // a is the height, s·√3/2, e.g. s=2 gives a≈1.732. The tip sits at (a/2,0) and the
            // base at x=-a/2, so the triangle is centred on the origin and points along +x.
            double a = java.lang.Math.sqrt((s*s)-(s/2)*(s/2)); 
            GeneralPath gp = new GeneralPath();
            gp.moveTo(a/2, 0);      
            gp.lineTo(-a/2, s/2);  
            gp.lineTo(-a/2, -s/2);  
            gp.closePath();    
            shape = gp;
        }
        catch(Exception e)
        {
            // do nothing
        }
        return shape;
    }

    /**
     * Get the mid-way point between 2 points
     * @param a the first point
     * @param b the second point
     * @return the point mid-way (well mathematically) between 
     *    a and b.
     */
    public static Point getMidwayPoint(Point a, Point b)
    {
        double x = (a.getX() + b.getX()) / 2;
        double y = (a.getY() + b.getY()) / 2;
        // The casts truncate toward zero, e.g. (1,0) and (2,0) give (1,0).
        return new Point((int)x, (int)y);
    }
    
    /**
     * Get the angle (theta in rad) between point a and point b.
     * @param a the first point
     * @param b the second point
     * @return theta in radian from a to b.
     */
    public static double getAngleInRadians(Point a, Point b)
    {
        double xDelta = b.getX() - a.getX();
        double yDelta = b.getY() - a.getY();
        // atan only returns values in (-π/2, π/2), so opposite directions give the same angle.
        // Equal x gives ±π/2 through an infinite quotient, and equal points give NaN.
        return java.lang.Math.atan(yDelta/xDelta);
    }
    
}

/*
 * Tests the project's rsd.math types: Vector arithmetic and its errors, Geometry helpers,
 * PolarCoord, the package's own Math class (not java.lang.Math), SignalOutputDecimalFormat, and
 * the text that the main methods print.
 */
package rsd.math;

import static java.lang.Math.PI;
import static java.lang.Math.sqrt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormatSymbols;
import java.util.List;

import org.junit.Test;

public class MathTest {

	private final Vector x = new Vector(new double[] { 1, 2, 3, 4 });
	private final Vector y = new Vector(new double[] { 4, 8, 2, 9 });

	@Test
	public void vectorOperations() {
		double[] data = { 3, 4 };
		Vector v = new Vector(data);
		// Changing the array after construction leaves v unchanged, so the magnitude is still
		// sqrt(9 + 16) = 5.
		data[0] = 99;
		assertEquals(5.0, v.magnitude(), 0);
		// 1×4 + 2×8 + 3×2 + 4×9 = 4 + 16 + 6 + 36 = 62.
		assertEquals(62.0, x.dot(y), 0);
		assertEquals("[ 5.0, 10.0, 5.0, 13.0 ]", x.add(y).toString());
		assertEquals("[ -3.0, -6.0, 1.0, -5.0 ]", x.subtract(y).toString());
		assertEquals("[ 10.0, 20.0, 30.0, 40.0 ]", x.scale(10).toString());
		// add, subtract and scale return new vectors, so x keeps its values.
		assertEquals("[ 1.0, 2.0, 3.0, 4.0 ]", x.toString());
		// The differences are -3, -6, 1 and -5, whose squares sum to 9 + 36 + 1 + 25 = 71.
		assertEquals(sqrt(71), x.distance(y), 1e-12);
		// The unit vector of (3, 4) is (0.6, 0.8), so its dot product with (1, 0) is 0.6.
		assertEquals(0.6, v.unitVector().dot(new Vector(new double[] { 1, 0 })), 1e-12);
		assertEquals(1.0, v.unitVector().magnitude(), 1e-12);
		// An empty vector prints as "[  ]".
		assertEquals("[  ]", new Vector(0).toString());
	}

	@Test
	public void vectorErrors() {
		// z has 3 components against x's 4, so every two-vector operation throws; z.unitVector
		// throws as well.
		Vector z = new Vector(3);
		assertThrows(IllegalArgumentException.class, () -> x.dot(z));
		assertThrows(IllegalArgumentException.class, () -> x.add(z));
		assertThrows(IllegalArgumentException.class, () -> x.subtract(z));
		assertThrows(IllegalArgumentException.class, () -> x.distance(z));
		assertThrows(IllegalArgumentException.class, () -> z.unitVector());
	}

	@Test
	public void centerRectangle() {
		Rectangle small = new Rectangle(1, 2, 40, 20);
		// The new location is ((100 - 40) / 2, (50 - 20) / 2) = (30, 15), without the container's
		// own 10, 10 added.
		Geometry.centerRectangle(new Rectangle(10, 10, 100, 50), small);
		assertEquals(new Point(30, 15), small.getLocation());
		small.setLocation(1, 2);
		// With a container of the same width, 40, and with a null container, small stays at (1,
		// 2).
		Geometry.centerRectangle(new Rectangle(0, 0, 40, 50), small);
		Geometry.centerRectangle(null, small);
		assertEquals(new Point(1, 2), small.getLocation());
	}

	@Test
	public void shapeCenterTranslateAndMidway() {
		Rectangle r = new Rectangle(0, 0, 5, 5);
		// The centre of a 5 by 5 square at the origin is (2, 2), because 5 / 2 is cut down to an
		// int.
		assertEquals(new Point(2, 2), Geometry.getCenterOfShape(r));
		assertEquals(new Rectangle(3, -4, 5, 5), Geometry.translateShape(r, 3, -4).getBounds());
		// translateShape returns a new shape, so r is not moved.
		assertEquals(new Rectangle(0, 0, 5, 5), r);
		// The midpoints 1.5 and -1.5 are cut toward zero, giving 1 and -1.
		assertEquals(new Point(1, 0), Geometry.getMidwayPoint(new Point(1, 0), new Point(2, 0)));
		assertEquals(new Point(-1, 0), Geometry.getMidwayPoint(new Point(-1, 0), new Point(-2, 0)));
	}

	@Test
	public void circleLineIntersection() {
		PointDouble a = new PointDouble(0, 0), b = new PointDouble(10, 0);
		// The whole line through a and b counts, not just the segment, so a circle of radius 3 at
		// (10, 0) meets it at x = 7 and x = 13.
		List<PointDouble> two = Geometry.getCircleLineIntersectionPoint(a, b, b, 3);
		assertEquals(2, two.size());
		assertEquals(7.0, two.get(0).x, 1e-9);
		assertEquals(13.0, two.get(1).x, 1e-9);
		// A circle of radius 3 at (5, 3) touches y = 0 only at x = 5, and one at (5, 4) misses the
		// line.
		List<PointDouble> one = Geometry.getCircleLineIntersectionPoint(a, b, new PointDouble(5, 3), 3);
		assertEquals(1, one.size());
		assertEquals(5.0, one.get(0).x, 1e-9);
		assertTrue(Geometry.getCircleLineIntersectionPoint(a, b, new PointDouble(5, 4), 3).isEmpty());
	}

	@Test
	public void triangleSitsStopBackAndPointsAlongLine() {
		// h is sqrt(3) / 2, about 0.866. Along +x the triangle's x extent is centred at 7, 3 back
		// from the end point, spans ±h and reaches down to y = -1; along +y the same offsets move
		// onto y.
		double h = sqrt(3) / 2;
		Rectangle2D r = Geometry.drawTriangleEndOfLine(new Point(0, 0), new Point(10, 0), 2, 3).getBounds2D();
		assertEquals(7 - h, r.getMinX(), 1e-6);
		assertEquals(7 + h, r.getMaxX(), 1e-6);
		assertEquals(-1, r.getMinY(), 1e-6);
		r = Geometry.drawTriangleEndOfLine(new Point(0, 0), new Point(0, 10), 2, 3).getBounds2D();
		assertEquals(7 + h, r.getMaxY(), 1e-6);
		assertEquals(1, r.getMaxX(), 1e-6);
	}

	@Test
	public void angleInRadians() {
		Point o = new Point(0, 0);
		// (1, 1) and (-1, -1) both give π/4, so only the slope sets the angle. (0, -1) gives -π/2,
		// and the same point gives NaN.
		assertEquals(PI / 4, Geometry.getAngleInRadians(o, new Point(1, 1)), 1e-12);
		assertEquals(PI / 4, Geometry.getAngleInRadians(o, new Point(-1, -1)), 1e-12);
		assertEquals(-PI / 2, Geometry.getAngleInRadians(o, new Point(0, -1)), 1e-12);
		assertTrue(Double.isNaN(Geometry.getAngleInRadians(o, o)));
	}

	@Test
	public void polarCoordUsesAbsoluteLength() {
		// A length of -2 at angle π/2 gives (0, 2), not (0, -2), because the absolute length is
		// used.
		PointDouble p = new PolarCoord(-2, PI / 2).toCartesianCoord();
		assertEquals(0, p.x, 1e-12);
		assertEquals(2, p.y, 1e-12);
	}

	@Test
	public void factorialAndFibonacci() {
		// factorial(0) gives 0, and a negative argument comes back unchanged for both functions;
		// fibonacci(10) gives 55.
		assertEquals(120, Math.factorial(5));
		assertEquals(0, Math.factorial(0));
		assertEquals(-3, Math.factorial(-3));
		assertEquals(55, Math.fibonacci(10));
		assertEquals(1, Math.fibonacci(1));
		assertEquals(-2, Math.fibonacci(-2));
	}

	@Test
	public void signalFormatHasThreeDecimals() {
		// The separator comes from the default locale, so the test passes under any locale. 0.0625
		// is formatted as 062.
		String d = "0" + new DecimalFormatSymbols().getDecimalSeparator();
		assertEquals(d + "500", new SignalOutputDecimalFormat().format(0.5));
		assertEquals(d + "062", new SignalOutputDecimalFormat().format(0.0625));
	}

	@Test
	public void mainsPrintTheirExamples() {
		// System.out is captured and restored in finally so that later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Vector.main(null);
			Math.main(null);
		} finally {
			System.setOut(out);
		}
		// The expected text must match what main prints, character for character.
		assertTrue(printed.toString().contains("x + y    =  [ 5.0, 10.0, 5.0, 13.0 ]"));
		assertTrue(printed.toString().contains("factorail 4 = 24"));
	}
}

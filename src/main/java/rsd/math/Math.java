package rsd.math;

/**
 * This class contains a list of static mathematical helper functions.
 * 
 */
public class Math
{
    /**
     * Calculates the factorial values of the given positive integer number.
     * 
     * @param n the input number
     * @return the factorial value
     */
    public static long factorial(long n)
    {
        // Inputs of 1 or less come back unchanged, e.g. 0 gives 0 and -3 gives -3. Results above
        // 20! overflow long without any error.
        if (n <= 1) return n;
        else return n * factorial(n - 1);
    }

    /**
     * Calculates the Fibonacci value of the given positive integer number.
     * 
     * @param n the input number
     * @return the Fibonacci value
     */
    public static long fibonacci(long n)
    {
        // Each level makes two recursive calls, so the call count grows exponentially with n.
        // Inputs of 1 or less come back unchanged.
        if (n <= 1) return n;
        else return fibonacci(n - 2) + fibonacci(n - 1);
    }
    
    /**
     * Tests the code of the public methods.
     * 
     */
    public static void main(String[] args)
    {
        System.out.println("rsd.math.Math ...");
        
        long val = 4;
        System.out.println("factorail " + val + " = " + Math.factorial(val));
    }
}

/*
 * Builds antilog and log tables once in the constructor and answers every field operation by table
 * lookup for the polynomial code of the package. Addition is XOR; multiplication and inversion add
 * or negate logarithms modulo size - 1.
 */
package app.reedsolomon;

/**
 * Arithmetic in GF(size), size a power of two, built from a primitive polynomial (given as its bit
 * pattern) with alpha = 2. The generator base is the first power of alpha used by the encoder.
 */
public final class GaloisField
{
    private final int[] expTable;
    private final int[] logTable;
    private final int size;
    private final int generatorBase;
    private final GenericGFPoly zero;

    public GaloisField(int primitive, int size, int generatorBase)
    {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        // Each step multiplies by alpha (shift left) and reduces by the primitive polynomial once
        // the value leaves the field; size 8 with primitive 0b1011 gives 1, 2, 4, 3, 6, 7, 5, 1.
        int x = 1;
        for (int i = 0; i < size; i++)
        {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) x = (x ^ primitive) & (size - 1);
        }
        for (int i = 0; i < size - 1; i++) logTable[expTable[i]] = i;
        zero = new GenericGFPoly(this, new int[] {0});
    }

    static int addOrSubtract(int a, int b)
    {
        return a ^ b;
    }

    GenericGFPoly getZero()
    {
        return zero;
    }

    GenericGFPoly buildMonomial(int degree, int coefficient)
    {
        if (coefficient == 0) return zero;
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericGFPoly(this, coefficients);
    }

    int exp(int a)
    {
        return expTable[a % (size - 1)];
    }

    int log(int a)
    {
        if (a == 0) throw new ArithmeticException("log(0)");
        return logTable[a];
    }

    int inverse(int a)
    {
        if (a == 0) throw new ArithmeticException("inverse(0)");
        // For a = 1 the log is 0, so this reads expTable[size - 1], which the wrap-around makes 1.
        return expTable[size - 1 - logTable[a]];
    }

    int multiply(int a, int b)
    {
        if (a == 0 || b == 0) return 0;
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    int getGeneratorBase()
    {
        return generatorBase;
    }
}

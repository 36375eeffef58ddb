/*
 * Computes Reed-Solomon error-correction symbols in place. It builds generator polynomials of
 * increasing degree and keeps them for later calls. encode multiplies the data by x^ecBytes,
 * divides it by the generator of degree ecBytes, and writes the remainder into the tail of the
 * array.
 */
package app.reedsolomon;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder
{

    private final GaloisField field;
    /**
     * Index d holds the generator of degree d, starting from the constant 1 at index 0. The list
     * only grows.
     */
    private final List cachedGenerators;

    public ReedSolomonEncoder(GaloisField field)
    {
        cachedGenerators = new ArrayList();
        this.field = field;
        cachedGenerators.add(new GenericGFPoly(field, new int[] {
            1
        }));
    }

    private GenericGFPoly getGenerator(int degree)
    {
        if (degree >= cachedGenerators.size())
        {
            GenericGFPoly lastGenerator = (GenericGFPoly)cachedGenerators.get(cachedGenerators.size() - 1);
            for (int d = cachedGenerators.size(); d <= degree; d++)
            {
                // The generator of degree d is the generator of degree d-1 multiplied by the
                // two-term polynomial {1, exp(d-1+generatorBase)}. For example, degree 1 with base
                // 0 uses {1, exp(0)}.
                GenericGFPoly nextGenerator = lastGenerator.multiply(new GenericGFPoly(field, new int[] {
                    1, field.exp((d - 1) + field.getGeneratorBase())
                }));
                cachedGenerators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }

        }
        return (GenericGFPoly)cachedGenerators.get(degree);
    }

    /**
     * The first length-ecBytes entries of toEncode are the data, and the last ecBytes entries are
     * overwritten. For example, length 10 with ecBytes 4 keeps 6 data symbols and writes 4 check
     * symbols.
     */
    public void encode(int toEncode[], int ecBytes)
    {
        if (ecBytes == 0)
            throw new IllegalArgumentException("No error correction bytes");
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0)
            throw new IllegalArgumentException("No data bytes provided");
        GenericGFPoly generator = getGenerator(ecBytes);
        int infoCoefficients[] = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GenericGFPoly info = new GenericGFPoly(field, infoCoefficients);
        info = info.multiplyByMonomial(ecBytes, 1);
        GenericGFPoly remainder[] = info.divide(generator);
        // Index 1 of divide's result is the remainder, even though the variable is named quotient.
        GenericGFPoly quotient = remainder[1];
        int coefficients[] = quotient.getCoefficients();
        // The remainder may be shorter than ecBytes because its leading zeros were stripped, so
        // zeros are written first to keep it right-aligned. For example, ecBytes 4 and remainder
        // {5,7} give 0, 0, 5, 7.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++)
            toEncode[dataBytes + i] = 0;

        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }
}

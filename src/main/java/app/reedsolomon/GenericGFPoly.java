/*
 * Represents a polynomial over a GaloisField for Reed-Solomon arithmetic. Coefficients are stored
 * highest degree first and normalized so the leading one is nonzero, unless the polynomial is the
 * zero polynomial {0}. Addition, multiplication by a monomial, full multiplication and long
 * division each build new polynomials through the normalizing constructor. Every binary operation
 * requires the other operand to have an equal field.
 */
package app.reedsolomon;

final class GenericGFPoly
{

    private final GaloisField field;
    /**
     * Never empty. When no leading zeros need stripping, the caller's array is kept as is, so it
     * must not be changed afterwards.
     */
    private final int[] coefficients;

    GenericGFPoly(GaloisField field, int[] coefficients)
    {
        if (coefficients.length == 0)
            throw new IllegalArgumentException();

        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0)
        {
            int firstNonZero = 1;
            // Finds the first nonzero coefficient. For example, {0,0,3,1} becomes {3,1} of degree
            // 1, and {0,0} becomes {0}.
            for (; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; firstNonZero++);
            if (firstNonZero == coefficientsLength)
            {
                this.coefficients = new int[] {0};
            } else
            {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else
        {
            this.coefficients = coefficients;
        }
    }

    int[] getCoefficients()
    {
        return coefficients;
    }

    int getDegree()
    {
        return coefficients.length - 1;
    }

    boolean isZero()
    {
        // Checking only the first element is enough because normalization leaves a leading zero
        // only in {0}.
        return coefficients[0] == 0;
    }

    int getCoefficient(int degree)
    {
        // Degrees count from the end of the array. For {3,1}, getCoefficient(0) is 1 and
        // getCoefficient(1) is 3. A degree above getDegree() throws
        // ArrayIndexOutOfBoundsException.
        return coefficients[(coefficients.length - 1) - degree];
    }

    GenericGFPoly addPoly(GenericGFPoly other)
    {
        if (!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        // The zero shortcuts return an operand itself, not a copy.
        if (isZero())
            return other;
        if (other.isZero())
            return this;
        int temp[] = coefficients;
        int smallerCoefficients[] = other.coefficients;
        // After the swap, temp holds the longer array; on equal lengths it is the other operand's.
        if (temp.length <= smallerCoefficients.length)
        {
            temp = other.coefficients;
            smallerCoefficients = coefficients;
        }
        int sumDiff[] = new int[temp.length];
        int lengthDiff = temp.length - smallerCoefficients.length;
        // The extra high-degree terms of the longer polynomial are copied unchanged. For lengths 4
        // and 2, two are copied and the last two are combined with addOrSubtract. The constructor
        // then strips leading terms that cancel out.
        System.arraycopy(temp, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < temp.length; i++)
            sumDiff[i] = GaloisField.addOrSubtract(smallerCoefficients[i - lengthDiff], temp[i]);

        return new GenericGFPoly(field, sumDiff);
    }

    GenericGFPoly multiplyByMonomial(int degree, int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();
        // A zero coefficient gives the field's zero polynomial whatever the degree.
        if (coefficient == 0)
            return field.getZero();
        int coefficientsLength = coefficients.length;
        // The degree extra slots at the end stay zero, which shifts every term up by degree. For
        // example, {3,1} with degree 2 gives {3c, c, 0, 0}, where c is the coefficient.
        int product[] = new int[coefficientsLength + degree];
        for (int i = 0; i < coefficientsLength; i++)
            product[i] = field.multiply(coefficients[i], coefficient);

        return new GenericGFPoly(field, product);
    }

    GenericGFPoly[] divide(GenericGFPoly other)
    {
        if (!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (other.isZero())
            throw new IllegalArgumentException("Divide by 0");
        GenericGFPoly quotient = field.getZero();
        GenericGFPoly remainder = this;
        int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
        int inverseDenominatorLeadingTerm = field.inverse(denominatorLeadingTerm);
        GenericGFPoly term;
        // Each pass cancels the remainder's leading term. scale is that term multiplied by the
        // inverse of the divisor's leading coefficient, and the divisor scaled by
        // x^degreeDifference is combined into the remainder through addPoly. The loop stops once
        // the remainder's degree falls below the divisor's or the remainder becomes zero. The
        // method returns {quotient, remainder}.
        for (; remainder.getDegree() >= other.getDegree() && !remainder.isZero(); remainder = remainder.addPoly(term))
        {
            int degreeDifference = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);
            term = other.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addPoly(field.buildMonomial(degreeDifference, scale));
        }

        return (new GenericGFPoly[] {
            quotient, remainder
        });
    }

    GenericGFPoly multiply(GenericGFPoly other)
    {
        if (!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (isZero() || other.isZero())
            return field.getZero();
        int aCoefficients[] = coefficients;
        int aLength = aCoefficients.length;
        int bCoefficients[] = other.coefficients;
        int bLength = bCoefficients.length;
        // The product's degree is the sum of both degrees, and each pair of coefficients i and j
        // accumulates into slot i+j.
        int product[] = new int[(aLength + bLength) - 1];
        for (int i = 0; i < aLength; i++)
        {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++)
                product[i + j] = GaloisField.addOrSubtract(product[i + j], field.multiply(aCoeff, bCoefficients[j]));

        }

        return new GenericGFPoly(field, product);
    }

    /**
     * Lists the nonzero terms from the highest degree down, writing each coefficient as a power of
     * a through field.log. A coefficient of 1 is left out except on the constant term; for
     * example, {1, c} with log(c) = 2 prints "x + a^2".
     */
    public String toString()
    {
        if (isZero())
            return "0";
        StringBuilder result = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--)
        {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0)
            {
                if (coefficient < 0)
                {
                    if (degree == getDegree())
                        result.append("-");
                    else
                        result.append(" - ");
                    coefficient = -coefficient;
                } else
                if (result.length() > 0)
                    result.append(" + ");
                if (degree == 0 || coefficient != 1)
                {
                    int alphaPower = field.log(coefficient);
                    if (alphaPower == 0)
                        result.append('1');
                    else
                    if (alphaPower == 1)
                        result.append('a');
                    else
                        result.append("a^").append(alphaPower);
                }
                if (degree != 0)
                    if (degree == 1)
                        result.append('x');
                    else
                        result.append("x^").append(degree);
            }
        }

        return result.toString();
    }
}

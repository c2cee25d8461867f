package ELDEVIK;

/**
* <p> This class is an abstract represntation of an exact mathematical fraction. </p>
* <p> Fractions built from a numerator and denominator or from a string such as "1/3" are reduced
* by their greatest common divisor. Fractions built from a float value are approximated with a
* continued fraction expansion of at most 10 terms, which stops once the numerator reaches 1000000
* or the denominator reaches 17. </p>
*
*/

public class Fraction
{
  /**
   * The fields start at 0/1 because the float constructor's loop tests this value before its first
   * term.
   */
  int m_iNumerator = 0, m_iDenominator = 1;
  
  /**
   * Only these primes are used by getPrimeFactorization.
   */
  static final int[] m_iaPrimes = { 2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97, 101, 103, 107, 109, 113 }; // 30 prime numbers
  
  /**
  * <p> Creates a new fraction from a string such as "3/4" or "2". </p>
  * <p> The fraction is reduced. </p>
  */

  public Fraction( String val_ )
  {
    // parseInt does not trim, so "3 / 4" or "1.5" throws NumberFormatException. Example: "6/8"
    // reduces by 2 to 3/4, and "2" keeps denominator 1.
    int separatorPos = val_.indexOf( '/' );
    if( separatorPos != -1 )
    {
      m_iNumerator = Integer.parseInt( val_.substring( 0, separatorPos ) );
      m_iDenominator = Integer.parseInt( val_.substring( separatorPos+1 ) );
      int divisor = getGreatestCommonDivisor( m_iNumerator, m_iDenominator );
      m_iNumerator /= divisor;
      m_iDenominator /= divisor;
    }
    else
      m_iNumerator = Integer.parseInt( val_ );
  }

  /**
  * <p> Creates a new fraction from a numerator and denominator. </p>
  * <p> The fraction is reduced. </p>
  */

  public Fraction( int numerator_, int denominator_ )
  {
    m_iNumerator = numerator_/getGreatestCommonDivisor( numerator_, denominator_ );
    m_iDenominator = denominator_/getGreatestCommonDivisor( numerator_, denominator_ );
  }

  /**
  * <p> Creates a new fraction from a float value. </p>
  * <p> This approximates the float with a continued fraction expansion. </p>
  */

  public Fraction( float val_ )
  {
    // continued fraction approximation
    int lastNumerator = 0;
    int lastDenominator = 1;
    int secondLastNumerator = 1;
    int secondLastDenominator = 0;
    // Convergent recurrence: new = term*secondLast + last. For example, 2.5 gives 2/1 and then
    // 5/2.
    float decimalLeft = val_;
    int currentIteration = 0;
    // The bounds are checked before each term, so the last convergent kept may already exceed them
    // (for example, denominator 17 or more).
    while( Math.abs((float)m_iNumerator/(float)m_iDenominator-val_) > 0.0001 && currentIteration < 10 && m_iNumerator < 1000000 && m_iDenominator < 17 )
    {
      ++currentIteration;
      // A huge reciprocal means the previous remainder was almost zero, so the loop stops instead
      // of adding an enormous term.
      if( decimalLeft > 1E7F )
        break;
      int nearestNeighbour = (int)decimalLeft;
      m_iNumerator = nearestNeighbour*secondLastNumerator+lastNumerator;
      m_iDenominator = nearestNeighbour*secondLastDenominator+lastDenominator;
      // No fractional remainder is left; continuing would take the reciprocal of zero.
      if( Math.abs( decimalLeft-(float)nearestNeighbour ) < 1E-7 )
        break;
      decimalLeft = 1.0F/( decimalLeft-nearestNeighbour );
      lastNumerator = secondLastNumerator;
      lastDenominator = secondLastDenominator;
      secondLastNumerator = m_iNumerator;
      secondLastDenominator = m_iDenominator;
    }
  }

  /**
  * <p> Returns the numerator. </p>
  */

  public int getNumerator()
  {
    return m_iNumerator;
  }

  /**
  * <p> Returns the denominator. </p>
  */

  public int getDenominator()
  {
    return m_iDenominator;
  }
  
  /**
  * <p> Returns the floating point value of the fraction. </p>
  */

  public float floatValue()
  {
    return (float)m_iNumerator/(float)m_iDenominator;
  }

  /**
  * <p> Returns the integer part of the mixed number representation. </p>
  */

  public int getIntegerPart()
  {
    // The cast truncates toward zero, so -5/4 gives -1.
    return (int)( (float)m_iNumerator/(float)m_iDenominator );
  }

  /**
  * <p> Returns the numerator of the fractional part of the mixed number (improper fraction, i.e. 5/4 == 1 1/4). </p>
  * <p> Treat this as part of a mixed number along with the denominator to find the fractional part of the fraction. </p>
  */

  public int getFractionalPartNumerator()
  {
    // Example: 5/4 gives 5-1*4 = 1, read as 1 1/4.
    return m_iNumerator-getIntegerPart()*m_iDenominator;
  }

  /**
  * <p> Does the fraction represent an integer i.e. number without a decimal part? </p>
  */

  public boolean isInteger()
  {
    return getFractionalPartNumerator() == 0;
  }

  /**
  * <p> Multiplies the fraction by another fraction and returns the product. </p>
  */

  public Fraction multiplyBy( Fraction val_ )
  {
    // The factors are not cross-reduced first; the constructor reduces the product.
    return new Fraction( m_iNumerator*val_.getNumerator(), m_iDenominator*val_.getDenominator() );
  }

  /**
  * <p> Adds another fraction to this fraction and returns the result. </p>
  */
  
  public Fraction add( Fraction val_ )
  {
    // Example: 1/2 + 1/3 = (3+2)/6 = 5/6.
    return new Fraction( m_iNumerator*val_.getDenominator()+val_.getNumerator()*m_iDenominator, m_iDenominator*val_.getDenominator() );
  }
  
  /**
  * <p> Returns the reciprocal of the fraction. </p>
  */

  public Fraction getReciprocal()
  {
    // A zero fraction yields denominator 0.
    return new Fraction( m_iDenominator, m_iNumerator );
  }

  /**
  * <p> Returns the negative of the fraction. </p>
  */

  public Fraction getAdditiveInverse()
  {
    return new Fraction( -m_iNumerator, m_iDenominator );
  }
  
  /**
  * <p> Returns a string representation of the fraction (numerator/denominator) </p>
  */

  public String toString()
  {
    return "" + m_iNumerator + "/" + m_iDenominator;
  }

  /**
  * <p> Returns the prime factorization of the fraction in a 30 element array. </p>
  * <p> Each element holds the exponent of the corresponding one of the first 30 primes; factors of the
  * denominator count negatively. </p>
  */

  public int[] getPrimeFactorization()
  {
    // Example: 12/5 gives exponent 2 for 2, 1 for 3 and -1 for 5. Factors above 113 are dropped.
    int[] result = new int[30];
    int tempNumerator = m_iNumerator;
    int tempDenominator = m_iDenominator;
    for( int x = 0; x < 30; ++x )
    {
      // The != 0 guard stops an endless loop, since 0 % p is always 0.
      while( tempNumerator%m_iaPrimes[x] == 0 && tempNumerator != 0 )
      {
        tempNumerator /= m_iaPrimes[x];
        ++result[x];
      }
      while( tempDenominator%m_iaPrimes[x] == 0 && tempDenominator != 0 )
      {
        tempDenominator /= m_iaPrimes[x];
        --result[x];
      }
    }
    return result;
  }

  /**
  * <p> Returns the simplified fraction (reduces using a continued fraction expansion). </p>
  * <p> Error tolerance is 0.01 and the iteration bound is 9. </p>
  */

  public Fraction getSimplifiedFraction()
  {
    // continued fraction approximation
    float val_ = floatValue();
    // These locals shadow the fields, so this fraction is left unchanged and a new one is
    // returned.
    int m_iNumerator = 0;
    int m_iDenominator = 1;
    int lastNumerator = 0;
    int lastDenominator = 1;
    int secondLastNumerator = 1;
    int secondLastDenominator = 0;
    float decimalLeft = val_;
    int currentIteration = 0;
    // Example: 103/100 gives 1/1 (error 0.03) and then 34/33 (error about 0.0003), which is
    // returned.
    while( Math.abs((float)m_iNumerator/(float)m_iDenominator-val_) > 0.01 && currentIteration < 9 && m_iNumerator < 1000000 && m_iDenominator < 17 )
    {
      ++currentIteration;
      if( ( decimalLeft ) > 1E7F )
        break;
      int nearestNeighbour = (int)decimalLeft;
      m_iNumerator = nearestNeighbour*secondLastNumerator+lastNumerator;
      m_iDenominator = nearestNeighbour*secondLastDenominator+lastDenominator;
      if( Math.abs( decimalLeft-(float)nearestNeighbour ) < 1E-7 )
        break;
      decimalLeft = 1.0F/( decimalLeft-nearestNeighbour );
      lastNumerator = secondLastNumerator;
      lastDenominator = secondLastDenominator;
      secondLastNumerator = m_iNumerator;
      secondLastDenominator = m_iDenominator;
    }
    return new Fraction( m_iNumerator, m_iDenominator );
  }

  private int getGreatestCommonDivisor( int val1_, int val2_ )
  {
    // If one argument is zero, the other is returned, so "0/5" reduces to 0/1.
    if( val1_ == 0 )
      return val2_;
    if( val2_ == 0 )
      return val1_;
    if( Math.abs( val1_ ) > Math.abs( val2_ ) )
      return findGCDRecursively( val1_, val2_ );
    return findGCDRecursively( val2_, val1_ );
  }
    
  private int findGCDRecursively( int bigger_, int smaller_ )
  {
    int quotient = bigger_/smaller_;
    int remainder = bigger_%smaller_;
    if( remainder == 0 )
      return smaller_;
    // A remainder of 1 means the numbers are coprime, so the recursion ends early.
    if( remainder == 1 )
      return remainder;
    return findGCDRecursively( smaller_, remainder );
  }
  
}

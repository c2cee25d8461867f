package ELDEVIK;

import java.util.Arrays;
import java.util.Vector;

public class Contour {
    private byte loopdepth,  testdepth;
    private int length;

	private byte[] melody;
	private byte[] temp;
	private byte[] normal;
	private byte[] flagged;
	private byte[] maxima;
	private byte[] minima;
	private byte[][] tempred;
	private byte[][] reduction;
	private byte[] prime;
	private byte[] csegprime;

	private byte scratch = 0;
	private byte flaggedCount = 0;
	private byte reductionDepth = 0;
	private boolean test;

	// Constructors
	protected Contour(Melody melody) {
		this(melody.getNotes());
	}

	/**
	 * Pitches are narrowed to byte, and normalize ranks only values 0 to 127, so any other pitch
	 * comes out as rank 0.
	 */
	protected Contour(Vector melody) {
		this.melody = new byte[melody.size()];
		for (int i = 0; i < melody.size(); i++)
			this.melody[i] = ((Note)melody.get(i)).getMidiPitchNumber();
		findPrime();
		// length is set to the prime length only after findPrime, which needs it to be the melody
		// length while pruning.
		length = prime.length;
	}
	
	protected void setContour( Melody m ){
	    this.setContour(m.getNotes());
	}

	protected void setContour( Vector melody){
	    this.melody = new byte[melody.size()];
	    for ( int i = 0; i < melody.size(); i++)
			this.melody[i] = ((Note)melody.get(i)).getMidiPitchNumber();
		findPrime();
        length = prime.length;
    }
	public int length(){ return length; }
	
	// Normalizes the melody and prunes it repeatedly down to its prime contour.
	private void findPrime() {
		reductionDepth = 0;
		byte[] temp;
		length = melody.length;
		temp = new byte[length];
		for (int i = 0; i < length; i++)
			temp[i] = melody[i];
		

		byte[] contour = new byte[length];
		byte[] maxima = new byte[length];
		byte[] minima = new byte[length];
		flagged = new byte[length];
		
		this.temp = temp;
		normalize();
		temp = this.normal;
		
		for (int i = 0; i < length; i++) {
			this.temp[i] = temp[i];
			contour[i] = temp[i];
			maxima[i] = temp[i];
			minima[i] = temp[i];
		}
		this.flagged = contour;
		this.maxima = maxima;
		this.minima = minima;
		
		tempred = new byte[contour.length][contour.length];
		this.prune();

	}

	/**
	 * Each pass keeps strict local maxima and minima plus the end points, and drops flagged notes
	 * found in neither list. It repeats until nothing is dropped. Fewer than two notes index past
	 * the arrays.
	 */
	private void prune() {
		// Row reductionDepth records the notes entering this pass.
		tempred[reductionDepth] = flagged;
		test = true;

		// n starts at 1 so temp[0], written earlier, stays the first entry.
		int n = 1;

		// this flags first maxima
		for (int i = 1; i < (maxima.length - 1); i++) {
			if ((maxima[i - 1] < maxima[i]) && (maxima[i + 1] < maxima[i])) {
				temp[n++] = maxima[i];
			}
		}

		// this flags last point
		temp[n++] = maxima[maxima.length -1];

		// copies the temp array into the maxima array
		maxima = new byte[n];
		for (int i = 0; i < n; i++){
			maxima[i] = temp[i];
		}

		// this flags the first minima
		n = 1;
		for (int i = 1; i < (minima.length - 1); i++) {
			if ((minima[i - 1] > minima[i]) && (minima[i + 1] > minima[i])) {
				temp[n++] = minima[i];
			}
		}

		// this flags last point
		temp[n++] = minima[minima.length -1];

		// copies temp array into minima array
		minima = new byte[n];
		for (int i = 0; i < n; i++){
			minima[i] = temp[i];
		}

		// initializes flaggedCount
		flaggedCount = 0;
		// this checks the flagged notes for maxima/minima exclusivity
		for (int i = 0; i < flagged.length; i++) {
			// this starts the elimination tests by saying that every object is
			// a maxima until it is found not to be one
			boolean test2 = true;
			// this section establishes which objects in the original must be
			// maxima
			for (int j = 0; j < maxima.length; j++) {
				// Matching is by value, which picks out one note only because normalized ranks are
				// distinct.
				if (flagged[i] == maxima[j]) {
					temp[this.flaggedCount++] = flagged[i];
					test2 = true;
					break;
				} else if (j == maxima.length -1) {
					test2 = false;
				}
			}

			// if flagged object was not recognized as a local max it is
			// now checked to see if it is a local min thus adhering to the
			// stated condition
			if (!test2) {
				for (int j = 0; j < minima.length; j++) {
					if (flagged[i] == minima[j]) {
						temp[this.flaggedCount++] = flagged[i];
						break;
					} else if (j == minima.length -1) {
						// A note in neither list is not copied into temp, and it marks the pass as
						// needing another round.
						test = false;
					}
				}
			}
		}
		// Every flagged note is an extremum, so the survivors are renormalized into the prime
		// contour.
		if (test) {
			
			
			temp = new byte[flagged.length];
			for (int i = 0; i < temp.length; i++)
				temp[i] = flagged[i];
			

			normalize();
			
			prime = new byte[normal.length];
			for (int i = 0; i < normal.length; i++) {
				prime[i] = normal[i];
				// temp gets its own copy, so findCsegPrime can invert or reverse it without
				// changing prime.
				temp[i] = normal[i];
			}
			

			// Each row is replaced by a tempred row, so it has its own pass's length rather than
			// length.
			reduction = new byte[reductionDepth + 1][length];
			for (int i = 0; i < reductionDepth + 1; i++) {
				reduction[i] = tempred[i];
			}
			
			this.findCsegPrime();
			return;
		} else {
			// Each repeat removes at least one note, so reductionDepth stays below length and
			// tempred has a row for it.
			this.flagged = new byte[this.flaggedCount];
			for (int i = 0; i < this.flaggedCount; i++)
				this.flagged[i] = temp[i];
			reductionDepth++;
			this.prune();
			return;
		}

	}

	/**
	 * csegprime ends up sharing the array left in temp.
	 */
	private void findCsegPrime() {
		// invertTest steps inward from the ends, starting again at the outermost pair.
		testdepth = 0;
		invertTest();

		retrogradeTest();

		// temp is now csegprime of prime
		csegprime = temp;
	}
	/**
	 * Replaces values by their ascending rank, with ties ranked left to right. Example: 60, 64,
	 * 62, 60 gives 0, 3, 2, 1.
	 */
	private void normalize(){

		this.normal = new byte[temp.length];
		byte n = 0;
		for (int i = 0; i < 128; i++) {
			for (int j = 0; j < temp.length; j++) {
				if (temp[j] == i) {
					normal[j] = n;
					n++;
				}
			}
		}
	}
	private void invertTest() {
		// Compares inward from both ends. If inverting the value at L-1-d gives less than the
		// value at d, the whole contour is inverted; on a tie it steps inward. Example: 2, 0, 1
		// becomes 0, 2, 1.
		if ( (temp.length-1) - (temp[temp.length - (testdepth + 1)]) < temp[testdepth]) {
			for (int i = 0; i < temp.length; i++)
				temp[i] = (byte) ((temp.length -1) - temp[i]);

		} else if ((temp.length-1) - (temp[temp.length - (testdepth + 1)]) == temp[testdepth]) {

			// Stops stepping inward at the last index.
			if (testdepth < (temp.length - 1)) {
				testdepth++;
				invertTest();
				return;

			} else {
				return;
			}
		}
	}

	private void retrogradeTest() {
		// Reverses when the last value is below the first.
		if (temp[temp.length - 1] < temp[0]) {
			byte mirror[] = new byte[temp.length];
			for (int i = 0; i < temp.length; i++) {
				mirror[i] = temp[(temp.length - 1) - i];
			}
			temp= mirror;
		}

	}

	/**
	 * Keeps the first of equal values. j-- rechecks the index the next element shifted into.
	 */
	private void removeDuplicates() {
		for (int i = 0; i < temp.length - 1; i++) {
			for (int j = i + 1; j < temp.length; j++) {
				if (temp[j] == temp[i]) {
					byte[] nodups = new byte[temp.length - 1];

					for (int k = 0, n = 0; k < temp.length; k++, n++) {
						// if current element is the duplicitous note then
						// decrement the index to that of the element below
						// which will be written over previous element.
						if (k == j)
							n--;
						else
							// copy over to new array.
							nodups[n] = temp[k];
					}

					// copy new no-duplicates array to temp again for further
					// pruning
					temp = new byte[nodups.length];
					for (int k = 0; k < nodups.length; k++)
						temp[k] = nodups[k];

					j--;
				}

			}
		}
	}

	public byte[][] getContourReduction() {
		return reduction;
	}

	public byte getReductionDepth() {
		return reductionDepth;
	}

	public byte[] getPrimeContour() {
		return prime;
	}

	public byte[] getPrimeForm() {
		return csegprime;
	}

	/**
	 * Arrays.equals counts two null arrays as equal.
	 */
	public boolean sameAbstractContour(Contour c) {
		return Arrays.equals(c.getPrimeForm(),csegprime);
	}
	public boolean samePrimeContour(Contour c) {
		return Arrays.equals(c.getPrimeContour(),prime);
	}


	
	
}

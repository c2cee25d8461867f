package ELDEVIK.sequenceItems;

public class RelativeItem extends SequenceItem{

	/**
	 * Carries nothing but type code 11 and its time.
	 */
	public RelativeItem(long p_lTime){
		super(11, p_lTime);
	}
}

/*
 * Marks a RELATIVE point in time and carries no data beyond its type and time.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class RelativeItem extends SequenceItem{

	public RelativeItem(long p_lTime){
		super(SEQFileParser.RELATIVE, p_lTime);
	}
}

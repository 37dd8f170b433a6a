/*
 * Sorts strings in descending order by swapping the compareTo arguments; for example, "b" comes
 * before "a". Items that are not Strings throw ClassCastException.
 */
package object.p2pcamcommon.client;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {

	private final LocalPictureListActivity activity;
	
	ReverseStringComparator(LocalPictureListActivity activity) {
		this.activity = activity;
	}
	
	public int compareNames(String name1, String name2) {
		return name2.compareTo(name1);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareNames((String) o1, (String) o2);
	}
}

package cn.elbedor.zzkit.zzaddressbook;

import java.util.Comparator;

/**
 * @ClassName: PinyinComparator
 * @Description: 排名拼音
 */

public class PinyinComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact o1, Contact o2) {
		// "@" entries sort first and "#" entries sort last; the rest sort by letter. Entries
		// with the same sort letter compare as equal.
		if (o1 != null && o2 != null) {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
		}
		// Null contacts return -1 whatever their position.
		return -1;
	}

}

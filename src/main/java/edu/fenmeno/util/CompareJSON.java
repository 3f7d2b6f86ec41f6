package edu.fenmeno.util;

import com.mongodb.BasicDBList;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Used to compare JSON objects.
 */
public class CompareJSON {

	private static Logger log = Logger
			.getLogger(CompareJSON.class);

	/**
	 * Compares two JSON Strings After parsing the strings it calls
	 * equals(DBObject, DBObject).
	 * 
	 * @param json1
	 * @param json2
	 * @return
	 */
	public static boolean equals(String json1, String json2) {
		// The cast requires each string to be a JSON object or array; a bare scalar throws
		// ClassCastException.
		DBObject dbo1 = (DBObject) JSON.parse(json1);
		DBObject dbo2 = (DBObject) JSON.parse(json2);

		return equals(dbo1, dbo2);
	}

	public static boolean equals(DBObject dbo1, DBObject dbo2) {
		// dbo2's keys must be in dbo1. An extra key in dbo1 is missing from dbo2, which the last
		// branch rejects, so the key sets must match exactly.
		if (dbo1.keySet().containsAll(dbo2.keySet())) {
			for (String key : dbo1.keySet()) {
				Object x = dbo1.get(key);
				Object y = dbo2.get(key);
				// Types must match per key: Integer 1 against Double 1.0 falls through to false.
				if (x instanceof Integer && y instanceof Integer) {
					if (!x.equals(y)) {
						log.debug("Integers are not equal: " + key + " : " + x
								+ " != " + y);
						return false;
					}
				} else if (x instanceof Double && y instanceof Double) {
					if (!x.equals(y)) {
						log.debug("Doubles are not equal: " + key + " : " + x
								+ " != " + y);
						return false;
					}
				} else if (x instanceof String && y instanceof String) {
					if (!x.equals(y)) {
						log.debug("Strings are not equal: " + key + " : " + x
								+ " != " + y);
						return false;
					}
				} else if (x instanceof BasicDBList && y instanceof BasicDBList) {

					// This branch must stay ahead of the DBObject branch, because a BasicDBList is
					// also a DBObject and would otherwise be compared key by key.
					BasicDBList xlist = (BasicDBList) x;

					BasicDBList ylist = (BasicDBList) y;

					if (!equals(xlist, ylist)) {
						return false;
					}
				} else if (x instanceof DBObject && y instanceof DBObject) {
					DBObject dx = (DBObject) x;
					DBObject dy = (DBObject) y;
					if (!equals(dx, dy)) {
						return false;
					}
				} else if (!dbo2.containsField(key) || !Objects.equals(x, y)) {
					// Any other pairing is compared with equals: two nulls, equal Longs or equal
					// Booleans match, values of different types do not.
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares two DBObject lists. This is complicated because the values in
	 * the list can be ordered differently.
	 * 
	 * @param xlist
	 * @param ylist
	 * @return
	 */
	public static boolean equals(BasicDBList xlist, BasicDBList ylist) {
		if (xlist.size() != ylist.size()) {
			return false;
		}
		// Two empty lists are equal.
		if (xlist.size() == 0 && ylist.size() == 0) {
			return true;
		}
		// The element type is taken from xlist's first element only.
		if (xlist.get(0) instanceof Double) {
			return listCastCompareString(xlist, ylist);

		} else if (xlist.get(0) instanceof String) {
			return listCastCompareString(xlist, ylist);

		} else if (xlist.get(0) instanceof Integer) {
			return listCastCompareString(xlist, ylist);

		} else if (xlist.get(0) instanceof DBObject) {
			return listObjectCompare(xlist, ylist);
		}
		return listCastCompareString(xlist, ylist);// other element types, such as Boolean, Long or null
	}

	/**
	 * In order to compare the lists they are cast to strings, sorted, then
	 * compared.
	 * 
	 * @param xlist
	 * @param ylist
	 * @return
	 */
	private static boolean listCastCompareString(BasicDBList xlist,
			BasicDBList ylist) {
		ArrayList<String> xstrings = new ArrayList<String>();
		ArrayList<String> ystrings = new ArrayList<String>();
		for (int i = 0; i < xlist.size(); i++) {
			// Elements are compared by their string form (null as "null"), so Double 1.0 and
			// String "1.0" match. Sorting ignores order but keeps multiplicity: [a,a,b] differs
			// from [a,b,b].
			String x = String.valueOf(xlist.get(i));
			String y = String.valueOf(ylist.get(i));
			xstrings.add(x);
			ystrings.add(y);
		}
		Collections.sort(xstrings);
		Collections.sort(ystrings);
		for (int i = 0; i < xstrings.size(); i++) {
			if (!xstrings.get(i).equals(ystrings.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares two lists of DBObjects regardless of their ordering. A list of
	 * -1's (no partner) is built, one per object in xlist. Each object x is
	 * compared with each object y that no other x has taken, and on the first
	 * match the entry for x is set to the position j of y. The entries are
	 * then sorted; the lists match only if no entry is -1 and all entries are
	 * strictly increasing, i.e. every object found a distinct partner.
	 * 
	 * @param xlist
	 * @param ylist
	 * @return
	 */
	private static boolean listObjectCompare(BasicDBList xlist,
			BasicDBList ylist) {
		List<Integer> marks = new ArrayList<Integer>();
		for (int i = 0; i < xlist.size(); i++) {
			marks.add(-1);
		}
		for (int i = 0; i < xlist.size(); i++) {
			// The bound uses xlist's size, which the caller has checked equals ylist's. The
			// first y not yet taken that matches is x's partner.
			for (int j = 0; j < xlist.size() && marks.get(i) < 0; j++) {
				DBObject o1 = (DBObject) xlist.get(i);
				DBObject o2 = (DBObject) ylist.get(j);
				if (!marks.contains(j) && equals(o1, o2)) {
					marks.set(i, j);
				}
			}
		}

		Collections.sort(marks);

		// An object without a partner keeps -1, which sorts first.
		if (marks.get(0) < 0) {
			return false;
		}
		for (int i = 1; i < marks.size(); i++) {
			if (marks.get(i - 1) >= marks.get(i)) {
				return false;
			}
		}
		return true;
	}

}

/*
 * Pins down CompareJSON.equals by example: documents match when they have the same keys with
 * values of the same type. Lists compare without regard to order but keep element counts, and each
 * object in one list needs a different partner in the other.
 */
package edu.fenmeno.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompareJSONTest {

	@Test
	public void documentsWithListsInAnotherOrderAreEqual() {
		String x = "{id:'a1', tags:['x','y'], parts:[{n:1, sub:{v:[1.5,2.5]}}, {n:2}]}";
		assertTrue(CompareJSON.equals(x,
				"{parts:[{n:2}, {sub:{v:[2.5,1.5]}, n:1}], tags:['y','x'], id:'a1'}"));
		// Only the innermost 9.5 differs, so order-free matching reaches lists nested inside
		// objects.
		assertFalse(CompareJSON.equals(x,
				"{parts:[{n:2}, {sub:{v:[2.5,9.5]}, n:1}], tags:['y','x'], id:'a1'}"));
	}

	@Test
	public void keySetsMustMatchBothWays() {
		assertFalse(CompareJSON.equals("{a:1, b:2}", "{a:1}"));
		assertFalse(CompareJSON.equals("{a:1}", "{a:1, b:2}"));
		// A null value is not the same as an absent key.
		assertFalse(CompareJSON.equals("{a:null}", "{}"));
	}

	@Test
	public void typesAreComparedPerKey() {
		assertFalse(CompareJSON.equals("{a:1}", "{a:1.0}"));
		assertFalse(CompareJSON.equals("{a:'1'}", "{a:1}"));
	}

	@Test
	public void booleansLongsAndNullsAreComparedByValue() {
		// 5000000000 is above the int maximum of 2147483647.
		String x = "{a:true, b:5000000000, c:null, d:[false,true], e:[null]}";
		assertTrue(CompareJSON.equals(x, "{a:true, b:5000000000, c:null, d:[true,false], e:[null]}"));
		assertFalse(CompareJSON.equals(x, "{a:false, b:5000000000, c:null, d:[false,true], e:[null]}"));
	}

	@Test
	public void scalarListsKeepMultiplicity() {
		// Both lists hold a and b, but in different counts.
		assertFalse(CompareJSON.equals("{a:['a','a','b']}", "{a:['a','b','b']}"));
		assertFalse(CompareJSON.equals("{a:[true,false]}", "{a:[false,false]}"));
	}

	@Test
	public void everyObjectNeedsADistinctPartner() {
		assertFalse(CompareJSON.equals("{a:[{b:1}]}", "{a:[{b:2}]}"));
		// {b:3} pairs up, but {b:1} has no partner.
		assertFalse(CompareJSON.equals("{a:[{b:1},{b:3}]}", "{a:[{b:2},{b:3}]}"));
		assertTrue(CompareJSON.equals("{a:[{b:1},{b:1}]}", "{a:[{b:1},{b:1}]}"));
	}

	@Test(expected = ClassCastException.class)
	public void bareScalarThrows() {
		// A bare number is not an object.
		CompareJSON.equals("1", "1");
	}
}

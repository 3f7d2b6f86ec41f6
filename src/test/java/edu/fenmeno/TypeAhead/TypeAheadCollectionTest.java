/*
 * Exercises TypeAheadCollection against the in-process Mongo server that connect starts before any
 * test runs. Each test writes to its own workspace (w1 to w4), so tests that share one server and
 * the static typeAhead never see each other's entries, whatever order JUnit runs them in.
 */
package edu.fenmeno.TypeAhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import edu.fenmeno.util.MongoConnection;
import edu.fenmeno.util.TestMongoServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class TypeAheadCollectionTest {

	private static TypeAheadCollection typeAhead;

	@BeforeClass
	public static void connect() {
		// Starting the server first sets mongo_port before anything here touches MongoConnection.
		TestMongoServer.start();
		typeAhead = new TypeAheadCollection();
	}

	/**
	 * Sorting a copy leaves the returned list untouched and makes assertions independent of result
	 * order.
	 */
	private static List<String> sorted(List<String> values) {
		List<String> copy = new ArrayList<String>(values);
		Collections.sort(copy);
		return copy;
	}

	@Test
	public void putStoresAValueOnceAndCountsFieldsAndAll() {
		typeAhead.put("w1", "name", "Bob");
		typeAhead.put("w1", "name", "Bob");
		typeAhead.put("w1", "name", "Ann");
		typeAhead.put("w1", "city", "Oslo");

		DBObject bob = MongoConnection.getDB().getCollection("w1.typeahead")
				.findOne(new BasicDBObject("value", "Bob"));
		// The two puts of Bob share one document whose count is 2.
		assertEquals(2, ((Number) bob.get("count")).intValue());
		// The field name holds two distinct values, Bob and Ann, and the workspace holds three,
		// Bob, Ann and Oslo.
		assertEquals(Long.valueOf(2), typeAhead.getCount4Field("w1", "name"));
		assertEquals(3, typeAhead.size("w1"));
	}

	@Test
	public void getTypeAhead4ValueListsAllFirstNAndLiteralPrefix() {
		for (String value : Arrays.asList("Bo(b", "Bob", "Bo(x)", "Ann")) {
			typeAhead.put("w2", "name", value);
		}
		typeAhead.put("w2", "city", "Bo(ston");

		assertEquals(Arrays.asList("Ann", "Bo(b", "Bo(x)", "Bob"),
				sorted(typeAhead.getTypeAhead4Value("w2", "name")));
		// Which two names come back is not fixed, so only their membership is checked.
		List<String> firstTwo = typeAhead.getTypeAhead4Value("w2", "name", 2);
		assertEquals(2, firstTwo.size());
		assertTrue(typeAhead.getTypeAhead4Value("w2", "name").containsAll(firstTwo));
		// The prefix matches literally: Bob fails because "(" is not a group, and Bo(ston is
		// excluded as a city.
		assertEquals(Arrays.asList("Bo(b", "Bo(x)"),
				sorted(typeAhead.getTypeAhead4Value("w2", "name", "Bo(", 10)));
		// The limit of 1 cuts the two matches down to one.
		assertEquals(1, typeAhead.getTypeAhead4Value("w2", "name", "Bo(", 1).size());
	}

	@Test
	public void indexLeavesIndexesOnKeyFieldAndValue() throws Exception {
		typeAhead.put("w3", "name", "Bob");
		typeAhead.index("w3", true);

		List<String> indexed = new ArrayList<String>();
		// The key fields of every index description are gathered, and key, field and value must
		// each appear in at least one.
		for (DBObject info : MongoConnection.getDB().getCollection("w3.typeahead").getIndexInfo()) {
			indexed.addAll(((DBObject) info.get("key")).keySet());
		}
		assertTrue(indexed.containsAll(Arrays.asList("key", "field", "value")));
	}

	@Test
	public void clearEmptiesTheWorkspace() {
		typeAhead.put("w4", "name", "Bob");
		typeAhead.clear("w4");
		assertEquals(0, typeAhead.size("w4"));
	}
}

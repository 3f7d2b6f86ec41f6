/*
 * Stores and looks up type-ahead suggestions in MongoDB, one collection per workspace named after
 * it. put upserts one document per field/value pair and increments its count on each call. Lookups
 * filter by field, optionally by a literal value prefix, and return at most maxValues strings. The
 * DB handle comes from MongoConnection once, at construction.
 */
package edu.fenmeno.TypeAhead;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import edu.fenmeno.index.Index;
import edu.fenmeno.util.MongoConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TypeAheadCollection implements TypeAheadInterface {

	private DB db;
	public static final String count = "count";

	public TypeAheadCollection() {
		this.db = MongoConnection.getDB();
	}

	private DBCollection getMongoCollection(String workspaceID) {
		// For workspace "ws1" this is the collection "ws1.typeahead".
		return db.getCollection(workspaceID + ".typeahead");
	}

	public Long getCount4Field(String collection, String field) {
		DBCollection col = getMongoCollection(collection);
		BasicDBObject query = new BasicDBObject();
		query.put("field", field);
		// Since put keeps one document per field/value pair, this counts the distinct values
		// stored for the field.
		return col.count(query);
	}

	public List<String> getTypeAhead4Value(String collection, String field) {
		// Integer.MAX_VALUE acts as "no limit".
		return getTypeAhead4Value(collection, field, Integer.MAX_VALUE);
	}

	public List<String> getTypeAhead4Value(String collection, String field,
			Integer maxValues) {
		// The empty prefix makes the dispatcher take the unfiltered query.
		return getTypeAhead4Value(collection, field, "", maxValues);
	}

	public List<String> getTypeAhead4Value(String collection, String field,
			String prefix, Integer maxValues) {

		// prefix must be non-null, or length() throws NullPointerException.
		if (prefix.length() > 0)
			return getTypeAhead4ValueWithPrefix(collection, field, prefix,
					maxValues);
		return getTypeAhead4ValueWithoutPrefix(collection, field, maxValues);
	}

	private List<String> getTypeAhead4ValueWithoutPrefix(String collection,
			String field, Integer maxValues) {
		List<String> values = new ArrayList<String>();
		DBCollection col = getMongoCollection(collection);
		BasicDBObject query = new BasicDBObject();
		query.put("field", field);
		// Only the value key is projected; no sort is applied, so which values come first follows
		// the server's return order.
		DBCursor cursor = col.find(query, new BasicDBObject("value", 1));
		// Stops at maxValues or when the cursor runs out; a zero or negative maxValues yields an
		// empty list.
		for (int i = 0; i < maxValues && cursor.hasNext(); i++) {
			DBObject next = cursor.next();
			values.add((String) next.get("value"));
		}
		cursor.close();
		return values;
	}

	private List<String> getTypeAhead4ValueWithPrefix(String collection,
			String field, String prefix, Integer maxValues) {
		List<String> values = new ArrayList<String>();
		DBCollection col = getMongoCollection(collection);
		BasicDBObject query = new BasicDBObject();
		// the prefix is matched literally, not as a regular expression
		BasicDBObject regex = new BasicDBObject("$regex", "^" + Pattern.quote(prefix) + ".*");
		query.put("field", field);
		// For prefix "a.b" the pattern is ^\Qa.b\E.*, which matches "a.bc" but not "axbc".
		query.put("value", regex);
		DBCursor cursor = col.find(query, new BasicDBObject("value", 1));
		for (int i = 0; i < maxValues && cursor.hasNext(); i++) {
			DBObject next = cursor.next();
			values.add((String) next.get("value"));
		}
		cursor.close();
		return values;
	}

	public void put(String workspace, String field, String value) {
		DBCollection col = getMongoCollection(workspace);
		BasicDBObject inc = new BasicDBObject();
		inc.put("$inc", new BasicDBObject(count, 1));
		// Upsert true, multi false: a new pair is inserted with count 1, an existing one has its
		// count raised by 1.
		col.update(makeQuery(field, value), inc, true, false);
	}

	private Index indexUtil = new Index();

	private void indexField(String field, DBCollection col, boolean reporting)
			throws Exception {
		if (reporting)
			System.out.println("index: " + field);
		// The status is printed only when reporting is on.
		DBObject status = indexUtil.indexField(field, col);
		if (reporting)
			System.out.println(status.toString());
	}

	public void index(String collection, boolean reporting) throws Exception {
		DBCollection col = getMongoCollection(collection);
		// The three fields are indexed one after another; an exception on one stops the rest.
		indexField("key", col, reporting);
		indexField("field", col, reporting);
		indexField("value", col, reporting);
	}

	private BasicDBObject makeQuery(String field, String value) {
		BasicDBObject bo = new BasicDBObject();
		bo.put("field", field);
		bo.put("value", value);
		return bo;
	}

	public long size(String collection) {
		DBCollection col = getMongoCollection(collection);
		// Counts documents over all fields, unlike getCount4Field.
		return col.count();
	}

	/**
	 * drop the type-ahead collection for the given workspace
	 * 
	 * @param collection
	 */
	public void clear(String collection) {
		DBCollection col = getMongoCollection(collection);
		col.drop();
	}
}

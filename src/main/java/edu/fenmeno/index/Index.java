package edu.fenmeno.index;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

/**
 * Creates indexes on Mongo collections.
 */
public class Index {

	/**
	 * Creates an ascending index on a field of a collection.
	 * 
	 * @param field
	 * @param col
	 * @return the index's description as the server reports it, or null if
	 *         the server does not list it
	 */
	public DBObject indexField(String field, DBCollection col) {
		DBObject keys = new BasicDBObject(field, 1);
		col.createIndex(keys);
		for (DBObject info : col.getIndexInfo()) {
			if (keys.equals(info.get("key"))) {
				return info;
			}
		}
		return null;
	}
}

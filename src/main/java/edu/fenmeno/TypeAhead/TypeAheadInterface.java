package edu.fenmeno.TypeAhead;

import java.util.List;

/**
 * Contract for a type-ahead store. Values are grouped by field name within a collection or
 * workspace. The three getTypeAhead4Value overloads narrow by an optional prefix and an optional
 * maximum. put records one field and value. clear removes the whole store for that collection.
 */
public interface TypeAheadInterface {

	/**
	 * return the number values stored for this field
	 * 
	 * @param collection
	 * @param field
	 * @return
	 */
	public Long getCount4Field(String collection, String field);

	/**
	 * Return all of the values stored for the given field.
	 * 
	 * @param collection
	 * @param field
	 * @return
	 */
	public List<String> getTypeAhead4Value(String collection, String field);

	/**
	 * Return first maxValues stored for the given field. If maxValues is
	 * greater than the number stored all values are returned.
	 * 
	 * @param collection
	 * @param field
	 * @param maxValues
	 * @return
	 */
	public List<String> getTypeAhead4Value(String collection, String field,
			Integer maxValues);

	/**
	 * Return first maxValues stored for the given field that start with the
	 * given prefix. If maxValues is greater than the number stored all values
	 * are returned.
	 * 
	 * @param collection
	 * @param field
	 * @param prefix
	 * @param maxValues
	 * @return
	 */
	public List<String> getTypeAhead4Value(String collection, String field,
			String prefix, Integer maxValues);

	/**
	 * Store field and value in a collection
	 * 
	 * @param workspace
	 * @param field
	 * @param value
	 */
	public void put(String workspace, String field, String value);

	/**
	 * index mongo collection
	 * 
	 * @param collection
	 * @param reporting
	 */
	public void index(String collection, boolean reporting) throws Exception;

	/**
	 * clear the type-ahead collection
	 * 
	 * @param collection
	 */
	public void clear(String collection);

}

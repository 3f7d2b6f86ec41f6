package edu.fenmeno.parsers;

import com.mongodb.Mongo;

import edu.fenmeno.TypeAhead.TypeAheadInterface;
import edu.fenmeno.concurrency.exceptions.ProcessTerminatedException;

/**
 * A parser loads one file into one Mongo collection. A kill status found by
 * checkAndUpdateLoadStatus surfaces from parse as ProcessTerminatedException.
 */
public interface ParserInterface {

	/**
	 * Parses the fileName into the collection in Mongo.
	 * 
	 * @param fileName
	 *            The path to the file name.
	 * @param collection
	 *            The collection to parse the file into
	 * @throws ProcessTerminatedException
	 *             Thrown if the process is terminated
	 */
	public int parse(String fileName, String collection)
			throws ProcessTerminatedException;

	/**
	 * Checks the LoadStatus Collection if the status is kill, then kill will be
	 * called and returns false else set the status to the value passed to it
	 * and returns true
	 */
	public boolean checkAndUpdateLoadStatus(String id, int recCount,
			boolean killProcess);

	/**
	 * Setter for the datasource
	 * 
	 * @param m
	 *            the connection to mongo
	 */
	public void setM(Mongo m);

	public void setReporting(boolean report);

	public void setTesting(boolean test);

	public void setTypeAhead(TypeAheadInterface typeAhead);

}

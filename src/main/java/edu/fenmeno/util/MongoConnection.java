/*
 * Holds one process-wide MongoClient, built from the mongo_server, mongo_port, mongo_database,
 * mongo_user and mongo_password properties when the class loads. getDB opens the configured
 * database on that client.
 */
package edu.fenmeno.util;

import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.Mongo;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import edu.fenmeno.pipes.util.SystemProperties;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MongoConnection {
	private static SystemProperties sysprop;
	private static MongoClient mongoClient;
	
	public MongoConnection() {
	}

	static {
		// Runs once when the class is loaded, before any static getter is used.
		init();
	}
	
	public static synchronized void init() {
		try {
			sysprop = new SystemProperties();
			
			String hostname = sysprop.get("mongo_server");
			int port = Integer.parseInt(sysprop.get("mongo_port"));
			String database = sysprop.get("mongo_database");
			String userName = sysprop.get("mongo_user");
			char[] password = sysprop.get("mongo_password").toCharArray();
			ServerAddress serverAddr = new ServerAddress(hostname, port);

			// Connects without credentials only when both user and password are empty; otherwise a
			// credential for the configured database is used.
			if (userName.length() <= 0 && password.length <= 0) {
				mongoClient = new MongoClient(serverAddr);
			} else {
				MongoCredential credentials = MongoCredential.createCredential(
						userName,
						database,
						password);
				mongoClient = new MongoClient(serverAddr, Arrays.asList(credentials));
			}

		} catch (IOException ex) {
			// The error is logged and not rethrown.
			Logger.getLogger(MongoConnection.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public static Mongo getMongo() {
		return mongoClient;
	}

	public static SystemProperties getSysprop() {
		return sysprop;
	}
	
	public static DB getDB(){
		return mongoClient.getDB(sysprop.get("mongo_database"));
	}

	public static void close() {
		mongoClient.close();
	}

	public static void main(String[] args) {
		// The constructor does nothing; the static block has already connected.
		new MongoConnection();
		DB db = getDB();
		DBCollection col = db.getCollection("system.indexes");
		DBObject one = col.findOne();
		System.out.println(one.toString());
	}

}

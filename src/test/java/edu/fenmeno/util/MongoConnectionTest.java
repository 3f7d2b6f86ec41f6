/*
 * Checks that MongoConnection.getDB writes to the fenmeno database on the started server, by
 * reading the document back through a separate client on the same port.
 */
package edu.fenmeno.util;

import static org.junit.Assert.assertEquals;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import org.junit.Test;

public class MongoConnectionTest {

	@Test
	public void getDBIsTheSettingsDatabaseOnTheRunningServer() {
		int port = TestMongoServer.start();
		MongoConnection.getDB().getCollection("check").insert(new BasicDBObject("k", "v"));

		MongoClient other = new MongoClient("127.0.0.1", port);
		try {
			assertEquals("v", other.getDB("fenmeno").getCollection("check").findOne().get("k"));
		} finally {
			other.close();
		}
	}
}

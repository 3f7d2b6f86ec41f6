package edu.fenmeno.util;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * One in-process mongo-java-server, the stand-in for MongoDB, for the whole
 * test run. It sets mongo_port before MongoConnection is first loaded.
 */
public final class TestMongoServer {

	private static MongoServer server;

	/**
	 * Starts the server on a free loopback port, once per JVM.
	 * 
	 * @return the port
	 */
	public static synchronized int start() {
		if (server == null) {
			server = new MongoServer(new MemoryBackend());
			int port = server.bind().getPort();
			System.setProperty("mongo_port", String.valueOf(port));
		}
		return server.getLocalAddress().getPort();
	}
}

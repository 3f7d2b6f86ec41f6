// Stands in for a MongoDB server, which cannot be installed here: it serves
// mongo-java-server's in-memory backend, with empty databases, on 127.0.0.1.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Starts the stand-in on the port given as the argument, 27017 when none is
 * given, and serves until it is stopped.
 */
public class MongoStandIn {

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		new MongoServer(new MemoryBackend()).bind("127.0.0.1", port);
		System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
	}
}

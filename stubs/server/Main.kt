// Stand-in for the app's backend REST server, for tests and the local start: the command-line entry point.
package stubs.server

/** Starts the server on args[0], else the system property server.port, else 8080, and blocks. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("server.port")?.toIntOrNull() ?: 8080
    val server = BackendServer(port = port).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Backend stand-in listening on ${server.baseUrl}")
    Thread.currentThread().join()
}

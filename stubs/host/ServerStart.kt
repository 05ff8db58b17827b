// The README's server command: the backend stand-in alone on a port of this machine (server.port,
// 8080 by default), printing each SMS code it sends, until the command is stopped.
package stubs.host

import org.junit.Test

class ServerStart {
    @Test
    fun serve() = stubs.server.main(emptyArray())
}

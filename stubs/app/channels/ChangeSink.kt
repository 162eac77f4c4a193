// Stand-in for a kotlinx Channel of change sets (post = trySend).
package app.channels

import kotlinx.coroutines.channels.Channel

class ChangeSink(private val channel: Channel<Set<Any?>>) {
    fun post(changes: Set<Any?>) = channel.trySend(changes)
}

// Stand-in for kotlinx Channel<Unit>.
package channels

typealias MessageChannel = kotlinx.coroutines.channels.Channel<Unit>

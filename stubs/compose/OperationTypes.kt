// Stand-ins for Compose runtime SlotWriter (FrameContext) and RememberManager (Scope), the types of Operation.execute's arguments.
package compose

interface FrameContext

interface Scope

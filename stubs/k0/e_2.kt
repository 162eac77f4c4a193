// Stand-in for the Compose runtime's embedded PersistentSet interface.
package k0

interface e_2

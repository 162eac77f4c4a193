// Stand-in for compose-ui FontFamily.Resolver.
package a2

interface d_2

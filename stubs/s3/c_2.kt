// Stand-in for kotlin.NoWhenBranchMatchedException.
package s3

typealias c_2 = NoWhenBranchMatchedException

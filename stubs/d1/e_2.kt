// Stand-in for the type of AppUtils' two unused dispatcher fields (a cached compose ImageVector).
package d1

class e_2

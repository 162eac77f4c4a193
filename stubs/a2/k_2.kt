// Stand-in for compose-ui-text FontWeight under its obfuscated name (k_2.h is SemiBold).
package a2

typealias k_2 = androidx.compose.ui.text.font.FontWeight
